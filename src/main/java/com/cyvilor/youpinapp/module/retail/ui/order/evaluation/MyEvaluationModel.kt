/*
 * Fetches or deletes the evaluation tied to an order id through EvaluationApi. Each request is
 * bound with AutoDispose to this view model and subscribed with a c object built from the activity
 * and a fresh LoadingConfig. Its b and a blocks write into evaluationInfo and delEvaluationStatus.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.evaluation

import android.app.Activity
import androidx.lifecycle.u
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.network.api.retail.service.EvaluationApi
import com.cyvilor.youpinapp.module.retail.data.dto.MyEvaluationInfo
import com.cyvilor.youpinapp.util.ext.ioToMain
import com.uber.autodispose.AutoDispose

class MyEvaluationModel : AutoDisposeViewModel() {

    private val serviceHolder = io.github.evnevan.pomelo.h.b.a()

    val evaluationInfo = u<MyEvaluationInfo>()

    val delEvaluationStatus = u<Boolean>()

    /**
     * Uses the getService overload that takes serviceHolder.a() only when that value is non-null,
     * otherwise the one-argument form; the lookup runs again on every request.
     */
    private fun createApi(): EvaluationApi {
        return if (serviceHolder.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(EvaluationApi::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(serviceHolder.a(), EvaluationApi::class.java)
        }
    }

    fun queryMyEvaluation(activity: Activity, orderId: String) {
        createApi().queryMyEvaluation(orderId).ioToMain().`as`(AutoDispose.autoDisposable(this)).subscribe(
            io.github.evnevan.pomelo.c<MyEvaluationInfo>(activity, LoadingConfig()) {
                b {
                    evaluationInfo.b(it)
                }
            }
        )
    }

    /**
     * The b block sets delEvaluationStatus to true and the a block sets it to false, so each path
     * yields a different value.
     */
    fun delEvaluation(activity: Activity, orderId: String) {
        createApi().deleteEvaluation(orderId).ioToMain().`as`(AutoDispose.autoDisposable(this)).subscribe(
            io.github.evnevan.pomelo.c<Any>(activity, LoadingConfig()) {
                b {
                    delEvaluationStatus.b(true)
                }
                a {
                    delEvaluationStatus.b(false)
                }
            }
        )
    }
}
