/*
 * Fetches the hot keywords of shop id each time querySearchHistory is called and copies them into
 * an observable list that views can bind to. There is no loading or error state: a failed request
 * leaves the list as it was.
 */
package com.cyvilor.youpinapp.ui.placeorder.search

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.PlaceOrderSearchKeyword
import com.cyvilor.youpinapp.data.remote.UserService
import com.cyvilor.youpinapp.util.ext.mapData
import com.uber.autodispose.AutoDispose.autoDisposable
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.fast4android.arch.util.ioAsyncScheduler
import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.NetworkManager

/**
 * The shop's hot goods keywords, offered before the user types one.
 */
class PlaceOrderSearchRecordModel(private val id: String) : AutoDisposeViewModel() {

    /**
     * The only way to hand id to the model; create ignores modelClass and always builds this
     * class.
     */
    class PlaceOrderSearchRecordModelFactory(private val id: String) :
        ViewModelProvider.AndroidViewModelFactory(Fast4Android.CONTEXT as Application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PlaceOrderSearchRecordModel(id) as T
        }
    }

    /**
     * Starts empty and is filled only by a successful query.
     */
    val historyList = ObservableArrayList<PlaceOrderSearchKeyword>()

    fun querySearchHistory() {
        NetworkManager.getInstance().getService(UserService::class.java)
            .queryHotGoodKeywords(id)
            .mapData()
            .ioAsyncScheduler()
            .`as`(autoDisposable(this))
            .subscribe(AndroidSubscriber<List<PlaceOrderSearchKeyword>> {
                // Clearing before addAll replaces the keywords instead of appending them, so
                // repeated calls do not duplicate them. An empty reply leaves the list empty.
                onSuccess = {
                    historyList.clear()
                    historyList.addAll(it)
                }
            })
    }
}
