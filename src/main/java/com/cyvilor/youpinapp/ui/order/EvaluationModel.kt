/*
 * Loads and submits order evaluations, each behind a progress dialog shown on the given activity.
 * queryEvaluation puts the server's evaluation into evaluation. submitEvaluation sends an
 * OrderEvaluation and sets submitted on success. Both requests come from getService and are
 * disposed under this model's autoDispose scope.
 */
package com.cyvilor.youpinapp.ui.order

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AppProgressDialogController
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.Evaluation
import com.cyvilor.youpinapp.data.dto.OrderEvaluation
import com.cyvilor.youpinapp.data.remote.OrderService
import com.cyvilor.youpinapp.util.ext.mapData
import com.uber.autodispose.autoDispose
import io.github.evnevan.pomelo.NetworkManager
import io.github.evnevan.pomelo.ProgressDialogSubscriber
import io.github.evnevan.pomelo.utilities.findService

class EvaluationModel : AutoDisposeViewModel() {

    private val serviceFinder = findService()

    val evaluation = MutableLiveData<Evaluation>()

    /**
     * The subscriber is typed Evaluation?, so whatever onSuccess gets, null included, is written
     * to evaluation as is.
     */
    fun queryEvaluation(activity: Activity, orderId: String) {
        getService()
            .evaluationOrder(orderId)
            .mapData()
            .autoDispose(this)
            .subscribe(ProgressDialogSubscriber<Evaluation?>(activity, AppProgressDialogController()) {
                onSuccess = {
                    evaluation.value = it
                }
            })
    }

    /** Set to true once the server has taken the evaluation. */
    val submitted = MutableLiveData<Boolean>()

    /**
     * The reply body is typed Any and ignored, and only success matters. Nothing here resets
     * submitted, so once it is true it stays true for this model's life.
     */
    fun submitEvaluation(activity: Activity, params: OrderEvaluation) {
        getService()
            .submitEvaluation(params)
            .mapData()
            .autoDispose(this)
            .subscribe(ProgressDialogSubscriber<Any>(activity, AppProgressDialogController()) {
                onSuccess = {
                    submitted.value = true
                }
            })
    }

    /**
     * Uses the host from serviceFinder when there is one, else NetworkManager's default service,
     * and checks again on each request.
     */
    private fun getService(): OrderService {
        val host = serviceFinder.host
        return if (host == null) {
            NetworkManager.getInstance().getService(OrderService::class.java)
        } else {
            NetworkManager.getInstance().getService(host, OrderService::class.java)
        }
    }

}
