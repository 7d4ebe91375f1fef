/*
 * Shows the detail of one order in one of two layouts, takeaway or restaurant, chosen in resId
 * from the order-type extra. initVariables wires the views and observers on OrderDetailModel,
 * reads the remaining extras and asks the model for the order. The model answers through LiveData:
 * a detail goes to setData, a rider location goes to initAMap, and a message triggers a toast and
 * a reload. setData also writes the labels on btnPay and btnCancel, and their click handlers pick
 * an action by reading that label text back. The MapView's lifecycle is forwarded by hand, and a
 * CountDownTimer shows the time left to pay and reloads the order when it ends.
 */
package com.cyvilor.youpinapp.ui.order

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.GoodsItemAdapter
import com.cyvilor.youpinapp.common.AddressListDialog
import com.cyvilor.youpinapp.common.OrderCancelDialog
import com.cyvilor.youpinapp.common.OrderStatusDialog
import com.cyvilor.youpinapp.data.dto.OrderDetailInfo
import com.cyvilor.youpinapp.data.dto.RiderLocation
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.ui.order.orderdetail.OrderDetailModel
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.clearClip
import com.cyvilor.youpinapp.util.copyTextToClipboard
import com.cyvilor.youpinapp.util.formatPrice
import com.google.android.material.appbar.AppBarLayout
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.github.evnevan.base.Toaster
import io.github.evnevan.base.util.FastStatusBarHelper
import io.github.evnevan.base.util.translucent
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundButton
import io.github.evnevan.pineapple.ImageLoaderManager
import java.text.SimpleDateFormat

class OrderDetailActivity : AbstractActivity<ViewDataBinding>() {

  private val scope: ScopeProvider by lazy { AndroidLifecycleScopeProvider.from(this) }
  /**
   * Holds the LiveData this screen observes, and all queries and the cancel request go through it.
   */
  internal val model: OrderDetailModel by viewModels()

  companion object {
    const val TYPE_TAKEAWAY = 2
    const val TYPE_RESTAURANT = 1
    const val KEY_ORDER_TYPE = "order_type"

    const val KEY_ORDER_ID = "order_id"
    const val KEY_SHOPID = "shop_id"
    const val KEY_PLATFORM = "platform"
    const val KEY_FROM_TYPE = "from_type"
    // Starts the screen with no request code and no fromType. The type picks the layout in resId:
    // TYPE_TAKEAWAY (2) gives the takeaway layout and any other value gives the restaurant one.
    fun open(activity: Activity, orderId: String, shopId: String? = "", platform: Int? = 0, type: Int = TYPE_TAKEAWAY) {
      val intent = Intent(activity, OrderDetailActivity::class.java)
      intent.putExtra(KEY_PLATFORM, platform)
      intent.putExtra(KEY_ORDER_ID, orderId)
      intent.putExtra(KEY_ORDER_TYPE, type)
      intent.putExtra(KEY_SHOPID, shopId)

      activity.startActivity(intent)
    }

    /**
     * The callers' other name of [open]; a requestCode of 0 or more starts for a result, and
     * fromType (1: just ordered) travels as an extra.
     */
    fun start(activity: Activity, orderId: String, shopId: String? = "", platform: Int? = 0, type: Int = TYPE_TAKEAWAY,
              requestCode: Int = -1, fromType: Int = 0) {
      val intent = Intent(activity, OrderDetailActivity::class.java)
      intent.putExtra(KEY_PLATFORM, platform)
      intent.putExtra(KEY_ORDER_ID, orderId)
      intent.putExtra(KEY_ORDER_TYPE, type)
      intent.putExtra(KEY_SHOPID, shopId)
      intent.putExtra(KEY_FROM_TYPE, fromType)
      if (requestCode >= 0) activity.startActivityForResult(intent, requestCode) else activity.startActivity(intent)
    }
  }

  /**
   * Read from the extras in initVariables. Every reload, the copy button, cancel and payment use
   * it.
   */
  internal var orderId: String? = null
  private var shopId: String? = null
  private var platform: Int = 0
  /**
   * At most one timer is kept, because setData(Long) cancels the previous one before starting
   * another.
   */
  private var countDownTimer: CountDownTimer? = null

  private lateinit var toolbar: Toolbar
  private lateinit var ivBack: ImageView
  private lateinit var tvCopy: TextView
  private lateinit var tvOrderId: TextView
  private lateinit var tvOrderState: TextView
  private lateinit var tvShopName: TextView
  private lateinit var tvExpand: TextView
  /**
   * The nullable view fields exist in only one of the two layouts, so initView leaves them null in
   * the other and each use goes through ?.
   */
  private var ivGoto:ImageView?=null

  private var aMap: AMap? = null
  private var riderMarker: Marker? = null
  private var userMarker: Marker? = null

  private lateinit var tvRemark: TextView
  private lateinit var tvOrderTime: TextView
  private lateinit var tvPayAmonut: TextView
  private lateinit var tvSerialNumber: TextView
  private var tvTip: TextView? = null
  private lateinit var tvCoupon: TextView
  private lateinit var tvDeduct: TextView
  private var tvUser: TextView? = null
  private var tvAmount: TextView? = null
  private var tvDiscount: TextView? = null

  private lateinit var appbarLayout: AppBarLayout
  private lateinit var remarkFl: FrameLayout

  private lateinit var recyclerView: RecyclerView
  private var btnPay: FastAlphaRoundButton? = null
  private var btnBill: FastAlphaRoundButton? = null

  private var btnPhone: FastAlphaRoundButton? = null
  private lateinit var tvTitle: TextView
  private lateinit var itemDeduct: FrameLayout
  private lateinit var itemRebate: FrameLayout
  private lateinit var viewLine: View
  private lateinit var tvDeductName: TextView
  private lateinit var tvRebate: TextView
  private lateinit var tvRebateName: TextView
  private var mapView: MapView? = null

  private lateinit var itemDiscount: FrameLayout
  private lateinit var tvDiscountName: TextView
  private lateinit var itemCoupon: FrameLayout
  private var flRider: FrameLayout? = null
  private var tvRider: TextView? = null
  private var tvPaytype: TextView? = null
  private var tvService: TextView? = null
  private var tvAddress: TextView? = null
  private var btnCancel: FastAlphaRoundButton? = null
  private var tvPhoneRider: TextView? = null

  private var tvDeliveryFee: TextView? = null
  private var itemDeliveryFee: FrameLayout? = null
  private var tvPackingFee: TextView? = null
  internal var tvDeliveryTime: TextView? = null
  private var btnRider: FastAlphaRoundButton? = null
  private var tvModifyAddress: TextView? = null
  //堂食的布局
  private var clAmount: FastAlphaConstantLayout? = null
  private var flTableNumber: FrameLayout? = null
  private var tvTableNumber: TextView? = null
  private var clOrderInfo: FastAlphaConstantLayout? = null
  private var itemMoLing: FrameLayout?=null
  private var tvMoLing: TextView?=null
  private var btnAddVegetables: FastAlphaRoundButton? = null
  private var tvTotalAmount: TextView? = null
  private var tvOriginAmount: TextView? = null
  private var flLocationFee: FrameLayout? = null
  private var tvLocationFee: TextView? = null
  /**
   * Overwritten in resId from the intent before initView branches on it.
   */
  private var orderType = TYPE_TAKEAWAY

  /**
   * refreshUI runs first so the observers are registered before queryOrderDetail can deliver a
   * result. Without an order id no query is sent. mapView is null in the restaurant layout, so
   * onCreate is only forwarded for takeaway.
   */
  override fun initVariables(savedInstanceState: Bundle?) {
    translucent()
    refreshUI()
    FastStatusBarHelper.setStatusBarLightMode(this)

    orderId = intent.getStringExtra(KEY_ORDER_ID)
    shopId = intent.getStringExtra(KEY_SHOPID)

    platform = intent.getIntExtra(KEY_PLATFORM, 0)

    orderId?.let {
      model.queryOrderDetail(it)
    }
    mapView?.onCreate(savedInstanceState)
  }

  private fun refreshUI() {
    initView()
    initListener()

    // Every emission of the address list opens a new address picker dialog.
    model.addressList.observe(this) {
      AddressListDialog.create(supportFragmentManager, it)
          .show(supportFragmentManager, AddressListDialog::class.java.name)
    }
    // Any message from the model, for example after cancelOrder, reloads the order so the state
    // and buttons match the server, and then shows the text.
    model.message.observe(this) {
      model.queryOrderDetail(orderId.toString())
      Toaster.s(it)
    }
    model.orderDetail.observe(this) {
      // A detail with a null or empty id closes the screen instead of rendering.
      if (it.orderId == null || TextUtils.isEmpty(it.orderId)) {
        finish()
        Toaster.s("订单id错误，找不到相关订单")
      } else {
        setData(it)
      }
    }
    // A null location hides the map. A non-null one places or moves the markers in initAMap.
    model.riderLocation.observe(this) {
      if (it != null) {
        initAMap(it)
      } else {
        mapView?.visibility=View.GONE
      }
    }
  }

  private fun initListener() {
    // The toolbar is hidden when the app bar is fully expanded (offset 0) and shown once it is
    // fully collapsed. In between, it keeps its last visibility.
    appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
      if (verticalOffset == 0) {
        toolbar.visibility = View.GONE
      } else if (Math.abs(verticalOffset) >= appbarLayout.totalScrollRange) {
        toolbar.visibility = View.VISIBLE
      }
    })
    ivBack.setOnClickListener { finish() }
    tvTitle.setOnClickListener {
      finish()
    }

    btnBill?.setOnClickListener {
      model.orderDetail.value?.let {
        if (!TextUtils.isEmpty(orderId)) {
          // The amount is read back from the displayed total with the currency sign stripped, so
          // "￥12.50" becomes "12.50". It therefore depends on setData having written
          // tvTotalAmount. The remaining pay time passed is 0.
          val amount=tvTotalAmount?.text.toString().trim().replace("￥","")
          OrderPaymentActivity.open(this@OrderDetailActivity, orderId.toString(), amount, 0L, platform, shopId.toString())
        }
      }
    }

    btnAddVegetables?.setOnClickListener {
      val detail=model.orderDetail.value
      detail?.let { t->
        if (!TextUtils.isEmpty(shopId)) {
          // Adding dishes needs a shop id, and passes the table number and bid of the loaded
          // detail.
          PlaceOrderActivity.push(shopId.toString(),t.boardNum.toString(), t.bid)
        }
      }
    }
    tvExpand.setOnClickListener {
      // The selected flag holds the expanded state, and the label is switched to match it.
      tvExpand.isSelected = !tvExpand.isSelected
      val isShowMore = tvExpand.isSelected
      tvExpand.text = if (isShowMore) "收起" else "查看更多商品"
    }

    btnPhone?.setOnClickListener {
      val phone = model.orderDetail.value?.shopInfo?.phone
      if (TextUtils.isEmpty(phone).not()) openPhone(phone.toString())
    }
    tvModifyAddress?.setOnClickListener {
      model.queryAddressList()
    }
    btnRider?.setOnClickListener {
      val phone = model.orderDetail.value?.waimai?.riderMobile
      if (TextUtils.isEmpty(phone).not()) openPhone(phone.toString())
    }
    tvCopy.setOnClickListener {
      clearClip()
      copyTextToClipboard(orderId.toString())
      Toaster.s("复制成功")
    }
    btnCancel?.setOnClickListener {
      // The action follows the label setData wrote. "取消订单" opens the cancel dialog, "联系商家" dials
      // the shop, and any other label, such as the evaluation one, opens EvaluationActivity.
      val but = (it as Button).text.toString().trim()
      if (but == "取消订单") {
        val dialog = OrderCancelDialog.create(supportFragmentManager)
        // create hands back a dialog already added under this tag; adding it again would throw.
        if (!dialog.isAdded) dialog.show(supportFragmentManager, OrderCancelDialog::class.java.name)
        // The submit callback is attached after show and passes the remark the user entered to
        // cancelOrder for this order.
        dialog.onSubmitClick = { remark ->
          model.cancelOrder(orderId.toString(), remark)
        }
      } else if (but == "联系商家") {
        val phone = model.orderDetail.value?.shopInfo?.phone
        if (TextUtils.isEmpty(phone).not()) {
          openPhone(phone.toString())
        }
      } else {
        if (TextUtils.isEmpty(orderId).not())
          EvaluationActivity.open(this, orderId.toString())
      }
    }


    btnPay?.setOnClickListener {
      val phone = (it as Button).text.toString().trim()
      // This local model shadows the view-model property for the rest of the listener, so model
      // here is the loaded OrderDetailInfo.
      val model = model.orderDetail.value
      if (phone == "去支付") {
        model?.let {
          if (!TextUtils.isEmpty(orderId)) {
            // remainingPaytime is a deadline in epoch seconds, so ×1000 makes it comparable with
            // currentTimeMillis. A deadline 900 s ahead gives 900000 ms, and a null deadline gives
            // 0.
            val time = model.remainingPaytime?.let { t -> t * 1000 - System.currentTimeMillis() } ?: 0L
            // platform is read with !!, so an unpaid order must carry a platform for this tap to
            // work.
            OrderPaymentActivity.open(this@OrderDetailActivity, orderId.toString(), model.payAmount.toString(), time, model.platform!!, shopId.toString())
          }
        }
      } else {
        // A takeaway order ("1") reorders with type 3, and anything else reorders with type 1.
        val type = if (model?.isWaimai == "1") 3 else 1
        PlaceOrderActivity.push(type,shopId.toString())
      }
    }

    ivGoto?.setOnClickListener {
      val detail = model.orderDetail.value
      // The status history dialog opens only when the loaded detail has a non-empty orderFlow.
      if (detail != null && detail.orderFlow != null && !detail.orderFlow.isEmpty()){
        OrderStatusDialog.create(supportFragmentManager, model.orderDetail.value!!.orderFlow!!)
          .show(supportFragmentManager, OrderStatusDialog::class.java.name)
      }
    }

  }

  /**
   * The lateinit views exist in both layouts. The branch on orderType looks up the views that only
   * one layout has, which is why orderType must already be set by resId.
   */
  private fun initView() {
    ivBack = findViewById(R.id.ivBack)
    tvCopy = findViewById(R.id.tvCopy)
    toolbar = findViewById(R.id.toolbar)
    tvTitle = findViewById(R.id.tvTitle)

    tvRemark = findViewById(R.id.tvRemark)
    remarkFl = findViewById(R.id.itemRemark)

    tvOrderId = findViewById(R.id.tvOrderId)
    tvExpand = findViewById(R.id.tvExpand)
    tvCoupon = findViewById(R.id.tvCoupon)
    itemDeduct = findViewById(R.id.itemDeduct)
    tvDeductName = findViewById(R.id.tvDeductName)
    tvRebateName = findViewById(R.id.tvRebateName)
    tvDeduct = findViewById(R.id.tvDeduct)
    tvRebate = findViewById(R.id.tvRebate)
    viewLine = findViewById(R.id.viewLine4)
    itemRebate = findViewById(R.id.itemRebate)

    itemDiscount = findViewById(R.id.itemDiscount)
    tvDiscountName = findViewById(R.id.tvDiscountName)

    tvShopName = findViewById(R.id.tvShopName)
    itemCoupon = findViewById(R.id.itemCoupon)
    tvOrderTime = findViewById(R.id.tvOrderTime)
    tvPayAmonut = findViewById(R.id.tvPayAmount)
    tvOrderState = findViewById(R.id.tvOrderState)
    appbarLayout = findViewById(R.id.appbarLayout)
    recyclerView = findViewById(R.id.recyclerView)
    tvSerialNumber = findViewById(R.id.tvSerialNumber)
    tvDiscount = findViewById(R.id.tvDiscount)
    if (orderType == TYPE_TAKEAWAY) {
      tvTip = findViewById(R.id.tvTip)
      ivGoto=findViewById(R.id.ivGoto)

      btnPay = findViewById(R.id.btnPay)
      tvUser = findViewById(R.id.tvUser)
      tvAmount = findViewById(R.id.tvAmount)

      btnPhone = findViewById(R.id.btnPhone)
      mapView = findViewById(R.id.mapview)

      tvRider = findViewById(R.id.tvRider)
      flRider = findViewById(R.id.flRider)
      btnRider = findViewById(R.id.btnRider)
      tvPaytype = findViewById(R.id.tvPaytype)
      tvService = findViewById(R.id.tvService)
      tvAddress = findViewById(R.id.tvAddress)
      btnCancel = findViewById(R.id.btnCancel)
      tvPhoneRider = findViewById(R.id.tvPhoneRider)

      tvDeliveryFee = findViewById(R.id.tvDeliveryFee)
      itemDeliveryFee = findViewById(R.id.itemDeliveryFee)
      tvPackingFee = findViewById(R.id.tvPackingFee)
      tvDeliveryTime = findViewById(R.id.tvDeliveryTime)

      tvModifyAddress = findViewById(R.id.tvModifyAddress)
    } else{
      btnBill = findViewById(R.id.btnBill)
      clAmount=findViewById(R.id.clAmount)
      tvMoLing=findViewById(R.id.tvMoLing)
      flTableNumber = findViewById(R.id.flTableNumber)
      flLocationFee=findViewById(R.id.flLocationFee)
      itemMoLing=findViewById(R.id.itemMoLing)
      clOrderInfo = findViewById(R.id.clOrderInfo)
      tvTableNumber = findViewById(R.id.tvTableNumber)
      tvLocationFee = findViewById(R.id.tvLocationFee)
      tvTotalAmount = findViewById(R.id.tvTotalAmount)
      tvOriginAmount = findViewById(R.id.tvOriginAmount)
      btnAddVegetables = findViewById(R.id.btnAddVegetables)
    }
    // The adapter is bound to the model's goodsList, so the rows follow that list and not the
    // views filled in setData.
    recyclerView.adapter = GoodsItemAdapter(model.goodsList)
    recyclerView.layoutManager = LinearLayoutManager(this)
    // The layout is drawn under the translucent status bar, so the back icon and the toolbar are
    // pushed down by its height.
    ivBack.setPadding(0, FastStatusBarHelper.getStatusBarHeight(this), 0, 0)
    toolbar.setPadding(0, FastStatusBarHelper.getStatusBarHeight(this), 0, 0)
  }

  // Counts down the remaining payment time and reloads the order when it runs out.
  private fun setData(time: Long) {
    // Cancelling first keeps a reload from leaving two timers writing the same view.
    countDownTimer?.cancel()
    // Ticks once per second, counting down from the given milliseconds.
    countDownTimer = object : CountDownTimer(time, 1000) {

      override fun onFinish() {
        model.queryOrderDetail(orderId.toString())
      }

      override fun onTick(millisUntilFinished: Long) {
        // Minutes and seconds are zero-padded to two digits, so 605000 ms gives 10 and 5, shown as
        // "10:05", and 65000 ms gives "01:05". Minutes above 99 are printed in full.
        val minute = millisUntilFinished / (60 * 1000)
        val second = (millisUntilFinished % (60 * 1000)) / 1000
        val data = if (minute >= 10) {
          if (second >= 10) "$minute:$second" else "$minute:0$second"
        } else {
          if (second >= 10) "0$minute:$second" else "0$minute:0$second"
        }
        // tvDeliveryTime is shared with the arrival estimate set in setData, so while the timer
        // runs its text is replaced on every tick.
        tvDeliveryTime?.text = "剩余支付时间 " + data
      }
    }.start()
  }

  internal fun openPhone(phone: String) { //打电话
    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
    startActivity(intent)
  }

  /**
   * Renders a detail in a fixed order: the payment state first, then the takeaway or restaurant
   * branch, then the parts both layouts share. Later steps overwrite what earlier ones set, so the
   * takeaway status table decides btnPay and btnCancel, and orderStatus decides clAmount and
   * btnBill for restaurant orders.
   */
  private fun setData(it: OrderDetailInfo) {
    if (it.payStatus == "0") {
      clAmount?.visibility=View.VISIBLE
      btnBill?.visibility=View.VISIBLE
      if (it.isWaimai == "1") {
        btnCancel?.visibility=View.VISIBLE
        btnCancel?.text="取消订单"
      } else {
        btnCancel?.visibility=View.GONE
      }
      tvOrderState.text = "订单未支付"
      btnPay?.visibility=View.VISIBLE
      btnPay?.text="去支付"
      // The countdown starts only when the deadline is still ahead and the order is takeaway or
      // has orderType "0".
      if (it.remainingPaytime != null && it.remainingPaytime * 1000 > System.currentTimeMillis() && (it.isWaimai == "1" || it.orderType=="0")) {
        val time = it.remainingPaytime * 1000 - System.currentTimeMillis()
        setData(time)
      }
    } else {
      btnPay?.visibility=View.GONE
    }
    if (it.isWaimai == "1") {//外卖
      tvPaytype?.text = it.parsePayType

      // The rider row and the rider phone are shown only once a rider name is present.
      if (it.waimai.riderName != null && it.waimai.riderName.length > 0) {
        flRider?.visibility=View.VISIBLE
        tvPhoneRider?.visibility=View.VISIBLE
        tvRider?.text = it.waimai.riderName
      } else {
        flRider?.visibility=View.GONE
        tvPhoneRider?.visibility=View.GONE
      }

      tvAddress?.text = it.waimai.address
      tvService?.text = it.waimai.riderTypeMsg
      tvUser?.text = "${it.waimai.userName}  ${it.waimai.userMobile}"

      // Statuses not listed here keep the buttons as the payment step set them. Status 1 writes
      // the evaluation label but keeps btnCancel hidden.
      when (it.waimai.status) {
        -1 -> {
          btnCancel?.visibility=View.VISIBLE
          btnPay?.visibility=View.VISIBLE
          btnCancel?.text="取消订单"
          btnPay?.text="去支付"
        }
        2, 3, 4, 8, 9 -> {
          btnPay?.visibility=View.GONE
          btnCancel?.visibility=View.VISIBLE
          btnCancel?.text="取消订单"

        }
        14 -> {
          btnCancel?.visibility=View.VISIBLE
          btnPay?.visibility=View.VISIBLE
          btnCancel?.text="联系商家"
          btnPay?.text="再来一单"
        }
        0, 5, 6, 7, 10, 11, 12, 13 -> {
          btnCancel?.visibility=View.GONE
          btnPay?.visibility=View.VISIBLE
          btnPay?.text="再来一单"

        }
        1 -> {
          btnCancel?.visibility=View.GONE
          btnPay?.visibility=View.VISIBLE
          btnCancel?.text="评价"
          btnPay?.text="再来一单"
        }
      }

      // An estimated arrival is shown only while the shop or rider is handling the order (3, 4, 8
      // or 9). Otherwise the text is cleared, unless a running timer writes over it.
      tvDeliveryTime?.text = if (it.waimai.status == 3 || it.waimai.status == 4 || it.waimai.status == 8 || it.waimai.status == 9) "预计到达时间" + it.waimai.preShippingtime else ""

      // Status 12 and any unlisted value leave the state text empty.
      tvOrderState.text = when (it.waimai.status) {
        -1 -> "订单未支付"
        0 -> " 订单已取消 "
        1 -> "订单已完成"
        2 -> " 订单已支付"
        3 -> "商家已接单"
        4, 8 -> "骑手配送中"
        5 -> "订单已关闭"
        6 -> " 订单已取消 "
        7 -> " 订单已取消 "
        9 -> "骑手已到店"
        10 -> "订单取消中"
        11 -> " 订单已取消 "
        13 -> "订单已完成"
        14 -> "申请取消已拒绝"
        else -> ""
      }
      tvTip?.text = "感谢您对示例商城的信任，期待再次光临"

      // For statuses 4, 8 and 9 the rider location is requested, and the result comes back through
      // the riderLocation observer into initAMap.
      if (it.waimai.status == 4 || it.waimai.status == 8 || it.waimai.status == 9) {
        model.queryRiderLocation(orderId.toString())
        mapView?.visibility=View.VISIBLE
      } else {
        mapView?.visibility=View.GONE
      }

      tvDeliveryFee?.text = SpanUtils(this).append("￥")
        .setFontSize(12, true)
        .append(formatPrice(it.waimai.deliveryCost))
        .setFontSize(15, true)
        .create()

      tvPackingFee?.text = SpanUtils(this).append("¥")
        .setFontSize(12, true)
        .append(formatPrice(it.waimai.packingCharges))
        .setFontSize(15, true)
        .create()
    } else {
      // Restaurant orders take their state text from orderStatus, and any unlisted value gives
      // empty text.
      tvOrderState.text = when (it.orderStatus) {
        5 -> "加菜"
        2 -> "已完成"
        8 -> "退款中"
        7 -> "退货退款成功"
        6 -> "已结账"
        1 -> "进行中"
        3 -> "菜未上齐"
        4 -> "菜已上齐"
        else -> ""
      }
      // The bill area is shown only for orders in progress (1, 3, 4), whatever the payment step
      // set earlier.
      if (it.orderStatus in listOf(1, 3, 4)){
        clAmount?.visibility=View.VISIBLE
        btnBill?.visibility=View.VISIBLE
      } else {
        clAmount?.visibility=View.GONE
        btnBill?.visibility=View.GONE
      }
      // Adding dishes is offered only on an unpaid order of type "1".
      btnAddVegetables?.visibility = if (it.orderType == "1" && it.payStatus == "0") View.VISIBLE else View.GONE
      clOrderInfo?.visibility = if (it.payStatus == "0") View.GONE else View.VISIBLE
      tvOriginAmount?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
      tvOriginAmount?.text = "￥${formatPrice(it.originalAmount)}"
      // A null, zero or negative cover charge counts as 0.0 and hides the row.
      val locationPrice = if (it.coverChargeTPrice != null && it.coverChargeTPrice > 0) it.coverChargeTPrice else 0.0
      if (locationPrice > 0) {//产生堂食服务费
        flLocationFee?.visibility=View.VISIBLE
        tvLocationFee?.text = SpanUtils(this).append("￥").setFontSize(12, true)
          .append(formatPrice(locationPrice.toString())).create()
      } else {
        flLocationFee?.visibility=View.GONE
      }
    }

    // The expand toggle appears only for more than three goods, and orderGoods must not be null.
    tvExpand.visibility = if (it.orderGoods!!.size > 3) View.VISIBLE else View.GONE
    itemCoupon.visibility = if (it.couponAmount > 0) View.VISIBLE else View.GONE

    // An empty note hides the remark row. "无" is still written to the hidden text view.
    if (it.noteSpecial.length > 0) {
      remarkFl.visibility=View.VISIBLE
      tvRemark.text = it.noteSpecial
    } else {
      remarkFl.visibility=View.GONE
      tvRemark.text = "无"
    }

    tvOrderId.text = it.orderId
    tvTitle.text = it.parseOrderStatus
    tvShopName.text = it.shopInfo.shopName
    tvSerialNumber.text = "#${it.serialNum}"

    //桌号
    if (!it.boardNum.isNullOrEmpty()){
      flTableNumber?.visibility=View.VISIBLE
      tvTableNumber?.text=it.boardNum.toString()
    }else{
      flTableNumber?.visibility=View.GONE
    }
    //抹零金额大于0显示
    if (TextUtils.isEmpty(it.ignoreSmall) || it.ignoreSmall!!.toDouble() <= 0 || orderType != TYPE_RESTAURANT) {
      itemMoLing?.visibility=View.GONE
    } else {
      itemMoLing?.visibility=View.VISIBLE
      tvMoLing?.text = SpanUtils(this).append("￥").setFontSize(12, true)
        .append(formatPrice(it.ignoreSmall)).setFontSize(15, true).create()
    }

    if (it.discount.length > 0) {
      // discountType 1 fills the rebate row, and 2 and 3 fill the discount row, each with its own
      // icon and label. Any other type hides every discount row and the divider.
      when(it.discountType){
        1 -> {//商品折扣
          val drawable = resources.getDrawable(R.mipmap.icon_discount)
          drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
          tvRebateName.setCompoundDrawables(drawable,null,null,null)
          itemRebate.visibility = View.VISIBLE
          viewLine.visibility = View.VISIBLE
          tvRebateName.text = "商品折扣"
          tvRebate.text = SpanUtils(this).append("-￥")
            .setFontSize(12, true)
            .append(formatPrice(it.discount))
            .setFontSize(15, true)
            .create()
        }
        2 -> {//满减优惠
          val drawable = resources.getDrawable(R.mipmap.icon_less)
          drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
          tvDiscountName.setCompoundDrawables(drawable,null,null,null)
          itemDiscount.visibility = View.VISIBLE
          viewLine.visibility = View.VISIBLE
          tvDiscountName.text = "满减优惠"
          tvDiscount?.text = SpanUtils(this).append("-￥")
            .setFontSize(12, true)
            .append(formatPrice(it.discount))
            .setFontSize(15, true)
            .create()
        }
        3 -> {//会员优惠
          val drawable = resources.getDrawable(R.mipmap.icon_coupon_vip_red)
          drawable.setBounds(0,0,drawable.minimumWidth,drawable.minimumHeight)
          tvDiscountName.setCompoundDrawables(drawable,null,null,null)
          itemDiscount.visibility = View.VISIBLE
          viewLine.visibility = View.VISIBLE
          tvDiscountName.text = "会员优惠"
          tvDiscount?.text = SpanUtils(this).append("-￥")
            .setFontSize(12, true)
            .append(formatPrice(it.discount))
            .setFontSize(15, true)
            .create()
        }
        else -> {
          //默认
          viewLine.visibility = View.GONE
          itemRebate.visibility = View.GONE
          itemDeduct.visibility = View.GONE
          itemDiscount.visibility = View.GONE
        }
      }
    } else {
      viewLine.visibility = View.GONE
      itemRebate.visibility = View.GONE
      itemDeduct.visibility = View.GONE
      itemDiscount.visibility = View.GONE
    }

    // With payType 12, payAmount is shown as a deduction and payment as the amount paid. Otherwise
    // payAmount is the amount paid and the deduction row is hidden. This runs after the discount
    // block, so it decides itemDeduct last.
    if (it.payType.toString() == "12" && !TextUtils.isEmpty(it.payAmount)) {
      itemDeduct.visibility = View.VISIBLE
      tvDeduct.text = SpanUtils(this).append("-￥")
        .setFontSize(12, true)
        .append(formatPrice(it.payAmount))
        .setFontSize(15, true)
        .create()
      tvPayAmonut.text = SpanUtils(this).append("￥")
        .setFontSize(12, true)
        .append(formatPrice(it.payment.toString()))
        .setFontSize(15, true)
        .create()
      tvTotalAmount?.text= SpanUtils(this).append("￥")
        .setFontSize(12, true)
        .append(formatPrice(it.payment.toString()))
        .setFontSize(15, true)
        .create()
    } else {
      itemDeduct.visibility = View.GONE
      tvPayAmonut.text = SpanUtils(this).append("￥")
        .setFontSize(12, true)
        .append(formatPrice(it.payAmount.toString()))
        .setFontSize(15, true)
        .create()
      tvTotalAmount?.text= SpanUtils(this).append("￥")
        .setFontSize(12, true)
        .append(formatPrice(it.payAmount.toString()))
        .setFontSize(15, true)
        .create()
    }

    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    // createtime is in epoch seconds, so ×1000 gives the milliseconds SimpleDateFormat expects.
    // The pattern uses the device's default time zone.
    tvOrderTime.text = simpleDateFormat.format(it.createtime.toLong() * 1000)

    tvCoupon.text = SpanUtils(this).append("-￥")
      .setFontSize(12, true)
      .append(formatPrice(it.couponAmount.toString()))
      .setFontSize(15, true)
      .create()
    tvAmount?.text = SpanUtils(this).append("¥")
      .setFontSize(12, true)
      .append(formatPrice(it.goodsAllPrice))
      .setFontSize(15, true)
      .create()
  }

  /**
   * Called on each rider location update. It sets up the map's location display and zoom, then
   * draws the rider marker from lat/lng with the distance text and the user marker from wlat/wlng
   * with the current user's avatar.
   */
  private fun initAMap(riderLocation: RiderLocation) {
    // The AMap instance is fetched once and reused. Markers are replaced on every call.
    if (aMap == null) {
      aMap = mapView?.map
    }
    val myLocationStyle = MyLocationStyle()
    myLocationStyle.myLocationType(4)
    // The location display refreshes every 2000 ms.
    myLocationStyle.interval(2000);
    myLocationStyle.showMyLocation(true);
    aMap?.setMyLocationStyle(myLocationStyle)
    aMap?.setMyLocationEnabled(true)//是否启用定位蓝点功能
    aMap?.uiSettings?.isZoomControlsEnabled = false//设置是否显示放大缩小按钮
    aMap?.moveCamera(CameraUpdateFactory.zoomTo(15f))

    val latitude = riderLocation.lat.toDouble()
    val longitude = riderLocation.lng.toDouble()
    val riderLatLng = LatLng(latitude, longitude)
    val mapview = LayoutInflater.from(this).inflate(R.layout.order_orderdetail_mapview_infowindow, null)
    val distanceTv = mapview.findViewById<TextView>(R.id.tvDistance)
    distanceTv.text = "距离您${riderLocation.distance}"
    riderMarker?.remove()
    riderMarker = aMap?.addMarker(MarkerOptions()
      .position(riderLatLng)
      .title("")
      .snippet("UserMarker"))
    // Each marker's icon is made from an inflated layout.
    riderMarker?.setIcon(BitmapDescriptorFactory.fromView(mapview))

    val userLatitude = riderLocation.wlat.toDouble()
    val userLongitude = riderLocation.wlng.toDouble()
    val userLatLng = LatLng(userLatitude, userLongitude)
    val mapviewm = LayoutInflater.from(this).inflate(R.layout.order_orderdetail_mapview_user, null)
    val ivAvater = mapviewm.findViewById<ImageView>(R.id.ivAvater)
    userMarker?.remove()
    userMarker = aMap?.addMarker(MarkerOptions()
      .position(userLatLng)
      .title("")
      .snippet("RiderMarker"))
    userMarker?.setIcon(BitmapDescriptorFactory.fromView(mapviewm))

    ImageLoaderManager.getInstance().showImageView(ivAvater, UserRepository.getInstance().user?.avatar.toString())

  }


  override fun resId(): Int {
    // Records the order type before the layout is chosen. TYPE_TAKEAWAY selects the takeaway
    // layout, and every other value, including TYPE_RESTAURANT, selects the restaurant layout.
    orderType=intent.getIntExtra(KEY_ORDER_TYPE, TYPE_TAKEAWAY)
    return when(orderType){
      TYPE_TAKEAWAY -> R.layout.order_activity_orderdetail_takeaway
      else -> R.layout.order_activity_orderdetail_restaurant
    }
  }

  override fun onResume() {
    super.onResume()
    // The MapView needs each lifecycle call forwarded to it. In the restaurant layout it is null
    // and these calls do nothing.
    mapView?.onResume()
  }


  override fun onPause() {
    super.onPause()
    mapView?.onPause()
  }

  override fun onDestroy() {
    super.onDestroy()
    mapView?.onDestroy()
    // Cancelling the timer here keeps onFinish from reloading the order after the screen is gone.
    countDownTimer?.cancel()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Lets the map save its own state with the activity's, and the saved bundle is handed back
    // through mapView.onCreate in initVariables.
    mapView?.onSaveInstanceState(outState)
  }
}
