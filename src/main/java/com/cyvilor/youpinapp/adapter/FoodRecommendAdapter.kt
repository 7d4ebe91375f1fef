/*
 * Binds FoodRecommendBean entries from an ObservableList into food_recommend_item cards, filling
 * shop, dish, sales, delivery, price, discount, distance and time views from the bean at each
 * position. Two sizes, 10 dp and 4 dp, are converted to pixels once per adapter and reused in the
 * goods and shop image loads. The price cell is a spanned string whose shape depends on whether a
 * separate active price applies.
 */
package com.cyvilor.youpinapp.adapter

import android.graphics.Color
import android.view.ViewGroup

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.FoodRecommendBean
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.formatter

import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.d

/**
 * desc : 美食推荐适配器
 */
class FoodRecommendAdapter(
    val dataList: androidx.databinding.ObservableList<FoodRecommendBean>
) : io.github.evnevan.pomelo.pager.adapter.b<FoodRecommendBean>(list = dataList, itemView = io.github.evnevan.pomelo.g.a()) {
    override fun b(parent: ViewGroup, viewType: Int): Int = R.layout.food_recommend_item

    /**
     * Computed once at construction, so each bind reuses the pixel values instead of converting
     * again.
     */
    private val spacingLarge = FastDisplayHelper.dp2px(10).toFloat()
    private val spacingSmall = FastDisplayHelper.dp2px(4).toFloat()

    override fun a(holder: d, item: FoodRecommendBean, position: Int) {
        // Shows, for example, "Shop(Branch)" when subShopName is non-empty, else shopName alone.
        holder.a(R.id.tvShopName, if (item.subShopName.length > 0) "${item.shopName}(${item.subShopName})" else item.shopName)

        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.a(R.id.ivGoodsLogo), item.goodsLogo) {
            e(spacingLarge)
            f(spacingLarge)
            a(0)
        }
        holder.a(R.id.tvFoodName,item.goodsName)
        holder.a(R.id.tvSale,"销量${item.sale}")

        //配送费
        val deliveryCost = item.deliveryCost?.toFloatOrNull() ?: 0f
        holder.a(R.id.tvDeliveryCost, if (deliveryCost == 0f) "免配送费" else "配送¥${formatter(deliveryCost)}")
        holder.a(R.id.tvStartDeliveryPrice,"起送¥${formatter(item.startDeliveryCost)}")

        //价格
        val priceStr = if (item.actPrice > 0 && item.actPrice != item.goodsPrice) {
            SpanUtils(io.github.evnevan.base.Fast4Android.CONTEXT).apply {
                append("¥${formatter(item.actPrice)}")
                setForegroundColor(Color.parseColor("#F54D4B"))
                setBold()
                append(" ¥${formatter(item.goodsPrice)}")
                setForegroundColor(Color.parseColor("#999999"))
                setFontSize(12,true)
                setStrikethrough()
            }.create()
        } else {
            SpanUtils(io.github.evnevan.base.Fast4Android.CONTEXT).apply {
                append("¥${formatter(item.goodsPrice)}")
                setForegroundColor(Color.parseColor("#F54D4B"))
                setBold()
            }.create()
        }

        holder.a(R.id.tvGoodPrice,priceStr)

        holder.a(R.id.tvDiscount,"${formatter(item.discount)}折")

        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.a(R.id.ivShopIcon), item.shopLogo) {
            b(spacingSmall)
            a(0)
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
        }

        holder.a(R.id.tvDistance,item.distance)
        holder.a(R.id.tvDeliveryTime,"${item.needTime}分钟")

    }
}
