/*
 * Binds shop rows in a takeaway-style list. Each ShopItem row first gets its shared content (logo,
 * fees, name, sales and times). It then gets a closed or open styling chosen by the item's type,
 * and finally a row of activity labels in a FlowLayout. Types 2, 3 and 4 take the grey closed
 * styling, each with its own reason string; every other type, including 1, takes the open styling.
 * Label expansion is stored on the ShopItem as isExpand, toggled by a listener set once per holder
 * in onCreateViewHolder and applied by updateExpandIcon after each label measure. updateCartCount
 * lets callers change the cart bubble without a full rebind.
 */
package com.cyvilor.youpinapp.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ObservableList as n
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.ShopItem
import com.cyvilor.youpinapp.util.NumberFormatUtils
import com.cyvilor.youpinapp.util.ext.PriceFormatter
import com.cyvilor.youpinapp.util.ext.setImageResource
import com.cyvilor.youpinapp.util.ext.setTextColor
import com.cyvilor.youpinapp.widget.FlowLayout
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.b
import io.github.evnevan.pomelo.pager.adapter.d

/**
 * The list goes to the superclass and is also kept as items, so the click handler can look up the
 * current item by position.
 */
open class ConvenientAdapter(list: n<Any>) : b<Any>(list, 529) {

    val items = list

    /**
     * Items that are not ShopItem are skipped entirely, so only shop entries get bound content.
     */
    override fun a(holder: d, item: Any, position: Int) {
        (item as? ShopItem)?.let {
            bindShopContent(holder, it)
            val entity = item as ShopItem
            // Order matters: bindShopContent runs first, and the styling branch then passes its
            // own values for views it already set, such as tvCloseReason. Example: type 3 takes
            // the second branch with the delivery-range reason and false for tvCloseMark, while
            // types 2 and 4 pass true.
            when (entity.type) {
                2 -> {
                    val color = Color.parseColor("#CCCCCC")
                    bindClosedStyle(holder, color, entity)
                    holder.a(R.id.tvCloseReason, "不在营业时间")
                    holder.a(R.id.tvCloseMark, true)
                    bindActivityTags(holder, entity, Color.parseColor("#CCCCCC"), R.drawable.shape_takeaway_label_close_bg)
                }
                3 -> {
                    val color = Color.parseColor("#CCCCCC")
                    bindClosedStyle(holder, color, entity)
                    holder.a(R.id.tvCloseReason, "不在配送范围")
                    holder.a(R.id.tvCloseMark, false)
                    bindActivityTags(holder, entity, Color.parseColor("#CCCCCC"), R.drawable.shape_takeaway_label_close_bg)
                }
                // Type 4 relies on the labels built inside bindClosedStyle, with its grey colour
                // and close background.
                4 -> {
                    val color = Color.parseColor("#CCCCCC")
                    bindClosedStyle(holder, color, entity)
                    holder.a(R.id.tvCloseReason, "店铺歇业中")
                    holder.a(R.id.tvCloseMark, true)
                }
                //营业中
                else -> {
                    // Any type other than 2, 3 or 4 lands here, including 1 and unexpected values;
                    // #666666 goes to the secondary texts while bindOpenStyle gives the shop name
                    // a darker colour.
                    val color = Color.parseColor("#666666")
                    holder.a(R.id.tvCloseMark, false)
                    bindOpenStyle(holder, color, entity)
                    bindActivityTags(holder, entity, Color.parseColor("#F75349"), R.drawable.shape_takeaway_label_normal_bg)
                }
            }
        }
    }

    private fun bindShopContent(holder: d, entity: ShopItem) {
        // Passes type != 1 for tvCloseReason as a first state; the style branch later passes its
        // own value for the same view.
        holder.a(R.id.tvCloseReason, entity.type != 1)
        // dp2px turns 4dp into pixels for the loader options, and the same default mipmap is
        // passed to two option calls.
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.b(R.id.ivShopImage), entity.shopLogo) {
            b(io.github.evnevan.base.util.FastDisplayHelper.dp2px(4))
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            b(true)
            a(1f)
            a(Color.parseColor("#D9D9D9"))
            b(App.instance, R.mipmap.icon_takeaway_list_default)
            a(App.instance, R.mipmap.icon_takeaway_list_default)
        }

        // deliveryCost is a string, so a blank or non-numeric value becomes 0f and gets the same
        // label as free delivery. Example: "0.00" and "abc" both give 0f and the 免配送费 text, while
        // "3.5" takes the else branch.
        val deliveryCost = entity.deliveryCost.toFloatOrNull() ?: 0f
        if (deliveryCost == 0f) {
            holder.a(R.id.tvDeliveryCost, "免配送费")
        } else {
            holder.a(R.id.tvDeliveryCost, "配送¥${NumberFormatUtils.formatNumber(entity.deliveryCost, "0.##")}")
        }

        holder.a(R.id.tvShopName, entity.shopName)
        holder.a(R.id.tvScale, "销量${entity.monthSales}")
        holder.a(R.id.tvDeliveryTime, "${entity.needTime}分钟")
        holder.a(R.id.tvStartDeliveryPrice, "起送¥${entity.startDeliveryPrice}")
        holder.a(R.id.tvDeliveryDistance, entity.distance)
        holder.a(R.id.ivPoint, entity.isCmt == 1)
        // showTime is true when there is no start delivery time, so both subscribe views receive
        // false in that case. The text call that follows falls back to an empty string for null.
        val showTime = entity.startDeliveryTime.isNullOrEmpty()
        holder.a(R.id.tvSubscribeIcon, !showTime)
        holder.a(R.id.tvSubscribeDeliveryTime, !showTime)
        holder.a(R.id.tvSubscribeDeliveryTime, entity.startDeliveryTime ?: "")
    }

    /**
     * Reads rowsCount after the measure in bindActivityTags, so it must run after the labels are
     * measured. With more than one row the icon is visible, and isExpand chooses between unlimited
     * rows with the icon turned 180 degrees or a single row with no rotation. With one row or
     * none, the icon is gone.
     */
    private fun updateExpandIcon(holder: d, item: ShopItem) {
        val layoutLabels = holder.a(R.id.layoutLabels) as FlowLayout
        if (layoutLabels.rowsCount > 1) {
            holder.b(R.id.ivExpandIcon).visibility = View.VISIBLE
            if (item.isExpand) {
                layoutLabels.maxRows = Int.MAX_VALUE
                holder.b(R.id.ivExpandIcon).rotation = 180f
            } else {
                layoutLabels.maxRows = 1
                holder.b(R.id.ivExpandIcon).rotation = 0f
            }
        } else {
            holder.b(R.id.ivExpandIcon).visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindActivityTags(holder: d, item: ShopItem, color: Int, background: Int) {
        val layoutLabels = holder.a(R.id.layoutLabels) as FlowLayout
        layoutLabels.removeAllViews()
        item.activity?.forEach {
            layoutLabels.addView(TextView(holder.itemView.context).also { tv ->
                tv.setTextSize(10f)
                tv.setTextColor(color)
                tv.text = it.name
                val hp = io.github.evnevan.base.util.FastDisplayHelper.dp2px(5)
                tv.setPadding(hp, 0, hp, 0)
                tv.setBackgroundResource(background)
            })
        }

        // screen width minus 154.33dp
        val wms = View.MeasureSpec.makeMeasureSpec(
                (io.github.evnevan.base.util.FastDisplayHelper.getScreenWidth() - io.github.evnevan.base.util.FastDisplayHelper.getDensity() * 154.33f + 0.5f).toInt(),
                View.MeasureSpec.EXACTLY
        )
        // Width is measured EXACTLY and height capped at 20dp, and measure runs right before
        // updateExpandIcon reads rowsCount. The +0.5 rounds the width to the nearest pixel: a
        // 1080px screen at density 3 gives 1080 - 462.99 + 0.5 = 617.51, truncated to 617.
        val hms = View.MeasureSpec.makeMeasureSpec(io.github.evnevan.base.util.FastDisplayHelper.dp2px(20), View.MeasureSpec.AT_MOST)
        layoutLabels.measure(wms, hms)
        updateExpandIcon(holder, item)
    }

    /**
     * The listener is set once per holder rather than on each bind, so it looks up the item at
     * click time through adapterPosition. getOrNull yields null for a position of -1 or one past
     * the end, and the click then does nothing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): d {
        val holder = super.onCreateViewHolder(parent, viewType)
        holder.b(R.id.ivExpandIcon).setOnClickListener {
            val item = items.getOrNull(holder.adapterPosition)
            if (item is ShopItem) {
                // Flipping isExpand on the item rather than the view keeps the state when the row
                // is rebound, because bindActivityTags calls updateExpandIcon with the stored
                // flag.
                item.isExpand = !item.isExpand
                updateExpandIcon(holder, item)
            }
        }
        return holder
    }

    /**
     * Open styling: isCmt takes precedence over isVip for the image mark, and with neither flag
     * false is passed for ivShopImageMark. The cart bubble gets true and a PriceFormatter text
     * only for a positive cartCount.
     */
    private fun bindOpenStyle(holder: d, color: Int, entity: ShopItem) {
        if (entity.isCmt == 1) {
            holder.a(R.id.ivShopImageMark, true)
            (holder.a(R.id.ivShopImageMark) as ImageView).setImageResource(R.mipmap.icon_cmt_index)
            holder.setImageResource(R.id.ivPoint, R.mipmap.icon_give_away)
        } else if (entity.isVip == 1) {
            holder.a(R.id.ivShopImageMark, true)
            (holder.a(R.id.ivShopImageMark) as ImageView).setImageResource(R.mipmap.icon_vip_index)
        } else {
            holder.a(R.id.ivShopImageMark, false)
        }
        holder.setTextColor(R.id.tvShopName, Color.parseColor("#333333"))
        holder.setTextColor(R.id.tvScale, color)
        holder.setTextColor(R.id.tvStartDeliveryPrice, color)
        holder.setTextColor(R.id.tvDeliveryCost, color)
        holder.setTextColor(R.id.tvTrait, Color.parseColor("#FF7B3B"))
        holder.setTextColor(R.id.tvSubscribeDeliveryTime, Color.parseColor("#5B95EC"))
        holder.a(R.id.tvSubscribeIcon, R.drawable.shape_subscribe_time_left_bg_normal)
        holder.a(R.id.tvSubscribeDeliveryTime, R.drawable.shape_subscribe_time_right_bg_normal)
        (holder.c(R.id.tvTrait) as View).setBackgroundColor(Color.parseColor("#FCF0EA"))
        holder.a(R.id.tvCloseReason, false)
        holder.a(R.id.tvDeliveryTime, true)
        holder.a(R.id.tvDeliveryDistance, true)
        holder.setImageResource(R.id.ivPoint, R.mipmap.icon_give_away)
        bindActivityTags(holder, entity, Color.parseColor("#F75349"), R.drawable.shape_takeaway_label_normal_bg)
        holder.a(R.id.tvCloseMark, false)
        val count = entity.cartCount
        if (count > 0) {
            holder.a(R.id.tvShopBubble, true)
            holder.a(R.id.tvShopBubble, PriceFormatter.format(count))
        } else {
            holder.a(R.id.tvShopBubble, false)
        }
    }

    /**
     * Mirrors bindOpenStyle but uses the grey colour for every text and the close variants of the
     * mark and point icons; the VIP mark image is the same in both. It always passes false for
     * tvShopBubble, whatever cartCount holds.
     */
    private fun bindClosedStyle(holder: d, color: Int, entity: ShopItem) {
        if (entity.isCmt == 1) {
            holder.a(R.id.ivShopImageMark, true)
            (holder.a(R.id.ivShopImageMark) as ImageView).setImageResource(R.mipmap.icon_cmt_close)
            holder.setImageResource(R.id.ivPoint, R.mipmap.icon_give_away_h)
        } else if (entity.isVip == 1) {
            holder.a(R.id.ivShopImageMark, true)
            (holder.a(R.id.ivShopImageMark) as ImageView).setImageResource(R.mipmap.icon_vip_index)
        } else {
            holder.a(R.id.ivShopImageMark, false)
        }
        holder.setTextColor(R.id.tvShopName, color)
        holder.setTextColor(R.id.tvScale, color)
        holder.setTextColor(R.id.tvStartDeliveryPrice, color)
        holder.setTextColor(R.id.tvDeliveryCost, color)
        holder.setTextColor(R.id.tvTrait, color)
        holder.setTextColor(R.id.tvSubscribeDeliveryTime, color)
        holder.a(R.id.tvSubscribeIcon, R.drawable.shape_subscribe_time_left_bg_close)
        holder.a(R.id.tvSubscribeDeliveryTime, R.drawable.shape_subscribe_time_right_bg_close)
        (holder.c(R.id.tvTrait) as View).setBackgroundResource(R.drawable.shape_trait_bg_gray)
        holder.a(R.id.tvCloseReason, true)
        holder.a(R.id.tvDeliveryTime, false)
        holder.a(R.id.tvDeliveryDistance, false)
        holder.setImageResource(R.id.ivPoint, R.mipmap.icon_give_away_h)
        bindActivityTags(holder, entity, color, R.drawable.shape_takeaway_label_close_bg)
        holder.a(R.id.tvShopBubble, false)
    }

    /**
     * Writes the count onto the entity first, so a later rebind through bindOpenStyle gives the
     * same bubble; a zero or negative count passes false for the bubble.
     */
    fun updateCartCount(holder: d, entity: ShopItem, count: Float) {
        entity.cartCount = count
        if (count > 0) {
            holder.a(R.id.tvShopBubble, true)
            holder.a(R.id.tvShopBubble, PriceFormatter.format(count))
        } else {
            holder.a(R.id.tvShopBubble, false)
        }
    }

    /**
     * Every view type uses the same row layout.
     */
    override fun b(parent: ViewGroup, viewType: Int): Int {
        return R.layout.home_convenience_item
    }
}
