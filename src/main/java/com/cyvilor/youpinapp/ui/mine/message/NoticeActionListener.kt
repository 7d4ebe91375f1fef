package com.cyvilor.youpinapp.ui.mine.message

/** The notice list's own actions: marking every notice read. */
interface NoticeActionListener {

    fun onReadAllClick()
}
