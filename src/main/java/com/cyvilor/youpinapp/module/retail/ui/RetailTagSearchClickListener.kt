/*
 * Opens SearchContainerActivity in DELIVERY page mode on any click, whatever view was clicked;
 * being an object, one instance serves every view.
 */
package com.cyvilor.youpinapp.module.retail.ui

import android.view.View
import com.cyvilor.youpinapp.ui.search.SearchContainerActivity
import com.cyvilor.youpinapp.ui.search.SearchContainerModel

internal object RetailTagSearchClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        SearchContainerActivity.start(SearchContainerModel.PageMode.DELIVERY)
    }
}
