package com.cyvilor.youpinapp.module.retail.adapter

/** The goods added to a dine-in order, shown as the confirmation's goods are. */
typealias AddShoppingCartAdapter = RetailConfirmGoodsAdapter
