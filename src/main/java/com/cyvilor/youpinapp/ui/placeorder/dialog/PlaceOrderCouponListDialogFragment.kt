/*
 * Shows a bottom sheet that lists two coupon groups from the activity-shared PlaceOrderModel in
 * one RecyclerView and claims a coupon when its receive button is tapped. ListBinder chains four
 * sub-adapters in a fixed order: member title, member coupons, shop title, shop coupons. Because
 * of that order, a click position is turned back into a list index by subtracting the rows above
 * each section. Claims go through the model's getCoupon, and only for coupons whose gotStatus is
 * 0.
 */
package com.cyvilor.youpinapp.ui.placeorder.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.PlaceOrderCouponAdapter
import com.cyvilor.youpinapp.adapter.PlaceOrderCouponTitleAdapter
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderModel
import io.github.evnevan.fast4android.arch.AbstractDialogFragment
import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout
import io.github.evnevan.pomelo.pager.load.ListBinder

open class PlaceOrderCouponListDialogFragment : AbstractDialogFragment<ViewDataBinding>() {
    companion object {
        fun newInstance(id: String): PlaceOrderCouponListDialogFragment {
            return PlaceOrderCouponListDialogFragment().apply {
                this.arguments = Bundle().apply {
                    this.putString("id", id)
                }
            }
        }
    }

    /**
     * The same activity-scoped model the host uses, created from the "id" argument, so this dialog
     * shows the host's coupon lists.
     */
    private val model: PlaceOrderModel by activityViewModels {
        PlaceOrderModel.PlaceOrderModelFactory(requireArguments().getString("id") ?: "")
    }

    override fun resId(): Int = R.layout.place_order_coupon_list_dialog_fragment

    /**
     * The root view must be a FastAlphaConstantLayout, otherwise this cast throws. Its press
     * dimming is turned off so that tapping anywhere on the sheet does not fade it.
     */
    override fun initVariables(container: View) {
        (container as FastAlphaConstantLayout).setChangeAlphaWhenPress(false)

        // Kept in locals so that click listeners can be attached after the binder has wired up the
        // list.
        val memberCouponAdapter = PlaceOrderCouponAdapter(model.memberCoupons)
        val shopCouponAdapter = PlaceOrderCouponAdapter(model.shopCoupons)

        ListBinder(
            view = requireView().findViewById(R.id.recyclerView)
        )
            .addSubAdapter(
                PlaceOrderCouponTitleAdapter("商家会员专享", model.memberCoupons)
            )
            .addSubAdapter(memberCouponAdapter)
            .addSubAdapter(
                PlaceOrderCouponTitleAdapter("店铺红包", model.shopCoupons)
            )
            .addSubAdapter(shopCouponAdapter)
            .bind()

        // position counts the member title row before the member coupons
        memberCouponAdapter.setOnItemClickListener(R.id.tvReceive) { position, _, _ ->
            if (model.memberCoupons[position - 1].gotStatus == 0) {
                // For example, position 1 maps to member coupon index 0. Coupons whose gotStatus
                // is not 0 ignore the tap.
                model.getCoupon(requireActivity(), model.memberCoupons[position - 1].id)
            }
        }
        // position counts both title rows and all member coupons before the shop coupons
        shopCouponAdapter.setOnItemClickListener(R.id.tvReceive) { position, _, _ ->
            if (model.shopCoupons[position - 2 - model.memberCoupons.size].gotStatus == 0) {
                // With 3 member coupons, the first shop coupon sits at position 5, the row after
                // both titles and the three member rows, and 5 - 2 - 3 = 0.
                model.getCoupon(requireActivity(), model.shopCoupons[position - 2 - model.memberCoupons.size].id)
            }
        }

        requireView().findViewById<ImageView>(R.id.tvClose).setOnClickListener {
            dismiss()
        }
    }

    override fun width(): Int {
        return ConstraintLayout.LayoutParams.MATCH_PARENT
    }

    override fun height(): Int {
        // Half the screen height, for example 1170px on a 2340px screen, spanning the full width
        // at the bottom.
        return resources.displayMetrics.heightPixels / 2
    }

    override fun gravity(): Int {
        return Gravity.BOTTOM
    }
}
