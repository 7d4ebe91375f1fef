/*
 * Two extension functions turn the same PayParamBean fields into launch strings: an alipays URI
 * and a page path with a query.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.Gson
import java.net.URLEncoder

/**
 * Fields are comma-joined after parameter=; only other is JSON-encoded then URL-encoded, the rest
 * are inserted as is.
 */
fun PayParamBean.aliPayData(): String {
    return "alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=pageUPin/appPay/appPay&query=parameter=" +
            "orderId=$orderId," +
            "platform=$platform," +
            "price=$price," +
            "lat=$lat," +
            "lng=$lng," +
            "other=${URLEncoder.encode(Gson().toJson(other),"utf-8")}"
}

/**
 * Same fields joined with &; other again becomes Gson JSON, URL-encoded as UTF-8.
 */
fun PayParamBean.weiXinPayData(): String {
    return "/pageUPin/appPay/appPay?" +
            "orderId=$orderId&" +
            "platform=$platform&" +
            "price=$price&" +
            "lat=$lat&" +
            "lng=$lng&" +
            "other=${URLEncoder.encode(Gson().toJson(other),"utf-8")}"
}
