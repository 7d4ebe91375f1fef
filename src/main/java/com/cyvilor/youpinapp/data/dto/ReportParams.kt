/*
 * Holds one network request and response record, together with app and device details. Gson
 * serializes it under the snake_case keys given in @SerializedName, and Android components pass it
 * to each other as a Parcelable. A parcel round trip needs writeToParcel and the Parcel
 * constructor to handle the fields in the same order: 13 strings, an Int, a string, an Int, then
 * 11 strings.
 */
package com.cyvilor.youpinapp.data.dto

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.util.NetworkUtil
import com.cyvilor.youpinapp.util.ext.getVersionName
import com.google.gson.annotations.SerializedName

/**
 * Kotlin evaluates the default values on each construction that omits them. So packageName,
 * appVersion, devSysVersion and netType take whatever App.app(), Build and NetworkUtil return at
 * the moment the object is built.
 */
data class ReportParams(
    // 应用配置信息
    @SerializedName("app_name")
    val appName: String? = "Upin",

    // 应用包名
    @SerializedName("package_name")
    val packageName: String? = App.app().packageName,

    // 应用描述
    @SerializedName("app_desc")
    val appDesc: String? = "",

    // 应用版本号
    @SerializedName("app_version")
    val appVersion: String? = App.app().getVersionName(),

    // 请求信息
    @SerializedName("req_id")
    var reqId: String? = "",

    @SerializedName("req_p_id")
    var reqPid: String? = "",

    @SerializedName("url")
    var reqUrl: String? = "", // 接口地址

    @SerializedName("method")
    var reqMethod: String? = "POST", // 请求类型

    @SerializedName("req_start_time")
    var reqStartTime: String? = "", // 请求开始时间

    @SerializedName("req_duration")
    var reqDuration: String? = "", // 请求时长

    @SerializedName("req_header")
    var reqHeader: String? = "", // 请求头

    @SerializedName("req_body")
    var reqBody: String? = "", // 请求体多为string数据

    @SerializedName("req_func")
    var reqFunc: String? = "", // 业务描述

    // 响应信息
    @SerializedName("status_code")
    var resStatusCode: Int = 0, // http 返回码

    @SerializedName("res_header")
    var resHeader: String? = "", // 响应头

    @SerializedName("res_biz_code")
    var resBizCode: Int = 0, // 服务端接口返回确切状态码

    @SerializedName("res_body")
    var resBody: String? = "", // 响应体

    @SerializedName("res_biz_msg")
    var resBizMsg: String? = "", // 错误信息

    // 自定字段
    @SerializedName("custom_detail")
    var customDetail: String? = "",

    // 设备信息
    @SerializedName("dev_model")
    var devModel: String? = "",

    @SerializedName("create_time")
    var createTime: String? = "",

    @SerializedName("dev_id")
    val devId: String? = "",

    @SerializedName("dev_sys_type")
    val devSysType: String? = "android",

    @SerializedName("dev_sys_version")
    val devSysVersion: String? = Build.VERSION.RELEASE,

    @SerializedName("dev_platform_p_type")
    val devPlatformType: String? = "APP",

    // 平台信息
    @SerializedName("dev_platform_type")
    val platformType: String? = "APP-android",

    @SerializedName("net_type")
    var netType: String? = NetworkUtil.getNetworkType(App.app()),
) : Parcelable {
    // Passes every argument by position, so no default value is applied on this path. A null
    // string read from the parcel stays null and does not turn into "Upin" or "POST". If a field
    // is added or reordered here, the same change must be made in writeToParcel, or every later
    // field gets shifted into the wrong property.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    // Writes fields in the same positions the Parcel constructor reads them. For example,
    // resStatusCode is the 14th value and resBizCode the 16th. flags is not used.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appName)
        parcel.writeString(packageName)
        parcel.writeString(appDesc)
        parcel.writeString(appVersion)
        parcel.writeString(reqId)
        parcel.writeString(reqPid)
        parcel.writeString(reqUrl)
        parcel.writeString(reqMethod)
        parcel.writeString(reqStartTime)
        parcel.writeString(reqDuration)
        parcel.writeString(reqHeader)
        parcel.writeString(reqBody)
        parcel.writeString(reqFunc)
        // Both status codes are non-null Ints, so they go through writeInt and readInt. Writing
        // either one as a string would throw off every read that follows.
        parcel.writeInt(resStatusCode)
        parcel.writeString(resHeader)
        parcel.writeInt(resBizCode)
        parcel.writeString(resBody)
        parcel.writeString(resBizMsg)
        parcel.writeString(customDetail)
        parcel.writeString(devModel)
        parcel.writeString(createTime)
        parcel.writeString(devId)
        parcel.writeString(devSysType)
        parcel.writeString(devSysVersion)
        parcel.writeString(devPlatformType)
        parcel.writeString(platformType)
        parcel.writeString(netType)
    }

    // Returning 0 tells Parcel that this object carries no special contents such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Naming the companion CREATOR makes it compile to the static CREATOR field, which Android
    // looks up to rebuild a Parcelable.
    companion object CREATOR : Parcelable.Creator<ReportParams> {
        override fun createFromParcel(parcel: Parcel): ReportParams {
            return ReportParams(parcel)
        }

        /**
         * Returns an array of the requested size with every element null, for the framework to
         * fill.
         */
        override fun newArray(size: Int): Array<ReportParams?> {
            return arrayOfNulls(size)
        }
    }
}
