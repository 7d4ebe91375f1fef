/*
 * Holds the views of one product item and fills them through chained setters. Each setter writes
 * to one view and returns this same holder, so calls can be strung together in any order. The
 * constructor strikes through the line-price text once, so later setLinePrice calls only change
 * its text and visibility.
 */
package com.cyvilor.youpinapp.widget

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pineapple.ImageLoaderOptions

class GoodViewHolder(var goodIndex: Int,//商品的位置
                     var llGoodContainer: View,//商品容器
                     var ivGoodImage: ImageView,//商品图片
                     var tvGoodName: TextView,//商品名称
                     var tvActualPrice: TextView,//商品实际价格
                     var tvLinePrice: TextView //商品划线价格
) {
    init {
        // Or-ing keeps every flag the paint already held, so strike-through is
        // added alongside them.
        tvLinePrice.paint.flags = tvLinePrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG//设置中划线
    }

    fun setGoodImgUrl(imgUrl: String): GoodViewHolder {
        // The image request is handed to the shared loader, with options set in the trailing
        // block: corner radius from dp2px(4), centre-crop scaling and setByImageSize.
        ImageLoaderManager.getInstance()
                .showImageView(ivGoodImage, imgUrl) {
                    radius = FastDisplayHelper.dp2px(4)
                    scaleType = ImageLoaderOptions.ScaleType.CENTER_CROP
                    setByImageSize = true
                }
        return this
    }

    fun setGoodName(goodNameStr: String): GoodViewHolder {
        tvGoodName.text = goodNameStr
        return this
    }

    fun setActualPrice(priceStr: String): GoodViewHolder {
        tvActualPrice.text = priceStr
        return this
    }

    /**
     * isShow defaults to true. The text is written even when the view is hidden. GONE also frees
     * the view's layout space, unlike INVISIBLE.
     */
    fun setLinePrice(linePriceStr: String,isShow:Boolean = true): GoodViewHolder {
        tvLinePrice.text = linePriceStr
        if(isShow){
            tvLinePrice.visibility= View.VISIBLE
        }else{
            tvLinePrice.visibility= View.GONE
        }
        return this
    }
}
