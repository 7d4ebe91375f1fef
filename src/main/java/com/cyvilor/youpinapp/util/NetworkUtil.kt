/*
 * Sorts the active connection into a fixed set of labels for reports, using the deprecated
 * NetworkInfo API. It checks the transport type first and, for cellular, the radio subtype.
 * Ethernet is reported as WIFI. Any other connected type that is neither cellular nor Wi-Fi or
 * Ethernet, VPN for example, falls to MOBILE.
 */
package com.cyvilor.youpinapp.util

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

/**
 * Network type reported with page/usage reports (ReportParams.netType, PageReportParams.netType):
 * "WIFI", "2G", "3G", "4G", "5G", "MOBILE" (cellular of another kind), "NONE" when offline.
 */
object NetworkUtil {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): String {
        val cm = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return "NONE"
        // No active network, or one that is not yet connected, reports NONE, as does a missing
        // ConnectivityManager.
        val info = cm.activeNetworkInfo
        if (info == null || !info.isConnected) return "NONE"
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_ETHERNET -> "WIFI"
            // Cellular subtypes not listed below, unknown ones included, give the generic MOBILE
            // label.
            ConnectivityManager.TYPE_MOBILE -> when (info.subtype) {
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"
                TelephonyManager.NETWORK_TYPE_LTE -> "4G"
                TelephonyManager.NETWORK_TYPE_NR -> "5G"
                else -> "MOBILE"
            }
            else -> "MOBILE"
        }
    }
}
