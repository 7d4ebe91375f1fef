/*
 * Shows a submit failure's message as a centred toast, or an empty toast when the message is null.
 */
package com.cyvilor.youpinapp.module.retail.ui.dine

import io.github.evnevan.fast4android.base.ToastUtils

internal class SubmitErrorHandler {

    companion object {
        val instance = SubmitErrorHandler()
    }

    fun showSubmitError(it: Throwable) {
        ToastUtils.showCenter(it.message ?: "")
    }
}
