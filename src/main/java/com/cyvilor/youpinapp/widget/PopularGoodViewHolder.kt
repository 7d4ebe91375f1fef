/*
 * Holds the views of one recommendation slot and fills them through setters that each return the
 * holder, so calls chain in one expression. The line price view gets the strike-through flag once
 * at construction, keeping any flags it already had. The image loads asynchronously through
 * ImageLoaderManager, while the text setters apply at once.
 */
package com.cyvilor.youpinapp.widget

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pineapple.ImageLoaderOptions

/**
 * One good slot of a popular-recommend row: image, name, sale price, struck-through line price and
 * the points it gives.
 */
class PopularGoodViewHolder(
    var goodIndex: Int,
    var containerView: View,
    var ivGoodImage: ImageView,
    var tvGoodName: TextView,
    var tvGoodSalePrice: TextView,
    var tvGoodOriginPrice: TextView,
    var tvIntegral: TextView
) {
    init {
        tvGoodOriginPrice.paint.flags = tvGoodOriginPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    fun loadGoodImage(imgUrl: String): PopularGoodViewHolder {
        ImageLoaderManager.getInstance()
            .showImageView(ivGoodImage, imgUrl) {
                // Corners are rounded by 4 dp, the image is center-cropped, and the view is sized
                // from the image.
                radius = FastDisplayHelper.dp2px(4)
                scaleType = ImageLoaderOptions.ScaleType.CENTER_CROP
                setByImageSize = true
            }
        return this
    }

    fun setGoodName(name: String): PopularGoodViewHolder {
        tvGoodName.text = name
        return this
    }

    fun setActualPrice(price: String): PopularGoodViewHolder {
        tvGoodSalePrice.text = price
        return this
    }

    /**
     * With isShow false, the line price is hidden but its text is still replaced.
     */
    fun setLinePrice(price: String, isShow: Boolean = true): PopularGoodViewHolder {
        tvGoodOriginPrice.text = price
        tvGoodOriginPrice.visibility = if (isShow) View.VISIBLE else View.GONE
        return this
    }

    /** Points of 0 or less hide the label. */
    fun setIntegral(integral: Int): PopularGoodViewHolder {
        // The text is written even when hidden, e.g. -3 sets "-3积分" but leaves the label gone.
        tvIntegral.text = "${integral}积分"
        tvIntegral.visibility = if (integral > 0) View.VISIBLE else View.GONE
        return this
    }
}
