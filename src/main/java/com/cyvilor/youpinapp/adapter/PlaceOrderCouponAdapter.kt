/*
 * Binds shop coupon rows on the order-placing screen. The coupon's provideType list picks the
 * claim badge's gradient and decides whether the title gets a member icon. gotStatus decides
 * whether the badge is coloured and what it says, and sceneType sets the dine-in/delivery label.
 * Colours and drawables come from the app-wide context rather than from the row's own context.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.PlaceOrderShopCoupon
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.formatDecimal
import com.scwang.smartrefresh.layout.util.DensityUtil
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.peach.DrawableCreator
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

class PlaceOrderCouponAdapter(shopCoupons: ObservableList<PlaceOrderShopCoupon>) :
    AbstractSubListAdapter<PlaceOrderShopCoupon>(
        shopCoupons,
        520,
        10
    ) {

  override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = R.layout.place_order_coupon_list_item

  override fun render(holder: RecyclerViewHolder, item: PlaceOrderShopCoupon, position: Int) {
    val mTvReceive = holder.findViewById<TextView>(R.id.tvReceive)

    val provideType = item.provideType
    // The branches are tried in order. provideType [2, 3] with gotStatus 0 gets the first
    // gradient, [3] with gotStatus 0 gets the second, and a null list or any gotStatus other than
    // 0 gets the flat grey one. All three badges share the same 15dp corner radius.
    mTvReceive.background = when {
      (provideType?.contains(1) == true
          || provideType?.contains(2) == true) && item.gotStatus == 0 -> DrawableCreator().rectangle()
          .complete()
          .cornerRadius(DensityUtil.dp2px(15f))
          .complete()
          .gradient()
          .startColor(
              ContextCompat.getColor(
                  Fast4Android.CONTEXT,
                  R.color.color_ff6844
              )
          )
          .endColor(
              ContextCompat.getColor(
                  Fast4Android.CONTEXT,
                  R.color.color_ff2f54
              )
          )
          .complete()
          .build()
      provideType?.contains(3) == true && item.gotStatus == 0 -> DrawableCreator()
          .rectangle()
          .complete()
          .cornerRadius(DensityUtil.dp2px(15f))
          .complete()
          .gradient()
          .startColor(
              ContextCompat.getColor(
                  Fast4Android.CONTEXT,
                  R.color.color_EAC492
              )
          )
          .endColor(
              ContextCompat.getColor(
                  Fast4Android.CONTEXT,
                  R.color.color_d6a86b
              )
          )
          .complete()
          .build()
      else -> DrawableCreator().rectangle()
          .complete()
          .cornerRadius(DensityUtil.dp2px(15f))
          .complete()
          .gradient()
          .startColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_ccc))
          .endColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_ccc))
          .complete()
          .build()
    }

    // 设置价格
    val builder = SpanUtils(Fast4Android.CONTEXT)
        .append("￥")
        .setFontSize(FastDisplayHelper.sp2px(15))
        .append(item.denomination.formatDecimal())
        .create()
    // The price span is built in append order: the currency sign, then a 15sp font size, then the
    // denomination formatted by formatDecimal.
    holder.setText(R.id.tvPlaceOrderCouponValue, builder)

    // 限制条件,目前写死了:这里为写死的1：限本店使用
    holder.setText(R.id.tvPlaceOrderCouponLimited2, "限本店使用")
    // 优惠描述
    if (provideType == null || provideType.contains(1) || provideType.contains(2)) {
      // A null provideType, or one that holds 1 or 2, shows the plain name; only lists holding
      // neither value, such as [3], get the icon prefix.
      holder.setText(R.id.tvPlaceOrderCouponTitle, item.name)
    } else {
      // Bounds must be set because a drawable placed inside text has no size of its own; here it
      // is a 14dp square. The !! throws if the resource can't be loaded.
      val drawable = ContextCompat.getDrawable(Fast4Android.CONTEXT, R.mipmap.icon_member)!!
          .apply {
            setBounds(
                0,
                0,
                DensityUtil.dp2px(14f),
                DensityUtil.dp2px(14f)
            )
          }
      // The leading space keeps the name apart from the icon.
      val spanUtils = SpanUtils(Fast4Android.CONTEXT)
          .appendImage(drawable, 2)
          .append(" ${item.name}")
          .create()
      holder.setText(R.id.tvPlaceOrderCouponTitle, spanUtils)
    }

    // 堂食外卖
    val sceneType = item.sceneType
    // A list matching no case, e.g. [3] or [1, 1], gets an empty label. [2, 1] and [1, 2] both
    // give 堂/外通用.
    when {
      // Null and empty lists are checked first, so the size and index checks below never see null.
      sceneType == null || sceneType.isEmpty() -> holder.setText(R.id.tvPlaceOrderCouponLimited, "")
      sceneType.size == 1 && sceneType[0] == 1 -> holder.setText(R.id.tvPlaceOrderCouponLimited, "堂食专用")
      sceneType.size == 1 && sceneType[0] == 2 -> holder.setText(R.id.tvPlaceOrderCouponLimited, "外卖专用")
      sceneType.size > 1 && sceneType.contains(1) && sceneType.contains(2) -> holder.setText(R.id.tvPlaceOrderCouponLimited, "堂/外通用")
      else -> holder.setText(R.id.tvPlaceOrderCouponLimited, "")
    }

    // Only gotStatus 1 reads 已领取, while the badge turns grey for any value other than 0. So a
    // gotStatus of 2 shows a grey badge with 未领取.
    holder.setText(R.id.tvReceive, if (item.gotStatus == 1) "已领取" else "未领取")

    // 有效期
    holder.setText(R.id.tvPlaceOrderCouponDate, "有效期至${item.endDate}")

  }
}
