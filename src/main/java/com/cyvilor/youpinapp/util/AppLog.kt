package com.cyvilor.youpinapp.util

import com.orhanobut.logger.Logger

/** The app's log lines, through the Logger set up at start. */
object AppLog {

    @JvmStatic
    fun log(message: String?) = Logger.d(message ?: "")

    @JvmStatic
    fun debug(message: String?) = Logger.d(message ?: "")

    @JvmStatic
    fun error(message: String?) = Logger.e(message ?: "")
}
