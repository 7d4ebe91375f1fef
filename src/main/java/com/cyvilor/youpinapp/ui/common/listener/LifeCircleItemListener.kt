package com.cyvilor.youpinapp.ui.common.listener

/** A life-circle page its host can ask to load its list again (e.g. when it is shown again). */
interface LifeCircleItemListener {
    fun onRefreshIfNeeded()
}
