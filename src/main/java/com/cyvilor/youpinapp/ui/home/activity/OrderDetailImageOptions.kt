/*
 * A function object that fills the passed image-loader options in place with one fixed set of
 * values. Its invoke only forwards to applyImageOptions.
 */
package com.cyvilor.youpinapp.ui.home.activity

import android.graphics.Color
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderOptions

/**
 * 给 ImageView 加载图片提供的配置
 */
object OrderDetailImageOptions : Function1<ImageLoaderOptions, Unit> {
    override fun invoke(p1: ImageLoaderOptions) {
        applyImageOptions(p1)
    }

    fun applyImageOptions(p1: ImageLoaderOptions) {
        // The 10 is in dp and is converted to pixels for the current display before it is passed
        // on.
        p1.b(FastDisplayHelper.dp2px(10))
        p1.a(ImageLoaderOptions.ScaleType.CENTER_CROP)
        p1.b(true)
        p1.a(1f)
        p1.a(Color.parseColor("#D9D9D9"))
        // Both calls pass the same default takeaway list icon, resolved through the
        // application-wide context.
        p1.b(App.appContext, R.mipmap.icon_takeaway_list_default)
        p1.a(App.appContext, R.mipmap.icon_takeaway_list_default)
    }
}
