package com.cyvilor.youpinapp.module.retail.adapter

/** The dine-in cart list shows its lines as the store's cart list does. */
typealias RetailDinePlaceOrderAdapter = CartListAdapter
