package com.cyvilor.youpinapp.ui.common.listener

/** A page under a collapsing app bar: told when the bar reaches (or leaves) the top. */
interface AppbarScrollable {

    fun onAppbarToTopChange(toTop: Boolean)
}
