/*
 * Turns a string into Base64 without line breaks, built from its ISO-8859-1 bytes passed through
 * RC4().encrypt, and returns an empty string if any step throws.
 */
@file:JvmName("AppKt")

package com.cyvilor.youpinapp

import android.util.Base64
import com.cyvilor.youpinapp.util.RC4
import java.nio.charset.Charset

private fun encryptData(data: String): String {
    try {
        val rc = RC4()
        val encryptData = rc.encrypt(data.toByteArray(Charset.forName("ISO-8859-1")))
        return Base64.encodeToString(encryptData, Base64.NO_WRAP)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return ""
}
