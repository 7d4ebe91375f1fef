/*
 * Shows the takeaway order confirmation screen, built from a goods response passed in the
 * arguments as JSON. The user can switch between delivery and self pick, pick an address, remark,
 * coupon, point coupon and member card deduction, and then submit. a() reads the arguments,
 * inflates the view stubs, calls setData to fill the views and seed paramMap, registers LiveData
 * observers, and calls initListener last. Once setData has registered its change callback, every
 * put into paramMap reruns balanceDeduction, which recalculates the payable and total amounts and
 * then picks the point coupon again. Picker results arrive in onActivityResult and are copied into
 * confirmOrder, which the bill button submits through ConfirmOrderModel.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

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
import android.view.ViewStub
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.ObservableArrayMap
import androidx.databinding.ObservableMap
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.common.dialog.CoverContentDialog
import com.cyvilor.youpinapp.common.ext.onClick
import com.cyvilor.youpinapp.data.TrackEvent
import com.cyvilor.youpinapp.data.dto.AvailableItem
import com.cyvilor.youpinapp.data.local.RetailShoppingCartRepository
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.module.retail.adapter.RetailConfirmGoodsAdapter
import com.cyvilor.youpinapp.module.retail.data.dto.CouponItem
import com.cyvilor.youpinapp.module.retail.data.dto.PtOrderInfo
import com.cyvilor.youpinapp.module.retail.data.dto.RetailConfirmGoodsResponse
import com.cyvilor.youpinapp.module.retail.data.dto.RetailConfirmOrder
import com.cyvilor.youpinapp.module.retail.data.dto.RetailConfirmOrderResponse
import com.cyvilor.youpinapp.module.retail.data.dto.RetailOrderParams
import com.cyvilor.youpinapp.module.retail.data.dto.ShoppingCartItem
import com.cyvilor.youpinapp.module.retail.ui.order.RetailCouponListActivity
import com.cyvilor.youpinapp.module.retail.ui.order.address.RetailAddressListActivity
import com.cyvilor.youpinapp.module.retail.ui.order.address.RetailAddressListModel
import com.cyvilor.youpinapp.module.retail.ui.order.pointcoupon.RetailPointCouponActivity
import com.cyvilor.youpinapp.ui.MapViewActivity
import com.cyvilor.youpinapp.ui.WebviewActivity
import com.cyvilor.youpinapp.ui.home.model.HomeModel
import com.cyvilor.youpinapp.ui.order.OrderPaymentActivity
import com.cyvilor.youpinapp.ui.order.OrderRemarkActivity
import com.cyvilor.youpinapp.ui.vipcard.VipcardDetailActivity
import com.cyvilor.youpinapp.util.LocalStorage
import com.cyvilor.youpinapp.util.OrderHelper
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.SpanUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson

import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.base.util.FastStatusBarHelper
import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundButton
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 外卖订单确认
 *
 */
class TakeawayOrderFragment : b<ViewDataBinding>() {

    /**
     * Holds the serviceRange handed to the address list and publishes the default address through
     * defaultAddress, which a() observes.
     */
    private val addressModel: RetailAddressListModel by viewModels()

    /**
     * onActivityResult switches on these distinct codes to tell which picker returned a result.
     */
    companion object {
        const val REQUEST_CODE_ADDRESS = 256
        const val REQUEST_CODE_CONFIRMORDER_REMARK = 512
        const val REQUEST_CODE_CONFIRMORDER_COUPON = 768
        const val REQUEST_CODE_CONFIRMORDER_POINTCOUPON = 1024

        // Packs every value into the arguments Bundle. a() later reads shopId, shopSubId,
        // flow_source, params and data, and setData reads service_range. data must be JSON that
        // Gson can map to RetailConfirmGoodsResponse.
        fun newInstance(shopId: String, shopSubId: String, data: String,orderType:Int, flow_source: Int, serviceRange: Int, params: RetailOrderParams): TakeawayOrderFragment {
            val fragment = TakeawayOrderFragment()
            fragment.arguments = Bundle().apply {
                putInt("service_range", serviceRange)
                putInt("flow_source", flow_source)
                putSerializable("params", params)
                putString("shopSubId", shopSubId)
                putInt("order_type", orderType)
                putString("shopId", shopId)
                putString("data", data)
            }
            return fragment
        }
    }

    internal val paramMap = ObservableArrayMap<String, String>()
    /**
     * Queries take times, collect status and integral, and submits the order; its LiveData results
     * are observed in a().
     */
    internal val confirmOrderModel: ConfirmOrderModel by viewModels()
    private val homeModel: HomeModel by viewModels()
    /**
     * Collects everything sent on submit: address fields, remark, coupon ids, pickup mode, card
     * use and discount type.
     */
    internal var confirmOrder = RetailConfirmOrder()
    /**
     * a() sets this to 2, and setData shows the delivery section and hides the dine-in section
     * only for 2.
     */
    private var orderType = 2

    /** 当前优惠合计金额 */
    private var totalDiscount: Double? = 0.0
    /**
     * Third value from the OrderHelper callback. refreshPointCoupon compares point coupon
     * thresholds against it, and the point coupon picker receives it.
     */
    private var payAmount = 0.0

    /** 已选优惠券id */
    private var couponIds = ""
    /**
     * Read from the arguments in a(), defaulting to "0". Address, take time, collect and cart
     * calls use it as the shop key.
     */
    internal var shopId: String? = null
    /**
     * Read from the arguments with default "0"; the shown code passes it only to queryIntegral.
     */
    private var shopSubId = "0"

    /** 自取时间*/
    internal var preDeliveryTime = ""

    /** 是否使用会员卡余额抵扣*/
    private var balanceUnused = false
    /**
     * Set by the default address observer or the address picker. onActivityResult compares its id
     * with the returned deleted ids.
     */
    internal var selectedAddress: AvailableItem? = null

    /** 已选优惠券*/
    private var selectedCoupon: CouponItem? = null

    /** 已选积分券*/
    private var selectedPointCoupon: CouponItem? = null
    /**
     * Assigned in a() only when goodsData parsed. The expand toggle calls it.
     */
    private lateinit var adapter: RetailConfirmGoodsAdapter
    /**
     * Parsed once in a(). The discount radio group later overwrites its currentOrderDiscount so
     * that computePayAmount follows the user's choice.
     */
    internal var goodsData: RetailConfirmGoodsResponse? = null

    /** 是否同意自取服务协议*/
    private var agreeSelfTake = false

    /** 订单优惠类型*/
    private var currentDiscountType: Int? = null

    /** 配送方式*/
    private var deliveryType = 0

    /** 是否到店自取*/
    private var cardMoneyChecked = false

    /**
     * When true, the coupon list is opened with 3 instead of 2.
     */
    private var vipSelected: Boolean? = null

    /** 是否可使用优惠券*/
    private var couponEnabled = false

    /** 是否有积分券*/
    private var hasPointCoupon = false

    /** 新客优惠金额*/
    private var customerDiscount = 0.0
    /**
     * Backs RetailConfirmGoodsAdapter and is filled from the response's shopping cart in setData.
     * The diff callback below compares whole items.
     */
    private val cartItems = io.github.evnevan.pomelo.d.a<ShoppingCartItem>(
        object : DiffUtil.ItemCallback<ShoppingCartItem>() {
            // Items are matched by full equality, so an item whose fields changed counts as a
            // different item rather than an updated one.
            override fun areItemsTheSame(oldItem: ShoppingCartItem, newItem: ShoppingCartItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: ShoppingCartItem, newItem: ShoppingCartItem): Boolean {
                return oldItem == newItem
            }
        })
    /**
     * Fetched from the MapView the first time showMapMarkers runs and reused afterwards.
     */
    private var aMap: AMap? = null
    /**
     * Read from flow_source and copied to confirmOrder.orderFrom. balanceDeduction queries
     * integral only when it is 1.
     */
    private var flowSource = 0

    /**
     * Handles only RESULT_OK; a cancelled picker leaves every field and view as it was.
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_ADDRESS -> {
                    // The address picker returns the chosen address under "data" and a list of
                    // address ids under "ids". The chosen address is applied first, the same way
                    // the default address observer applies it.
                    val availableItem: AvailableItem? = data?.getParcelableExtra("data")
                    val string = data?.getStringArrayListExtra("ids")
                    if (availableItem != null) {
                        selectedAddress = availableItem
                        requireView().findViewById<TextView>(R.id.tvAddress).text =
                            "${availableItem.provinces}${availableItem.address}${availableItem.labelAddress}"
                        requireView().findViewById<TextView>(R.id.tvUser).text =
                            "${availableItem.userName}  ${availableItem.mobile}"
                        confirmOrder.mobile = availableItem.mobile.toString()
                        confirmOrder.address = availableItem.address.toString()
                        confirmOrder.addressId = availableItem.id.toString()
                        confirmOrder.name = availableItem.userName.toString()
                        confirmOrder.province = availableItem.provinces.toString()
                        confirmOrder.lat = availableItem.lat.toString()
                        confirmOrder.lng = availableItem.lng.toString()

                        // Only pre-order shops query delivery times for the new address. For other
                        // shops the time set in setData stays.
                        goodsData?.let {
                            if (it.preOrderStatus == 1) {
                                //预下单：提交收货地址，获取预配送时间
                                confirmOrderModel.queryTakeTime(
                                    shopId.toString(),
                                    availableItem.id.toString(),
                                    availableItem.lng.toString(),
                                    availableItem.lat.toString()
                                ) {
                                    // Uses only the first day and its first slot; an empty list
                                    // changes nothing. A missing slot fee counts as 0, and
                                    // writing "yunfei" triggers a recalculation.
                                    val bookTime = it.firstOrNull() ?: return@queryTakeTime
                                    requireView().findViewById<FrameLayout>(R.id.flDelivery).visibility =
                                        View.VISIBLE
                                    requireView().findViewById<TextView>(R.id.tvTime).text =
                                        "${bookTime.date} ${bookTime.timeList?.firstOrNull()?.time}"
                                    val deliveryCost = bookTime.timeList?.firstOrNull()?.deliveryCost ?: 0f
                                    requireView().findViewById<TextView>(R.id.tvDeliveryFee).text =
                                        "￥$deliveryCost"
                                    paramMap["yunfei"] = deliveryCost.toString()
                                    confirmOrder.preDeliveryTime =
                                        bookTime.timeList?.firstOrNull()?.timestamp?.toString() ?: ""
                                }
                            }
                        }
                    }
                    // Runs after the new address was applied, so if the returned ids contain the
                    // id now selected, that address is cleared again. Clearing lat and lng is
                    // enough for the bill button to refuse a delivery order until another address
                    // is chosen.
                    if (!string.isNullOrEmpty()) {
                        for (s in string) {
                            if (s == selectedAddress?.id) {
                                requireView().findViewById<TextView>(R.id.tvAddress).text = "请填写您的收货地址"
                                requireView().findViewById<TextView>(R.id.tvUser).text = ""
                                selectedAddress = null
                                confirmOrder.lat = ""
                                confirmOrder.lng = ""
                            }
                        }
                    }
                }
                // A result without "data" keeps the previous remark.
                REQUEST_CODE_CONFIRMORDER_REMARK -> {
                    val remarkText = data?.getStringExtra("data")
                    if (remarkText != null) {
                        requireView().findViewById<TextView>(R.id.tvRemark).text = remarkText
                        confirmOrder.mark = remarkText
                    }
                }
                // With a coupon, its amount and id are shown and kept. Without one, a positive
                // "coupon_count" shows how many are usable. If neither is present, the label text
                // stays as it was.
                REQUEST_CODE_CONFIRMORDER_COUPON -> {
                    val couponPrice = data?.getParcelableExtra<CouponItem>("coupon_price")
                    val couponCount = data?.getIntExtra("coupon_count", 0)
                    if (couponPrice != null) {
                        requireView().findViewById<TextView>(R.id.tvCoupon)
                            .setTextColor(Color.parseColor("#333333"))
                        requireView().findViewById<TextView>(R.id.tvCoupon).text =
                            "-¥" + PriceFormatter.format(couponPrice.amount.toString())
                        couponIds = couponPrice.id.toString()

                    } else if (couponCount != null && couponCount > 0) {
                        requireView().findViewById<TextView>(R.id.tvCoupon).text =
                            "${couponCount}张可用"
                        couponIds = ""
                    }
                    //记录已经选择的优惠券
                    selectedCoupon = couponPrice
                    // Also clears the ids when no coupon came back and the count was missing or
                    // zero, a case neither branch above handles.
                    if (couponPrice == null) couponIds = ""
                    // The put triggers a recalculation. A missing coupon writes "0.00", which
                    // removes the coupon amount from the totals.
                    paramMap["youhuiquan"] = couponPrice?.amount?.toString() ?: "0.00"
                }
                // Nothing is written to paramMap here, so the choice is only checked against
                // payAmount on the next recalculation in refreshPointCoupon.
                REQUEST_CODE_CONFIRMORDER_POINTCOUPON -> {
                    //选择积分券
                    selectedPointCoupon = data?.getParcelableExtra("data")
                    if (selectedPointCoupon != null) {
                        requireView().findViewById<TextView>(R.id.tvPointCoupon).text =
                            "赠" + selectedPointCoupon?.amount + "积分"
                        requireView().findViewById<TextView>(R.id.tvCouponPoint).text =
                            "积分券赠送" + selectedPointCoupon?.amount + "积分"
                        requireView().findViewById<TextView>(R.id.tvCouponPoint).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tvPointCoupon).text = ""
                        requireView().findViewById<TextView>(R.id.tvCouponPoint).visibility =
                            View.GONE
                    }
                }
            }
        }
    }

    /**
     * Supplies the layout that the base class inflates for this fragment.
     */
    override fun m(): Int = R.layout.order_fragment_confirm_order

    /**
     * The map view gets the fragment's lifecycle callbacks forwarded, as the AMap MapView
     * requires. onCreate is forwarded in a(), and onDestroy runs before super so the view still
     * exists.
     */
    override fun onDestroyView() {
        requireView().findViewById<MapView>(R.id.mapview)?.onDestroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.mapview).onPause()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<MapView>(R.id.mapview).onResume()
    }

    /**
     * Lets the map view store its own state into the fragment's saved bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        requireView().findViewById<MapView>(R.id.mapview).onSaveInstanceState(outState)
    }

    /**
     * 优惠相关信息展示逻辑
     */
    @SuppressLint("SetTextI18n")
    private fun updateDiscountInfo(goodsData: RetailConfirmGoodsResponse) {
        currentDiscountType = goodsData.currentOrderDiscount
        var coTime = 0.0
        // Example: a pt discount of 3 shows "-¥3" and sets the total to 3. The branches below then
        // replace that total with a sum that includes 3.
        if ((goodsData.ptOrderInfo?.discountPrice ?: 0.0) > 0) {
            requireView().findViewById<TextView>(R.id.tvZheKou).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvDiscountCommon).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvDiscountCommon).text =
                "-¥" + PriceFormatter.format(goodsData.ptOrderInfo?.discountPrice.toString())
            setCouponAmount(goodsData.ptOrderInfo?.discountPrice)
            coTime = goodsData.ptOrderInfo?.discountPrice ?: 0.0
        } else {
            requireView().findViewById<TextView>(R.id.tvZheKou).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvDiscountCommon).visibility = View.GONE
        }
        // More than one discount type shows the radio choice, preselected as type 1. Example:
        // vipPriceDiscount 2, mj discount 5 and pt 3 give a total of 10.
        if (!goodsData.discountType.isNullOrEmpty() && goodsData.discountType!!.size > 1) {
            requireView().findViewById<ConstraintLayout>(R.id.clCouponType).visibility =
                View.VISIBLE
            currentDiscountType = 1
            requireView().findViewById<TextView>(R.id.tvCouponLess).text =
                "-¥" + PriceFormatter.format(goodsData.mjOrderInfo?.discountPrice.toString())
            requireView().findViewById<TextView>(R.id.tvDiscountPrice).text =
                "-¥" + PriceFormatter.format(goodsData.mjOrderInfo?.discountPrice.toString())

            //将会员优惠的价格计算在内
            setCouponAmount(goodsData.vipPriceDiscount + (goodsData.mjOrderInfo?.discountPrice
                ?: 0.0) + coTime)
        } else if (goodsData.currentOrderDiscount == 1) {
            //满减
            requireView().findViewById<TextView>(R.id.tvManJian).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCouponLess).visibility = View.VISIBLE
            currentDiscountType = goodsData.currentOrderDiscount
            requireView().findViewById<TextView>(R.id.tvCouponLess).text =
                "-¥" + PriceFormatter.format(goodsData.mjOrderInfo?.discountPrice.toString())
            // A missing mjOrderInfo passes null. setCouponAmount then keeps the earlier
            // totalDiscount and shows only the new customer discount and coupon amounts.
            setCouponAmount(goodsData.mjOrderInfo?.let { it.discountPrice + coTime })
        } else if (goodsData.currentOrderDiscount == 2) {
            //如果会员优惠
            requireView().findViewById<FrameLayout>(R.id.flMemberDiscount).visibility = View.VISIBLE
            currentDiscountType = goodsData.currentOrderDiscount
            // Adds the per-item member discount to the member order discount. For example, 2 + 4
            // shows "-¥6".
            val couponParam =
                goodsData.vipPriceDiscount + (goodsData.vipOrderInfo?.discountPrice ?: 0.0)
            requireView().findViewById<TextView>(R.id.tvMemberDiscount).text =
                "-¥" + PriceFormatter.format(couponParam.toString())
            setCouponAmount(couponParam + coTime)
        } else {
            requireView().findViewById<TextView>(R.id.tvVip).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvManJian).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvCouponLess).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvCouponVip).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.clCouponType).visibility = View.GONE

        }
    }

    /**
     * 新客优惠
     */
    @SuppressLint("SetTextI18n")
    private fun updateNewCustomerDiscount(goodsData: RetailConfirmGoodsResponse) {
        if (goodsData.customerAmount > 0) {
            requireView().findViewById<FrameLayout>(R.id.flNewDiscount).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvNewTitle).text = "新客专享优惠"
            requireView().findViewById<TextView>(R.id.tvNewDiscount).text =
                "-￥" + goodsData.customerAmount
            customerDiscount = goodsData.customerAmount
        } else if (goodsData.discountType?.isNotEmpty() == true && goodsData.discountType!!.size > 1 && (goodsData.mjOrderInfo?.customerDiscount ?: 0.0) > 0)  {
            requireView().findViewById<FrameLayout>(R.id.flNewDiscount).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvNewTitle).text = "新客立减"
            requireView().findViewById<TextView>(R.id.tvNewDiscount).text =
                "-￥" + goodsData.mjOrderInfo?.customerDiscount
            customerDiscount = goodsData.mjOrderInfo?.customerDiscount ?: 0.0
        } else if (goodsData.currentOrderDiscount == 2 && (goodsData.vipOrderInfo?.customerDiscount ?: 0.0) > 0) {
            //会员优惠
            requireView().findViewById<FrameLayout>(R.id.flNewDiscount).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvNewTitle).text = "新客立减"
            requireView().findViewById<TextView>(R.id.tvNewDiscount).text =
                "-￥" + goodsData.vipOrderInfo?.customerDiscount
            customerDiscount = goodsData.vipOrderInfo?.customerDiscount ?: 0.0
        } else if (goodsData.currentOrderDiscount == 3 && (goodsData.ptOrderInfo?.customerDiscount ?: 0.0) > 0) {
            requireView().findViewById<FrameLayout>(R.id.flNewDiscount).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvNewTitle).text = "新客立减"
            requireView().findViewById<TextView>(R.id.tvNewDiscount).text =
                "-￥" + goodsData.ptOrderInfo?.customerDiscount
            customerDiscount = goodsData.ptOrderInfo?.customerDiscount ?: 0.0
        } else if (goodsData.currentOrderDiscount == 1 && (goodsData.mjOrderInfo?.customerDiscount ?: 0.0) > 0) {
            requireView().findViewById<FrameLayout>(R.id.flNewDiscount).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvNewTitle).text = "新客立减"
            requireView().findViewById<TextView>(R.id.tvNewDiscount).text =
                "-￥" + goodsData.mjOrderInfo?.customerDiscount
            customerDiscount = goodsData.mjOrderInfo?.customerDiscount ?: 0.0
        } else if (goodsData.currentOrderDiscount == 0 && (goodsData.orderInfo?.customerDiscount ?: 0.0) > 0) {
            requireView().findViewById<FrameLayout>(R.id.flNewDiscount).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvNewTitle).text = "新客立减"
            requireView().findViewById<TextView>(R.id.tvNewDiscount).text =
                "-￥" + goodsData.orderInfo?.customerDiscount
            customerDiscount = goodsData.orderInfo?.customerDiscount ?: 0.0
        } else {
            requireView().findViewById<FrameLayout>(R.id.flNewDiscount).visibility = View.GONE
        }
    }

    /**
     * 会员卡抵扣
     * 计算费用
     */
    @SuppressLint("SetTextI18n")
    private fun balanceDeduction() {
        OrderHelper.getInstance().calculate(
            paramMap["yunfei"],
            paramMap["zhifujine"],
            paramMap["youhuiquan"],
            paramMap["huiyuanyue"],
            balanceUnused,
            !cardMoneyChecked
        ) { goodsParamLocal, goodsParam, couponParam, totalAmount ->
            requireView().findViewById<CheckBox>(R.id.cbVipAmount).text =
                if (balanceUnused) {
                    "-¥" + PriceFormatter.format(goodsParamLocal.toString())
                } else {
                    ""
                }

            //支付金额
            val spanUtils = SpanUtils(context)
            spanUtils.append("¥")
            spanUtils.setFontSize(12, true)
            spanUtils.append(PriceFormatter.format(goodsParam.toString()))
            spanUtils.setFontSize(19, true)
            requireView().findViewById<TextView>(R.id.tvPayAmount).text = spanUtils.create()
            // Must be stored before refreshPointCoupon below, which compares coupon thresholds
            // against it.
            payAmount = couponParam

            requireView().findViewById<TextView>(R.id.tvTotalAmount).text =
                "¥" + PriceFormatter.format(totalAmount.toString())

            // Redraws the discount total so it includes the current "youhuiquan" amount, which may
            // have changed just before this recalculation.
            setCouponAmount(totalDiscount)

            refreshPointCoupon()

            // The amount is scaled by 100 as a float, so 12.5 is sent as 1250.0. No query is made
            // for zero amounts or when flow_source is not 1.
            if (couponParam > 0 && flowSource == 1) {
                confirmOrderModel.queryIntegral(
                    shopSubId,
                    shopId.toString(), couponParam.toFloat() * 100,
                    deliveryType,
                    flowSource
                )
            }
        }
    }

    /**
     * 注册监听
     */
    @SuppressLint("SetTextI18n")
    private fun initListener() {

        requireView().findViewById<AppBarLayout>(R.id.appbarLayout)
            .addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                // Fades the title bar in as the app bar collapses, with alpha = |offset| / height
                // rounded to two places. For example, an offset of -45 on a 90 px bar gives 0.50.
                // The height check skips the division before layout, when BigDecimal would throw
                // on a zero divisor.
                override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                    val titleBar = requireView().findViewById<Toolbar>(R.id.titleBar)
                    if (titleBar.measuredHeight > 0) {
                        titleBar.alpha = BigDecimal(Math.abs(verticalOffset)).divide(
                            BigDecimal(titleBar.measuredHeight),
                            2,
                            BigDecimal.ROUND_HALF_UP
                        ).toFloat()
                    }
                }
            })


        // Opens the point coupon picker only when refreshPointCoupon found a usable coupon. It
        // passes the current payAmount and the id of the selected point coupon, or an empty id.
        requireView().findViewById<FastAlphaConstantLayout>(R.id.clCoupon).setOnClickListener {
            if (hasPointCoupon) {
                //如果有积分券，直接跳转到积分券页面
                RetailPointCouponActivity.start(
                    requireActivity(),
                    REQUEST_CODE_CONFIRMORDER_POINTCOUPON,
                    payAmount,
                    goodsData?.integralCoupons,
                    selectedPointCoupon?.id ?: ""
                )
            }
        }
        //餐具费用说明
        requireView().findViewById<LinearLayout>(R.id.linTableware).setOnClickListener {
            val goodsData = this.goodsData
            val desc = goodsData?.dinnerwarePriceDesc ?: ""
            val dialog = CoverContentDialog.newInstance(childFragmentManager, desc)
            dialog.show(childFragmentManager)
        }

        (requireView().findViewById<TextView>(R.id.tvTitle)).setOnClickListener {
            requireActivity().finish()
        }

        //优惠规则
        requireView().findViewById<TextView>(R.id.tvPaid).setOnClickListener {
            WebviewActivity.start(requireContext(),
                "https://shop.example/share_h5/#/pages/Preferential-rules")
        }

        requireView().findViewById<TextView>(R.id.tvTime).setOnClickListener(DeliveryClickListener(this))


        // Opens the address list only when a shop id is known, passing the shop's coordinates and
        // the service range stored by setData.
        requireView().findViewById<TextView>(R.id.tvAddress).setOnClickListener {
            requireView().findViewById<Group>(R.id.groupAddress).visibility = View.GONE
            if (!shopId.isNullOrEmpty()) {
                //将可使用、不可使用的进行合并
                val newList = mutableListOf<AvailableItem>()
                val model = confirmOrderModel.shippingAddress.value
                if (model?.available != null && model.available?.isNotEmpty() == true) {
                    newList.addAll(model.available!!)
                }
                if (model?.notAvailable != null && model.notAvailable?.isNotEmpty() == true) {
                    newList.add(newList.size, AvailableItem())
                    newList.addAll(model.notAvailable!!)
                }
                //跳转到收货地址
                RetailAddressListActivity.start(
                    requireActivity(),
                    REQUEST_CODE_ADDRESS,
                    shopId ?: "",
                    goodsData?.shopLat.toString(),
                    goodsData?.shopLng.toString(),
                    addressModel.serviceRange
                )
            }
        }
        (requireView().findViewById<Toolbar>(R.id.titleBar)).setOnClickListener {
            activity?.finish()
        }
        // Started from the fragment itself, so the result comes back to this fragment's
        // onActivityResult under the remark code.
        requireView().findViewById<FastAlphaConstantLayout>(R.id.clRemark).setOnClickListener {
            //备注
            val intent = Intent(activity, OrderRemarkActivity::class.java)
            intent.putExtra("model", 1)
            startActivityForResult(intent, REQUEST_CODE_CONFIRMORDER_REMARK)
        }
        // Opens the coupon list only when setData allowed coupons. It passes the current
        // "zhifujine" amount and the selected coupon so the list can mark it.
        requireView().findViewById<FrameLayout>(R.id.flCoupon).setOnClickListener {
            if (couponEnabled) {
                //优惠券跳转
                val couponParam = paramMap["zhifujine"]!!.toDouble()
                RetailCouponListActivity.start(
                    requireActivity(),
                    REQUEST_CODE_CONFIRMORDER_COUPON,
                    goodsData?.coupon, if (vipSelected == true) 3 else 2,
                    orderType,
                    couponParam,
                    selectedCoupon
                )
            }
        }
        // Switching the discount type writes goodsData.currentOrderDiscount, so computePayAmount
        // reads the matching order info. The new "zhifujine" put triggers a recalculation. The
        // member choice shows vipPriceDiscount plus the member order discount, for example 2 + 4 =
        // 6.
        requireView().findViewById<RadioGroup>(R.id.rgDiscount).setOnCheckedChangeListener { radioGroup: RadioGroup, i: Int ->
            if (i == R.id.rbtnOptimumMj) {
                requireView().findViewById<TextView>(R.id.tvVip).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvCouponVip).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvManJian).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvCouponLess).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvCouponLess).text =
                    "¥" + PriceFormatter.format(goodsData?.mjOrderInfo?.discountPrice.toString())
                currentDiscountType = 1
                goodsData?.currentOrderDiscount = 1
                paramMap["zhifujine"] = computePayAmount(goodsData!!)
                requireView().findViewById<TextView>(R.id.tvDiscountPrice).text =
                    "-¥" + PriceFormatter.format(goodsData?.mjOrderInfo?.discountPrice.toString())

                setCouponAmount((goodsData?.vipPriceDiscount
                    ?: 0.0) + (goodsData?.mjOrderInfo?.discountPrice ?: 0.0))
            } else if (i == R.id.rbtnOptimumVip) {
                requireView().findViewById<TextView>(R.id.tvManJian).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvCouponLess).visibility = View.GONE
                currentDiscountType = 2
                goodsData?.currentOrderDiscount = 2
                paramMap["zhifujine"] = computePayAmount(goodsData!!)
                requireView().findViewById<TextView>(R.id.tvDiscountPrice).text =
                    "-¥" + PriceFormatter.format(goodsData?.vipOrderInfo?.discountPrice.toString())
                requireView().findViewById<TextView>(R.id.tvCouponVip).text =
                    "-¥" + PriceFormatter.format(goodsData?.vipOrderInfo?.discountPrice.toString())

                setCouponAmount(
                    (goodsData?.vipPriceDiscount
                        ?: 0.0) + (goodsData?.vipOrderInfo?.discountPrice ?: 0.0)
                )
            }
            // Runs after either choice, so the automatic coupon pick is redone against the new
            // amount; this can write "youhuiquan" and recalculate again.
            applyCoupons(goodsData?.coupon, orderType, paramMap["zhifujine"]?.toDouble())
        }
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            activity?.finish()
        }
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            activity?.finish()
        }
        // Opens the card detail page only while ivGoto is showing. updateVipCard hides it for
        // users who hold the card.
        requireView().findViewById<FastAlphaConstantLayout>(R.id.clVip).setOnClickListener {
            val ivGoto = this.requireView().findViewById<ImageView>(R.id.ivGoto)

            if (ivGoto.visibility != View.GONE) {
                VipcardDetailActivity.open(
                    requireActivity(),
                    shopId.toString()
                )
            }
        }
        // Sent as 1 when the box is checked and 0 otherwise.
        requireView().findViewById<CheckBox>(R.id.cbIntegral).setOnCheckedChangeListener { _, isChecked ->
            confirmOrder.joinCmt = if (isChecked) 1 else 0
        }
        // The selected state holds the toggle; the label and the adapter's expansion follow it.
        // setData shows this control only for more than 3 cart items.
        requireView().findViewById<TextView>(R.id.tvExpand).setOnClickListener {
            val textView = requireView().findViewById<TextView>(R.id.tvExpand)
            textView.isSelected = !textView.isSelected
            requireView().findViewById<TextView>(R.id.tvExpand).text =
                if (textView.isSelected) "收起" else "查看更多商品"
            adapter.setExpanded(textView.isSelected)
        }
        // Checks run in order and each failure shows a toast and stops. Delivery needs an address
        // with coordinates. Self pick needs the agreement and a phone number, and then uses the
        // device location as the order coordinates.
        requireView().findViewById<FastAlphaRoundButton>(R.id.btnBill).onClick {
            if (confirmOrder.pickupSelf == 0) {
                //代表外卖模式
                if (TextUtils.isEmpty(confirmOrder.lat)
                    || TextUtils.isEmpty(confirmOrder.lng)
                ) {
                    Toaster.s("请选择收货地址")
                    return@onClick
                }
            }
            // Reports the click only when a "uv_event" key is stored, using its last "_" segment
            // as uvId. For example, "a_b_77" gives "77".
            val key = LocalStorage.getInstance().getString("uv_event")
            if (!TextUtils.isEmpty(key)) {
                val splitted = key.split("_")
                val event = TrackEvent("settleorder_but_click")
                event.uvId = splitted[splitted.size - 1]
                homeModel.reportEvent(event)
            }

            confirmOrder.discountType = currentDiscountType.toString()
            if (confirmOrder.pickupSelf == 1) {
                if (!agreeSelfTake) {
                    Toaster.s("请先阅读并同意自取服务协议")
                    return@onClick
                }
                confirmOrder.preDeliveryTime = preDeliveryTime
                val editPhoneNum = requireView().findViewById<EditText>(R.id.editPhoneNum)
                val phoneText = editPhoneNum.text
                if (phoneText == null || phoneText.isEmpty()) {
                    Toaster.s("请输入手机号")
                    return@onClick
                }
                confirmOrder.mobile = requireView().findViewById<EditText>(R.id.editPhoneNum).text.toString()
                // A missing location turns into the string "null" for both coordinates.
                val info = UserRepository.getInstance().getLocation()
                confirmOrder.lat = info?.latitude.toString()
                confirmOrder.lng = info?.longitude.toString()
            }
            //拼接优惠券与积分券id
            if (couponIds.isEmpty()) {
                confirmOrder.useCouponId = selectedPointCoupon?.id ?: ""
            } else {
                if (selectedPointCoupon != null) {
                    confirmOrder.useCouponId = couponIds + "," + (selectedPointCoupon?.id ?: "")
                } else {
                    confirmOrder.useCouponId = couponIds
                }
            }
            // This is stored on every self-pick submit that passes the checks, so a() starts the
            // agreement box checked on later visits.
            if (confirmOrder.pickupSelf == 1) LocalStorage.getInstance().putBoolean("AgreeSelfTake", true)
            val activity = requireActivity()
            // The outcome arrives through confirmOrderResult, observed in a().
            confirmOrderModel.confirmOrder(activity, confirmOrder)
        }

        // 会员卡抵扣
        requireView().findViewById<CheckBox>(R.id.cbVipAmount).setOnCheckedChangeListener { _, b ->
            confirmOrder.useCardMoney = if (b) 1 else 0
            balanceUnused = b
            balanceDeduction()
        }

        // Switches between delivery and self pick. Each mode has its own background, mirrored
        // 10/12 dp margins and section. Self pick sets cardMoneyChecked, which changes the last
        // argument to calculate, and hides the delivery fee row. Delivery shows that row again
        // only when the stored fee is positive.
        requireView().findViewById<RadioGroup>(R.id.rgTakeaway).setOnCheckedChangeListener { _, checkedId ->
            val lp = requireView().findViewById<FrameLayout>(R.id.flwaimai).layoutParams as ConstraintLayout.LayoutParams
            if (checkedId != R.id.rbtnWaimai) {
                requireView().findViewById<RadioGroup>(R.id.rgTakeaway).setBackgroundResource(R.mipmap.icon_tab_ziqu)
                lp.leftMargin = io.github.evnevan.base.util.FastDisplayHelper.dp2px(10)
                lp.rightMargin = io.github.evnevan.base.util.FastDisplayHelper.dp2px(12)

                confirmOrder.pickupSelf = 1
                requireView().findViewById<ConstraintLayout>(R.id.clSelfPick).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.clWaimai).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.flDelivery).visibility = View.GONE
                cardMoneyChecked = true
            } else {
                requireView().findViewById<RadioGroup>(R.id.rgTakeaway).setBackgroundResource(R.mipmap.icon_tab_waimai)
                lp.leftMargin = io.github.evnevan.base.util.FastDisplayHelper.dp2px(12)
                lp.rightMargin = io.github.evnevan.base.util.FastDisplayHelper.dp2px(10)
                requireView().findViewById<ConstraintLayout>(R.id.clWaimai).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.clSelfPick).visibility = View.GONE
                confirmOrder.pickupSelf = 0

                // setData writes "yunfei" before this listener is registered, so the key is
                // present once the screen is set up.
                if (paramMap["yunfei"]!!.toDouble() > 0) {
                    requireView().findViewById<FrameLayout>(R.id.flDelivery).visibility = View.VISIBLE
                }
                cardMoneyChecked = false
            }
            // The modified params are assigned back so the new margins take effect.
            requireView().findViewById<FrameLayout>(R.id.flwaimai).layoutParams = lp
            // Recalculates because the pickup mode changes the flag passed to calculate.
            balanceDeduction()
        }

    }


    /**
     * Fills the self pick section. The phone field is prefilled with the user's mobile, the
     * agreement text links to the service page, and the agreement box keeps agreeSelfTake in step.
     * The map and its click-through are set up only when a device location is known; missing shop
     * coordinates become 0.0.
     */
    @SuppressLint("SetTextI18n")
    private fun initSelfTake(goodsData: RetailConfirmGoodsResponse) {
        requireView().findViewById<FastAlphaRoundTextView>(R.id.tvTake).visibility = View.VISIBLE
        requireView().findViewById<RadioGroup>(R.id.rgTakeaway).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvShopAddress).text = goodsData.shopAddress.toString()
        val mobile = UserRepository.getInstance().getUserInfo()?.decodeMobile
        requireView().findViewById<EditText>(R.id.editPhoneNum).setText(mobile ?: "")
        val spanUtils = SpanUtils(context)
        spanUtils.append("同意")
        spanUtils.setForegroundColor(Color.parseColor("#666666"))
        spanUtils.setFontSize(12, true)
        spanUtils.append("《到店自取服务协议》")
        spanUtils.setForegroundColor(Color.parseColor("#5B6A91"))
        spanUtils.setFontSize(12, true)
        requireView().findViewById<TextView>(R.id.tvAgreement).text = spanUtils.create()
        requireView().findViewById<TextView>(R.id.tvAgreement).setOnClickListener {
            WebviewActivity.start(
                requireActivity(),
                "https://portal.example/view/self_mention.php"
            )
        }
        val info = UserRepository.getInstance().getLocation()
        if (info != null) {
            showMapMarkers(
                LatLng(
                    goodsData.shopLat?.toDouble() ?: 0.0, goodsData.shopLng
                        ?.toDouble() ?: 0.0
                ), LatLng(
                    info.latitude, info.longitude
                )
            )
            requireView().findViewById<View>(R.id.viewMap).setOnClickListener {
                MapViewActivity.start(
                    requireActivity(),
                    LatLng(
                        goodsData.shopLat?.toDouble() ?: 0.0,
                        goodsData.shopLng?.toDouble() ?: 0.0
                    ),
                    LatLng(
                        info.latitude, info.longitude
                    )
                )
            }
        }
        requireView().findViewById<TextView>(R.id.tvSelfPick).setOnClickListener(SelfTakeClickListener(this))
        requireView().findViewById<CheckBox>(R.id.cbAgreement).setOnCheckedChangeListener { _, isChecked ->
            agreeSelfTake = isChecked
        }
    }

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    private fun setData(goodsData: RetailConfirmGoodsResponse) {
        // Once pickup times arrive the delivery fee is written again, and calculate leaves it out
        // for self pick. The first slot's timestamp is kept for submission.
        if (goodsData.pickupSelf == 1) {
            //到店自取：获取取餐时间
            confirmOrderModel.queryTakeTime(shopId.toString(), "",
                "",
                "", goodsData.pickupSelf) {
                val bookTime = it.firstOrNull() ?: return@queryTakeTime
                paramMap["yunfei"] = goodsData.deliveryFinalPrice.toString()
                requireView().findViewById<TextView>(R.id.tvTakeTime).text =
                    "${bookTime.date} ${bookTime.timeList?.firstOrNull()?.time}"
                preDeliveryTime = bookTime.timeList?.firstOrNull()?.timestamp?.toString() ?: ""
            }
            // Runs right after the take-time query is issued; that query's callback fills
            // tvTakeTime and preDeliveryTime later.
            initSelfTake(goodsData)
        } else {
            requireView().findViewById<FastAlphaRoundTextView>(R.id.tvTake).visibility = View.GONE
            requireView().findViewById<RadioGroup>(R.id.rgTakeaway).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.clWaimai).setBackgroundResource(R.drawable.order_shape_waimai)
        }
        // A positive tableware price shows the packaging row with a disabled checkbox. Otherwise
        // the row is hidden.
        if ((goodsData.dinnerwarePrice > 0f)) {
            requireView().findViewById<TextView>(R.id.tvTableware).text =
                "需要包装"
            requireView().findViewById<CheckBox>(R.id.cbTableware).isEnabled = false
            requireView().findViewById<LinearLayout>(R.id.linTableware).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvTablewarePrice).text =
                "￥" + PriceFormatter.format(goodsData.dinnerwarePrice.toString())
        } else {
            requireView().findViewById<LinearLayout>(R.id.linTableware).visibility = View.GONE
        }

        // The default address query runs only when a device location exists. The service range
        // falls back to "0".
        val info = UserRepository.getInstance().getLocation()
        if (info != null) {
            addressModel.serviceRange = (arguments?.getInt("service_range")?:0).toString()
            addressModel.queryAddress(
                info, goodsData.shopLat.toString(),
                goodsData.shopLng.toString(),
                shopId
            )
        }

        //是否可使用优惠券
        couponEnabled = goodsData.includeUpGoods != 1

        //设置配送费
        paramMap["yunfei"] = goodsData.deliveryFinalPrice.toString()
        // Reads the field, which a() has set to the same response. setCompoundDrawables uses the
        // drawable's bounds as given, so they are set from its minimum size first.
        if (this.goodsData?.preOrderStatus == 1) {
            val drawableRight: Drawable =
                resources.getDrawable(R.mipmap.icon_myorder_details)
            drawableRight.setBounds(
                0,
                0,
                drawableRight.minimumWidth,
                drawableRight.minimumHeight
            )
            requireView().findViewById<TextView>(R.id.tvTime)
                .setCompoundDrawables(null, null, drawableRight, null)
        } else {
            requireView().findViewById<TextView>(R.id.tvTime)
                .setCompoundDrawables(null, null, null, null)
        }
        if (goodsData.pickupSelf != 1) requireView().findViewById<FastAlphaRoundTextView>(R.id.tvTake).visibility = View.GONE
        confirmOrder.shopSubId = shopId.toString()
        val shopVip = goodsData.shopVipStatus == 1
        val userVip = goodsData.userVipStatus == 1
        val cardMoney = goodsData.cardMoney.toString()
        updateVipCard(shopVip, userVip, cardMoney)

        // For non pre-order shops, preDeliveryTime is treated as seconds. For example, "5400"
        // becomes 5 400 000 ms and is shown as that instant's HH:mm in the device time zone.
        if (this.goodsData?.preOrderStatus != 1) {
            val sdf = SimpleDateFormat("HH:mm")
            val time: String = sdf.format(Date(goodsData.preDeliveryTime!!.toLong() * 1000L))
            confirmOrder.preDeliveryTime = goodsData.preDeliveryTime!!
            requireView().findViewById<TextView>(R.id.tvTime).text = "大约${time}送达"
        }


        // Everything below needs at least one cart item, including registering the paramMap
        // callback. With an empty cart no recalculation ever runs.
        if (goodsData.shoppingCart?.isNotEmpty() == true) {
            cartItems.a(goodsData.shoppingCart!!)

            // orderType is 2 as set in a(), so the delivery layout is the one shown.
            if (orderType == 2) {
                requireView().findViewById<ConstraintLayout>(R.id.clWaimai).visibility = View.VISIBLE
                requireView().findViewById<FastAlphaConstantLayout>(R.id.clTangshi).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvPSF).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.clTableNumber).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.flDelivery).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.clWaimai).visibility = View.GONE
                requireView().findViewById<FastAlphaConstantLayout>(R.id.clTangshi).visibility = View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.flDelivery).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.clTableNumber).visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.tvShopName).text = goodsData.shopName
            requireView().findViewById<TextView>(R.id.tvAmount).text =
                "¥" + PriceFormatter.format(goodsData.productsTotalPrice.toString())
            // A packing price of exactly 0 hides the row.
            if (goodsData.packingPrice == 0f) {
                requireView().findViewById<FrameLayout>(R.id.itemPackingFee).visibility = View.GONE
            } else {
                requireView().findViewById<FrameLayout>(R.id.itemPackingFee).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvPackingFee).text =
                    "¥" + PriceFormatter.format(goodsData.packingPrice.toString())
            }

            //新客立减
            updateNewCustomerDiscount(goodsData)
            // The list starts collapsed, so the expand control is offered only when there are more
            // than 3 items.
            requireView().findViewById<TextView>(R.id.tvExpand).visibility =
                if (cartItems.size > 3) View.VISIBLE else View.GONE


            //是否展示会员价
            if (goodsData.vipPriceDiscount > 0f) {
                //会员优惠时展示会员优惠
                setCouponAmount(goodsData.vipPriceDiscount)
                requireView().findViewById<FrameLayout>(R.id.flMemberDiscount).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvMemberDiscount).text =
                    "-¥" + PriceFormatter.format(goodsData.vipPriceDiscount.toString())
            } else {
                requireView().findViewById<FrameLayout>(R.id.flMemberDiscount).visibility = View.GONE
            }

            // Registered once per setData call. From here on every put into paramMap, including
            // the ones just below and those in later picker results, reruns balanceDeduction.
            paramMap.addOnMapChangedCallback(object :
                ObservableMap.OnMapChangedCallback<ObservableMap<String, String>, String, String>() {
                override fun onMapChanged(
                    sender: ObservableMap<String, String>?,
                    key: String?
                ) {
                    balanceDeduction()
                }
            })
            // The first recalculation happens here; later puts update the totals again.
            paramMap["zhifujine"] = computePayAmount(goodsData)
            paramMap["huiyuanyue"] = goodsData.cardMoney.toString()
            confirmOrder.shopSubId = shopId.toString()
            confirmOrder.uid = goodsData.uid.toString()
            // An empty coupon list greys the row and zeroes the coupon amount. A null list reaches
            // applyCoupons instead.
            if (goodsData.coupon?.isEmpty() == true) {
                requireView().findViewById<TextView>(R.id.tvCoupon)
                    .setTextColor(Color.parseColor("#999999"))
                requireView().findViewById<TextView>(R.id.tvCoupon).text =
                    "暂无可用优惠券"
                paramMap["youhuiquan"] = "0.00"
            } else {
                applyCoupons(goodsData.coupon, orderType, paramMap["zhifujine"]?.toDouble())
            }
            //处理优惠信息
            updateDiscountInfo(goodsData)
        }
    }

    /**
     * Sets up the screen in a fixed order: status bar padding, stub inflation, map creation,
     * argument reading, data binding through setData, observers, and finally listeners. The view
     * stubs must be inflated before their views are looked up.
     */
    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun a(bundle: Bundle?) {

        activity?.let { io.github.evnevan.fast4android.base.util.d.c(it) }
        FastStatusBarHelper.b(activity)
        // 修改布局
        val statusBarHeight =
            FastStatusBarHelper.b(requireContext())
        requireView().findViewById<FrameLayout>(R.id.flTitle).setPadding(0, statusBarHeight, 0, 0)
        val toolbar = requireView().findViewById<Toolbar>(R.id.titleBar)
        toolbar.setPadding(
            0, FastStatusBarHelper.b(
                requireContext()
            ), 0, 0
        )
        orderType = 2

        val params = arguments?.getSerializable("params") as RetailOrderParams

        // The goods, delivery and self pick sections live in these stubs; inflating them first
        // makes views such as clSelfPick and the map findable.
        requireView().findViewById<ViewStub>(R.id.vsGoods).inflate()
        requireView().findViewById<ViewStub>(R.id.vsWaimai).inflate()
        requireView().findViewById<ViewStub>(R.id.vsSelfPick).inflate()

        requireView().findViewById<ConstraintLayout>(R.id.clSelfPick).visibility = View.GONE
        requireView().findViewById<Group>(R.id.groupAddress).visibility = View.GONE

        // Forwards the saved state to the map view, as the other lifecycle forwards expect.
        requireView().findViewById<MapView>(R.id.mapview).onCreate(bundle)
        shopSubId = arguments?.getString("shopSubId") ?: "0"
        flowSource = arguments?.getInt("flow_source") ?: 0
        UserRepository.getInstance().getLocation()
        confirmOrder.orderFrom = flowSource
        // The bill button stores this flag after a self pick submit, so agreement carries over
        // between visits.
        agreeSelfTake = LocalStorage.getInstance().getBoolean("AgreeSelfTake")
        // A missing "data" string gives null here, and then setData and the adapter setup below
        // are skipped.
        goodsData = Gson().fromJson(
            arguments?.getString("data"),
            RetailConfirmGoodsResponse::class.java
        )
        requireView().findViewById<CheckBox>(R.id.cbAgreement).isChecked = agreeSelfTake
        shopId = arguments?.getString("shopId") ?: "0"
        // The result comes back through collectStatus and is copied onto the order.
        shopId?.let { confirmOrderModel.queryCollect(it, 5) }
        goodsData?.let {
            deliveryType = it.deliveryType
            adapter = RetailConfirmGoodsAdapter(cartItems, it.userVipStatus == 1)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
                LinearLayoutManager(context)
            //数据绑定
            setData(it)
        }
        confirmOrderModel.collectStatus.observe(this, Observer<Int> { data ->
            confirmOrder.isCollection = data ?: 0
        })
        // Only a non-empty order id counts as success: the shop's cart is cleared, the payment
        // screen opens and this screen closes. remainingPaytime is multiplied by 1000 and the
        // current epoch milliseconds are subtracted, so a value 900 s ahead of the clock gives 900
        // 000.
        confirmOrderModel.confirmOrderResult.observe(this, Observer<RetailConfirmOrderResponse> { data ->
            if (data.orderId.isNotEmpty()) {
                //清空购物车
                RetailShoppingCartRepository.getInstance().clearCart(
                    shopId.toString(), 4
                )
                OrderPaymentActivity.open(
                    requireActivity(),
                    data.orderId,
                    data.payment,
                    data.remainingPaytime.toLong() * 1000 - System.currentTimeMillis(),
                    data.platform,
                    shopId.toString()
                )
                activity?.finish()
            }
        })
        // Applies the default address the same way the address picker result does, and ignores
        // null.
        addressModel.defaultAddress.observe(this, Observer<AvailableItem?> { item ->
            if (item != null) {
                selectedAddress = item
                requireView().findViewById<TextView>(R.id.tvAddress).text =
                    "${item.provinces}${item.address}${item.labelAddress}"
                requireView().findViewById<TextView>(R.id.tvUser).text =
                    "${item.userName}  ${item.mobile}"
                confirmOrder.mobile = item.mobile.toString()
                confirmOrder.address = item.address.toString()
                confirmOrder.addressId = item.id.toString()
                confirmOrder.name = item.userName.toString()
                confirmOrder.province = item.provinces.toString()
                confirmOrder.lat = item.lat.toString()
                confirmOrder.lng = item.lng.toString()
            }
        })

        // Overwrites the take time label with whatever text this LiveData publishes.
        confirmOrderModel.boardNumberData.observe(this, Observer<String> {
            requireView().findViewById<TextView>(R.id.tvTakeTime).text = it
        })
        // Registered last, so the setup above does not trigger the listeners.
        initListener()
    }

    /**
     * Centres the camera on the shop at zoom 15 and adds two markers whose icons are rendered from
     * inflated views. Each marker is added only once its avatar has loaded or failed, so markers
     * appear asynchronously. Each call adds new markers to the same map.
     */
    @SuppressLint("SetTextI18n")
    private fun showMapMarkers(shopLatLng: LatLng, userLatLng: LatLng) {
        if (aMap == null) {
            aMap = requireView().findViewById<MapView>(R.id.mapview).map
        }
        aMap?.uiSettings?.isZoomControlsEnabled = false
        aMap?.moveCamera(CameraUpdateFactory.changeLatLng(shopLatLng))
        aMap?.moveCamera(CameraUpdateFactory.zoomTo(15f))

        //商铺头像
        val zx = LayoutInflater.from(context).inflate(R.layout.order_confirmorder_map, null)
        val ivHead = zx.findViewById<ImageView>(R.id.ivHead)
        // Shows the response's distance text on the shop marker, or "null" when the response is
        // missing.
        zx.findViewById<TextView>(R.id.tvDistance).text =
            "距您" + goodsData?.distance
        Glide.with(this).asBitmap()
            .circleCrop().override(
                io.github.evnevan.base.util.FastDisplayHelper.dp2px(32),
                io.github.evnevan.base.util.FastDisplayHelper.dp2px(32)
            )
            .load(
                goodsData?.shopLogo ?: ""
            )
            .into(object : CustomTarget<Bitmap>() {
                // Nothing is held beyond the marker icon, which is built from the view, so
                // clearing needs no action.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                // On failure the default image is shown and the marker is still added, so a broken
                // logo does not drop the shop marker.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    ivHead.setImageResource(R.mipmap.icon_default)
                    val build = aMap?.addMarker(MarkerOptions().position(shopLatLng))
                    build?.setIcon(BitmapDescriptorFactory.fromView(zx))
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    ivHead.setImageBitmap(resource)
                    val build = aMap?.addMarker(MarkerOptions().position(shopLatLng))
                    build?.setIcon(BitmapDescriptorFactory.fromView(zx))
                }
            })

        //用户头像
        val zxUser = LayoutInflater.from(context)
            .inflate(R.layout.order_orderdetail_mapview_user, null)
        val ivHeadUser = zxUser.findViewById<ImageView>(R.id.ivAvatar)
        Glide.with(this).asBitmap()
            .circleCrop().override(
                io.github.evnevan.base.util.FastDisplayHelper.dp2px(32),
                io.github.evnevan.base.util.FastDisplayHelper.dp2px(32)
            )
            .load(
                UserRepository.getInstance().getUserInfo()?.avatar.toString()
            )
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                // Same fallback as for the shop marker, so the user marker is always added.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    ivHeadUser.setImageResource(R.mipmap.icon_default)
                    val build = aMap?.addMarker(MarkerOptions().position(userLatLng))
                    build?.setIcon(BitmapDescriptorFactory.fromView(zxUser))
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    ivHeadUser.setImageBitmap(resource)
                    val build = aMap?.addMarker(MarkerOptions().position(userLatLng))
                    build?.setIcon(BitmapDescriptorFactory.fromView(zxUser))
                }
            })
    }


    /**
     * 设置所有优惠相加的金额
     *
     * @param discountAmount
     */
    @SuppressLint("SetTextI18n")
    private fun setCouponAmount(
        discountAmount: Double?
    ) {
        val couponParam = paramMap["youhuiquan"]?.toDouble() ?: 0.0
        if (discountAmount != null && discountAmount != 0.0) {
            totalDiscount = discountAmount
            val tvCouponAmount = requireView().findViewById<TextView>(R.id.tvCouponAmount)
            tvCouponAmount.visibility = View.VISIBLE
            tvCouponAmount.text =
                "已优惠¥" + PriceFormatter.format((discountAmount + customerDiscount + couponParam).toString())
        } else if (customerDiscount > 0 || couponParam > 0) {
            val tvCouponAmount = requireView().findViewById<TextView>(R.id.tvCouponAmount)
            tvCouponAmount.visibility = View.VISIBLE
            tvCouponAmount.text =
                "已优惠¥" + PriceFormatter.format((customerDiscount + couponParam).toString())
        } else {
            requireView().findViewById<TextView>(R.id.tvCouponAmount).visibility = View.GONE
        }
    }

    /**
     * 是否有优惠券，根据订单类型切换
     */
    @SuppressLint("SetTextI18n")
    private fun applyCoupons(
        integralCoupons: List<CouponItem>?,
        type: Int?,
        price: Double?
    ) {
        if (!couponEnabled) {
            requireView().findViewById<TextView>(R.id.tvCoupon)
                .setTextColor(Color.parseColor("#999999"))
            requireView().findViewById<TextView>(R.id.tvCoupon).text =
                "暂无可用优惠券"
            couponIds = ""
            selectedCoupon = null
            paramMap["youhuiquan"] = "0.00"
            return
        }
        if (integralCoupons == null) return

        if (type != null && price != null) {
            for (integralcoupon in integralCoupons) {
                // Both comparisons are strict. At a price of 30, a coupon worth 5 with a threshold
                // of 30 is skipped, and one with a threshold of 20 is taken.
                if (java.lang.Double.compare(integralcoupon.amount.toDouble(), price) < 0 && java.lang.Double.compare(
                        integralcoupon.consumeamount.toDouble(),
                        price
                    ) < 0
                ) {
                    //展示绑定过的优惠券
                    val useType = integralcoupon.useType
                    // Only coupons whose useType contains "waimai" qualify for this screen.
                    if (useType == null || !useType.contains("waimai")) {
                        continue
                    }
                    requireView().findViewById<FrameLayout>(R.id.flCoupon).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvCoupon)
                        .setTextColor(Color.parseColor("#333333"))
                    requireView().findViewById<TextView>(R.id.tvCoupon).text =
                        "-¥" + PriceFormatter.format(integralcoupon.amount.toString())
                    //记录已经选择的优惠券
                    selectedCoupon = integralcoupon
                    paramMap["youhuiquan"] = integralcoupon.amount.toString()
                    couponIds = integralcoupon.id.toString()
                    return
                }
            }
            // No coupon qualified, so the selection is cleared. The row is hidden when the list is
            // empty and greyed out otherwise.
            couponIds = ""
            selectedCoupon = null
            paramMap["youhuiquan"] = "0.00"
            if (integralCoupons.isEmpty()) {
                requireView().findViewById<FrameLayout>(R.id.flCoupon).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tvCoupon)
                    .setTextColor(Color.parseColor("#999999"))
                requireView().findViewById<TextView>(R.id.tvCoupon).text =
                    "暂无可用优惠券"
            }
        }
    }

    /**
     * 配置会员卡现显情况
     *
     * @param flag
     * @param vip
     * @param cardMoney
     */
    @SuppressLint("SetTextI18n")
    private fun updateVipCard(
        flag: Boolean,
        vip: Boolean,
        cardMoney: String
    ) {
        if (flag || vip) {
            requireView().findViewById<FastAlphaConstantLayout>(
                R.id.clVip
            )?.visibility = View.VISIBLE
            if (vip) {
                requireView().findViewById<ImageView>(R.id.ivGoto).visibility = View.GONE
                if (!TextUtils.isEmpty(cardMoney) && cardMoney.toDouble() > 0) {
                    requireView().findViewById<CheckBox>(R.id.cbVipAmount).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<CheckBox>(R.id.cbVipAmount).visibility = View.GONE
                }
                requireView().findViewById<TextView>(
                    R.id.tvVipTip
                )?.text = "配送费不可使用会员卡抵扣"
                requireView().findViewById<TextView>(R.id.tvVipCard).text = "使用会员卡(" +
                        "¥" + PriceFormatter.format(cardMoney) + ")抵扣"
                // A balance string such as "0.0" parses to zero and hides the whole row.
                if (cardMoney.toDouble() == 0.0) {
                    // 余额为0时直接隐藏
                    requireView().findViewById<FastAlphaConstantLayout>(R.id.clVip).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.tvVipTip).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvRecharge).visibility = View.GONE
                }
            } else {
                //非会员隐藏会员卡支付方式
                requireView().findViewById<FastAlphaConstantLayout>(R.id.clVip).visibility =
                    View.GONE
            }
        } else {
            requireView().findViewById<FastAlphaConstantLayout>(
                R.id.clVip
            )?.visibility = View.GONE
        }
    }

    /**
     * Chooses the order info that matches currentOrderDiscount, using orderInfo for 0 and any
     * unknown value. A positive delivery fee is taken out, for example 38.5 − 5 gives 33.5.
     * Without matching info the result is "0.00".
     */
    private fun computePayAmount(goodsDataLocal: RetailConfirmGoodsResponse): String {
        var payAmount = "0.00"
        val currentPtOrderInfo: PtOrderInfo? = when (goodsDataLocal.currentOrderDiscount) {
            1 -> goodsDataLocal.mjOrderInfo
            2 -> goodsDataLocal.vipOrderInfo
            3 -> goodsDataLocal.ptOrderInfo
            0 -> goodsDataLocal.orderInfo
            else -> goodsDataLocal.orderInfo
        }
        if (currentPtOrderInfo != null) {
            if (goodsDataLocal.deliveryFinalPrice > 0) {
                payAmount =
                    (currentPtOrderInfo.orderFinalPrice - goodsDataLocal.deliveryFinalPrice).toString()
            } else {
                payAmount = currentPtOrderInfo.orderFinalPrice.toString()
            }
        }
        return payAmount
    }

    @SuppressLint("SetTextI18n")
    private fun refreshPointCoupon() {
        // The point coupon is chosen again on every recalculation. A choice returned from
        // RetailPointCouponActivity is kept while it still qualifies, otherwise the automatic pick
        // takes over.
        val chosenPointCoupon = selectedPointCoupon
        selectedPointCoupon = null
        // Comparison is inclusive: a coupon with a threshold of 30 qualifies at a pay amount of
        // 30.
        if (chosenPointCoupon != null && payAmount >= chosenPointCoupon.consumeamount) {
            selectedPointCoupon = chosenPointCoupon
        } else if (goodsData?.integralCoupons?.isNotEmpty() == true) {
            // Takes the first coupon in list order that qualifies. At a pay amount of 50,
            // thresholds 80, 40 and 20 select the 40 one.
            for (i in 0 until goodsData!!.integralCoupons!!.size) {
                val integralCoupon = goodsData!!.integralCoupons!![i]
                if (payAmount >= integralCoupon.consumeamount) {
                    selectedPointCoupon = integralCoupon
                    break
                }
            }
        }

        // hasPointCoupon gates the picker opened from clCoupon. When no coupon qualifies, the row
        // is hidden as well.
        if (selectedPointCoupon != null) {
            requireView().findViewById<TextView>(R.id.tvPointCoupon).text =
                "赠" + selectedPointCoupon?.amount + "积分"
            requireView().findViewById<TextView>(R.id.tvCouponPoint).text =
                "积分券赠送" + selectedPointCoupon?.amount + "积分"
            requireView().findViewById<TextView>(R.id.tvCouponPoint).visibility = View.VISIBLE

            requireView().findViewById<FastAlphaConstantLayout>(R.id.clCoupon).visibility =
                View.VISIBLE
            hasPointCoupon = true
        } else {
            hasPointCoupon = false
            requireView().findViewById<FastAlphaConstantLayout>(R.id.clCoupon).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvPointCoupon).text = "暂无可用积分券"
            requireView().findViewById<TextView>(R.id.tvCouponPoint).visibility = View.GONE
        }
    }

}
