package com.cyvilor.youpinapp.ui.order.orderdetail

/** The order detail screen under the name the newer callers import; it is ui.order.OrderDetailActivity. */
typealias OrderDetailActivity = com.cyvilor.youpinapp.ui.order.OrderDetailActivity
