/*
 * Runs the given block whenever the observed String changes, ignoring the value itself.
 */
package com.cyvilor.youpinapp.ui.placeorder

import androidx.lifecycle.Observer

class DineNowTableObserver2<T>(private val placeOrderTableBlock: () -> Unit): Observer<String> {
    override fun onChanged(it: String) {
        placeOrderTableBlock()
    }
}
