package com.cyvilor.youpinapp.util.ext

import com.cyvilor.youpinapp.util.formatWithPattern

/** The same object as com.cyvilor.youpinapp.util.PriceFormatter. */
typealias PriceFormatter = com.cyvilor.youpinapp.util.PriceFormatter

/** "12.00" gives "12", "12.5" gives "12.50". */
fun formatPrice(price: Any?): String = com.cyvilor.youpinapp.util.formatPrice(price)

/** Up to two decimals, trailing zeros dropped: 2.50 gives "2.5", 3.0 gives "3". */
fun formatter(value: Any?): String = formatWithPattern(value)

fun Any?.formatNumber(): String = formatWithPattern(this)

fun Any?.priceFormat(): String = formatWithPattern(this)

fun Any?.toPrice(): String = formatWithPattern(this)

fun Any?.toPriceString(): String = formatWithPattern(this)

fun Any?.toPriceText(): String = formatWithPattern(this)

fun Any?.formatCountInternal(): String = formatWithPattern(this)

fun Any?.toPlainNumber(): String = formatWithPattern(this)

object NumberExt {
    @JvmStatic
    fun toBubbleText(count: Any?): String = formatWithPattern(count)
}

/** The value as a short number text, e.g. a discount of 8.50 gives "8.5". */
@Suppress("FunctionName")
fun Number.PriceFormatter(): String = formatWithPattern(this)
