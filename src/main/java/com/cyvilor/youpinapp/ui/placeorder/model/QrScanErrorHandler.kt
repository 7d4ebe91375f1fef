/*
 * Shows a message for a failed scan: the server's msg when the error is a BusinessException, and a
 * fixed failure text otherwise.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import com.cyvilor.youpinapp.data.exception.BusinessException
import io.github.evnevan.fast4android.base.MessageHelper

object QrScanErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (it is BusinessException) {
            MessageHelper.show(it.response.msg)
        } else {
            MessageHelper.show("扫描失败")
        }
    }
}
