/*
 * Singleton click listener that opens the search container in DELIVERY page mode, whichever view
 * was clicked.
 */
package com.cyvilor.youpinapp.ui.home.fragment

import android.view.View
import com.cyvilor.youpinapp.ui.search.SearchContainerModel

internal object SearchClickListener : View.OnClickListener {
    override fun onClick(it: android.view.View) {
        com.cyvilor.youpinapp.ui.search.SearchContainerActivity.pushSearch(SearchContainerModel.PageMode.DELIVERY)
    }
}
