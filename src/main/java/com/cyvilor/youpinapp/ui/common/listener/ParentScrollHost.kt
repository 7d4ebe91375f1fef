package com.cyvilor.youpinapp.ui.common.listener

/** A fragment holding list pages, told when the user scrolls a page's list (e.g. to close its pop-ups). */
interface ParentScrollHost {

    fun onChildScroll()

    fun onChildScrolled() = onChildScroll()
}
