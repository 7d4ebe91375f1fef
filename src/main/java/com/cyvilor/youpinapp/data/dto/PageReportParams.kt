/*
 * Holds a page report whose fields Gson writes under the SerializedName keys. Defaults are
 * evaluated on each construction, reading the OS release, app version name, package name, network
 * type and stored user id at that moment.
 */
package com.cyvilor.youpinapp.data.dto

import android.os.Build
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.util.NetworkUtil
import com.cyvilor.youpinapp.util.ext.getVersionName
import com.google.gson.annotations.SerializedName

/**
 * Only startTime and operableTime are var, so callers can fill them in after building; userId
 * becomes "" when no user info is stored.
 */
data class PageReportParams(
    @SerializedName("dev_sys_version") val devSysVersion: String = Build.VERSION.RELEASE,
    @SerializedName("app_version") val appVersion: String = App.get().getVersionName(),
    @SerializedName("dev_platform_p_type") val devPlatformPType: String = "APP",
    @SerializedName("net_type") val netType: String = NetworkUtil.getNetworkType(App.get()),
    @SerializedName("operable_time") var operableTime: Long = 0L,
    @SerializedName("dev_sys_type") val devSysType: String = "android",
    @SerializedName("app_name") val appName: String = "Upin",
    @SerializedName("start_time") var startTime: Long = 0L,
    @SerializedName("complete_time") val completeTime: Int = 0,
    @SerializedName("user_id") val userId: String = UserRepository.get().getUserInfo()?.uid?.toString() ?: "",
    @SerializedName("dev_platform_type") val devPlatformType: String = "APP-android",
    @SerializedName("page_name") val pageName: String = App.get().packageName
)
