/*
 * Each coupon passed to this observer adds one view to the fragment's coupon row, showing its
 * denomination. Clicking any of those views opens the coupon list dialog.
 */
package com.cyvilor.youpinapp.ui.placeorder

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.data.dto.PlaceOrderShopCoupon
import com.cyvilor.youpinapp.widget.PlaceOrderCouponView
import com.scwang.smartrefresh.layout.util.DensityUtil

class PlaceOrderCouponObserver(val fragment: PlaceOrderContainerFragment) : Observer<PlaceOrderShopCoupon> {

    /**
     * Views are never removed here, so every new emission makes the row longer.
     */
    override fun onChanged(coupon: PlaceOrderShopCoupon) {
        val context = fragment.requireContext()

        val couponView = PlaceOrderCouponView(context)
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Only views after the first get the 6dp left margin, so the gap falls between coupons and
        // the row starts flush.
        if (fragment.dataBinding.llCouponContainer.childCount > 0) {
            params.leftMargin = DensityUtil.dp2px(6f)
        }
        couponView.setOnClickListener(
            PlaceOrderCouponClickListener(this)
        )
        couponView.setValue(coupon.denomination)

        fragment.dataBinding.llCouponContainer.addView(
            couponView, params
        )
    }
}
