/*
 * A list of retail goods tied to a timed activity. Each row shows an image, a bold red sale price
 * beside a grey struck-through original price, a countdown, and add, decrement, sold-out or
 * for-sale controls chosen from the activity status. A full bind goes through b(holder, position),
 * which calls bindActivityState. A "count_down_code" payload reruns only bindActivityState, so a
 * caller can refresh countdowns without redrawing the image and price. When a countdown passes
 * zero, the good's activityTime.status is advanced in place and the row index is reported to the
 * listener from setCountdownEndListener.
 */
package com.cyvilor.youpinapp.module.retail.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.RetailLifeCircleDishesItemBinding
import com.cyvilor.youpinapp.module.retail.data.dto.RetailLifeCircleGoodBean
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.priceFormat
import com.cyvilor.youpinapp.util.ext.setTextColor
import com.cyvilor.youpinapp.util.ext.setVisibility
import com.cyvilor.youpinapp.util.remainTime
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.fast4android.base.util.h
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.a
import io.github.evnevan.pomelo.pager.adapter.d

/**
 * dataList is the backing list for getItemCount and both bind paths. isBusiness is read with get()
 * on each state bind, so changing it alone does not redraw rows that are already bound.
 */
class RetailDishesLifeCircleListAdapter(val dataList: ArrayList<RetailLifeCircleGoodBean> = ArrayList(), private val isBusiness: ObservableBoolean) : a(0) {

    /**
     * Stays null until setCountdownEndListener is called. It then receives the position whose
     * activity status was just advanced by bindActivityState.
     */
    private var countdownEndListener: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): d = super.onCreateViewHolder(parent, p1).apply {
        // Attaching the generated binding to the item view here is what lets
        // DataBindingUtil.findBinding in b find it later. Without this call, findBinding returns
        // null and the !! in b throws.
        RetailLifeCircleDishesItemBinding.bind(this.itemView)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setCountdownEndListener(listener: (index: Int) -> Unit) {
        this.countdownEndListener = listener
    }

    override fun b(parent: ViewGroup, p1: Int): Int {
        // Every view type uses the same layout, and p1 is ignored.
        return R.layout.retail_life_circle_dishes_item
    }

    override fun b(holder: d, position: Int) {
        var data = dataList[position] as RetailLifeCircleGoodBean
        val binding = DataBindingUtil.findBinding<ViewDataBinding>(holder.itemView)!!


        (binding as RetailLifeCircleDishesItemBinding).apply {
            item = data
            ImageLoaderManager.getInstance().showImageView(ivGoodImage, data.picture) {
                // The value passed is 6 dp converted to pixels, for example 18 px at a density of
                // 3.0.
                this.b(FastDisplayHelper.getDensity() * 6)
                this.a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            }
        }

        // State and countdown are bound before the price, through the same method that the payload
        // path uses alone.
        bindActivityState(holder, data, position)

        val priceColor = Color.parseColor("#FF4D42")
        val spanUtils = SpanUtils(io.github.evnevan.base.Fast4Android.CONTEXT)
        // The result reads as "¥", the sale price, two spaces, then "¥" and the original price.
        // The first "¥" is 12 sp and the sale price 18 sp, both bold red; the original price is 12
        // sp, grey and struck through.
        spanUtils.append("¥")
            .setFontSize(FastDisplayHelper.sp2px(12))
            .setForegroundColor(priceColor)
            .setBold()
            .append(data.salePrice.priceFormat())
            .setFontSize(FastDisplayHelper.sp2px(18))
            .setForegroundColor(priceColor)
            .setBold()
            .append("  ")
            .append("¥${data.price.priceFormat()}")
            .setStrikethrough()
            .setForegroundColor(Color.parseColor("#999999"))
            .setFontSize(FastDisplayHelper.sp2px(12))
        holder.a(R.id.tvGoodPrice, spanUtils.create())
        // This applies the new item to the binding immediately, so a recycled row is not drawn
        // with the previous good's values.
        binding.executePendingBindings()
    }

    /**
     * 绑定food的状态
     */
    private fun bindActivityState(holder: d, data: RetailLifeCircleGoodBean, position: Int) {
        // An activityStatus of 3 or 4 overrides activityTime.status and takes the ended look: the
        // hint is grey, the countdown is off and all controls are hidden.
        if (data.activityStatus == 3 || data.activityStatus == 4) {
            setEndHint(holder, false, "本场活动结束")
            holder.setVisibility(R.id.tvAddBtn, View.INVISIBLE)
            holder.setVisibility(R.id.tvAddStateBtn, View.INVISIBLE)
            holder.setVisibility(R.id.ivDecrementBtn, View.GONE)
            holder.setVisibility(R.id.tvNumberText, View.GONE)
            holder.setVisibility(R.id.tvSellOutStateBtn, View.GONE)
            holder.setVisibility(R.id.tvForSaleBtn, View.GONE)
        } else {
            when (data.activityTime.status) {
                0 -> { // 活动未开始
                    setEndHint(holder, true, "距开始")
                    holder.setVisibility(R.id.tvAddBtn, View.INVISIBLE)
                    holder.setVisibility(R.id.tvAddStateBtn, View.INVISIBLE)
                    holder.setVisibility(R.id.ivDecrementBtn, View.GONE)
                    holder.setVisibility(R.id.tvNumberText, View.GONE)
                    holder.setVisibility(R.id.tvSellOutStateBtn, View.GONE)
                    holder.setVisibility(R.id.tvForSaleBtn, View.VISIBLE)
                    val newDate = System.currentTimeMillis()
                    // The timestamps are in seconds and are scaled to milliseconds to compare with
                    // currentTimeMillis, for example 1200 s becomes 1,200,000 ms.
                    val startTime = data.activityTime.startTimeStamp * 1000L
                    setCountDownText(holder, newDate, startTime)

                    // Once the start time has passed, the status change to 1 is written to the
                    // shared bean, so the next bind of this row takes the in-progress branch; the
                    // listener is told the position.
                    if (newDate >= startTime) {
                        data.activityTime.status = 1
                        countdownEndListener?.invoke(position)
                    }

                }
                1 -> { // 活动开始
                    setEndHint(holder, true, "距结束")

                    // With no remainder left, only the sold-out label shows, whatever the cart
                    // count is.
                    if (data.remainder <= 0) {//商品售罄
                        holder.setVisibility(R.id.tvAddBtn, View.INVISIBLE)
                        holder.setVisibility(R.id.tvAddStateBtn, View.INVISIBLE)
                        holder.setVisibility(R.id.ivDecrementBtn, View.GONE)
                        holder.setVisibility(R.id.tvNumberText, View.GONE)
                        holder.setVisibility(R.id.tvSellOutStateBtn, View.VISIBLE)
                        holder.setVisibility(R.id.tvForSaleBtn, View.GONE)
                    } else {
                        holder.setVisibility(R.id.tvSellOutStateBtn, View.GONE)
                        holder.setVisibility(R.id.tvForSaleBtn, View.GONE)

                        // A positive goodCount shows the add button with the decrement button and
                        // count. A count of zero shows only the tvAddStateBtn view.
                        if (data.goodCount.get() > 0) {
                            holder.setVisibility(R.id.tvAddBtn, View.VISIBLE)
                            holder.setVisibility(R.id.tvAddStateBtn, View.INVISIBLE)
                            holder.setVisibility(R.id.ivDecrementBtn, View.VISIBLE)
                            holder.setVisibility(R.id.tvNumberText, View.VISIBLE)
                        } else {
                            holder.setVisibility(R.id.tvAddBtn, View.INVISIBLE)
                            holder.setVisibility(R.id.tvAddStateBtn, View.VISIBLE)
                            holder.setVisibility(R.id.ivDecrementBtn, View.GONE)
                            holder.setVisibility(R.id.tvNumberText, View.GONE)
                        }
                    }

                    val newDate = System.currentTimeMillis()
                    // In this branch the variable holds the activity end time in milliseconds, so
                    // the countdown runs toward the end.
                    val startTime = data.activityTime.endTimeStamp * 1000L
                    setCountDownText(holder, newDate, startTime)

                    if (newDate >= startTime) {
                        // The status is advanced to 2 in place, so later binds use the ended
                        // branch.
                        data.activityTime.status = 2
                        countdownEndListener?.invoke(position)
                    }
                }
                2 -> { // 结束
                    setEndHint(holder, false, "本场活动结束")
                    holder.setVisibility(R.id.tvAddBtn, View.INVISIBLE)
                    holder.setVisibility(R.id.tvAddStateBtn, View.INVISIBLE)
                    holder.setVisibility(R.id.ivDecrementBtn, View.GONE)
                    holder.setVisibility(R.id.tvNumberText, View.GONE)
                    holder.setVisibility(R.id.tvSellOutStateBtn, View.GONE)
                    holder.setVisibility(R.id.tvForSaleBtn, View.GONE)
                    holder.setVisibility(R.id.tvAddBtn, View.INVISIBLE)
                    holder.setVisibility(R.id.tvAddStateBtn, View.INVISIBLE)
                }
                else -> {
                }
            }
        }
        // This runs after every branch, so a non-business state hides the cart controls even
        // during an active sale. The sold-out and for-sale labels are left as the branches set
        // them.
        if (!isBusiness.get()) {
            holder.setVisibility(R.id.tvAddBtn, View.INVISIBLE)
            holder.setVisibility(R.id.tvAddStateBtn, View.INVISIBLE)
            holder.setVisibility(R.id.ivDecrementBtn, View.GONE)
            holder.setVisibility(R.id.tvNumberText, View.GONE)
        }
    }

    override fun onBindViewHolder(holder: d, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind. A non-empty list is checked only at its first
        // element, and any other payload changes nothing.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (payloads[0] == "count_down_code") {
                var data = dataList[position]
                bindActivityState(holder, data as RetailLifeCircleGoodBean, position)
            }
        }
    }

    /**
     * 设置倒计时
     */
    private fun setCountDownText(holder: d, newDate: Long, endDate: Long) {
        // The fields of remainTime are joined with colons exactly as they come, with no padding
        // added here.
        val remainTime = remainTime(newDate, endDate)
        holder.a(R.id.tvEndTime, "${remainTime.hour}:${remainTime.minute}:${remainTime.second}")
    }

    /**
     * 设置开始活动+活动状态（进行中、结束）
     */
    private fun setEndHint(holder: d, isOngoing: Boolean, hint: String) {
        // The ongoing style is white text on the shape_down_time_bg drawable, with 3 dp in pixels
        // passed to h.b. Otherwise the text is grey #999999 on a transparent background, with 0
        // passed.
        if (isOngoing) {//进行中
            holder.a(R.id.tvEndTime, true)
            holder.a(R.id.tvEndTimeHint, hint)
            holder.setTextColor(R.id.tvEndTimeHint, Color.WHITE)
            holder.c(R.id.tvEndTimeHint).setBackgroundResource(R.drawable.shape_down_time_bg)
            h.b(holder.c(R.id.tvEndTimeHint), FastDisplayHelper.dp2px(3))
        } else {
            holder.a(R.id.tvEndTime, false)
            holder.a(R.id.tvEndTimeHint, hint)
            holder.setTextColor(R.id.tvEndTimeHint, Color.parseColor("#999999"))
            holder.c(R.id.tvEndTimeHint).setBackgroundColor(Color.TRANSPARENT)
            h.b(holder.c(R.id.tvEndTimeHint), 0)
        }
    }

}
