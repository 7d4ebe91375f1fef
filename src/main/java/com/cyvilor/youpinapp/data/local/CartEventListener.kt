package com.cyvilor.youpinapp.data.local

import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.data.dto.CartEventBean

/**
 * Listener of a shop's cart. Every event (action 1 add, 2 remove, 3 clear, 999 whole cart put)
 * reaches the one-argument callbacks, which pick the actions they handle; a clear (action 3) also
 * reaches the no-argument callbacks.
 */
interface CartEventListener : Observer<CartEventBean> {

    fun onCartEvent(event: CartEventBean) {}

    fun onCartChanged(event: CartEventBean) {}

    fun onEventReceive(value: CartEventBean) {}

    fun onGoodsEvent(event: CartEventBean) {}

    fun onCartItemChanged(event: CartEventBean) {}

    fun onCartChanged() {}

    fun onCartCleared() {}

    fun observeClearEvent() {}

    fun onDataChange() {}

    override fun onChanged(event: CartEventBean?) {
        event ?: return
        onCartEvent(event)
        onCartChanged(event)
        onEventReceive(event)
        onGoodsEvent(event)
        onCartItemChanged(event)
        if (event.action == ACTION_CLEAR) {
            onCartChanged()
            onCartCleared()
            observeClearEvent()
            onDataChange()
        }
    }

    companion object {
        const val ACTION_CLEAR = 3
    }
}

typealias CartChangeListener = CartEventListener
