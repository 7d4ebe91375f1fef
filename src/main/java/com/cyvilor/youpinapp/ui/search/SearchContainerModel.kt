/*
 * Holds the search screen's shared state: the typed keyword, the current page mode, and a search
 * signal that observers receive on each postSearchAction call. Only a different page mode notifies
 * observers.
 */
package com.cyvilor.youpinapp.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel

class SearchContainerModel : AutoDisposeViewModel() {

    val keyword = MutableLiveData<String>()

    private val _onSearchAction = MutableLiveData<Any?>()
    val onSearchAction: LiveData<Any?>
        get() = _onSearchAction

    /** The same event as [onSearchAction]. */
    val searchEvent: LiveData<Any?>
        get() = _onSearchAction

    private val _pageMode = MutableLiveData<PageMode>()
    val pageMode: LiveData<PageMode>
        get() = _pageMode

    fun setKeyword(keyword: String) {
        this.keyword.value = keyword
    }

    fun setPageMode(mode: PageMode) {
        // This guard stops an equal mode from notifying again, which would make the activity
        // rebuild the same fragment.
        if (_pageMode.value != mode) {
            _pageMode.value = mode
        }
    }

    fun changePageMode(mode: PageMode) = setPageMode(mode)

    /** Searches for [keyword]: sets it, then fires the search action. */
    fun submitKeyword(keyword: String) {
        setKeyword(keyword)
        postSearchAction()
    }

    fun postSearchAction() {
        // The value is always null, but LiveData notifies observers on every set, so each call is
        // one search signal; setting value must happen on the main thread.
        _onSearchAction.value = null
    }

    /**
     * type gives each mode a number from 0 to 3 alongside its name.
     */
    enum class PageMode(val type: Int) {
        RECORD(0),
        DELIVERY(1),
        DINE_NOW(2),
        RETAIL(3)
        ;
    }
}
