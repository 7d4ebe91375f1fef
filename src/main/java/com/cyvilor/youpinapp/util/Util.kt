package com.cyvilor.youpinapp.util

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date

object Util {

    /** The bitmap as PNG bytes (e.g. a WeChat share thumbnail); [needRecycle] frees it afterwards. */
    @JvmStatic
    fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }
        val result = output.toByteArray()
        output.close()
        return result
    }

    /** Yuan to fen: "12.5" gives "1250". Null or non-numeric text gives "0". */
    @JvmStatic
    fun changeY2F(amount: String?): String {
        val yuan = amount?.trim()?.toBigDecimalOrNull() ?: return "0"
        return yuan.multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toPlainString()
    }

    /** Fen to yuan with two decimals: "1250" gives "12.50". Null or non-numeric text gives "0.00". */
    @JvmStatic
    fun changeF2Y(amount: String?): String {
        val fen = amount?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        return fen.divide(BigDecimal(100), 2, RoundingMode.HALF_UP).toPlainString()
    }

    /** A price with exactly two decimals: 9.9 gives "9.90". */
    @JvmStatic
    fun formatPricePrecise2(price: Any?): String {
        val value = price?.toString()?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString()
    }

    /** Epoch seconds (as text) formatted with [pattern]; text that is no number is returned as it is. */
    @JvmStatic
    fun getFormatDate(seconds: String?, pattern: String): String {
        val value = seconds?.trim()?.toLongOrNull() ?: return seconds ?: ""
        return SimpleDateFormat(pattern).format(Date(value * 1000))
    }
}
