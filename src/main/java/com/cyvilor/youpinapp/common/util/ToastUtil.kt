/*
 * Passes the message as a string to Toaster.s; null becomes an empty string.
 */
package com.cyvilor.youpinapp.common.util

import android.content.Context
import io.github.evnevan.base.Toaster

object ToastUtil {

    @JvmStatic
    fun show(context: Context?, message: CharSequence?) {
        Toaster.s(message?.toString() ?: "")
    }
}
