/*
 * Shows one order's details: it reads an order id from the arguments, asks OrderDetailModel to
 * load that order, and fills the layout whenever orderDetailLiveData emits. Build it with
 * newInstance so the "order_id" argument is present; without it, a shows a toast and finishes the
 * host activity. Each emission rewrites every view, showing or hiding the coupon, discount and
 * points rows from the order's values and turning numeric discount and pay type codes into labels.
 */
package com.cyvilor.youpinapp.ui.order.orderdetail

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.util.PriceFormatter
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.base.util.FastStatusBarHelper
import io.github.evnevan.fast4android.topbar.FastTopBarLayout
import java.text.SimpleDateFormat
import java.util.Date

class CardDetailFragment : b<ViewDataBinding>() {

    /**
     * The viewModels() delegate scopes this OrderDetailModel to the fragment itself, not to the
     * host activity.
     */
    private val viewModel: OrderDetailModel by viewModels()

    companion object {

        fun newInstance(orderId : String): CardDetailFragment {
            val fragment = CardDetailFragment()
            val bundle = Bundle()
            // The "order_id" key must match the one read back in a.
            bundle.putString("order_id", orderId)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun m(): Int {
        return R.layout.order_fragment_decaordertail
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun a(savedInstanceState: Bundle?) {
        // Null when the arguments are missing or lack the key.
        val orderId  = arguments?.getString("order_id")
        requireView().findViewById<FastTopBarLayout>(R.id.titleBar).fastTopBar.a().setOnClickListener {
            activity?.finish()
        }
        requireView().findViewById<FastTopBarLayout>(R.id.titleBar).setPadding(0, FastStatusBarHelper.b(requireContext()), 0, com.uuzuche.lib_zxing.a.a(context, 8f))
        // TextUtils.isEmpty treats null and "" alike, so both take the else branch; in the if
        // branch orderId is non-empty, so toString passes the real id. finish() does not return
        // from a, so the observer and copy listener below are still set up.
        if (!TextUtils.isEmpty(orderId)) {
            viewModel.queryOrderDetail(requireActivity(),orderId.toString())
        } else {
            Toaster.s("订单异常")
            activity?.finish()
        }

        // Uses the fragment as the lifecycle owner; every emission overwrites all fields below.
        viewModel.orderDetailLiveData.observe(this, Observer { info->
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            requireView().findViewById<TextView>(R.id.tvShopName).text = info.shopInfo.shopName
            requireView().findViewById<TextView>(R.id.tvPayAmount).text = "¥" + PriceFormatter.formatPrice(info.payAmount)
            requireView().findViewById<TextView>(R.id.tvOriginPrice).text = "¥" + PriceFormatter.formatPrice(info.totalAmount)

            // The coupon row appears only for a positive couponAmount, which is converted to a
            // string before formatting.
            if(info.couponAmount > 0){
                requireView().findViewById<FrameLayout>(R.id.flCoupon).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvCoupon).text = PriceFormatter.formatPrice(info.couponAmount.toString())
            }else{
                requireView().findViewById<FrameLayout>(R.id.flCoupon).visibility = View.GONE
            }

            // Both a non-zero discountType and a non-empty discount are needed; types 1 to 3 get a
            // label, and any other non-zero type shows the row with an empty name.
            if(info.discountType!=0 && !TextUtils.isEmpty(info.discount)){
                requireView().findViewById<FrameLayout>(R.id.flDiscount).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvDiscount).text = "¥"+PriceFormatter.formatPrice(info.discount ?: "0.0")
                requireView().findViewById<TextView>(R.id.tvDiscountName).text = when(info.discountType){
                    1->"普通优惠"
                    2->"满减优惠"
                    3->"会员优惠"
                    else ->""
                }
            }else{
                requireView().findViewById<FrameLayout>(R.id.flDiscount).visibility = View.GONE
            }

            // The else branch also resets the text to "0", so a later zero-point emission does not
            // leave an earlier value in the hidden view.
            if(info.orderJifen > 0){
                requireView().findViewById<TextView>(R.id.tvIntegral).text = info.orderJifen.toString()
                requireView().findViewById<TextView>(R.id.tvIntegral).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvIntegralTitle).visibility = View.VISIBLE
            }else{
                requireView().findViewById<TextView>(R.id.tvIntegral).text = "0"
                requireView().findViewById<TextView>(R.id.tvIntegral).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvIntegralTitle).visibility = View.GONE
            }

            requireView().findViewById<TextView>(R.id.tvOrderId).text = info.orderId.toString()
            // tvCode is cleared on each emission.
            requireView().findViewById<TextView>(R.id.tvCode).text = ""
            // createtime is taken as seconds and multiplied by 1000 for Date's milliseconds; for
            // example, 60 becomes 60000.
            requireView().findViewById<TextView>(R.id.tvPayTime).text = simpleDateFormat.format(Date(info.createtime.toLong() * 1000))

            // toIntOrNull maps a non-numeric payType to null, so it, like any code not listed,
            // shows an empty string.
            requireView().findViewById<TextView>(R.id.tvPayType).text = when(info.payType.toIntOrNull()){
                20->"微信刷脸"
                21->"支付宝刷脸"
                1->"现金支付"
                2->"微信网页"
                3->"微信扫码"
                4->"微信反扫"
                5->"微信支付"
                6->"支付宝网页"
                7->"支付宝扫码"
                8->"支付宝反扫"
                9->"支付宝支付"
                10->"云闪付网页"
                11->"云闪付反扫"
                12->"会员支付"
                13->"会员积分支付"
                else ->""
            }
        })

        // Copies whatever tvOrderId currently shows, so before the first emission it copies the
        // layout's text; the success toast is shown unconditionally.
        requireView().findViewById<TextView>(R.id.tvCopy).setOnClickListener {
            val orderNumber = requireView().findViewById<TextView>(R.id.tvOrderId).text.toString()
            PriceFormatter.copyToClipboard(orderNumber.trim())
            Toaster.s("复制成功")
        }

    }

    /**
     * Adds nothing beyond the superclass call.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
