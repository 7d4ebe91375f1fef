/*
 * Formats numbers with at most two decimals and no trailing zeros, so 3.10 gives "3.1".
 */
package com.cyvilor.youpinapp.util.ext

import java.text.DecimalFormat

private val decimalFormat = DecimalFormat("0.##")

fun Double.formatDecimal() = decimalFormat.format(this)
fun Float.formatDecimal() = decimalFormat.format(this.toDouble())
