/*
 * Lists two groups of coupons held in a view model shared with the hosting activity, and lets the
 * user claim them. The id packed into the arguments by the factory method is read back when the
 * model is created. View setup registers a section adapter and a list adapter for member coupons,
 * then the same pair for red-packet coupons. A tap on a row's tvReceive view looks up that coupon
 * in the model list and asks the model to get it.
 */
package com.cyvilor.youpinapp.module.retail.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.adapter.CouponListAdapter
import com.cyvilor.youpinapp.module.retail.adapter.CouponSectionAdapter
import com.cyvilor.youpinapp.module.retail.model.RetailDinePlaceOrderModel
import io.github.evnevan.fast4android.arch.a
import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout
import kotlinx.android.synthetic.main.place_order_coupon_list_dialog_fragment.*

class RetailDinePlaceOrderCouponListDialogFragment constructor() : a<ViewDataBinding>() {

    companion object {
        /**
         * The "id" key must match the one read in the model factory below.
         */
        fun newInstance(id:String) = RetailDinePlaceOrderCouponListDialogFragment().apply {
            this.arguments = Bundle().apply {
                putString("id",id)
            }
        }
    }

    // Shared with the hosting activity so the order page sees the received coupons
    val placeOrderModel by activityViewModels<RetailDinePlaceOrderModel> {
        // If the arguments or the key are missing, the factory gets an empty string rather than
        // null.
        val id = arguments?.getString("id") ?: ""
        RetailDinePlaceOrderModel.Factory(id)
    }


    // The root view must be a FastAlphaConstantLayout, or this cast throws ClassCastException.
    override fun a(container: View) {
        (container as FastAlphaConstantLayout).setChangeAlphaWhenPress(false)

        // Each adapter wraps the model's own list, so click positions below index the same list.
        val memberCouponAdapter = CouponListAdapter(placeOrderModel.memberCouponList)
        val packAdapter = CouponListAdapter(placeOrderModel.redPacketCouponList)

        val binder = io.github.evnevan.pomelo.pager.load.b(recyclerView, null, null)
        binder.a(CouponSectionAdapter("商家会员专享",placeOrderModel.memberCouponList))
        binder.a(memberCouponAdapter)
        binder.a(CouponSectionAdapter("店铺红包",placeOrderModel.redPacketCouponList))
        binder.a(packAdapter)
        binder.a()

        memberCouponAdapter.a(R.id.tvReceive) { position: Int, _: View, _: View ->
            val item = placeOrderModel.memberCouponList[position]
            // Only coupons with canApply equal to 1 are requested; any other value does nothing on
            // tap.
            if (item.canApply ==1){
                placeOrderModel.getCoupon(requireActivity(),item.id.toString())
            }
        }
        packAdapter.a(R.id.tvReceive) { position: Int, _: View, _: View ->
            val item = placeOrderModel.redPacketCouponList[position]
            if (item.canApply ==1){
                placeOrderModel.getCoupon(requireActivity(),item.id.toString())
            }
        }

        tvClose.setOnClickListener {
            l()
        }
    }

    override fun A(): Int = R.layout.place_order_coupon_list_dialog_fragment

    // Integer division truncates, so a 2401-pixel display gives 1200.
    override fun w(): Int = resources.displayMetrics.heightPixels / 2

    override fun B(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun u() = R.style.BottomDialogAnim

    override fun v(): Int = Gravity.BOTTOM

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
