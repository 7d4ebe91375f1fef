/*
 * Builds a restaurant confirm-order screen from goods data passed as JSON in the arguments. The
 * user can pick a discount type, a coupon, member-card balance, points and a remark, and the
 * screen then submits a ConfirmOrder through ConfirmOrderModel. All wiring happens in
 * initVariables: it reads the arguments, renders the shop, goods, fee and discount sections, and
 * registers the LiveData observers. Amounts meet in payParams under three keys; once all three
 * exist, every change reruns balanceDeduction, whose displayed total the bill button later sends
 * as the price. Coupon, remark and member-card screens report back through onActivityResult with
 * request codes 768, 512, 262 and 263.
 */
package com.cyvilor.youpinapp.ui.order.confirmorder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableArrayMap
import androidx.databinding.ObservableMap
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.ConfirmGoodsAdapter
import com.cyvilor.youpinapp.common.ext.clicks
import com.cyvilor.youpinapp.data.dto.ConfirmGoodsResponse
import com.cyvilor.youpinapp.data.dto.ConfirmOrder
import com.cyvilor.youpinapp.data.dto.Coupon
import com.cyvilor.youpinapp.data.dto.ListItem
import com.cyvilor.youpinapp.data.dto.OrderNote
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.ui.home.model.HomeModel
import com.cyvilor.youpinapp.ui.order.CouponListActivity
import com.cyvilor.youpinapp.ui.order.OrderPaymentActivity
import com.cyvilor.youpinapp.ui.order.OrderRemarkActivity
import com.cyvilor.youpinapp.ui.order.PayResultActivity
import com.cyvilor.youpinapp.ui.order.orderdetail.OrderDetailActivity
import com.cyvilor.youpinapp.ui.vipcard.VipcardDetailActivity
import com.cyvilor.youpinapp.util.OrderHelper
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.widget.FlowLayout
import com.cyvilor.youpinapp.data.TrackEvent
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.base.util.FastStatusBarHelper
import io.github.evnevan.fast4android.base.util.d
import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundButton
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView
import io.github.evnevan.pineapple.ImageLoaderManager

import kotlin.math.abs

/**
 * Holds the order draft and the selection state (coupon, discount type, member status) that the
 * click handlers, LiveData observers and onActivityResult all read and change, so they must agree
 * on these fields.
 */
@SuppressLint("SetTextI18n")
@NBSInstrumented
class RestaurantOrderFragment : b<ViewDataBinding>() {

  companion object {
    /**
     * Every key written here is read back by initVariables; data carries the ConfirmGoodsResponse
     * JSON. It is stored with putSerializable but read with getString, which works because a
     * String is Serializable and Bundle.getString returns any stored String value.
     */
    fun newInstance(
        shopId: String, bid: String, data: String, orderType: Int, rearPay: String,
        flowSource: Int
    ): RestaurantOrderFragment {
      val fragment = RestaurantOrderFragment()
      val args = Bundle()
      args.putInt("flow_source", flowSource)
      args.putString("bid", bid)
      args.putInt("order_type", orderType)
      args.putString("rear_pay", rearPay)
      args.putString("shopId", shopId)
      args.putSerializable("data", data)
      fragment.arguments = args
      return fragment
    }
  }

  /**
   * Parsed from the data argument; Gson returns null when that argument is absent, and then the
   * whole goods and discount rendering block is skipped.
   */
  private var goodsResponse: ConfirmGoodsResponse? = null
  /**
   * Coupon currently applied, either auto-picked by selectCoupon or returned by the coupon list;
   * it is passed back to CouponListActivity so the list can show it as chosen.
   */
  private var coupon: Coupon? = null
  /**
   * Member status from vipStatus; null until the first emission. The coupon provide type is 3 only
   * when this is true, otherwise 2.
   */
  private var vipChecked: Boolean? = null
  /**
   * Chosen by the discount branches and the radio group (0, 1, 2 or 3); it is copied into
   * confirmOrder at submit unless the action is dishadd.
   */
  private var discountType: Int? = null
  /**
   * When this equals "2", coupon and member rows are hidden and both amounts are fixed to 0.00,
   * and a successful order opens PayResultActivity instead of OrderPaymentActivity.
   */
  private var rearPay: String? = null
  /**
   * Mirrors the cbVipAmount checkbox and decides whether balanceDeduction counts member balance,
   * including recalculations triggered by payParams changes.
   */
  private var vipCardChecked = false
  private var shopId: String? = null
  /**
   * The points label is shown only when this equals 1 and pointCount is positive.
   */
  private var flowSource: Int = 0

  private val homeModel: HomeModel by viewModels()
  private val confirmOrderModel: ConfirmOrderModel by viewModels()

  /**
   * Keys: zhifujine is the pay amount before coupon, youhuiquan the coupon value, huiyuanyue the
   * member balance. The map change callback recalculates only when all three are present.
   */
  private val payParams = ObservableArrayMap<String, String>()

  /**
   * Order scene after the mapping in initVariables (1, 2 or 3). It drives coupon scene matching,
   * the address check, the cart type cleared and the payment screen argument.
   */
  private var orderType = 2

  /**
   * Request body built up piece by piece by initVariables, the click handlers and
   * onActivityResult, then submitted as it stands when the bill button is tapped.
   */
  private var confirmOrder = ConfirmOrder()
  /**
   * Shared with ConfirmGoodsAdapter; its size decides whether the expand toggle appears.
   */
  private val goodsList = io.github.evnevan.pomelo.d.a<ListItem>(RestaurantOrderDiffCallback())

  /**
   * Runs with the view already created, since every step uses requireView. The payParams callback
   * is registered before the goods block sets zhifujine, so that final put can trigger the first
   * recalculation.
   */
  override fun initVariables(savedInstanceState: Bundle?) {
    activity?.let {
      d.c(it)
    }

    // The tableware row never shows on this screen.
    requireView().findViewById<LinearLayout>(R.id.linTableware).apply {
      visibility = View.GONE
    }

    FastStatusBarHelper.b(activity)
    requireView().findViewById<FrameLayout>(R.id.flTitle)
        .setPadding(0, FastStatusBarHelper.b(requireContext()), 0, 0)
    requireView().findViewById<Toolbar>(R.id.titleBar)
        .setPadding(0, FastStatusBarHelper.b(requireContext()), 0, 0)

    // The collapsed title bar is hidden at offset 0 and shown only once the bar is fully
    // collapsed. With totalScrollRange 300, offset -150 leaves its visibility unchanged and offset
    // -300 shows it.
    requireView().findViewById<AppBarLayout>(R.id.appbarLayout)
        .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
      if (verticalOffset == 0) {
        requireView().findViewById<Toolbar>(R.id.titleBar).visibility = View.GONE
      } else {
        if (abs(verticalOffset) >= requireView().findViewById<AppBarLayout>(R.id.appbarLayout)
                .totalScrollRange
        ) {
          requireView().findViewById<Toolbar>(R.id.titleBar).visibility = View.VISIBLE
        }
      }
    })

    // Null when there are no arguments; the when below then falls to the else branch and gives
    // scene 3, the same as for index 2.
    val orderTypeIndex = arguments?.getInt("order_type", 2)
    flowSource = arguments?.getInt("flow_source") ?: 0
    confirmOrder.flowSource = flowSource
    confirmOrder.bid = arguments?.getString("bid") ?: ""
    // This path always marks the order as not delivery.
    confirmOrder.waimai = 0
    val location = UserRepository.instance.location
    confirmOrder.lat = location?.latitude.toString()
    confirmOrder.lng = location?.longitude.toString()

    rearPay = arguments?.getString("rear_pay")

    // Map the incoming order type to the order scene used for coupons and submission
    orderType = when (orderTypeIndex) {
      0, 1 -> 1
      3 -> 2
      else -> 3
    }

    // Both stubs must be inflated before any lookup of the views they contain. A ViewStub can be
    // inflated only once, so this method must not run twice on the same view.
    requireView().findViewById<ViewStub>(R.id.vsGoods)
        .inflate()
    requireView().findViewById<ViewStub>(R.id.vsWaimai)
        .inflate()

    requireView().findViewById<FastAlphaRoundTextView>(R.id.tvTake).visibility = View.GONE

    goodsResponse = Gson().fromJson(
        arguments?.getString("data"),
        ConfirmGoodsResponse::class.java
    )
    // The tip text embeds the tracker value cm_inte_rule_price as is; if it is missing, the
    // template shows whatever the string conversion of that value gives.
    val cmRules = EventTracker.getInstance().getString("cm_inte_rule_price")
    requireView().findViewById<TextView>(R.id.tvIntegralTip)
        .text = "消费${cmRules}获得1积分"
    // Defaults to "0", so the let block below always runs.
    shopId = arguments?.getString("shopId") ?: "0"

    shopId?.let {
      // Takeout is 1 only for incoming index 0; index 1 maps to the same scene but stays 0.
      confirmOrder.takeout = if (orderTypeIndex == 0) 1 else 0
      // For rear pay "2", the coupon and member balance keys are filled at once with zero and
      // their rows hidden, so the three-key condition depends only on zhifujine. Otherwise shop,
      // member and shop-membership data are requested, and their observers fill the keys later.
      if (rearPay == "2") {
        payParams["youhuiquan"] = "0.00"
        payParams["huiyuanyue"] = "0.00"
        requireView().findViewById<FastAlphaConstantLayout>(R.id.clVip).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.flCoupon).visibility = View.GONE
      } else {
        confirmOrderModel.requestShopData(it)
        confirmOrderModel.requestVipInfo(it)
        confirmOrderModel.queryShopIsVip(it)
      }
      // Requested in both cases, with the extra argument 1.
      confirmOrderModel.requestShopData(it, 1)
      confirmOrder.suid = it
    }

    requireView().findViewById<Toolbar>(R.id.titleBar)
        .setOnClickListener {
      activity?.finish()
    }

    requireView().findViewById<FastAlphaConstantLayout>(R.id.clRemark)
        .setOnClickListener {
      val intent = Intent(activity, OrderRemarkActivity::class.java)
      // Request code 512 is handled in onActivityResult, which writes the remark text and the
      // order note.
      startActivityForResult(intent, 512)
    }

    requireView().findViewById<TextView>(R.id.tvCoupon)
        .setOnClickListener {
      // Request code 768 is handled in onActivityResult. The provide type is 3 for members and 2
      // otherwise. The pay amount is null until zhifujine has been set.
      CouponListActivity.start(
          requireActivity(), 768,
          shopId.toString(),
          2 + if (true == vipChecked) 1 else 0,
          orderType, payParams["zhifujine"]?.toDouble(), coupon
      )
    }
    val adapter = ConfirmGoodsAdapter(goodsList)
    requireView().findViewById<RecyclerView>(R.id.recyclerView)
        .adapter = adapter
    requireView().findViewById<RecyclerView>(R.id.recyclerView)
        .layoutManager = LinearLayoutManager(context)

    // The price sent is whatever balanceDeduction last wrote into tvTotalAmount, trimmed and with
    // the currency sign removed, for example "¥25.50" becomes "25.50". Before any recalculation,
    // it is the layout's own text.
    requireView().findViewById<FastAlphaRoundButton>(R.id.btnBill)
        .clicks {
      var totalAmount =
        requireView().findViewById<TextView>(R.id.tvTotalAmount).text.toString()
      totalAmount = totalAmount.trim()
      totalAmount = totalAmount.replace("¥", "")

      // Dish-add orders keep whatever discountType confirmOrder already holds.
      if (goodsResponse?.action != "dishadd") {
        confirmOrder.discountType = discountType
      }
      confirmOrder.vipCardPay = if (vipCardChecked) 1 else 0
      confirmOrder.price = totalAmount
      confirmOrder.totalAmount = totalAmount

      // Scene 2 cannot be submitted without an addressId on the draft; a toast is shown instead.
      if (orderType == 2 && TextUtils.isEmpty(confirmOrder.addressId)) {
        Toaster.s("请选择收货地址")
        return@clicks
      }

      // The last underscore-separated segment of uv_event becomes the event source, so "a_b_c"
      // gives "c". The event is sent before submission, which does not wait for it.
      val orderEvent = EventTracker.getInstance().getString("uv_event")
      if (!TextUtils.isEmpty(orderEvent)) {
        val uvEvents = orderEvent?.split("_")
        val event = TrackEvent(event = "settleorder_but_click").apply {
          fromSource = uvEvents?.get(uvEvents.size - 1)
        }
        homeModel.reportEvent(event)
      }

      // The outcome arrives through the orderResult observer below.
      confirmOrderModel.submitOrder(confirmOrder)
    }

    // The two radio buttons switch between the member discount (type 3) and the regular discount
    // (type 2). Each sets zhifujine to the matching pay amount, which recalculates totals once all
    // keys exist, and then rechecks coupons against that new amount.
    requireView().findViewById<RadioGroup>(R.id.rgDiscount)
        .setOnCheckedChangeListener { group, checkedId ->
      when (checkedId) {
        R.id.rbTakeawaySource -> {
          requireView().findViewById<TextView>(R.id.tvVip).visibility = View.VISIBLE
          requireView().findViewById<TextView>(R.id.tvCouponVip).visibility = View.VISIBLE
          requireView().findViewById<TextView>(R.id.tvManJian).visibility = View.GONE
          requireView().findViewById<TextView>(R.id.tvCouponLess).visibility = View.GONE

          discountType = 3
          payParams["zhifujine"] = goodsResponse?.vipDiscount?.payAmount

          requireView().findViewById<TextView>(R.id.tvCouponVip).text =
            "¥" + PriceFormatter.formatPrice(goodsResponse?.vipDiscount?.discount!!)
          requireView().findViewById<TextView>(R.id.tvDiscountPrice).text =
            "-¥" + PriceFormatter.formatPrice(goodsResponse?.vipDiscount?.discount!!)
          requireView().findViewById<TextView>(R.id.tvCouponAmount).text =
            "已优惠¥" + PriceFormatter.formatPrice(goodsResponse?.vipDiscount?.discount!!)
        }
        R.id.rbConventionSource -> {
          requireView().findViewById<TextView>(R.id.tvManJian).visibility = View.VISIBLE
          requireView().findViewById<TextView>(R.id.tvCouponLess).visibility = View.VISIBLE
          requireView().findViewById<TextView>(R.id.tvVip).visibility = View.GONE
          requireView().findViewById<TextView>(R.id.tvCouponVip).visibility = View.GONE

          payParams["zhifujine"] = goodsResponse?.payAmount

          requireView().findViewById<TextView>(R.id.tvCouponLess).text =
            "¥" + PriceFormatter.formatPrice(goodsResponse?.discount!!)
          discountType = 2

          requireView().findViewById<TextView>(R.id.tvDiscountPrice).text =
            "-¥" + PriceFormatter.formatPrice(goodsResponse?.discount!!)
          requireView().findViewById<TextView>(R.id.tvCouponAmount).text =
            "已优惠¥" + PriceFormatter.formatPrice(goodsResponse?.discount.toString())
        }
      }
      // Runs after either branch because a coupon's eligibility depends on the pay amount, which
      // has just changed.
      selectCoupon(
          confirmOrderModel.couponList.value,
          2 + if (true == vipChecked) 1 else 0, orderType,
          payParams["zhifujine"]?.toDouble()
      )
    }

    requireView().findViewById<ImageView>(R.id.ivBack)
        .setOnClickListener {
      activity?.finish()
    }

    requireView().findViewById<ImageView>(R.id.ivClose)
        .setOnClickListener {
      activity?.finish()
    }

    requireView().findViewById<FastAlphaConstantLayout>(R.id.clVip)
        .setOnClickListener {
      // updateVipCard hides ivGoto for members, so only non-members reach the member-card screen
      // from here; its result code 262 refreshes member info.
      if (requireView().findViewById<ImageView>(R.id.ivGoto).visibility == View.GONE) {
        return@setOnClickListener
      }
      VipcardDetailActivity.start(
          requireActivity(),
          shopId.toString(), true, 262
      )
    }

    // ObservableArrayMap notifies on every put, even with an unchanged value. If the coupon and
    // member data have not arrived yet, the map holds only zhifujine, its size is 1 and nothing is
    // calculated.
    payParams.addOnMapChangedCallback(object :
        ObservableMap.OnMapChangedCallback<ObservableArrayMap<String, String>, String, String>() {
      override fun onMapChanged(
          sender: ObservableArrayMap<String, String>?,
          key: String?
      ) {
        if (payParams.size == 3) {
          balanceDeduction(
              payParams["zhifujine"], payParams["youhuiquan"],
              payParams["huiyuanyue"], vipCardChecked
          )
        }
      }
    })

    // The first coupon check usually finds no list yet; selectCoupon then does nothing, and the
    // couponList observer repeats the check once data arrives.
    goodsResponse?.let { responseData ->
      selectCoupon(
          confirmOrderModel.couponList.value,
          2 + if (true == vipChecked) 1 else 0, orderType,
          calculatePayAmount(responseData).toDouble()
      )

      confirmOrder.boardNum = responseData.boardNum

      // With an empty goods list, none of the rendering runs and zhifujine is never set, so totals
      // are never calculated.
      if (!responseData.goodsList.isNullOrEmpty()) {
        // Only the fields the submit request needs are copied into ListItem; the adapter gets the
        // full response items.
        val list = arrayListOf<ListItem>()
        responseData.goodsList?.forEach {
          list.add(
              ListItem(
                  gid = it.gid,
                  num = it.num,
                  goodsSpec = it.goodsSpec,
                  goodsUnitNum = it.goodsUnitNum,
                  upinActivity = it.upinActivity,
                  quickNote = it.quickNote,
                  isCertainly = it.isCertainly
              )
          )
        }
        confirmOrder.goodsList = list
        // This is the starting price only; the bill button overwrites both fields with the
        // displayed total.
        confirmOrder.price = responseData.payAmount!!
        confirmOrder.totalAmount = responseData.payAmount!!
        goodsList.a(responseData.goodsList)

        requireView().findViewById<FrameLayout>(R.id.flwaimai).visibility = View.GONE
        requireView().findViewById<FastAlphaConstantLayout>(R.id.clTangshi).visibility =
          View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvPSF).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvDeliveryFee).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.clTableNumber).visibility = View.VISIBLE
        ImageLoaderManager.getInstance()
            .a(requireView().findViewById<ImageView>(R.id.ivShopLogo), responseData.shopInfo?.logoImg.toString())
        requireView().findViewById<TextView>(R.id.tvShop).text =
          responseData.shopInfo?.shopName
        // Each shop rule becomes one tag view inflated into the flow layout without attaching,
        // then added explicitly.
        responseData.shopInfo?.rules?.forEach {
          val view =
            LayoutInflater.from(requireActivity())
                .inflate(
                    R.layout.order_flow_item_tag_confirmorder,
                    requireView().findViewById<FlowLayout>(R.id.flowLayout), false
                )
                .findViewById<TextView>(R.id.btnTag)
          view.text = it.rule_name
          requireView().findViewById<FlowLayout>(R.id.flowLayout)
              .addView(view)
        }

        // Registered only when goods exist. Toggling passes the new state directly, because
        // vipCardChecked has just been set and the map callback is not involved.
        requireView().findViewById<CheckBox>(R.id.cbVipAmount)
            .setOnCheckedChangeListener { _, isChecked ->
          vipCardChecked = isChecked
          balanceDeduction(
              payParams["zhifujine"],
              payParams["youhuiquan"], payParams["huiyuanyue"], isChecked
          )
        }

        requireView().findViewById<TextView>(R.id.tvShopName).text =
          responseData.shopInfo?.shopName
        requireView().findViewById<TextView>(R.id.tvAmount).text =
          "¥" + PriceFormatter.formatPrice(responseData.originalTotalPrice!!)

        // Takeout hides the table and fee rows. Dine-in reuses the tvPSF and tvDeliveryFee rows
        // for the tea fee label and the cover charge amount.
        if (responseData.isTakeout == 1) {
          requireView().findViewById<TextView>(R.id.tvEatType).text = "外带"
          requireView().findViewById<TextView>(R.id.tvJCZH).visibility = View.GONE
          requireView().findViewById<TextView>(R.id.tvPSF).visibility = View.GONE
          requireView().findViewById<TextView>(R.id.tvTableNumber).visibility = View.GONE
          requireView().findViewById<TextView>(R.id.tvDeliveryFee).visibility = View.GONE
        } else {
          requireView().findViewById<TextView>(R.id.tvEatType).text = "堂食"
          requireView().findViewById<TextView>(R.id.tvPSF).text = "茶位费"
          requireView().findViewById<TextView>(R.id.tvTableNumber).text =
            responseData.boardNum
          requireView().findViewById<TextView>(R.id.tvJCZH).visibility = View.VISIBLE
          requireView().findViewById<TextView>(R.id.tvPSF).visibility = View.VISIBLE
          requireView().findViewById<TextView>(R.id.tvTableNumber).visibility =
            View.VISIBLE
          requireView().findViewById<TextView>(R.id.tvDeliveryFee).visibility =
            View.VISIBLE

          requireView().findViewById<TextView>(R.id.tvDeliveryFee).text =
            "¥" + PriceFormatter.formatPrice(responseData.coverChargeTPrice!!)
        }

        // The packing fee row shows only for a present, non-zero value. Null takes the outer
        // branch and is hidden inside it, "0" takes the else branch, and "2.00" is shown.
        if (responseData.packingCharges.isNullOrEmpty() || (responseData.packingCharges?.toDouble() != 0.0)) {
          requireView().findViewById<FrameLayout>(R.id.itemPackingFee)
              .apply {
                if (responseData.packingCharges.isNullOrEmpty()) {
                  this.visibility = View.GONE
                } else {
                  this.visibility = View.VISIBLE
                  requireView().findViewById<TextView>(R.id.tvPackingFee).text =
                    "¥" + PriceFormatter.formatPrice(responseData.packingCharges!!)
                }
              }
        } else {
          requireView().findViewById<FrameLayout>(R.id.itemPackingFee).visibility =
            View.GONE
        }

        // Compared after the goods were handed to goodsList, so the toggle appears only for four
        // or more items.
        requireView().findViewById<TextView>(R.id.tvExpand).visibility =
          if (goodsList.size > 3) View.VISIBLE else View.GONE

        // The savings label prefers the regular discount, falls back to the member discount, and
        // is hidden when both are empty.
        if (!TextUtils.isEmpty(responseData.discount)) {
          requireView().findViewById<TextView>(R.id.tvCouponAmount).text =
            "已优惠¥" + PriceFormatter.formatPrice(responseData.discount!!)
        } else {
          if (TextUtils.isEmpty(responseData.vipDiscount?.discount)) {
            requireView().findViewById<TextView>(R.id.tvCouponAmount).visibility =
              View.GONE
          } else {
            requireView().findViewById<TextView>(R.id.tvCouponAmount).text =
              "已优惠¥" + PriceFormatter.formatPrice(responseData.vipDiscount?.discount!!)
          }
        }

        // Discounts are shown only for normal orders that are not rear pay. When both a regular
        // discount of type 2 and a member discount exist, the radio group lets the user switch,
        // with type 2 as the default. Otherwise a single discount type is shown.
        if (goodsResponse?.action != "dishadd" && rearPay != "2") {
          if (!TextUtils.isEmpty(responseData.discount) && responseData.discountType == 2 && !TextUtils.isEmpty(
                  responseData.vipDiscount?.discount
              )
          ) {
            requireView().findViewById<ConstraintLayout>(R.id.clCouponType).visibility =
              View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCouponAmount).visibility =
              View.VISIBLE
            discountType = 2
            requireView().findViewById<TextView>(R.id.tvCouponLess).text = "-¥" + PriceFormatter.formatPrice(
                responseData.discount!!
            )

            requireView().findViewById<TextView>(R.id.tvDiscountPrice).text =
              "-¥" + PriceFormatter.formatPrice(responseData.discount!!)
          } else {
            // Type 1 with a member discount shows both rows and ends with discountType 3; without
            // it, discountType stays 1.
            if (!TextUtils.isEmpty(responseData.discount) && responseData.discountType == 1) {
              requireView().findViewById<TextView>(R.id.tvZheKou).visibility = View.VISIBLE
              requireView().findViewById<TextView>(R.id.tvDiscountCommon).visibility =
                View.VISIBLE
              requireView().findViewById<TextView>(R.id.tvCouponAmount).visibility =
                View.VISIBLE
              discountType = 1
              requireView().findViewById<TextView>(R.id.tvDiscountCommon).text =
                "-¥" + PriceFormatter.formatPrice(responseData.discount!!)
              if (!TextUtils.isEmpty(responseData.vipDiscount?.discount)) {
                requireView().findViewById<TextView>(R.id.tvVip).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvCouponVip).visibility =
                  View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvCouponAmount).visibility =
                  View.VISIBLE
                discountType = 3
                requireView().findViewById<TextView>(R.id.tvCouponVip).text =
                  "-¥" + PriceFormatter.formatPrice(responseData.vipDiscount?.discount!!)
              }
            } else if (!TextUtils.isEmpty(responseData.discount) && responseData.discountType == 2) {
              requireView().findViewById<TextView>(R.id.tvManJian).visibility = View.VISIBLE
              requireView().findViewById<TextView>(R.id.tvCouponLess).visibility =
                View.VISIBLE
              requireView().findViewById<TextView>(R.id.tvCouponAmount).visibility =
                View.VISIBLE
              discountType = 2
              requireView().findViewById<TextView>(R.id.tvCouponLess).text =
                "-¥" + PriceFormatter.formatPrice(responseData.discount!!)
            } else if (!TextUtils.isEmpty(
                    responseData.vipDiscount?.discount
                ) && responseData.discountType == 3
            ) {
              requireView().findViewById<TextView>(R.id.tvVip).visibility = View.VISIBLE
              requireView().findViewById<TextView>(R.id.tvCouponVip).visibility =
                View.VISIBLE
              requireView().findViewById<TextView>(R.id.tvCouponAmount).visibility =
                View.VISIBLE
              discountType = 3
              requireView().findViewById<TextView>(R.id.tvCouponVip).text =
                "-¥" + PriceFormatter.formatPrice(responseData.vipDiscount?.discount!!)
            } else {
              requireView().findViewById<TextView>(R.id.tvManJian).visibility = View.GONE
              requireView().findViewById<TextView>(R.id.tvCouponLess).visibility = View.GONE
              requireView().findViewById<TextView>(R.id.tvVip).visibility = View.GONE
              requireView().findViewById<TextView>(R.id.tvCouponVip).visibility = View.GONE
              requireView().findViewById<ConstraintLayout>(R.id.clCouponType).visibility =
                View.GONE
            }
          }
        } else {
          // Dish-add and rear-pay orders send discount type 0 and hide every discount row.
          discountType = 0
          requireView().findViewById<TextView>(R.id.tvManJian).visibility = View.GONE
          requireView().findViewById<TextView>(R.id.tvCouponLess).visibility = View.GONE
          requireView().findViewById<TextView>(R.id.tvVip).visibility = View.GONE
          requireView().findViewById<TextView>(R.id.tvCouponVip).visibility = View.GONE
          requireView().findViewById<ConstraintLayout>(R.id.clCouponType).visibility = View.GONE
        }

        // vipPriceDiscount is numeric, so its row appears only for a positive value.
        if (responseData.vipPriceDiscount > 0) {
          requireView().findViewById<FrameLayout>(R.id.flMemberDiscount).visibility = View.VISIBLE
          requireView().findViewById<TextView>(R.id.tvMemberDiscount).text =
            "¥" + PriceFormatter.formatPrice(responseData.vipPriceDiscount.toString())
        } else {
          requireView().findViewById<FrameLayout>(R.id.flMemberDiscount).visibility = View.GONE
        }

        // Set last so the recalculation, if all keys exist, sees the fully rendered state.
        payParams["zhifujine"] = calculatePayAmount(responseData)
      }
    }

    // A result without an orderId is ignored. Scene 1 clears cart type 1, scene 2 clears type 3
    // and scene 3 clears type 0. The payment screen gets the time left in milliseconds: a payTime
    // 120 seconds after now gives 120000.
    confirmOrderModel.orderResult.observe(this, Observer {
      if (!TextUtils.isEmpty(it.orderId)) {
        val cartType = when (orderType) {
          1 -> 1
          2 -> 3
          else -> 0
        }
        ShoppingCartRepository.instance
            .clearCart(shopId.toString(), cartType)
        if (rearPay == "2") {
          val payOrderId = confirmOrderModel.orderResult.value?.orderId
          if (!TextUtils.isEmpty(payOrderId)) {
            PayResultActivity.start(
                requireActivity(), payOrderId.toString(),
                shopId, 2, true
            )
          }
        } else {
          OrderPaymentActivity.start(
              requireActivity(), it.orderId.toString(), it.payment.toString(),
              it.payTime!!.toLong() * 1000 - System.currentTimeMillis(),
              it.platform, shopId.toString(), orderType = orderType
          )
        }

        activity?.finish()
      }
    })

    // A status change sets the member balance key, defaulting to 0.00, and reruns coupon
    // selection, because the provide type goes from 2 to 3 for members.
    confirmOrderModel.vipStatus.observe(this, Observer {
      vipChecked = it

      updateVipCard(vipChecked, confirmOrderModel.vipBalance.value)
      payParams["huiyuanyue"] =
        if (TextUtils.isEmpty(confirmOrderModel.vipBalance.value)) "0.00" else confirmOrderModel.vipBalance.value
      selectCoupon(
          confirmOrderModel.couponList.value,
          2 + if (true == vipChecked) 1 else 0, orderType,
          payParams["zhifujine"]?.toDouble()
      )
    })
    // Whether the shop has a member card decides if a non-member sees the join row.
    confirmOrderModel.shopVip.observe(this, Observer {
      updateVipCard(vipChecked, confirmOrderModel.vipBalance.value)
    })

    // An empty list is handled here even when zhifujine is not yet set; selectCoupon would skip it
    // in that case because of its null check.
    confirmOrderModel.couponList.observe(this, Observer {
      if (it.isEmpty()) {
        requireView().findViewById<TextView>(R.id.tvCoupon)
            .setTextColor(Color.parseColor("#999999"))
        requireView().findViewById<TextView>(R.id.tvCoupon).text = "暂无可用优惠券"
        payParams["youhuiquan"] = "0.00"
      } else {
        selectCoupon(
            confirmOrderModel.couponList.value,
            2 + if (true == vipChecked) 1 else 0, orderType,
            payParams["zhifujine"]?.toDouble()
        )
      }
    })

    // Fires only for true with a stored completed order id; it opens the order detail screen and
    // closes this one.
    confirmOrderModel.orderCompleted.observe(this, Observer {
      val orderId = confirmOrderModel.completedOrderId.value
      if (it == true && !orderId.isNullOrEmpty()) {
        OrderDetailActivity.start(
            requireActivity(), orderId.toString(), shopId.toString(),
            fromType = 1
        )
        activity?.finish()
      }
    })

    // The points checkbox only flips getCmt on the draft; it does not change any amount.
    requireView().findViewById<CheckBox>(R.id.cbIntegral)
        .setOnCheckedChangeListener { _, isChecked ->
          confirmOrder.getCmt = if (isChecked) 1 else 0
        }

    // The selected state doubles as the expanded flag, and it drives both the label and the
    // adapter.
    requireView().findViewById<TextView>(R.id.tvExpand)
        .setOnClickListener {
          requireView().findViewById<TextView>(R.id.tvExpand).isSelected =
            !requireView().findViewById<TextView>(R.id.tvExpand).isSelected
          requireView().findViewById<TextView>(R.id.tvExpand).text =
            if (requireView().findViewById<TextView>(R.id.tvExpand).isSelected) "收起" else "查看更多商品"
          adapter.setExpanded(requireView().findViewById<TextView>(R.id.tvExpand).isSelected)
        }

    // When points apply, the points label takes the place of the savings label.
    confirmOrderModel.pointCount.observe(this, Observer {
      if (it != null && it > 0 && flowSource == 1) {
        requireView().findViewById<TextView>(R.id.tvPoint).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvCouponAmount).visibility = View.GONE
      } else {
        requireView().findViewById<TextView>(R.id.tvPoint).visibility = View.GONE
      }
    })
  }

  /**
   * Any null argument makes this a no-op that leaves the coupon UI untouched. Otherwise it applies
   * the first coupon, in list order, that passes the time, amount, provide type and scene checks.
   */
  private fun selectCoupon(
      data: List<Coupon>?,
      type: Int?,
      orderScene: Int?,
      payAmount: Double?
  ) {
    if (data != null && type != null && orderScene != null && payAmount != null) {
      // Coupon timestamps are compared in seconds, so the current time is divided down from
      // milliseconds.
      val currentTime = System.currentTimeMillis() / 1000
      for (index in 0 until data.size) {
        val element = data[index]
        // Both limits are strict. With pay amount 50, a coupon with cond 30 and denomination 10
        // passes, while cond 50 fails.
        if (currentTime >= element.startTimestamp!!.toLong()
            && currentTime <= element.endTimestamp!!.toLong()
            && element.cond?.toDouble()!! < payAmount
            && element.denomination?.toDouble()!! < payAmount
        ) {
          // These are substring checks on strings: a provide type containing "2" is accepted for
          // members and non-members alike, and the scene matches if its digit appears anywhere in
          // sceneType.
          if (element.provideType?.contains("2") == true || element.provideType?.contains(
                  type.toString()
              ) == true
          ) {
            if (element.sceneType?.contains(orderScene.toString()) == true) {
              requireView().findViewById<FrameLayout>(R.id.flCoupon).visibility = View.VISIBLE
              requireView().findViewById<TextView>(R.id.tvCoupon)
                  .setTextColor(Color.parseColor("#333333"))
              requireView().findViewById<TextView>(R.id.tvCoupon).text =
                "-¥" + PriceFormatter.formatPrice(element.denomination.toString())

              coupon = element

              payParams["youhuiquan"] = element.denomination
              confirmOrder.uCouponId = element.uCouponId.toString()
              // Stops at the first match, so list order decides which coupon is applied.
              return
            }
          }
        }
      }

      // No match zeroes the coupon amount; the row is hidden when there are no coupons at all, and
      // greyed out when some exist but none fit.
      payParams["youhuiquan"] = "0.00"

      if (data.isEmpty()) {
        requireView().findViewById<FrameLayout>(R.id.flCoupon).visibility = View.GONE
      } else {
        requireView().findViewById<TextView>(R.id.tvCoupon)
            .setTextColor(Color.parseColor("#999999"))
        requireView().findViewById<TextView>(R.id.tvCoupon).text = "暂无可用优惠券"
      }

    }
  }

  /**
   * There are three states: a member sees the balance row, a non-member in a shop with membership
   * sees a join prompt, and anyone else sees nothing. A null status also falls into the hidden
   * state.
   */
  @SuppressLint("SetTextI18n")
  private fun updateVipCard(isVip: Boolean?, vipPayment: String?) {
    if (isVip == true || (isVip == false && confirmOrderModel.shopVip.value == true)) {
      requireView().findViewById<FastAlphaConstantLayout>(R.id.clVip).visibility = View.VISIBLE
      if (true == isVip) {
        requireView().findViewById<ImageView>(R.id.ivGoto).visibility = View.GONE
        if (!TextUtils.isEmpty(vipPayment)) {
          // The balance checkbox appears only when the balance parses as greater than zero.
          if (vipPayment!!.toDouble() > 0) {
            requireView().findViewById<CheckBox>(R.id.cbVipAmount).visibility = View.VISIBLE
          } else {
            requireView().findViewById<CheckBox>(R.id.cbVipAmount).visibility = View.GONE
          }
        } else {
          requireView().findViewById<CheckBox>(R.id.cbVipAmount).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tvVipTip).text =
          "配送费不可使用会员卡抵扣"
        requireView().findViewById<TextView>(R.id.tvVipCard).text =
          "使用会员卡(¥" + PriceFormatter.formatPrice(vipPayment ?: "0.00") + ")抵扣"
        // An exactly zero balance replaces the tip with a recharge link, whose result code 263
        // re-requests member info; a null balance keeps the tip.
        if (vipPayment != null && vipPayment.toDouble() == 0.0) {
          requireView().findViewById<TextView>(R.id.tvVipTip).visibility = View.GONE
          requireView().findViewById<TextView>(R.id.tvRecharge).visibility = View.VISIBLE
          val utils = SpanUtils(context)
          utils.append("会员储值不足，暂时无法支付")
          utils.setFontSize(12, true)
          utils.setForegroundColor(Color.parseColor("#999999"))
          utils.append("   去充值")
          utils.setFontSize(12, true)
          utils.setForegroundColor(Color.parseColor("#FF4D42"))
          requireView().findViewById<TextView>(R.id.tvRecharge).text = utils.create()
          requireView().findViewById<TextView>(R.id.tvRecharge)
              .setOnClickListener {
            VipcardDetailActivity.start(
                requireActivity(),
                shopId.toString(), true, 263
            )
          }
        } else {
          requireView().findViewById<TextView>(R.id.tvVipTip).visibility = View.VISIBLE
          requireView().findViewById<TextView>(R.id.tvRecharge).visibility = View.GONE
        }
      } else {
        requireView().findViewById<TextView>(R.id.tvVipCard).text =
          "商家会员"
        requireView().findViewById<ImageView>(R.id.ivGoto).visibility = View.VISIBLE
        requireView().findViewById<CheckBox>(R.id.cbVipAmount).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvVipTip).text =
          "商家已开通会员，领取后可享受会员权益"
      }
    } else {
      requireView().findViewById<FastAlphaConstantLayout>(R.id.clVip).visibility =
        View.GONE
    }
  }

  /**
   * Returns "0.00" for null data. Discount type 3 with a member pay amount uses that amount.
   * Otherwise, in the common case, the regular pay amount is used, or "0.00" when it is null.
   */
  private fun calculatePayAmount(data: ConfirmGoodsResponse?): String {
    var payAmount = "0.00"
    data?.let {
      when {
        it.discountType == 3 && !TextUtils.isEmpty(data.vipDiscount?.payAmount) -> payAmount =
            data.vipDiscount?.payAmount!!
        it.discountType == 1 && !TextUtils.isEmpty(data.vipDiscount?.payAmount) ->
          payAmount =
              if (data.payAmount != null) data.payAmount!!.toDouble().toString() else (0 - data.vipDiscount?.discount?.toDouble()!!).toString()

        else -> payAmount = data.payAmount ?: "0.00"
      }
    }
    return payAmount
  }

  /**
   * OrderHelper's callback gives the values displayed here. The checkbox shows the balance
   * deduction only when it is checked. The pay amount is drawn with a 12 size currency sign and a
   * 19 size number. The fourth value goes to tvTotalAmount, which is the price the bill button
   * submits.
   */
  @SuppressLint("SetTextI18n")
  private fun balanceDeduction(
      payAmount: String?,
      couponAmount: String?,
      vipBalance: String?,
      balanceChecked: Boolean
  ) {
    OrderHelper.INSTANCE.calculateDeduction("0.00", payAmount, couponAmount, vipBalance, balanceChecked, false) {
        balanceDeductionAmount, finalPayAmount, _, totalDiscountAmount ->
      requireView().findViewById<CheckBox>(R.id.cbVipAmount).text =
          if (balanceChecked) "-¥" + PriceFormatter.formatPrice(balanceDeductionAmount.toString()) else ""
      val utils = SpanUtils(context)
      utils.append("¥")
      utils.setFontSize(12, true)
      utils.append(PriceFormatter.formatPrice(finalPayAmount.toString()))
      utils.setFontSize(19, true)
      requireView().findViewById<TextView>(R.id.tvPayAmount).text = utils.create()
      requireView().findViewById<TextView>(R.id.tvTotalAmount).text =
          "¥" + PriceFormatter.formatPrice(totalDiscountAmount.toString())
    }
  }

  /**
   * Only RESULT_OK results are handled; a cancelled sub-screen changes nothing.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        768 -> {
          val selectedCoupon = data?.getParcelableExtra<Coupon>("coupon_price")
          val couponCount = data?.getIntExtra("coupon_count", 0)

          // A returned coupon sets its id on the draft. No coupon with a positive count shows how
          // many are available and clears the id. No coupon with count 0 leaves the label text as
          // it was.
          if (selectedCoupon != null) {
            this.requireView().findViewById<TextView>(R.id.tvCoupon)
                .setTextColor(Color.parseColor("#333333"))
            this.requireView().findViewById<TextView>(R.id.tvCoupon).text =
                "-¥${PriceFormatter.formatPrice(selectedCoupon.denomination.toString())}"
            confirmOrder.uCouponId = selectedCoupon.uCouponId.toString()
          } else {
            if (couponCount != null && couponCount > 0) {
              this.requireView().findViewById<TextView>(R.id.tvCoupon).text = "$couponCount" + "张可用"
              confirmOrder.uCouponId = null
            }
          }
          coupon = selectedCoupon
          // Always written, so choosing or dropping a coupon triggers a recalculation when all
          // keys exist.
          payParams["youhuiquan"] = selectedCoupon?.denomination ?: "0.00"
        }
        512 -> {
          // An absent remark leaves both the label and the previous order note unchanged.
          data?.getStringExtra("data")
              ?.let {
                this.requireView().findViewById<TextView>(R.id.tvRemark).text = it
                val orderNote =
                  OrderNote(noteGeneral = it)
                confirmOrder.orderNote = orderNote
              }
        }

        // Returning from the member-card screen re-requests member info, whose vipStatus emission
        // refreshes the card row and the balance key.
        262, 263 -> confirmOrderModel.requestVipInfo(shopId.toString())

      }
    }
  }

  override fun m() = R.layout.order_fragment_confirm_order

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
