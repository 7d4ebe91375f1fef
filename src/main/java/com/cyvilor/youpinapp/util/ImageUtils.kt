package com.cyvilor.youpinapp.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.util.FastDisplayHelper

object ImageUtils {

    /** The drawable sized [sizeDp] × [sizeDp] dp, ready for setCompoundDrawables. */
    @JvmStatic
    fun getDrawable(context: Context?, resId: Int, sizeDp: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(context ?: Fast4Android.CONTEXT, resId) ?: return null
        val size = FastDisplayHelper.dp2px(sizeDp)
        drawable.setBounds(0, 0, size, size)
        return drawable
    }
}

object ImageCacheUtil {

    /** The name an image from [url] is cached under (the last part of its path); null for no url. */
    @JvmStatic
    fun cacheName(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        return url.substringBefore('?').substringAfterLast('/').ifEmpty { null }
    }
}
