/*
 * Base for request parameters: each instance captures the current UserRepository token and the
 * app's version name, so App must be ready first. mobile_model joins "android" and the OS release
 * without a separator, e.g. "android13".
 */
package com.cyvilor.youpinapp.data.dto

import android.os.Build

import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.util.ext.versionName

open class BaseParams {
    var token = UserRepository.getInstance().token
    val app_plat = "android"
    val version: String
    val mobile_model = app_plat + Build.VERSION.RELEASE

    init {
        val applicationContext = App.get().applicationContext
        version = applicationContext.versionName()
    }
}
