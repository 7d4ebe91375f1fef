package com.cyvilor.youpinapp.util.ext

import android.content.Context
import android.graphics.Bitmap
import com.google.gson.JsonObject

/* Other names of the helpers in StringExt.kt and ContextExt.kt, as callers write them. */

/** The file at this path as Base64 (null when it can't be read). */
fun String.encodeBase64(): String? = fileToBase64()

fun String.toBase64(): String? = fileToBase64()

fun imageToBase64(path: String): String? = path.fileToBase64()

/** A "data:...;base64,<data>" text as a Bitmap (null when it can't be decoded). */
fun String.decodeBase64ToBitmap(): Bitmap? = base64ToBitmap()

fun String.toBitmap(): Bitmap? = base64ToBitmap()

fun String.ellipsize(length: Int): String = ellipsizeEnd(length)

fun truncate(text: String, length: Int): String = text.ellipsizeEnd(length)

fun Context.getVersionName(): String = versionName()

fun versionName(context: Context): String = context.versionName()

fun showUpdate(activity: android.app.Activity, bean: com.cyvilor.youpinapp.data.dto.VersionCheckBean) = activity.showUpdate(bean)

/** The value under [key] as text, "" when absent or null. */
fun JsonObject.optString(key: String): String {
    val element = get(key)
    return if (element == null || element.isJsonNull) "" else element.asString
}

/** The value under [key] as a number, 0 when absent, null or not a number. */
fun JsonObject.optLong(key: String): Long {
    val element = get(key)
    return if (element == null || element.isJsonNull) 0L else element.asString.toLongOrNull() ?: 0L
}
