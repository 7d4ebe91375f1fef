/*
 * Shows the detail screen for an eat-in order and, while that order can still be paid, lets the
 * user choose a discount, a coupon, a member-balance deduction and points before checking out. The
 * order is queried through OrderDetailModel, and each result goes through bindOrderDetail. For a
 * payable order, that method also asks ConfirmOrderModel for shop, member and coupon data and
 * schedules another query five seconds later, so the screen keeps refreshing until the order stops
 * being payable or the fragment pauses. The payable amount, coupon amount and member balance are
 * kept under the keys zhifujine, youhuiquan and huiyuanyue in paymentParams. Once all three keys
 * exist, every change to the map recomputes the totals through deductBalance. The bill button
 * either submits the order or opens OrderPaymentActivity directly.
 */
package com.cyvilor.youpinapp.ui.order.orderdetail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableArrayMap
import androidx.databinding.ObservableMap
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.GoodsItemAdapter
import com.cyvilor.youpinapp.common.ext.setOnSingleClickListener
import com.cyvilor.youpinapp.data.dto.ConfirmOrderRes
import com.cyvilor.youpinapp.data.dto.Coupon
import com.cyvilor.youpinapp.data.dto.OrderDetailInfo
import com.cyvilor.youpinapp.ui.order.CouponListActivity
import com.cyvilor.youpinapp.ui.order.OrderPaymentActivity
import com.cyvilor.youpinapp.ui.order.confirmorder.ConfirmOrderModel
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.ui.vipcard.VipcardDetailActivity
import com.cyvilor.youpinapp.util.OrderHelper
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.SpanUtils
import com.google.android.material.appbar.AppBarLayout
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.base.util.FastStatusBarHelper
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.order_activity_orderdetail_restaurant.*

class EatInDetailFragment : b<ViewDataBinding>() {

    // Created in setupObservers, which runs first in a(), so the expand toggle and bindOrderDetail
    // can use it without a null check.
    private lateinit var goodsAdapter: GoodsItemAdapter

    private val orderDetailModel: OrderDetailModel by viewModels()
    private val confirmOrderModel: ConfirmOrderModel by viewModels()

    // Starts as the value passed in the arguments. bindOrderDetail replaces it with the order's
    // own shop id whenever the order is unpaid.
    private var shopId: String? = null
    private var orderId: String? = null
    // Sent to submitOrder. Choosing a radio button sets it to 2 or 3, and the two-option branch of
    // bindOrderDetail copies the order's own discountType into it.
    private var discountType: Int = 0
    // The coupon whose id goes to submitOrder and that is preselected in the coupon list. It is
    // null when no coupon qualified or the order has hasUpinGoods == 1.
    private var appliedCoupon: Coupon? = null
    // Remembers the last coupon picked, either automatically or from the list. Its denomination is
    // the lower bound that applyBestCoupon requires of any new pick, and it is not cleared when
    // nothing matches.
    private var lastCoupon: Coupon? = null
    // 1 when the points checkbox is ticked, otherwise 0. Passed to submitOrder as is.
    private var integralUsed = 0
    // These two flags stay null until their LiveData first delivers a value. updateVipCard does
    // nothing while either one is still null.
    private var balanceEnabled: Boolean? = null
    private var vipCouponEnabled: Boolean? = null
    private var balanceChecked = false
    private var platform: Int = 0
    // Holds the radio choice (2 or 3) so that bindOrderDetail can restore it after every refresh.
    // goodsExpanded, vipAmountDefault and integralDefault do the same for the goods list, the
    // balance checkbox and the points checkbox.
    private var discountSelection: Int? = null
    private var goodsExpanded: Boolean? = null
    private var vipAmountDefault: Boolean? = null
    private var integralDefault: Boolean? = null

    // True only while the last bound order was unpaid, of type "1" and not confirmed. onResume
    // reads it to decide whether to start the refresh loop again.
    private var pollingEnabled = false

    // The map callback in bindClickListeners triggers a recalculation only when the map holds
    // exactly these three keys. huiyuanyue is written only by the vipCouponEnabled observer, so no
    // recalculation can run through the map before member data has arrived.
    private val paymentParams = ObservableArrayMap<String, String>()
    // Carries the delayed re-query posted by bindOrderDetail. Pending posts are removed in
    // onPause, and also when a bound order is no longer payable.
    private val handler = Handler()

    // Returns the layout whose views are reached through the synthetic imports below.
    override fun m(): Int {
        return R.layout.order_activity_orderdetail_restaurant
    }

    // Observers and click listeners are attached before the first query is issued. The query runs
    // only when an order id was passed. Without one, nothing is loaded and the screen stays in its
    // initial state.
    override fun a(bundle: Bundle?) {
        setupObservers()

        activity?.let {
            FastStatusBarHelper.c(it)
            FastStatusBarHelper.b(it)
        }

        viewDefault
                .setTitle("订单详情")
                .setOnBackClickListener {
                    requireActivity().finish()
                }

        toolbar.setPadding(0, FastStatusBarHelper.b(requireContext()), 0, 0)
        titleBar.setPadding(
                0,
                FastStatusBarHelper.b(requireContext()),
                0,
                com.uuzuche.lib_zxing.a.a(context, 8f)
        )
        arguments?.run {
            shopId = getString("shop_id")
            orderId = getString("order_id")
            platform = getInt("platform")
            if (orderId != null) {
                orderDetailModel.queryOrderDetail(requireActivity(), orderId!!)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupObservers() {
        // Must run before any LiveData can deliver, because the observers and bindOrderDetail
        // write to the views and the map that these listeners set up.
        bindClickListeners()
        goodsAdapter = GoodsItemAdapter(orderDetailModel.goodsAdapter, 1)
        recyclerView.adapter = goodsAdapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Any message from the detail model sets RESULT_OK on the host activity and closes it,
        // after passing the text to Toaster.s.
        orderDetailModel.messageLiveData.observe(this, Observer<String> {
            requireActivity().setResult(Activity.RESULT_OK)
            Toaster.s(it)
            activity?.finish()
        })
        // Each delivered order hides viewDefault and is bound in full. A null or empty orderId
        // closes the screen instead of binding.
        orderDetailModel.orderDetailLiveData.observe(this, Observer<OrderDetailInfo> {
            viewDefault.visibility = View.GONE
            if (it.orderId == null || TextUtils.isEmpty(it.orderId)) {
                activity?.finish()
                Toaster.s("订单id错误，找不到相关订单")
                return@Observer
            }
            bindOrderDetail(it)
        })
        // A non-null confirm result opens the payment screen with that result's id, payment and
        // platform, plus the shop id and order type 1, and then closes this screen.
        orderDetailModel.confirmOrderLiveData.observe(this, Observer<ConfirmOrderRes> {
            if (it != null) {
                OrderPaymentActivity.start(requireActivity(),
                        it.orderId.toString(),
                        it.payment.toString(),
                        0L,
                        it.platform,
                        shopId.toString(),
                        orderType = 1)
                activity?.finish()
            }
        })

        // Both member observers pass the latest value of each flag together with the current
        // balance, so the card is redrawn whichever of them arrives last.
        confirmOrderModel.balanceEnabledLiveData.observe(this, Observer<Boolean> {
            balanceEnabled = it
            updateVipCard(balanceEnabled, vipCouponEnabled, confirmOrderModel.vipBalanceLiveData.value)
        })
        confirmOrderModel.vipCouponEnabledLiveData.observe(this, Observer<Boolean> { isEnabled ->
            vipCouponEnabled = isEnabled

            // The member coupon icon is shown only when vipCouponEnabled is true. The arrow icon
            // on the right is always set.
            val drawable = if (vipCouponEnabled == true) {
                requireContext().resources.getDrawable(R.mipmap.icon_coupon_vip)
            } else {
                null
            }
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            val myorderDrawable = requireContext().resources.getDrawable(R.mipmap.icon_myorder_details)
            myorderDrawable.setBounds(0, 0, myorderDrawable.minimumWidth, myorderDrawable.minimumHeight)
            tvCouponAmount.setCompoundDrawables(drawable, null, myorderDrawable, null)
            updateVipCard(balanceEnabled, vipCouponEnabled, confirmOrderModel.vipBalanceLiveData.value)

            val amount = confirmOrderModel.vipBalanceLiveData.value
            // A null or empty balance is stored as "0.00". Writing this key can complete the
            // three-key set and so trigger the first deductBalance.
            paymentParams["huiyuanyue"] = if (TextUtils.isEmpty(amount)) "0.00" else amount!!
            // The payment type passed on is 3 when member coupons are enabled and 2 otherwise, so
            // the coupon choice is redone whenever this flag changes.
            applyBestCoupon(confirmOrderModel.couponListLiveData.value, if (true == vipCouponEnabled) 3 else 2, 1, paymentParams["zhifujine"]?.toDouble())
        })
        confirmOrderModel.couponListLiveData.observe(this, Observer<List<Coupon>> {
            // An empty list shows the no-coupon text and sets the coupon amount to "0.00". A
            // non-empty list makes the automatic pick run again against the current payable
            // amount.
            if (it!!.isEmpty()) {
                tvCouponAmount.setTextColor(Color.parseColor("#999999"))
                tvCouponAmount.text = "暂无可用优惠券"
                paymentParams["youhuiquan"] = "0.00"
            } else {
                applyBestCoupon(confirmOrderModel.couponListLiveData.value, if (true == vipCouponEnabled) 3 else 2, 1, paymentParams["zhifujine"]?.toDouble())
            }
        })

        confirmOrderModel.integralLiveData.observe(this, Observer<Int> {
            if (it != null) {
                // The points row is hidden and tvTip shown when the limit is 0, or when the points
                // earned exceed the limit (a null limit counts as 0). For example, with a limit of
                // 100, earning 50 shows the row and earning 150 hides it.
                if (confirmOrderModel.integralLimitLiveData.value == 0 || it > confirmOrderModel.integralLimitLiveData.value ?: 0) {
                    tvIntegral.visibility = View.GONE
                    cbIntegral.visibility = View.GONE
                    tvIntegralTip.visibility = View.GONE
                    tvIntegralValue.visibility = View.GONE
                    tvTip.visibility = View.VISIBLE
                } else {
                    tvIntegral.visibility = View.VISIBLE
                    val orderDetailInfo = orderDetailModel.orderDetailLiveData.value
                    tvIntegralValue.visibility = View.VISIBLE
                    tvTip.visibility = View.GONE
                    tvIntegralValue.text = "当前订单可获" + it + "积分"
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with RESULT_OK are handled. Code 768 matches the coupon list launched from
        // tvCouponAmount, and code 256 reloads member info.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 768) {
                val coupon = data?.getParcelableExtra<Coupon>("coupon_price")
                val couponCount = data?.getIntExtra("coupon_count", 0)
                // A chosen coupon shows its denomination. With no coupon but a positive count, the
                // number of usable coupons is shown instead. Either way, both coupon fields and
                // youhuiquan are overwritten, so choosing no coupon stores "0.00".
                if (coupon != null) {
                    tvCouponAmount.setTextColor(Color.parseColor("#333333"))
                    tvCouponAmount.text = "-¥" + PriceFormatter.formatPrice(coupon.denomination.toString())
                } else if (couponCount != null && couponCount > 0) {
                    tvCouponAmount.text = "${couponCount}张可用"
                }
                appliedCoupon = coupon
                lastCoupon = coupon
                paymentParams["youhuiquan"] = if (coupon?.denomination == null) "0.00" else coupon.denomination
            } else if (requestCode == 256) {
                confirmOrderModel.requestVipInfo(shopId.toString())
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateVipCard(integral: Boolean?, vip: Boolean?, balance: String?) {
        // Returns until both flags are known and at least one of them is true. The vip argument
        // decides between the member-card layout and the join-the-merchant-membership layout.
        if (integral == null || vip == null || (!integral && !vip)) {
            return
        }
        if (true == vip) {
            ivGoto.visibility = View.GONE
            // The balance checkbox is offered only when the balance parses to more than 0. A null
            // or empty balance hides it.
            if (!TextUtils.isEmpty(balance)) {
                if (balance!!.toDouble() > 0) {
                    cbVipAmount.visibility = View.VISIBLE
                } else {
                    cbVipAmount.visibility = View.GONE
                }
            } else {
                cbVipAmount.visibility = View.GONE
            }
            tvVipTip.text = "配送费不可使用会员卡抵扣"
            tvVipCard.text = "使用会员卡(¥" + PriceFormatter.formatPrice(balance.toString()) + ")抵扣"
            // A balance of exactly 0 replaces the tip with a recharge prompt, in grey text
            // followed by red link text. Tapping it opens VipcardDetailActivity for the current
            // shop.
            if (balance?.toDoubleOrNull() == 0.00) {
                tvVipTip.visibility = View.GONE
                tvRecharge.visibility = View.VISIBLE

                val spannableStringBuilderRechare = SpanUtils(context)
                spannableStringBuilderRechare.append("会员储值不足，暂时无法支付")
                spannableStringBuilderRechare.setFontSize(12, true)
                spannableStringBuilderRechare.setForegroundColor(Color.parseColor("#999999"))
                spannableStringBuilderRechare.append("   去充值")
                spannableStringBuilderRechare.setFontSize(12, true)
                spannableStringBuilderRechare.setForegroundColor(Color.parseColor("#FF4D42"))
                tvRecharge.text = spannableStringBuilderRechare.create()

                tvRecharge.setOnClickListener {
                    VipcardDetailActivity.start(
                            requireActivity(),
                            shopId.toString(),
                            true,
                            263)
                }
            } else {
                tvVipTip.visibility = View.VISIBLE
                tvRecharge.visibility = View.GONE
            }
        } else {
            tvVipCard.text = "商家会员"
            ivGoto.visibility = View.VISIBLE
            cbVipAmount.visibility = View.GONE
            tvVipTip.text = "商家已开通会员，领取后可享受会员权益"
        }
    }

    override fun onResume() {
        super.onResume()
        // After a pause, the query is sent again only if the last bound order was still payable.
        // Its result goes through bindOrderDetail, which posts the next delayed query and so
        // restarts the loop that onPause stopped.
        if (isAdded && pollingEnabled) {
            orderId?.let {
                orderDetailModel.queryOrderDetail(orderId = it)
            }
        }
    }

    private fun bindClickListeners() {
        // Offset 0 means fully expanded and shows the background image. An offset whose absolute
        // value reaches totalScrollRange means fully collapsed and shows the toolbar. With a range
        // of 300, an offset of -150 changes nothing, so the last state stays until either end is
        // reached.
        appbarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                if (verticalOffset == 0) {
                    toolbar.visibility = View.GONE
                    ivBackground.visibility = View.VISIBLE
                } else if (Math.abs(verticalOffset) >= appbarLayout.totalScrollRange) {
                    toolbar.visibility = View.VISIBLE
                    ivBackground.visibility = View.GONE
                }
            }
        })

        ivFinish.setOnClickListener {
            activity?.finish()
        }
        tvTitle.setOnClickListener {
            activity?.finish()
        }

        // The selected state of tvExpand is the single source for its label, the adapter's
        // expanded state and goodsExpanded, which bindOrderDetail restores after each refresh.
        tvExpand.setOnClickListener {
            tvExpand.isSelected = !tvExpand.isSelected
            tvExpand.text = if (tvExpand.isSelected) "收起" else "查看更多商品"
            goodsAdapter.setExpanded(tvExpand.isSelected)
            goodsExpanded = tvExpand.isSelected
        }
        tvCouponAmount.setOnClickListener {
            // Opens the coupon list with request code 768, using the same payment type (3 or 2),
            // promotion type 1, current payable amount and applied coupon as the automatic pick.
            // The result comes back through onActivityResult.
            CouponListActivity.startForResult(requireActivity(), 768, String.format("%s", shopId), if (true == vipCouponEnabled) 3 else 2, 1, paymentParams["zhifujine"]?.toDouble(), appliedCoupon)
        }

        btnBill?.setOnSingleClickListener {
            val orderInfo = orderDetailModel.orderDetailLiveData.value
            // Uses the same three-part test as bindOrderDetail: an unpaid, unconfirmed order of
            // type "1" is submitted with the chosen coupon, discount type, balance flag (1 or 0)
            // and points flag. Any other loaded order goes straight to payment.
            if (orderInfo?.orderType == "1" && orderInfo.payStatus == 0.toString() && orderInfo.isConfirmorder() != 1) {
                orderDetailModel.submitOrder(
                        requireActivity(),
                        shopId.toString(),
                        orderId.toString(),
                        appliedCoupon?.uCouponId,
                        discountType,
                        if (balanceChecked) 1 else 0,
                        integralUsed)

            } else if (orderInfo != null && !TextUtils.isEmpty(orderId)) {
                // The amount is read back from the displayed total by removing "¥" and surrounding
                // spaces, so "¥ 12.50" becomes "12.50".
                val paymentText = tvTotalAmount?.text
                val paymentMoney = paymentText.toString().trim().replace("¥", "")
                OrderPaymentActivity.start(requireActivity(), orderId.toString(), paymentMoney, 0L, platform, shopId.toString(), orderType = 1)
                activity?.finish()
            }
        }

        btnAddVegetables?.setOnSingleClickListener {
            val orderInfo = orderDetailModel.orderDetailLiveData.value
            // Adding dishes needs both a loaded order and a non-empty shop id, and it passes the
            // order's table number and bid.
            if (!(orderInfo == null || TextUtils.isEmpty(shopId))) {
                PlaceOrderActivity.push(shopId.toString(), orderInfo.boardNum.toString(), orderInfo.bid)
            }
        }

        tvCopy.setOnClickListener {
            PriceFormatter.getInstance()
            PriceFormatter.setClipBoard(orderId.toString())
            Toaster.s("复制成功")
        }
        paymentParams.addOnMapChangedCallback(object : ObservableMap.OnMapChangedCallback<ObservableArrayMap<String, String>, String, String>() {
            override fun onMapChanged(sender: ObservableArrayMap<String, String>?, key: String?) {
                // Runs the balance recalculation on each change, but only once exactly three keys
                // exist. Changes made before then, such as the first zhifujine, leave the totals
                // as bindOrderDetail drew them.
                if (paymentParams.size == 3) {
                    deductBalance(paymentParams["zhifujine"], paymentParams["youhuiquan"], paymentParams["huiyuanyue"], balanceChecked)
                }
            }
        })
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun bindOrderDetail(orderBean: OrderDetailInfo) {
        // payStatus is compared as the string "0". An unpaid order shows the amount panel and bill
        // button. The order info block appears only for orders whose isTakeout is "1".
        if (orderBean.payStatus == 0.toString()) {
            clAmount.visibility = View.VISIBLE
            btnBill.visibility = View.VISIBLE
            tvOrderState.text = "订单未支付"
            if (orderBean.isTakeout == "1") {
                clOrderInfo.visibility = View.VISIBLE
            } else {
                clOrderInfo.visibility = View.GONE
            }
            shopId = orderBean.shopInfo.id
        } else {
            clAmount.visibility = View.GONE
            btnBill.visibility = View.GONE
            clOrderInfo.visibility = View.VISIBLE
        }
        val orderStatus = when (orderBean.orderStatus) {
            0, 1, 3, 4, 5 -> "未支付" //这些状态都显示为未支付
            2 -> "已完成"
            6 -> "已结账"
            7 -> "退货退款成功"
            8 -> "退款中"
            else -> ""
        }
        // tvTitle is written again further down with parseOrderStatus, and that later value is the
        // one that stays.
        tvTitle.text = orderStatus
        tvOrderState.text = orderStatus
        val payTypeName = OrderHelper.getInstanceLazy().getPayTypeName(orderBean.payType)
        if (!TextUtils.isEmpty(payTypeName)) {
            itemPayType.visibility = View.VISIBLE
            tvPaytype.text = payTypeName
        } else {
            itemPayType.visibility = View.GONE
        }

        // A payable order restores the saved expansion and points choices. It then requests shop,
        // member and coupon data, whose observers fill in the payment section, and queues a fresh
        // query of this order in 5000 ms. Because each result comes back through this method, the
        // query repeats every five seconds for as long as the order stays payable.
        if (orderBean.orderType == "1" && orderBean.payStatus == 0.toString() && orderBean.isConfirmorder() != 1) {
            if (goodsExpanded == true) {
                goodsAdapter.setExpanded(goodsExpanded!!)
            }
            if (integralDefault == true) {
                cbIntegral.isChecked = true
            }
            btnAddVegetables?.visibility = View.VISIBLE
            if (orderBean.hasUpinGoods == 1) {
                flCoupon.visibility = View.GONE
            } else {
                flCoupon.visibility = View.VISIBLE
            }
            confirmOrderModel.requestShopData(shopId.toString())
            confirmOrderModel.requestVipInfo(shopId.toString())
            confirmOrderModel.requestCoupons(shopId.toString(), 0)
            pollingEnabled = true
            handler.postDelayed({
                orderId?.let {
                    orderDetailModel.queryOrderDetail(orderId = it)
                }
            }, 5000)
        } else {
            // A paid, confirmed or other-type order stops the loop and removes any query already
            // queued.
            pollingEnabled = false
            handler.removeCallbacksAndMessages(null)
            btnAddVegetables?.visibility = View.GONE
            flCoupon.visibility = View.GONE
        }

        tvOriginAmount?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        tvOriginAmount?.text = "¥" + PriceFormatter.formatPrice(orderBean.totalAmount)


        // A cover charge that is missing or not a number counts as 0, and the fee row is hidden.
        if ((orderBean.coverChargePrice.toDoubleOrNull() ?: 0.0) > 0) {
            flLocationFee?.visibility = View.VISIBLE
            tvLocationFee?.let {
                val spannableStringBuilderOrigin = SpanUtils(activity)
                spannableStringBuilderOrigin.append("¥")
                spannableStringBuilderOrigin.setFontSize(12, true)
                spannableStringBuilderOrigin.append(PriceFormatter.formatPrice(orderBean.coverChargePrice.toString()))
                it.text = spannableStringBuilderOrigin.create()
            }
        } else {
            flLocationFee?.visibility = View.GONE
        }

        // These listeners are replaced on every bind. Each remembers the choice in a *Default
        // field, so the next refresh can tick the box again.
        cbVipAmount.setOnCheckedChangeListener { _, isChecked ->
            balanceChecked = isChecked
            vipAmountDefault = isChecked
            deductBalance(paymentParams["zhifujine"], paymentParams["youhuiquan"], paymentParams["huiyuanyue"], isChecked)
        }

        cbIntegral.setOnCheckedChangeListener { _, isChecked ->
            integralUsed = if (isChecked) 1 else 0
            integralDefault = isChecked
        }

        // The expand toggle appears only when there are more than three goods.
        tvExpand.visibility = if (orderBean.orderGoods!!.size > 3) View.VISIBLE else View.GONE
        itemCoupon.visibility = if (orderBean.couponAmount > 0) View.VISIBLE else View.GONE
        tvShopName.setOnClickListener { OrderPaymentActivity.start(this.activity!!, orderBean.orderId.toString(), "", 0L, 0, "") }
        if (orderBean.noteSpecial != null && orderBean.noteSpecial.isNotEmpty()) {
            itemRemark.visibility = View.VISIBLE
            tvRemark.text = orderBean.noteSpecial
        } else {
            itemRemark.visibility = View.GONE
            tvRemark.text = "无"
        }
        // Option 2 takes payAmount and discount from the order, and option 3 takes them from
        // vipDiscount. The displayed pay amount, stripped of "¥", becomes zhifujine. The coupon
        // pick is then redone against that amount.
        rgDiscount.setOnCheckedChangeListener { _, checkedId ->
            val selectionDiscount = 2
            val selectionVip = 3
            when (checkedId) {
                R.id.rbtnDiscount -> {
                    discountType = selectionDiscount
                    tvPayAmount.text = "¥" + PriceFormatter.formatPrice(orderBean.payAmount)
                    tvTotalAmount.text = "¥" + PriceFormatter.formatPrice(orderBean.payAmount)
                    tvDiscountPrice.text = "-¥" + PriceFormatter.formatPrice(orderBean.discount ?: "0.0")
                }
                R.id.rbtnVip -> {
                    discountType = selectionVip
                    tvPayAmount.text = "¥" + PriceFormatter.formatPrice(orderBean.vipDiscount?.payAmount!!)
                    tvTotalAmount.text = "¥" + PriceFormatter.formatPrice(orderBean.vipDiscount!!.payAmount)
                    tvDiscountPrice.text = "-¥" + PriceFormatter.formatPrice(orderBean.vipDiscount!!.discount!!)
                }
            }
            discountSelection = discountType
            paymentParams["zhifujine"] = tvPayAmount.text.toString().trim().replace("¥", "")

            applyBestCoupon(confirmOrderModel.couponListLiveData.value, if (true == vipCouponEnabled) selectionVip else selectionDiscount, 1, paymentParams["zhifujine"]?.toDouble())
            updatePayment()
        }
        tvOrderId.text = orderBean.orderId
        tvTitle.text = orderBean.parseOrderStatus
        tvShopName.text = orderBean.shopInfo.shopName
        if (!TextUtils.isEmpty(orderBean.serialNum)) {
            tvSerialNumber.text = "#" + orderBean.serialNum
            itemSerialNumber.visibility = View.VISIBLE
        } else {
            itemSerialNumber.visibility = View.GONE
        }
        // Shows the table row only for a non-null, non-empty boardNum.
        if (orderBean.boardNum != null && orderBean.boardNum!!.isNotEmpty()) {
            flTableNumber?.visibility = View.VISIBLE
            tvTableNumber?.text = orderBean.boardNum.toString()
        } else {
            flTableNumber?.visibility = View.GONE
        }
        when {
            !TextUtils.isEmpty(orderBean.ignoreSmall) && orderBean.ignoreSmall!!.toDouble() > 0 -> {
                itemMoLing?.visibility = View.VISIBLE
                tvMoLing?.let {
                    val spannableStringBuilder2 = SpanUtils(activity)
                    spannableStringBuilder2.append("¥")
                    spannableStringBuilder2.setFontSize(12, true)
                    spannableStringBuilder2.append(PriceFormatter.formatPrice(orderBean.ignoreSmall))
                    spannableStringBuilder2.setFontSize(15, true)
                    it.text = spannableStringBuilder2.create()
                }
            }
            else -> {
                itemMoLing?.visibility = View.GONE
            }
        }

        when {
            // The discount rows are chosen as follows. Type 2 with both discount and
            // vipDiscount.discount present shows the two-option selector in the else branch. Type
            // 1 with a discount shows the product rebate row, plus the member row when a member
            // discount exists. Type 2 with only discount shows the full-reduction row. Type 3
            // shows the member row. Anything else hides the rebate, deduct and discount rows. For
            // example, type 2 with discount "8" and no member discount reaches the full-reduction
            // row.
            TextUtils.isEmpty(orderBean.discount) || orderBean.discountType != 2 || orderBean.vipDiscount?.discount.isNullOrEmpty() -> {
                when {
                    TextUtils.isEmpty(orderBean.discount) || orderBean.discountType != 1 -> {
                        when {
                            TextUtils.isEmpty(orderBean.discount) || orderBean.discountType != 2 -> {
                                when {
                                    orderBean.discountType == 3 -> {
                                        val drawableVip = resources.getDrawable(R.mipmap.icon_coupon_vip_red)
                                        drawableVip.setBounds(0, 0, drawableVip.minimumWidth, drawableVip.minimumHeight)
                                        tvDiscountName.setCompoundDrawables(drawableVip, null, null, null)
                                        itemDiscount.visibility = View.VISIBLE
                                        tvDiscountName.text = "会员优惠"
                                        // For type-"1" orders, the member discount is preferred
                                        // over the order's discount, and "0.00" is used when
                                        // neither has a value.
                                        val price = if (!TextUtils.isEmpty(orderBean.vipDiscount?.discount) && orderBean.orderType == "1") {
                                            orderBean.vipDiscount?.discount ?: "0.00"
                                        } else if (!TextUtils.isEmpty(orderBean.discount)) {
                                            orderBean.discount
                                        } else {
                                            "0.00"
                                        }
                                        tvDiscount?.let {
                                            val spannableStringBuilder6 = SpanUtils(activity)
                                            spannableStringBuilder6.append("-¥")
                                            spannableStringBuilder6.setFontSize(12, true)
                                            spannableStringBuilder6.append(PriceFormatter.formatPrice(price ?: "0.0"))
                                            spannableStringBuilder6.setFontSize(15, true)
                                            it.text = spannableStringBuilder6.create()
                                        }
                                    }
                                    else -> {
                                        itemRebate.visibility = View.GONE
                                        itemDeduct.visibility = View.GONE
                                        itemDiscount.visibility = View.GONE
                                    }
                                }
                            }
                            else -> {
                                val drawableVip = resources.getDrawable(R.mipmap.icon_less)
                                drawableVip.setBounds(0, 0, drawableVip.minimumWidth, drawableVip.minimumHeight)
                                tvDiscountName.setCompoundDrawables(drawableVip, null, null, null)
                                itemDiscount.visibility = View.VISIBLE
                                tvDiscountName.text = "满减优惠"
                                tvDiscount?.let {
                                    val spannableStringBuilder5 = SpanUtils(activity)
                                    spannableStringBuilder5.append("-¥")
                                    spannableStringBuilder5.setFontSize(12, true)
                                    spannableStringBuilder5.append(PriceFormatter.formatPrice(orderBean.discount ?: "0.0"))
                                    spannableStringBuilder5.setFontSize(15, true)
                                    it.text = spannableStringBuilder5.create()
                                }
                            }
                        }
                    }
                    else -> {
                        val drawableDiscount = resources.getDrawable(R.mipmap.icon_discount)
                        drawableDiscount.setBounds(0, 0, drawableDiscount.minimumWidth, drawableDiscount.minimumHeight)
                        tvRebateName.setCompoundDrawables(drawableDiscount, null, null, null)
                        itemRebate.visibility = View.VISIBLE
                        tvRebateName.text = "商品折扣"
                        tvRebate.let {
                            val spannableStringBuilder4 = SpanUtils(activity)
                            spannableStringBuilder4.append("-¥")
                            spannableStringBuilder4.setFontSize(12, true)
                            spannableStringBuilder4.append(PriceFormatter.formatPrice(orderBean.discount ?: "0.0"))
                            spannableStringBuilder4.setFontSize(15, true)
                            it.text = spannableStringBuilder4.create()
                        }
                        if (!TextUtils.isEmpty(orderBean.vipDiscount?.discount)) {
                            val drawableVip = resources.getDrawable(R.mipmap.icon_coupon_vip_red)
                            drawableVip.setBounds(0, 0, drawableDiscount.minimumWidth, drawableDiscount.minimumHeight)
                            tvDiscountName.setCompoundDrawables(drawableVip, null, null, null)
                            itemDiscount.visibility = View.VISIBLE
                            tvDiscountName.text = "会员优惠"
                            tvDiscount?.let {
                                val spannableStringBuilder3 = SpanUtils(activity)
                                spannableStringBuilder3.append("-¥")
                                spannableStringBuilder3.setFontSize(12, true)
                                spannableStringBuilder3.append(PriceFormatter.formatPrice(orderBean.vipDiscount?.discount ?: "0.0"))
                                spannableStringBuilder3.setFontSize(15, true)
                                it.text = spannableStringBuilder3.create()
                            }
                        }
                    }
                }
            }
            else -> {
                clCouponType.visibility = View.VISIBLE
                tvCouponAmount.visibility = View.VISIBLE
                rbtnDiscount.text = "满减优惠"
                // Only in this branch does discountType start from the order's own value rather
                // than from a radio choice.
                discountType = orderBean.discountType
                tvDiscount.text = "¥" + PriceFormatter.formatPrice(orderBean.discount ?: "0.0")
                tvDiscountPrice.text = "¥" + PriceFormatter.formatPrice(orderBean.discount ?: "0.0")
            }
        }
        if (orderBean.vipPriceDiscount > 0) {
            flMemberDiscount.visibility = View.VISIBLE
            tvMemberDiscount.text = "¥" + PriceFormatter.formatPrice(orderBean.vipPriceDiscount.toString())
        } else {
            flMemberDiscount.visibility = View.GONE
        }

        // For pay type "12", the deducted amount is payAmount minus payment. For example, "30" and
        // "25" give 5.0. payment then becomes both the shown amount and zhifujine. In every other
        // case, payAmount is used.
        if (orderBean.payType == "12" && !TextUtils.isEmpty(orderBean.payAmount) && orderBean.payment != null) {
            itemDeduct.visibility = View.VISIBLE
            tvDeduct.let {
                val spannableStringBuilder9 = SpanUtils(activity)
                spannableStringBuilder9.append("-¥")
                spannableStringBuilder9.setFontSize(12, true)
                spannableStringBuilder9.append(PriceFormatter.formatPrice((orderBean.payAmount.toDouble() - orderBean.payment.toDouble()).toString()))
                spannableStringBuilder9.setFontSize(15, true)
                it.text = spannableStringBuilder9.create()
            }
            tvPayAmount.let {
                val spannableStringBuilder8 = SpanUtils(activity)
                spannableStringBuilder8.append("¥")
                spannableStringBuilder8.setFontSize(12, true)
                spannableStringBuilder8.append(PriceFormatter.formatPrice(orderBean.payment.toString()))
                spannableStringBuilder8.setFontSize(15, true)
                it.text = spannableStringBuilder8.create()
            }
            tvTotalAmount?.let {
                val spannableStringBuilder7 = SpanUtils(activity)
                spannableStringBuilder7.append("¥")
                spannableStringBuilder7.setFontSize(12, true)
                spannableStringBuilder7.append(PriceFormatter.formatPrice(orderBean.payment.toString()))
                spannableStringBuilder7.setFontSize(15, true)
                it.text = spannableStringBuilder7.create()
            }
            paymentParams["zhifujine"] = orderBean.payment.toString()
        } else {
            itemDeduct.visibility = View.GONE
            tvPayAmount?.let {
                val spannableStringBuilderPayAmount = SpanUtils(activity)
                spannableStringBuilderPayAmount.append("¥")
                spannableStringBuilderPayAmount.setFontSize(12, true)
                spannableStringBuilderPayAmount.append(PriceFormatter.formatPrice(orderBean.payAmount))
                spannableStringBuilderPayAmount.setFontSize(15, true)
                it.text = spannableStringBuilderPayAmount.create()
            }
            tvTotalAmount?.let {
                val spannableStringBuilderTotal = SpanUtils(activity)
                spannableStringBuilderTotal.append("¥")
                spannableStringBuilderTotal.setFontSize(12, true)
                spannableStringBuilderTotal.append(PriceFormatter.formatPrice(orderBean.payAmount))
                spannableStringBuilderTotal.setFontSize(15, true)
                it.text = spannableStringBuilderTotal.create()
            }
            paymentParams["zhifujine"] = orderBean.payAmount
        }
        // Runs after the pay-type block and decides the final visibility of itemDeduct. The row
        // stays only when vipPayAmount is non-empty on a type-"1" order, and its text is replaced
        // with that amount.
        if (!TextUtils.isEmpty(orderBean.vipPayAmount) && orderBean.orderType == "1") {
            itemDeduct.visibility = View.VISIBLE
            tvDeduct.let {
                val spannableStringBuilderDeduct = SpanUtils(activity)
                spannableStringBuilderDeduct.append("-¥")
                spannableStringBuilderDeduct.setFontSize(12, true)
                spannableStringBuilderDeduct.append(PriceFormatter.formatPrice(orderBean.vipPayAmount))
                spannableStringBuilderDeduct.setFontSize(15, true)
                it.text = spannableStringBuilderDeduct.create()
            }
        } else {
            itemDeduct.visibility = View.GONE
        }

        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // createtime is in seconds, so it is multiplied by 1000 to get the milliseconds that Date
        // expects. It is formatted in the device's default time zone.
        tvOrderTime.text = formatter.format(Date(orderBean.createtime.toLong() * 1000))
        tvCoupon.let {
            val spannableStringBuilder = SpanUtils(activity)
            spannableStringBuilder.append("-¥")
            spannableStringBuilder.setFontSize(12, true)
            spannableStringBuilder.append(PriceFormatter.formatPrice(orderBean.couponAmount.toString()))
            spannableStringBuilder.setFontSize(15, true)
            it.text = spannableStringBuilder.create()
        }
        // Ticks the balance box again and recomputes when it was ticked before this refresh,
        // because the amounts written above have reset the display.
        if (vipAmountDefault == true) {
            this.balanceChecked = true
            cbVipAmount.isChecked = true
            deductBalance(paymentParams["zhifujine"], paymentParams["youhuiquan"], paymentParams["huiyuanyue"], this.balanceChecked)
        }
        // Reapplies the remembered radio choice after a refresh. This repeats the listener's work:
        // the amounts, zhifujine and the coupon pick are all redone.
        discountSelection?.let {
            when (it) {
                2 -> {
                    rbtnDiscount.isChecked = true
                    discountType = 2
                    tvPayAmount.text = "¥" + PriceFormatter.formatPrice(orderBean.payAmount)
                    tvTotalAmount.text = "¥" + PriceFormatter.formatPrice(orderBean.payAmount)
                    tvDiscountPrice.text = "-¥" + PriceFormatter.formatPrice(orderBean.discount ?: "0.0")
                }
                3 -> {
                    rbtnVip.isChecked = true
                    discountType = 3
                    tvPayAmount.text = "¥" + PriceFormatter.formatPrice(orderBean.vipDiscount?.payAmount!!)
                    tvTotalAmount.text = "¥" + PriceFormatter.formatPrice(orderBean.vipDiscount!!.payAmount)
                    tvDiscountPrice.text = "-¥" + PriceFormatter.formatPrice(orderBean.vipDiscount!!.discount!!)
                }
            }
            paymentParams["zhifujine"] = tvPayAmount.text.toString().trim().replace("¥", "")

            applyBestCoupon(confirmOrderModel.couponListLiveData.value, if (true == vipCouponEnabled) 3 else 2, 1, paymentParams["zhifujine"]?.toDouble())
            updatePayment()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun applyBestCoupon(coupons: List<Coupon>?, paymentType: Int?, promotionType: Int?, amount: Double?) {
        // Does nothing until coupons, both types and the amount are all known. This happens often
        // early on, because zhifujine or the coupon list may not be set yet.
        if (coupons == null || paymentType == null || promotionType == null || amount == null) {
            return
        }
        val currentTime = System.currentTimeMillis() / 1000
        // Candidates must be worth at least the last picked coupon. With no previous coupon, the
        // floor is 0.
        val maxDenomination = if (lastCoupon != null) lastCoupon!!.denomination!!.toDouble() else 0.00
        // Takes the first coupon in list order that passes every test, not the largest one. A
        // coupon must be inside its start and end timestamps (compared in seconds), have a
        // condition and a denomination both strictly below the amount, and match the payment and
        // promotion types. For example, with an amount of 50 and a list of [5 off above 30, 10 off
        // above 20], the 5 coupon is picked because it comes first.
        for (coupon in coupons) {
            if (currentTime >= coupon.startTimestamp!!.toLong()
                    && currentTime <= coupon.endTimestamp!!.toLong()
                    && coupon.cond!!.toDouble() < amount
                    && coupon.denomination!!.toDouble() < amount && coupon.denomination!!.toDouble() >= maxDenomination
                    && coupon.provideType?.contains(paymentType.toString()) == true
                    && coupon.sceneType?.contains(promotionType.toString()) == true) {
                // Orders with hasUpinGoods == 1 never take a coupon: the first match clears the
                // selection and hides the row.
                if (orderDetailModel.orderDetailLiveData.value?.hasUpinGoods != 1) {
                    flCoupon.visibility = View.VISIBLE
                    paymentParams["youhuiquan"] = coupon.denomination
                } else {
                    flCoupon.visibility = View.GONE
                    paymentParams["youhuiquan"] = "0.00"
                    appliedCoupon = null
                    return
                }
                tvCouponAmount.setTextColor(Color.parseColor("#333333"))
                tvCouponAmount.text = "-¥" + PriceFormatter.formatPrice(coupon.denomination.toString())
                appliedCoupon = coupon
                lastCoupon = coupon
                return
            }
        }
        // Reached only when no coupon matched. The coupon part of the payment becomes zero and the
        // coupon row is hidden. appliedCoupon is cleared and lastCoupon keeps its old value.
        appliedCoupon = null
        paymentParams["youhuiquan"] = "0.00"
        flCoupon.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun deductBalance(payAmount: String?, couponAmount: String?, vipBalance: String?, isChecked: Boolean) {
        // The calculation is done by OrderHelper, with "0.00" as the first argument and false as
        // the last. The callback shows the deducted balance on the checkbox (only when ticked),
        // shows the second value as the pay amount, and uses the fourth value for tvTotalAmount,
        // which the bill button later parses.
        OrderHelper.getInstanceLazy().calculatePaymentWithDiscount("0.00", payAmount, couponAmount, vipBalance, isChecked, false) { deductBalance, pay, couponDeduct, integralDeduct ->
            cbVipAmount.text = if (isChecked) "-¥" + PriceFormatter.formatPrice(deductBalance.toString()) else ""
            tvPayAmount.let {
                val spannableStringBuilderPayAmount = SpanUtils(context)
                spannableStringBuilderPayAmount.append("¥")
                spannableStringBuilderPayAmount.setFontSize(12, true)
                spannableStringBuilderPayAmount.append(PriceFormatter.formatPrice(pay.toString()))
                spannableStringBuilderPayAmount.setFontSize(19, true)
                it.text = spannableStringBuilderPayAmount.create()
            }
            tvTotalAmount.text = "¥" + PriceFormatter.formatPrice(integralDeduct.toString())
            updatePayment()
        }
    }

    private fun updatePayment() {
    }

    override fun onPause() {
        super.onPause()
        // Removes any queued re-query so that the screen does not refresh while it is not visible.
        // onResume restarts the loop for payable orders.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * a() reads back the order id, shop id and platform stored here. The order id must be
         * non-null for the first query to run.
         */
        fun newInstance(orderId: String, shopId: String?, platform: Int, showInvitation: Boolean): EatInDetailFragment {
            return EatInDetailFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("show_invitation", showInvitation)
                    putInt("platform", platform)
                    putString("order_id", orderId)
                    putString("shop_id", shopId)
                }
            }
        }
    }
}
