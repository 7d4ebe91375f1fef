/*
 * Binds data for one food-shop card to views the caller supplies: a shop image, name, sales count,
 * distance and location. Each setter writes one view and returns the same holder, so calls chain
 * in any order, e.g. holder.setShopName(n).setSale(3). The image setter passes the ImageView and
 * URL to the shared image loader with an options block, while the text setters write straight to
 * their TextViews.
 */
package com.cyvilor.youpinapp.widget

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderOptions

/**
 * @param goodIndex 商品的索引
 * @param llGoodContainer 商品的容器
 */
class FoodItemGoodViewHolder constructor(
    goodIndex: Int,
    llGoodContainer: View,
    ivGoodImage: ImageView,
    tvShopName: TextView,
    tvSale: TextView,
    tvDistance: TextView,
    tvLocation: TextView
) {

    /**
     * This is the only public view, so callers can reach the whole card container; the other views
     * stay private behind the setters.
     */
    val goodContainer = llGoodContainer

    private val goodImage: ImageView = ivGoodImage

    private val shopNameView: TextView = tvShopName

    private val saleView: TextView = tvSale

    private val distanceView: TextView = tvDistance

    private val locationView: TextView = tvLocation


    fun setGoodImgUrl(imgUrl: String): FoodItemGoodViewHolder {
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(goodImage, imgUrl) {
            b(FastDisplayHelper.dp2px(6))
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            b(true)

            b(App.getInstance(), R.mipmap.icon_chose_food_default)
            a(App.getInstance(), R.mipmap.icon_chose_food_default)
        }
        return this
    }

    fun setShopLocation(shopLocation: String): FoodItemGoodViewHolder {
        locationView.text = shopLocation
        return this
    }

    fun setShopName(shopName: String): FoodItemGoodViewHolder {
        shopNameView.text = shopName
        return this
    }

    @SuppressLint("SetTextI18n")
    fun setSale(sale: Int): FoodItemGoodViewHolder {
        // The count is appended right after the prefix with no separator, so 12 shows as 销量12;
        // this string concatenation is why the lint warning is suppressed.
        saleView.text = "销量$sale"
        return this
    }

    fun setDistance(distanceStr: String): FoodItemGoodViewHolder {
        distanceView.text = distanceStr
        return this
    }

}
