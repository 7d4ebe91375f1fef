/*
 * Receives the bitmap that Glide loads, shows it in the activity's ivBanner view, and passes it to
 * saveBanner with the ad image URL, or an empty string if that is null. The consumer's advertising
 * must be non-null.
 */
package com.cyvilor.youpinapp.ui.advertising

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.cyvilor.youpinapp.R

internal class BannerTarget(private val consumer: PermissionGrantedConsumer): SimpleTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?,
    ) {
        consumer.activity.findViewById<ImageView>(R.id.ivBanner).setImageBitmap(resource)
        consumer.activity.saveBanner(resource, consumer.advertising!!.adImg ?: "")
    }
}
