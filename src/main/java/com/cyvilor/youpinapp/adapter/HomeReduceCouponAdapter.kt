/*
 * Binds each reduce-coupon item into a row showing the shop logo, the amount as a two-size price,
 * the validity date range and the usage texts.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup

import androidx.databinding.ObservableList

import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.HomeReduceCouponBean
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.toPriceText
import com.cyvilor.youpinapp.util.formatDate

import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.d

class HomeReduceCouponAdapter(private val dataList: ObservableList<Any>) : io.github.evnevan.pomelo.pager.adapter.a(1) {

    override fun b(parent: ViewGroup, viewType: Int): Int {
        return R.layout.home_reduce_coupon_item
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun b(holder: d, position: Int) {
        // Safe cast: items that are not HomeReduceCouponBean bind nothing.
        val data = dataList[position] as? HomeReduceCouponBean
        if (data != null) {
            io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(
                holder.b(R.id.ivShopLogo),
                data.shopLogo ?: ""
            ) {
                b(io.github.evnevan.base.util.FastDisplayHelper.getDensity() * 6)
                a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            }

            // The currency sign and the price text are appended in turn, each followed by its own
            // size call (15, then 25).
            val couponValue = SpanUtils(App.instance()).apply {
                append("￥")
                setFontSize(15, true)
                append(data.couponValue.toPriceText())
                setFontSize(25, true)
            }.create()

            // Times are multiplied by 1000 before formatting, so 5 becomes 5000; the result is two
            // yyyy.MM.dd dates joined by a dash.
            val tips = "${(data.startTime * 1000L).formatDate("yyyy.MM.dd")}-${(data.endTime * 1000L).formatDate("yyyy.MM.dd")}"
            holder.a(R.id.tvCouponValue, couponValue)
            holder.a(R.id.tvCouponTime, tips)
            holder.a(R.id.tvCouponUseLimit, data.useLimit)
            holder.a(R.id.tvUseChannel, data.useChannel)
        }
    }
}
