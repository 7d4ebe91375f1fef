/*
 * Turns each emitted shop coupon into a PlaceOrderMemberCouponView that shows its denomination and
 * opens the coupon list when clicked, then appends it to the coupon container.
 */
package com.cyvilor.youpinapp.ui.placeorder

import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.data.dto.PlaceOrderShopCoupon
import com.cyvilor.youpinapp.widget.PlaceOrderMemberCouponView

internal class CouponObserver(val fragment: PlaceOrderContainerFragment) :
    Observer<PlaceOrderShopCoupon> {
    override fun onChanged(coupon: PlaceOrderShopCoupon) {
        val view = PlaceOrderMemberCouponView(fragment.requireContext())
        view.setOnClickListener(CouponClickListener(this))

        view.setValue(coupon.denomination)

        // Existing children are kept, so each emission adds one more coupon view.
        fragment.dataBinding.llCouponContainer.addView(view)
    }
}
