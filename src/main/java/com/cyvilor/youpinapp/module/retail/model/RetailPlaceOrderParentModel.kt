package com.cyvilor.youpinapp.module.retail.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The goods search inside a store, shared by the search page and its record and result lists:
 * the keyword and the event of each search (carrying the keyword searched).
 */
class RetailPlaceOrderParentModel(val shopId: String) : ViewModel() {

    val keyword = MutableLiveData("")

    val keywordLive: LiveData<String> get() = keyword

    val keywordLiveData: LiveData<String> get() = keyword

    private val searchData = MutableLiveData<String>()

    /** Emits the keyword each time a search is started. */
    val searchEvent: LiveData<String> get() = searchData

    val refreshLive: LiveData<String> get() = searchData

    val keywordChangedLiveData: LiveData<String> get() = searchData

    fun search() {
        searchData.value = keyword.value.orEmpty()
    }

    class RetailPlaceOrderParentModelFactory(private val shopId: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T = RetailPlaceOrderParentModel(shopId) as T
    }
}
