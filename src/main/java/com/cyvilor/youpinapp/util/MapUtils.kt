/*
 * Opens an installed map app at a destination coordinate by firing a VIEW intent with that app's
 * URI scheme. It also measures and formats the straight-line distance between two points. Each
 * navigate method checks in the same order: a null coordinate gives a toast, a missing app gives a
 * toast, and otherwise the intent starts, with any failure only printed. Callers use the lazy
 * singleton for navigation and the companion functions for distance.
 */
package com.cyvilor.youpinapp.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.cyvilor.youpinapp.util.ext.PriceFormatter
import io.github.evnevan.base.Fast4Android

class MapUtils private constructor() {

    /**
     * 安装高德地图 跳转高德地图导航
     */
    fun navigateWithAmap(context: Context, lng: LatLng?) {
        if (lng == null) {
            io.github.evnevan.base.Toaster.s("该地址有误，无法导航")
            return
        }

        if (isAppInstalled("com.autonavi.minimap")) {
            // Latitude goes before longitude, and the start fields are left empty.
            val uri = Uri.parse("androidamap://route?sourceApplication=appName&slat=&slon=&sname=我的位置&dlat=${lng.latitude}&dlon=${lng.longitude}&dname=目的地&dev=0&t=2")
            try {
                context.startActivity(Intent("android.intent.action.VIEW", uri))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            io.github.evnevan.base.Toaster.s("请安装高德地图")
        }
    }

    /**
     * 安装腾讯地图 跳转腾讯地图导航
     */
    fun navigateWithTencentMap(context: Context, lng: LatLng?) {
        if (lng == null) {
            io.github.evnevan.base.Toaster.s("该地址有误，无法导航")
            return
        }
        if (isAppInstalled("com.tencent.map")) {
            // tocoord takes "latitude,longitude" in that order.
            val uri = Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&to=目的地&tocoord=${lng.latitude},${lng.longitude}&policy=0&referer=appName")
            try {
                context.startActivity(Intent("android.intent.action.VIEW", uri))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            io.github.evnevan.base.Toaster.s("请安装腾讯地图")
        }
    }

    /**
     * 安装百度地图 跳转百度地图
     */
    fun navigateWithBaiduMap(context: Context, lng: LatLng?) {
        if (lng == null) {
            io.github.evnevan.base.Toaster.s("该地址有误，无法导航")
            return
        }
        if (isAppInstalled("com.baidu.BaiduMap")) {
            // This URI asks for a location lookup, not a driving route like the other two methods.
            val uri = Uri.parse("baidumap://map/geocoder?location=${lng.latitude},${lng.longitude}")
            try {
                context.startActivity(Intent("android.intent.action.VIEW", uri))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            io.github.evnevan.base.Toaster.s("请安装百度地图")
        }
    }

    /** Asks the package manager; the manifest's queries make the map apps visible. */
    fun isAppInstalled(packageName: String): Boolean {
        // getPackageInfo throws NameNotFoundException when the package cannot be found, which is
        // mapped to false.
        return try {
            Fast4Android.CONTEXT.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    companion object {
        /**
         * By default, lazy creates the single instance on first access under synchronization.
         */
        val instance: MapUtils by lazy {
            MapUtils()
        }

        /**
         * 两点间直线距离
         */
        fun calculateDistance(startPoint: LatLng, endPoint: LatLng): Float {
            // AMapUtils returns the distance in metres.
            return AMapUtils.calculateLineDistance(startPoint, endPoint)
        }

        fun formatDistance(startPoint: LatLng, endPoint: LatLng): String {
            var distance = calculateDistance(startPoint, endPoint)
            // Values over 1000 are divided down, so 2500 becomes 2.5, while 800 and exactly 1000
            // pass through unchanged. No unit is appended in either case.
            if (distance > 1000) {
                return "${PriceFormatter.format(distance / 1000f, "")}"
            } else {
                return "${PriceFormatter.format(distance, "")}"
            }
        }
    }
}
