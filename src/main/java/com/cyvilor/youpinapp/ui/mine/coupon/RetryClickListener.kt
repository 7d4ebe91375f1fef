/*
 * Calls d() on the given list binder each time the attached view is clicked.
 */
package com.cyvilor.youpinapp.ui.mine.coupon

import android.view.View
import io.github.evnevan.pomelo.pager.load.a

internal class RetryClickListener(private val listBinder: a) :
    View.OnClickListener {
    override fun onClick(v: View) {
        listBinder.d()
    }
}
