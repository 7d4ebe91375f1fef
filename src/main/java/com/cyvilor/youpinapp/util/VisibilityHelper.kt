/*
 * Lazily created singleton that shows or hides views; hiding uses GONE, so the view frees its
 * layout space. Every method ignores a null view and returns the instance for chaining.
 */
package com.cyvilor.youpinapp.util

import android.view.View

class VisibilityHelper private constructor() {

    companion object {
        private val instance: VisibilityHelper by lazy { VisibilityHelper() }

        fun get(): VisibilityHelper {
            return instance
        }

        fun getInstanceLazy(): VisibilityHelper = instance
    }

    fun show(view: View?): VisibilityHelper {
        view?.visibility = View.VISIBLE
        return this
    }

    fun hide(view: View?): VisibilityHelper {
        view?.visibility = View.GONE
        return this
    }

    fun setVisible(view: View?, visible: Boolean): VisibilityHelper {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
        return this
    }
}
