/*
 * Opens the coupon list dialog for the current order when a coupon view is clicked.
 */
package com.cyvilor.youpinapp.ui.placeorder

import android.view.View
import com.cyvilor.youpinapp.ui.placeorder.dialog.PlaceOrderCouponListDialogFragment

internal class CouponClickListener(private val outer: CouponObserver) : View.OnClickListener {
    override fun onClick(it: View) {
        // The "!!" makes a missing "id" argument of the container fragment throw here rather than
        // pass null to the dialog.
        val id = outer.fragment.requireArguments().getString("id")!!
        PlaceOrderCouponListDialogFragment.newInstance(id)
            .show(outer.fragment.childFragmentManager, PlaceOrderCouponListDialogFragment::class.java.name)
    }
}
