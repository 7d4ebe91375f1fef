/*
 * Shows a bottom dialog, full width and half the screen height, that lists two groups of coupons
 * from a RetailPlaceOrderModel shared with the host activity. Four sub-adapters are added in
 * display order: a titled header over viewModel.vipCouponAdapter, the list for that data, a titled
 * header over viewModel.shopCouponAdapter, and the list for that data. fastBinder.a() is called
 * only after all four are added. A tap on a receive button looks up the coupon by position in the
 * same list that backs the tapped adapter and calls getCoupon only when canApply is 1.
 */
package com.cyvilor.youpinapp.module.retail.dialog

import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.adapter.CouponListAdapter
import com.cyvilor.youpinapp.module.retail.adapter.CouponSectionAdapter
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderModel
import io.github.evnevan.fast4android.arch.a
import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout
import android.os.Bundle
import android.view.Gravity
import android.view.View

class RetailPlaceOrderCouponListDialogFragment :
    a<ViewDataBinding>() {

    /**
     * Unlike requireArguments, missing arguments give an empty id here instead of an exception.
     */
    val viewModel: RetailPlaceOrderModel by activityViewModels {
        RetailPlaceOrderModel.ShopFactory(
            arguments?.getString(
                "id"
            )
                ?: ""
        )
    }

    override fun A(): Int = R.layout.place_order_coupon_list_dialog_fragment

    override fun B(): Int = RecyclerView.LayoutParams.MATCH_PARENT

    /**
     * Height is half the display height, so a 2400 px tall screen gives 1200 px.
     */
    override fun w(): Int = resources.displayMetrics.heightPixels / 2

    override fun u(): Int = R.style.BottomDialogAnim

    override fun v(): Int = Gravity.BOTTOM

    override fun a(container: View) {
        // The cast throws if the root layout is of another type. It turns off the alpha change so
        // pressing anywhere on the sheet does not fade it.
        container as FastAlphaConstantLayout
        container.isChangeAlphaWhenPress = false

        // The local named shopCouponAdapter wraps viewModel.vipCouponAdapter, and vipCouponAdapter
        // wraps viewModel.shopCouponAdapter. The click handlers below index the same lists.
        val shopCouponAdapter =
            CouponListAdapter(viewModel.vipCouponAdapter)
        val vipCouponAdapter = CouponListAdapter(viewModel.shopCouponAdapter)

        // getView() is non-null while this setup runs; the !! throws if it is called without a
        // view.
        val headerRecyclerView = getView()!!.findViewById<RecyclerView>(R.id.recyclerView)
        val fastBinder = io.github.evnevan.pomelo.pager.load.b(headerRecyclerView, null, null)
        fastBinder
            .addSubAdapter(
                CouponSectionAdapter(
                    "商家会员专享",
                    viewModel.vipCouponAdapter
                )
            )
        fastBinder.addSubAdapter(shopCouponAdapter)
        fastBinder
            .addSubAdapter(
                CouponSectionAdapter(
                    "店铺红包",
                    viewModel.shopCouponAdapter
                )
            )
        fastBinder.addSubAdapter(vipCouponAdapter)
        fastBinder.a()

        // position is used directly as an index into viewModel.vipCouponAdapter, the list this
        // adapter was built from.
        shopCouponAdapter.a(R.id.tvReceive) { position, _, _ ->
            viewModel.vipCouponAdapter[position].let { item ->
                if (item.canApply == 1) {
                    // Coupons whose canApply is anything other than 1 are ignored on tap.
                    viewModel.getCoupon(requireActivity(), item.id.toString())
                }
            }
        }
        // Same lookup as above, against viewModel.shopCouponAdapter.
        vipCouponAdapter.a(R.id.tvReceive) { position, _, _ ->
            viewModel.shopCouponAdapter[position].let { item ->
                if (item.canApply == 1) {
                    viewModel.getCoupon(requireActivity(), item.id.toString())
                }
            }
        }
        getView()!!.findViewById<ImageView>(R.id.tvClose).setOnClickListener {
            l()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {

        /**
         * The id is stored in the arguments so the view-model factory can read it after
         * recreation.
         */
        fun newInstance(id: String): RetailPlaceOrderCouponListDialogFragment {
            val fragment =
                RetailPlaceOrderCouponListDialogFragment()
            Bundle().let {
                it.putString("id", id)
                fragment.arguments = it
            }
            return fragment
        }

    }

}
