/*
 * Fills each row of a shop recommendation list from the SelectForYouItemBean at the same position
 * in dataList, which also sets the item count. For each row, the bind override first writes the
 * shop's text, logo, badge, trait or category and delivery fee through bindShopInfo. It then picks
 * an active or inactive color set from withinRange and waimaiTime. Both color paths rebuild the
 * rule tags in the FlowLayout and defer bindExpandIcon until just before the next draw, when the
 * tags' row count is known, and the item's isExpand then decides whether one row or all rows of
 * tags show.
 */
package com.cyvilor.youpinapp.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.SelectForYouItemBean
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.ext.ViewExt
import com.cyvilor.youpinapp.widget.FlowLayout
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.a
import io.github.evnevan.pomelo.pager.adapter.d
import java.text.DecimalFormat

class SelectForYouListAdapter(
    var dataList: ArrayList<SelectForYouItemBean>
) : a(0) {

    /**
     * Shared formatter whose pattern is replaced on every formatValue call, so the initial "0.0"
     * pattern never formats any output.
     */
    private val decimalFormat = DecimalFormat("0.0")

    private fun formatValue(pattern: String, value: Float): String {
        // applyPattern changes the shared formatter, so the pattern must be set before each
        // format; for example, "0.##" turns 12.5 into "12.5" and 3.0 into "3".
        decimalFormat.applyPattern(pattern)
        return decimalFormat.format(value)
    }

    override fun b(
        parent: ViewGroup,
        viewType: Int
    ) = R.layout.select_for_you_list_item

    /**
     * Three cases: in range with a nonzero waimaiTime gets the active colors; in range with zero
     * gets the inactive colors and true for tvCloseMark; out of range gets the inactive colors and
     * false for tvCloseMark.
     */
    override fun b(holder: d, pos: Int) {
        val data = dataList[pos]

        bindShopInfo(holder, data)

        if (data.withinRange) {
            //在配送范围内：配送时间为0时表示不在营业时间
            if (data.waimaiTime != 0) {
                val textDarkColor = Color.parseColor("#666666")
                bindActiveColors(holder, textDarkColor, data)
            } else {
                val textGrayColor = Color.parseColor("#CCCCCC")
                bindInactiveColors(holder, textGrayColor, data)
                // Every branch sets tvCloseMark, directly or through bindActiveColors, so a
                // recycled row never keeps a stale value.
                holder.a(R.id.tvCloseMark, true)
                holder.a(R.id.tvCloseReason, "不在营业时间")
            }
        } else {
            val textGrayColor = Color.parseColor("#CCCCCC")
            bindInactiveColors(holder, textGrayColor, data)
            holder.a(R.id.tvCloseMark, false)
            // Only the reason text distinguishes the two closed cases: outside business hours
            // versus outside the delivery range.
            holder.a(R.id.tvCloseReason, "不在配送范围")
        }
    }

    /**
     * 绑定店铺信息.
     */
    private fun bindShopInfo(
        holder: d,
        data: SelectForYouItemBean
    ) {
        // cmtPrice is printed with up to two decimals, so 10.0 yields 消费10元获得1积分.
        holder.a(R.id.tvIntegralMsg, "消费${formatValue("0.##", data.cmtPrice)}元获得1积分")
        // A null logoImg is passed to the image loader as an empty string, together with an
        // options block built from a 4dp pixel value, CENTER_CROP and a fixed color.
        ImageLoaderManager.getInstance()
            .showImageView(holder.a(R.id.ivShopImage), data.logoImg ?: "") { val options: ImageLoaderOptions = this
                options.b(FastDisplayHelper.dp2px(4))
                options.a(ImageLoaderOptions.ScaleType.CENTER_CROP)
                options.b(true)
                options.a(1F)
                options.a(Color.parseColor("#D9D9D9"))
            }
        // act_type 1, 2 and 3 each pick a badge image for ivShopImageMark; any other value,
        // including 0, passes false for it instead.
        when (data.act_type) {
            1 -> {
                holder.a(R.id.ivShopImageMark, true)
                (holder.a(R.id.ivShopImageMark) as ImageView).setImageResource(R.mipmap.icon_cmt_index)
            }
            2 -> {
                holder.a(R.id.ivShopImageMark, true)
                (holder.a(R.id.ivShopImageMark) as ImageView).setImageResource(R.mipmap.icon_exclusive)
            }
            3 -> {
                holder.a(R.id.ivShopImageMark, true)
                (holder.a(R.id.ivShopImageMark) as ImageView).setImageResource(R.mipmap.icon_vip_index)
            }
            else -> {
                holder.a(R.id.ivShopImageMark, false)
            }
        }
        //连锁店显示
        var shopName = data.shopName
        // A branch name is appended in parentheses, so shopName "A" with subShopName "B" gives
        // "A(B)"; a null or empty subShopName leaves the name unchanged.
        if (!data.subShopName.isNullOrEmpty()) {
            shopName += "(${data.subShopName})"
        }
        holder.a(R.id.tvShopName, shopName ?: "")

        // The star flag is true only when evaluation parses as a float, such as "4.8"; null or
        // non-numeric text gives false, while the raw text is still written to tvShopScope.
        if (data.evaluation?.toFloatOrNull() == null) {
            holder.a(R.id.ivStarIcon, false)
        } else {
            holder.a(R.id.ivStarIcon, true)
        }
        holder.a(R.id.tvShopScope, data.evaluation ?: "")
        holder.a(R.id.tvScale, "销量${data.monthSales}")
        //起送
        holder.a(R.id.tvDeliveryStart, "起送¥${formatValue("0.##", data.startDeliveryPrice)}")
        holder.a(R.id.tvDeliveryTime, "${data.needTime}分钟")
        holder.a(R.id.tvDeliveryDistance, data.distance ?: "")
        //特色
        if (!data.shopUsp.isNullOrEmpty()) {
            // A non-empty shopUsp wins over categoryName: tvTrait gets the text and true, and
            // groupCategary gets false even when a category exists.
            holder.a(R.id.tvTrait, data.shopUsp ?: "")
            holder.a(R.id.tvTrait, true)
            holder.a(R.id.groupCategary, false)
        } else {
            holder.a(R.id.tvTrait, false)
            //分类
            if (!data.categoryName.isNullOrEmpty()) {
                holder.a(R.id.tvShopCatery, data.categoryName ?: "")
                holder.a(R.id.groupCategary, true)
            } else {
                holder.a(R.id.groupCategary, false)
            }
        }
        //配送费
        if (data.deliveryCost?.contains("配送") == true) {
            // A deliveryCost that already contains 配送 is written as it is; otherwise it is
            // prefixed with 配送¥ and passed through PriceFormatter, and a null cost leaves just
            // 配送¥.
            holder.a(R.id.tvShopDeliveryFee, data.deliveryCost ?: "")
        } else {
            holder.a(
                R.id.tvShopDeliveryFee,
                "配送¥${data.deliveryCost?.let { PriceFormatter.format(it) } ?: ""}"
            )
        }
    }

    /**
     * 计算产品规则标签是否超过一行，超过折叠之
     */
    private fun bindExpandIcon(
        holder: d, data: SelectForYouItemBean
    ) {
        // Runs from doOnPreDraw after the new tags are laid out, so rowsCount reflects the current
        // item rather than the one this recycled row showed before.
        val rulesLayout = holder.a(R.id.shopRules) as FlowLayout
        if (rulesLayout.rowsCount > 1) {
            holder.b(R.id.ivExpandIcon).setVisibility(View.VISIBLE)
            // With isExpand the row limit is lifted and the icon turned 180 degrees; otherwise the
            // tags are capped at one row and the icon sits at 0.
            if (data.isExpand) {
                rulesLayout.setMaxRows(Int.MAX_VALUE)
                holder.b(R.id.ivExpandIcon).setRotation(180F)
            } else {
                rulesLayout.setMaxRows(1)
                holder.b(R.id.ivExpandIcon).setRotation(0F)
            }
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so rows with and
            // without the icon line up.
            holder.b(R.id.ivExpandIcon).setVisibility(View.INVISIBLE)
        }
    }

    /**
     * 店铺可配送时的颜色
     */
    private fun bindActiveColors(
        holder: d,
        textDarkColor: Int,
        data: SelectForYouItemBean
    ) {
        // The shop name, trait and points text use fixed accent colors, and the remaining labels
        // use textDarkColor.
        ViewExt.setTextColor(holder, R.id.tvShopName, Color.parseColor("#333333"))
        ViewExt.setTextColor(holder, R.id.tvShopScope, textDarkColor)
        ViewExt.setTextColor(holder, R.id.tvScale, textDarkColor)
        ViewExt.setTextColor(holder, R.id.tvDeliveryStart, textDarkColor)
        ViewExt.setTextColor(holder, R.id.tvShopDeliveryFee, textDarkColor)
        ViewExt.setTextColor(holder, R.id.tvTrait, Color.parseColor("#FF7B3B"))
        ViewExt.setTextColor(holder, R.id.tvShopCatery, textDarkColor)
        //积分文字颜色
        ViewExt.setTextColor(holder, R.id.tvIntegralMsg, Color.parseColor("#FF3652"))
        // tvTrait's background is set in both color paths because a recycled row may carry the
        // other path's background.
        holder.c(R.id.tvTrait).setBackgroundColor(Color.parseColor("#FCF0EA"))
        holder.a(R.id.tvCloseReason, false)
        holder.a(R.id.tvDeliveryTime, true)
        holder.a(R.id.tvDeliveryDistance, true)
        ViewExt.setImageResource(holder, R.id.ivStarIcon, R.mipmap.icon_score_star_light)
        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // views sharing the same drawable resource.
        holder.b(R.id.ivIconHouse).drawable?.mutate()?.setTint(textDarkColor)
        //积分icon
        holder.b(R.id.ivIntegralIcon).drawable?.mutate()?.setTint(Color.parseColor("#FF3652"))
        bindRuleTags(
            data = data,
            holder = holder,
            textColor = Color.parseColor("#F75349"),
            backgroundRes = R.drawable.shape_takeaway_label_normal_bg
        )
        holder.a(R.id.tvCloseMark, false)
    }

    /**
     * 产品规则标签
     */
    private fun bindRuleTags(
        data: SelectForYouItemBean,
        holder: d,
        textColor: Int,
        backgroundRes: Int
    ) {
        val rulesLayout = holder.a(R.id.shopRules) as FlowLayout
        // Old tags are removed first because a recycled row still holds the previous shop's tags;
        // a null rulesDesc leaves the layout empty.
        rulesLayout.removeAllViews()
        //商家活动标签
        data.rulesDesc?.forEach {
            rulesLayout.addView(
                TextView(holder.itemView.context).apply {
                    // Each tag is a 10sp TextView with 5dp side padding and no vertical padding,
                    // colored and backed by the caller's palette.
                    textSize = 10F
                    setTextColor(textColor)
                    text = it
                    val rulesPadding = FastDisplayHelper.dp2px(5)
                    setPadding(
                        rulesPadding, 0, rulesPadding, 0
                    )
                    setBackgroundResource(backgroundRes)
                }
            )
        }
        // The expand icon is checked only once the added tags are measured, since the row count
        // depends on them.
        rulesLayout.doOnPreDraw { bindExpandIcon(holder, data) }
    }

    /**
     * 店铺不可配送时的颜色
     */
    private fun bindInactiveColors(
        holder: d,
        textGrayColor: Int,
        data: SelectForYouItemBean
    ) {
        ViewExt.setTextColor(holder, R.id.tvShopName, textGrayColor)
        ViewExt.setTextColor(holder, R.id.tvShopScope, textGrayColor)
        ViewExt.setTextColor(holder, R.id.tvScale, textGrayColor)
        ViewExt.setTextColor(holder, R.id.tvDeliveryStart, textGrayColor)
        ViewExt.setTextColor(holder, R.id.tvShopDeliveryFee, textGrayColor)
        ViewExt.setTextColor(holder, R.id.tvTrait, textGrayColor)
        ViewExt.setTextColor(holder, R.id.tvShopCatery, textGrayColor)
        //积分文字颜色
        ViewExt.setTextColor(holder, R.id.tvIntegralMsg, textGrayColor)
        // The gray drawable replaces the solid background color that the active path sets on
        // tvTrait.
        holder.c(R.id.tvTrait).setBackgroundResource(R.drawable.shape_trait_bg_gray)
        //显示关闭原因
        holder.a(R.id.tvCloseReason, true)
        //不显示配送时间
        holder.a(R.id.tvDeliveryTime, false)
        holder.a(R.id.tvDeliveryDistance, false)
        ViewExt.setImageResource(holder, R.id.ivStarIcon, R.drawable.icon_star_normal)
        holder.b(R.id.ivIconHouse).drawable?.mutate()?.setTint(textGrayColor)
        //积分icon
        holder.b(R.id.ivIntegralIcon).drawable?.mutate()?.setTint(textGrayColor)
        // Tags are rebuilt with the gray text color and the closed background, then checked for
        // the expand icon as in the active path.
        bindRuleTags(
            data = data,
            holder = holder,
            textColor = textGrayColor,
            backgroundRes = R.drawable.shape_takeaway_label_close_bg
        )

    }

    override fun getItemCount(): Int {
        // Reads dataList directly, so reassigning or changing the list changes the count the next
        // time it is asked for.
        return dataList.size
    }
}
