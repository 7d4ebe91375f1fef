/*
 * One-method callback that tells the implementer whether its data is empty.
 */
package com.cyvilor.youpinapp.ui.mine

interface DataEmptyCallBack {
    fun onEmpty(isEmpty:Boolean)
}
