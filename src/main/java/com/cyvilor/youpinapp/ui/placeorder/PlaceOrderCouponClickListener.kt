/*
 * A click opens the coupon list dialog for the observer fragment's "id" argument, shown in that
 * fragment's child fragment manager; a missing "id" throws.
 */
package com.cyvilor.youpinapp.ui.placeorder

import android.view.View
import com.cyvilor.youpinapp.ui.placeorder.dialog.PlaceOrderCouponListDialogFragment

class PlaceOrderCouponClickListener(val observer: PlaceOrderCouponObserver) : View.OnClickListener {

    override fun onClick(v: View) {
        PlaceOrderCouponListDialogFragment
            .newInstance(observer.fragment.requireArguments().getString("id")!!)
            .show(observer.fragment.childFragmentManager, PlaceOrderCouponListDialogFragment::class.java.name)
    }
}
