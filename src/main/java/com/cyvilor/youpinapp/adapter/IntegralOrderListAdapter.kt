/*
 * Binds one integral order row from an IntegralOrderListBean: the shop logo, the goods image, a
 * badge chosen by platform, a status label chosen by status, and the shop, time, goods, points and
 * count texts. The override a does all the work for the item it is given, and b supplies the row
 * layout.
 */
package com.cyvilor.youpinapp.adapter

import android.graphics.Color
import android.view.ViewGroup
import androidx.databinding.ObservableList as n
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.IntegralOrderListBean
import com.cyvilor.youpinapp.util.ext.ellipsize
import com.cyvilor.youpinapp.util.formatPrice
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.b
import io.github.evnevan.pomelo.pager.adapter.d

class IntegralOrderListAdapter(dataList: n<IntegralOrderListBean>) :
    b<IntegralOrderListBean>(dataList) {
    override fun b(parent: ViewGroup, viewType: Int): Int {
        return R.layout.integral_order_list_item
    }

    override fun a(
        holder: d,
        item: IntegralOrderListBean,
        position: Int
    ) {
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.a(R.id.ivShopLogo), item.logoImg) {
            b(io.github.evnevan.base.util.FastDisplayHelper.dp2px(4))
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            b(true)
            a(1.0f)
            a(Color.parseColor("#D9D9D9"))
            b(App.getInstance(), R.mipmap.icon_takeaway_list_default)
            a(App.getInstance(), R.mipmap.icon_takeaway_list_default)
        }
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(
            holder.b(R.id.ivGoodImage), item.goodImage
        ) {
            b(io.github.evnevan.base.util.FastDisplayHelper.dp2px(6))
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            b(true)
            b(App.getInstance(), R.mipmap.icon_chose_food_default)
            a(App.getInstance(), R.mipmap.icon_chose_food_default)
        }
        // Platform 1 gives the 到店 (in-store) text and background, and platform 2 gives 线上
        // (online). Any other value sets neither the text nor the background.
        when (item.platform) {
            1 -> {
                holder.a(R.id.tvOrderLineType, "到店")
                holder.a(R.id.tvOrderLineType, R.drawable.shape_integral_order_offline_bg)
            }
            2 -> {
                holder.a(R.id.tvOrderLineType, "线上")
                holder.a(R.id.tvOrderLineType, R.drawable.shape_integral_order_online_bg)
            }
        }

        // Status 0, 1 and 2 each map to a label and also pass a Boolean for tvCheckQrcode. Only
        // status 0 with platform 2 passes true; every other case passes false. An unknown status
        // gives an empty label.
        val status: String = when (item.status) {
            0 -> {
                //待领取
                holder.a(R.id.tvCheckQrcode, item.platform == 2)
                "待拿货"
            }
            1 -> {
                //已领取
                holder.a(R.id.tvCheckQrcode, false)
                "已拿货"
            }
            2 -> {
                //过期
                holder.a(R.id.tvCheckQrcode, false)
                "已过期"
            }
            else -> {
                holder.a(R.id.tvCheckQrcode, false)
                ""
            }
        }
        holder.a(R.id.tvShopName, item.shopName.ellipsize(12))
        holder.a(R.id.tvOrderInfoTime, item.createtimeDate)
        holder.a(R.id.tvOrderStatus, status)
        holder.a(R.id.tvGoodName, item.goodsName)
        // points goes through formatPrice before the 积分 suffix is added. goodsNum is wrapped as
        // 共N件, so 3 gives 共3件.
        holder.a(R.id.tvGoodPrice, "${item.points.formatPrice()}积分")
        holder.a(R.id.tvGoodNum, "共${item.goodsNum}件")

    }
}
