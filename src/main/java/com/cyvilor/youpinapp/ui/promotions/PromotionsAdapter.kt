/*
 * Draws each PromotionsList as a shop header followed by one inflated row per discounted good
 * inside llGoods. Holders are reused, so the goods container is emptied and rebuilt on every
 * render. Each good's stock decides which of the two grab views is visible and whether the grab
 * view gets a click listener.
 */
package com.cyvilor.youpinapp.ui.promotions

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.PromotionsList
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * One row per shop with promotions: the shop (tap: [PromotionClickAction]) and its discounted goods
 * (tap: [PromotionItemClickAction], 马上抢: [AddPromotionGood]; sold out shows 已抢光).
 */
class PromotionsAdapter(list: ObservableList<PromotionsList>) : AbstractSubListAdapter<PromotionsList>(list) {

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = R.layout.promotions_item_shop

    override fun render(holder: RecyclerViewHolder, item: PromotionsList, position: Int) {
        val view = holder.itemView
        // Name and distance are shown exactly as the server sends them, with no formatting.
        view.findViewById<TextView>(R.id.tvShopName).text = item.shopName
        view.findViewById<TextView>(R.id.tvDistance).text = item.distance
        view.findViewById<View>(R.id.llShop).setOnClickListener { PromotionClickAction(item) }
        val goods = view.findViewById<LinearLayout>(R.id.llGoods)
        // A recycled holder still holds the previous shop's rows; without this, goods from earlier
        // items would pile up.
        goods.removeAllViews()
        for (good in item.goodsList) {
            // Inflated with attachToRoot false and added at the end of the loop, so the row gets
            // its layout params from llGoods.
            val row = LayoutInflater.from(view.context).inflate(R.layout.layout_item_promotions, goods, false)
            ImageLoaderManager.getInstance().showImageView(row.findViewById(R.id.ivGoodsIcon), good.picture)
            row.findViewById<TextView>(R.id.tvGoodsName).text = good.goodsName
            row.findViewById<TextView>(R.id.tvGoodsDesc).text = good.goodsDesc
            // Prices are shown as given, prefixed with the yuan sign; no rounding is done here.
            row.findViewById<TextView>(R.id.tvGoodsPrice).text = "¥${good.price}"
            row.findViewById<TextView>(R.id.tvLinePrice).apply {
                text = "¥${good.linePrice}"
                // OR keeps the existing paint flags and adds the strike-through that marks the
                // original price.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            // Stock that is blank or not a number counts as 0, so "" or "-" shows 已抢光 while "3"
            // shows the grab view.
            val soldOut = (good.stock.toIntOrNull() ?: 0) <= 0
            row.findViewById<View>(R.id.tvGrab).visibility = if (soldOut) View.GONE else View.VISIBLE
            row.findViewById<View>(R.id.tvGrabDisable).visibility = if (soldOut) View.VISIBLE else View.GONE
            if (!soldOut) {
                // Rows are inflated fresh on every render, so a sold-out row never carries a grab
                // listener left over from another good.
                row.findViewById<View>(R.id.tvGrab).setOnClickListener { AddPromotionGood(good, item.platform) }
            }
            // A tap elsewhere on the row passes the good and the shop's platform to
            // PromotionItemClickAction.
            row.setOnClickListener { PromotionItemClickAction(good, item.platform) }
            goods.addView(row)
        }
    }
}
