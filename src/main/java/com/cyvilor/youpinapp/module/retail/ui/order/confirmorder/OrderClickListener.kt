/*
 * Wraps a no-argument function as a View click listener.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import android.view.View
import kotlin.jvm.functions.Function0

internal class OrderClickListener(
    private val action: Function0<*>) : View.OnClickListener
{

    override fun onClick(it: View) {
        // Runs on every click; the clicked view is ignored.
        action.invoke()
    }
}
