/*
 * Binds takeaway shop entries from an observable list into rows of one layout, styling each row as
 * open or closed according to the item's type. Each bind first fills the shared content, then
 * applies one of two styles that set colors and icons. Both styles rebuild the activity labels in
 * a flow layout. After those labels are laid out, and again whenever the expand icon is clicked,
 * the expand flag stored on the ShopItem decides how many label rows show and which way the icon
 * turns. Because the flag lives on the item rather than the row, it survives row recycling.
 */
package com.cyvilor.youpinapp.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.ShopItem
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.ext.NumberExt
import com.cyvilor.youpinapp.util.ext.ViewExt
import com.cyvilor.youpinapp.widget.FlowLayout
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.a
import io.github.evnevan.pomelo.pager.adapter.d

/**
 * dataList holds Any, so entries that are not ShopItem are skipped both when binding and when the
 * expand icon is clicked.
 */
class RetailTakeawayListAdapter(val dataList:ObservableList<Any>) : a(0) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): d {
        val vh = super.onCreateViewHolder(parent, viewType)
        // The listener is attached once per holder and reads the position only when clicked, so it
        // follows whichever item the holder is bound to at that moment.
        vh.b(R.id.ivExpandIcon).setOnClickListener {
            // getOrNull returns null for an out-of-range position such as -1, and the safe cast
            // returns null for non-ShopItem entries; in either case the click does nothing.
            val data = dataList.getOrNull(vh.adapterPosition) as? ShopItem
            if (data != null) {
                data.isExpand = !data.isExpand
                updateExpandIcon(vh,data)
            }
        }

        return vh
    }

    override fun b(parent: ViewGroup, viewType: Int): Int {
        // The same layout is returned whatever the viewType is.
        return R.layout.home_takeaway_item_copy
    }

    override fun b(vh: d, position: Int) {
        val data = dataList[position]
        if (data is ShopItem) {

            showItemContent(vh,data)

            // Type 1 takes the open style. Type 3 and every other value take the closed style with
            // a gray color. They differ only in the flag passed for tvCloseMark and the reason
            // string: type 3 passes false, while type 2, for example, goes to the else branch and
            // passes true.
            when (data.type) {
                3 -> {
                    //不在配送范围
                    applyClosedStyle(vh, Color.parseColor("#CCCCCC"),data)
                    vh.a(R.id.tvCloseMark, false)
                    vh.a(R.id.tvCloseReason, "\u4e0d\u5728\u914d\u9001\u8303\u56f4")
                }
                1 -> //营业中
                    applyOpenStyle(vh, Color.parseColor("#666666"),data)
                else -> {
                    //不在营业时间
                    applyClosedStyle(vh, Color.parseColor("#CCCCCC"),data)
                    vh.a(R.id.tvCloseMark, true)
                    vh.a(R.id.tvCloseReason, "\u4e0d\u5728\u8425\u4e1a\u65f6\u95f4")
                }
            }
        }
    }

    /**
     * The shop name gets a darker color than the caller's textColor, and the trait and activity
     * labels get their own accent colors instead of textColor.
     */
    private fun applyOpenStyle(vh: d, textColor: Int,shopItem: ShopItem) {
        ViewExt.setTextColor(vh, R.id.tvShopName, Color.parseColor("#333333"))
        ViewExt.setTextColor(vh, R.id.tvShopScope, textColor)
        ViewExt.setTextColor(vh, R.id.tvScale, textColor)
        ViewExt.setTextColor(vh, R.id.tvStartDeliveryPrice, textColor)
        ViewExt.setTextColor(vh, R.id.tvDeliveryPrice, textColor)
        ViewExt.setTextColor(vh, R.id.tvTrait, Color.parseColor("#FF7B3B"))
        ViewExt.setTextColor(vh, R.id.tvShopCatery, textColor)

        vh.c(R.id.tvTrait).setBackgroundColor(Color.parseColor("#FCF0EA"))
        vh.a(R.id.tvCloseReason, false)
        vh.a(R.id.tvDeliveryTime, true)
        vh.a(R.id.tvDeliveryDistance, true)


        ViewExt.setImageResource(vh, R.id.ivStarIcon, R.mipmap.icon_score_star_light)
        // mutate() keeps the tint from spreading to other rows, since drawables loaded from the
        // same resource share state.
        vh.b(R.id.ivIconHouse).drawable?.mutate()?.setTint(textColor)
        ViewExt.setImageResource(vh, R.id.ivPoint, R.mipmap.icon_give_away)

        bindActivities(vh,shopItem, Color.parseColor("#F75349"),R.drawable.shape_takeaway_label_normal_bg)

        vh.a(R.id.tvCloseMark, false)

        // A count of zero or less takes the else branch. A positive count sets both the flag and
        // the text on tvShopBubble.
        if (shopItem.cartCount > 0) {
            vh.a(R.id.tvShopBubble, true)
            vh.a(R.id.tvShopBubble, NumberExt.toBubbleText(shopItem.cartCount))
        } else {
            vh.a(R.id.tvShopBubble, false)
        }
    }

    /**
     * Every text, including the shop name and trait, uses the single textColor passed by the
     * caller, and the activity labels use it as well.
     */
    private fun applyClosedStyle(vh: d, textColor: Int,shopItem: ShopItem) {
        ViewExt.setTextColor(vh, R.id.tvShopName, textColor)
        ViewExt.setTextColor(vh, R.id.tvShopScope, textColor)
        ViewExt.setTextColor(vh, R.id.tvScale, textColor)
        ViewExt.setTextColor(vh, R.id.tvStartDeliveryPrice, textColor)
        ViewExt.setTextColor(vh, R.id.tvDeliveryPrice, textColor)
        ViewExt.setTextColor(vh, R.id.tvTrait, textColor)
        ViewExt.setTextColor(vh, R.id.tvShopCatery, textColor)

        vh.c(R.id.tvTrait).setBackgroundResource(R.drawable.shape_trait_bg_gray)
        vh.a(R.id.tvCloseReason, true)
        vh.a(R.id.tvDeliveryTime, false)
        vh.a(R.id.tvDeliveryDistance, false)

        ViewExt.setImageResource(vh, R.id.ivStarIcon, R.drawable.icon_star_normal)
        vh.b(R.id.ivIconHouse).drawable?.mutate()?.setTint(textColor)
        ViewExt.setImageResource(vh, R.id.ivPoint, R.mipmap.icon_give_away_h)

        bindActivities(vh,shopItem,textColor,R.drawable.shape_takeaway_label_close_bg)

        vh.a(R.id.tvShopBubble,false)
    }

    private fun showItemContent(vh: d, shopItem: ShopItem) {
        ImageLoaderManager.getInstance().showImageView(vh.a(R.id.ivShopImage), shopItem.logoImg) {
            b(io.github.evnevan.base.util.FastDisplayHelper.dp2px(4))
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            b(true)

            a(1f)
            a(Color.parseColor("#D9D9D9"))
        }

        // ivPoint gets true only when isVip is 2, and the style methods then choose its image.
        // Below, isVip 1 and 2 pick different mark images, and any other value passes false for
        // the mark.
        vh.a(R.id.ivPoint, shopItem.isVip == 2)
        vh.a(R.id.tvSubscribeIcon, false)
        vh.a(R.id.tvSubscribeDeliveryTime, false)
        vh.a(R.id.tvSubscribeDeliveryTime, "")

        when (shopItem.isVip) {
            1 -> {
                vh.a(R.id.ivShopImageMark, true)
                (vh.a(R.id.ivShopImageMark) as ImageView).setImageResource(R.mipmap.icon_vip_index)
            }
            2 -> {
                vh.a(R.id.ivShopImageMark, true)
                (vh.a(R.id.ivShopImageMark) as ImageView).setImageResource(R.mipmap.icon_cmt_index)
            }
            else -> vh.a(R.id.ivShopImageMark, false)
        }

        vh.a(R.id.tvShopName, shopItem.shopName)
        vh.a(R.id.ivStarIcon, true)
        vh.a(R.id.tvShopScope, "")
        vh.a(R.id.tvScale, "\u9500\u91cf${shopItem.monthSales}")

        vh.a(R.id.tvStartDeliveryPrice, "\u8d77\u9001\u00a5${shopItem.startDeliveryPrice}")
        vh.a(R.id.tvDeliveryTime, shopItem.needTime.toString() + "\u5206\u949f")
        vh.a(R.id.tvDeliveryDistance, shopItem.distance ?: "")

        vh.a(R.id.groupCategary, false)
        vh.a(R.id.tvTrait, false)

        // A null deliveryCost becomes an empty string here, so it fails contains and falls to the
        // formatted branch. A cost that already contains the marker string is shown unchanged.
        if (shopItem.deliveryCost.orEmpty().contains("\u914d\u9001")) {
            vh.a(R.id.tvDeliveryPrice, shopItem.deliveryCost.orEmpty())
        } else {
            vh.a(R.id.tvDeliveryPrice, "\u914d\u9001\u00a5" + PriceFormatter.formatPrice(shopItem.deliveryCost))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindActivities(vh: d, shopItem: ShopItem,labelColor:Int,labelBg:Int) {
        val flActivity: ViewGroup = vh.a<ViewGroup>(R.id.flActivity)
        // The holder is reused across items, so without clearing, labels from earlier binds would
        // pile up.
        flActivity.removeAllViews()

        val list = shopItem.activity

        if ( null != list){
            for (data in list){
                val tv = TextView(vh.itemView.context)
                tv.textSize = 10f
                tv.setTextColor(labelColor)
                //设置内容
                tv.text = "\u6ee1" + data.totalPrice + "\u51cf" + data.discountPrice
                val padding = io.github.evnevan.base.util.FastDisplayHelper.dp2px(5)
                tv.setPadding(padding, 0, padding, 0)

                tv.setBackgroundResource(labelBg)

                flActivity.addView(tv)
            }
        }
        // Run once the rebuilt labels are measured, and also when the list is null, so the icon
        // matches this item's label rows.
        flActivity.doOnPreDraw { updateExpandIcon(vh, shopItem) }

    }

    /**
     * Called after layout from bindActivities and on every icon click, so rowsCount reflects the
     * labels currently in the flow layout.
     */
    private fun updateExpandIcon(vh: d,shopItem: ShopItem) {
        val flLayout: FlowLayout = vh.a<FlowLayout>(R.id.flActivity)
        val rowCount = flLayout.rowsCount
        // With two or more rows, the collapsed state limits the layout to one row at rotation 0,
        // and the expanded state lifts the limit and turns the icon 180 degrees.
        if (rowCount > 1) {
            vh.b(R.id.ivExpandIcon).visibility = View.VISIBLE
            if (shopItem.isExpand) {
                flLayout.maxRows = Integer.MAX_VALUE
                vh.b(R.id.ivExpandIcon).rotation = 180f
            } else {
                flLayout.maxRows = 1
                vh.b(R.id.ivExpandIcon).rotation = 0f
            }
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when the icon is hidden.
            vh.b(R.id.ivExpandIcon).visibility = View.INVISIBLE
        }
    }
}
