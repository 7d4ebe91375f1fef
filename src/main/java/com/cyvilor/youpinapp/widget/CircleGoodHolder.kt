/*
 * Binds one life-circle product into the fixed set of views the holder keeps: image, name,
 * remaining stock, a two-part price and a sold-out mark. The activity status chooses which of the
 * add, sold-out and for-sale buttons appear and how the countdown hint looks. Each bind reads the
 * clock. When a running countdown has passed its end, the holder advances the bean's status and
 * calls the countdown-end callback with the row position and sub-position. Set that callback
 * before binding, or the status changes without notice.
 */
package com.cyvilor.youpinapp.widget

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.LifeCircleGoodBean
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.getRemainTime

import io.github.evnevan.base.Fast4Android
import io.github.evnevan.pineapple.ImageLoaderOptions

/**
 * 商品信息展示
 */
class CircleGoodHolder(
    private val clGoodContainer: ConstraintLayout,
    private val ivGoodImage: ImageView,
    private val tvGoodName: TextView,
    private val tvStoreCount: TextView,
    private val tvGoodPrice: TextView,
    private val tvSellOutMark: TextView,
    private val tvEndTime: TextView,
    private val tvEndTimeHint: TextView,
    private val tvAddStateBtn: TextView,
    private val tvSellOutStateBtn: TextView,
    private val tvForSaleBtn: TextView
) {


    /**
     * 当倒计时结束的时候
     */
    private var mOnCountdownEnd: ((Int, Int) -> Unit)? = null

    /**
     * Receives the position and subPosition of the bean whose countdown ran out.
     */
    fun setOnCountdownEnd(mOnCountdownEnd: ((Int, Int) -> Unit)?) {
        this.mOnCountdownEnd = mOnCountdownEnd
    }

    /**
     * 绑定一个goodbean
     *
     * @param goodBean 商品对象
     */
    fun bindGoodBean(position: Int, subPosition: Int, goodBean: LifeCircleGoodBean) {
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(ivGoodImage, goodBean.picture) {
            b(io.github.evnevan.base.util.FastDisplayHelper.getDensity() * 6)
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            b(App.getContext(), R.mipmap.icon_home_lifecircle_good_default)
            a(App.getContext(), R.mipmap.icon_home_lifecircle_good_default)
        }
        // setTextValue returns the holder, which lets these two calls chain.
        setTextValue(tvGoodName, goodBean.goodsName)
            .setTextValue(tvStoreCount, "仅剩${goodBean.stock}份")

        applyActivityStatus(goodBean, position, subPosition)

        val colorPrice = Color.parseColor("#FF4D42")
        val colorGray = Color.parseColor("#999999")

        // Builds the price in three segments: a small bold currency sign, then the larger bold
        // formatted price, then, after two spaces, the struck-through gray line price at the small
        // size.
        val spanUtils = SpanUtils(Fast4Android.CONTEXT)
        spanUtils.append("¥")
        spanUtils.setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
        spanUtils.setForegroundColor(colorPrice)
        spanUtils.setBold()
        spanUtils.append(PriceFormatter.formatPrice(goodBean.price))
        spanUtils.setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(18))
        spanUtils.setForegroundColor(colorPrice)
        spanUtils.setBold()
        spanUtils.append("  ")
        spanUtils.append("¥" + PriceFormatter.formatPrice(goodBean.linePrice))
        spanUtils.setStrikethrough()
        spanUtils.setForegroundColor(colorGray)
        spanUtils.setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
        val builder = spanUtils.create()

        setTextValue(tvGoodPrice, builder)
        // Zero or negative stock shows the sold-out mark; otherwise the mark is GONE.
        setViewVisible(tvSellOutMark, goodBean.stock <= 0)
    }

    @SuppressLint("SetTextI18n")
    private fun updateCountdown(now: Long, end: Long) {
        // Shows the parts from getRemainTime joined with colons, exactly as they are returned,
        // with no padding added here.
        val countdown = getRemainTime(now, end)
        tvEndTime.text = "" + countdown.hour + ":" + countdown.minute + ":" + countdown.second
    }

    /**
     * Takes a raw visibility constant, which allows INVISIBLE; setViewVisible only switches
     * between VISIBLE and GONE.
     */
    private fun setViewVisibility(
        textView: View,
        visibility: Int
    ): CircleGoodHolder {
        textView.visibility = visibility
        return this
    }

    private fun setViewVisible(view: View, isVisible: Boolean) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun setTextValue(
        textView: TextView,
        text: CharSequence
    ): CircleGoodHolder {
        textView.text = text
        return this
    }

    private fun setTextColor(textView: TextView, color: Int) {
        textView.setTextColor(color)
    }

    fun setContainerVisible(isVisible: Boolean) {
        setViewVisible(clGoodContainer, isVisible)
    }

    /**
     * 依据商品状态属性-活动属性-库存属性来设置UI
     */
    fun applyActivityStatus(
        goodBean: LifeCircleGoodBean,
        position: Int,
        subPosition: Int
    ) {
        // Status 2 becomes 1 and status 1 becomes 3 once the current time reaches the end time.
        // Status 3 only restyles, and unknown values leave the views untouched.
        when (goodBean.activityStatus) {
            /*定时商品还没有开始*/ 2 -> {
                setCountdownState(true, "距开始")
                setViewVisibility(tvAddStateBtn, View.INVISIBLE)//加号隐藏
                setViewVisibility(tvSellOutStateBtn, View.GONE)
                setViewVisibility(tvForSaleBtn, View.VISIBLE)//即将开始显示
                val now = System.currentTimeMillis()
                // timestamp is multiplied by 1000 to match currentTimeMillis, so it is read as
                // seconds: a timestamp of 90 gives an end of 90000 ms.
                val end = goodBean.timestamp * 1000L
                updateCountdown(now, end)
                // The bean is changed in place, so the next bind of it takes the new status's
                // branch.
                if (now >= end) {
                    goodBean.activityStatus = 1
                    mOnCountdownEnd?.invoke(position, subPosition)
                }
            }
            /*结束商品--已经结束了商品*/ 3 -> {
                setCountdownState(false, "本场活动结束")
                setViewVisibility(tvAddStateBtn, View.INVISIBLE)
                setViewVisibility(tvSellOutStateBtn, View.GONE)
                setViewVisibility(tvForSaleBtn, View.GONE)
                setViewVisibility(tvAddStateBtn, View.INVISIBLE)
            }
            /*进行中商品--活动还在进行中*/ 1 -> {
                setCountdownState(true, "距结束")
                if (goodBean.stock <= 0) {
                    //需要显示售完
                    setViewVisibility(tvSellOutStateBtn, View.VISIBLE)
                    // INVISIBLE rather than GONE keeps the add button's layout space.
                    setViewVisibility(tvAddStateBtn, View.INVISIBLE)
                    setViewVisibility(tvForSaleBtn, View.GONE)
                } else {
                    //一般显示加号，存在商品库存--显示商品加购信息
                    setViewVisibility(tvSellOutStateBtn, View.GONE)
                    setViewVisibility(tvForSaleBtn, View.GONE)
                    // A positive goodCount hides the add button but keeps its space; zero or less
                    // shows it.
                    if (goodBean.goodCount.get() > 0) {
                        setViewVisibility(tvAddStateBtn, View.INVISIBLE)

                    } else {
                        setViewVisibility(tvAddStateBtn, View.VISIBLE)
                    }
                }
                // The running sale counts down to the same timestamp field, now read as its end.
                val now = System.currentTimeMillis()
                val end = goodBean.timestamp * 1000L
                updateCountdown(now, end)
                if (now >= end) {
                    goodBean.activityStatus = 3
                    mOnCountdownEnd?.invoke(position, subPosition)
                }
            }
            else -> {
            }
        }
    }

    /**
     * true shows the time with a white hint on the countdown background drawable; false hides the
     * time and leaves a gray hint on a fully transparent background.
     */
    private fun setCountdownState(visibility: Boolean, description: String) {
        if (visibility) {
            setViewVisible(tvEndTime, true)
            setTextValue(
                tvEndTimeHint,
                description
            )
            setTextColor(tvEndTimeHint, Color.WHITE)
            tvEndTimeHint.setBackgroundResource(R.drawable.shape_down_time_bg)
            io.github.evnevan.fast4android.base.util.h_2.b(
                tvEndTimeHint,
                io.github.evnevan.base.util.FastDisplayHelper.dp2px(3)
            )
        } else {
            setViewVisible(tvEndTime, false)
            setTextValue(
                tvEndTimeHint,
                description
            )
            setTextColor(tvEndTimeHint, Color.parseColor("#999999"))
            tvEndTimeHint.setBackgroundColor(0x00000000)
            io.github.evnevan.fast4android.base.util.h_2.b(tvEndTimeHint, 0)
        }
    }

}
