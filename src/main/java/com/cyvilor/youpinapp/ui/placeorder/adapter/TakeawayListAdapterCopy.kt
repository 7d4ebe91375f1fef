/*
 * Binds takeaway shop rows from a shared list into item views and ignores any row that is not a
 * TakeawayOrderBean. Binding first fills the content that does not depend on state: logo, name,
 * score, sales, prices, and either a trait or a category. It then chooses one of four states in a
 * fixed order: out of range, resting, outside business hours, or open. The three closed states
 * share bindClosedState with a grey colour and differ only in the reason text and the close-mark
 * flag. Both state methods rebuild the rule tags and then call updateExpandIcon, which the
 * per-holder expand click listener also reruns after toggling isExpand on the bean.
 */
package com.cyvilor.youpinapp.ui.placeorder.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.ObservableList as n

import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.TakeawayOrderBean
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.PriceFormatter
import com.cyvilor.youpinapp.util.ext.setImageResource
import com.cyvilor.youpinapp.util.ext.setTextColor
import com.cyvilor.youpinapp.util.formatNumber
import com.cyvilor.youpinapp.widget.FlowLayout

import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.a
import io.github.evnevan.pomelo.pager.adapter.d

/**
 * dataList is indexed directly by adapter position, both while binding and inside the click
 * listener, so its order must match the positions the adapter reports.
 */
class TakeawayListAdapterCopy(
    val dataList: n<Any>
) : a(0) {

    /** The rows, shared with the other adapters of the list. */
    fun h(): List<Any> = dataList

    /**
     * Returns the same layout resource whatever viewType is, so every row, including rows that are
     * not beans, inflates home_takeaway_item_copy.
     */
    override fun b(
        parent: ViewGroup,
        viewType: Int
    ): Int {
        return R.layout.home_takeaway_item_copy
    }

    override fun b(
        holder: d,
        position: Int
    ) {

        // A row whose item is not a TakeawayOrderBean gets no binding here at all, so a recycled
        // view for it keeps whatever it last showed.
        val item = dataList[position]

        if (item is TakeawayOrderBean) {
            showItemContent(
                holder,
                item
            )

            // Range is checked first, so a shop that is both out of range and resting shows the
            // range reason. Here the close-mark flag is computed rather than fixed: isRest 0 with
            // waimaiTime 20 gives false, while isRest 1 gives true.
            if (!item.withinRange) {
                bindClosedState(
                    holder,
                    Color.parseColor("#CCCCCC"),
                    item
                )

                holder.a(
                    R.id.tvCloseReason,
                    "不在配送范围"
                )
                holder.a(
                    R.id.tvCloseMark,
                    item.isRest == 1 || item.waimaiTime == 0
                )
            } else if (item.isRest == 1) {
                bindClosedState(
                    holder,
                    Color.parseColor("#CCCCCC"),
                    item
                )

                holder.a(
                    R.id.tvCloseMark,
                    true
                )
                holder.a(
                    R.id.tvCloseReason,
                    "店铺歇业中"
                )
            } else if (item.startDeliveryTime.isNullOrBlank() && item.waimaiTime == 0) {
                bindClosedState(
                    holder,
                    Color.parseColor("#CCCCCC"),
                    item
                )

                holder.a(
                    R.id.tvCloseMark,
                    true
                )
                holder.a(
                    R.id.tvCloseReason,
                    "不在营业时间"
                )
            } else {
                // The open branch passes false for tvCloseMark here, and bindOpenState passes
                // false again near its end.
                holder.a(
                    R.id.tvCloseMark,
                    false
                )
                bindOpenState(
                    holder,
                    Color.parseColor("#666666"),
                    item
                )
            }
        }
    }

    /**
     * Runs before the state methods, so the text colours and backgrounds they apply land on the
     * text set here.
     */
    private fun showItemContent(
        holder: d,
        item: TakeawayOrderBean
    ) {
        // 店铺图标
        ImageLoaderManager.getInstance().showImageView(
            holder.a(R.id.ivShopIcon),
            item.logoImg.orEmpty()
        ) {
            b(FastDisplayHelper.dp2px(4))

            a(ImageLoaderOptions.ScaleType.CENTER_CROP)

            b(true)

            a(1f)

            a(Color.parseColor("#D9D9D9"))

            b(
                App.getContext(),
                R.mipmap.icon_takeaway_list_default
            )

            a(
                App.getContext(),
                R.mipmap.icon_takeaway_list_default
            )
        }

        // 第一行(活动图标)
        holder.a(
            R.id.ivPoint,
            item.act_type == 1
        )

        // Drives both subscribe views and their text together. When startDeliveryTime is blank the
        // text is set to "" so a recycled row does not keep an earlier shop's time.
        val hasNotYetDelivery = !item.startDeliveryTime.isNullOrBlank()
        // 预约时间部份
        val shopScope = holder.a(R.id.tvShopScope) as TextView
        holder.a(
            R.id.tvSubscribeIcon,
            hasNotYetDelivery
        )
        holder.a(
            R.id.tvSubscribeDeliveryTime,
            hasNotYetDelivery
        )
        holder.a(
            R.id.tvSubscribeDeliveryTime,
            if (hasNotYetDelivery) "${item.startDeliveryTime}后配送" else ""
        )

        // A fresh builder is made for each bind: the brand image and a space come first when
        // isBrand is 1, then the name.
        val shopNameSpannable = SpanUtils(io.github.evnevan.base.Fast4Android.CONTEXT)
        // 品牌图标
        if (item.isBrand == 1) {
            val drawable = ContextCompat.getDrawable(
                io.github.evnevan.base.Fast4Android.CONTEXT,
                R.mipmap.icon_brand
            )!!
            // The bounds must be set before appending, because the span draws the drawable at
            // these bounds, 21 by 15 dp.
            drawable.setBounds(
                0,
                0,
                FastDisplayHelper.dp2px(21),
                FastDisplayHelper.dp2px(15)
            )

            shopNameSpannable.appendImage(
                drawable,
                2
            )
            shopNameSpannable.append(" ")
        }

        // 店铺名称
        shopNameSpannable.append(
            if (!item.subShopName.isNullOrEmpty()) {
                "${item.shopName}(${item.subShopName})"
            } else {
                // With shopName "A" and subShopName "B" the text is "A(B)". With a null or empty
                // subShopName it is the shop name alone, or "" when that is null.
                item.shopName.orEmpty()
            }
        )
        holder.a(
            R.id.tvShopName,
            shopNameSpannable.create()
        )

        // 评分
        val score = item.evaluation?.toFloatOrNull() ?: 0.0f
        // A null or unparsable evaluation becomes 0, and 0 hides the star. A real score of "0" is
        // therefore shown the same as "暂无评分".
        val showScore = score != 0.0f

        holder.a(
            R.id.ivStarIcon,
            showScore
        )
        // formatNumber with pattern "0.##" is applied to the raw evaluation string only when the
        // parsed score is non-zero.
        if (!showScore) shopScope.text = "暂无评分" else shopScope.text = item.evaluation?.run { formatNumber(this, "0.##") } ?: ""
        holder.a(
            R.id.tvScale,
            "销量${item.monthSales}"
        )

        // 价格
        holder.a(
            R.id.tvStartDeliveryPrice,
            "起送¥${PriceFormatter.format(item.startDeliveryPrice)}"
        )

        // 送达时间
        holder.a(
            R.id.tvDeliveryTime,
            "${item.needTime}分钟"
        )

        holder.a(
            R.id.tvDeliveryDistance,
            item.distance.orEmpty()
        )

        // 第四行(特色和分类)
        val shopUsp = item.shopUsp
        // The trait takes priority. When shopUsp is present, groupCategary is given false even if
        // categoryName exists, and the category is only considered when shopUsp is null or empty.
        if (!shopUsp.isNullOrEmpty()) {
            holder.a(
                R.id.tvTrait,
                shopUsp.orEmpty()
            )
            holder.a(
                R.id.tvTrait,
                true
            )
            holder.a(
                R.id.groupCategary,
                false
            )
        } else {
            holder.a(
                R.id.tvTrait,
                false
            )

            val category = item.categoryName
            if (!category.isNullOrEmpty()) {
                holder.a(
                    R.id.tvShopCatery,
                    category.orEmpty()
                )
                holder.a(
                    R.id.groupCategary,
                    true
                )
            } else {
                holder.a(
                    R.id.groupCategary,
                    false
                )
            }
        }

        // 配送费
        val tvDeliveryCostFee = item.deliveryCost?.toFloatOrNull() ?: 0.0f
        // A null or unparsable deliveryCost becomes 0 and shows "免配送费". "3.5" instead shows 配送¥
        // followed by PriceFormatter.format(3.5f).
        if (tvDeliveryCostFee == 0.0f) {
            holder.a(
                R.id.tvDeliveryCost,
                "免配送费"
            )
        } else {
            holder.a(
                R.id.tvDeliveryCost,
                "配送¥${PriceFormatter.format(tvDeliveryCostFee)}"
            )
        }
    }

    /**
     * The expand listener is attached once per holder rather than on each bind, so it looks up the
     * item by adapterPosition at click time.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): d {
        val holder = super.onCreateViewHolder(
            parent,
            viewType
        )

        holder.b<View>(R.id.ivExpandIcon)
            .setOnClickListener {
                // getOrNull returns null for a position outside the list, such as -1 while the
                // holder has no position, so such a click does nothing.
                val item = dataList.getOrNull(holder.adapterPosition)
                if (item is TakeawayOrderBean) {
                    // The flag is stored on the bean rather than the view, so the expanded state
                    // follows the data when holders are recycled and rebound.
                    item.isExpand = !item.isExpand

                    updateExpandIcon(
                        holder,
                        item
                    )
                }
            }

        return holder
    }

    /**
     * Relies on rowsCount being current. The bind paths measure the FlowLayout just before calling
     * this, while a click reuses the count from the last measure. When there is one row or none,
     * the icon is hidden and maxRows is left as it was.
     */
    private fun updateExpandIcon(
        holder: d,
        item: TakeawayOrderBean
    ) {
        val shopTraitLayout = holder.a(R.id.groupSpecification) as FlowLayout
        if (shopTraitLayout.rowsCount > 1) {
            holder.b<View>(R.id.ivExpandIcon).visibility = View.VISIBLE
            if (item.isExpand) {
                // Int.MAX_VALUE lets every row show. Rotating the icon by 180 degrees
                // distinguishes the expanded icon from the collapsed one at 0.
                shopTraitLayout.maxRows = Int.MAX_VALUE
                holder.b<View>(R.id.ivExpandIcon).rotation = 180f
            } else {
                shopTraitLayout.maxRows = 1
                holder.b<View>(R.id.ivExpandIcon).rotation = 0f
            }
        } else {
            holder.b<View>(R.id.ivExpandIcon).visibility = View.GONE
        }
    }

    /**
     * Sets the same set of views that bindClosedState touches, so a recycled row that changes
     * state does not keep the other state's colours, backgrounds or flags. act_type 1 to 3 choose
     * a mark image, and any other value passes false for the mark.
     */
    private fun bindOpenState(
        holder: d,
        openColor: Int,
        item: TakeawayOrderBean
    ) {
        // 店铺图标左下角
        when (item.act_type) {
            1 -> {
                holder.a(
                    R.id.ivShopImageMark,
                    true
                )
                (holder.a(R.id.ivShopImageMark) as ImageView).setImageResource(R.mipmap.icon_cmt_index)
            }

            2 -> {
                holder.a(
                    R.id.ivShopImageMark,
                    true
                )
                (holder.a(R.id.ivShopImageMark) as ImageView).setImageResource(R.mipmap.icon_exclusive)
            }

            3 -> {
                holder.a(
                    R.id.ivShopImageMark,
                    true
                )
                (holder.a(R.id.ivShopImageMark) as ImageView).setImageResource(R.mipmap.icon_vip_index)
            }
            else -> {
                holder.a(
                    R.id.ivShopImageMark,
                    false
                )
            }
        }

        holder.setTextColor(
            R.id.tvShopName,
            Color.parseColor("#333333")
        )

        holder.setTextColor(
            R.id.tvShopScope,
            Color.parseColor("#FF9901")
        )

        holder.setTextColor(
            R.id.tvScale,
            openColor
        )

        holder.setTextColor(
            R.id.tvStartDeliveryPrice,
            openColor
        )
        holder.setTextColor(
            R.id.tvDeliveryCost,
            openColor
        )

        holder.setTextColor(
            R.id.tvTrait,
            Color.parseColor("#FF7B3B")
        )
        holder.setTextColor(
            R.id.tvShopCatery,
            openColor
        )

        holder.setTextColor(
            R.id.tvSubscribeDeliveryTime,
            Color.parseColor("#5B95EC")
        )
        holder.a(
            R.id.tvSubscribeIcon,
            R.drawable.shape_subscribe_time_left_bg_normal
        )
        holder.a(
            R.id.tvSubscribeDeliveryTime,
            R.drawable.shape_subscribe_time_right_bg_normal
        )
        holder.c(R.id.tvTrait)
            .setBackgroundColor(Color.parseColor("#FCF0EA"))

        holder.a(
            R.id.tvCloseReason,
            false
        )
        holder.a(
            R.id.tvDeliveryTime,
            true
        )
        holder.a(
            R.id.tvDeliveryDistance,
            true
        )
        holder.setImageResource(
            R.id.ivStarIcon,
            R.mipmap.icon_score_star_light
        )
        // mutate() before setTint keeps the tint from reaching other views that share the same
        // drawable state; the call is skipped when the image has no drawable.
        holder.b<ImageView>(R.id.ivIconHouse).drawable?.mutate()?.setTint(openColor)
        holder.setImageResource(
            R.id.ivPoint,
            R.mipmap.icon_give_away
        )
        bindRulesTags(
            holder,
            item,
            Color.parseColor("#F75349"),
            R.drawable.shape_takeaway_label_normal_bg
        )
        holder.a(
            R.id.tvCloseMark,
            false
        )

        // Only the open state can give true for the bubble, and then only when cartCount is
        // positive; its text is cartCount passed through PriceFormatter.
        val cartPrice = item.cartCount
        if (cartPrice > 0) {
            holder.a(
                R.id.tvShopBubble,
                true
            )
            holder.a(
                R.id.tvShopBubble,
                PriceFormatter.format(cartPrice)
            )
        } else {
            holder.a(
                R.id.tvShopBubble,
                false
            )
        }
    }

    /**
     * Shared by both state methods, which differ only in the tag text colour and background. The
     * layout is emptied first because holders are reused, and then one 10sp TextView with 5dp side
     * padding is added per rulesDesc entry. A null rulesDesc leaves the layout empty.
     */
    private fun bindRulesTags(
        holder: d,
        item: TakeawayOrderBean,
        textColor: Int,
        background: Int
    ) {
        val shopTraitLayout = holder.a(R.id.groupSpecification) as FlowLayout
        shopTraitLayout.removeAllViews()
        item.rulesDesc?.forEach {
            val context: Context = holder.itemView.context
            shopTraitLayout.addView(
                TextView(context)
                    .apply {
                        textSize = 10.0f
                        setTextColor(textColor)
                        text = it
                        val paddingX = FastDisplayHelper.dp2px(5)
                        setPadding(
                            paddingX,
                            0,
                            paddingX,
                            0
                        )
                        setBackgroundResource(background)
                    }
            )
        }

        // Measured by hand so the FlowLayout's rowsCount reflects the new tags before
        // updateExpandIcon reads it; no layout pass has run yet at this point. Adding 0.5f rounds
        // to nearest before toInt truncates: if FastDisplayHelper.getScreenWidth() were 1080 and FastDisplayHelper.getDensity() were 3, 1080 -
        // 462.99 + 0.5 = 617.51, giving 617.
        shopTraitLayout.measure(
            View.MeasureSpec.makeMeasureSpec(
                (FastDisplayHelper.getScreenWidth() - FastDisplayHelper.getDensity() * 154.33f + 0.5f).toInt(),
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                FastDisplayHelper.dp2px(20),
                View.MeasureSpec.AT_MOST
            )
        )

        // Must come after the manual measure above, since updateExpandIcon reads rowsCount.
        updateExpandIcon(
            holder,
            item
        )
    }

    /**
     * Mirrors bindOpenState with one colour for all text. For act_type 1 it uses a closed variant
     * of the mark image, while 2 and 3 reuse the open-state images. The cart bubble is always
     * given false.
     */
    private fun bindClosedState(
        holder: d,
        closeColor: Int,
        item: TakeawayOrderBean
    ) {
        // 店铺图标左下角
        when (item.act_type) {
            1 -> {
                holder.a(
                    R.id.ivShopImageMark,
                    true
                )
                (holder.a(R.id.ivShopImageMark) as ImageView).setImageResource(R.mipmap.icon_cmt_close)
            }

            2 -> {
                holder.a(
                    R.id.ivShopImageMark,
                    true
                )
                (holder.a(R.id.ivShopImageMark) as ImageView).setImageResource(R.mipmap.icon_exclusive)
            }

            3 -> {
                holder.a(
                    R.id.ivShopImageMark,
                    true
                )
                (holder.a(R.id.ivShopImageMark) as ImageView).setImageResource(R.mipmap.icon_vip_index)
            }

            else -> {
                holder.a(
                    R.id.ivShopImageMark,
                    false
                )
            }
        }

        holder.setTextColor(
            R.id.tvShopName,
            closeColor
        )
        holder.setTextColor(
            R.id.tvShopScope,
            closeColor
        )
        holder.setTextColor(
            R.id.tvScale,
            closeColor
        )

        holder.setTextColor(
            R.id.tvStartDeliveryPrice,
            closeColor
        )
        holder.setTextColor(
            R.id.tvDeliveryCost,
            closeColor
        )
        holder.setTextColor(
            R.id.tvTrait,
            closeColor
        )
        holder.setTextColor(
            R.id.tvShopCatery,
            closeColor
        )

        holder.setTextColor(
            R.id.tvSubscribeDeliveryTime,
            closeColor
        )
        holder.a(
            R.id.tvSubscribeIcon,
            R.drawable.shape_subscribe_time_left_bg_close
        )
        holder.a(
            R.id.tvSubscribeDeliveryTime,
            R.drawable.shape_subscribe_time_right_bg_close
        )
        holder.c(R.id.tvTrait)
            .setBackgroundResource(R.drawable.shape_trait_bg_gray)

        holder.a(
            R.id.tvCloseReason,
            true
        )
        holder.a(
            R.id.tvDeliveryTime,
            false
        )
        holder.a(
            R.id.tvDeliveryDistance,
            false
        )
        holder.setImageResource(
            R.id.ivStarIcon,
            R.drawable.icon_star_normal
        )
        holder.b<ImageView>(R.id.ivIconHouse).drawable?.mutate()?.setTint(closeColor)
        holder.setImageResource(
            R.id.ivPoint,
            R.mipmap.icon_give_away_h
        )

        bindRulesTags(
            holder,
            item,
            closeColor,
            R.drawable.shape_takeaway_label_close_bg
        )
        holder.a(
            R.id.tvShopBubble,
            false
        )
    }

    /**
     * Refreshes only the bubble for a bean that is already bound. Its rule differs from the bind
     * path: it needs withinRange and a non-zero waimaiTime but does not check isRest. For example,
     * withinRange true, waimaiTime 30 and cartPrice 12.5 gives true and the text
     * PriceFormatter.format(12.5f).
     */
    fun bindCartBubble(
        holder: d,
        item: TakeawayOrderBean,
        cartPrice: Float
    ) {
        val show: Boolean = item.withinRange && item.waimaiTime != 0 && cartPrice > 0
        if (show) {
            holder.a(
                R.id.tvShopBubble,
                true
            )
            holder.a(
                R.id.tvShopBubble,
                PriceFormatter.format(cartPrice)
            )
        } else {
            holder.a(
                R.id.tvShopBubble,
                false
            )
        }
    }
}
