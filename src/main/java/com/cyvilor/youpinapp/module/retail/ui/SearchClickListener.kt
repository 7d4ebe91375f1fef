/*
 * A stateless singleton click handler that ignores the clicked view and calls
 * SearchContainerActivity.start in RETAIL page mode.
 */
package com.cyvilor.youpinapp.module.retail.ui

import android.view.View

import com.cyvilor.youpinapp.ui.search.SearchContainerActivity
import com.cyvilor.youpinapp.ui.search.SearchContainerModel

internal object SearchClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        SearchContainerActivity.start(SearchContainerModel.PageMode.RETAIL)
    }
}
