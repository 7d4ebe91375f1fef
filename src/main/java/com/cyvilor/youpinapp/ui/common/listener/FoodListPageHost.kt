package com.cyvilor.youpinapp.ui.common.listener

import androidx.recyclerview.widget.RecyclerView

/**
 * A shop-list page of the category and home pagers (or the screen holding them): the host passes on
 * the app bar's position and asks the page to sort, reload or clear its filters. A page does only the
 * ones it has.
 */
interface FoodListPageHost : AppbarScrollable {

    /** The page's list, for the host to scroll; null when it has none yet. */
    fun getRecyclerView(): RecyclerView? = null

    fun applyOrderSort() {
    }

    fun refreshList() {
    }

    fun resetFilters() {
    }

    fun onOrderTypeChanged() {
    }
}
