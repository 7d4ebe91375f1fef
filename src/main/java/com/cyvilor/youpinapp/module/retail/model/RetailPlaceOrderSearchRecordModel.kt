/*
 * Loads a shop's search history and publishes it through keywordList. Each result replaces the
 * whole list, and KeywordDiffCallback compares it against the previous one. RecordModelFactory
 * supplies the shop id to the constructor.
 */
package com.cyvilor.youpinapp.module.retail.model

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.RetailPlaceOrderSearchKeyword
import com.cyvilor.youpinapp.net.retail.data.api.RetailApi
import com.cyvilor.youpinapp.util.ext.applySchedulers
import com.uber.autodispose.autoDispose
import io.github.evnevan.fast4android.arch.util.toResult
import io.github.evnevan.fast4android.base.context.ContextHolder
import io.github.evnevan.pomelo.ResponseHolder
import io.github.evnevan.pomelo.collection.ObservableListAdapter
import io.github.evnevan.pomelo.network.ServiceLocator
import io.github.evnevan.pomelo.service.createServiceConfig
import java.util.Collections

/**
 * 零售搜索 - 历史记录
 */
class RetailPlaceOrderSearchRecordModel constructor(
    private val shopId: String
) : AutoDisposeViewModel() {

    private val provider = createServiceConfig()
    /**
     * Resolved on each call: a named provider selects the named RetailApi instance, and otherwise
     * the default one is used.
     */
    private fun getRetailService() = if (provider.name == null) ServiceLocator.getInstance()
        .create(RetailApi::class.java) else ServiceLocator.getInstance()
        .create(
            provider.name,
            RetailApi::class.java
        )

    val keywordList = ObservableListAdapter<RetailPlaceOrderSearchKeyword>(KeywordDiffCallback())

    fun querySearchHistory(type: Int) {
        // Type 4 maps to 1 and any other type maps to 2, the same mapping the goods search uses.
        getRetailService().querySearchHistory(
            shopId,
            if (type == 4) 1 else 2
        )
            .toResult()
            .applySchedulers()
            .autoDispose(this)
            .subscribe(ResponseHolder<List<RetailPlaceOrderSearchKeyword>> {
                onNext {
                    // A null result becomes an empty list, which clears the shown history instead
                    // of leaving the old entries.
                    keywordList.update(it ?: Collections.emptyList())
                }
            })
    }

    private class KeywordDiffCallback : DiffUtil.ItemCallback<RetailPlaceOrderSearchKeyword>() {
        override fun areContentsTheSame(
            oldItem: RetailPlaceOrderSearchKeyword,
            newItem: RetailPlaceOrderSearchKeyword
        ): Boolean = oldItem == newItem

        override fun areItemsTheSame(
            oldItem: RetailPlaceOrderSearchKeyword,
            newItem: RetailPlaceOrderSearchKeyword
        ): Boolean {
            // Two entries count as the same item when both goodId and goodsName match. A change in
            // any other field then shows up as changed content through equals.
            return oldItem.goodId == newItem.goodId && oldItem.goodsName == newItem.goodsName
        }
    }

    class RecordModelFactory(
        private val shopId: String
    ) : ViewModelProvider.AndroidViewModelFactory(
        ContextHolder.getContext() as Application
    ) {

        /**
         * Ignores modelClass and always builds this model for the given shop.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
            RetailPlaceOrderSearchRecordModel(shopId) as T
    }
}
