/*
 * Wraps three IntegralApi requests, each run through withLoading and bound to this view model's
 * scope by AutoDispose, and hands the results to callbacks from the caller. queryQrcodeImg decodes
 * the base64img field of the response into a Bitmap and gives the subscriber the activity and a
 * new LoadingConfig. queryIntegralOrderDetail and queryUserInfo pass the response object
 * unchanged. The only state the requests share is the provider that chooses which service instance
 * is used.
 */
package com.cyvilor.youpinapp.ui.home.model

import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.data.api.IntegralApi
import com.cyvilor.youpinapp.data.dto.IntegralOrderListBean
import com.cyvilor.youpinapp.data.dto.UserInfo
import com.cyvilor.youpinapp.util.ext.decodeBase64ToBitmap
import com.cyvilor.youpinapp.util.ext.withLoading
import com.uber.autodispose.AutoDispose

class IntegralQrcodeModel : AutoDisposeViewModel() {
    private val provider = io.github.evnevan.pomelo.h.b.a()

    // looks the service up under the provider's name when one is set
    private val api
        get() = provider.a()?.let {
            io.github.evnevan.pomelo.NetworkManager.getService(
                it,
                IntegralApi::class.java
            )
        } ?: io.github.evnevan.pomelo.NetworkManager.getService(IntegralApi::class.java)

    fun queryQrcodeImg(activity: AppCompatActivity, qrcodeContent: String, callback: (Bitmap) -> Unit) {
        // qrcodeContent is sent unchanged, and the response carries the image as base64 text,
        // which is decoded on arrival.
        api.getQrcodeImg(qrcodeContent)
            .withLoading()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                io.github.evnevan.pomelo.c(
                    activity,
                    LoadingConfig(),
                    {
                        b {
                            val bitmap = it.base64img.decodeBase64ToBitmap()
                            // If decoding yields null the callback is never called, so the caller
                            // gets no result and no error for an undecodable image.
                            if(bitmap != null) {
                                callback(bitmap)
                            }
                        }
                    }
                )
            )
    }

    /**
     * Unlike queryQrcodeImg, this subscriber is built without an activity or LoadingConfig.
     */
    fun queryIntegralOrderDetail(orderId: String, callback: (IntegralOrderListBean) -> Unit) {
        api.getOrderDetail(orderId)
            .withLoading()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.a<IntegralOrderListBean> {
                b {
                    callback(it)
                }
            })
    }

    fun queryUserInfo(callback: (UserInfo) -> Unit) {
        api.getUserInfo()
            .withLoading()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.a<UserInfo> {
                b { callback(it) }
            })
    }
}
