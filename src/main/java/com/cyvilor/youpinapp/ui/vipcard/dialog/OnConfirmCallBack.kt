/*
 * Callback that hands confirmed text content back to its caller.
 */
package com.cyvilor.youpinapp.ui.vipcard.dialog

interface OnConfirmCallBack {
    fun onConfirm(content:String)
}
