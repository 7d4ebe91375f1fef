/*
 * ViewModel that pages a listing's evaluations from UserService, using the last loaded item's id
 * and time as the cursor and the selected evaluation type as the filter. A LoadController calls
 * onLoad, which sets or keeps the cursor in requestMap, builds the filter from evaluationType and
 * sends the query. It then passes the result, the controller and evaluations to
 * LoadListSubscriber. The nested factory builds the model with its id.
 */
package com.cyvilor.youpinapp.ui.placeorder.evaluation

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.PlaceOrderEvaluateListItem
import com.cyvilor.youpinapp.data.remote.UserService
import com.cyvilor.youpinapp.util.ext.mapData
import com.uber.autodispose.AutoDispose
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.pomelo.NetworkManager
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.LoadListener
import io.github.evnevan.pomelo.pager.rx.LoadListSubscriber
import io.github.evnevan.pomelo.utilities.FindService
import io.github.evnevan.pomelo.utilities.findService

class PlaceOrderEvaluationModel(
  val id: String
) : AutoDisposeViewModel(), LoadListener {

  private val userServiceDelegate: FindService =
    findService()

  /**
   * Holds the lastId and lastTime cursor between onLoad calls, so a page that sets no new values
   * reuses the earlier ones.
   */
  val requestMap: HashMap<String, String> =
    hashMapOf()

  val evaluations: ObservableArrayList<PlaceOrderEvaluateListItem> =
    ObservableArrayList()

  private val _evaluationType: MutableLiveData<Int> = MutableLiveData()

  val evaluationType: MutableLiveData<Int>
    get() = _evaluationType

  val loadingVisibility: MutableLiveData<Boolean> =
    MutableLiveData()

  init {
    _evaluationType.value = EVALUATION_TYPE_ALL
  }

  fun setEvaluationType(evaluationType: Int) {
    _evaluationType.value = evaluationType
  }

  override fun onLoad(
    controller: LoadController,
    pagerValue: Any,
    isPullToRefresh: Boolean
  ) {
    // The last loaded item is the cursor for the next page
    val isLoadDefault = controller.isLoadDefault(pagerValue)
    // When the controller reports the default pager value, both cursor fields are reset before the
    // query.
    if (isLoadDefault) {
      requestMap["lastId"] = ""
      requestMap["lastTime"] = ""
    } else {
      // On a non-default load with no items yet, the cursor keeps whatever values requestMap
      // already held.
      if (evaluations.isNotEmpty()) {
        evaluations.last().apply {
          requestMap["lastId"] = evaluateId
          requestMap["lastTime"] = createdAt
        }
      }
    }

    // Good and bad share the key "support" with different values. Any other type, including an
    // unset null value, throws here before any request is made.
    val filterMap: Map<String, String> = when (_evaluationType.value) {
      EVALUATION_TYPE_ALL -> emptyMap<String, String>()
      EVALUATION_TYPE_PICTURE -> mapOf("has_picture" to "1")
      EVALUATION_TYPE_GOOD -> mapOf("support" to "1")
      EVALUATION_TYPE_BAD -> mapOf("support" to "2")
      else -> throw  IllegalArgumentException("not support ${_evaluationType.value}")
    }

    getUserService().queryPlaceOrderEvaluates(
        requestMap["lastId"] ?: "",
        requestMap["lastTime"] ?: "",
        id,
        filterMap.toMutableMap()
    )
        .mapData()
        .map {
          // A response without a list is treated as an empty page.
          it.list ?: emptyList()
        }
        .`as`(AutoDispose.autoDisposable<List<PlaceOrderEvaluateListItem>>(this))
        .subscribe(LoadListSubscriber(controller, evaluations, pagerValue,
            onSubscriberInitFinish = { subscriber ->
              subscriber.setOnSuccess {
                // After a successful page, the pager value becomes the last item's evaluateId. It
                // is left unchanged when the list is empty.
                if (!evaluations.isEmpty()) {
                  evaluations.last()
                      .apply {
                        controller.setPagerValue(evaluateId)
                      }
                }
              }
            }
        ))

  }

  override fun defaultValue(): Any = ""

  private fun getUserService(): UserService {
    // Uses the host found by findService when it has one, otherwise the NetworkManager default.
    return if (userServiceDelegate.host == null) {
      NetworkManager.instance.getService(UserService::class.java)
    } else {
      NetworkManager.instance.getService(userServiceDelegate.host, UserService::class.java)
    }
  }

  companion object {
    const val EVALUATION_TYPE_ALL: Int = 0
    const val EVALUATION_TYPE_PICTURE: Int = 1
    const val EVALUATION_TYPE_GOOD: Int = 2
    const val EVALUATION_TYPE_BAD: Int = 3
  }

  /**
   * The model needs an id argument, so it is built here. create casts to T without checking
   * modelClass.
   */
  class PlaceOrderEvaluationModelFactory(
    private val id: String
  ) : ViewModelProvider.AndroidViewModelFactory(Fast4Android.CONTEXT as Application) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
      return PlaceOrderEvaluationModel(id) as T
    }

  }
}
