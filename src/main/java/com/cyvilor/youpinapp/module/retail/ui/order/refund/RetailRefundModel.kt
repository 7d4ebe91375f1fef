/*
 * Backs a retail refund screen: it loads cancel reasons and a refund detail, uploads images one at
 * a time and submits a refund, each through the same API getter, then passes results to public
 * fields the screen can read. Every request goes through applySchedulers and is bound to this view
 * model with AutoDispose. Uploaded image URLs build up in a private list in call order.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.refund

import android.app.Activity
import androidx.lifecycle.u
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.module.retail.data.dto.RetailRefundDetail
import com.cyvilor.youpinapp.network.api.retail.service.EvaluationApi
import com.cyvilor.youpinapp.util.ext.applySchedulers
import com.cyvilor.youpinapp.util.ext.imageToBase64
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.a
import io.github.evnevan.pomelo.NetworkManager
import io.github.evnevan.pomelo.h.a
import io.reactivex.Single

class RetailRefundModel : AutoDisposeViewModel() {

  private val serviceHolder = a()
  /**
   * The service is looked up on every access: when serviceHolder.a() is null the default service
   * is used, otherwise that value is passed to getService with the API class.
   */
  private val api: EvaluationApi
    get() = if (serviceHolder.a() == null) {
      NetworkManager.getService(EvaluationApi::class.java)
    } else {
      NetworkManager.getService(serviceHolder.a(), EvaluationApi::class.java)
    }

  val refundDetail = u<RetailRefundDetail>()
  val cancelReasons = u<ArrayList<String>>()

  /**
   * Never cleared here, so each upload appends after all earlier ones, and the same list instance
   * is handed to imageList every time.
   */
  private val uploadedImages = ArrayList<String>()
  val imageList = u<ArrayList<String>>()
  val submitResult = u<Boolean>()

  fun queryCancelReason() {
    api.queryCancelReason()
        .applySchedulers()
        .`as`(AutoDispose.autoDisposable(this))
        .subscribe(io.github.evnevan.pomelo.a<JsonArray> {
          b { jsonArray ->
            val result = ArrayList<String>()
            // Each element is read with Gson's asString, so an element that is a JSON object makes
            // this throw.
            for (reason in jsonArray) {
              result.add(reason.asString)
            }
            cancelReasons.b(result)
          }
        })
  }

  fun uploadImage(activity: Activity, data: String) {
    Single.just(data)
        .a()
        .map { "data:image/png;base64,${imageToBase64(it)}" }
        .flatMap {
          api.uploadImage(it).a()
        }
        .applySchedulers()
        .`as`(AutoDispose.autoDisposable(this))
        .subscribe(io.github.evnevan.pomelo.c<JsonObject>(activity, LoadingConfig()) {
          b {
            val cosImage = it["cos_img"].asString
            uploadedImages.add(cosImage)

            imageList.b(uploadedImages)
          }

          // A failed upload is recorded as an empty entry
          a {
            uploadedImages.add("")
            imageList.b(uploadedImages)
          }
        })
  }

  fun submitRefund(
    activity: Activity,
    orderId: String,
    reason: String,
    total: Int,
    num: Int,
    otherReason: String,
    img: String = "",
    refundWay: Int = 1,
    goodsList: String = ""
  ) {
    api
        .submitRefund(orderId, reason, total, num, otherReason, img, refundWay, goodsList)
        .applySchedulers()
        .`as`(AutoDispose.autoDisposable(this))
        .subscribe(io.github.evnevan.pomelo.c<Any>(activity, LoadingConfig()) {
          b { submitResult.b(true) }
        })
  }

  fun queryRefundDetail(activity: Activity, orderId: String) {
    api
        .queryRefundDetail(orderId)
        .applySchedulers()
        .`as`(AutoDispose.autoDisposable(this))
        .subscribe(io.github.evnevan.pomelo.c<RetailRefundDetail>(activity, LoadingConfig()) {
          b { refundDetail.b(it) }
        })
  }
}
