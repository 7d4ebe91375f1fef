package com.cyvilor.youpinapp.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets a number be typed with at most [maxIntegerLength] digits before the point and
 * [maxDecimalLength] after it; an edit that would break this is dropped.
 */
class DecimalInputFilter(private val maxIntegerLength: Int, private val maxDecimalLength: Int) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString()
        if (result.isEmpty()) return null
        val parts = result.split(".")
        val valid = parts.size <= 2 &&
            result.all { it.isDigit() || it == '.' } &&
            parts[0].length <= maxIntegerLength &&
            (parts.size == 1 || (maxDecimalLength > 0 && parts[1].length <= maxDecimalLength))
        return if (valid) null else ""
    }
}
