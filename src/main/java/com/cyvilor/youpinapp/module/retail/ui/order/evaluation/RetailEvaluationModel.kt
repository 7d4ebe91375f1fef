/*
 * Loads an order's existing evaluation, uploads images as base64 PNG data URIs and submits a
 * finished evaluation, publishing each result through LiveData. Every request goes through
 * defaultHandling, is bound to this view model's lifecycle with autoDispose, and is subscribed
 * with a loading config tied to the calling activity. Uploaded image URLs build up in one private
 * list that all uploads share, so their order follows the order in which uploads complete.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.evaluation

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.module.retail.data.dto.RetailEvaluate
import com.cyvilor.youpinapp.module.retail.data.dto.RetailOrderEvaluation
import com.cyvilor.youpinapp.network.api.retail.service.EvaluationApi
import com.cyvilor.youpinapp.util.ext.defaultHandling
import com.cyvilor.youpinapp.util.ext.encodeBase64
import com.uber.autodispose.autoDispose
import io.reactivex.Single

class RetailEvaluationModel : AutoDisposeViewModel() {

    private val apiHolder = io.github.evnevan.pomelo.h.b.a()

    // Looks the service up under the holder's name when it has one
    private val api: EvaluationApi
        get() = if (apiHolder.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(EvaluationApi::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(apiHolder.a(), EvaluationApi::class.java)
        }

    val evaluate = MutableLiveData<RetailEvaluate>()

    fun queryEvaluation(activity: Activity, orderId: String) {
        api.queryEvaluation(
            orderId
        ).defaultHandling()
            .autoDispose(this)
            .subscribe(io.github.evnevan.pomelo.c(activity, LoadingConfig()) {
                b {
                    // The qualified this reaches the view model's property rather than the
                    // lambda's receiver.
                    this@RetailEvaluationModel.evaluate.value = it
                }
            })
    }

    val imageUrls = MutableLiveData<ArrayList<String>>()

    fun uploadImage(activity: Activity, data: String) {
        // The raw string is encoded and prefixed before the upload request is built from it.
        io.github.evnevan.fast4android.arch.util.d.a(Single.just(data))
            .map {
                "data:image/png;base64," + it.encodeBase64()
            }
            .flatMap {
                io.github.evnevan.fast4android.arch.util.d.a(api.uploadImage(it))
            }
            .defaultHandling()
            .autoDispose(this)
            .subscribe(io.github.evnevan.pomelo.c(activity, LoadingConfig()) {
                b {
                    // The URL is read from the response's "cos_img" field as a string.
                    val get = it.get("cos_img")
                    val asString = get.asString
                    imageList.add(asString)
                    // The same list instance is posted each time, so observers always receive
                    // every URL gathered so far.
                    imageUrls.value = imageList
                }

                // A failed upload is recorded as an empty URL
                a {
                    imageList.add("")
                    imageUrls.value = imageList
                }
            })
    }

    val submitSuccess = MutableLiveData<Boolean>()

    /**
     * Hands out the submit flag as read-only LiveData.
     */
    fun submitResult(): LiveData<Boolean> = submitSuccess

    fun submitEvaluation(
        activity: Activity,
        orderEvaluation: RetailOrderEvaluation
    ) {
        api.submitEvaluation(
            orderEvaluation
        ).defaultHandling()
            .autoDispose(this)
            .subscribe(io.github.evnevan.pomelo.c(activity, LoadingConfig()) {
                b {
                    // Only true is ever posted here.
                    submitSuccess.value = true
                }
            })
    }


    private val imageList = arrayListOf<String>()

}
