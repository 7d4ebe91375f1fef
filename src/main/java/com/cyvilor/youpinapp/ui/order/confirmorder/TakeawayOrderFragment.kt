/*
 * Runs the confirm-order screen for one shop order. It parses the order summary passed in its
 * arguments and shows goods, discounts, packing and tableware fees. The user can switch between
 * delivery and self-pickup and pick an address, time slot, remark, coupon and point coupon. Prices
 * live in payParams, a four-key observable map whose change callback reruns balanceDeduction; that
 * method asks OrderHelper for the payable and total amounts and writes them to the screen. Server
 * data arrives through ConfirmOrderModel LiveData observers registered in a(), and the picker
 * screens report back through request codes in onActivityResult. confirmOrder collects the request
 * fields as choices change and is submitted by the bill button, after which the cart is cleared
 * and the user goes to payment or a result page.
 */
package com.cyvilor.youpinapp.ui.order.confirmorder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableArrayMap
import androidx.databinding.ObservableMap
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bigkoo.pickerview.configure.PickerOptions
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.ConfirmGoodsAdapter
import com.cyvilor.youpinapp.common.dialog.CoverContentDialog
import com.cyvilor.youpinapp.common.ext.clickWithDebounce
import com.cyvilor.youpinapp.data.dto.AvailableItem
import com.cyvilor.youpinapp.data.dto.ConfirmGoodsResponse
import com.cyvilor.youpinapp.data.dto.ConfirmOrder
import com.cyvilor.youpinapp.data.dto.Coupon
import com.cyvilor.youpinapp.data.dto.ListItem
import com.cyvilor.youpinapp.data.dto.MineaCouponBeanData
import com.cyvilor.youpinapp.data.dto.OrderNote
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.ui.MapViewActivity
import com.cyvilor.youpinapp.ui.WebviewActivity
import com.cyvilor.youpinapp.ui.home.model.HomeModel
import com.cyvilor.youpinapp.ui.order.CouponListActivity
import com.cyvilor.youpinapp.ui.order.OrderPaymentActivity
import com.cyvilor.youpinapp.ui.order.OrderRemarkActivity
import com.cyvilor.youpinapp.ui.order.PayResultActivity
import com.cyvilor.youpinapp.ui.order.address.AddressListActivity
import com.cyvilor.youpinapp.ui.order.pointcoupon.PointCouponActivity
import com.cyvilor.youpinapp.ui.vipcard.VipcardDetailActivity
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.util.OrderHelper
import com.cyvilor.youpinapp.util.PickDataUtil
import com.cyvilor.youpinapp.util.PickDataUtil.format
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.SpanUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.base.util.FastStatusBarHelper
import io.github.evnevan.fast4android.base.util.d
import io.github.evnevan.pineapple.ImageLoaderManager
import kotlinx.android.synthetic.main.order_fragment_confirm_order.*
import kotlinx.android.synthetic.main.order_fragment_confirm_order.view.*
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Most selection state lives in fields here and is copied into confirmOrder as the user changes
 * it. Both view models are scoped to this fragment by viewModels().
 */
@NBSInstrumented
class TakeawayOrderFragment : b<ViewDataBinding>() {

    /**
     * Source of the server calls and of the LiveData observed in a(): coupons, integral coupons,
     * addresses, time slots, membership, balance and the order result.
     */
    private val confirmOrderModel by viewModels<ConfirmOrderModel>()

    /**
     * Used only to report the settle button click event.
     */
    private val homeModel by viewModels<HomeModel>()

    /**
     * Null until the first time-slot list arrives. It is then fixed to whether the first day
     * offers more than one slot, which decides the picker tvTime opens and whether tvTime shows an
     * arrow.
     */
    internal var vipFlag: Boolean? = null

    /**
     * Holds the price inputs under the keys "yunfei", "zhifujine", "youhuiquan" and "huiyuanyue".
     * Every put fires the callback set in a(), which recalculates only once all four keys exist,
     * so the first price shown waits for the slowest of those sources.
     */
    internal val payParams = ObservableArrayMap<String, String>()

    private var aMap: AMap? = null
    private lateinit var adapter: ConfirmGoodsAdapter
    /**
     * Order summary parsed from the "data" argument. It is null when that argument is missing, and
     * then bindOrderData never runs.
     */
    private var response: ConfirmGoodsResponse? = null
    /**
     * From the "flow_source" argument and sent in the request. A value of 1, like showIntegral,
     * lets the integral labels tvIntegralValue and tvPoint appear.
     */
    private var flowSource: Int = 0

    private var pointCoupon: MineaCouponBeanData? = null   //选择的积分券
    private var agreementChecked: Boolean = false

    /**
     * Address shown on screen. It is cleared when the address list screen returns its id among
     * "ids".
     */
    private var selectedAddress: AvailableItem? = null
    /**
     * Coupon currently applied, set by auto-selection in updateCouponList or by the coupon list
     * result. It is handed back to the coupon list as the preselection.
     */
    private var selectedCoupon: Coupon? = null

    /**
     * True while the self-pickup tab is chosen. It switches bill validation to the phone and
     * agreement checks and is passed negated to the price calculation.
     */
    private var selfMention = false
    /**
     * Result of the userVip query. When true, coupon filtering and the coupon list use discount
     * type 3 instead of 2.
     */
    private var vipDiscountChecked: Boolean? = null

    /**
     * Discount type sent with the order. bindOrderData sets it to 1, 2 or 3 from the summary, and
     * the discount radio buttons set it to 2 or 3.
     */
    private var discountType: Int? = null

    /**
     * orderActiveType from the summary. When it is 1, coupons are hidden everywhere and
     * "youhuiquan" is forced to "0.00".
     */
    private var activeType: Int = 0

    /**
     * Integral amount returned by the last price calculation. It decides which point coupon
     * qualifies and is passed to the point coupon screen.
     */
    private var pointsValue: Double = 0.0

    /**
     * The "rear_pay" argument. The value "2" sends a placed order to the pay result screen instead
     * of the payment screen.
     */
    private var rearPay: String? = null

    /**
     * Mirrors cbVipAmount and is sent as isVipCardPay, 1 or 0.
     */
    private var vipCardPay = false

    private var showIntegral = false

    internal var shopId:String? = null

    /**
     * True when updatePointCoupon found a qualifying point coupon. Only then does tapping clCoupon
     * open the point coupon screen.
     */
    private var hasPointCoupon: Boolean = false

    /**
     * Last non-zero discount passed to updateCouponAmount. balanceDeduction uses it to redraw the
     * saved-amount label after each recalculation.
     */
    private var couponAmount: Double? = 0.0

    /**
     * Backing list for ConfirmGoodsAdapter. bindOrderData fills it from the summary's goods before
     * a() creates the adapter.
     */
    private val goodsItems = io.github.evnevan.pomelo.d.a<ListItem>(TakeawayOrderDiffCallback())


    /**
     * Timestamp of the chosen self-pickup slot. It is restored into confirmOrder.bookingTime
     * whenever the self-pickup tab is chosen or the pickup row is tapped.
     */
    private var selfPickTime = ""

    /**
     * Timestamp of the chosen delivery slot. It is restored into confirmOrder.bookingTime when the
     * delivery tab is chosen.
     */
    private var deliveryTimeText = ""

    internal fun setDeliveryTimeText(timestamp: String) { deliveryTimeText = timestamp }

    internal fun setSelfPickTime(timestamp: String) { selfPickTime = timestamp }

    /**
     * Private, and a() sets it to 2 whatever "order_type" holds, so the delivery branches are the
     * ones taken. The argument itself only feeds confirmOrder.isTakeout.
     */
    private var orderType: Int = 2

    /**
     * Request body built up field by field as the user picks options, then submitted whole by the
     * bill button.
     */
    internal var confirmOrder = ConfirmOrder()

    /**
     * Layout for this fragment. Its stubs vsGoods, vsWaimai and vsSelfPick are inflated in a()
     * before their views are used.
     */
    override fun m() = R.layout.order_fragment_confirm_order
    /**
     * Applies results from the screens this fragment starts, keyed by the request code used to
     * start them: 256 address list, 512 remark, 768 coupon list, 1024 point coupons and 262
     * membership card detail; 263 is handled like 262. Results other than RESULT_OK are ignored,
     * so backing out leaves every selection unchanged.
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                256 -> {
                    // A newly chosen address replaces the selection and is copied into
                    // confirmOrder. Time slots are queried per address id, so a fresh slot query
                    // follows.
                    val available: AvailableItem? = data?.getParcelableExtra("data")

                    val ids: ArrayList<String>? = data?.getStringArrayListExtra("ids")
                    if (available != null) {
                        selectedAddress = available
                        tvAddress.text = "${available.provinces}${available.address}${available.labelAddress}"
                        tvUser.text = "${available.userName}  ${available.mobile}"

                        confirmOrder.province = available.provinces.toString()
                        confirmOrder.address = "${available.provinces}${available.address}"
                        confirmOrder.addressId = available.id.toString()
                        confirmOrder.mobile = available.mobile.toString()
                        confirmOrder.userName = available.userName.toString()

                        confirmOrderModel.subscribeTime(
                            shopId.toString(),
                            selectedAddress?.id ?: "",
                            confirmOrder.selfMention,
                            response?.goodsList
                        )
                        // Coupons are re-filtered against the current "zhifujine" unless activity
                        // type 1 disables them.
                        if (activeType != 1){
                            updateCouponList(confirmOrderModel.coupons.value,if (vipDiscountChecked == true) 3 else 2
                                , orderType, payParams["zhifujine"]?.toDouble())
                        }
                    }
                    // These ids are handled after the new address. If the address just returned is
                    // among them, the selection is still cleared and the user must pick again.
                    if (!ids.isNullOrEmpty()){
                        ids.forEach {
                            if (it == selectedAddress?.id){
                                tvAddress.text = "请填写您的收货地址"
                                tvUser.text = ""
                                selectedAddress = null
                                confirmOrder.addressId = ""
                            }
                        }
                    }
                }
                512 -> {
                    // The remark text replaces any previous note as noteGeneral. A null extra
                    // keeps the old remark.
                    val parcelableExtra: String? = data?.getStringExtra("data")
                    when {
                        parcelableExtra != null -> {
                            tvRemark.text = parcelableExtra
                            val note = OrderNote(noteGeneral = parcelableExtra)
                            confirmOrder.orderNote = note
                        }
                    }
                }
                768 -> {
                    val parcelableExtra: Coupon? = data?.getParcelableExtra("coupon_price")
                    // A returned coupon wins. With no coupon but a positive count, the label shows
                    // how many are usable and no coupon id is sent. With neither, the label is
                    // left as it was.
                    val integer: Int? = data?.getIntExtra("coupon_count", 0)
                    when {
                        parcelableExtra != null -> {
                            tvCoupon.setTextColor(Color.parseColor("#333333"))
                            tvCoupon.text = "-¥" + PriceFormatter.formatPrice(parcelableExtra.denomination.toString())
                            confirmOrder.uCouponId = parcelableExtra.uCouponId.toString()
                        }
                        integer!=null && integer>0 -> {
                            tvCoupon.text =  "$integer" + "张可用"
                            confirmOrder.uCouponId = null
                        }
                    }
                    // Stored even when null, with "youhuiquan" falling back to "0.00", so
                    // returning without a coupon removes the deduction. The put triggers a
                    // recalculation.
                    selectedCoupon = parcelableExtra
                    payParams.put("youhuiquan", parcelableExtra?.denomination ?: "0.00")
                }
                1024 -> {
                    // Unlike the other cases, a null result is applied too, which hides the point
                    // coupon labels.
                    pointCoupon = data?.getParcelableExtra("data")
                    if(pointCoupon !=null){
                        tvCouponPoint.text = "积分券赠送${pointCoupon?.money}积分"
                        tvPointCoupon.text = "赠${pointCoupon?.money}积分"
                        tvCouponPoint.visibility = View.VISIBLE
                    }else{
                        tvPointCoupon.text = ""
                        tvCouponPoint.visibility = View.GONE
                    }
                }
                // Returning from the membership card screen re-queries membership, so userVip and
                // the card row refresh.
                262 -> confirmOrderModel.queryUserIsShopVip(shopId.toString())
                263 -> confirmOrderModel.queryUserIsShopVip(shopId.toString())
            }
        }
    }

    /**
     * The map view needs each lifecycle call forwarded by hand. onDestroy runs before super so the
     * view is still attached.
     */
    override fun onDestroyView() {
        mapview.onDestroy()
        super.onDestroyView()
    }


    override fun onPause() {
        super.onPause()
        mapview.onPause()
    }


    override fun onResume() {
        super.onResume()
        mapview.onResume()
    }


    /**
     * Saves the map's own state into the same bundle that a() later passes to mapview.onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapview.onSaveInstanceState(outState)
    }


    /**
     * Wires the click and check listeners. a() calls it last, after the stubs are inflated and the
     * summary is bound.
     */
    @SuppressLint("SetTextI18n")
    private fun initListener() {

        // Fades the title bar in as the app bar collapses. Alpha is the scrolled distance over the
        // bar's height, rounded half up to two places; for example, offset -60 with a 120 px bar
        // gives 0.50. The height check skips the division before the bar is measured.
        appbarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                if ((titleBar?.measuredHeight ?: 0) > 0) {
                    titleBar.alpha = Math.abs(verticalOffset).toBigDecimal()
                        .divide(titleBar.measuredHeight.toBigDecimal(), 2, BigDecimal.ROUND_HALF_UP).toFloat()

                }
            })

        tvTableware.setOnClickListener {
            // Shows the tableware note from the summary, or an empty one when there is none.
            CoverContentDialog.newInstance(childFragmentManager, response?.coverContent
                ?: "").also {

                it.show(childFragmentManager)
            }


        }
        clCoupon.setOnClickListener {

            // Opens the point coupon screen only when one qualifies. It passes the integral
            // amount, the loaded coupons and the chosen coupon id so the choice can be
            // preselected.
            if(hasPointCoupon){
                PointCouponActivity.start(requireActivity(),1024,pointsValue,confirmOrderModel.integralCoupons.value ?: arrayListOf(),pointCoupon?.id ?: "")
            }
        }
        // Adds or removes the tableware charge on "zhifujine". The result is cut to two places
        // with ROUND_DOWN and then passed through Float, which drops trailing zeros; for example,
        // "30.5" plus 2 becomes "32.5".
        cbTableware.setOnCheckedChangeListener { _, isChecked ->
            val price = payParams["zhifujine"]
            if(isChecked){
                payParams.put("zhifujine", BigDecimal(price).add(BigDecimal(response?.coverPrice.toString())).setScale(2, BigDecimal.ROUND_DOWN).toFloat().toString())
            }else{
                // Removal is skipped while no amount has been set yet.
                if (!TextUtils.isEmpty(price)){
                    payParams.put("zhifujine", (BigDecimal(price).subtract(BigDecimal(response?.coverPrice.toString())).setScale(2, BigDecimal.ROUND_DOWN)).toFloat().toString())
                }

            }

        }
        tvPaid.setOnClickListener {
            WebviewActivity.start(requireContext(), "https://app.example/share_h5/#/pages/Preferential-rules")
        }
        tvAddress.setOnClickListener {
            groupAddress.visibility = View.GONE
            // Needs a shop id. The list screen gets the available addresses first, then one empty
            // AvailableItem, then the unavailable ones, together with the count of available
            // entries.
            if (shopId?.length?:0>0){
                val shippingAddress = ArrayList<AvailableItem>()
                val  address  = confirmOrderModel.shippingAddress.value
                if (address?.available != null && address?.available?.isNotEmpty() == true) shippingAddress.addAll(
                    address.available
                )
                if (address?.notAvailable != null && address?.notAvailable?.isNotEmpty() == true) {
                    shippingAddress.add(shippingAddress.size,AvailableItem())

                    shippingAddress.addAll(address.notAvailable)
                }

                AddressListActivity.start(
                    requireActivity(),
                    256, shippingAddress, address?.available?.size ?: 0,shopId.toString()
                )
            }
        }
        tvTime.setOnClickListener {

            // vipFlag picks the picker. With several slots on the first day, a linked day/slot
            // picker opens, but only while tvTime's text contains "下次配送时间". Otherwise the meal
            // picker built from the first slot entry is used.
            if (vipFlag == true) {

                val timel = confirmOrderModel.subscribeTimes.value
                this.let {
                    if (timel != null && timel.isNotEmpty()) {

                        if (tvTime.text.contains("下次配送时间")) {
                            val options = PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS).apply {
                                bodyColor = Color.WHITE
                                textContentConfirm = "确定"
                                textContentCancel = "取消"
                                skinId = R.style.PickerDialogLight
                                optionsSelectChangeListener = PickerOptions.OnOptionsSelectChangeListener { option1, option2, _ ->

                                    confirmOrderModel.subscribeTimes.value?.apply {
                                        // Each scrolled-to option is applied at once: booking
                                        // time, slot id and that slot's delivery cost. The "大约…送达"
                                        // form is used only when the slot is the first entry of
                                        // the first day's list; any other slot shows its bare
                                        // time.
                                        this[option1].timeList!![option2].let {
                                            confirmOrder.bookingTime = it.timestamp
                                            if (timel[0]?.timeList!!.indexOf(it) == 0) {
                                                tvTime.text = "大约" + it?.time + "送达"
                                            } else {
                                                tvTime.text = it?.time
                                            }
                                            confirmOrder.subscribeTimeId = it.subscribeTimeId

                                            // If pricing the cost throws NumberFormatException,
                                            // "yunfei" falls back to "0.0" and the fee label to
                                            // "0".
                                            try {

                                                payParams.put("yunfei", it.deliveryCost.toString())

                                                tvDeliveryFee.text = "￥" + it.deliveryCost?.let {
                                                    PriceFormatter.formatPrice(it)
                                                }
                                            } catch (e: NumberFormatException) {
                                                payParams.put("yunfei", "0.0")

                                                tvDeliveryFee.text = "0"
                                            }
                                        }
                                    }
                                }
                            }
                            this.let {
                                PickDataUtil.addLinkList(options, timel)
                            }
                            PickDataUtil.initGiftTimePicker(options, this@TakeawayOrderFragment, view )
                        }
                    }
                }

            } else {
                // Without slots there is nothing to pick, so the click is ignored.
                val times = confirmOrderModel.subscribeTimes.value
                if (times.isNullOrEmpty()) return@setOnClickListener
                // The picker data is built from the first entry of the slot list only.
                PickDataUtil.addTakeoutMealLinkList2(times[0])
                PickDataUtil.initMealLinkTakeOutPicker(
                    this, object : OnOptionsSelectListener {
                        override fun onOptionsSelect(option1: Int, option2: Int, option3: Int, v: View?) {
                            // The chosen slot's timestamp becomes the booking time. Its time text
                            // is parsed with the shared PickDataUtil format in the device time
                            // zone and shown as month-day; month index 2 with day 5 shows
                            // "预计3-5之前送达". A parse failure is printed and leaves the label
                            // unchanged, but the booking time is already set.
                            val endTime = PickDataUtil.timeBeanList!!
                            val day: PickDataUtil.TimeBean = endTime[option1]
                            val time: String = day.items?.get(option2)!!.time.toString()

                            val item = day.items
                            val timeRangeBean: PickDataUtil.TimeRangeBean = item!![option2]
                            confirmOrder.bookingTime = timeRangeBean.timestamp
                            var date: Date? = null
                            try {
                                val default = TimeZone.getDefault()
                                format.timeZone = default
                                date = format.parse(time)

                                val calendar = Calendar.getInstance()//month为0-11
                                calendar.time = date!!
                                val month = calendar.get(Calendar.MONTH) + 1
                                val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                                val str = "$month-$dayOfMonth"
                                tvTime.text = ("预计" + str + "之前送达")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }, view
                )
            }


        }

        titleBar.setOnClickListener {
            activity?.finish()
        }

        clRemark.setOnClickListener {
            val intent = Intent(activity, OrderRemarkActivity::class.java)
            startActivityForResult(intent, 512)
        }

        tvCoupon.setOnClickListener {
            // Opens the coupon list filtered for the current "zhifujine", discount type and order
            // type, with the current coupon preselected.
            val payment = payParams["zhifujine"]!!.toDouble()
            CouponListActivity.start(
                requireActivity(),
                768,
                shopId.toString(),
                if (vipDiscountChecked == true) 3 else 2,
                orderType,
                payment ,
                selectedCoupon
            )

        }

        rgDiscount.setOnCheckedChangeListener { _, checkedId ->
            val orderData = response
            // The tableware charge is added back only when the summary has a positive coverPrice
            // and the box is ticked; otherwise it is 0.0.
            val coverPrice = if ((response?.coverPrice ?: 0f) > 0) if (cbTableware.isChecked) response?.coverPrice else 0.0 else 0.0
            when (checkedId) {
                R.id.rbCoupon -> {
                    tvVip.visibility = View.GONE
                    tvCouponVip.visibility = View.GONE
                    tvCouponLess.text = "¥${PriceFormatter.formatPrice(orderData!!.discount!!)}"
                    discountType = 2

                    // The full-reduction option resets "zhifujine" to the summary's payAmount plus
                    // tableware, rounded down to two places.
                    payParams.put("zhifujine", BigDecimal(orderData.payAmount).add(BigDecimal(coverPrice.toString()))
                        .setScale(2, BigDecimal.ROUND_DOWN).toFloat().toString())
                    tvDiscountPrice.text = "-¥${PriceFormatter.formatPrice(orderData.discount!!)}"
                    updateCouponAmount(orderData.discount!!.toDouble())
                }
                R.id.rbVip -> {
                    tvManJian.visibility = View.GONE
                    tvCouponLess.visibility = View.GONE
                    discountType = 3

                    // The member option uses vipDiscount.payAmount instead, with the same
                    // tableware rule.
                    payParams.put("zhifujine", BigDecimal(orderData?.vipDiscount?.payAmount).add(BigDecimal(coverPrice.toString()))
                        .setScale(2, BigDecimal.ROUND_DOWN).toFloat().toString())

                    tvDiscountPrice.text = "-¥${PriceFormatter.formatPrice(orderData?.vipDiscount?.discount!!)}"
                    tvCouponVip.text = "-¥${PriceFormatter.formatPrice(orderData!!.vipDiscount!!.discount!!)}"
                    updateCouponAmount(orderData.vipDiscount!!.discount!!.toDouble())
                }
            }
            // Coupon eligibility is then re-checked against the new amount. The discount type
            // passed comes from membership, not from the radio choice.
            updateCouponList(confirmOrderModel.coupons.value,if (vipDiscountChecked == true) 3 else 2
                , orderType, payParams["zhifujine"]?.toDouble())
        }

        flTitle.setOnClickListener { requireActivity().finish() }
        ivClose.setOnClickListener { requireActivity().finish() }
        clVip.setOnClickListener {
            if(ivGoto.visibility == View.GONE) return@setOnClickListener //已经开通
            VipcardDetailActivity.start(
                requireActivity(), shopId.toString(), true, 262
            )
        }

        // Sent as getCmt: 1 when ticked, 0 otherwise.
        cbIntegral.setOnCheckedChangeListener { buttonView, isChecked ->
            confirmOrder.getCmt = if(isChecked) 1 else 0
        }

        // Toggles the goods list between collapsed and expanded. The selected state doubles as the
        // expanded flag.
        tvExpand.setOnClickListener {
            tvExpand.isSelected = !tvExpand.isSelected
            tvExpand.text = if (tvExpand.isSelected) "收起" else "查看更多商品"

            adapter.setExpanded(tvExpand.isSelected)
        }

        // Validates, then fills the remaining request fields and submits. Self-pickup needs a
        // phone of at least 11 characters and the agreement ticked. Delivery with orderType 2
        // needs an address id. A failed check shows a toast and sends nothing.
        btnBill.clickWithDebounce {
            if (selfMention) {
                if (editPhoneNum.text.length < 11) {
                    Toaster.s("请输入正确的预留号码")
                    return@clickWithDebounce
                } else {
                    confirmOrder.mobile = editPhoneNum.text.toString().trim()
                }

                if(!agreementChecked){
                    Toaster.s("请先阅读并同意自取服务协议")
                    return@clickWithDebounce
                }

            } else {
                if (orderType == 2 && TextUtils.isEmpty(confirmOrder.addressId)) {
                    Toaster.s("请选择收货地址")
                    return@clickWithDebounce
                }
            }
            homeModel.reportEvent("settleorder_but_click", shopId)

            // Stored on a self-pickup submit so the agreement box starts ticked next time; a() reads
            // this flag back.
            if (selfMention) EventTracker.getInstance().putBoolean("AgreeSelfTake", true)

            val location = UserRepository.getInstance().getLocation()
            confirmOrder.lat = location?.latitude.toString()
            confirmOrder.lng = location?.longitude.toString()
            // The price is read back from the total label that balanceDeduction last wrote, with
            // the ¥ stripped, so the request carries the total shown on screen.
            val price = tvTotalAmount.text.toString().trim().replace("¥", "")
            // Tableware is billed only when ticked and priced above zero.
            confirmOrder.cover = if (cbTableware.isChecked && (response?.coverPrice ?: 0f) > 0) 1 else 0
            confirmOrder.integralCouponId = pointCoupon?.id ?: ""
            confirmOrder.discountType = discountType
            confirmOrder.isVipCardPay = if (vipCardPay) 1 else 0 //是否使用会员卡 0:否 1:是
            confirmOrder.price = price
            confirmOrder.totalAmount = price
            confirmOrderModel.confirmOrder(confirmOrder)
        }
        // Toggling the card deduction recalculates at once with the new flag.
        cbVipAmount.setOnCheckedChangeListener { buttonView, isChecked ->
            vipCardPay = isChecked
            balanceDeduction(payParams["yunfei"], payParams["zhifujine"],payParams["youhuiquan"],payParams["huiyuanyue"],isChecked)
        }

        // Switches between delivery and self-pickup. It swaps the tab background and margins,
        // shows the matching section, restores that mode's stored booking time, and sets
        // selfMention in both the field and the request.
        rgTakeaway.setOnCheckedChangeListener { group, checkedId ->

            val layoutParams = flwaimai.layoutParams as ConstraintLayout.LayoutParams


            if (checkedId != R.id.rbtnWaimai) {
                rgTakeaway.setBackgroundResource(R.mipmap.icon_tab_ziqu)
                layoutParams.leftMargin = io.github.evnevan.base.util.FastDisplayHelper.dp2px(10)
                layoutParams.rightMargin = io.github.evnevan.base.util.FastDisplayHelper.dp2px(12)
                clSelfPick.visibility = View.VISIBLE
                clWaimai.visibility = View.GONE
                flDelivery.visibility = View.GONE
                confirmOrder.bookingTime = selfPickTime
                confirmOrder.selfMention = 1
                selfMention = true
                // Self-pickup slots are queried only while tvTakeTime is still empty.
                if(tvTakeTime.text.isNullOrEmpty()){

                    confirmOrderModel.subscribeTime(
                        shopId.toString(),
                        confirmOrder.addressId,
                        confirmOrder.selfMention,
                        response?.goodsList
                    )
                }
            } else {
                rgTakeaway.setBackgroundResource(R.mipmap.icon_tab_waimai)
                layoutParams.leftMargin = io.github.evnevan.base.util.FastDisplayHelper.dp2px(12)
                layoutParams.rightMargin = io.github.evnevan.base.util.FastDisplayHelper.dp2px(10)
                clWaimai.visibility = View.VISIBLE
                clSelfPick.visibility = View.GONE
                flDelivery.visibility = View.VISIBLE
                confirmOrder.bookingTime = deliveryTimeText
                confirmOrder.selfMention = 0
                selfMention = false
            }
            flwaimai.layoutParams = layoutParams
            // Recalculates because the last argument to the price helper follows selfMention.
            balanceDeduction(payParams["yunfei"], payParams["zhifujine"],payParams["youhuiquan"],payParams["huiyuanyue"],vipCardPay)
        }

    }

    /**
     * Fills the screen from the order summary, once from a(). It checks coupons against whatever
     * has loaded so far and sets "zhifujine", adding tableware when coverPrice is positive. It
     * then copies the goods into confirmOrder and shows only the discount rows that apply.
     */
    @SuppressLint("SetTextI18n")
    private fun bindOrderData(data: ConfirmGoodsResponse) {
        updateCouponList(confirmOrderModel.coupons.value, if (vipDiscountChecked == true) 3 else 2, orderType, computePayAmount(data).toDouble())


        clCoupon.visibility = View.VISIBLE
        // The delivery/self-pickup tabs show only when the summary allows self-pickup.
        if (data.selfMention == 1) {
            initSelfTake(data)
        } else {
            tvTake.visibility = View.GONE
            rgTakeaway.visibility = View.GONE
            clWaimai.setBackgroundResource(R.drawable.order_shape_waimai)
        }

        if ((data.coverPrice ?: 0f) > 0) {
            linTableware.visibility = View.VISIBLE
            tvTablewarePrice.text = "￥" + PriceFormatter.formatPrice(data.coverPrice.toString())

            // For example, a payable amount of "40.00" with coverPrice 2 gives "42.0".
            payParams.put("zhifujine", BigDecimal(computePayAmount(data)).add(BigDecimal(response?.coverPrice.toString()))
                .setScale(2, BigDecimal.ROUND_DOWN).toFloat().toString())
        } else {
            linTableware.visibility = View.GONE
            payParams.put("zhifujine", computePayAmount(data))
        }
        if (!data.goodsList.isNullOrEmpty()) {

            // Only the fields the order request needs are copied from each goods entry.
            // upinActivity is sent as marketingType.
            val listItem = arrayListOf<ListItem>()

            for (goods in data.goodsList) {
                listItem.add(
                    ListItem(
                        gid = goods.gid,
                        num = goods.num,
                        goodsUnitNum = goods.goodsUnitNum,
                        isCertainly = goods.isCertainly,
                        quickNote = goods.quickNote,
                        goodsSpec = goods.goodsSpec,
                        marketingType = goods.upinActivity
                    )
                )
            }
            confirmOrder.goodsList = listItem
            // Price and total start at the summary's payAmount. The bill button overwrites both
            // with the on-screen total.
            confirmOrder.price = data.payAmount.toString()
            confirmOrder.totalAmount = data.payAmount.toString()

            goodsItems.a(data.goodsList)

            // With orderType 2 the delivery section shows. The other branch lays out a dine-in
            // card with the shop logo, table number, tea fee row and rule tags.
            if (orderType == 2) {
                clWaimai.visibility = View.VISIBLE
                clTangshi.visibility = View.GONE
                clTableNumber.visibility = View.GONE
                flDelivery.visibility = View.VISIBLE

            } else {
                clWaimai.visibility = View.GONE
                clTangshi.visibility = View.VISIBLE
                flDelivery.visibility = View.GONE
                clTableNumber.visibility = View.VISIBLE
                ImageLoaderManager.getInstance().a(ivShopLogo, data.shopInfo?.logoImg.toString())
                tvShop.text = data.shopInfo?.shopName
                tvTableNumber.text = data.boardNum
                tvEatType.text = if (data.isTakeout == 1) "外带" else "堂食"

                if (!TextUtils.isEmpty(data.coverChargeTPrice)) {
                    flDelivery.visibility = View.VISIBLE
                    tvDeliveryFee.text = "¥${PriceFormatter.formatPrice(data.coverChargeTPrice!!)}"
                    tvPSF.text = "茶位费"
                } else {
                    flDelivery.visibility = View.GONE
                }
                data.shopInfo?.rules?.forEach {
                    val button = LayoutInflater.from(requireActivity()).inflate(R.layout.order_flow_item_tag_confirmorder,flowLayout,false).findViewById<Button>(R.id.btnTag)
                    button.text = it.rule_name
                    flowLayout.addView(button)
                }
            }
            tvShopName.text = data.shopInfo?.shopName
            tvAmount.text = "¥" + PriceFormatter.formatPrice(data.originalTotalPrice.toString())

            // The packing fee row shows only for a non-empty, non-zero charge.
            if (data.packingCharges?.isNotEmpty() == true && data.packingCharges?.toDouble() != 0.0) {
                itemPackingFee.visibility = View.VISIBLE
                tvPackingFee.text = "¥" + PriceFormatter.formatPrice(data.packingCharges!!)
            } else {
                itemPackingFee.visibility = View.GONE
            }

            // The expand toggle appears only with more than three goods.
            tvExpand.visibility = if (goodsItems.size > 3) View.VISIBLE else View.GONE

            // The saved-amount label starts from the plain discount if there is one, otherwise
            // from the member discount.
            when {
                data.discount?.isNotEmpty() == true ->updateCouponAmount(
                    data.discount?.toDouble())
                data.vipDiscount?.discount?.isNotEmpty() == true -> updateCouponAmount(
                    data.vipDiscount?.discount?.toDouble())
                else -> tvCouponAmount.visibility = View.GONE
            }

            // A positive customerDiscount gets its own row, titled by customerTypeName.
            if (data.customerDiscount > 0) {
                val customerDiscount = data.customerDiscount
                flNewDiscount.visibility = View.VISIBLE
                tvNewTitle.text = data.customerTypeName
                tvNewDiscount.text = "-¥${PriceFormatter.formatPrice(customerDiscount.toString())}"
            } else {
                flNewDiscount.visibility = View.GONE
            }

            when {
                // The order of these cases matters. A type-2 discount that also has a member
                // discount shows the discount-type block. Type 1 shows the general discount when
                // positive, and the member discount separately. A type-2 discount alone shows the
                // full-reduction row. A positive member discount with type 3 shows the member row.
                // Anything else hides them all. Each shown case records its discountType for the
                // request, but type 1 only with a positive discount.
                data.discount?.toDouble() ?: 0.0 > 0 && data.discountType == 2 && !TextUtils.isEmpty(data.vipDiscount?.discount) -> {
                    clCouponType.visibility = View.VISIBLE
                    tvCouponAmount.visibility = View.VISIBLE
                    discountType = 2
                    tvCouponLess.text = "-¥${PriceFormatter.formatPrice(data.discount!!)}"
                    tvDiscountPrice.text = "-¥${PriceFormatter.formatPrice(data.discount!!)}"
                }
                data.discountType == 1 -> {
                    if (data.discount?.toDouble() ?: 0.0 > 0) {
                        tvZheKou.visibility = View.VISIBLE
                        tvDiscountCommon.visibility = View.VISIBLE
                        tvCouponAmount.visibility = View.VISIBLE
                        discountType = 1
                        tvDiscountCommon.text = "-¥${PriceFormatter.formatPrice(data.discount!!)}"
                    }
                    if (data.vipDiscount?.discount?.toDouble() ?: 0.0 > 0) {
                        tvVip.visibility = View.VISIBLE
                        tvCouponVip.visibility = View.VISIBLE
                        tvCouponVip.text = "-¥${PriceFormatter.formatPrice(data.vipDiscount?.discount.toString())}"
                    } else {
                        tvVip.visibility = View.GONE
                        tvCouponVip.visibility = View.GONE
                    }

                }
                data.discount?.toDouble() ?: 0.0 > 0 && data.discountType == 2 -> {
                    tvManJian.visibility = View.VISIBLE
                    tvCouponLess.visibility = View.VISIBLE
                    tvCouponAmount.visibility = View.VISIBLE
                    discountType = 2
                    tvCouponLess.text = "-¥${PriceFormatter.formatPrice(data.discount!!)}"
                }
                data.vipDiscount?.discount?.toDouble() ?: 0.0 > 0 && data.discountType == 3 -> {
                    tvVip.visibility = View.VISIBLE
                    tvCouponVip.visibility = View.VISIBLE
                    tvCouponAmount.visibility = View.VISIBLE
                    discountType = 3
                    tvCouponVip.text = "-¥${PriceFormatter.formatPrice(data.vipDiscount?.discount!!)}"
                }
                else -> {
                    tvManJian.visibility = View.GONE
                    tvCouponLess.visibility = View.GONE
                    tvVip.visibility = View.GONE
                    tvCouponVip.visibility = View.GONE
                    clCouponType.visibility = View.GONE
                }
            }

            // Member price savings get their own row when positive.
            if (data.vipPriceDiscount > 0) {
                flMemberDiscount.visibility = View.VISIBLE
                tvMemberDiscount.text = "-¥${PriceFormatter.formatPrice(data.vipPriceDiscount.toString())}"
            } else {
                flMemberDiscount.visibility = View.GONE
            }
        }
    }

    /**
     * s is the card balance from the model. With membership and a positive balance, the row offers
     * the deduction checkbox. Without membership, ivGoto stays visible, so tapping clVip opens the
     * card detail screen.
     */
    @SuppressLint("SetTextI18n")
    private fun updateVipCard(vipCard: Boolean?, s: String?) {
        // The card row shows for members with a positive balance (at zero or no balance it is
        // hidden again below), and for non-members of a shop that has a card, to join it.
        if (vipCard == true || (vipCard == false && confirmOrderModel.shopVip.value == true)) {
            clVip.visibility = View.VISIBLE
            if (true == vipCard) {
                //已开通或领取
                ivGoto.visibility = View.GONE
                if (!TextUtils.isEmpty(s)){
                    if(s!!.toDouble() > 0){
                        cbVipAmount.visibility = View.VISIBLE
                    }else{
                        cbVipAmount.visibility = View.GONE
                    }
                }else{
                    cbVipAmount.visibility = View.GONE
                }
                tvVipTip.text = "配送费不可使用会员卡抵扣"
                tvVipCard.text = "使用会员卡(¥${PriceFormatter.formatPrice(s?:"0.00")})抵扣"
                if (s == null || s.toDouble() == 0.0) {
                    clVip.visibility = View.GONE
                } else {
                    clVip.visibility = View.VISIBLE
                    tvVipTip.visibility = View.VISIBLE
                }
            } else {
                tvVipCard.text = "商家会员"
                ivGoto.visibility = View.VISIBLE
                cbVipAmount.visibility = View.GONE
                tvVipTip.text = "商家已开通会员，领取后可享受会员权益"
            }
        }else{
            clVip.visibility = View.GONE
        }
    }

    /**
     * Chooses the starting payable amount as a string. Type 3 with a member payAmount uses that
     * amount. Type 1 with a member discount subtracts it from payAmount and also updates the saved
     * label with both discounts. Otherwise it returns payAmount, or "0.00" when that is absent.
     * For example, type 1 with payAmount 50, discount 3 and member discount 5 returns "45.0" and
     * shows 8.0 saved. bindOrderData may call it more than once, which repeats the label update.
     */
    private fun computePayAmount(data: ConfirmGoodsResponse?) : String {
        var payAmount = "0.00"
        if(data == null) return payAmount
        payAmount = when {
            data.discountType == 3 && !TextUtils.isEmpty(data.vipDiscount?.payAmount) -> {
                data.vipDiscount?.payAmount ?: payAmount
            }
            data.discountType == 1 && !TextUtils.isEmpty(data.vipDiscount?.discount) -> {
                updateCouponAmount(
                    (data.discount?.toDouble()?:0.0) + (data.vipDiscount?.discount?.toDouble()?:0.0)
                )
                ((data.payAmount?.toDouble()?:0.0) - data.vipDiscount?.discount!!.toDouble()).toString()
            }else -> data.payAmount ?: payAmount
        }

        return payAmount
    }

    /**
     * Sets up the self-pickup section: shop address, phone prefilled from the user profile, the
     * agreement line, and a map when the user's location is known. Listeners for the pickup row
     * and the agreement box are attached only here, so they exist only when the summary allows
     * self-pickup.
     */
    @SuppressLint("SetTextI18n")
    private fun initSelfTake(data: ConfirmGoodsResponse) {
        tvTake.visibility = View.VISIBLE
        rgTakeaway.visibility = View.VISIBLE
        tvShopAddress.text = "${data.shopInfo?.provinces}${data.shopInfo?.address}"
        editPhoneNum.setText("${UserRepository.getInstance().getUserInfo()?.decodeMobile ?: ""}")

        tvAgreement.text = SpanUtils(context).apply {
            append("同意")
            setForegroundColor(Color.parseColor("#666666"))
            setFontSize(12, true)
            append("《到店自取服务协议》")
            setForegroundColor(Color.parseColor("#5B6A91"))
            setFontSize(12, true)
        }.create()
        tvAgreement.setOnClickListener {
            WebviewActivity.start(requireActivity(), "https://portal.example/view/self_mention.php")
        }

        // Without a stored location, no map or map click is set up. A missing shop coordinate
        // becomes 0.0.
        UserRepository.getInstance().getLocation()?.let { location ->
            showMap(LatLng(data.shopInfo?.lat?.toDouble()?:0.0, data.shopInfo?.lng?.toDouble() ?: 0.0), LatLng(location.latitude, location.longitude))
            viewMap.setOnClickListener {
                MapViewActivity.start(
                    requireActivity(),
                    LatLng(data.shopInfo?.lat?.toDouble()?:0.0, data.shopInfo?.lng?.toDouble() ?: 0.0), LatLng(location.latitude, location.longitude)
                )
            }
        }

        // Tapping the pickup row reapplies the stored pickup time, provided a summary was parsed.
        tvSelfPick.setOnClickListener {
            response?.let {
                confirmOrder.bookingTime = selfPickTime
            }
        }
        cbAgreement.setOnCheckedChangeListener { buttonView, isChecked ->
            agreementChecked = isChecked
        }
    }

    /**
     * Builds the screen in a fixed order. It inflates the view stubs before touching the views
     * inside them, starts the map, reads the arguments and parses the summary, and fires the
     * server queries. It registers the payParams callback before bindOrderData puts prices and
     * creates the adapter once goods are loaded. Finally it attaches the observers and wires the
     * listeners.
     */
    @SuppressLint("SetTextI18n")
    override fun a(bundle: Bundle?) {
        activity?.let { d.c(it) }
        FastStatusBarHelper.e.b(activity)
        flTitle.setPadding(0, FastStatusBarHelper.e.b(requireContext()), 0, 0)
        titleBar.setPadding(0, FastStatusBarHelper.e.b(requireContext()), 0, 0)

        // Only a type of 0 matters here: it marks the request as takeout. orderType itself is set
        // to 2.
        val type = arguments?.getInt("order_type", 2)
        rearPay = arguments?.getString("rear_pay")
        orderType = 2

        view!!.vsGoods.inflate()
        view!!.vsWaimai.inflate()
        view!!.vsSelfPick.inflate()
        clSelfPick.visibility = View.GONE
        groupAddress.visibility = View.GONE

        mapview.onCreate(bundle)

        // Restores the agreement tick stored by the last self-pickup submit.
        agreementChecked = EventTracker.getInstance().getBoolean("AgreeSelfTake")
        flowSource = arguments?.getInt("flow_source") ?: 0
        showIntegral = arguments?.getBoolean("show_integral") ?: false
        // newInstance stores the summary as a JSON string under "data". Gson returns null for a
        // missing string, which leaves response null.
        response = Gson().fromJson(
            arguments?.getString("data"),
            ConfirmGoodsResponse::class.java
        )
        confirmOrder.flowSource = flowSource
        cbAgreement.isChecked = agreementChecked
        activeType = response?.orderActiveType ?: 0
        confirmOrder.orderActiveType = response?.orderActiveType ?: 0

        // Defaults to "0", so the let below always runs.
        shopId = arguments?.getString("shopId") ?: "0"

        shopId?.let {
            confirmOrder.isTakeout = if (type == 0) 1 else 0

            confirmOrderModel.queryCoupon(it)
            confirmOrderModel.queryIntegralCoupon()
            confirmOrderModel.queryUserIsShopVip(it)
            confirmOrderModel.queryShopIsVip(it)
            confirmOrderModel.queryAddress(shopId.toString())
            confirmOrderModel.queryCoupon(shopId.toString(), 1)

            confirmOrder.suid = it
        }

        payParams.addOnMapChangedCallback(object : ObservableMap.OnMapChangedCallback<ObservableArrayMap<String, String>, String, String>() {
            override fun onMapChanged(sender: ObservableArrayMap<String, String>?, key: String?) {
                // Recalculation waits until all four keys exist; after that, every put triggers
                // it.
                if (payParams.size == 4) {
                    balanceDeduction(payParams["yunfei"], payParams["zhifujine"],payParams["youhuiquan"],payParams["huiyuanyue"],vipCardPay)
                }
            }
        })

        response?.let {

            bindOrderData(it)
        }

        adapter = ConfirmGoodsAdapter(goodsItems)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        confirmOrderModel.confirmOrderResult.observe(this, androidx.lifecycle.Observer { res ->
            if (res.orderId?.isNotEmpty() == true) {

                // Cart type to clear: order type 1 maps to 1 and 2 maps to 3; any other value
                // keeps 0.
                var shoppingCartType = 0
                when (orderType) {
                    1->shoppingCartType = 1
                    2->shoppingCartType = 3
                }
                ShoppingCartRepository.getInstance().clear(shopId.toString(),shoppingCartType)

                // A rear_pay of "2" goes to the result page with the order id read again from the
                // LiveData. Otherwise the payment screen opens with the remaining pay time in
                // milliseconds: payTime in seconds times 1000, minus now. A payTime 900 seconds
                // after the current time gives 900000.
                val isRearPay = rearPay == "2"
                if (isRearPay) {
                    val orderId = confirmOrderModel.confirmOrderResult.value?.orderId
                    if (!TextUtils.isEmpty(orderId)) PayResultActivity.start(
                        requireActivity(),
                        orderId.toString(),
                        shopId, 2, isRearPay
                    )
                } else {

                    OrderPaymentActivity.start(
                        requireActivity(), res.orderId.toString(), res.payment.toString(),
                        res.payTime!!.toLong() * 1000 - System.currentTimeMillis(),
                        res.platform, shopId.toString(),orderType = orderType
                    )
                }
                // The screen closes after either route.
                activity?.finish()
            }
        })

        confirmOrderModel.integralCoupons.observe(this, androidx.lifecycle.Observer { t ->
            updatePointCoupon(t)
        })

        // Membership drives the coupon row's member icon and the card row. It also sets the
        // "huiyuanyue" balance, defaulting to "0.00", and runs the coupon check with discount type
        // 3 or 2.
        confirmOrderModel.userVip.observe(this, androidx.lifecycle.Observer {
            vipDiscountChecked = it
            val drawable = if(vipDiscountChecked == true) {
                requireContext().resources.getDrawable(R.mipmap.icon_coupon_vip)
            }else{
                null
            }
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

            val drawableRight = requireContext().resources.getDrawable(R.mipmap.icon_myorder_details)
            drawableRight.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
            tvCoupon.setCompoundDrawables(drawable, null, drawableRight, null)

            updateVipCard(vipDiscountChecked, confirmOrderModel.balance.value)
            payParams.put("huiyuanyue", if (TextUtils.isEmpty(confirmOrderModel.balance.value)) "0.00" else confirmOrderModel.balance.value)
            if (activeType == 1) {
                payParams.put("youhuiquan", "0.00")
                flCoupon.visibility = View.GONE
            }else{
                updateCouponList(confirmOrderModel.coupons.value,if (true == vipDiscountChecked) 3 else 2, orderType, payParams["zhifujine"]?.toDouble())
            }


        })
        confirmOrderModel.shopVip.observe(this, androidx.lifecycle.Observer {
            updateVipCard(vipDiscountChecked, confirmOrderModel.balance.value)
        })
        // An empty list or activity type 1 hides coupons and zeroes "youhuiquan"; otherwise the
        // loaded coupons are filtered.
        confirmOrderModel.coupons.observe(this, androidx.lifecycle.Observer {
            when {
                it.isEmpty() -> {
                    flCoupon.visibility = View.GONE
                    payParams.put("youhuiquan", "0.00")
                }
                activeType == 1 -> {
                    payParams.put("youhuiquan", "0.00")
                    flCoupon.visibility = View.GONE
                }
                else -> {
                    updateCouponList(confirmOrderModel.coupons.value,if (true == vipDiscountChecked) 3 else 2, orderType, payParams["zhifujine"]?.toDouble())
                }
            }

        })
        // The first available address is preselected and written into confirmOrder. Time slots are
        // queried only while tvAddress is still empty. With no usable address, the fee is zeroed
        // and a prompt is shown.
        confirmOrderModel.shippingAddress.observe(this, Observer {

            if (it.available?.isNotEmpty() == true) {
                flDelivery.visibility = View.VISIBLE
                selectedAddress = it.available[0]
                if(tvAddress.text.isNullOrEmpty()){
                    confirmOrderModel.subscribeTime(
                        shopId.toString(),
                        selectedAddress?.id ?: "",
                        confirmOrder.selfMention,
                        response?.goodsList
                    )
                }
                tvAddress.text = "${selectedAddress?.provinces}${selectedAddress?.address}"

                tvUser.text = "${selectedAddress?.userName}  ${selectedAddress?.mobile}"
                // Tapping the address card hides groupAddress and shows the preselected address
                // again.
                clAddress.setOnClickListener {
                    groupAddress.visibility = View.GONE
                    tvAddress.text = "${selectedAddress?.provinces}${selectedAddress?.address}"
                    tvUser.text = "${selectedAddress?.userName}  ${selectedAddress?.mobile}"

                }
                imageClose.setOnClickListener {
                    groupAddress.visibility = View.GONE
                }

                confirmOrder.addressId = selectedAddress?.id.toString()
                confirmOrder.mobile = selectedAddress?.mobile.toString()
                confirmOrder.address = selectedAddress?.address.toString()
                confirmOrder.userName = selectedAddress?.userName.toString()
                confirmOrder.province = selectedAddress?.provinces.toString()
                if (activeType == 1) {
                    payParams.put("youhuiquan", "0.00")
                    flCoupon.visibility = View.GONE
                }else{
                    updateCouponList(confirmOrderModel.coupons.value,if (vipDiscountChecked == true) 3 else 2
                    , orderType, payParams["zhifujine"]?.toDouble())
                }
            } else {
                payParams.put("yunfei", "0.00")
                tvAddress.text = "请填写您的收货地址"
            }
        })


        // tvPoint replaces the saved-amount label when the count is positive and the integral
        // labels are enabled.
        confirmOrderModel.couponCount.observe(this, androidx.lifecycle.Observer { t ->
            if (t != null && t > 0 && (flowSource == 1 || showIntegral) ) {
                tvPoint.visibility = View.VISIBLE
                tvCouponAmount.visibility = View.GONE
            } else {
                tvPoint.visibility = View.GONE
            }
        })

        // Sets the picker mode and the tvTime arrow, then takes the first slot as the default for
        // the current mode.
        confirmOrderModel.subscribeTimes.observe(this, androidx.lifecycle.Observer {

            // Set from the first emission only, so later slot lists keep the same picker mode.
            if (vipFlag == null) {
                vipFlag = it.isNotEmpty() && it[0].timeList!!.size > 1
            }
            if (vipFlag == true) {
                val drawable = resources.getDrawable(R.mipmap.icon_myorder_details)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tvTime.setCompoundDrawables(null, null, drawable, null)
            } else {
                tvTime.setCompoundDrawables(null, null, null, null)
            }
            // An empty list still updates the arrow but leaves times and fees unchanged.
            if (it.isEmpty()) return@Observer
            // For delivery, the first slot also sets the fee label and "yunfei". For self-pickup,
            // it sets the pickup time label.
            if (confirmOrder.selfMention == 0) {
                deliveryTimeText = it[0].timeList!![0].timestamp
                confirmOrder.bookingTime = deliveryTimeText
                tvTime.text = "大约" + it[0].timeList!![0].time + "送达"
                tvPSF.visibility = View.VISIBLE
                tvDeliveryFee.visibility = View.VISIBLE
                try {
                    val toDouble = it[0].timeList!![0].deliveryCost?.toDouble()
                    payParams.put("yunfei", it[0].timeList!![0].deliveryCost)
                    tvDeliveryFee.text = "￥" + PriceFormatter.formatPrice(it[0].timeList!![0].deliveryCost!!)
                } catch (e: NumberFormatException) {
                    payParams.put("yunfei", "0.0")
                    tvDeliveryFee.text = "0"
                }
            } else {
                selfPickTime = it[0].timeList!![0].timestamp
                confirmOrder.bookingTime = selfPickTime
                tvTakeTime.text = it[0].timeList!![0].time
            }
        })

        initListener()
    }

    /**
     * Shows the total saved: the given discount plus customerDiscount plus the store coupon in
     * "youhuiquan". For example, 5.0 + 2.0 + 3.0 passes 10.0 to the formatter. A null or zero
     * discount leaves the stored couponAmount untouched and shows only the other two parts, hiding
     * the label when both are zero.
     */
    @SuppressLint("SetTextI18n")
    private fun updateCouponAmount(couponAmount: Double?) {
        val storeCouponAmount = (payParams["youhuiquan"])?.toDouble() ?: 0.0
        val customerDiscount = if ((response?.customerDiscount?:0.0) > 0) response!!.customerDiscount else 0.0
        if (couponAmount != null && couponAmount != 0.0) {
            this.couponAmount = couponAmount
            tvCouponAmount.visibility = View.VISIBLE
            tvCouponAmount.text = "已优惠" + "¥" + PriceFormatter.formatPrice((couponAmount + customerDiscount + storeCouponAmount).toString())
        } else {
            if(storeCouponAmount > 0 || customerDiscount > 0){
                tvCouponAmount.visibility = View.VISIBLE
                tvCouponAmount.text = "已优惠" + "¥" + PriceFormatter.formatPrice((customerDiscount + storeCouponAmount).toString())
            }else{
                tvCouponAmount.visibility = View.GONE
            }
        }
    }

    /**
     * Auto-selects the first coupon that meets every test: it is inside its start/end window in
     * seconds, cond and denomination are both strictly below payAmount, provideType contains "2"
     * or the discount type, and sceneType contains the order type. With payAmount 30, cond 20 and
     * denomination 5 a coupon qualifies; at 20 it does not. The match fills the label,
     * selectedCoupon, "youhuiquan" and the request. With no match the row is hidden and the
     * deduction zeroed. A null argument leaves the row visible and changes nothing else.
     */
    @SuppressLint("SetTextI18n")
    private fun updateCouponList(couponList: List<Coupon>?, discountType: Int?, orderType: Int?, payAmount: Double?) {
        // Activity type 1, or a summary with hasUpinGoods of 1, hides coupons entirely.
        if (activeType == 1 || response?.hasUpinGoods == 1) {
            payParams.put("youhuiquan", "0.00")
            flCoupon.visibility = View.GONE
            return
        }
        flCoupon.visibility = View.VISIBLE
        if (couponList != null && discountType != null && orderType != null && payAmount != null) {
            val currentTime = System.currentTimeMillis() / 1000
            couponList.forEach {
                if (currentTime >= it.startTimestamp!!.toLong() && currentTime <= it.endTimestamp!!.toLong()
                    && (it.cond!!.toDouble() < payAmount && it.denomination!!.toDouble() < payAmount
                            && (it.provideType?.contains("2") == true || it.provideType?.contains(discountType.toString()) == true)
                            && it.sceneType?.contains(orderType.toString()) == true)
                ) {
                    flCoupon.visibility = View.VISIBLE
                    tvCoupon.setTextColor(Color.parseColor("#333333"))
                    tvCoupon.text = "-¥${PriceFormatter.formatPrice(it.denomination.toString())}"
                    selectedCoupon = it
                    payParams.put("youhuiquan", it.denomination)
                    confirmOrder.uCouponId = it.uCouponId.toString()
                    return
                }
            }
            payParams.put("youhuiquan", "0.00")
            flCoupon.visibility = View.GONE
        }
    }


    /**
     * Hands the four price strings, the card flag and !selfMention to OrderHelper. Its callback
     * redraws the payable amount, the total, the card deduction text and the integral label. It
     * also refreshes pointsValue and the point coupon, so every recalculation path ends here.
     */
    @SuppressLint("SetTextI18n")
    private fun balanceDeduction(yunfeiS:String?,zhifujineS:String?,youhuiquanS:String?,huiyuanyueS:String?,balanceChecked:Boolean){
        OrderHelper.getInstanceLazy().calculatePaymentWithDiscount(yunfeiS,zhifujineS,youhuiquanS,huiyuanyueS,balanceChecked,!selfMention){ deliveryFee, payAmount,integralDiscount,totalAmount ->

            if(integralDiscount > 0 && (flowSource == 1 || showIntegral)){
                tvIntegralValue.visibility = View.VISIBLE
            }else{
                tvIntegralValue.visibility = View.GONE
            }


            updateCouponAmount(couponAmount)
            pointsValue = integralDiscount  //显示积分赠送
            cbVipAmount.text = if (balanceChecked) "-¥${PriceFormatter.formatPrice(deliveryFee.toString())}" else ""
            tvPayAmount.text = SpanUtils(context).apply {
                append("¥")
                setFontSize(12, true)
                append(PriceFormatter.formatPrice(payAmount.toString()))
                setFontSize(19, true)
            }.create()

            val coverPrice = response?.coverPrice
            // The bill button later reads this label as the order price.
            tvTotalAmount.text = "¥${PriceFormatter.formatPrice(totalAmount.toString())}"
            // pointsValue has just changed, so the point coupon is chosen again.
            updatePointCoupon(confirmOrderModel.integralCoupons.value)
        }
    }

    /**
     * Runs only with a positive pointsValue and a loaded list. Any earlier choice, including one
     * returned from the point coupon screen, is cleared first. A cond that is not a number counts
     * as 0.0, so it matches any positive value. With no match the row is hidden and its click does
     * nothing.
     */
    @SuppressLint("SetTextI18n")
    private fun updatePointCoupon(data: List<MineaCouponBeanData>?) {
        if (pointsValue > 0 && data != null) {
            pointCoupon = null
            // picks the first point coupon whose threshold the points reach
            for (i in 0 until data.size) {
                if (pointsValue >= (data[i].cond.toDoubleOrNull() ?: 0.0)) {
                    pointCoupon = data[i]
                    break
                }
            }

            pointCoupon?.let {
                tvCouponPoint.text = "积分券赠送${it.money}积分"
                tvPointCoupon.text = "赠${it.money}积分"
                tvCouponPoint.visibility = View.VISIBLE
                clCoupon.visibility = View.VISIBLE
                hasPointCoupon = true

            } ?:run{
                clCoupon.visibility = View.GONE
                hasPointCoupon = false
            }

        }
    }

    /**
     * Centres the map on the shop at zoom 15 and adds two markers drawn from inflated views: the
     * shop logo with its distance, and the user's avatar. Each marker is added only once Glide
     * delivers the 35 dp image or fails, in which case icon_default is shown.
     */
    @SuppressLint("SetTextI18n")
    private fun showMap(shopLatLng: LatLng, userLatLng: LatLng) {
        if (null == aMap) {
            aMap = mapview.map
        }
        aMap?.uiSettings?.isZoomControlsEnabled = false
        aMap?.moveCamera(CameraUpdateFactory.changeLatLng(shopLatLng))
        aMap?.moveCamera(CameraUpdateFactory.zoomTo(15f))
        //商家
        val shopView = LayoutInflater.from(context).inflate(R.layout.order_confirmorder_map, null)
        val shopLogo = shopView.findViewById<ImageView>(R.id.ivShop)
        val distanceView = shopView.findViewById<TextView>(R.id.tvDistance)
        // Straight-line distance in metres. 1000 or more is shown in km with the pattern 0.0 (1530
        // m passes 1.53), anything above 0 in metres, and 0 hides the label.
        val latlngDis = AMapUtils.calculateLineDistance(shopLatLng, userLatLng)
        distanceView.text = when {
            latlngDis >= 1000 -> "距离您" + PriceFormatter.formatNumber(
                (latlngDis / 1000).toString(),
                "0.0"
            ) + "km"
            latlngDis > 0 -> "距离您" + PriceFormatter.formatNumber(
                latlngDis.toString(),
                "0.0"
            ) + "m"
            else -> {
                distanceView.visibility = View.GONE
                ""
            }
        }

        Glide.with(this).asBitmap().centerCrop()
            .override(io.github.evnevan.base.util.FastDisplayHelper.dp2px(35), io.github.evnevan.base.util.FastDisplayHelper.dp2px(35))
            .load(response?.shopInfo?.logoImg ?: "")
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    shopLogo.setImageResource(R.mipmap.icon_default)
                    // fromView draws the view as it is now, so the image is set before the marker
                    // is built.
                    aMap?.addMarker(MarkerOptions().position(shopLatLng))?.setIcon(BitmapDescriptorFactory.fromView(shopView))
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    shopLogo.setImageBitmap(resource)
                    aMap?.addMarker(MarkerOptions().position(shopLatLng))?.setIcon(BitmapDescriptorFactory.fromView(shopView))
                }

                // The bitmap is only used to draw the marker icon, so there is nothing to clear.
                override fun onLoadCleared(placeholder: Drawable?) {}

            })
        //用户
        val userView = LayoutInflater.from(context).inflate(R.layout.order_orderdetail_mapview_user, null)
        val userAvatar = userView.findViewById<ImageView>(R.id.ivUser)

        Glide.with(this@TakeawayOrderFragment).asBitmap().centerCrop()
            .override(io.github.evnevan.base.util.FastDisplayHelper.dp2px(35), io.github.evnevan.base.util.FastDisplayHelper.dp2px(35))
            .load(UserRepository.getInstance().getUserInfo()?.avatar.toString())
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    userAvatar.setImageResource(R.mipmap.icon_default)
                    aMap?.addMarker(MarkerOptions().position(userLatLng))?.setIcon(BitmapDescriptorFactory.fromView(userView))
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    userAvatar.setImageBitmap(resource)
                    aMap?.addMarker(MarkerOptions().position(userLatLng))?.setIcon(BitmapDescriptorFactory.fromView(userView))
                }

                override fun onLoadCleared(placeholder: Drawable?) {}

            })

    }

    /**
     * newInstance packs the arguments that a() reads back under the same keys. The summary is
     * stored as a String under "data" and read back with getString.
     */
    companion object {
        fun newInstance(shopId:String, data: String, orderType:Int, rearPay :String, flowSource:Int, showIntegral:Boolean): TakeawayOrderFragment {

            return TakeawayOrderFragment().apply {
                val bundle = Bundle()
                bundle.putInt("flow_source", flowSource)
                bundle.putBoolean("show_integral", showIntegral)

                bundle.putInt("order_type", orderType)
                bundle.putString("rear_pay", rearPay)
                bundle.putString("shopId", shopId)

                bundle.putSerializable("data", data)
                arguments = bundle
            }
        }
    }
}
