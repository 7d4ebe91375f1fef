/*
 * Handles the network side of a refund screen: uploading evidence images, submitting a refund, and
 * loading an order's refund goods and refund detail. Each request gets its service from
 * getService, runs through applySchedulers and an AutoDispose scope tied to this model, and is
 * handed to c with the activity and a new LoadingConfig. Results land in the u fields, which the
 * screen reads through the four getters. Upload results build up in one list that nothing in this
 * class ever clears.
 */
package com.cyvilor.youpinapp.ui.order.refund

import android.app.Activity
import androidx.lifecycle.u
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.data.dto.OrderGoodsItem
import com.cyvilor.youpinapp.data.dto.RefundDetail
import com.cyvilor.youpinapp.data.dto.RefundInfo
import com.cyvilor.youpinapp.data.dto.RefundParams
import com.cyvilor.youpinapp.data.api.ApiService
import com.cyvilor.youpinapp.util.ext.applySchedulers
import com.cyvilor.youpinapp.util.ext.encodeBase64
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.d
import io.github.evnevan.pomelo.c
import io.github.evnevan.pomelo.h.a
import io.github.evnevan.pomelo.h.b
import io.reactivex.Single
import io.reactivex.functions.Function

class RefundModel : AutoDisposeViewModel() {
    /**
     * Fetched once when the model is built, but getService calls its a() again on every request,
     * so the key is checked per call.
     */
    private val serviceKey: a = b.a()
    /**
     * The same list instance is passed to pictureList on every upload, so anyone holding it sees
     * later appends.
     */
    private val pictures = arrayListOf<String>()
    private val refundDetail = u<RefundDetail>()
    private val pictureList = u<ArrayList<String>>()
    private val submitResult = u<Boolean>()
    private val refundInfo = u<RefundInfo>()

    // Resolves the API service, bound to the configured key when one is set.
    private fun getService(): ApiService {
        return if (serviceKey.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(ApiService::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(serviceKey.a(), ApiService::class.java)
        }
    }

    // Uploads the image as a base64 data URI; a failed upload is recorded as an empty entry.
    fun uploadImage(activity: Activity,data:String){
        // The raw data is turned into a data URI first, then flatMapped into the upload request;
        // disposal through this model's scope ends a pending upload.
        d.a(Single.just(data))
            .map(Base64ImageMapper)
            .flatMap(Function { uri: String ->
                d.a(getService().uploadImage(uri))
            })
            .applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(c(activity, LoadingConfig()){
                b { jsonObject ->
                    val cosImg = jsonObject["cos_img"]
                        .asString

                    // Each upload appends when its response arrives, so entry order follows
                    // completion order, not call order.
                    pictures.add(cosImg)

                    // The whole list is pushed each time; after two successes and one failure it
                    // holds three entries, one of them empty.
                    pictureList.b(pictures)
                }

                a { thr ->
                    pictures.add("")
                    pictureList.b(pictures)
                }
            })

    }

    fun getPictures():u<ArrayList<String>> {
        return pictureList
    }

    fun getRefundInfo():u<RefundInfo> {
        return refundInfo
    }

    fun getRefundDetail(): u<RefundDetail> {
        return refundDetail
    }

    fun getSubmitResult() :u<Boolean>{
        return submitResult
    }

    /**
     * Only a block given to b is set here, so submitResult only ever receives true.
     */
    fun submitRefund(activity: Activity, orderId: String, reason:String, picture:ArrayList<String>, content:String, refundGoods:List<OrderGoodsItem>) {
        getService().submitRefund(RefundParams(orderId, reason, picture, content, refundGoods))
                .applySchedulers()
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe(c(activity, LoadingConfig()){
                    b {
                        submitResult.b(true)
                    }

                })
    }

    fun queryRefundGoods(
        activity: Activity,
        orderId: String
    ) {
        getService()
            .queryRefundGoods(orderId)
            .applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                c(activity, LoadingConfig()) {
                    b {
                        // The refund goods response is stored as the refund info.
                        refundInfo.b(it)
                    }
                }
            )
    }

    fun queryRefundDetail(
        activity: Activity,
        orderId: String
    ) {
        getService()
            .queryRefundDetail(orderId)
            .applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                c(activity, LoadingConfig()) {
                    b {
                        refundDetail.b(it)
                    }
                }
            )
    }

    private object Base64ImageMapper : Function<String, String> {
        override fun apply(uri: String): String {
            // The prefix is always the 22-character PNG header, whatever the image format of the
            // input.
            return "data:image/png;base64," + uri.encodeBase64()
        }

    }
}
