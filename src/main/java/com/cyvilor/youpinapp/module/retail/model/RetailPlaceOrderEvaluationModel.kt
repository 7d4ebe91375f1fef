/*
 * Pages the evaluations of one shop, filtered by keyword and evaluateType, into observable fields
 * for data binding. defaultValue returns 1, the Int that a() casts pagerValue to. a() requests
 * that page from RetailApi, then updates evaluationList, emptyList, emptyMessage, score and
 * typeList, and finally calls the controller methods. evaluateType drives both the query and which
 * EvaluationTypeBean is marked selected. Factory supplies shopId when the view model is created.
 */
package com.cyvilor.youpinapp.module.retail.model

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.EvaluationBean
import com.cyvilor.youpinapp.data.dto.EvaluationTypeBean
import com.cyvilor.youpinapp.data.dto.ListEmptyBean
import com.cyvilor.youpinapp.data.dto.RetailEvaluationReturnBean
import com.cyvilor.youpinapp.data.dto.RetailScoreBean
import com.cyvilor.youpinapp.net.retail.data.api.RetailApi
import com.cyvilor.youpinapp.util.ext.applySchedulers
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.c

class RetailPlaceOrderEvaluationModel(private val shopId: String) : c,
    AutoDisposeViewModel() {

    private val qualifier: io.github.evnevan.pomelo.h.a = io.github.evnevan.pomelo.h.b.a()

    private fun createApi(): RetailApi {
        return if (qualifier.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(RetailApi::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(
                qualifier.a()!!,
                RetailApi::class.java
            )
        }
    }

    /**
     * Sent unchanged with each page request, so a new value only affects later loads.
     */
    var keyword: String = ""

    /**
     * Starts at 0 and is read with !! in a(), so it must not be set to null.
     */
    val evaluateType = MutableLiveData(0)
    val score = MutableLiveData<RetailScoreBean>()
    val typeList = io.github.evnevan.pomelo.d.a<EvaluationTypeBean>(EvaluationTypeDiffCallback())
    val evaluationList = ObservableArrayList<EvaluationBean>()
    val emptyList = ObservableArrayList<ListEmptyBean>()
    /**
     * Holds the default text while results exist; it is set to empty when a page for which
     * controller.a(pagerValue) is true has no evaluations.
     */
    val emptyMessage = ObservableField<String>("没有更多数据")

    override fun defaultValue(): Any {
        return 1
    }

    override fun a(controller: LoadController, pagerValue: Any, isRefresh: Boolean) {
        val api = createApi()
        // The cast requires pagerValue to be an Int, matching what defaultValue returns.
        api.shopEvaluationList(keyword, shopId, evaluateType.value!!, pagerValue as Int).applySchedulers()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.a<RetailEvaluationReturnBean> {
                b { data: RetailEvaluationReturnBean ->
                    if (controller.a(pagerValue)) {
                        evaluationList.clear()
                        if (data.evaluationList.isEmpty()) {
                            if (emptyList.isEmpty()) {
                                emptyList.add(ListEmptyBean())
                            }
                            emptyMessage.set("")
                        } else {
                            emptyList.clear()
                            emptyMessage.set("没有更多数据")
                        }
                    }
                    // Appends after any clearing above: a qualifying page of 10 leaves 10 items,
                    // and a following page of 10 leaves 20.
                    evaluationList.addAll(data.evaluationList)
                    score.value = data.score
                    // Selection is recomputed on every page, so each type whose typeId equals the
                    // current filter is marked and all others are unmarked.
                    data.evaluationTypes.forEach {
                        it.isSelected = (it.typeId == evaluateType.value)
                    }
                    typeList.a(data.evaluationTypes)
                    controller.g()
                    controller.h()

                    // An empty page calls controller.b() in addition to g() and h().
                    if (data.evaluationList.isEmpty()) {
                        controller.b()
                    }
                }
                // A failed page ends the load as failed, so the list stops waiting.
                a {
                    controller.i()
                }
            })
    }

    /**
     * Only stores the new type; the next call of a() uses it in the query.
     */
    fun setEvaluateType(i: Int) {
        evaluateType.value = i
    }

    /**
     * Lets shopId reach the constructor; the unchecked cast assumes that modelClass is
     * RetailPlaceOrderEvaluationModel.
     */
    class Factory(private val shopId: String) :
        ViewModelProvider.AndroidViewModelFactory(io.github.evnevan.base.Fast4Android.CONTEXT as Application) {

        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return RetailPlaceOrderEvaluationModel(shopId) as T
        }
    }

    /**
     * Identity compares typeId, typeName and typeCount, so a type whose count changes is treated
     * as a different item. Contents are compared with equals.
     */
    class EvaluationTypeDiffCallback : DiffUtil.ItemCallback<EvaluationTypeBean>() {

        override fun areContentsTheSame(oldItem: EvaluationTypeBean, newItem: EvaluationTypeBean): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: EvaluationTypeBean, newItem: EvaluationTypeBean): Boolean {
            return oldItem.typeId == newItem.typeId &&
                    oldItem.typeName == newItem.typeName &&
                    oldItem.typeCount == newItem.typeCount
        }
    }
}
