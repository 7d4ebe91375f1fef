/*
 * Shows a centered dialog with the shop's details for the current order, reading the order detail
 * from a RetailDinePlaceOrderModel that is scoped to the host activity. onViewCreated fills each
 * section once: new-customer offer, spend-and-save rules, discount, member discount, delivery
 * terms and announcement. Each section's label and content views are shown or hidden together,
 * depending on whether that section's text is empty. Create the dialog with newInstance so that
 * the "id" argument exists for the model factory.
 */
package com.cyvilor.youpinapp.module.retail.ui.shop

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.model.RetailDinePlaceOrderModel
import com.cyvilor.youpinapp.util.ext.toPriceString
import com.cyvilor.youpinapp.util.formatPrice
import io.github.evnevan.fast4android.arch.FastDialogFragment
import io.github.evnevan.fast4android.base.util.DimensionUtil
import java.util.Collections
import kotlinx.android.synthetic.main.place_order_shop_info_dialog_fragment.*

class RetailDineShopInfoDialogFragment : FastDialogFragment<ViewDataBinding>() {

    // activityViewModels shares the host activity's instance, so the factory runs only when none
    // exists yet; it then reads the "id" argument, or an empty string if the argument is missing.
    private val mRetailPlaceOrderModel: RetailDinePlaceOrderModel by activityViewModels<RetailDinePlaceOrderModel> {
        RetailDinePlaceOrderModel.Factory(requireArguments().getString("id") ?: "")
    }

    companion object {

        /**
         * Stores the id under the "id" key, which the view-model factory reads.
         */
        fun newInstance(id: String): RetailDineShopInfoDialogFragment {
            val dialogFragment = RetailDineShopInfoDialogFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }

    override fun dialogWidth(): Int {
        // Full screen width minus DimensionUtil.dp(40); with Gravity.CENTER this leaves an equal
        // margin on each side.
        return resources.displayMetrics.widthPixels - DimensionUtil.dp(40)
    }

    override fun gravity(): Int {
        return Gravity.CENTER
    }

    override fun height(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun layoutId(): Int {
        return R.layout.place_order_shop_info_dialog_fragment
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(container: View) {
        // If the detail has not loaded yet, nothing is bound and the layout keeps its default text
        // and visibility.
        val placeOrderDetail = mRetailPlaceOrderModel.placeOrderDetail.value ?: return

        // A missing activity or rule list becomes an empty list, which hides the spend-and-save
        // section.
        val rule = mRetailPlaceOrderModel.placeOrderDetail.value?.activity?.rule?: Collections.emptyList()

        val shop = placeOrderDetail.shop
        val title = shop.shopName
        // An empty string means "no discount" and drives the visibility checks below.
        val discountText =
            if (shop.lowestDiscount > 0f) {
                "折扣商品${shop.lowestDiscount}折起"
            } else {
                ""
            }

        // Set only when shopVipStatus is 1 and the member discount is positive.
        val vipDiscount=if(shop.shopVipStatus==1&&shop.vipInfo.discount>0f){
            "会员${shop.vipInfo.discount}折起"
        }else{
            ""
        }

        val price = shop.startDeliveryPrice.toString()

        // A null or zero activity type hides both new-customer views.
        val newUserVisibility = if ((shop.newCustomerActivity?.type ?: 0) != 0) {
            tvNewUserContent.text =
                shop.newCustomerActivity?.detailDesc ?: ""
            View.VISIBLE
        } else {
            View.GONE
        }
        ivNewUserLabel.visibility = newUserVisibility
        tvNewUserContent.visibility = newUserVisibility

        val reduceVisibility=if(rule.isNotEmpty()){
            val stringBuilder=StringBuilder()
            for(item in rule){
                stringBuilder.append(",满${item.totalPrice}减${item.discountPrice.formatPrice()}")
            }
            // Each rule is appended with a leading comma, so this removes the first one; it is
            // only reached when rule is non-empty. For example, rules 30/5 and 50/10 give
            // "满30减…,满50减…".
            stringBuilder.deleteCharAt(0)

            tvReduceContent.text=stringBuilder.toString()
            View.VISIBLE
        }else{
            View.GONE
        }
        tvReduceContent.visibility = reduceVisibility
        ivReduceLabel.visibility = reduceVisibility

        val discountVisibility=if(discountText.isNotEmpty()){
            tvDiscountContent.text=discountText
            View.VISIBLE
        }else{
            View.GONE
        }
        ivDiscountLabel.visibility = discountVisibility
        tvDiscountContent.visibility = discountVisibility

        val memberVisibility=if(vipDiscount.isNotEmpty()){
            tvMemberContent.text=vipDiscount
            View.VISIBLE
        }else{
            // The shared discount header is hidden only when the spend-and-save, discount and
            // member sections are all empty.
            if(rule.isEmpty()&&discountText.isEmpty()){
                tvDisCountLabel.visibility=View.GONE
            }
            View.GONE
        }
        ivMemberLabel.visibility = memberVisibility
        tvMemberContent.visibility = memberVisibility

        // the delivery section is only shown for order type 4
        when (mRetailPlaceOrderModel.orderType.value) {
            4 -> {
                val stringBuilder=StringBuilder()
                stringBuilder.append("起送: ¥${price.formatPrice()}\n")
                // Any deliveryType other than 1 or 2 adds no carrier prefix, so the fee text
                // follows the minimum-price line directly.
                when (shop.deliveryType) {
                    1 -> {
                        stringBuilder.append("商家自配送: ")
                    }
                    2 -> {
                        stringBuilder.append("蜜蜂速递: ")
                    }
                }
                // Exact float comparison: only a cost of exactly 0 shows the free-delivery text.
                if(shop.deliveryCost==0f){
                    stringBuilder.append("免配送费")
                }else{
                    stringBuilder.append("配送费： ¥${shop.deliveryCost.toPriceString()}")
                }
                tvDeliveryContent.text=stringBuilder.toString()
            }
            else -> {
                tvDeliveryContent.visibility = View.GONE
                tvDeliveryLabel.visibility = View.GONE
            }
        }

        tvShopInfoHeader.text = title
        // Shows a default welcome text when the shop has no announcement.
        tvAnnouncementContent.text =
            if (shop.content.isEmpty()) {
                "欢迎光临本店，很高兴为您服务"
            } else {
                shop.content
            }

        flClose.setOnClickListener {
            dismiss()
        }
    }

}
