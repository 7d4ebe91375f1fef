/*
 * On any click, opens the search container in delivery page mode; the clicked view is never read.
 */
package com.cyvilor.youpinapp.ui.home.activity

import android.view.View
import com.cyvilor.youpinapp.ui.search.SearchContainerActivity
import com.cyvilor.youpinapp.ui.search.SearchContainerModel

object DeliverySearchClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        SearchContainerActivity.start(SearchContainerModel.PageMode.DELIVERY)
    }
}
