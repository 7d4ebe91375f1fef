package com.cyvilor.youpinapp.util

import com.cyvilor.youpinapp.data.dto.RemainTimeBean
import com.google.gson.Gson
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

private const val PLAIN_PATTERN = "0.##"

/**
 * A number, or text holding a number, shown with [pattern] ("0.##" when empty): 2.50 gives "2.5",
 * 3.0 gives "3". Null gives "0"; text that is no number is returned as it is.
 */
internal fun formatWithPattern(value: Any?, pattern: String = PLAIN_PATTERN): String {
    val number: BigDecimal = when (value) {
        null -> BigDecimal.ZERO
        is BigDecimal -> value
        is Number -> value.toString().toBigDecimalOrNull() ?: return value.toString()
        else -> value.toString().trim().toBigDecimalOrNull() ?: return value.toString()
    }
    return DecimalFormat(if (pattern.isEmpty()) PLAIN_PATTERN else pattern).format(number)
}

/** [formatPrice] for numbers and nullable text: "12.00" gives "12", "12.5" gives "12.50". */
fun formatPrice(price: Any?): String = formatPrice(price?.toString() ?: "")

fun formatDecimal(value: Any?, pattern: String): String = formatWithPattern(value, pattern)

fun formatNumber(value: Any?, pattern: String): String = formatWithPattern(value, pattern)

/** Milliseconds since the epoch as a date text in [pattern]. */
fun Long.formatDate(pattern: String): String = SimpleDateFormat(pattern).format(Date(this))

/** Milliseconds since the epoch as a time text in [pattern], e.g. "HH:mm". */
fun formatTime(millis: Long, pattern: String): String = millis.formatDate(pattern)

/**
 * Time left from [now] to [end] (both in milliseconds) as two-digit hour, minute and second; a
 * past end gives zeros. Hours are not capped at 24.
 */
fun getRemainTime(now: Long, end: Long): RemainTimeBean {
    val seconds = ((end - now) / 1000).coerceAtLeast(0)
    return RemainTimeBean(
        String.format("%02d", seconds / 3600),
        String.format("%02d", seconds % 3600 / 60),
        String.format("%02d", seconds % 60)
    )
}

fun remainTime(now: Long, end: Long): RemainTimeBean = getRemainTime(now, end)

fun Any.toJson(): String = Gson().toJson(this)

object GsonUtils {
    @JvmStatic
    fun toJson(any: Any?): String = Gson().toJson(any)
}

object NumberFormatUtils {
    @JvmStatic
    fun formatAmount(amount: Any?): String = formatWithPattern(amount)

    @JvmStatic
    fun formatNumber(value: Any?, pattern: String): String = formatWithPattern(value, pattern)
}

/**
 * Price and number texts for the screens, plus the copy-to-clipboard and login checks the same
 * callers reach through it.
 */
object PriceFormatter {

    @JvmStatic
    fun getInstance(): PriceFormatter = this

    @JvmStatic
    fun init(): PriceFormatter = this

    @JvmStatic
    fun initClipboard(): PriceFormatter = this

    @JvmStatic
    fun prepareClipboard(): PriceFormatter = this

    @JvmStatic
    fun getIntegralFormatter(): PriceFormatter = this

    /** "12.00" gives "12", "12.5" gives "12.50". */
    @JvmStatic
    fun formatPrice(price: Any?): String = com.cyvilor.youpinapp.util.formatPrice(price)

    @JvmStatic
    fun formatPrice(price: Any?, pattern: String): String = formatWithPattern(price, pattern)

    @JvmStatic
    fun b(price: Any?): String = formatPrice(price)

    /** Up to two decimals, trailing zeros dropped: 2.50 gives "2.5", 3.0 gives "3". */
    @JvmStatic
    fun format(value: Any?): String = formatWithPattern(value)

    @JvmStatic
    fun format(value: Any?, pattern: String): String = formatWithPattern(value, pattern)

    @JvmStatic
    fun formatNumber(value: Any?, pattern: String): String = formatWithPattern(value, pattern)

    @JvmStatic
    fun isLogin(): Boolean = com.cyvilor.youpinapp.util.isLogin()

    @JvmStatic
    fun isLoggedIn(): Boolean = com.cyvilor.youpinapp.util.isLogin()

    @JvmStatic
    fun copyToClipboard(text: String) = copyTextToClipboard(text)

    @JvmStatic
    fun copyText(text: String) = copyTextToClipboard(text)

    @JvmStatic
    fun copyToPasteboard(text: String) = copyTextToClipboard(text)

    @JvmStatic
    fun setClipBoard(text: String) = copyTextToClipboard(text)

    @JvmStatic
    fun formatCopyPrice(text: String) = copyTextToClipboard(text)

    @JvmStatic
    fun runAction(action: () -> Unit) = action()
}
