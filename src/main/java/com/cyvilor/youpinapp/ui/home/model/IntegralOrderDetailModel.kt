/*
 * Fetches an order's detail by its id and a QR code image for given content, handing each result
 * to a callback the caller supplies. Both requests go through createApi and are disposed with this
 * ViewModel through AutoDispose. Callbacks run only from the b block of the observer; these calls
 * pass no error handler of their own.
 */
package com.cyvilor.youpinapp.ui.home.model

import android.graphics.Bitmap
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.api.IntegralApi
import com.cyvilor.youpinapp.data.dto.IntegralOrderListBean
import com.cyvilor.youpinapp.data.dto.QrcodeDataBean
import com.cyvilor.youpinapp.util.ext.base64ToBitmap
import com.cyvilor.youpinapp.util.ext.handleResult
import com.uber.autodispose.AutoDispose

class IntegralOrderDetailModel : AutoDisposeViewModel() {

    private val serviceHolder: io.github.evnevan.pomelo.h.a = io.github.evnevan.pomelo.h.b.a()

    /**
     * Uses the default IntegralApi service unless the holder's a() returns a value, then builds
     * the service from that.
     */
    private fun createApi(): IntegralApi {
        return if (serviceHolder.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(IntegralApi::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(serviceHolder.a(), IntegralApi::class.java)
        }
    }

    fun queryIntegralOrderDetail(orderId: String, callback: (orderBean: IntegralOrderListBean) -> Unit) {
        createApi().getIntegralOrderDetail(orderId)
            .handleResult().`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.a<IntegralOrderListBean> {
                b {
                   // The callback gets the response bean unchanged.
                   callback(it)
                }
            })
    }

    fun queryQrcodeImg(qrcodeContent: String, callback: (qrbitmap: Bitmap) -> Unit) {
        createApi().getQrcodeImage(qrcodeContent)
            .handleResult().`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.a<QrcodeDataBean> {
                b {
                    // base64转bitmap
                    val bitmap: Bitmap? = it.base64img.base64ToBitmap()
                    // If the base64 text does not decode to a bitmap, the callback is never
                    // called, so the caller gets no result at all.
                    if (bitmap != null)
                        callback(bitmap)
                }
            })

    }

}
