/*
 * Binds HomeCouponBean entries from dataList to home_coupon_item cells. Each cell gets the shop
 * logo, name, validity range and formatted coupon value, then applyCouponStyle picks a VIP or
 * normal background pair.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.HomeCouponBean
import com.cyvilor.youpinapp.util.ext.formatter

import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.d

/**
 * desc : 首页优惠券数据
 */
class HomeCouponAdapter(
    val dataList: ArrayList<HomeCouponBean>
) : io.github.evnevan.pomelo.pager.adapter.a(0) {
    /**
     * Both branches set the card background and pass a button drawable, so a recycled cell never
     * keeps the previous coupon's style.
     */
    private fun applyCouponStyle(holder: d, isVip: Boolean) {
        if (isVip) {
            holder.itemView.setBackgroundResource(R.drawable.home_coupon_vip_bg)
            holder.a(R.id.tvUseBtn, R.drawable.selector_home_coupon_vip_btn_bg)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.home_coupon_normal_bg)
            holder.a(R.id.tvUseBtn, R.drawable.selector_home_coupon_normal_btn_bg)
        }
    }

    override fun b(parent: ViewGroup, viewType: Int): Int = R.layout.home_coupon_item

    override fun getItemCount(): Int = dataList.size

    override fun b(holder: d, position: Int) {
        val couponBean = dataList[position]
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.b(R.id.ivShopIcon), couponBean.shopLogo) {
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
        }
        holder.a(R.id.tvShopName, couponBean.shopName)

        // Validity shows as the raw startTime and endTime values joined by a hyphen, with no date
        // formatting.
        holder.a(R.id.tvValidity, "${couponBean.startTime}-${couponBean.endTime}")
        holder.a(R.id.tvCouponValue, formatter(couponBean.couponValue))
        // Only a vipFlag equal to 1 selects the VIP style; 0, 2 or any other value falls to the
        // normal style.
        applyCouponStyle(holder, couponBean.vipFlag == 1)

    }
}
