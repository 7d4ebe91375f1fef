/*
 * No-argument callable whose invoke forwards to launch, which opens the search container in
 * DELIVERY page mode.
 */
package com.cyvilor.youpinapp.ui.home.fragment

import com.cyvilor.youpinapp.ui.search.SearchContainerModel

internal object OpenSearchAction : () -> Unit {
    override fun invoke() {
        this.launch()
    }
}

internal fun OpenSearchAction.launch() {
    com.cyvilor.youpinapp.ui.search.SearchContainerActivity.pushSearch(
        SearchContainerModel.PageMode.DELIVERY
    )
}
