package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.HomeIntegralCouponBean
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.toPriceText
import com.cyvilor.youpinapp.util.formatDate
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.d

/** The points coupons of the home coupon dialog: shop logo, value, validity, limit and channel. */
class HomeIntegralCouponAdapter(private val dataList: ObservableList<Any>) : io.github.evnevan.pomelo.pager.adapter.a(2) {

    override fun b(parent: ViewGroup, viewType: Int): Int = R.layout.home_reduce_coupon_item

    override fun getItemCount(): Int = dataList.size

    override fun b(holder: d, position: Int) {
        val data = dataList[position] as? HomeIntegralCouponBean ?: return
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.b(R.id.ivShopLogo), data.shopLogo ?: "") {
            b(io.github.evnevan.base.util.FastDisplayHelper.getDensity() * 6)
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
        }
        val couponValue = SpanUtils(Fast4Android.CONTEXT).apply {
            append("￥")
            setFontSize(15, true)
            append(data.couponValue.toPriceText())
            setFontSize(25, true)
        }.create()
        // Times are in seconds.
        val tips = "${(data.startTime * 1000L).formatDate("yyyy.MM.dd")}-${(data.endTime * 1000L).formatDate("yyyy.MM.dd")}"
        holder.a(R.id.tvCouponValue, couponValue)
        holder.a(R.id.tvCouponTime, tips)
        holder.a(R.id.tvCouponUseLimit, data.useLimit)
        holder.a(R.id.tvUseChannel, data.useChannel)
    }
}
