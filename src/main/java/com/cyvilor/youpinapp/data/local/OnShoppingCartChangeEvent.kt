/*
 * Turns a String LiveData observer into cart callbacks: a good id reports a changed good, and null
 * reports a cleared cart.
 */
package com.cyvilor.youpinapp.data.local

import androidx.lifecycle.Observer

interface OnShoppingCartChangeEvent : Observer<String> {

    fun onShoppingCartChanged(goodId: String)

    fun onShoppingCartClear(){}

    override fun onChanged(value: String?) {
        value?.let {
            onShoppingCartChanged(value)
        } ?: onShoppingCartClear()
    }
}
