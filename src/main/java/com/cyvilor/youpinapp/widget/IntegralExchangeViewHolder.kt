/*
 * Binds one points-exchange item, a product image and its points label, to views the caller
 * supplies. Both setters return the holder so calls chain. The points text is shown exactly as
 * passed in, and the image goes to the shared image loader with an options block.
 */
package com.cyvilor.youpinapp.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderOptions

/**
 * @param goodIndex 商品的索引
 * @param llGoodContainer 商品的容器
 */
class IntegralExchangeViewHolder constructor(
    goodIndex: Int,
    llGoodContainer: View,
    ivGoodImage: ImageView,
    tvGoodIntegral: TextView
) {

    /**
     * This is public so callers can reach the whole item container; the image and label stay
     * private behind the setters.
     */
    val goodContainer = llGoodContainer

    private val goodImage: ImageView = ivGoodImage

    private val integralView: TextView = tvGoodIntegral

    fun setGoodIntegral(goodIntegral: String): IntegralExchangeViewHolder {
        integralView.text = goodIntegral
        return this
    }

    fun setGoodImgUrl(imgUrl: String): IntegralExchangeViewHolder {
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(goodImage, imgUrl) {

            e(FastDisplayHelper.dp2px(6))
            f(FastDisplayHelper.dp2px(6))
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            b(true)

        }
        return this
    }

}
