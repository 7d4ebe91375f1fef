package com.cyvilor.youpinapp.common

import io.github.evnevan.pomelo.dialog.LoadingDialogConfig

/**
 * Loading dialog of a request subscriber (`pomelo.c(activity, LoadingConfig())`); with
 * [showLoading] false the request runs without one, e.g. while the page shows its own loading state.
 */
class LoadingConfig @JvmOverloads constructor(private val showLoading: Boolean = true) : LoadingDialogConfig {

    override fun isShowLoading(): Boolean = showLoading
}
