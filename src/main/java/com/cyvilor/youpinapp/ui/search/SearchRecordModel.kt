/*
 * Loads the user's search history from UserService into an observable list the search screen binds
 * to, and clears it on the server and then locally. A reload replaces the list's whole content, so
 * querying again never appends duplicates. The list is emptied only after the clear call succeeds.
 * Both subscriptions end with the model's lifecycle through AutoDispose.
 */
package com.cyvilor.youpinapp.ui.search

import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.SearchHistory
import com.cyvilor.youpinapp.data.remote.UserService
import com.cyvilor.youpinapp.util.CmObservableArrayList
import com.cyvilor.youpinapp.util.ext.mapData
import com.uber.autodispose.AutoDispose
import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.NetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The user's search keywords, newest first; cleared on request.
 */
class SearchRecordModel : AutoDisposeViewModel() {

    /**
     * Fetched from NetworkManager each time the property is read; the model stores no service.
     */
    private val service: UserService
        get() = NetworkManager.getInstance().getService(UserService::class.java)

    /**
     * setItems clears before adding, so each query replaces the content.
     */
    val historyList = CmObservableArrayList<String>()

    fun querySearchHistory() {
        service.queryHistory()
            .mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber<SearchHistory> {
                // A missing history field counts as empty, so old entries are removed rather than
                // kept.
                onSuccess = {
                    historyList.setItems(it.history ?: emptyList())
                }
            })
    }

    fun clearSearchHistory() {
        // The call runs on the io scheduler and its result is delivered on the main thread, where
        // the bound list may be changed.
        service.clearHistory()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<Any>(this))
            .subscribe({
                // Reached only on success; the error handler does nothing, so a failed clear
                // leaves the shown history as it was.
                historyList.clear()
            }, { _: Throwable ->
            })
    }
}
