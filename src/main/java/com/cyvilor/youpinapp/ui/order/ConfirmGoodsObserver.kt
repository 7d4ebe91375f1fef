/*
 * Updates the order-confirmation screen whenever a new ConfirmGoodsResponse arrives. The observer
 * reads and writes state that lives on ConfirmOrderActivity and its model, such as the coupon,
 * order type, discount type, pay amount and goods list. It first reapplies the selected coupon and
 * stores the goods on the activity's confirmOrder. If the response has no goods, it stops there.
 * Otherwise it fills the layout for the order-type branch, the discount branch and the integral
 * row, then recomputes the pay amount and runs the balance deduction last, so that it sees the new
 * amount.
 */
package com.cyvilor.youpinapp.ui.order

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.ConfirmGoodsResponse
import com.cyvilor.youpinapp.util.formatPrice
import com.cyvilor.youpinapp.widget.FlowLayout

import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundButton
import io.github.evnevan.pineapple.ImageLoaderManager

/**
 * The activity is held as an internal val so that VipAmountCheckedListener, which is given this
 * observer, can reach the same activity.
 */
class ConfirmGoodsObserver(internal val activity: ConfirmOrderActivity) :
    Observer<ConfirmGoodsResponse> {
    /**
     * The coupon, boardNum and the payAmount default are applied before the goods-list check, so
     * they still happen for a response with no goods.
     */
    override fun onChanged(it: ConfirmGoodsResponse) {
        val newCoupon = activity.model.coupon.value
        // Reapplies the model's current coupon against this response's payment price, passing 3
        // when isShopVip is true and 2 when it is false or null.
        activity.selectCoupon(
            newCoupon,
            if (activity.isShopVip == true) {
                3
            } else {
                2
            },
            activity.orderType,
            activity.getPaymentPrice(it)!!.toDouble()
        )
        activity.confirmOrder.boardNum = it.boardNum
        // TextUtils.isEmpty is true for both null and "", so either one becomes "0.00". If the
        // model holds no response at all, the safe call leaves nothing to change.
        if (TextUtils.isEmpty(activity.model.confirmGoodsResponse.value?.payAmount)) {
            activity.model.confirmGoodsResponse.value?.payAmount = "0.00"
        }
        // With a null or empty goods list, everything below is skipped, so the views keep whatever
        // the previous emission set.
        if (!it.goodsList.isNullOrEmpty()) {
            activity.confirmOrder.goodsList = it.goodsList
            activity.confirmOrder.price = it.payAmount
            activity.confirmOrder.totalAmount = it.payAmount
            // This list is updated before the size check further down, so that check counts the
            // new goods.
            activity.goodsList.update(it.goodsList!!)
        } else {
            return
        }

        // An orderType of 2 shows clWaimai and hides the table-number row. Any other value shows
        // clTangshi with the shop logo, name, table number and tags.
        if (activity.orderType == 2) {
            activity.findViewById<FastAlphaConstantLayout>(R.id.clWaimai).visibility = View.VISIBLE
            activity.findViewById<FastAlphaConstantLayout>(R.id.clTangshi).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tvPSF).visibility = View.VISIBLE
            activity.findViewById<ConstraintLayout>(R.id.clTableNumber).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tvDeliveryFee).visibility = View.VISIBLE
        } else {
            activity.findViewById<FastAlphaConstantLayout>(R.id.clWaimai).visibility = View.GONE
            activity.findViewById<FastAlphaConstantLayout>(R.id.clTangshi).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tvPSF).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tvDeliveryFee).visibility = View.GONE
            activity.findViewById<ConstraintLayout>(R.id.clTableNumber).visibility = View.VISIBLE
            ImageLoaderManager.getInstance()
                .showImageView(activity.findViewById<ImageView>(R.id.ivShopLogo), it.shopInfo.logoImg)
            activity.findViewById<TextView>(R.id.tvShop).text = it.shopInfo.shopName
            activity.findViewById<TextView>(R.id.tvTableNumber).text = it.boardNum
            activity.findViewById<TextView>(R.id.tvEatType).text =
                if (it.isTakeout == 1) "外带" else "堂食"
            // The same tvPSF and tvDeliveryFee views are reused here to show the cover-charge
            // label and price. When the value is null or empty, they are hidden.
            if (!TextUtils.isEmpty(it.coverChargeTPrice)) {
                activity.findViewById<TextView>(R.id.tvDeliveryFee).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tvPSF).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tvDeliveryFee).text =
                    "￥" + it.coverChargeTPrice.formatPrice()
                activity.findViewById<TextView>(R.id.tvPSF).text = "茶位费"
            } else {
                activity.findViewById<TextView>(R.id.tvDeliveryFee).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tvPSF).visibility = View.GONE
            }
            // Clearing the tags first keeps repeated emissions from stacking duplicate tags in the
            // FlowLayout.
            activity.findViewById<FlowLayout>(R.id.flowLayout).removeAllViews()
            // A null rules list adds no tags and leaves the layout empty.
            it.shopInfo.rules?.forEach {
                val view = LayoutInflater.from(activity).inflate(
                    R.layout.order_flow_item_tag_confirmorder,
                    null
                )
                val btnTag = view.findViewById<FastAlphaRoundButton>(R.id.btnTag)
                btnTag.text = it.rule_name
                activity.findViewById<FlowLayout>(R.id.flowLayout)
                    .addView(btnTag)
            }
        }
        // A new listener replaces the previous one on each emission that gets past the goods
        // check.
        activity.findViewById<CheckBox>(R.id.cbVipAmount)
            .setOnCheckedChangeListener(VipAmountCheckedListener(this))

        activity.findViewById<TextView>(R.id.tvShopName).text = it.shopInfo.shopName
        activity.findViewById<TextView>(R.id.tvAmount).text =
            "¥" + it.goodsTotalPrice.formatPrice()
        activity.findViewById<TextView>(R.id.tvPackingFee).text =
            "¥" + it.packingCharges.formatPrice()
        // For example, 4 goods show tvExpand and 3 goods hide it.
        activity.findViewById<TextView>(R.id.tvExpand).visibility =
            if (activity.goodsList.size > 3) View.VISIBLE else View.GONE

        // discountType: 1 shows the percentage discount, 2 the spend-and-save reduction, 3 the member discount
        if (!TextUtils.isEmpty(it.discount) && it.discountType == 2 && !TextUtils.isEmpty(it.vipDiscount?.discount)) {
            activity.findViewById<ConstraintLayout>(R.id.clCouponType).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tvCouponAmount).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tvManJian).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tvCouponLess).visibility = View.VISIBLE
            activity.findViewById<RadioButton>(R.id.rbtnDiscount).text = it.discountInfo
            // activity.discountType records which branch was taken, so other activity code can use
            // it.
            activity.discountType = 2
            activity.findViewById<TextView>(R.id.tvCouponLess).text =
                "¥" + it.discount!!.formatPrice()
            activity.findViewById<TextView>(R.id.tvDiscountPrice).text =
                "¥" + it.discount.formatPrice()
            activity.findViewById<TextView>(R.id.tvCouponAmount).text =
                "已优惠¥" + it.discount.formatPrice()
        } else if (!TextUtils.isEmpty(it.discount) && it.discountType == 1) {
            activity.findViewById<TextView>(R.id.tvZheKou).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tvDiscountCommon).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tvCouponAmount).visibility = View.VISIBLE
            activity.discountType = 1
            activity.findViewById<TextView>(R.id.tvDiscountCommon).text =
                "¥" + it.discount!!.formatPrice()
            activity.findViewById<TextView>(R.id.tvCouponAmount).text =
                "已优惠¥" + it.discount.formatPrice()
        } else if (!TextUtils.isEmpty(it.discount) && it.discountType == 2) {
            activity.findViewById<TextView>(R.id.tvManJian).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tvCouponLess).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tvCouponAmount).visibility = View.VISIBLE
            activity.discountType = 2
            activity.findViewById<TextView>(R.id.tvCouponLess).text =
                "¥" + it.discount!!.formatPrice()
            activity.findViewById<TextView>(R.id.tvCouponAmount).text =
                "已优惠¥" + it.discount.formatPrice()
        } else if (!TextUtils.isEmpty(it.vipDiscount?.discount) && it.discountType == 3) {
            activity.findViewById<TextView>(R.id.tvVip).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tvCouponVip).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tvCouponAmount).visibility = View.VISIBLE
            activity.discountType = 3
            activity.findViewById<TextView>(R.id.tvCouponVip).text =
                "¥" + it.vipDiscount!!.discount!!.formatPrice()
            activity.findViewById<TextView>(R.id.tvCouponAmount).text =
                "已优惠¥" + it.vipDiscount!!.discount!!.formatPrice()
        } else {
            activity.findViewById<TextView>(R.id.tvManJian).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tvCouponLess).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tvVip).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tvCouponVip).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tvZheKou).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tvDiscountCommon).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tvCouponAmount).visibility = View.GONE
            activity.findViewById<ConstraintLayout>(R.id.clCouponType).visibility = View.GONE
        }
        // A shop flag of 1 shows the integral row. A user flag of 1 then shows the value in place
        // of the checkbox and tip.
        if (it.shopInfo.shopIsCmt == 1) {
            activity.findViewById<FastAlphaConstantLayout>(R.id.clIntegral).visibility = View.VISIBLE
            if (it.shopInfo.userIsCmt == 1) {
                activity.findViewById<CheckBox>(R.id.cbIntegral).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tvIntegralTip).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tvIntegralValue).visibility = View.VISIBLE
            } else {
                activity.findViewById<CheckBox>(R.id.cbIntegral).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tvIntegralTip).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tvIntegralValue).visibility = View.GONE
            }
        } else {
            activity.findViewById<FastAlphaConstantLayout>(R.id.clIntegral).visibility = View.GONE
        }
        // payAmount is recomputed from this response and assigned before balanceDeduction, which
        // receives it together with the delivery fee, denomination and member balance.
        activity.payAmount = activity.getPaymentPrice(it)
        activity.balanceDeduction(
            activity.peisongfei,
            activity.payAmount,
            activity.denomination,
            activity.model.memberBalance.value as String?
        )
    }
}
