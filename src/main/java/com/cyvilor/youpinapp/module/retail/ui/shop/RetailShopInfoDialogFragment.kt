/*
 * Builds a shop-info dialog from order details held in an activity-scoped RetailPlaceOrderModel,
 * which is created with the shop id that newInstance stores in the fragment arguments. When
 * a(container) runs, it reads the current orderDetail value once. It fills rows for new-customer
 * offers, spend-and-save rules, discounts, member discounts, delivery terms, the shop name and the
 * announcement, hiding each icon/text pair whose data is absent. If orderDetail has no value at
 * that moment, no view is filled, and later changes are not picked up.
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
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderModel
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.ext.formatPrice
import io.github.evnevan.base.util.FastDisplayHelper
import kotlinx.android.synthetic.main.place_order_shop_info_dialog_fragment.*

class RetailShopInfoDialogFragment : io.github.evnevan.fast4android.arch.a<ViewDataBinding>() {

    companion object {
        fun newInstance(id: String) =
            RetailShopInfoDialogFragment().apply {
                val bundle = Bundle()
                // The id is read back under the same "id" key only when the view model is first
                // requested; a missing id reaches the factory as an empty string.
                bundle.putString("id", id)
                this.arguments = bundle
            }
    }

    // activityViewModels shares the model with the host activity, so the factory and its id are
    // used only if the activity holds no such model yet.
    private val mRetailPlaceOrderModel: RetailPlaceOrderModel by activityViewModels { RetailPlaceOrderModel.ShopFactory(requireArguments().getString("id") ?: "") }


    // Fills the dialog with the shop's promotions, delivery terms and announcement
    @SuppressLint("SetTextI18n")
    override fun a(container: View) {
        mRetailPlaceOrderModel.orderDetail.value?.let { orderDetail ->
            val rule = mRetailPlaceOrderModel.orderDetail.value?.activity?.rule ?: listOf()
            val shopName = orderDetail.shop.shopName
            val discountPrice =
                if (orderDetail.shop.lowestDiscount > 0) "折扣商品${orderDetail.shop.lowestDiscount}折起" else ""
            val discountMember =
                if (orderDetail.shop.shopVipStatus == 1 && orderDetail.shop.vipInfo.discount > 0) "会员${orderDetail.shop.vipInfo.discount}折起" else ""
            val startDeliveryPrice = orderDetail.shop.startDeliveryPrice.toString()
            // A null newCustomerActivity counts as type 0 and hides the new-user row.
            val newUser = if ((orderDetail.shop.newCustomerActivity?.type ?: 0) != 0) View.VISIBLE else View.GONE
            if (newUser == View.VISIBLE) {
                tvNewUserContent.text = orderDetail.shop.newCustomerActivity?.detailDesc ?: ""
            }
            ivNewUserLabel.visibility = newUser
            tvNewUserContent.visibility = newUser
            val reduceLabel = if (rule.isNotEmpty()) View.VISIBLE else View.GONE
            if (rule.isNotEmpty()) {
                var reducedText = ""
                val sb = StringBuilder()
                rule.forEach {
                    // Each rule adds a comma-prefixed segment, so two rules give ",seg1,seg2".
                    // Because rule is non-empty here, deleteCharAt(0) always has a character to
                    // remove.
                    sb.append(",满${it.totalPrice}减${PriceFormatter.format(it.discountPrice)}")
                }
                // drop the leading separator
                sb.deleteCharAt(0)
                reducedText += sb.toString()
                tvReduceContent.text = reducedText

            }
            tvReduceContent.visibility = reduceLabel
            ivReduceLabel.visibility = reduceLabel

            val discountLabel = if (discountPrice.isNotEmpty()) View.VISIBLE else View.GONE
            if (discountPrice.isNotEmpty()) {
                tvDiscountContent.apply {
                    text = discountPrice
                }
            }
            ivDiscountLabel.visibility = discountLabel
            tvDiscountContent.visibility = discountLabel

            val discountMemberLabel = if (discountMember.isNotEmpty()) View.VISIBLE else View.GONE
            if (discountMember.isNotEmpty()) {
                tvMemberContent.text = discountMember
            } else {
                // tvDisCountLabel is hidden only when rules, discount and member text are all
                // absent. It is never set visible here, so otherwise it keeps its layout
                // visibility.
                if (rule.isEmpty() && discountPrice.isEmpty()) {
                    tvDisCountLabel.visibility = View.GONE
                }
            }
            ivMemberLabel.visibility = discountMemberLabel
            tvMemberContent.visibility = discountMemberLabel

            // Delivery terms show only when placeOrderType is 4; any other value, including null,
            // hides both views.
            if (mRetailPlaceOrderModel.placeOrderType.value != 4) {
                tvDeliveryContent.visibility = View.GONE
                tvDeliveryLabel.visibility = View.GONE
            } else {
                val freeDesc = StringBuilder()
                freeDesc.append("起送: ¥${PriceFormatter.format(startDeliveryPrice)}\n")

                // A deliveryType other than 1 or 2 adds no prefix, so the fee text follows the
                // minimum-order line directly.
                when(orderDetail.shop.deliveryType){
                    1 -> freeDesc.append("商家自配送: ")
                    2 -> freeDesc.append("蜜蜂速递: ")
                }

                // This is an exact float comparison, so only a cost of exactly 0f gets the
                // free-delivery text.
                if (orderDetail.shop.deliveryCost == 0f) {
                    freeDesc.append("免配送费")
                } else {
                    freeDesc.append("配送费： ¥${formatPrice(orderDetail.shop.deliveryCost)}")
                }
                tvDeliveryContent.text = freeDesc.toString()
            }

            tvShopInfoHeader.text = shopName


            // An empty announcement falls back to a fixed welcome text.
            tvAnnouncementContent.text = if (orderDetail.shop.content.isEmpty()) "欢迎光临本店，很高兴为您服务" else orderDetail.shop.content

            // close the dialog
            flClose.setOnClickListener {
                l()
            }
        }
    }


    // layout of the dialog
    override fun A(): Int = R.layout.place_order_shop_info_dialog_fragment

    // gravity of the dialog window
    override fun v(): Int = Gravity.CENTER

    // dialog width: screen width minus 40
    override fun B(): Int =
        resources.displayMetrics.widthPixels - FastDisplayHelper.dp2px(40)

    // dialog height
    override fun w(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
}
