/*
 * On click, asks the observer's search activity to run performSearch again with the keyword this
 * label showed.
 */
package com.cyvilor.youpinapp.ui.home.activity

import android.view.View

class SearchHistoryItemClickListener(
    private val keyword: String,
    private val observer: SearchHistoryObserver
) : View.OnClickListener {
    override fun onClick(v: View?) {
        observer.activity.performSearch(keyword)
    }
}
