/*
 * Provides string helpers for form checks and Base64 conversion. The phone and code checks pair a
 * regex with a length test, and the conversions catch every exception, print it and return null.
 */
package com.cyvilor.youpinapp.util.ext

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.regex.Pattern

/**
 * 检测手机号码是否合理
 *
 * @return 合理-true,不合理-false
 */
fun String.checkPhone(): Boolean {
    //验证手机号
    val regExp = "^((13[0-9])|(15[0-35-9])|(18[0-9])|(17[0-8])|(14[5-9])|(166)|(19[89])|)\\d{8}$"
    val p = Pattern.compile(regExp)
    val m = p.matcher(this)
    // The length test rejects the empty-prefix alternative, so only a three-digit prefix plus
    // eight digits passes: 13812345678 is true, 12345678 is false.
    return (m.matches() && this.length == 11)
}

/**
 * 检查验证码验证码是否合法。
 *
 * @return true-合法，false-不合法
 */
fun String.checkVerficationCode(): Boolean {
    val p = Pattern.compile("[0-9]*")
    // The pattern accepts any run of digits, so the length check decides: 1234 is true, while 12a4
    // and 12345 are false.
    return (this.length == 4 && p.matcher(this).matches())
}

/**
 * 将文件转化为Base64
 *
 * @return 返回Base64字符串，如果出错则返回null
 */
fun String.fileToBase64(): String? {
    var inputStream: InputStream? = null
    var base64: String? = null
    try {
        inputStream = FileInputStream(this)
        // available() sizes the buffer and a single read fills it; count limits encoding to the
        // bytes actually read.
        val buffer = ByteArray(inputStream.available())
        val count = inputStream.read(buffer)
        base64 = Base64.encodeToString(buffer, 0, count, Base64.DEFAULT)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        if (inputStream != null) {
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }
    return base64
}

fun String.ellipsizeEnd(length: Int): String {
    return if (this.length > length) {
        // The cut counts characters before adding the suffix: abcdef with 3 gives abc..., and abc
        // with 3 stays abc.
        this.substring(0, length) + "..."
    } else this
}

/**
 * Base64转Bitmap
 *
 * @receiver String
 * @return Bitmap?
 */
fun String.base64ToBitmap(): Bitmap? {
    var bitmap: Bitmap? = null
    try {
        val baseStr = this.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Expects prefix,payload as in a data URI; without a comma, index 1 throws and null is
        // returned.
        val decodeString = baseStr[1];
        val data = Base64.decode(decodeString, Base64.DEFAULT);
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.size);
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return bitmap
}
