/*
 * Wraps a no-argument function as a LiveData observer of Int values.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function0

internal class OrderIntObserver(
    private val action: Function0<*>) : Observer<Int>
{

    override fun onChanged(map: Int?) {
        // The new value, even null, is ignored.
        action.invoke()
    }
}
