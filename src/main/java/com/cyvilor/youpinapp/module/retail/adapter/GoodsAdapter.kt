package com.cyvilor.youpinapp.module.retail.adapter

/** The goods of a retail order (first three rows until expanded), as the order pages show them. */
typealias GoodsAdapter = RetailGoodsItemAdapter
