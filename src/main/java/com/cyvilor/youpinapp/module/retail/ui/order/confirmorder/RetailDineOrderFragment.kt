package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.ObservableArrayMap
import androidx.databinding.ObservableMap
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.common.ext.onClick
import com.cyvilor.youpinapp.data.TrackEvent
import com.cyvilor.youpinapp.data.local.RetailShoppingCartRepository
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.databinding.FragmentRetailDineAddOrderBinding
import com.cyvilor.youpinapp.module.retail.adapter.RetailConfirmGoodsAdapter
import com.cyvilor.youpinapp.module.retail.data.dto.CouponItem
import com.cyvilor.youpinapp.module.retail.data.dto.RetailConfirmGoodsResponse
import com.cyvilor.youpinapp.module.retail.data.dto.RetailDineConfirmOrder
import com.cyvilor.youpinapp.module.retail.data.dto.ShoppingCartItem
import com.cyvilor.youpinapp.module.retail.ui.dine.RetailDinePlaceOrderActivity
import com.cyvilor.youpinapp.module.retail.ui.order.RetailCouponListActivity
import com.cyvilor.youpinapp.ui.WebviewActivity
import com.cyvilor.youpinapp.ui.home.model.HomeModel
import com.cyvilor.youpinapp.ui.order.OrderPaymentActivity
import com.cyvilor.youpinapp.ui.order.OrderRemarkActivity
import com.cyvilor.youpinapp.ui.scan.ScanCaptureActivity
import com.cyvilor.youpinapp.ui.vipcard.VipcardDetailActivity
import com.cyvilor.youpinapp.util.DialogHelper
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.util.OrderHelper
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.SpanUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.fast4android.base.util.FastStatusBarHelper
import io.github.evnevan.fast4android.base.util.d
import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundButton
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundLinearLayout
import io.github.evnevan.peach.DrawableCreator
import io.github.evnevan.rxresult.RxResult
import io.reactivex.Observable
import java.math.BigDecimal

/**
 * 堂食确认下单页面
 */
@SuppressLint("SetTextI18n")
class RetailDineOrderFragment : b<FragmentRetailDineAddOrderBinding>(), View.OnClickListener {

    /**
     * Assigned only inside the goodsResponse block of the setup method, so it exists only when the
     * key_data argument was present; the tvExpand click handler reads it without a check and
     * relies on that.
     */
    private lateinit var adapter: RetailConfirmGoodsAdapter
    /**
     * Parcelled goods response from key_data. applyMjDiscount and applyVipDiscount write its
     * currentOrderDiscount, so later getPayableAmount calls read the discount mode the user
     * picked, not only the one the server sent.
     */
    private var goodsResponse: RetailConfirmGoodsResponse? = null
    //适合选中优惠券
    private var selectedCoupon: CouponItem? = null
    //新客专享优惠
    private var newCustomerDiscount: Double = 0.0
    //会员卡抵扣
    private var useVipFlag: Boolean? = null
    //  默认不选择
    //  0 无优惠方式
    //  1 满减优惠
    //  2 超惠价
    //  3 拼团
    private var discountType: Int? = null
    //包含（实付金额，优惠券金额， 余额）
    private val priceParams = ObservableArrayMap<String, String>()
    //下单提交数据结构
    private var confirmOrder = RetailDineConfirmOrder()
    /**
     * Falls back to "0" when the argument is missing. It feeds the tracking call in
     * updatePayAmount and the add-dish branch of submitOrder; confirmOrder.shopSubId is filled
     * from shopId instead.
     */
    private var shopSubId: String = "0"
    /**
     * Copied from goodsResponse.model before bindGoodsResponse runs. The value "1" turns on the
     * dine-in/take-out switch, makes isNowPay true and affects the submit button label.
     */
    private var model: String? = null
    /**
     * Only newInstanceForAddDish can put packing_charges, and only when it is non-null; getFloat
     * then falls back to 0f, so this stays null only when arguments itself is null.
     */
    private var packingCharges: Float? = 0f
    /**
     * List of cart rows, passed to RetailConfirmGoodsAdapter and filled in bindGoodsResponse. Its
     * ItemCallback judges both identity and contents by equals.
     */
    private val cartItems = io.github.evnevan.pomelo.d.a<ShoppingCartItem>(object : DiffUtil.ItemCallback<ShoppingCartItem>() {
        // With equals as identity, any change to a row's fields makes it a different item rather
        // than an update of the same one, and two equal rows count as the same item.
        override fun areItemsTheSame(oldItem: ShoppingCartItem, newItem: ShoppingCartItem): Boolean = oldItem == newItem

        // Identical to areItemsTheSame, so a row that passes the identity check is never seen as
        // having changed contents.
        override fun areContentsTheSame(oldItem: ShoppingCartItem, newItem: ShoppingCartItem): Boolean = oldItem == newItem
    })
    //是否是加菜
    private var orderId: String? = null
    //网点Id
    private var shopId: String? = null

    /**
     * Read from flow_source with default 0; neither factory in the companion puts it.
     * updatePayAmount fires its tracking call only when this equals 1.
     */
    private var flowSource: Int = 0

    /**
     * Scoped to this fragment by viewModels(). Besides holding the table, people and type data, it
     * serves as the AutoDispose scope for the scan subscription in scanTableCode.
     */
    private val confirmOrderModel: ConfirmOrderModel by viewModels()
    /**
     * Used only to report the settle-button event in submitOrder.
     */
    private val homeModel: HomeModel by viewModels()

    //是否选择会员余额抵扣
    private var vipAmountChecked: Boolean = false
    //优惠金额
    private var couponDiscount: Double? = 0.0

    /**
     * Copied from the goods response and only forwarded to the tracking call in updatePayAmount.
     */
    private var deliveryType: Int = 0

    //是否是打包
    val isTakeOut: () -> Boolean = {
        var result: Boolean
        if (model == "1") {
            // Take-out needs both model "1" and a place-order type of 7; every other model answers
            // false whatever the type holds. For example, model "1" with type 6 gives dine-in, and
            // model "0" with type 7 still gives false. The switch in initDineTypeSwitch compares
            // the current type against 6 and 7.
            val value = confirmOrderModel.placeOrderType.a()
            result = value != null && value == 7
        } else {
            result = false
        }
        result
    }

    //是否立即支付
    val isNowPay: () -> Boolean = {
        model == "1" || !TextUtils.isEmpty(orderId)
    }


    /**
     * Setup runs in a fixed order: title padding, initial order type from the intent, arguments,
     * goods binding, observers, click listeners, and initDineTypeSwitch last. The switch has to
     * come after the goods block because it reads model, and isTakeOut depends on model too.
     */
    override fun a(savedInstanceState: Bundle?) {
        l().a(viewLifecycleOwner)
        l().a(confirmOrderModel)

        val activity = activity
        if (activity != null) {
            d.c(activity)
        }

        FastStatusBarHelper.e.b(activity)
        // flTitle and titleBar get the same top padding value, so both title rows start at the
        // same offset from the top of the screen.
        val flTitle: ConstraintLayout = requireView().findViewById(R.id.flTitle)
        flTitle.setPadding(0, FastStatusBarHelper.e.b(requireContext()), 0, 0)

        requireView().findViewById<Toolbar>(R.id.titleBar).setPadding(0, FastStatusBarHelper.e.b(requireContext()), 0, 0)

        // Missing extras and a missing activity both fall back to 6. With that default, a model
        // "1" page opens as dine-in, because isTakeOut needs 7.
        val orderType = activity?.intent?.getIntExtra("order_type", 6) ?: 6
        confirmOrderModel.setListSpan(orderType)

        // ViewStub.inflate may run only once, because the stub removes itself from its parent;
        // calling it again on a recreated view would need a fresh stub from the layout.
        requireView().findViewById<ViewStub>(R.id.vsGoods).inflate()

        UserRepository.getInstance().getUserInfo()
        EventTracker.getInstance().getString("AgreeSelfTake")
        // A non-empty order_id marks the add-dish flow. It hides the table and dine-in blocks,
        // decides the meal-fee source, changes the submit label to "结账" and sends submitOrder down
        // its second branch.
        orderId = arguments?.getString("order_id")

        // A missing key gives 0f, which later hides the meal-fee row in the add-dish branch below.
        packingCharges = arguments?.getFloat("packing_charges", 0f)

        shopSubId = arguments?.getString("shopSubId") ?: "0"
        val board_num = arguments?.getString("board_num")
        flowSource = arguments?.getInt("flow_source", 0) ?: 0
        goodsResponse = arguments?.getParcelable("key_data")

        // This is the only assignment of shopId, and it falls back to "0". After this line shopId
        // is never null, so the later shopId!! and shopId.toString() calls always get the argument
        // or "0".
        shopId = arguments?.getString("shopId") ?: "0"

        // 设置桌号信息
        board_num?.let {
            // Only newInstance puts board_num. In the add-dish flow the key is absent, so no board
            // number is set here.
            confirmOrderModel.setBoardNumber(it)
        }

        shopId?.let {
            // The collectionStatus observer below copies whatever value arrives into
            // confirmOrder.collection.
            confirmOrderModel.queryCollect(it, 5)
        }

        // Everything that prices the order hangs off this block. Without key_data the adapter is
        // never created, and the priceParams callback is never registered.
        goodsResponse?.let { data ->
            deliveryType = data.deliveryType;

            // The second argument is true only when userVipStatus equals 1; any other value,
            // including 0, gives false.
            adapter = RetailConfirmGoodsAdapter(cartItems, data.userVipStatus == 1)

            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)

            // model has to be set before bindGoodsResponse, because the isNowPay and isTakeOut
            // checks inside that method read it.
            model = goodsResponse!!.model
            bindGoodsResponse(data)
        }

        confirmOrderModel.collectionStatus.a(this, Observer {
            // A null status is stored as 0, so confirmOrder.collection always holds a number.
            confirmOrder.collection = it ?: 0
        })

        confirmOrderModel.confirmOrderResult.a(this, Observer {
            // Only a non-empty orderId counts as success. Any other result leaves the user on this
            // page with the cart untouched.
            if (it.orderId.isNotEmpty()) {
                // 成功创建订单
                RetailShoppingCartRepository.getInstance()
                        .clearCart(shopId.toString(), 6)

                // 跳转到支付页面
                if (isNowPay()) {
                    // The fourth argument is remainingPaytime scaled by 1000 minus the current
                    // millisecond clock. For example, if remainingPaytime times 1000 lies 900000
                    // ms ahead of the clock, 900000 is passed; a value already in the past gives a
                    // negative number.
                    OrderPaymentActivity.open(
                            requireActivity(),
                            it.orderId,
                            it.payment,
                            it.remainingPaytime.toLong() * 1000 - System.currentTimeMillis(),
                            it.platform,
                            shopId.toString()
                    )
                    // The hosting activity is finished after handing off, so going back from
                    // payment does not return to a confirm page whose cart has already been
                    // cleared.
                    activity?.finish()
                } else {
                    // 跳转到下单成功界面
                    RetailDineOrderHintActivity.a(requireActivity(), it.orderId, shopId!!, it.platform.toString())
                    activity?.finish()
                }
            }
        })

        // In the add-dish flow the meal-fee row shows packingCharges as-is, with no formatter. For
        // example, 2.5f shows "¥2.5" and 2f shows "¥2.0". New orders get this row from
        // placeOrderTableBlock instead.
        if (!orderId.isNullOrEmpty()) {
            val packingCharges = packingCharges
            if (packingCharges != null) {
                if (packingCharges > 0) {
                    requireView().findViewById<FrameLayout>(R.id.itemMealFee).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvMealFee).text = "¥$packingCharges"
                } else {
                    requireView().findViewById<FrameLayout>(R.id.itemMealFee).visibility = View.GONE
                }
            } else {
                requireView().findViewById<FrameLayout>(R.id.itemMealFee).visibility = View.GONE
            }
        } else {
            requireView().findViewById<FrameLayout>(R.id.itemMealFee).visibility = View.GONE
        }

        // Reruns whenever the people count or place-order type observers fire. It refreshes the
        // submit label and packing row and, for new orders, recomputes table_money. Writing
        // table_money into priceParams reruns updatePayAmount once the map callback exists.
        val placeOrderTableBlock = {
            updateSubmitButton()

            requireView().findViewById<FrameLayout>(R.id.itemPackingFee).visibility = if (isTakeOut()) View.VISIBLE else View.GONE

            if (orderId.isNullOrEmpty()) {
                // Only new orders compute a table fee; the add-dish flow keeps the packingCharges
                // value shown earlier.
                goodsResponse?.let { data ->
                    val totalMealFee: Float = if (isTakeOut()) {
                        requireView().findViewById<TextView>(R.id.tvEatType).text = "外带"
                        requireView().findViewById<TextView>(R.id.tvPackingFee).text = "¥${data.packagePrice}"
                        requireView().findViewById<FrameLayout>(R.id.itemMealFee).visibility = View.GONE
                        // Take-out pays the package price instead of a table fee, so the table fee
                        // becomes 0 and its row is hidden.
                        0f
                    } else {
                        requireView().findViewById<TextView>(R.id.tvEatType).text = "堂食"
                        // A table fee applies only when mealFeeStatus is "1" and mealFee has text;
                        // otherwise the fee is 0 and the row is hidden.
                        if (data.mealFeeStatus == "1" && !data.mealFee.isNullOrEmpty()) {
                            requireView().findViewById<FrameLayout>(R.id.itemMealFee).visibility = View.VISIBLE
                            // mealFeeType "2" charges mealFee once per order. Any other type
                            // multiplies by the people count: mealFee "2" with 3 people gives 6.0,
                            // while type "2" gives 2.0.
                            val mealFee: Float = if (data.mealFeeType == "2") {
                                data.mealFee!!.toFloat()
                            } else {
                                // BigDecimal does the per-person product on decimal strings, so
                                // the result is exact up to the final toFloat. This expects the
                                // value from placeOrderPeopleCount.a() to print as a number.
                                BigDecimal(data.mealFee!!).multiply(BigDecimal(confirmOrderModel.placeOrderPeopleCount.a().toString())).toFloat()
                            }
                            requireView().findViewById<TextView>(R.id.tvMealFee).text = "¥$mealFee"
                            mealFee
                        } else {
                            requireView().findViewById<FrameLayout>(R.id.itemMealFee).visibility = View.GONE
                            0f
                        }
                    }
                    // Stored as a Float string such as "6.0". updatePayAmount reads it back only
                    // for new dine-in orders.
                    priceParams["table_money"] = totalMealFee.toString()
                }
            }
        }

        // The submit label depends on whether a table is set, so it refreshes on every board
        // change. An empty board shows the grey, normal-weight prompt "扫描桌台码". A set board shows
        // bold dark text such as "12号桌".
        confirmOrderModel.boardNumberData.a(viewLifecycleOwner, Observer { board ->
            updateSubmitButton()

            requireView().findViewById<TextView>(R.id.tvTableNum).text = if (board.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvTableNum).setTextColor(resources.getColor(R.color.color_999))
                requireView().findViewById<TextView>(R.id.tvTableNum).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                "扫描桌台码"
            } else {
                requireView().findViewById<TextView>(R.id.tvTableNum).setTextColor(resources.getColor(R.color.color_333))
                requireView().findViewById<TextView>(R.id.tvTableNum).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                "${board}号桌"
            }
        })

        // A change in people count can change the per-person table fee, so the whole block reruns.
        confirmOrderModel.placeOrderPeopleCount.a(viewLifecycleOwner, Observer {
            placeOrderTableBlock()
        })

        // Switching between dine-in and take-out changes the label, the packing row and the table
        // fee, so the same block reruns.
        confirmOrderModel.placeOrderType.a(viewLifecycleOwner, Observer {
            placeOrderTableBlock()
        })

        // The title bar's alpha tracks scrollY as a fraction of its height. With height 200 and
        // scrollY 100 it becomes 0.5. Scrolling up changes it only while alpha is above 0;
        // scrolling down only while it is below 1.
        requireView().findViewById<NestedScrollView>(R.id.scroll_view_confirm)!!.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            val height: Int = requireView().findViewById<Toolbar>(R.id.titleBar).measuredHeight
            if (scrollY < oldScrollY) {
                if (requireView().findViewById<Toolbar>(R.id.titleBar).alpha > 0) {
                    requireView().findViewById<Toolbar>(R.id.titleBar).alpha = scrollY / height.toFloat()
                }
            } else {
                if (requireView().findViewById<Toolbar>(R.id.titleBar).alpha < 1) {
                    requireView().findViewById<Toolbar>(R.id.titleBar).alpha =
                            scrollY / height.toFloat()
                }
            }
        }

        // Tapping the title finishes the hosting activity, just like ivClose and ivBack.
        requireView().findViewById<TextView>(R.id.tvTitle).setOnClickListener {
            requireActivity().finish()
        }

        // Opens the discount-rules page in WebviewActivity.
        requireView().findViewById<TextView>(R.id.tvPaid).setOnClickListener {
            // 前往优惠规则说明
            WebviewActivity.a(requireContext(), "https://shop.example/share_h5/#/pages/Preferential-rules")
        }

        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            activity?.finish()
        }

        // The current remark text is sent along so the remark screen can edit it. Its answer
        // returns under request code 512 in onActivityResult.
        requireView().findViewById<FastAlphaConstantLayout>(R.id.clRemark).setOnClickListener {
            // 点击备注
            val intent = Intent(activity, OrderRemarkActivity::class.java).apply {
                putExtra("model", 1)
                putExtra("data", requireView().findViewById<TextView>(R.id.tvRemark).text)
            }
            startActivityForResult(intent, 512)
        }

        requireView().findViewById<TextView>(R.id.tvCoupon).setOnClickListener {
            // zhifujine is written in bindGoodsResponse, so this tap needs a bound, non-empty
            // cart. The chosen coupon returns under request code 768. The placeOrderType value is
            // passed with !!, so it must be set.
            val payAmount: String = priceParams["zhifujine"]!!
            val amount = payAmount.toDouble()
            RetailCouponListActivity.a(
                    requireActivity(),
                    768,
                    goodsResponse?.coupon,
                    if (true == useVipFlag) 3 else 2,
                    confirmOrderModel.placeOrderType.a()!!.toInt(),
                    amount,
                    selectedCoupon)
        }

        // Switching the radio button swaps the discount mode. Each branch recomputes zhifujine and
        // picks a coupon again, and both of those writes go through priceParams.
        requireView().findViewById<RadioGroup>(R.id.rgDiscount).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbtnDiscount -> {
                    applyMjDiscount()
                }
                R.id.rbtnVip -> {
                    applyVipDiscount()
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            activity?.finish()
        }

        // The card detail opens only while ivGoto is visible. updateVipCard hides ivGoto for users
        // whose userVipStatus is 1.
        requireView().findViewById<FastAlphaConstantLayout>(R.id.clVip).setOnClickListener {
            if (requireView().findViewById<ImageView>(R.id.ivGoto).visibility == View.GONE) {
                return@setOnClickListener
            }
            VipcardDetailActivity.open(
                    requireActivity()
                    , shopId.toString()
            )
        }

        // Stores the checkbox state as 1 or 0 in confirmOrder.joinCmt.
        requireView().findViewById<CheckBox>(R.id.cbIntegral).setOnCheckedChangeListener { _, isChecked ->
            confirmOrder.joinCmt = if (isChecked) 1 else 0
        }

        // Toggles between expanded and collapsed and relabels the button. tvExpand is only visible
        // when the cart has more than three rows.
        requireView().findViewById<TextView>(R.id.tvExpand).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tvExpand).isSelected = !requireView().findViewById<TextView>(R.id.tvExpand).isSelected
            requireView().findViewById<TextView>(R.id.tvExpand).text = if (requireView().findViewById<TextView>(R.id.tvExpand).isSelected) "收起" else "查看更多商品"
            adapter.setExpanded(requireView().findViewById<TextView>(R.id.tvExpand).isSelected)
        }

        requireView().findViewById<FastAlphaRoundButton>(R.id.btnBill).onClick {
                submitOrder()
        }

        // This checkbox writes nothing into priceParams, so the map callback never fires for it;
        // updatePayAmount is called directly to apply or drop the card deduction.
        requireView().findViewById<CheckBox>(R.id.cbVipAmount).setOnCheckedChangeListener { _, isChecked ->
            confirmOrder.useCardMoney = if (isChecked) 1 else 0
            vipAmountChecked = isChecked
            updatePayAmount()
        }

        // ivUserService and ivService share this one action.
        val openService = {
            DialogHelper.a(requireActivity())
        }

        requireView().findViewById<ImageView>(R.id.ivUserService).setOnClickListener {
            openService()
        }

        requireView().findViewById<ImageView>(R.id.ivService).setOnClickListener {
            openService()
        }

        // Runs last so that model and the current place-order type are already set when the switch
        // picks its styling.
        initDineTypeSwitch()
    }

    /**
     * Returns the layout resource used for this fragment.
     */
    override fun m(): Int {
        return R.layout.retail_dine_order_fragment_confirm_order
    }

    /**
     * Styles and wires the dine-in/take-out switch. Only model "1" gets two working buttons;
     * otherwise the take-out button is hidden and dine-in is painted as selected. Table scanning
     * and people-count listeners are set up here too.
     */
    private fun initDineTypeSwitch() {
        val linearLayout = requireView().findViewById<FastAlphaRoundLinearLayout>(R.id.llDineTypeSwitch)

        linearLayout.visibility = View.VISIBLE
        // The switch starts with the styling that matches placeOrderType at this point.
        updateDineTypeButtons(!isTakeOut())
        updateSubmitButton()

        if (model == "1") {
            // One listener serves both buttons and flips the type from its current value: 7
            // becomes 6 (dine-in) and 6 becomes 7 (take-out). Any other value leaves both the type
            // and the styling as they are.
            val dineTypeClickListener = View.OnClickListener {
                val currentType = confirmOrderModel.placeOrderType.a()
                when {
                    currentType == 7 -> {
                        confirmOrderModel.setListSpan(6)
                        updateDineTypeButtons(true)
                    }
                    currentType == 6 -> {
                        confirmOrderModel.setListSpan(7)
                        updateDineTypeButtons(false)
                    }
                }
            }
            requireView().findViewById<TextView>(R.id.tvDineNow).setOnClickListener(dineTypeClickListener)
            requireView().findViewById<TextView>(R.id.tvTakeWay).setOnClickListener(dineTypeClickListener)

            // The DrawableCreator chain builds the switch container background from a 12dp value,
            // color_ffccc9 and a 1dp value.
            val creator = DrawableCreator()
            creator.e()
            val corners = creator.b()
            corners.d(io.github.evnevan.base.util.FastDisplayHelper.dp2px(12))
            val strokeCreator = corners.b().e(ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_ffccc9))
            strokeCreator.l(io.github.evnevan.base.util.FastDisplayHelper.dp2px(1))
            strokeCreator.b()
            linearLayout.background = strokeCreator.a()

            // groupTS is shown here; updateDineTypeButtons hides it again whenever take-out is
            // selected.
            requireView().findViewById<Group>(R.id.groupTS).visibility = View.VISIBLE
        } else {
            // Without model "1" only dine-in is offered, so tvDineNow gets the filled main-color
            // background and white text for good.
            requireView().findViewById<TextView>(R.id.tvTakeWay).visibility = View.GONE

            val creator = DrawableCreator()
            creator.e()
            val corners = creator.b()
            corners.d(io.github.evnevan.base.util.FastDisplayHelper.dp2px(12))
            val solid = corners.b()
            solid.c(ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_main))
            requireView().findViewById<TextView>(R.id.tvDineNow).background = solid.b().a()
            requireView().findViewById<TextView>(R.id.tvDineNow).setTextColor(Color.WHITE)
        }

        // The table and people listeners are attached whatever type the page opens in, and they
        // stay attached across switches between dine-in and take-out.
        requireView().findViewById<LinearLayout>(R.id.llTable).setOnClickListener {
            // Tapping the table row runs the same camera-then-scan flow that submitOrder starts
            // when no table is set.
            scanTableCode()
        }
        // Both people buttons are handled by this fragment's onClick.
        requireView().findViewById<ImageView>(R.id.tvSubtract).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.tvAdd).setOnClickListener(this)
    }

    /**
     * Picks the label in priority order: "结账" for add-dish, "提交订单" for take-out, "扫码下单" while no
     * table is set, "提交订单" for model "1", and "下单" otherwise. For example, model "0" with table
     * "12" shows "下单".
     */
    private fun updateSubmitButton() {
        requireView().findViewById<FastAlphaRoundButton>(R.id.btnBill).text = when {
            !orderId.isNullOrEmpty() -> "结账"
            isTakeOut() -> "提交订单"
            confirmOrderModel.boardNumberData.a().isNullOrEmpty() -> "扫码下单"
            model == "1" -> "提交订单"
            else -> "下单"
        }
    }

    /**
     * Builds a fresh filled main-color drawable and gives it to the selected button, clears the
     * other button's background and swaps the text colors. Dine-in shows groupTS and hides the
     * take-out hint. Take-out hides groupTS and shows the hint only when packagePrice is above 0;
     * a missing response counts as 0.
     */
    fun updateDineTypeButtons(isDineIn: Boolean) {
        val creator = DrawableCreator()
        creator.e()
        val corners = creator.b()
        corners.d(io.github.evnevan.base.util.FastDisplayHelper.dp2px(12))
        val solid = corners.b()
        solid.c(ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_main))
        val drawable: Drawable = solid.b().a()

        if (isDineIn) {
            requireView().findViewById<TextView>(R.id.tvDineNow).background = drawable
            requireView().findViewById<TextView>(R.id.tvTakeWay).background = null
            requireView().findViewById<TextView>(R.id.tvDineNow).setTextColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.tvTakeWay).setTextColor(ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_main))
            requireView().findViewById<Group>(R.id.groupTS).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvTakeOutHint).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvTakeWay).background = drawable
            requireView().findViewById<TextView>(R.id.tvDineNow).background = null
            requireView().findViewById<TextView>(R.id.tvTakeWay).setTextColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.tvDineNow).setTextColor(ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_main))
            requireView().findViewById<Group>(R.id.groupTS).visibility = View.GONE
            // The elvis binds tighter than the comparison, so this reads as (packagePrice ?: 0f) >
            // 0f.
            requireView().findViewById<TextView>(R.id.tvTakeOutHint).visibility =
                    if (goodsResponse?.packagePrice ?: 0f > 0f) View.VISIBLE else View.GONE
        }
    }


    /**
     * The people count never drops below 1: at 1 the subtract tap does nothing, and at 2 it goes
     * to 1. Add has no upper limit. Both read the current count from placeOrderPeople and send the
     * new one through placeOrderPeopleCount.b.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvSubtract -> if (confirmOrderModel.placeOrderPeople - 1 >= 1) {
                confirmOrderModel.placeOrderPeopleCount.b(confirmOrderModel.placeOrderPeople - 1)
            }
            R.id.tvAdd -> confirmOrderModel.placeOrderPeopleCount.b(confirmOrderModel.placeOrderPeople + 1)
            else -> {
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled screens return no data, so only RESULT_OK results are handled; the remark and
        // coupon state stay as they were otherwise.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                512 -> {
                    // A null remark leaves both the shown text and confirmOrder.mark untouched. An
                    // empty string is still applied.
                    val response = data?.getStringExtra("data")
                    if (response != null) {
                        val remark = response
                        // 购物车备注
                        requireView().findViewById<TextView>(R.id.tvRemark).text = remark
                        confirmOrder.mark = remark
                    }
                }
                768 -> {
                    // The coupon screen returns either a chosen coupon or just the count of
                    // available coupons.
                    val couponResponse = data?.getParcelableExtra<CouponItem>("coupon_price")
                    val couponCount = data?.getIntExtra("coupon_count", 0)

                    // A chosen coupon shows as a dark "-¥amount" and its id goes into the order.
                    // With no coupon but a positive count, the label shows how many are available.
                    // Both of those cases and the fall-through clear or replace useCouponId.
                    if (couponResponse != null) {
                        requireView().findViewById<TextView>(R.id.tvCoupon).setTextColor(Color.parseColor("#333333"))
                        requireView().findViewById<TextView>(R.id.tvCoupon).text = "-¥" + PriceFormatter.b(couponResponse.amount.toString())
                        confirmOrder.useCouponId = couponResponse.id.toString()

                    } else if (couponCount != null && couponCount > 0) {
                        requireView().findViewById<TextView>(R.id.tvCoupon).text = "${couponCount}张可用"
                        confirmOrder.useCouponId = ""
                    } else {
                        confirmOrder.useCouponId = ""
                    }
                    // Replaced even with null, so the next visit to the coupon screen starts with
                    // no preselection when nothing was chosen.
                    selectedCoupon = couponResponse
                    // Writing youhuiquan reruns updatePayAmount through the map callback. No
                    // coupon gives "0.00".
                    priceParams["youhuiquan"] = couponResponse?.amount?.toString() ?: "0.00";
                }
            }
        }
    }

    /**
     * If the shopping cart is null or empty, everything after updateVipCard is skipped. In that
     * case the map callback is never registered and none of the price keys are written.
     */
    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun bindGoodsResponse(shop: RetailConfirmGoodsResponse) {
        confirmOrder.shopSubId = shopId.toString()
        updateVipCard(shop.shopVipStatus == 1, shop.userVipStatus == 1, shop.cardMoney.toString());

        val shoppingCart = shop.shoppingCart
        if (!shoppingCart.isNullOrEmpty()) {
            cartItems.a(shoppingCart)

            // Add-dish branch. orderId is non-empty here, so the inner check takes its else side:
            // the page shows group2 and both service icons, and adds the "加菜" and "结账" bottom
            // buttons. The remark row is hidden.
            if (!orderId.isNullOrEmpty()) {
                // 堂食信息不是加菜才展示
                requireView().findViewById<FastAlphaConstantLayout>(R.id.clTangshi).visibility = View.GONE

                requireView().findViewById<ConstraintLayout>(R.id.clTableNumber).visibility = View.GONE
                requireView().findViewById<FastAlphaConstantLayout>(R.id.clRemark).run {
                    visibility = if (orderId.isNullOrEmpty()) {
                        requireView().findViewById<TextView>(R.id.tvAffirm).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
                        requireView().findViewById<Group>(R.id.group2).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.ivUserService).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.ivService).visibility = View.GONE

                        View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.tvAffirm).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
                        requireView().findViewById<Group>(R.id.group2).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.ivService).visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.ivUserService).visibility = View.VISIBLE

                        // Each call appends a new view to llOrderBottom, so running this branch
                        // again would add the buttons a second time.
                        addBottomButton("加菜", Color.parseColor("#333333"), R.mipmap.icon_add_vegetables)
                        addBottomButton("结账", Color.parseColor("#FF7552"), R.mipmap.icon_pay)

                        View.GONE
                    }
                }
            } else {
                // New orders show the dine-in block and the table row.
                requireView().findViewById<FastAlphaConstantLayout>(R.id.clTangshi).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.clTableNumber).visibility = View.VISIBLE
            }

            requireView().findViewById<TextView>(R.id.tvShopName).text = shop.shopName
            // Shows productsTotalPrice as the goods total, formatted through PriceFormatter.b.
            requireView().findViewById<TextView>(R.id.tvAmount).text = "¥${PriceFormatter.b(shop.productsTotalPrice.toString())}"

            // Only an exact 0f hides the packing row. placeOrderTableBlock also sets this row's
            // visibility, based on isTakeOut.
            if (shop.packagePrice == 0f) {
                requireView().findViewById<FrameLayout>(R.id.itemPackingFee).visibility = View.GONE
            } else {
                requireView().findViewById<FrameLayout>(R.id.itemPackingFee).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvPackingFee).text = "¥${PriceFormatter.b(shop.packagePrice.toString())}"
            }
            //新客优惠
            bindNewCustomerDiscount(shop);


            // Up to three rows are shown without the expand control. Four or more show it.
            requireView().findViewById<TextView>(R.id.tvExpand).visibility = if (cartItems.size > 3) View.VISIBLE else View.GONE

            //会员抵扣金额
            if (shop.vipPriceDiscount > 0 && isNowPay()) {
                // The member-price discount counts toward the savings banner and gets its own row
                // only on pay-now pages; otherwise the row is hidden.
                showCouponAmount(shop.vipPriceDiscount.toDouble())
                //添加会员抵扣 优惠选项
                requireView().findViewById<FrameLayout>(R.id.flMemberDiscount).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvMemberDiscount).text = "-¥" + PriceFormatter.b(shop.vipPriceDiscount.toString())
            } else {
                requireView().findViewById<FrameLayout>(R.id.flMemberDiscount).visibility = View.GONE
            }
            // From here on, every put into priceParams calls updatePayAmount. That includes the
            // two puts right below, which recompute twice, and any later writes from coupon or
            // discount changes. table_money writes made before this point only take effect at the
            // next recompute.
            priceParams.addOnMapChangedCallback(object : ObservableMap.OnMapChangedCallback<ObservableMap<String, String>, String, String>() {
                override fun onMapChanged(sender: ObservableMap<String, String>?, key: String?) {
                    updatePayAmount()
                }
            })
            // Payable amount for the current discount mode, after subtracting any delivery price.
            // See getPayableAmount.
            priceParams["zhifujine"] = getPayableAmount(shop)
            priceParams["huiyuanyue"] = shop.cardMoney.toString()
            confirmOrder.shopSubId = shopId.toString()
            confirmOrder.uid = shop.uid.toString()

            // Only an empty list takes this branch. A null list goes to selectBestCoupon, which
            // returns at once, so youhuiquan stays unset and is read as 0.0.
            if (shop.coupon?.isEmpty() == true) {
                requireView().findViewById<TextView>(R.id.tvCoupon).setTextColor(Color.parseColor("#999999"))
                requireView().findViewById<TextView>(R.id.tvCoupon).text = "暂无可用优惠券"
                priceParams["youhuiquan"] = "0.00"
            } else {
                // Coupons are matched against the payable amount just written above.
                selectBestCoupon(shop.coupon, priceParams["zhifujine"]?.toDouble())
            }

            // Discount details are shown only on pay-now pages.
            if (isNowPay()) {
                bindDiscountInfo(shop)
            }

            // Runs once more after every field is in place, whatever the callbacks already did.
            updatePayAmount()
        }
    }

    /**
     * Shows which discount applies and feeds the savings banner. A group-buy discount above 0 is
     * added to every later total. For example, group-buy 4, full-reduction 6 and member price 2
     * with two discount types first pass 12 to showCouponAmount. applyMjDiscount then passes its
     * own sum of 8.
     */
    @SuppressLint("SetTextI18n")
    private fun bindDiscountInfo(shop: RetailConfirmGoodsResponse) {
        discountType = shop.currentOrderDiscount
        var totalDiscountAmount = 0.0
        //拼团
        if ((shop.ptOrderInfo?.discountPrice ?: 0.0) > 0) {
            requireView().findViewById<TextView>(R.id.tvZheKou).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvDiscountCommon).visibility = View.VISIBLE
            //计算折扣多少钱
            requireView().findViewById<TextView>(R.id.tvDiscountCommon).text = "-¥" + PriceFormatter.b((shop.ptOrderInfo?.discountPrice).toString())
            showCouponAmount(shop.ptOrderInfo?.discountPrice)
            totalDiscountAmount = shop.ptOrderInfo?.discountPrice ?: 0.0

        } else {
            requireView().findViewById<TextView>(R.id.tvZheKou).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvDiscountCommon).visibility = View.GONE
        }

        //多个优惠方式
        if ((shop.discountType?.size ?: 0) > 1) {

            // More than one discount type shows the full-reduction/member choice with full
            // reduction preselected. Setting isChecked on a button that was not yet checked also
            // fires the rgDiscount listener, so applyMjDiscount can run twice here; both runs
            // write the same values.
            requireView().findViewById<ConstraintLayout>(R.id.clCouponType).visibility = View.VISIBLE
            discountType = 1
            requireView().findViewById<TextView>(R.id.tvCouponLess).text = "-¥" + PriceFormatter.b((shop.mjOrderInfo?.discountPrice).toString())
            requireView().findViewById<TextView>(R.id.tvDiscountPrice).text = "-¥" + PriceFormatter.b((shop.mjOrderInfo?.discountPrice).toString())

            showCouponAmount(shop.vipPriceDiscount + (shop.mjOrderInfo?.discountPrice ?: 0.0) + totalDiscountAmount)

            requireView().findViewById<RadioButton>(R.id.rbtnDiscount).isChecked = true
            // 适配类型
            applyMjDiscount()
        } else if (shop.currentOrderDiscount == 1) {
            // Full reduction alone: the banner gets the full-reduction discount plus any group-buy
            // discount. If mjOrderInfo is null, null is passed and the banner falls back to the
            // new-customer and coupon amounts.
            requireView().findViewById<TextView>(R.id.tvManJian).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCouponLess).visibility = View.VISIBLE
            discountType = shop.currentOrderDiscount
            requireView().findViewById<TextView>(R.id.tvCouponLess).text = "-¥" + PriceFormatter.b((shop.mjOrderInfo?.discountPrice).toString())
            showCouponAmount(shop.mjOrderInfo?.discountPrice?.plus(totalDiscountAmount))
        } else if (shop.currentOrderDiscount == 2) {
            // Member pricing alone: the row shows the member-price discount plus vipOrderInfo's
            // discount. For example, 2 + 3 shows "-¥5" and passes 5 plus any group-buy discount to
            // the banner.
            requireView().findViewById<FrameLayout>(R.id.flMemberDiscount).visibility = View.VISIBLE
            discountType = shop.currentOrderDiscount

            val vipPrice = shop.vipPriceDiscount + (shop.vipOrderInfo?.discountPrice ?: 0.0)
            requireView().findViewById<TextView>(R.id.tvMemberDiscount).text = "-¥" + PriceFormatter.b(vipPrice.toString())
            showCouponAmount(vipPrice + totalDiscountAmount)
        } else {
            // No applicable discount mode: all discount labels and the choice block are hidden.
            requireView().findViewById<TextView>(R.id.tvVip).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.tvManJian).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.tvCouponLess).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.tvCouponVip).visibility = View.GONE

            requireView().findViewById<ConstraintLayout>(R.id.clCouponType).visibility = View.GONE
        }
    }

    /**
     * 处理新客优惠
     */
    @SuppressLint("SetTextI18n")
    private fun bindNewCustomerDiscount(shop: RetailConfirmGoodsResponse) {
        // A positive customerAmount takes precedence. Otherwise the customerDiscount is taken from
        // the order info that matches the discount mode, with the multi-type full-reduction case
        // checked first. For example, customerAmount 0, two discount types and a full-reduction
        // customerDiscount of 3 show "新客立减" and -3. When nothing matches, the row is hidden and
        // newCustomerDiscount keeps its previous value.
        if (shop.customerAmount > 0) {
            requireView().findViewById<FrameLayout>(R.id.flNewDiscount).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvNewTitle).text = "新客专享优惠"
            requireView().findViewById<TextView>(R.id.tvNewDiscount).text = "-￥${shop.customerAmount}"
            newCustomerDiscount = shop.customerAmount
        } else {
            // 处理满减优惠
            if ((shop.discountType?.size ?: 0) > 1 && shop.mjOrderInfo?.customerDiscount ?: 0.0 > 0F) {
                // Because the multi-type case is checked first, full reduction's new-customer
                // discount wins even when the member-price option is selected later.
                requireView().findViewById<FrameLayout>(R.id.flNewDiscount).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvNewTitle).text = "新客立减"
                requireView().findViewById<TextView>(R.id.tvNewDiscount).text = "-￥${shop?.mjOrderInfo?.customerDiscount.toString()}"
                newCustomerDiscount = shop?.mjOrderInfo?.customerDiscount ?: 0.0
            } else if (shop.currentOrderDiscount == 2 && shop.vipOrderInfo?.customerDiscount ?: 0.0 > 0F) {
                requireView().findViewById<FrameLayout>(R.id.flNewDiscount).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvNewTitle).text = "新客立减"
                requireView().findViewById<TextView>(R.id.tvNewDiscount).text = "-￥${shop?.vipOrderInfo?.customerDiscount.toString()}"
                newCustomerDiscount = shop?.vipOrderInfo?.customerDiscount ?: 0.0
            } else if (shop.currentOrderDiscount == 3 && shop.ptOrderInfo?.customerDiscount ?: 0.0 > 0F) {
                requireView().findViewById<FrameLayout>(R.id.flNewDiscount).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvNewTitle).text = "新客立减"
                requireView().findViewById<TextView>(R.id.tvNewDiscount).text = "-￥${shop?.ptOrderInfo?.customerDiscount.toString()}"
                newCustomerDiscount = shop?.ptOrderInfo?.customerDiscount ?: 0.0
            } else if (shop.currentOrderDiscount == 1 && shop.mjOrderInfo?.customerDiscount ?: 0.0 > 0F) {
                requireView().findViewById<FrameLayout>(R.id.flNewDiscount).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvNewTitle).text = "新客立减"
                requireView().findViewById<TextView>(R.id.tvNewDiscount).text = "-￥${shop?.mjOrderInfo?.customerDiscount.toString()}"
                newCustomerDiscount = shop?.mjOrderInfo?.customerDiscount ?: 0.0
            } else if (shop.currentOrderDiscount == 0 && shop.orderInfo?.customerDiscount ?: 0.0 > 0F) {
                requireView().findViewById<FrameLayout>(R.id.flNewDiscount).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvNewTitle).text = "新客立减"
                requireView().findViewById<TextView>(R.id.tvNewDiscount).text = "-￥${shop?.orderInfo?.customerDiscount.toString()}"
                newCustomerDiscount = shop?.orderInfo?.customerDiscount ?: 0.0
            } else {
                requireView().findViewById<FrameLayout>(R.id.flNewDiscount).visibility = View.GONE
            }
        }
    }

    /**
     * The fee added to the goods price depends on the flow. Add-dish uses packingCharges, take-out
     * uses packagePrice, and new dine-in uses table_money. Pay-now pages pass the price keys to
     * OrderHelper.calculatePayment and render from its callback. Other pages add the fee to the
     * server's final price.
     */
    @SuppressLint("SetTextI18n")
    private fun updatePayAmount() {
        val packingFee: Float = if (!orderId.isNullOrEmpty()) {
            packingCharges ?: 0f
        } else if (isTakeOut()) {
            goodsResponse?.packagePrice ?: 0f
        } else {
            priceParams["table_money"]?.toFloat() ?: 0f
        }

        if (isNowPay()) {
            OrderHelper.getInstanceLazy().calculatePayment(
                    packingFee,
                    priceParams["zhifujine"],
                    priceParams["youhuiquan"],
                    priceParams["huiyuanyue"],
                    vipAmountChecked
            ) { vipCardDeduction, actualPayment, couponDiscount, originalTotal ->
                requireView().findViewById<CheckBox>(R.id.cbVipAmount).text = if (vipAmountChecked) "-\u00A5${PriceFormatter.b(vipCardDeduction.toString())}" else ""
                // The currency sign and the amount get separate font sizes through SpanUtils.
                requireView().findViewById<TextView>(R.id.tvPayAmount).text = SpanUtils(context)
                        .append("¥").setFontSize(12, true)
                        .append(PriceFormatter.b(actualPayment.toString()))
                        .setFontSize(19, true)
                        .create()

                requireView().findViewById<TextView>(R.id.tvTotalAmount).text = "¥${PriceFormatter.b(originalTotal.toString())}"

                // this.couponDiscount is the field last set by showCouponAmount, not the lambda's
                // couponDiscount parameter. The banner therefore keeps its previous discount base
                // and picks up the current new-customer and coupon amounts.
                showCouponAmount(this.couponDiscount)
                // 埋点
                if (couponDiscount > 0 && flowSource == 1) {
                    // Reported only when the callback's coupon discount is positive and flowSource
                    // is 1. The discount goes in multiplied by 100, so 5.0 becomes 500f.
                    confirmOrderModel.a(shopSubId, shopId.toString(), couponDiscount.toFloat() * 100, deliveryType, flowSource)
                }
            }
        } else {
            //加上打包费和桌号费
            val price: String
            //包含优惠的 要支付的金额
            if (goodsResponse?.orderInfo != null && goodsResponse?.orderInfo!!.orderFinalPrice > 0) {
                // The order-level final price takes priority, then the group-buy final price, then
                // productsFinalTotalPrice; only values above 0 count.
                price = goodsResponse?.orderInfo!!.orderFinalPrice.toString()
            } else if (goodsResponse?.ptOrderInfo != null && goodsResponse?.ptOrderInfo!!.orderFinalPrice > 0) {
                price = goodsResponse?.ptOrderInfo!!.orderFinalPrice.toString()
            } else {
                price = goodsResponse?.productsFinalTotalPrice.toString()
            }
            // Both values pass through decimal strings, so a fee of 0.1f adds exactly 0.1. For
            // example, 30.5 plus a fee of 6.0 gives 36.5.
            val totalAmount = BigDecimal(price)
                    .add(BigDecimal(packingFee.toString()))
                    .toDouble()
            requireView().findViewById<TextView>(R.id.tvPayAmount).text = SpanUtils(context)
                    .append("¥").setFontSize(12, true)
                    .append(PriceFormatter.b(totalAmount.toString()))
                    .setFontSize(19, true)
                    .create()

            // On these pages no deduction applies, so the total and the payable amount show the
            // same figure.
            requireView().findViewById<TextView>(R.id.tvTotalAmount).text = "¥${PriceFormatter.b(totalAmount.toString())}"
        }

    }

    /**
     * Switches to full reduction. The new mode is written into goodsResponse before zhifujine is
     * recomputed, because getPayableAmount reads it from there. That write reruns updatePayAmount,
     * and the coupon is picked again against the new payable amount. The banner then gets the
     * member-price discount plus the full-reduction discount.
     */
    fun applyMjDiscount() {
        requireView().findViewById<TextView>(R.id.tvVip).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvCouponVip).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvManJian).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvCouponLess).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvCouponLess).text = "\u00A5" + PriceFormatter.b(goodsResponse?.mjOrderInfo?.discountPrice.toString())
        discountType = 1
        goodsResponse?.currentOrderDiscount = 1;
        // goodsResponse!! means this can only run after a goods response was bound.
        priceParams["zhifujine"] = getPayableAmount(goodsResponse!!)
        requireView().findViewById<TextView>(R.id.tvDiscountPrice).text = "-¥" + PriceFormatter.b((goodsResponse?.mjOrderInfo?.discountPrice).toString())

        showCouponAmount((goodsResponse?.vipPriceDiscount?.toDouble() ?: 0.0) + (goodsResponse?.mjOrderInfo?.discountPrice ?: 0.0))

        //适配优惠券
        selectBestCoupon(goodsResponse?.coupon, priceParams["zhifujine"]?.toDouble())

    }

    /**
     * Counterpart of applyMjDiscount for member pricing (mode 2). It hides the full-reduction
     * labels, recomputes zhifujine from vipOrderInfo and passes the member-price discount plus
     * vipOrderInfo's discount to the banner. Then it picks a coupon again.
     */
    @SuppressLint("SetTextI18n")
    private fun applyVipDiscount() {
        requireView().findViewById<TextView>(R.id.tvManJian).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvCouponLess).visibility = View.GONE
        discountType = 2
        goodsResponse?.currentOrderDiscount = 2;
        priceParams["zhifujine"] = getPayableAmount(goodsResponse!!)
        requireView().findViewById<TextView>(R.id.tvDiscountPrice).text = "-¥" + PriceFormatter.b((goodsResponse?.vipOrderInfo?.discountPrice).toString())
        requireView().findViewById<TextView>(R.id.tvCouponVip).text = "-¥" + PriceFormatter.b((goodsResponse?.vipOrderInfo?.discountPrice).toString())

        showCouponAmount((goodsResponse?.vipPriceDiscount?.toDouble() ?: 0.0) + (goodsResponse?.vipOrderInfo?.discountPrice ?: 0.0))

        //适配优惠券
        selectBestCoupon(goodsResponse?.coupon, priceParams["zhifujine"]?.toDouble())
    }

    /**
     * 提交订单
     */
    fun submitOrder() {
        // New orders build the full confirmOrder. The add-dish flow sends only orderId, shopId,
        // shopSubId, the discount type and the coupon id.
        if (orderId.isNullOrEmpty()) {
            //未打包时，需要先扫描桌台码才能下单
            if (!isTakeOut() && confirmOrderModel.boardNumberData.a().isNullOrEmpty()) {
                //  扫描点餐码
                scanTableCode()
                // Dine-in without a table cannot be submitted. The scan starts instead, and the
                // user has to tap submit again after a table is set.
                return
            }

            //事件统计
            val key = EventTracker.getInstance().getString("uv_event")
            // The tracking key is the last "_"-separated part of uv_event: for "a_b_c" it is "c",
            // and a value with no "_" is used whole.
            if (!TextUtils.isEmpty(key)) {
                val split = key.split("_")
                val event = TrackEvent("settleorder_but_click")
                event.setUvKey(split[split.size - 1])
                homeModel.reportEvent(event)
            }
            // Taken from the chosen discount mode; pages that do not pay now overwrite it just
            // below.
            confirmOrder.discountType = discountType.toString()
            confirmOrder.pickupSelf = if (isTakeOut()) 1 else 0
            // The people count goes into mealNum and the scanned table into boardNum.
            confirmOrder.mealNum = confirmOrderModel.placeOrderPeople
            confirmOrder.boardNum = confirmOrderModel.boardNumberData.a()

            // Pages that do not pay now send no coupon. The discount type is "3" only when the
            // order-level final price is not positive but the group-buy final price is; every
            // other case sends an empty type.
            if (!isNowPay()) {
                if (goodsResponse?.orderInfo != null && goodsResponse?.orderInfo!!.orderFinalPrice > 0) {
                    confirmOrder.discountType = ""
                    confirmOrder.useCouponId = ""
                } else if (goodsResponse?.ptOrderInfo != null && goodsResponse?.ptOrderInfo!!.orderFinalPrice > 0) {
                    confirmOrder.discountType = "3"
                    confirmOrder.useCouponId = ""
                } else {
                    confirmOrder.discountType = ""
                    confirmOrder.useCouponId = ""
                }
            }

            // New-order submission. The confirmOrderResult observer registered during setup
            // handles the result.
            confirmOrderModel.a(
                    requireActivity(),
                    confirmOrder
            )
        } else {
            // Add-dish submission. orderId!! holds because this branch needs a non-empty orderId,
            // and shopId is never null after setup.
            confirmOrderModel.a(
                    requireActivity(),
                    orderId!!,
                    shopId!!,
                    shopSubId,
                    discountType.toString(),
                    confirmOrder.useCouponId
            )
        }
    }

    /**
     * Chooses the order info by currentOrderDiscount: 1 is full reduction, 2 member price, 3 group
     * buy, anything else the plain order. A positive delivery price is subtracted: a final price
     * of 40.0 with delivery 5.0 gives "35.0". A missing info object returns "0.00" through the
     * early return in the elvis.
     */
    private fun getPayableAmount(shop: RetailConfirmGoodsResponse): String {
        return when (shop.currentOrderDiscount) {
            1 -> {
                if (shop.mjOrderInfo != null && shop.deliveryFinalPrice > 0) {
                    (shop.mjOrderInfo!!.orderFinalPrice - shop.deliveryFinalPrice).toString()
                } else {
                    (shop.mjOrderInfo?.orderFinalPrice ?: return "0.00").toString()
                }
            }
            2 -> {
                if (shop.vipOrderInfo != null && shop.deliveryFinalPrice > 0) {
                    (shop.vipOrderInfo!!.orderFinalPrice - shop.deliveryFinalPrice).toString()
                } else {
                    (shop.vipOrderInfo?.orderFinalPrice ?: return "0.00").toString()
                }
            }
            3 -> {
                if (shop.ptOrderInfo != null && shop.deliveryFinalPrice > 0) {
                    (shop.ptOrderInfo!!.orderFinalPrice - shop.deliveryFinalPrice).toString()
                } else {
                    (shop.ptOrderInfo?.orderFinalPrice
                            ?: return "0.00").toString()
                }
            }
            else -> {
                if (shop.orderInfo != null && shop.deliveryFinalPrice > 0) {
                    (shop.orderInfo!!.orderFinalPrice - shop.deliveryFinalPrice).toString()
                } else {
                    (shop.orderInfo?.orderFinalPrice ?: return "0.00").toString()
                }
            }
        }
    }

    /**
     * Inflates one bottom button with no parent, so the layout params of the inflated root are not
     * applied by inflate; addView at the end supplies defaults. The click action is chosen by the
     * title text, so it must be exactly "加菜" or "结账" to do anything.
     */
    private fun addBottomButton(title: String, color: Int, icon: Int) {
        val buttonView = LayoutInflater.from(requireActivity()).inflate(R.layout.order_layout_button, null)
        buttonView.findViewById<Button>(R.id.btnOrder).apply {
            val drawableTop: Drawable? = resources.getDrawable(icon)
            // setCompoundDrawables draws nothing for a drawable without bounds, so the icon gets
            // bounds from its minimum width and height first.
            drawableTop!!.setBounds(
                    0,
                    0,
                    drawableTop.minimumWidth,
                    drawableTop.minimumHeight
            )
            setCompoundDrawables(null, drawableTop, null, null)
            // A color of 0 keeps the text color from the layout.
            if (color != 0) setTextColor(color)
            text = title
            setOnClickListener {
                when (title) {
                    "加菜" -> {
                        // 跳转到加菜页面
                        if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(shopId)) {
                            // Runs only when both orderId and shopId are non-empty, with both
                            // passed to RetailDinePlaceOrderActivity.b.
                            RetailDinePlaceOrderActivity.b(
                                    shopId!!,
                                    orderId!!
                            )
                        }
                    }
                    "结账" -> {
                        // "结账" goes down the add-dish branch of submitOrder, because these buttons
                        // are only added when orderId is set.
                        submitOrder()
                    }
                }
            }
        }

        // Buttons go into llOrderBottom in call order, so "加菜" comes before "结账".
        requireView().findViewById<LinearLayout>(R.id.llOrderBottom).addView(buttonView)
    }

    /**
     * Takes the first coupon in list order that qualifies, not the one with the largest amount. A
     * coupon qualifies when its amount and consumeamount are both strictly below orderPrice and
     * its useType contains "waimai". For an order price of 50, consumeamount 49.99 qualifies but
     * 50 does not. A null list or a null price leaves all state unchanged.
     */
    private fun selectBestCoupon(couponList: List<CouponItem>?, orderPrice: Double?) {
        if (couponList == null || orderPrice == null) return
        couponList.forEach {
            if (it == null) return@forEach
            if (it.amount.compareTo(orderPrice) < 0) {
                if (it.consumeamount.compareTo(orderPrice) < 0) {
                    if (it.useType?.contains("waimai") == true) {
                        if (isNowPay()) {
                            // Pay-now pages show the coupon row; other pages hide it, even though
                            // the coupon is still recorded.
                            requireView().findViewById<FrameLayout>(R.id.flCoupon).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<FrameLayout>(R.id.flCoupon).visibility = View.GONE
                        }
                        requireView().findViewById<TextView>(R.id.tvCoupon).setTextColor(Color.parseColor("#333333"))
                        requireView().findViewById<TextView>(R.id.tvCoupon).text = "-¥" + PriceFormatter.b(it.amount.toString())
                        selectedCoupon = it;
                        // This write reruns updatePayAmount through the map callback, and the
                        // early return keeps later coupons from replacing the match.
                        priceParams["youhuiquan"] = it.amount.toString()
                        confirmOrder.useCouponId = it.id.toString()
                        return
                    }
                }
            }
        }
        // Reached when nothing qualifies. The coupon amount drops to zero, and selectedCoupon
        // and useCouponId are cleared.
        selectedCoupon = null
        confirmOrder.useCouponId = ""
        priceParams["youhuiquan"] = "0.00"
        // An empty list hides the coupon row. A list with no match keeps the row and shows the
        // grey "暂无可用优惠券".
        if (couponList.isEmpty()) {
            requireView().findViewById<FrameLayout>(R.id.flCoupon).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvCoupon).setTextColor(Color.parseColor("#999999"))
            requireView().findViewById<TextView>(R.id.tvCoupon).text = "暂无可用优惠券"
        }
    }

    //扫描餐桌码
    private fun scanTableCode() {
        // The scanner opens only if the Boolean from RxPermissions(this).b(CAMERA) is true. A
        // refusal emits nothing, so the page stays as it was. The subscription is tied to
        // confirmOrderModel through AutoDispose.
        RxPermissions(this).b(Manifest.permission.CAMERA)
                .flatMap { granted: Boolean ->
                    if (granted) {
                        RxResult(this@RetailDineOrderFragment).a<ScanCaptureActivity>()
                    } else {
                        Observable.empty<io.github.evnevan.rxresult.a>()
                    }
                }
                .`as`(AutoDispose.autoDisposable<io.github.evnevan.rxresult.a>(confirmOrderModel))
                .subscribe { result ->
                    if (result.b()) {
                        // Reads result_string from the Intent returned by result.a(), and only
                        // when result.b() holds. An empty or missing code is ignored. Otherwise
                        // the code goes to confirmOrderModel.a together with the activity and
                        // shopId.
                        val tableCode = result.a().getStringExtra("result_string")
                        if (!tableCode.isNullOrEmpty()) {
                            confirmOrderModel.a(activity as Activity, tableCode, shopId)
                        }
                    }
                }
    }

    /**
     * The banner shows the passed discount plus newCustomerDiscount plus the selected coupon, e.g.
     * 10 + 3 + 5 = 18. The field couponDiscount always takes the passed value.
     */
    @SuppressLint("SetTextI18n")
    private fun showCouponAmount(originalTotal: Double?) {
        // A missing youhuiquan counts as 0.0.
        val couponAmount = priceParams["youhuiquan"]?.toDouble() ?: 0.0
        this.couponDiscount = originalTotal
        // A null or zero base still shows the banner when the new-customer or coupon amount is
        // positive: base null, new-customer 3 and coupon 0 show "已优惠¥3". With all three at zero,
        // the banner is hidden.
        if (originalTotal != null && originalTotal != 0.0) {
            requireView().findViewById<TextView>(R.id.tvCouponAmount).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCouponAmount).text = "已优惠¥${PriceFormatter.b((originalTotal + newCustomerDiscount + couponAmount).toString())}"
        } else if (newCustomerDiscount > 0 || couponAmount > 0) {
            requireView().findViewById<TextView>(R.id.tvCouponAmount).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCouponAmount).text = "已优惠¥${PriceFormatter.b((newCustomerDiscount + couponAmount).toString())}"
        } else {
            requireView().findViewById<TextView>(R.id.tvCouponAmount).visibility = View.GONE
        }
    }

    /**
     * The card block stays visible only for a user whose VIP status is set and whose card amount
     * is not zero. A VIP shop with a non-VIP user ends hidden in the else branch below. The
     * deduction checkbox appears only for a card amount above 0.
     */
    @SuppressLint("SetTextI18n")
    private fun updateVipCard(isShopVipStatus: Boolean, isUserVipStatus: Boolean, cardAmount: String) {
        if (!isShopVipStatus && !isUserVipStatus) {
            requireView().findViewById<FastAlphaConstantLayout>(R.id.clVip).visibility = View.GONE
            return
        } else {
            requireView().findViewById<FastAlphaConstantLayout>(R.id.clVip).visibility = View.VISIBLE
        }
        if (isUserVipStatus) {
            requireView().findViewById<ImageView>(R.id.ivGoto).visibility = View.GONE
            // 充值金额大于0 展示使用会员卡抵扣
            if (!TextUtils.isEmpty(cardAmount) && cardAmount.toDouble() > 0) {
                requireView().findViewById<CheckBox>(R.id.cbVipAmount).visibility = View.VISIBLE
            } else {
                requireView().findViewById<CheckBox>(R.id.cbVipAmount).visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.tvVipTip).text = "配送费不可使用会员卡抵扣"
            requireView().findViewById<TextView>(R.id.tvVipCard).text = "使用会员卡(¥${PriceFormatter.b(cardAmount)})抵扣"

            // A zero balance hides the whole block even though the labels above were already
            // filled. Any other balance shows the tip and hides tvRecharge.
            if (cardAmount.toDouble() == 0.0) {
                requireView().findViewById<FastAlphaConstantLayout>(R.id.clVip).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.tvVipTip).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvRecharge).visibility = View.GONE
            }
        } else {
            requireView().findViewById<FastAlphaConstantLayout>(R.id.clVip).visibility = View.GONE
        }
    }

    /**
     * Two entry points that share the key names read during setup. newInstance starts a new order
     * and may carry a table number. newInstanceForAddDish carries order_id and, when non-null,
     * packing_charges.
     */
    companion object {

        fun newInstance(
                shopId: String,
                shopSubId: String,
                userVipStatus: Int,
                data: RetailConfirmGoodsResponse,
                serviceRange: Int,
                boardNum: String?
        ): RetailDineOrderFragment {
            // board_num may be null; setup then skips setBoardNumber and the page starts with the
            // scan prompt.
            val fragment = RetailDineOrderFragment()
            val bundle = Bundle()
            bundle.putString("shopSubId", shopSubId)
            bundle.putString("shopId", shopId)
            bundle.putInt("is_user_vip_status", userVipStatus)
            bundle.putParcelable("key_data", data)
            bundle.putString("board_num", boardNum)
            bundle.putInt("key_service_range", serviceRange)
            fragment.arguments = bundle
            return fragment
        }

        fun newInstanceForAddDish(
                orderId: String,
                shopId: String,
                shopSubId: String,
                userVipStatus: Int,
                data: RetailConfirmGoodsResponse,
                packingCharges: Float?
        ): RetailDineOrderFragment {
            // No board_num is put here, so the add-dish page never sets a table; its table row is
            // hidden by bindGoodsResponse.
            val fragment = RetailDineOrderFragment()
            val bundle = Bundle()
            bundle.putString("shopSubId", shopSubId)
            bundle.putString("shopId", shopId)
            bundle.putInt("is_user_vip_status", userVipStatus)
            bundle.putParcelable("key_data", data)
            bundle.putString("order_id", orderId)
            // A null packing charge leaves the key out, and setup then reads 0f, which hides the
            // meal-fee row.
            packingCharges?.let {
                bundle.putFloat("packing_charges", it)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
