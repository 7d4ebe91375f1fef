/*
 * An order-confirmation screen that reads the order type, shop id and goods from its Intent and
 * asks the view model to load several things: coupons, goods pricing, whether the shop offers
 * membership, whether the user holds it, the delivery time and the addresses. Each LiveData
 * observer stores its piece in a field (peisongfei, payAmount, denomination, the two VIP flags)
 * and calls balanceDeduction. balanceDeduction returns early until all its string inputs are
 * non-empty, then redraws the payable total. Address, remark and coupon picks come back through
 * onActivityResult and are written into confirmOrder. btnBill submits confirmOrder with the total
 * read back from tvTotalAmount, and an order id in the response opens the next payment screen.
 */
package com.cyvilor.youpinapp.ui.order

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.ConfirmGoodsAdapter
import com.cyvilor.youpinapp.data.dto.AvailableItem
import com.cyvilor.youpinapp.data.dto.ConfirmGoods
import com.cyvilor.youpinapp.data.dto.ConfirmGoodsResponse
import com.cyvilor.youpinapp.data.dto.ConfirmOrder
import com.cyvilor.youpinapp.data.dto.ConfirmOrderRes
import com.cyvilor.youpinapp.data.dto.Coupon
import com.cyvilor.youpinapp.data.dto.ListItem
import com.cyvilor.youpinapp.data.dto.OrderNote
import com.cyvilor.youpinapp.data.dto.ShippingAddress
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository
import com.cyvilor.youpinapp.ui.order.address.AddressListActivity
import com.cyvilor.youpinapp.ui.vipcard.VipcardDetailActivity
import com.cyvilor.youpinapp.util.SPUtils
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.formatPrice
import com.google.android.material.appbar.AppBarLayout
import io.github.evnevan.base.util.FastStatusBarHelper
import io.github.evnevan.base.util.translucent
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.pomelo.collections.AsyncDiffObservableList
import kotlinx.android.synthetic.main.order_activity_confirm_order.*

class ConfirmOrderActivity : AbstractActivity<ViewDataBinding>() {

    companion object {
        /**
         * Passes orderType through raw; initVariables maps it to 1, 2 or 3 before use.
         */
        fun open(activity: Activity, shopId: String, data: ConfirmGoods, orderType: Int, rearPay: String) {
            val intent = Intent(activity, ConfirmOrderActivity::class.java)
            intent.putExtra(KEY_ORDER_TYPE, orderType)
            intent.putExtra(KEY_REARPAY, rearPay)
            intent.putExtra(KEY_SHOPID, shopId)
            intent.putExtra(KEY_DATA, data)
            activity.startActivity(intent)
        }

        private const val KEY_ORDER_TYPE = "order_type"
        private const val KEY_REARPAY = "rear_pay"
        private const val KEY_SHOPID = "shopId"
        private const val KEY_DATA = "data"
        /**
         * Request codes that onActivityResult uses to tell apart results from the remark, coupon
         * and address screens.
         */
        private const val CODE_REMARK = 512
        private const val CODE_COUPON = 768
        val CODE_ADDRESS = 256

        /**
         * These values are reused: as the coupon provideType (member or normal), and compared with
         * discountType and with the mapped orderType.
         */
        const val USER_TYPE_NOMAL = 2
        const val USER_TYPE_MEMBER = 3
    }

    val model by viewModels<ConfirmOrderModel>()
    // Holds the mapped value from initVariables (1, 2 or 3), not the raw Intent extra.
    internal var orderType = USER_TYPE_NOMAL
    private var rearPay: String? = null
    internal var confirmOrder = ConfirmOrder()
    private var shopId: String? = null
    val goodsList = AsyncDiffObservableList<ListItem>(GoodsListItemCallback())
    // Set by the model.isShopVip observer. showVip uses it to choose between the balance checkbox
    // and the open-card entry, and it picks the coupon provideType.
    internal var isShopVip: Boolean? = null
    // Set by the model.shopIsVip observer. showVip shows the whole VIP panel only when this is
    // true.
    private var shopIsVip: Boolean? = null
    var denomination: String? = null//优惠券抵扣金额
    var peisongfei: String? = null//配送费
    var payAmount: String? = null//折扣后的付款金额
    // Decides whether balanceDeduction subtracts the member balance from the total, and is sent as
    // vipCardPay.
    internal var balanceChecked = false;
    // Set by rgDiscount to 2 for the plain discount or 3 for the VIP discount, then copied into
    // confirmOrder on submit.
    var discountType: Int? = null // 选中折扣类型


    override fun initVariables(savedInstanceState: Bundle?) {
        translucent(this)
        FastStatusBarHelper.setStatusBarLightMode(this)
        // The status bar is made translucent above, so these views are padded down by its height
        // to keep them out from under it.
        tvTitle.setPadding(0, FastStatusBarHelper.getStatusBarHeight(this), 0, 0)
        ivBack.setPadding(0, FastStatusBarHelper.getStatusBarHeight(this), 0, 0)
        titleBar.setPadding(0, FastStatusBarHelper.getStatusBarHeight(this), 0, 0)
        // titleBar hides when the app bar is fully expanded and shows once it is fully collapsed.
        // Offsets in between leave it unchanged.
        appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset == 0) {
                titleBar.visibility = View.GONE
            } else {
                val absVerticalOffset = Math.abs(verticalOffset)
                if (absVerticalOffset >= appbarLayout.totalScrollRange) {
                    titleBar.visibility = View.VISIBLE
                }
            }
        })
        val type = intent.getIntExtra(KEY_ORDER_TYPE, USER_TYPE_NOMAL)
        rearPay = intent.getStringExtra(KEY_REARPAY)
        // Maps the raw type: 0 or 1 gives 1, 3 gives 2, and anything else (including the default
        // 2) gives 3.
        orderType = when (type) {
            0, 1 -> 1
            3 -> 2
            else -> 3
        }

        val data = intent.getParcelableExtra<ConfirmGoods>(KEY_DATA)

        // The stored value is inserted as-is into the points hint text.
        val tip = SPUtils.getInstance().getString("cm_inte_rule_price")
        tvIntegralTip.text = "消费${tip}获得1积分"

        // Because of the "0" fallback, shopId is never null here, so the block below always runs.
        shopId = intent.getStringExtra(KEY_SHOPID)?:"0"
        shopId?.let {
            // waimai is 1 only for mapped type 2 (raw 3). takeout is 1 only for raw type 0, both
            // on the goods and on confirmOrder.
            data.waimai = if (orderType == 2) 1 else 0
            data.takeout = if (type == 0) 1 else 0
            confirmOrder.takeout = if (type != 0) 0 else 1
            // Each query answers through a LiveData observed further down in this method, so
            // results can arrive in any order.
            model.queryCoupon(it)
            model.confirmGoods(data, this)
            model.queryShopIsVip(it)
            model.queryDeliveryTime()
            model.queryUserIsShopVip(it)
            model.queryAddress(shopId.toString())
            confirmOrder.suid = it
        }

        // Builds one list: the available addresses, then one blank AvailableItem as a separator
        // (only if unavailable ones exist), then the unavailable ones. For example, 2 available
        // and 1 unavailable give 4 entries, the blank one at index 2.
        tvAddress.setOnClickListener {
            if (shopId?.isNotEmpty() == true) {
                val address = arrayListOf<AvailableItem>()
                val data = model.shippingAddress.value

                data?.let {
                    if (!it.available.isNullOrEmpty()) {
                        address.addAll(it.available!!)
                    }
                }
                data?.let {
                    if (!it.notAvailable.isNullOrEmpty()) {
                        address.add(address.size, AvailableItem())
                        address.addAll(it.notAvailable!!)
                    }
                }

                AddressListActivity.open(
                    this, CODE_ADDRESS, address, data?.available?.let {
                        if (it.isEmpty()) 0 else it.size
                    } ?: 0, shopId.toString()
                )
            }
        }

        titleBar.setOnClickListener {
            finish()
        }

        clRemark.setOnClickListener {
            val intent = Intent(this, OrderRemarkActivity::class.java)
            startActivityForResult(intent, CODE_REMARK)
        }

        // Opens the coupon list with the member or normal provide type, the mapped order type and
        // the goods response's payAmount. This payAmount is not the VIP price.
        tvCoupon.setOnClickListener {
            CouponListActivity.open(
                this, CODE_COUPON, shopId.toString(),
                if (isShopVip == true) USER_TYPE_MEMBER else USER_TYPE_NOMAL,
                orderType,
                model.confirmGoodsResponse.value?.payAmount?.toDouble()
            )
        }

        // The adapter is kept in this local so tvExpand can switch it between collapsed and full
        // lists.
        val adapter = ConfirmGoodsAdapter(goodsList)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)

        // The total is read back from the displayed text rather than recomputed, so it is whatever
        // balanceDeduction last drew. For example, "¥25.50" becomes "25.50", which is used for
        // both price and totalAmount.
        btnBill.setOnClickListener {
            var totalAmount = tvTotalAmount.text.toString()
            totalAmount = totalAmount.trim().replace("¥", "")
            confirmOrder.discountType = discountType
            confirmOrder.vipCardPay = if (balanceChecked) 1 else 0//是否使用会员卡抵扣
            confirmOrder.price = totalAmount
            confirmOrder.totalAmount = totalAmount
            model.confirmOrder(confirmOrder)
        }

        rgDiscount.setOnCheckedChangeListener { radioGroup, checkedId ->
            val data = model.confirmGoodsResponse.value

            // The discount option shows its own reduction row, sets discountType 2 and uses the
            // response's payAmount. The VIP option uses vipDiscount's fields and sets 3. The last
            // text written to tvCouponAmount, "已优惠¥…", is the one shown.
            when (checkedId) {
                R.id.rbtnDiscount -> {
                    tvManJian.visibility = View.VISIBLE
                    tvCouponLess.visibility = View.VISIBLE
                    tvVip.visibility = View.GONE
                    tvCouponVip.visibility = View.GONE
                    tvCouponLess.text = "¥" + formatPrice(data!!.discount!!)
                    discountType = 2

                    tvPayAmount.text = "¥" + formatPrice(data.payAmount)
                    tvCouponAmount.text = "¥" + formatPrice(data.discount!!)
                    tvCouponAmount.text = "已优惠¥" + formatPrice(data.discount)
                }
                R.id.rbtnVip -> {
                    tvManJian.visibility = View.GONE
                    tvCouponLess.visibility = View.GONE
                    tvVip.visibility = View.VISIBLE
                    tvCouponVip.visibility = View.VISIBLE
                    tvCouponVip.text = "¥" + formatPrice(data!!.vipDiscount!!.discount!!)
                    discountType = 3

                    tvPayAmount.text = "¥" + formatPrice(data.vipDiscount!!.payAmount)
                    tvCouponAmount.text = "¥" + formatPrice(data.vipDiscount!!.discount!!)
                    tvCouponAmount.text = "已优惠¥" + formatPrice(data.vipDiscount!!.discount)
                }
            }

            // The VIP pay amount is used only when discountType is 3 and it is non-empty.
            // Otherwise the plain payAmount is used.
            payAmount =
                if (discountType == USER_TYPE_MEMBER && !TextUtils.isEmpty(data?.vipDiscount?.payAmount)) {
                    data?.vipDiscount!!.payAmount
                } else data?.payAmount
            // queryIntegral reads tvPayAmount as just set by the branch above. balanceDeduction
            // then redraws it and queries points again with its computed total.
            queryIntegral()
            balanceDeduction(peisongfei, payAmount, denomination, model.memberBalance.value, balanceChecked)
        }


        //返回
        ivBack.setOnClickListener {
            finish()
        }

        //关闭
        ivClose.setOnClickListener {
            finish()
        }

        //立即开通
        ivGoto.setOnClickListener {
            VipcardDetailActivity.open(this, shopId.toString())
        }

        model.confirmOrderResponse.observe(this, Observer<ConfirmOrderRes> {
            if (it.orderId?.isNotEmpty() == true) {
                ShoppingCartRepository.getInstance().clear(shopId.toString())
                // A rearPay value of "2" goes to the pay-result screen. Any other value goes to
                // the payment screen. Either way the shop's cart is cleared and this screen
                // finishes.
                val fromRearPayMerchants = rearPay == "2"
                if (fromRearPayMerchants) {
                    val orderId = model.confirmOrderResponse.value?.orderId
                    if (!TextUtils.isEmpty(orderId)) {
                        PayResultActivity.open(
                            this,
                            orderId.toString(),
                            shopId,
                            2,
                            fromRearPayMerchants
                        )
                    }
                } else {
                    OrderPaymentActivity.open(
                        this,
                        it.orderId.toString(),
                        it.payment.toString(),
                        it.payTime!!.toLong() * 1000 - System.currentTimeMillis(),
                        it.platform,
                        shopId.toString(),
                        type = orderType
                    )
                }
                finish()
            }
        })
        // showVip needs both flags, so whichever of these two observers fires second is the one
        // that draws the panel.
        model.shopIsVip.observe(this, Observer<Boolean> {
            shopIsVip = it
            showVip(shopIsVip, isShopVip, model.memberBalance.value)
        })
        model.isShopVip.observe(this, Observer<Boolean> {
            isShopVip = it
            showVip(shopIsVip, isShopVip, model.memberBalance.value)
            // Defaults the balance to "0.00" so balanceDeduction's empty-string guard no longer
            // blocks it. It then recomputes and re-picks the coupon with the now-known member
            // type.
            if (TextUtils.isEmpty(model.memberBalance.value)) {
                model.memberBalance.value = "0.00"
            }
            balanceDeduction(
                peisongfei,
                payAmount,
                denomination,
                model.memberBalance.value
            )
            selectCoupon(
                model.coupon.value,
                if (isShopVip == true) USER_TYPE_MEMBER else USER_TYPE_NOMAL,
                orderType,
                getPaymentPrice(model.confirmGoodsResponse.value)!!.toDouble())
        })
        model.coupon.observe(this, Observer<List<Coupon>> {
            // With no coupons the deduction becomes "0.00", which also lets balanceDeduction get
            // past its guard.
            if (it.isEmpty()) {
                tvCoupon.setTextColor(Color.parseColor("#999999"))
                tvCoupon.text = "暂无可用优惠券"
                denomination = "0.00"
                balanceDeduction(peisongfei, payAmount, denomination, model.memberBalance.value)
            } else {
                selectCoupon(it ?: arrayListOf(),
                    if (isShopVip == true) USER_TYPE_MEMBER else USER_TYPE_NOMAL,
                    orderType,
                    getPaymentPrice(model.confirmGoodsResponse.value)!!.toDouble())
            }
        })

        // Opens the order detail only when the flag is true and an order id is held. Then it
        // leaves this screen.
        model.afterPay.observe(this, Observer<Boolean> {
            val orderId = model.orderIdValue.value
            if (it && orderId?.isNotEmpty() == true) {
                OrderDetailActivity.open(this, orderId.toString(), shopId.toString(), 1)
                finish()
            }
        })

        cbIntegral.setOnCheckedChangeListener { buttonView, isChecked ->
            confirmOrder.getCmt = if (isChecked) 1 else 0
        }

        tvExpand.setOnClickListener {
            tvExpand.isSelected = !tvExpand.isSelected
            tvExpand.text = if (tvExpand.isSelected) "收起" else "查看更多商品"
            adapter.update(tvExpand.isSelected)
        }

        // The goods response is handled by a separate observer class that receives this activity.
        model.confirmGoodsResponse.observe(this, ConfirmGoodsObserver(this))
        model.shippingAddress.observe(this, Observer<ShippingAddress> {
            // The first available address is used as the default and copied into confirmOrder.
            it.available?.let {
                if (it.isNotEmpty()) {
                    val address = it[0]
                    tvAddress.text = address.labelAddress + address.address
                    tvDeliveryFee.text = "¥" + formatPrice(address.deliveryCost.toString())
                    tvUser.text = address.userName + "  " + address.mobile
                    confirmOrder.addressId = address.id.toString()
                    confirmOrder.mobile = address.mobile.toString()
                    confirmOrder.address = address.labelAddress + address.address
                    confirmOrder.userName = address.userName.toString()
                    confirmOrder.province = address.provinces.toString()
                }
            }
            // The delivery fee counts only when the mapped orderType is 2 (the waimai case) and
            // the first address has a cost. Otherwise it is "0.00", even though tvDeliveryFee
            // still shows the address's cost.
            peisongfei =
                if (!TextUtils.isEmpty(model.shippingAddress.value?.available?.getOrNull(0)?.deliveryCost) && orderType == USER_TYPE_NOMAL) {
                    model.shippingAddress.value?.available?.getOrNull(0)?.deliveryCost
                } else {
                    "0.00"
                }
            balanceDeduction(
                peisongfei,
                payAmount,
                denomination,
                model.memberBalance.value
            )
        })

        model.integral.observe(this, Observer<Int> {
            if (it != null) {
                tvIntegralValue.text = "当前订单可获" + it + "积分"
            }
        })

        model.deliveryTime.observe(this, Observer {
            tvTime.text = "大约" + it + "送达"
        })

    }

    override fun resId(): Int = R.layout.order_activity_confirm_order

    // Does nothing until both flags are known. If shopIsVip is false the panel is hidden.
    // Otherwise isShopVip chooses between the balance checkbox with its amount and the
    // open-membership entry.
    private fun showVip(
        shopIsVip: Boolean?,
        isShopVip: Boolean?,
        vipBalance: String?
    ) {
        if (shopIsVip != null && isShopVip != null) {
            if (shopIsVip == true) {
                clVip.visibility = View.VISIBLE
                if (isShopVip == true) {
                    ivGoto.visibility = View.GONE
                    cbVipAmount.visibility = View.VISIBLE
                    tvVipTip.text = "配送费不可使用会员卡抵扣"
                    tvVipCard.text = "使用会员卡(¥" + formatPrice(vipBalance.toString()) + ")抵扣"
                } else {
                    tvVipCard.text = "商家会员"
                    ivGoto.visibility = View.VISIBLE
                    cbVipAmount.visibility = View.GONE
                    tvVipTip.text = "商家已开通会员，领取后可享受会员权益"
                }
            } else {
                clVip.visibility = View.GONE
            }
        }
    }

    // Takes the price from tvPayAmount's text with "¥" and spaces removed. It skips the query if
    // either the price or shopId is empty.
    private fun queryIntegral() {
        val price = tvPayAmount.text?.toString()?.trim()?.replace("¥", "")
        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(shopId)) {
            model.queryIntegral(shopId.toString(), price.toString())
        }
    }

    /**
     * 选一张可用优惠券
     */
    fun selectCoupon(
        couponList: List<Coupon>?, provideType: Int?,
        sceneType: Int?,
        orderPrice: Double?
    ) {
        if (couponList == null || provideType == null || sceneType == null || orderPrice == null) {
            return
        }
        // Converted to seconds to match the coupon start and end timestamps, which are parsed as
        // Long seconds.
        val nowTime = System.currentTimeMillis() / 1000
        var isxuanze = false
        // The first coupon in list order that passes every test is applied, and the loop stops.
        // For example, an order price of 30 passes cond "20" with denomination "5", but fails with
        // denomination "30", since the price must exceed the face value.
        for (coupon in couponList) {
            //        优惠券筛选
            //          条件：时间在生效/失效时间段；
            //                用户身份在 提供用户身份之内；
            //                订单金额在 适用门槛和优惠券面值之间。
            //                选择优惠券的适用场景包含此场景
            if (nowTime >= coupon.startTimestamp!!.toLong()
                && nowTime <= coupon.endTimestamp!!.toLong()
                && orderPrice >= coupon.cond?.toDouble()!!
                && orderPrice > coupon.denomination?.toDouble()!!
                && coupon.provideType?.contains(provideType.toString()) == true
                && coupon.sceneType?.contains(sceneType.toString()) == true
            ) {
                // Shows the coupon, records its amount and id on the order, and redraws the
                // totals.
                isxuanze = true
                tvCoupon.setTextColor(Color.parseColor("#333333"))
                tvCoupon.text = "-￥" + formatPrice(coupon.denomination.toString())
                denomination = coupon.denomination
                confirmOrder.uCouponId = coupon.uCouponId.toString()
                balanceDeduction(
                    peisongfei,
                    payAmount,
                    denomination,
                    model.memberBalance.value
                )
                break
            }
        }
        // With no match, any previously chosen coupon id is cleared so the order carries none, and
        // the deduction becomes "0.00".
        if (!isxuanze) {
            tvCoupon.text = "暂无可用优惠券"
            denomination = "0.00"
            confirmOrder.uCouponId = null
            balanceDeduction(
                peisongfei,
                payAmount,
                denomination,
                model.memberBalance.value
            )
            tvCoupon.setTextColor(Color.parseColor("#999999"))
        }
    }

    /**
     * 获取支付价格
     * @param data
     * @return
     */
    fun getPaymentPrice(data: ConfirmGoodsResponse?): String? {
        // A null response gives "0.00". If the response's own discountType is 3 and it has a VIP
        // pay amount, that amount is used. Otherwise the plain payAmount is used.
        return if (data == null) {
            "0.00"
        } else if (data.discountType == USER_TYPE_MEMBER && !TextUtils.isEmpty(data.vipDiscount?.payAmount)) {
            data.vipDiscount!!.payAmount
        } else {
            data.payAmount
        }
    }
    

    /**
     * 计算支付金额
     * deliveryFee 配送费
     * payAmount 未去除优惠券的金额
     * couponAmount 折后优惠券抵扣金额
     */
    private fun getPayAmount(
        deliveryFee: String?,
        payAmount: String?,
        couponAmount: String?
    ): Double {
        // Returns 0.0 unless all three strings are non-empty. The fee is added and the coupon
        // subtracted only when each is above zero. For example, fee 5, pay 30, coupon 3 gives 32,
        // and fee 0 with coupon 3 gives 27.
        return if (!TextUtils.isEmpty(deliveryFee) && !TextUtils.isEmpty(payAmount) && !TextUtils.isEmpty(
                couponAmount
            )
        ) {
            if (deliveryFee!!.toDouble() > 0 && couponAmount!!.toDouble() > 0) {
                deliveryFee.toDouble() + payAmount!!.toDouble() - couponAmount.toDouble()
            } else if (deliveryFee.toDouble() > 0) {
                deliveryFee.toDouble() + payAmount!!.toDouble()
            } else if (couponAmount!!.toDouble() > 0) {
                payAmount!!.toDouble() - couponAmount.toDouble()
            } else {
                payAmount!!.toDouble()
            }
        } else {
            0.0
        }
    }

    /**
     * 计算会员卡抵扣
     *
     * 抵扣会员余额后实付金额的临界值：
     *
     * ＊没有配送费，实付为0.01元
     * ＊有配送费，实付为配送费的金额
     */
    fun balanceDeduction(
        deliveryFee: String?,//配送费
        payAmount: String?,//折扣后的付款金额
        couponAmount: String?,//优惠券抵扣金额
        balance: String?, //会员余额
        balanceChecked: Boolean = false //是否抵扣会员余额
    ) {
        // The screen's observers call this before all data has arrived. The early return leaves
        // the totals untouched until all four values exist.
        if (TextUtils.isEmpty(deliveryFee) || TextUtils.isEmpty(payAmount) || TextUtils.isEmpty(
                couponAmount
            ) || TextUtils.isEmpty(balance)
        ) {
            return
        }

        //余额初始抵扣
        var deduction: Double
        //实付金额
        var payTotal = getPayAmount(deliveryFee, payAmount, couponAmount)
        //支付金额
        var payWithoutFee = payAmount!!.toDouble() - couponAmount!!.toDouble()
        // For example, fee 5, pay 30, coupon 3 and balance 40 give payWithoutFee 27 and deduction
        // 27. The total is 5 when checked and 32 otherwise. With fee 0 the same numbers give
        // deduction 26.99 and a total of 0.01 when checked.
        if (balance!!.toDouble() > 0) {
            if (deliveryFee!!.toDouble() > 0) {
                if (balance.toDouble() >= payWithoutFee) {
                    deduction = payWithoutFee
                    payTotal = if (balanceChecked) deliveryFee.toDouble() else payTotal
                } else {
                    deduction = balance.toDouble()
                    payTotal =
                        if (balanceChecked) payWithoutFee - balance.toDouble() + deliveryFee.toDouble() else payTotal
                }
            } else {
                if (balance.toDouble() >= payWithoutFee) {
                    deduction = payWithoutFee - 0.01
                    payTotal = if (balanceChecked) 0.01 else payTotal
                } else {
                    deduction = balance.toDouble()
                    payTotal = if (balanceChecked) payWithoutFee - balance.toDouble() else payTotal
                }
            }
        } else {
            // A balance of zero or less deducts nothing and leaves the total as getPayAmount
            // computed it.
            deduction = 0.0
        }
        // Points are requested for the final total, so they follow every recalculation.
        model.queryIntegral(shopId.toString(), formatPrice(payTotal.toString()))
        // The deduction label is blank when the balance is not applied. Callers that omit the last
        // argument always get false here.
        cbVipAmount.text = if (balanceChecked) "-¥" + formatPrice(deduction.toString()) else ""
        tvPayAmount.text = SpanUtils(this).append("¥")
            .setFontSize(12, true)
            .append(formatPrice(payTotal.toString()))
            .setFontSize(19, true)
            .create()
        // btnBill reads this plain-text total back when submitting, so it must stay in "¥amount"
        // form.
        tvTotalAmount.text = "¥" + formatPrice(payTotal.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_ADDRESS) {
                // The chosen address is copied to both the views and confirmOrder.
                val address = data?.getParcelableExtra<AvailableItem>("data")
                address?.let {
                    tvAddress.text = it.labelAddress + it.address
                    tvUser.text = it.userName + "  " + it.mobile
                    confirmOrder.userName = it.userName.toString()
                    confirmOrder.mobile = it.mobile.toString()
                    confirmOrder.province = it.provinces.toString()
                    confirmOrder.address = it.labelAddress + it.address
                    confirmOrder.addressId = it.id.toString()
                    tvDeliveryFee.text = "¥" + formatPrice(it.deliveryCost.toString())
                }
                // The fee comes from the chosen address, or is "0.00" when none came back. Null
                // coupon and balance values fall back to "0.00" so the recalculation is not
                // skipped.
                peisongfei = address?.deliveryCost ?: "0.00"
                balanceDeduction(
                    peisongfei,
                    payAmount,
                    denomination ?: "0.00",
                    model.memberBalance.value ?: "0.00",
                    balanceChecked
                )
            } else if (requestCode == CODE_REMARK) {
                val remark = data?.getStringExtra("data")
                remark?.let {
                    tvRemark.text = it
                    // Only a non-null remark replaces the order note.
                    confirmOrder.orderNote = OrderNote(noteGeneral = it)
                }
            } else if (requestCode == CODE_COUPON) {
                // A returned Coupon is shown and set on the order. Without one, a positive count
                // shows how many are usable and clears the coupon id. A zero count leaves the text
                // as it was.
                val couponAmount = data?.getIntExtra("coupon_count", 0)
                val couponDenomination = data?.getParcelableExtra<Coupon>("coupon_price")
                couponDenomination?.let {
                    tvCoupon.setTextColor(Color.parseColor("#333333"))
                    tvCoupon.text = "-￥" + formatPrice(it.denomination.toString())
                    confirmOrder.uCouponId = it.uCouponId.toString()
                } ?: run {
                    couponAmount?.let {
                        if (it > 0) {
                            tvCoupon.text = "${couponAmount}张可用"
                            confirmOrder.uCouponId = null
                        }
                    }
                }

                // The deduction falls back to "0.00" when no coupon came back, then the totals are
                // redrawn with the current balance choice.
                denomination = couponDenomination?.denomination ?: "0.00"
                balanceDeduction(
                    peisongfei,
                    payAmount,
                    denomination,
                    model.memberBalance.value,
                    balanceChecked
                )
            }
        }
    }

}
