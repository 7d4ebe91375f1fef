package com.cyvilor.youpinapp.ui.common.listener

/** A screen with a collapsible app bar that a dialog can ask to close (e.g. after claiming a coupon). */
interface AppbarCloseListener {

    fun onCloseAppbar()
}
