/*
 * Shows one retail product's image, name, shop name and price in views supplied by the caller, and
 * strikes through the line-price text once at construction. Each setter writes one view and
 * returns the same holder, so calls chain in any order, e.g.
 * holder.setGoodName(n).setShopName(s).setActualPrice(p).
 */
package com.cyvilor.youpinapp.widget

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderOptions

class RetailItemGoodViewHolder(goodIndex:Int, val llGoodContainer : View, private val ivGoodImage: ImageView, private val tvGoodName: TextView, private val tvActualPrice:TextView, private val tvLinePrice : TextView, private val tvShopName :TextView) {

    init {
        // Adds strike-through to the paint's flags, marking the line price as a crossed-out
        // original.
        tvLinePrice.paint.flags = tvLinePrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Passes the image view and URL to the shared image loader, configuring the load in the
     * trailing block with a 6 dp value converted to pixels, center-crop scaling and the default
     * food icon resource.
     */
    fun setGoodImgUrl(imgUrl: String): RetailItemGoodViewHolder {
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(ivGoodImage, imgUrl) {
            b(FastDisplayHelper.dp2px(6))
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            b(true)
            b(App.getInstance(), R.mipmap.icon_chose_food_default)
            a(App.getInstance(), R.mipmap.icon_chose_food_default)
        }
        return this
    }

    fun setGoodName(goodName : String) : RetailItemGoodViewHolder {
        tvGoodName.text = goodName
        return this
    }

    fun setShopName(shopName : String) : RetailItemGoodViewHolder {
        tvShopName.text = shopName
        return this
    }

    fun setActualPrice(priceStr:String):RetailItemGoodViewHolder{
        tvActualPrice.text = priceStr
        return this
    }
}
