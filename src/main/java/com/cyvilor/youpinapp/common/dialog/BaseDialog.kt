package com.cyvilor.youpinapp.common.dialog

import androidx.fragment.app.FragmentManager
import com.cyvilor.youpinapp.common.BottomDialog

/** Bottom dialog of the app's pickers (times, reasons): shown under its class name, closed with [l]. */
open class BaseDialog : BottomDialog() {

    open fun show(manager: FragmentManager) {
        show(manager, javaClass.simpleName)
    }

    fun a(manager: FragmentManager, tag: String?) {
        show(manager, tag)
    }

    fun l() {
        dismiss()
    }
}
