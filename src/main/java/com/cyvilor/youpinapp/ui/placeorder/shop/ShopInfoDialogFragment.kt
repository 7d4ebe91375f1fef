/*
 * Shows a centred dialog that summarises a shop's discounts, delivery terms and announcement for
 * the order screen. It reads a PlaceOrderModel from the activity's view model store, keyed by the
 * "id" argument that newInstance puts in the bundle, so it shares the detail and goods-list state
 * the host screen already loaded. initVariables fills every row once from the current LiveData
 * values and does not observe them, so data that arrives later is not shown. Each label and its
 * content view are shown or hidden together, depending on whether there is text to show.
 */
package com.cyvilor.youpinapp.ui.placeorder.shop

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.createViewModelLazy
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderModel
import com.cyvilor.youpinapp.util.ext.formatDecimal
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.fast4android.arch.AbstractDialogFragment
import kotlinx.android.synthetic.main.place_order_shop_info_dialog_fragment.*

class ShopInfoDialogFragment : AbstractDialogFragment<ViewDataBinding>() {

    // The model comes from the activity's store, so the dialog gets the same instance as its host;
    // the factory is used only if none exists yet, and a missing id becomes an empty string.
    private val model: PlaceOrderModel by createViewModelLazy(PlaceOrderModel::class,
        { requireActivity().viewModelStore },
        { PlaceOrderModel.PlaceOrderModelFactory(requireArguments().getString("id") ?: "") }
    )

    companion object {

        fun newInstance(id: String): ShopInfoDialogFragment {
            val fragment = ShopInfoDialogFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun gravity(): Int = Gravity.CENTER

    override fun resId() = R.layout.place_order_shop_info_dialog_fragment

    override fun width() = resources.displayMetrics.widthPixels - FastDisplayHelper.dp2px(40)

    override fun height() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun initVariables(container: View) {
        // If the detail has not loaded, nothing is bound, and the close area gets no click
        // listener.
        val detailLiveData = model.detail.value ?: return
        val rules = detailLiveData.rules ?: emptyList()
        val shopName = detailLiveData.shopName
        // order type 3 is delivery, 0 and 1 use the dine-in discount
        val discount = when ((model.placeOrderType.value ?: -1)) {
            1, 0 -> detailLiveData.tangshiDiscountRule
            3 -> detailLiveData.waimaiDiscountRule
            else -> ""
        }
        val memberDiscount = detailLiveData.vipDiscountRule
        var deliverFee = detailLiveData.startDeliveryPrice

        val reduceViewVisibility = if (rules.isNotEmpty()) {
            val stringBuilder = StringBuilder()
            rules.forEach {
                stringBuilder.append(",满${it.sumMoney}减${it.saleMoney}")
            }
            // Every rule is prefixed with a comma, so removing index 0 drops only the leading one.
            // For example, rules (100, 10) and (200, 30) give two entries joined by a single
            // comma. This branch runs only when rules is not empty, so index 0 always exists.
            stringBuilder.deleteCharAt(0)
            tvReduceContent.text = stringBuilder.toString()
            View.VISIBLE
        } else {
            View.GONE
        }
        tvReduceContent.visibility = reduceViewVisibility
        ivReduceLabel.visibility = reduceViewVisibility

        val discountViewVisibility = if (discount.isNotEmpty()) {
            tvDiscountContent.text = discount
            View.VISIBLE
        } else {
            View.GONE
        }
        ivDiscountLabel.visibility = discountViewVisibility
        tvDiscountContent.visibility = discountViewVisibility

        val memberViewVisibility = if (memberDiscount.isNotEmpty()) {
            tvMemberContent.text = memberDiscount
            View.VISIBLE
        } else {
            View.GONE
        }
        ivMemberLabel.visibility = memberViewVisibility
        tvMemberContent.visibility = memberViewVisibility

        if ((model.placeOrderType.value ?: -1) == 3) {
            // Without the goods list the delivery text keeps its layout default; the header,
            // announcement and close listener are still set below.
            val placeOrderGoodList = model.detailGoodList.value
            if (placeOrderGoodList != null) {
                // The text has two lines: the minimum order price from the detail and the delivery
                // cost from the goods list's shopWaimai.
                tvDeliveryContent.text = "起送: ￥${deliverFee.toDouble().formatDecimal()}\n配送费： ￥${placeOrderGoodList.shopWaimai.deliveryCost.toDouble().formatDecimal()}"
            }
        } else {
            tvDeliveryContent.visibility = View.GONE
            tvDeliveryLabel.visibility = View.GONE
        }

        tvShopInfoHeader.text = shopName
        // An empty announcement is replaced by a fixed default greeting.
        tvAnnouncementContent.text = if (detailLiveData.content.isEmpty()) {
            "欢迎光临本店，很高兴为您服务"
        } else {
            detailLiveData.content
        }

        flClose.setOnClickListener {
            dismiss()
        }
    }
}
