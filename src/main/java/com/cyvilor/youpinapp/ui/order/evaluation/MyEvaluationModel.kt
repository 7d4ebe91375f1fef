/*
 * Loads and deletes an order's evaluation through ApiService and exposes the outcomes as the
 * evaluation and deleteResult properties instead of returning them. Each call takes a service from
 * apiService, sends the request through fastExecute, binds the subscription to this view model
 * with AutoDispose, and subscribes with a pomelo c built from the caller's activity and a new
 * LoadingConfig. Callers must observe the properties to see results.
 */
package com.cyvilor.youpinapp.ui.order.evaluation

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.u
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.data.api.ApiService
import com.cyvilor.youpinapp.data.dto.MyEvaluation
import com.cyvilor.youpinapp.util.ext.fastExecute
import com.uber.autodispose.AutoDispose

class MyEvaluationModel : AutoDisposeViewModel() {
  private val apiHolder = io.github.evnevan.pomelo.h.b.a()

  private val evaluationLiveData = u<MyEvaluation>()

  private val deleteResultLiveData = u<Boolean>()

  val evaluation : MutableLiveData<MyEvaluation>
    get() = evaluationLiveData

  val deleteResult : MutableLiveData<Boolean>
    get() = deleteResultLiveData

  /**
   * Has no backing field, so every access looks up the service again: apiHolder.a() is checked for
   * null and, when non-null, called a second time and passed to getService.
   */
  private val apiService: ApiService
    get() {
      return if (apiHolder.a() == null) {
        io.github.evnevan.pomelo.NetworkManager.getService(ApiService::class.java)
      } else {
        io.github.evnevan.pomelo.NetworkManager.getService(apiHolder.a(), ApiService::class.java)
      }
    }

  /**
   * Writes true into deleteResultLiveData from the b block and false from the a block.
   */
  fun delEvaluation(activity: Activity,orderId : String){
    apiService.deleteEvaluation(orderId)
        .fastExecute()
        .`as`(AutoDispose.autoDisposable(this))
        .subscribe(io.github.evnevan.pomelo.c(activity, LoadingConfig(), {
          b {
            deleteResultLiveData.b(true)
          }

          a {
            deleteResultLiveData.b(false)
          }
        }))
  }

  /**
   * Only a b block is given, so evaluationLiveData changes only through it and keeps its last
   * value otherwise.
   */
  fun queryMyEvaluation(activity: Activity,orderId : String){
    apiService.queryMyEvaluation(orderId)
        .fastExecute()
        .`as`(AutoDispose.autoDisposable(this))
        .subscribe(io.github.evnevan.pomelo.c(activity, LoadingConfig(), {
          b {
            evaluationLiveData.b(it)
          }
        }))
  }
}
