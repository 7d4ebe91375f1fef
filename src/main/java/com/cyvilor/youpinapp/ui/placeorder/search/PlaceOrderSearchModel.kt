/*
 * Holds the search keyword and a one-shot search signal for the search screen, built through its
 * nested factory with the screen's id.
 */
package com.cyvilor.youpinapp.ui.placeorder.search

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import io.github.evnevan.base.Fast4Android

class PlaceOrderSearchModel(val id: String) : AutoDisposeViewModel() {

    val keyword = MutableLiveData<String>()

    private val _onSearchAction = MutableLiveData<Any>()

    val onSearchAction: LiveData<Any> = _onSearchAction

    fun postSearchAction() {
        // setValue must run on the main thread and notifies active observers on each call, even
        // though the value stays null.
        _onSearchAction.value = null
    }

    class PlaceOrderSearchModelFactory(private val id: String) : ViewModelProvider.AndroidViewModelFactory(Fast4Android.CONTEXT as Application) {
        /**
         * modelClass is ignored, so this factory only ever yields PlaceOrderSearchModel through an
         * unchecked cast.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T = PlaceOrderSearchModel(id) as T
    }
}
