/*
 * Image option block that sets a 6 dp corner radius, converted to pixels; it is passed in when the
 * shop logo loads.
 */
package com.cyvilor.youpinapp.ui.placeorder

import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderOptions

internal object RoundedImageOptions : (ImageLoaderOptions) -> Unit {
    override fun invoke(showImageView: ImageLoaderOptions) {
        showImageView.setRadius(FastDisplayHelper.dp2px(6))
    }
}
