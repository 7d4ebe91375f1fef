/*
 * Binds HomeCoupon entries to coupon cards: the logo, a semicircle showing how much of the issued
 * stock is taken, the price, the dates and the use condition. One of three layouts is then chosen
 * by status. Both buttons report clicks to onActionListener with the clicked view's id, so the
 * caller tells receive from use by id. replaceItem swaps one coupon and refreshes only its row.
 */
package com.cyvilor.youpinapp.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ObservableList as n
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.HomeCoupon
import com.cyvilor.youpinapp.util.NumberFormatUtils
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.widget.SemicircleProgressView
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.b
import io.github.evnevan.pomelo.pager.adapter.d
import java.math.BigDecimal

class CouponListAdapter(list: n<HomeCoupon>) : b<HomeCoupon>(list) {

    private val items = list

    /**
     * Receives the clicked button's view id, the bound coupon and the position captured at bind
     * time; while null, clicks are ignored.
     */
    var onActionListener: ((Int, HomeCoupon, Int) -> Unit)? = null

    @SuppressLint("SimpleDateFormat")
    override fun a(holder: d, item: HomeCoupon, position: Int) {
        // A condition above zero gives the 满…可用 text, and null or zero gives 无门槛. Example: "50"
        // gives 满50可用.
        val condition = "${if ((item.condition?.toFloat() ?: 0f) > 0) {
            "满${item.condition}可用"
        } else "无门槛"}"

        val circleView = holder.a(R.id.circleView) as SemicircleProgressView
        val btnReceive = holder.a(R.id.btnReceive) as Button
        val statusView = holder.a(R.id.ivStatus) as ImageView
        val tvPrice = holder.a(R.id.tvPrice) as TextView
        val viewCover = holder.a(R.id.viewBg) as View
        val btnUse = holder.a(R.id.btnUse) as Button

        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.b(R.id.ivAvatar), item.logoImg) {
            b(io.github.evnevan.base.util.FastDisplayHelper.dp2px(10))
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
        }
        // The provideNum > 0 guard keeps the percent division from dividing by zero. The percent
        // is computed to one decimal with rounding mode 4 (half up), then truncated: provideNum 3
        // and leftNum 1 give 200/3 = 66.7, shown as 66.
        if (item.provideNum > 0) {
            val percent = BigDecimal((item.provideNum - item.leftNum).toString()).multiply(BigDecimal("100")).divide(BigDecimal(item.provideNum.toString()), 1, 4).toInt()
            circleView.setProgress(item.provideNum - item.leftNum, item.provideNum)
            val builder = SpanUtils(App.instance.applicationContext)
            builder.append(percent.toString())
            builder.setFontSize(17, true)
            builder.append("%")
            builder.setFontSize(12, true)
            circleView.setSubTile(builder.create().toString())
            circleView.visibility = View.VISIBLE
        } else {
            circleView.setProgress(0, 100)
            circleView.visibility = View.GONE
        }

        // The price text is a currency sign at size 15 followed by the formatted denomination at
        // size 25, each passed with true to setFontSize.
        val builder = SpanUtils(App.instance.applicationContext)
        builder.append("￥")
        builder.setFontSize(15, true)
        builder.append(NumberFormatUtils.formatAmount(item.denomination))
        builder.setFontSize(25, true)
        tvPrice.text = builder.create()
        holder.a(R.id.tvShopName, item.shopName)
        holder.a(R.id.tvDate, "${item.startDate}-${item.endDate}")
        holder.a(R.id.tvCondition, condition)
        // Listeners are reassigned on every bind, so they capture this row's item and position.
        btnReceive.setOnClickListener {
            onActionListener?.invoke(it.id, item, position)
        }
        btnUse.setOnClickListener {
            onActionListener?.invoke(it.id, item, position)
        }
        // All four status views are reset before the switch because a recycled row keeps the
        // previous coupon's visibility; a status other than 0, 1 or 2 leaves all four gone.
        viewCover.visibility = View.GONE
        btnUse.visibility = View.GONE
        statusView.visibility = View.GONE
        btnReceive.visibility = View.GONE
        when (item.status) {
            0 -> {
                //可领取
                btnReceive.setVisibility(View.VISIBLE)
            }
            // Status 1 also hides the semicircle, even when provideNum > 0 made it visible above.
            1 -> {
                //显示遮罩和状态图标
                viewCover.setVisibility(View.VISIBLE)
                circleView.setVisibility(View.GONE)
                statusView.setVisibility(View.VISIBLE)
            }
            2 -> {
                //使用
                btnUse.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * position must lie inside the list, or set throws; notifyItemChanged then rebinds just that
     * row.
     */
    fun replaceItem(position: Int, data: HomeCoupon) {
        items[position] = data
        notifyItemChanged(position)
    }

    override fun b(parent: ViewGroup, viewType: Int): Int {
        return R.layout.home_coupon_item_view
    }

    companion object
}
