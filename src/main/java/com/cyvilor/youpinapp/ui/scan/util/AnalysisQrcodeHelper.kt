/*
 * Routes a scanned QR code string by the path segment it contains. "/u/" and "/a/" codes open the
 * reception-pay screen directly, or the login screen when no token is stored. "/w/" and "/b/"
 * codes first go to the server through queryQrUri. Its result is then handed to
 * performQueryQrUriResult, which opens the order screen.
 */
package com.cyvilor.youpinapp.ui.scan.util

import android.app.Activity
import android.content.Intent
import com.cyvilor.youpinapp.common.AppProgressDialogController
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.remote.UserService
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.ui.scan.receptionpay.ScanReceptionPayActivity
import com.cyvilor.youpinapp.util.ext.mapData
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.util.ioAsyncScheduler
import io.github.evnevan.pomelo.ProgressDialogSubscriber
import io.github.evnevan.pomelo.utilities.findService

class AnalysisQrcodeHelper {

    companion object {

        private val mUserService: UserService by findService()

        fun performScanResult(
            activity: Activity,
            scopeProvider: ScopeProvider,
            qrcodeStr: String,
            receptionPay: Boolean = true
        ) {
            // Checks run in this order, so a string holding both "/u/" and "/b/" takes the
            // reception-pay branch and is never queried.
            if (qrcodeStr.contains("/u/") || qrcodeStr.contains("/a/")) {
                // When receptionPay is false, "/u/" and "/a/" codes are silently ignored: no toast
                // and no navigation.
                if (receptionPay) {
                    if (UserRepository.getInstance().getToken() == "") {
                        // The intent is started from Fast4Android.CONTEXT rather than the
                        // activity, so FLAG_ACTIVITY_NEW_TASK is required for the start to succeed
                        // outside an Activity context.
                        val loginArgs = Intent(Fast4Android.CONTEXT, UnloginActivity::class.java)
                        loginArgs.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        Fast4Android.CONTEXT.startActivity(loginArgs)
                    } else {
                        val scanReceptionPayIntent = Intent(activity, ScanReceptionPayActivity::class.java)
                        scanReceptionPayIntent.putExtra("url", qrcodeStr)
                        // The outcome returns to the calling activity's onActivityResult with
                        // request code 1002.
                        activity.startActivityForResult(scanReceptionPayIntent, 1002)
                    }
                }
            } else if (qrcodeStr.contains("/w/") || qrcodeStr.contains("/b/")) {
                queryQrUri(activity, scopeProvider, qrcodeStr)
            } else {
                Toaster.s("暂不支持该二维码")
            }
        }

        /**
         * The shop QR index lookup runs on the IO scheduler and shows a progress dialog while
         * pending. AutoDispose drops the subscription when scopeProvider ends, so no callback runs
         * after that point.
         */
        private fun queryQrUri(activity: Activity, scopeProvider: ScopeProvider, url: String) {
            mUserService
                .queryShopQrIndex(url)
                .mapData()
                .ioAsyncScheduler()
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(
                    ProgressDialogSubscriber<Any>(
                        activity,
                        AppProgressDialogController()
                    ) {
                        onSuccess = { queryResult ->
                            performQueryQrUriResult(url, queryResult)
                        }
                        onError = { Toaster.s("扫描失败") }
                    }
                )
        }

        /**
         * Public, so it can also be called with a result obtained elsewhere; a url matching
         * neither "/b/" nor "/w/" does nothing.
         */
        fun performQueryQrUriResult(url: String, queryResult: Any?) {
            if (url.contains("/b/")) {
                //扫桌子
                queryResult as Map<String, String>
                // Missing keys fall back to "", so the order screen still opens with empty ids.
                val shopId = queryResult["suid"] ?: ""
                val tableId = queryResult["bid"] ?: ""
                val tableNum = queryResult["board_num"] ?: ""
                PlaceOrderActivity.push(shopId, tableNum, tableId)
            } else if (url.contains("/w/")) {
                //扫外带
                queryResult as Map<String, String>
                val shopId = queryResult["suid"] ?: ""
                PlaceOrderActivity.push(3, shopId)
            }
        }
    }
}
