package com.cyvilor.youpinapp.util

/** [formatPrice] called on the value: "12.00" gives "12", "12.5" gives "12.50". */
fun Any?.formatPrice(): String = formatPrice(this)
