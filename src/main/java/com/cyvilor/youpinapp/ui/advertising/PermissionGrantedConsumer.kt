/*
 * Shows the splash banner once a permission result arrives. When permission is granted, it
 * searches the cache directory for files whose names contain the image's cache name and shows
 * them. If none match, it loads the image through BannerTarget, which also saves it. When
 * permission is denied, Glide loads the image straight into the view without saving it. A present
 * ad is tracked twice.
 */
package com.cyvilor.youpinapp.ui.advertising

import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.TrackEvent
import com.cyvilor.youpinapp.data.dto.Advertising
import com.cyvilor.youpinapp.util.ImageCacheUtil
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import io.reactivex.functions.Consumer
import java.io.File
import java.io.FileInputStream

internal class PermissionGrantedConsumer(
    val activity: AdvertisingActivity,
    val advertising: Advertising?,
) : Consumer<Boolean> {

    override fun accept(granted: Boolean) {
        if (granted) {
            val cacheFile = activity.cacheDir
            val bannerUrl = ImageCacheUtil.cacheName(advertising?.adImg ?: "") ?: ""
            var hasCache = false

            // 先从缓存目录中查找已保存的广告图
            cacheFile?.apply {
                if (list()?.isNotEmpty() == true) {
                    for (name in list() ?: arrayOf()) {
                        // Each matching file is decoded and shown in turn, so the last match stays
                        // visible; an empty cache name matches every file.
                        if (name.contains(bannerUrl)) {
                            Log.e("cache", name)
                            val bitmap = FileInputStream(File(cacheFile, name).absolutePath).use {
                                NBSBitmapFactoryInstrumentation.decodeStream(it)
                            }

                            activity.findViewById<ImageView>(R.id.ivBanner).setImageBitmap(bitmap)
                            hasCache = true
                        }
                    }
                }
            }

            Log.e("cache", "false")
            if (!hasCache) {
                cacheFile.delete()
                Glide.with(activity).asBitmap().load(advertising?.adImg).into(BannerTarget(this))
            }
        } else {
            Glide.with(activity).load(advertising?.adImg).into(activity.findViewById<ImageView>(R.id.ivBanner))
        }

        if (advertising != null) {
            val event = TrackEvent("screen_pv", advertising = "7", advertising_id = advertising.id ?: "")
            activity.tracker.track(
                event
            )
            activity.tracker.track(
                event.apply { this.eventType = "screen_uv" }
            )
        }
    }
}
