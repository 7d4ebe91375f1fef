/*
 * Shows one order's detail page over an AMap map, with a draggable content container on top. a()
 * reads the order id, shop id and platform from the arguments, sends the first query to
 * OrderDetailModel and observes its LiveData, and a handler re-queries every ten seconds. A reply
 * redraws the page only after a request that set loading. updateUI then picks the self-pickup or
 * delivery layout and a branch by the first orderFlow status, and bindOrderInfo or showOrderInfo
 * places markers through drawOrderMarkers. Bottom buttons use their label as the key that
 * handleAction dispatches on.
 */
package com.cyvilor.youpinapp.ui.order.orderdetail

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.GoodsItemAdapter
import com.cyvilor.youpinapp.common.dialog.NavigationDialog
import com.cyvilor.youpinapp.common.dialog.OrderFlowDialog
import com.cyvilor.youpinapp.data.dto.LifeCircleReturnBean
import com.cyvilor.youpinapp.data.dto.OrderDetailInfo
import com.cyvilor.youpinapp.data.dto.OrderFlowItem
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.platform.ChatManager
import com.cyvilor.youpinapp.platform.ChatParams
import com.cyvilor.youpinapp.ui.WebviewActivity
import com.cyvilor.youpinapp.ui.home.model.HomeModel
import com.cyvilor.youpinapp.ui.order.EvaluationActivity
import com.cyvilor.youpinapp.ui.order.OrderPaymentActivity
import com.cyvilor.youpinapp.ui.order.evaluation.MyEvaluationActivity
import com.cyvilor.youpinapp.ui.order.refund.RefundActivity
import com.cyvilor.youpinapp.ui.order.refund.RefundDetailActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.util.AppLog
import com.cyvilor.youpinapp.util.DialogHelper
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.util.OrderHelper
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.VisibilityHelper
import com.cyvilor.youpinapp.widget.FlowLayout
import com.cyvilor.youpinapp.widget.OrderMapContainerView
import io.github.evnevan.fast4android.base.util.FastStatusBarHelper
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.fast4android.base.util.c
import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundButton
import io.github.evnevan.fast4android.topbar.FastTopBarLayout
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PomeloPageStateLayout
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs
import kotlin.math.max
import kotlinx.android.synthetic.main.order_fragment_takeaway_order_detail.*

/**
 * 外卖订单
 *
 * Takeaway order detail screen. A map container drags over the content, and its offset decides
 * which set of header buttons is active.
 *
 * Order detail screen for both takeaway and self-pickup orders. The layout is chosen by
 * selfMention and then by the first orderFlow status.
 *
 * This fragment shows a takeaway order on an AMap map view. Which markers and click actions it
 * uses depends on the platform code passed to drawOrderMarkers.
 */
class OrderTakeawayFragment : io.github.evnevan.fast4android.arch.b<ViewDataBinding>() {

    companion object {
        /**
         * Packs the three values under the keys that a() reads back in its arguments block. The
         * order id is required here, while shopId may be null.
         */
        fun newInstance(orderId: String, shopId: String?, platform: Int): OrderTakeawayFragment {
            val fragment = OrderTakeawayFragment()
            val bundle = Bundle()
            bundle.putString("shop_id", shopId)
            bundle.putInt("platform", platform)
            bundle.putString("order_id", orderId)
            fragment.arguments = bundle
            return fragment
        }
    }

    // 订单id
    private var orderId: String? = null

    // 商家id
    internal var shopId: String? = null
    // Platform code from the arguments, 0 when absent. Only the pay action reads it, passing it to
    // OrderPaymentActivity.open. The platform parameter of the longer drawOrderMarkers is a
    // separate value that receives a status code.
    private var platform = 0

    // Fragment-scoped model. orderDetailModel and getOrderDetailModel() return this same instance,
    // so every query, observer and action in the class works on one model.
    internal val orderModel by viewModels<OrderDetailModel>()

    // Second fragment-scoped model. handleAction uses it to report the takeaway reorder through
    // addActionV3 once againOrder calls back.
    private val homeModel by viewModels<HomeModel>()

    /**
     * 加载中
     */
    private var loading = false

    // Distance the map container travels between fully open and its closed height, set after
    // layout as measuredHeight minus mCloseHeight. The drag listener turns the drag offset into an
    // alpha by dividing by it. For example, 1200 px measured and 400 px closed gives 800.
    private var initY = 0

    // Rebuilt in every updateUI from orderDetailModel.goodsAdapter with the argument 2. The
    // tvExpand toggle acts only when it is non-null, so taps before the first order arrives change
    // nothing.
    private var goodsAdapter: GoodsItemAdapter? = null

    private var animator: ValueAnimator? = null

    /**
     * 倒计时
     */
    private var countDownTimer: CountDownTimer? = null

    // Cancel-order dialog, built on the first showCancelOrderDialog call and shown again on later
    // ones. onDestroyView dismisses it so it does not outlive the view.
    private var appCompatActivity: AlertDialog? = null

    // 高德地图
    private var aMap: AMap? = null

    /**
     * 逍遥圈
     */
    internal lateinit var clCircle: ConstraintLayout

    // Holds one avatar ImageView per circle member. The circle observer empties it before each
    // update, so a repeated value does not append a second set of avatars.
    private lateinit var llCircle: LinearLayout

    // Bound to R.id.ivPhoneMerchant in a(). The same view becomes ivShopLogo, so the shop logo
    // that updateUI loads appears here.
    private lateinit var circleIcon: ImageView

    private lateinit var titleView: TextView

    // Bound to R.id.tvJoin in a(). initListener gives it an OrderTakeawayJoinClickListener built
    // with this fragment, and that must run after the binding or the lateinit read throws.
    private lateinit var tvJoin: TextView

    // Bound to R.id.tvPhone in a(). In the self-pickup layout, updateUI writes the shop phone into
    // that same id through its own lookup.
    private lateinit var contentView: TextView

    // Created with the no-argument constructor, so it posts to the looper of the thread that
    // constructs the fragment. The ten-second polling Runnable stays in its queue until
    // onDestroyView removes every callback and message.
    private val handler: Handler = Handler()

    // Bound to R.id.tvContact. updateLifeCircle writes the member count into it, e.g. joinNum 12
    // reads 12人入圈.
    private lateinit var tvTotal: TextView

    // Set to circleIcon in a() rather than found by its own id, so it and circleIcon are one view.
    private lateinit var ivShopLogo: ImageView

    // Set in a() to the tvCircleTips view, so the shop name from updateUI shows in the circle
    // card.
    private lateinit var tvShop: TextView

    private var firstTextView: TextView? = null
    private var secondTextView: TextView? = null

    private var avatarContainer: LinearLayout? = null

    private var annotationEntity:Any?=null

    // Lazy alias for orderModel. Reading it resolves the viewModels delegate, so it needs the
    // fragment attached to its activity.
    private val orderDetailModel by lazy{
        orderModel
    }

    private val mViewModels by lazy {
        listOf(orderDetailModel, homeModel)
    }

    // The model under its getter's name, as the init hook reads it; the JVM name keeps it apart
    // from the property's own getter.
    @JvmName("orderDetailModelValue")
    private fun getOrderDetailModel(): OrderDetailModel = orderDetailModel

    override fun m(): Int {
        return R.layout.order_orderdetail_fragment
    }

    // Wires every click, scroll and drag listener and starts the polling loop. a() calls it last,
    // after tvJoin and the other lateinit views are bound and after the first query is sent.
    @SuppressLint("ClickableViewAccessibility", "RestrictedApi")
    private fun initListener() {
        // Refresh the order detail every 10 seconds
        handler.postDelayed(object : Runnable {
            override fun run() {
                // Setting loading before the query lets the orderDetail observer rebuild the page
                // with the answer. The observer clears loading once it has redrawn.
                loading = true
                orderModel.queryOrderDetail(orderId = orderId.toString())
                // Posting the same Runnable again keeps the loop going every ten seconds. Only
                // handler.removeCallbacksAndMessages(null) in onDestroyView ends it.
                handler.postDelayed(this, 10000)
            }
        }, 10000)

        val pageStateLayout = requireView().findViewById<PomeloPageStateLayout>(R.id.pageStateLayout)
        val setStateOnClickListener = pageStateLayout.a(PageState.NETWORK_ERROR)
        // Retry for the network-error state. Unlike the polling loop, it leaves loading as it is,
        // and the observer redraws only while loading is true.
        setStateOnClickListener?.findViewById<TextView>(R.id.tvRefresh)?.setOnClickListener {
            orderModel.queryOrderDetail(orderId = orderId.toString())
        }

        // The back, finish and two service icons react only when clTop's alpha is above 0.5, which
        // happens once the container is dragged far enough for the bar to show. ivClose works at
        // any alpha.
        requireView().findViewById<ImageView>(R.id.ivReturn).setOnClickListener {
            if (requireView().findViewById<ConstraintLayout>(R.id.clTop).alpha > 0.5f) {
                closeActivity()
            }
        }
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            closeActivity()
        }

        requireView().findViewById<ImageView>(R.id.ivOrderService).setOnClickListener {
            showUtilDialog()
        }

        // ivRefresh fades opposite to clTop, since the drag listener sets its alpha to 1 minus
        // clTop's, so it answers only while clTop is below half opacity. This query also passes
        // requireActivity() and registers the fragment with UserRepository on each tap.
        requireView().findViewById<ImageView>(R.id.ivRefresh).setOnClickListener {
            if (requireView().findViewById<ImageView>(R.id.ivRefresh).alpha > 0.5f) {
                loading = true
                UserRepository.instance.addListener(this@OrderTakeawayFragment)
                orderModel.queryOrderDetail(requireActivity(), orderId = orderId.toString())
            }
        }

        requireView().findViewById<ImageView>(R.id.ivFinish).setOnClickListener {
            if (requireView().findViewById<ConstraintLayout>(R.id.clTop).alpha > 0.5f) {
                closeActivity()
            }
        }

        requireView().findViewById<ImageView>(R.id.ivUserService).setOnClickListener {
            if (requireView().findViewById<ConstraintLayout>(R.id.clTop).alpha > 0.5f) {
                showUtilDialog()
            }
        }

        requireView().findViewById<ImageView>(R.id.ivService).setOnClickListener {
            if (requireView().findViewById<ConstraintLayout>(R.id.clTop).alpha > 0.5f) {
                showUtilDialog()
            }
        }

        // Toolbar alpha follows scroll distance over toolbar height, rounded half-up to two
        // decimals. scrollY 60 with a 120 px toolbar gives 0.50, and scrollY 0 gives 0.
        requireView().findViewById<NestedScrollView>(R.id.scroll_view).setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            val toolbarHeight = requireView().findViewById<FastTopBarLayout>(R.id.toolbar).measuredHeight
            Log.e("scrollY", "scrollY = $scrollY; oldScrollY = $oldScrollY; toolbar = $toolbarHeight")
            requireView().findViewById<FastTopBarLayout>(R.id.toolbar).alpha =
                BigDecimal(scrollY).divide(BigDecimal(toolbarHeight), 2, BigDecimal.ROUND_HALF_UP).toFloat()
        }

        requireView().findViewById<OrderMapContainerView?>(R.id.content)?.apply {
            // translateY is the container's drag offset, and only zero or negative offsets change
            // the header. alpha is |translateY|/initY: with initY 800 and translateY -200, alpha
            // is 0.25. That shows clTop and ivBackground at 0.25 and ivRefresh at 0.75, and the
            // evaluator fraction 0.75 puts llContent a quarter of the way from transparent to
            // #F5F5F5.
            setOnScrollListener { translateY ->
                if (translateY <= 0) {
                    val alpha = abs(translateY) / initY.toFloat()
                    AppLog.debug("translateY = $translateY; initY = $initY; alpha = $alpha")
                    requireView().findViewById<LinearLayout>(R.id.llContent).setBackgroundColor(
                        ArgbEvaluator.getInstance().evaluate(
                            max(0.0f, 1f - Math.abs(translateY) * 1.0f / initY),
                            Color.parseColor("#F5F5F5"), Color.TRANSPARENT
                        ) as Int
                    )

                    requireView().findViewById<ConstraintLayout>(R.id.clTop).alpha = alpha
                    requireView().findViewById<ImageView>(R.id.ivBackground).alpha = alpha
                    requireView().findViewById<ImageView>(R.id.ivRefresh).alpha = 1f - alpha
                }
            }

        }

        tvJoin.setOnClickListener(OrderTakeawayJoinClickListener(this))

        requireView().findViewById<TextView>(R.id.tvExpand).apply {
            setOnClickListener {
                // Acts only once updateUI has created goodsAdapter. The view's selected state
                // records expansion: each tap flips it, switches the label between 收起 and 查看更多商品,
                // and passes the new state to setExpanded.
                goodsAdapter?.let {
                    isSelected = !isSelected
                    text = if (isSelected) {
                        "收起"
                    } else {
                        "查看更多商品"
                    }
                    it.setExpanded(isSelected)
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.ivChat).setOnClickListener {
            // Needs a loaded order, since orderDetail.value is read with !!. A null platform is
            // sent as 0.
            val orderInfo = orderModel.orderDetail.value!!
            ChatManager.instance.startChat(
                requireActivity() as AppCompatActivity,
                ChatParams(
                    uid = orderInfo.uid,
                    shopName = orderInfo.shopInfo.shopName,
                    phone = orderInfo.shopInfo.phone,
                    platform = orderInfo.platform ?: 0
                )
            )
        }
        // A null phone becomes an empty string through orEmpty(), which dialPhone answers with a
        // toast instead of opening the dialer. btnRider below works the same way with the rider's
        // number.
        requireView().findViewById<TextView>(R.id.btnPhone)?.setOnClickListener {
            dialPhone(orderModel.orderDetail.value?.shopInfo?.phone.orEmpty())
        }
        requireView().findViewById<Button>(R.id.btnRider)?.setOnClickListener {
            dialPhone(orderModel.orderDetail.value?.waimai?.riderMobile.orEmpty())
        }
        // Sends the goods_takeout_uv_9 tracking event, then opens PlaceOrderActivity with 3 and
        // the shop id. That is the same first argument the takeaway reorder callback in
        // handleAction uses.
        requireView().findViewById<TextView>(R.id.tvShopName).setOnClickListener {
            EventTracker.instance.track("uv_event", "goods_takeout_uv_9")
            PlaceOrderActivity.start(3, shopId.toString())
        }
        // Both refund-tip views open the same rules page with the same title. updateUI shows or
        // hides them together, based on canRefund and applyReturnInfo.
        requireView().findViewById<TextView>(R.id.tvRefundTips).setOnClickListener {
            WebviewActivity.start(
                requireActivity(), "https://shop.example/view/refund_instruction.php", "退款规则说明"
            )
        }

        requireView().findViewById<TextView>(R.id.tvSelfRefundTips).setOnClickListener {
            WebviewActivity.start(
                requireActivity(), "https://shop.example/view/refund_instruction.php", "退款规则说明"
            )
        }

        // Opens the order-flow dialog only when the header is opaque enough and the order has flow
        // entries. The first test returns below 0.5 and the last needs above 0.5, so an alpha of
        // exactly 0.5 does nothing.
        requireView().findViewById<TextView>(R.id.tvOrderState).setOnClickListener {
            if (requireView().findViewById<ConstraintLayout>(R.id.clTop).alpha < 0.5f) {
                return@setOnClickListener
            }
            val orderInfo = orderModel.orderDetail.value
            if (orderInfo == null || orderInfo.orderFlow.isNullOrEmpty()) {
                return@setOnClickListener
            }
            if (requireView().findViewById<ConstraintLayout>(R.id.clTop).alpha > 0.5f) {
                OrderFlowDialog.newInstance(childFragmentManager, orderModel.orderDetail.value!!.orderFlow)
                    .show(childFragmentManager, OrderFlowDialog::class.java.name)
            }
        }
    }

    private fun closeActivity() {
        requireActivity().finish()
    }

    // Shared by ivOrderService, ivUserService and ivService. The last two pass the clTop alpha
    // check first.
    private fun showUtilDialog() {
        DialogHelper.showDialog(requireContext())
    }

    // Inflates order_dialog_cancelorder and builds the AlertDialog only while appCompatActivity is
    // null, so later calls reuse it with its listeners. Confirm sends cancelOrder for this order
    // id and dismisses; reject only dismisses.
    private fun showCancelOrderDialog(){
        if(appCompatActivity == null){
            val cancelOrderReason = LayoutInflater.from(requireContext())
                .inflate(R.layout.order_dialog_cancelorder,null)
            val btnConfirm = cancelOrderReason.findViewById<TextView>(R.id.tvConfirm)
            val btnReject = cancelOrderReason.findViewById<TextView>(R.id.tvReject)
            btnConfirm.setOnClickListener {
                orderDetailModel.cancelOrder(orderId.toString())
                appCompatActivity?.dismiss()
            }
            btnReject.setOnClickListener {
                appCompatActivity?.dismiss()
            }
            appCompatActivity = AlertDialog.Builder(requireActivity()).also {
                it.setView(cancelOrderReason)
            }.create()
        }
        appCompatActivity?.show()
    }

    // Only RESULT_OK with request code 17 or 256 reloads; 17 is the code handleAction passes to
    // EvaluationActivity.start. loading is set first so the observer redraws the page with the
    // reply.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 256 || requestCode == 17 || requestCode == 256) {
                loading = true
                orderDetailModel.queryOrderDetail(orderId = orderId.toString())
            }
        }
    }

    // Releases everything tied to the view: MapView.onDestroy, the cached cancel dialog, the pay
    // countdown, the animator, and every pending handler message, which stops the polling loop.
    // All of this runs before the base class call.
    override fun onDestroyView() {
        mapview.onDestroy()
        appCompatActivity?.dismiss()
        countDownTimer?.cancel()
        animator?.cancel()
        handler.removeCallbacksAndMessages(null)
        animator?.removeAllUpdateListeners()
        super.onDestroyView()
    }

    // AMap's MapView needs each lifecycle step forwarded by hand: onCreate in a(), onPause and
    // onResume here, onSaveInstanceState below, and onDestroy in onDestroyView.
    override fun onPause() {
        super.onPause()
        mapview.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapview.onResume()
    }

    // Lets the map keep its own state across recreation. a() hands the saved bundle back to
    // MapView.onCreate.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapview.onSaveInstanceState(outState)
    }

    // Loads the marker image into [image], then adds the marker to the map using [view] as its icon.
    private fun loadMarkerIcon(
        image:ImageView,url: String, markerOptions:MarkerOptions,view: View,
        width:Int = io.github.evnevan.base.util.FastDisplayHelper.dp2px(50),
        height:Int = io.github.evnevan.base.util.FastDisplayHelper.dp2px(50)
    ) {
        // The bitmap is center-cropped and sized to width by height: 50 dp each unless the caller
        // passes 32 dp for the smaller markers. The marker is added only once loading ends, so it
        // appears after drawOrderMarkers has returned, rendered from the view as it looks at that
        // moment.
        Glide.with(requireContext())
            .asBitmap()
            .centerCrop()
            .override(width,height)
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                // On failure the default icon goes into the view and the marker is still added. A
                // failed image load therefore still yields a marker, as long as aMap is set.
                override fun onLoadFailed(placeholder: Drawable?) {
                    super.onLoadFailed(placeholder)
                    image.setImageResource(R.mipmap.icon_default)
                    aMap?.let {
                        it.addMarker(markerOptions)?.setIcon(
                            BitmapDescriptorFactory.fromView(
                                view
                            )
                        )
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    bp: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    image.setImageBitmap(bp)
                    aMap?.let {
                        it.addMarker(markerOptions)?.setIcon(
                            BitmapDescriptorFactory.fromView(
                                view
                            )
                        )
                    }
                }
            })
    }

    // Fills the screen from the order detail; a missing shop name or order id closes the page.
    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun updateUI(orderDetailInfo: OrderDetailInfo) {
        // isNullOrEmpty treats an empty shop name or order id the same as null. The toast is
        // shown, then the activity finishes and nothing else is drawn.
        if (orderDetailInfo.shopInfo.shopName.isNullOrEmpty() || orderDetailInfo.orderId.isNullOrEmpty()) {
            io.github.evnevan.base.Toaster.s("订单信息有误")
            requireActivity().finish()
            return
        }

        // tvShop and ivShopLogo are the circle card's tips text and icon (see a()), so the shop
        // name and logo appear there. tvShopName below also gets the name.
        tvShop.text = orderDetailInfo.shopInfo.shopName
        ImageLoaderManager.getInstance().showImageView(ivShopLogo, orderDetailInfo.shopInfo.logoImg, {
            a(true)
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            b(resources.getDrawable(R.mipmap.icon_circle_defalut))
            a(resources.getDrawable(R.mipmap.icon_circle_defalut))
        })
        // A fresh adapter is built on each update, and the expand toggle in initListener works on
        // whichever adapter is current.
        goodsAdapter = GoodsItemAdapter(orderDetailModel.goodsAdapter, 2)

        (requireView().findViewById(R.id.tvShopName) as TextView).text = orderDetailInfo.shopInfo.shopName
        (requireView().findViewById(R.id.recyclerView) as RecyclerView).adapter = goodsAdapter
        (requireView().findViewById(R.id.recyclerView) as RecyclerView).isNestedScrollingEnabled = false
        (requireView().findViewById(R.id.recyclerView) as RecyclerView).layoutManager = object : LinearLayoutManager(requireContext()) {
            // Returning false keeps the list from scrolling on its own inside the
            // NestedScrollView, so the outer page does all the scrolling.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // The cover row shows only for a positive coverPrice. A value of 0 or less hides it, so a
        // row from a previous poll does not linger.
        if (orderDetailInfo.coverPrice > 0) {
            (requireView().findViewById(R.id.itemCover) as FrameLayout).visibility = View.VISIBLE
            (requireView().findViewById(R.id.tvCover) as TextView).text = "￥${PriceFormatter.formatPrice(orderDetailInfo.coverPrice.toString())}"
        } else {
            (requireView().findViewById(R.id.itemCover) as FrameLayout).visibility = View.GONE
        }

        // The expand link shows only when there are more than three goods: four shows it, three
        // hides it. orderGoods is read with !!, so the order must carry a goods list.
        VisibilityHelper.getInstanceLazy().setVisible(requireView().findViewById(R.id.tvExpand), orderDetailInfo.orderGoods!!.size > 3)

        (requireView().findViewById(R.id.tvAmount) as TextView).text = SpanUtils(activity).apply {
            a("¥")
            a(12, true)
            a(PriceFormatter.formatPrice(orderDetailInfo.originTotalPrice))
            a(15, true)
            a(15, true)
        }.b()

        (requireView().findViewById(R.id.tvOrderState) as TextView).text = orderDetailInfo.orderFlow!![0].statusName
        (requireView().findViewById(R.id.tvTitle) as TextView).text = orderDetailInfo.orderFlow!![0].statusName
        (requireView().findViewById(R.id.tvUser) as TextView?)?.text = "${orderDetailInfo.waimai.userName}  ${orderDetailInfo.waimai.userMobile}"

        // The tips show while a refund can still be requested or after one was filed. The same two
        // fields choose between the 申请退款 and 退款详情 buttons below.
        if (orderDetailInfo.canRefund == 1 || orderDetailInfo.applyReturnInfo != null) {
            (requireView().findViewById(R.id.tvRefundTips) as TextView).visibility = View.VISIBLE
            (requireView().findViewById(R.id.tvSelfRefundTips) as TextView).visibility = View.VISIBLE
        } else {
            (requireView().findViewById(R.id.tvRefundTips) as TextView).visibility = View.GONE
            (requireView().findViewById(R.id.tvSelfRefundTips) as TextView).visibility = View.GONE
        }
        // Buttons are appended to llBottom in call order, so their position is fixed here:
        // evaluation first, then refund, then the status branch's buttons, and 客服 last. The
        // observer empties llBottom before each updateUI so polls do not duplicate them.
        if (orderDetailInfo.evaluateView == 1) {
            addActionButton("查看评价", icon = R.mipmap.icon_evaluation)
        } else if (orderDetailInfo.canEvaluate == 1) {
            addActionButton("评价", icon = R.mipmap.icon_evaluation)
        }
        if (orderDetailInfo.canRefund == 1) {
            addActionButton("申请退款", icon = R.mipmap.icon_refund)
        } else if (orderDetailInfo.applyReturnInfo != null) {
            addActionButton("退款详情", icon = R.mipmap.icon_details)
        }

        // An empty or null packing charge hides the row. Otherwise the row shows ¥ and the
        // formatted amount.
        if (!TextUtils.isEmpty(orderDetailInfo.waimai.packingCharges)) {
            (requireView().findViewById(R.id.itemPackingFee) as FrameLayout).visibility = View.VISIBLE
            (requireView().findViewById(R.id.tvPackingFee) as TextView).text = SpanUtils(activity).apply {
                a("¥")
                a(12, true)
                a(PriceFormatter.formatPrice(orderDetailInfo.waimai.packingCharges ?: "0.0"))
                a(15, true)
            }.b()
        } else {
            (requireView().findViewById(R.id.itemPackingFee) as FrameLayout).visibility = View.GONE
        }

        // selfMention "1" selects the self-pickup layout: the delivery fee, summary, takeaway
        // block and rider views are hidden, and the pickup card shows the shop address and phone.
        // Any other value, null included, takes the delivery layout further down.
        if (orderDetailInfo.selfMention == "1") {
            UserRepository.getInstance().bindLifecycle(this)
            (requireView().findViewById(R.id.itemDeliveryFee) as FrameLayout).visibility = View.GONE
            (requireView().findViewById(R.id.clSummary) as FastAlphaConstantLayout).visibility = View.GONE
            (requireView().findViewById(R.id.clTakeaway) as ConstraintLayout).visibility = View.GONE
            (requireView().findViewById(R.id.tvPhoneRider) as TextView).visibility = View.GONE
            (requireView().findViewById(R.id.btnRider) as FastAlphaRoundButton).visibility = View.GONE
            (requireView().findViewById(R.id.flRider) as FrameLayout).visibility = View.GONE
            (requireView().findViewById(R.id.clSelfPick) as ConstraintLayout).visibility = View.VISIBLE
            (requireView().findViewById(R.id.clSelfInfo) as FastAlphaConstantLayout).visibility = View.VISIBLE
            (requireView().findViewById(R.id.tvBusinessAddress) as TextView).text = orderDetailInfo.shopInfo.address
            (requireView().findViewById(R.id.tvPhone) as TextView).text = orderDetailInfo.shopInfo.phone

            // Branches on the first orderFlow entry's status, which the OrderFlowItem.status
            // extension parses from orderStatus, giving 0 for null or non-numeric text. orderFlow
            // must be non-empty. Unlisted statuses add no status buttons and leave the layout as
            // set above.
            when (orderDetailInfo.orderFlow!![0].status) {
                1 -> {
                    // Status 1 goes to bindOrderInfo, which adds the cancel, call and pay buttons
                    // and starts or replaces the pay countdown.
                    bindOrderInfo(orderDetailInfo)
                }
                2 -> {
                    // Cancel is offered only when no refund can be requested and none has been
                    // filed.
                    if (orderDetailInfo.canRefund == 0 && orderDetailInfo.applyReturnInfo == null) {
                        addActionButton("取消订单", icon = R.mipmap.icon_cancel)
                    }
                    addActionButton("致电商家", icon = R.mipmap.icon_contact_merchant)
                    showOrderInfo(orderDetailInfo)
                    // The pickup code is written only when a code exists; otherwise tvTakeTime
                    // keeps whatever showOrderInfo or an earlier poll left.
                    if (!TextUtils.isEmpty(orderDetailInfo.waimai.pickupCode)) {
                        (requireView().findViewById(R.id.tvTakeTime) as TextView).text = SpanUtils(context).apply {
                            a("取餐码：")
                            d()
                            c(Color.parseColor("#333333"))
                            a(16, true)
                            a(orderDetailInfo.waimai.pickupCode)
                            d()
                            c(Color.parseColor("#FF4D42"))
                            a(17, true)
                        }.b()
                    }
                    // Statuses 2 and 5 show the booking time, shop address and business hours. The
                    // hours come from shopTime[0], so shopTime needs at least one entry.
                    VisibilityHelper.getInstanceLazy().apply {
                        setVisible(requireView().findViewById(R.id.tvRefundTip), true)
                        setVisible(requireView().findViewById(R.id.tvShopAddress), true)
                        setVisible(requireView().findViewById(R.id.tvBusinessTime), true)
                    }

                    (requireView().findViewById(R.id.tvRefundTip) as TextView).text = SpanUtils(requireContext()).apply {
                        a("自取时间：${orderDetailInfo.waimai.bookingTime}")
                        d()
                    }.b()

                    (requireView().findViewById(R.id.tvShopAddress) as TextView).text = "商家地址： ${orderDetailInfo.shopInfo.address}"
                    (requireView().findViewById(R.id.tvBusinessTime) as TextView).text = "营业时间： ${orderDetailInfo.shopInfo.shopTime[0]}"
                }
                // Same page as status 2, but without the cancel button.
                5 -> {
                    addActionButton("致电商家", icon = R.mipmap.icon_contact_merchant)
                    showOrderInfo(orderDetailInfo)
                    if (!TextUtils.isEmpty(orderDetailInfo.waimai.pickupCode)) {
                        (requireView().findViewById(R.id.tvTakeTime) as TextView).text = SpanUtils(context).apply {
                            a("取餐码：")
                            d()
                            c(Color.parseColor("#333333"))
                            a(16, true)
                            a(orderDetailInfo.waimai.pickupCode)
                            d()
                            c(Color.parseColor("#FF4D42"))
                            a(17, true)
                        }.b()
                    }
                    VisibilityHelper.getInstanceLazy().apply {
                        setVisible(requireView().findViewById(R.id.tvRefundTip), true)
                        setVisible(requireView().findViewById(R.id.tvShopAddress), true)
                        setVisible(requireView().findViewById(R.id.tvBusinessTime), true)
                    }

                    (requireView().findViewById(R.id.tvRefundTip) as TextView).text = SpanUtils(requireContext()).apply {
                        a("自取时间：${orderDetailInfo.waimai.bookingTime}")
                        d()
                    }.b()

                    (requireView().findViewById(R.id.tvShopAddress) as TextView).text = "商家地址： ${orderDetailInfo.shopInfo.address}"
                    (requireView().findViewById(R.id.tvBusinessTime) as TextView).text = "营业时间： ${orderDetailInfo.shopInfo.shopTime[0]}"
                }
                // Status 11 fixes the header in its shown state: setAnimatingCount on the
                // container, clTop and ivBackground at full alpha, dragging off, ivRefresh hidden.
                // With clTop held at 1, the alpha-gated icons always respond.
                11 -> {
                    addActionButton("再来一单", Color.parseColor("#FF7552"), R.mipmap.icon_again)
                    (requireView().findViewById(R.id.content) as OrderMapContainerView?)?.also {
                        it.setAnimatingCount()
                    }
                    (requireView().findViewById(R.id.clTop) as ConstraintLayout).alpha = 1f
                    (requireView().findViewById(R.id.ivBackground) as ImageView).alpha = 1f
                    (requireView().findViewById(R.id.content) as OrderMapContainerView?)?.setCanScroll(false)
                    (requireView().findViewById(R.id.ivRefresh) as ImageView).visibility = View.GONE
                    (requireView().findViewById(R.id.tvShopAddress) as TextView).visibility = View.GONE
                    (requireView().findViewById(R.id.tvBusinessTime) as TextView).visibility = View.GONE
                    // Requests the shop detail only while shopDetail's a() returns null, so later
                    // polls do not ask again.
                    if (orderDetailModel.shopDetail.a() == null) {
                        orderDetailModel.loadShopDetail(shopId.toString())
                    }
                    (requireView().findViewById(R.id.tvTakeTime) as TextView).visibility = View.VISIBLE

                    // A non-empty refund status name wins. Otherwise status 3 gets the auto-cancel
                    // text and any other status the thank-you text. In this branch the status is
                    // 11, so without a refund status the thank-you text is shown.
                    val statusInfo =
                            orderDetailInfo.applyReturnInfo?.statusName?.takeIf { it.isNotEmpty() }
                                    ?: if (orderDetailInfo.orderFlow!![0].status == 3) {
                                        "商家未接单自动取消"
                                    } else {
                                        "感谢您对示例商城的信任，期待再次光临"
                                    }
                    (requireView().findViewById(R.id.tvTakeTime) as TextView).text = SpanUtils(requireContext()).apply {
                        a(statusInfo)
                        d()
                    }.b()
                }
                // Statuses 3, 4, 13 and 15 get the same fixed header as 11, the 再来一单 button, and
                // the refusal reason when one exists.
                3, 4, 13, 15 -> {
                    (requireView().findViewById(R.id.content) as OrderMapContainerView?)?.also {
                        it.setAnimatingCount()
                    }
                    (requireView().findViewById(R.id.clTop) as ConstraintLayout).alpha = 1f
                    (requireView().findViewById(R.id.ivBackground) as ImageView).alpha = 1f
                    (requireView().findViewById(R.id.content) as OrderMapContainerView?)?.setCanScroll(false)
                    addActionButton("再来一单", Color.parseColor("#FF7552"), R.mipmap.icon_again)
                    (requireView().findViewById(R.id.ivRefresh) as ImageView).visibility = View.GONE
                    (requireView().findViewById(R.id.tvShopAddress) as TextView).visibility = View.GONE
                    (requireView().findViewById(R.id.tvBusinessTime) as TextView).visibility = View.GONE
                    // The reason row is made visible only when a refusal reason exists, and it is
                    // not hidden here otherwise.
                    if (!TextUtils.isEmpty(orderDetailInfo.waimai.refuseReason)) {
                        (requireView().findViewById(R.id.tvReason) as TextView).visibility = View.VISIBLE
                        (requireView().findViewById(R.id.tvReason) as TextView).text = orderDetailInfo.waimai.refuseReason.toString()
                    }
                    (requireView().findViewById(R.id.tvTakeTime) as TextView).visibility = View.VISIBLE

                    // Status 3 without a refund status name shows the auto-cancel text; 4, 13 and
                    // 15 show the thank-you text.
                    val statusInfo =
                            orderDetailInfo.applyReturnInfo?.statusName?.takeIf { it.isNotEmpty() }
                                    ?: if (orderDetailInfo.orderFlow!![0].status == 3) {
                                        "商家未接单自动取消"
                                    } else {
                                        "感谢您对示例商城的信任，期待再次光临"
                                    }
                    (requireView().findViewById(R.id.tvTakeTime) as TextView).text = SpanUtils(requireContext()).apply {
                        a(statusInfo)
                        d()
                    }.b()
                }
                else -> {

                }
            }
        } else {
            (requireView().findViewById(R.id.clSelfPick) as ConstraintLayout).visibility = View.GONE
            (requireView().findViewById(R.id.itemDeliveryFee) as FrameLayout).visibility = View.VISIBLE
            (requireView().findViewById(R.id.clTakeaway) as ConstraintLayout).visibility = View.VISIBLE
            (requireView().findViewById(R.id.clSummary) as FastAlphaConstantLayout).visibility = View.VISIBLE
            (requireView().findViewById(R.id.tvAddress) as TextView?)?.text = orderDetailInfo.waimai.address
            (requireView().findViewById(R.id.tvDeliveryFee) as TextView).text = SpanUtils(activity).apply {
                a("¥")
                a(12, true)
                a(PriceFormatter.formatPrice(orderDetailInfo.waimai.deliveryCost ?: "0.0"))
                a(15, true)
            }.b()
            // The rider label, call button and frame show only when there is a rider name. Without
            // one, all three are hidden.
            if (!orderDetailInfo.waimai.riderName.isNullOrEmpty()) {
                VisibilityHelper.getInstanceLazy().apply {
                    show(requireView().findViewById(R.id.tvPhoneRider))
                    show(requireView().findViewById(R.id.btnRider))
                    show(requireView().findViewById(R.id.flRider))
                }
                (requireView().findViewById(R.id.tvRider) as TextView?)?.text = orderDetailInfo.waimai.riderName
            } else {
                VisibilityHelper.getInstanceLazy().apply {
                    hide(requireView().findViewById(R.id.tvPhoneRider))
                    hide(requireView().findViewById(R.id.btnRider))
                    hide(requireView().findViewById(R.id.flRider))
                }
            }

            // Same status switch for delivery orders, with more cases; statuses 6, 7, 9 and 10 are
            // handled only on this side.
            when (orderDetailInfo.orderFlow!![0].status) {
                1 -> {
                    bindOrderInfo(orderDetailInfo)
                }
                // Status 2 keeps the header transparent and the map visible. It hides the
                // delivery-type label and shows the expected arrival from preShippingtime.
                2 -> {
                    if (orderDetailInfo.canRefund == 0 && orderDetailInfo.applyReturnInfo == null) {
                        addActionButton("取消订单", icon = R.mipmap.icon_cancel)
                    }
                    addActionButton("致电商家", icon = R.mipmap.icon_contact_merchant)
                    (requireView().findViewById(R.id.clTop) as ConstraintLayout).alpha = 0f
                    (requireView().findViewById(R.id.ivBackground) as ImageView).alpha = 0f
                    (requireView().findViewById(R.id.tvDelivery) as TextView).visibility = View.GONE
                    (requireView().findViewById(R.id.tvServiceTime) as TextView).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.mapview) as MapView).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.tvOrderState) as TextView).text = orderDetailInfo.orderFlow!![0].statusName ?: ""
                    showOrderInfo(orderDetailInfo)
                    // With preShippingtime 12:30 the text reads 预计12:30送达, with the time in a
                    // different color.
                    if (!TextUtils.isEmpty(orderDetailInfo.waimai.preShippingtime)) {
                        (requireView().findViewById(R.id.tvServiceTime) as TextView).text = SpanUtils(requireContext()).apply {
                            a("预计")
                            d()
                            c(Color.parseColor("#333333"))
                            a(orderDetailInfo.waimai.preShippingtime)
                            d()
                            c(Color.parseColor("#FF6B44"))
                            a("送达")
                            d()
                            c(Color.parseColor("#333333"))
                        }.b()
                    }
                    // The refund status name goes into tvReason when present. Otherwise tvReason
                    // is hidden, so an older reason from a previous poll disappears.
                    if (!TextUtils.isEmpty(orderDetailInfo.applyReturnInfo?.statusName)) {
                        (requireView().findViewById(R.id.tvReason) as TextView).visibility = View.VISIBLE
                        (requireView().findViewById(R.id.tvReason) as TextView).text = SpanUtils(requireContext()).apply {
                            a(orderDetailInfo.applyReturnInfo?.statusName!!)
                            d()
                        }.b()
                    } else {
                        (requireView().findViewById(R.id.tvReason) as TextView).visibility = View.GONE
                    }
                }
                // Closed delivery statuses: the header is fixed opaque, dragging and refresh are
                // off, and the map is hidden. tvServiceTime shows the refund status, auto-cancel
                // or thank-you text, and the refusal reason here gets the 退款理由： prefix.
                3, 4, 13, 15 -> {
                    (requireView().findViewById(R.id.content) as OrderMapContainerView?)?.also {
                        it.setAnimatingCount()
                    }
                    (requireView().findViewById(R.id.clTop) as ConstraintLayout).alpha = 1f
                    (requireView().findViewById(R.id.ivBackground) as ImageView).alpha = 1f
                    (requireView().findViewById(R.id.content) as OrderMapContainerView?)?.setCanScroll(false)
                    addActionButton("再来一单", Color.parseColor("#FF7552"), R.mipmap.icon_again)
                    (requireView().findViewById(R.id.ivBackground) as ImageView).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.tvServiceTime) as TextView).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.tvDelivery) as TextView).visibility = View.GONE
                    (requireView().findViewById(R.id.ivRefresh) as ImageView).visibility = View.GONE
                    (requireView().findViewById(R.id.mapview) as MapView).visibility = View.GONE
                    (requireView().findViewById(R.id.tvOrderState) as TextView).text = orderDetailInfo.orderFlow!![0].statusName ?: ""
                    if (!TextUtils.isEmpty(orderDetailInfo.waimai.refuseReason)) {
                        (requireView().findViewById(R.id.tvReason) as TextView).visibility = View.VISIBLE
                        (requireView().findViewById(R.id.tvReason) as TextView).text = "退款理由：${orderDetailInfo.waimai.refuseReason}"
                    }

                    val statusInfo =
                            orderDetailInfo.applyReturnInfo?.statusName?.takeIf { it.isNotEmpty() }
                                    ?: if (orderDetailInfo.orderFlow!![0].status == 3) {
                                        "商家未接单自动取消"
                                    } else {
                                        "感谢您对示例商城的信任，期待再次光临"
                                    }
                    (requireView().findViewById(R.id.tvServiceTime) as TextView).text = SpanUtils(requireContext()).apply {
                        a(statusInfo)
                        d()
                    }.b()
                }
                // Status 5 matches status 2, except that no cancel button is offered.
                5 -> {
                    addActionButton("致电商家", icon = R.mipmap.icon_contact_merchant)
                    (requireView().findViewById(R.id.clTop) as ConstraintLayout).alpha = 0f
                    (requireView().findViewById(R.id.ivBackground) as ImageView).alpha = 0f
                    (requireView().findViewById(R.id.tvDelivery) as TextView).visibility = View.GONE
                    (requireView().findViewById(R.id.tvServiceTime) as TextView).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.mapview) as MapView).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.tvOrderState) as TextView).text = orderDetailInfo.orderFlow!![0].statusName ?: ""
                    showOrderInfo(orderDetailInfo)
                    if (!TextUtils.isEmpty(orderDetailInfo.waimai.preShippingtime)) {
                        (requireView().findViewById(R.id.tvServiceTime) as TextView).text = SpanUtils(requireContext()).apply {
                            a("预计")
                            d()
                            c(Color.parseColor("#333333"))
                            a(orderDetailInfo.waimai.preShippingtime)
                            d()
                            c(Color.parseColor("#FF6B44"))
                            a("送达")
                            d()
                            c(Color.parseColor("#333333"))
                        }.b()
                    }
                    if (!TextUtils.isEmpty(orderDetailInfo.applyReturnInfo?.statusName)) {
                        (requireView().findViewById(R.id.tvReason) as TextView).visibility = View.VISIBLE
                        (requireView().findViewById(R.id.tvReason) as TextView).text = SpanUtils(requireContext()).apply {
                            a(orderDetailInfo.applyReturnInfo?.statusName!!)
                            d()
                        }.b()
                    } else {
                        (requireView().findViewById(R.id.tvReason) as TextView).visibility = View.GONE
                    }
                }
                // The call-rider button appears only when there is a rider phone. The
                // delivery-type label shows riderTypeName only when riderTypeMsg is non-empty.
                6, 7, 9, 10 -> {
                    addActionButton("致电商家", icon = R.mipmap.icon_contact_merchant)
                    if (!TextUtils.isEmpty(orderDetailInfo.waimai.riderMobile)) {
                        addActionButton("致电骑手", icon = R.mipmap.icon_contact_rider)
                    }
                    (requireView().findViewById(R.id.clTop) as ConstraintLayout).alpha = 0f
                    (requireView().findViewById(R.id.ivBackground) as ImageView).alpha = 0f
                    (requireView().findViewById(R.id.tvServiceTime) as TextView).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.mapview) as MapView).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.tvOrderState) as TextView).text = orderDetailInfo.orderFlow!![0].statusName ?: ""
                    showOrderInfo(orderDetailInfo)
                    if (!TextUtils.isEmpty(orderDetailInfo.waimai.riderTypeMsg)) {
                        (requireView().findViewById(R.id.tvDelivery) as TextView).visibility = View.VISIBLE
                        (requireView().findViewById(R.id.tvDelivery) as TextView).text = orderDetailInfo.riderTypeName
                    } else {
                        (requireView().findViewById(R.id.tvDelivery) as TextView).visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(orderDetailInfo.waimai.preShippingtime)) {
                        (requireView().findViewById(R.id.tvServiceTime) as TextView).text = SpanUtils(requireContext()).apply {
                            a("预计")
                            d()
                            c(Color.parseColor("#333333"))
                            a(orderDetailInfo.waimai.preShippingtime)
                            d()
                            c(Color.parseColor("#FF6B44"))
                            a("送达")
                            d()
                            c(Color.parseColor("#333333"))
                        }.b()
                    }
                    if (!TextUtils.isEmpty(orderDetailInfo.applyReturnInfo?.statusName)) {
                        (requireView().findViewById(R.id.tvReason) as TextView).visibility = View.VISIBLE
                        (requireView().findViewById(R.id.tvReason) as TextView).text = SpanUtils(requireContext()).apply {
                            a(orderDetailInfo.applyReturnInfo?.statusName!!)
                            d()
                        }.b()
                    } else {
                        (requireView().findViewById(R.id.tvReason) as TextView).visibility = View.GONE
                    }
                }
                // Status 11 for delivery: fixed opaque header, map hidden, shop detail fetched
                // once. The refund status name is copied into tvReason when present, without
                // changing its visibility.
                11 -> {
                    addActionButton("再来一单", Color.parseColor("#FF7552"), R.mipmap.icon_again)
                    (requireView().findViewById(R.id.ivBackground) as ImageView).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.tvServiceTime) as TextView).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.content) as OrderMapContainerView?)?.also {
                        it.setAnimatingCount()
                    }
                    (requireView().findViewById(R.id.clTop) as ConstraintLayout).alpha = 1f
                    (requireView().findViewById(R.id.ivBackground) as ImageView).alpha = 1f
                    (requireView().findViewById(R.id.content) as OrderMapContainerView?)?.setCanScroll(false)
                    (requireView().findViewById(R.id.tvDelivery) as TextView).visibility = View.GONE
                    (requireView().findViewById(R.id.ivRefresh) as ImageView).visibility = View.GONE
                    (requireView().findViewById(R.id.mapview) as MapView).visibility = View.GONE
                    (requireView().findViewById(R.id.tvOrderState) as TextView).text = orderDetailInfo.orderFlow!![0].statusName ?: ""
                    if (orderDetailModel.shopDetail.a() == null) {
                        orderDetailModel.loadShopDetail(shopId.toString())
                    }

                    val statusInfo =
                            orderDetailInfo.applyReturnInfo?.statusName?.takeIf { it.isNotEmpty() }
                                    ?: if (orderDetailInfo.orderFlow!![0].status == 3) {
                                        "商家未接单自动取消"
                                    } else {
                                        "感谢您对示例商城的信任，期待再次光临"
                                    }
                    (requireView().findViewById(R.id.tvServiceTime) as TextView).text = SpanUtils(requireContext()).apply {
                        a(statusInfo)
                        d()
                    }.b()
                    if (!TextUtils.isEmpty(orderDetailInfo.applyReturnInfo?.statusName)) {
                        (requireView().findViewById(R.id.tvReason) as TextView).text = SpanUtils(requireContext()).apply {
                            a(orderDetailInfo.applyReturnInfo?.statusName!!)
                            d()
                        }.b()
                    }
                }
                else -> {

                }
            }
        }
        // 客服 is always appended last, after whatever the branches added.
        addActionButton("客服", icon = R.mipmap.icon_customer_service_black)
        // Each extra row inflates order_item_discount into groupListView, which the observer
        // empties before updateUI. discountType 1, 2 and 3 set the icon, label and amount. Any
        // other type still adds the row, with the layout's default text.
        if (!orderDetailInfo.discount.isNullOrEmpty()) {
            (requireView().findViewById(R.id.groupListView) as LinearLayout).apply {
                val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.order_item_discount, this, false)
                val tvDiscountName = itemView.findViewById(R.id.tvIcon) as TextView
                val tvDiscountPrice = itemView.findViewById(2131297579) as TextView
                when (orderDetailInfo.discountType) {
                    1 -> {
                        val drawable = resources.getDrawable(R.mipmap.icon_discount)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        tvDiscountName.setCompoundDrawables(drawable, null, null, null)
                        tvDiscountName.text = "商品折扣"
                        tvDiscountPrice.text = SpanUtils(activity).apply {
                            a("-¥")
                            a(12, true)
                            a(PriceFormatter.formatPrice(orderDetailInfo.discount))
                            a(15, true)
                        }.b()
                    }
                    2 -> {
                        val drawable = resources.getDrawable(R.mipmap.icon_less)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        tvDiscountName.setCompoundDrawables(drawable, null, null, null)
                        tvDiscountName.text = "满减优惠"
                        tvDiscountPrice.text = SpanUtils(activity).apply {
                            a("-¥")
                            a(12, true)
                            a(PriceFormatter.formatPrice(orderDetailInfo.discount))
                            a(15, true)
                        }.b()
                    }
                    3 -> {
                        val drawable = resources.getDrawable(R.mipmap.icon_coupon_vip_red)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        tvDiscountName.setCompoundDrawables(drawable, null, null, null)
                        tvDiscountName.text = "会员折扣"
                        tvDiscountPrice.text = SpanUtils(activity).apply {
                            a("-¥")
                            a(12, true)
                            a(PriceFormatter.formatPrice(orderDetailInfo.discount))
                            a(15, true)
                        }.b()
                    }
                }
                addView(itemView)
            }
        }
        // A positive couponAmount adds a coupon row, with the amount shown as a negative price.
        if (orderDetailInfo.couponAmount > 0) {
            (requireView().findViewById(R.id.groupListView) as LinearLayout).apply {
                val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.order_item_discount, this, false)
                val tvDiscountName = itemView.findViewById(R.id.tvIcon) as TextView
                val tvDiscountPrice = itemView.findViewById(2131297579) as TextView

                val drawable = resources.getDrawable(R.mipmap.icon_coupon_vip_red)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tvDiscountName.setCompoundDrawables(drawable, null, null, null)
                tvDiscountName.text = "优惠券"
                tvDiscountPrice.text = SpanUtils(activity).apply {
                    a("-¥")
                    a(12, true)
                    a(PriceFormatter.formatPrice(orderDetailInfo.couponAmount.toString()))
                    a(15, true)
                }.b()
                addView(itemView)
            }
        }
        // For payType "12" with payStatus "1" or "0" and both amounts present, the part paid from
        // balance is payAmount minus payment. payAmount 30.00 and payment 20.00 give a deduction
        // of 10.0, and tvPayAmount shows 20.0 formatted. Both branches build the same row.
        if (orderDetailInfo.payStatus == "1" && orderDetailInfo.payType == "12" && !TextUtils.isEmpty(orderDetailInfo.payAmount) && orderDetailInfo.payment != null) {
            (requireView().findViewById(R.id.groupListView) as LinearLayout).apply {
                val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.order_item_discount, this, false)
                val tvDiscountName = itemView.findViewById(R.id.tvIcon) as TextView
                val tvDiscountPrice = itemView.findViewById(2131297579) as TextView
                val drawable = resources.getDrawable(R.mipmap.icon_coupon_deduct)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tvDiscountName.setCompoundDrawables(drawable, null, null, null)
                tvDiscountName.text = "余额抵扣"

                tvDiscountPrice.text = SpanUtils(activity).apply {
                    a("-¥")
                    a(12, true)
                    a(PriceFormatter.formatPrice((orderDetailInfo.payAmount!!.toDouble() - orderDetailInfo.payment!!.toDouble()).toString()))
                    a(15, true)
                }.b()

                (requireView().findViewById(R.id.tvPayAmount) as TextView).text = SpanUtils(activity).apply {
                    a("¥")
                    a(12, true)
                    a(PriceFormatter.formatPrice(orderDetailInfo.payment!!.toDouble().toString()))
                    a(15, true)
                }.b()
                addView(itemView)
            }
        } else if (orderDetailInfo.payStatus == "0" && orderDetailInfo.payType == "12" && !TextUtils.isEmpty(orderDetailInfo.payAmount) && orderDetailInfo.payment != null) {
            (requireView().findViewById(R.id.groupListView) as LinearLayout).apply {
                val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.order_item_discount, this, false)
                val tvDiscountName = itemView.findViewById(R.id.tvIcon) as TextView
                val tvDiscountPrice = itemView.findViewById(2131297579) as TextView
                val drawable = resources.getDrawable(R.mipmap.icon_coupon_deduct)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tvDiscountName.setCompoundDrawables(drawable, null, null, null)
                tvDiscountName.text = "余额抵扣"

                tvDiscountPrice.text = SpanUtils(activity).apply {
                    a("-¥")
                    a(12, true)
                    a(PriceFormatter.formatPrice((orderDetailInfo.payAmount!!.toDouble() - orderDetailInfo.payment!!.toDouble()).toString()))
                    a(15, true)
                }.b()

                (requireView().findViewById(R.id.tvPayAmount) as TextView).text = SpanUtils(activity).apply {
                    a("¥")
                    a(12, true)
                    a(PriceFormatter.formatPrice(orderDetailInfo.payment!!.toDouble().toString()))
                    a(15, true)
                }.b()
                addView(itemView)
            }
        } else {
            (requireView().findViewById(R.id.tvPayAmount) as TextView).text = SpanUtils(activity).apply {
                // Every other case shows payAmount as the paid amount, with no balance row.
                a("¥")
                a(12, true)
                a(PriceFormatter.formatPrice(orderDetailInfo.payAmount))
                a(15, true)
            }.b()
        }
        // Unlike the other discount rows, this amount is plain text without the sized spans.
        if (orderDetailInfo.customerDiscount > 0) {
            (requireView().findViewById(R.id.groupListView) as LinearLayout).apply {
                val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.order_item_discount, this, false)
                val tvDiscountName = itemView.findViewById(R.id.tvIcon) as TextView
                val tvDiscountPrice = itemView.findViewById(2131297579) as TextView
                val drawable = resources.getDrawable(R.mipmap.icon_voucher)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tvDiscountName.setCompoundDrawables(drawable, null, null, null)
                tvDiscountName.text = "新客专享"
                tvDiscountPrice.text = "-¥${PriceFormatter.formatPrice(orderDetailInfo.customerDiscount.toString())}"
                addView(itemView)
            }
        }
        // Remarks, order id, points, serial number, order time, delivery type and pay method go
        // into orderGroupList in this order. Only the order id and order time rows are always
        // added.
        if (!orderDetailInfo.noteSpecial.isNullOrEmpty()) {
            (requireView().findViewById(R.id.orderGroupList) as LinearLayout).apply {
                val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.order_item_orderinfo_remark, this, false)
                val tvDiscountName = itemView.findViewById(R.id.tvKey) as TextView
                val tvDiscountPrice = itemView.findViewById(R.id.tvValue) as TextView
                tvDiscountName.text = "订单备注"
                tvDiscountPrice.text = orderDetailInfo.noteSpecial
                addView(itemView)
            }
        }

        (requireView().findViewById(R.id.orderGroupList) as LinearLayout).apply {
            val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.order_item_orderinfo, this, false)
            val tvDiscountPrice = itemView.findViewById(2131297797) as TextView
            val tvCopy = itemView.findViewById(R.id.tvCopy) as TextView
            // Copies the fragment's orderId argument, the id this page queried, not the id in the
            // reply.
            tvCopy.setOnClickListener {
                PriceFormatter.prepareClipboard()
                PriceFormatter.copyText(orderId.toString())
                io.github.evnevan.base.Toaster.s("复制成功")
            }
            tvDiscountPrice.text = orderDetailInfo.orderId
            addView(itemView)
        }
        // Points show only when orderJifen is at least 1, so 0 adds no row.
        if (orderDetailInfo.orderJifen >= 1) {
            (requireView().findViewById(R.id.orderGroupList) as LinearLayout).apply {
                val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.order_item_orderinfo_remark, this, false)
                val tvDiscountName = itemView.findViewById(R.id.tvKey) as TextView
                val tvDiscountPrice = itemView.findViewById(R.id.tvValue) as TextView
                tvDiscountPrice.text = orderDetailInfo.orderJifen.toString()
                tvDiscountName.text = "积分"
                addView(itemView)
            }
        }
        // The serial number is shown with a leading #, e.g. 27 becomes #27.
        if (!TextUtils.isEmpty(orderDetailInfo.serialNum)) {
            (requireView().findViewById(R.id.orderGroupList) as LinearLayout).apply {
                val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.order_item_orderinfo_remark, this, false)
                val tvDiscountName = itemView.findViewById(R.id.tvKey) as TextView
                val tvDiscountPrice = itemView.findViewById(R.id.tvValue) as TextView
                tvDiscountPrice.text = "#${orderDetailInfo.serialNum}"
                tvDiscountName.text = "流水号"
                addView(itemView)
            }
        }
        (requireView().findViewById(R.id.orderGroupList) as LinearLayout).apply {
            val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.order_item_orderinfo_remark, this, false)
            val tvDiscountName = itemView.findViewById(R.id.tvKey) as TextView
            val tvDiscountPrice = itemView.findViewById(R.id.tvValue) as TextView
            // createtime is taken as seconds since the epoch and multiplied by 1000 for Date, then
            // formatted in the device's default time zone.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = simpleDateFormat.format(Date(orderDetailInfo.createtime.toLong() * 1000))
            tvDiscountPrice.text = date
            tvDiscountName.text = "下单时间"
            addView(itemView)
        }
        // The delivery-type row and the tvDelivery text are written only for selfMention "0", not
        // for any other non-pickup value.
        if (!TextUtils.isEmpty(orderDetailInfo.riderTypeName) && orderDetailInfo.selfMention == "0") {
            (requireView().findViewById(R.id.tvDelivery) as TextView).text = orderDetailInfo.riderTypeName
            (requireView().findViewById(R.id.orderGroupList) as LinearLayout).apply {
                val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.order_item_orderinfo_remark, this, false)
                val tvDiscountName = itemView.findViewById(R.id.tvKey) as TextView
                val tvDiscountPrice = itemView.findViewById(R.id.tvValue) as TextView
                tvDiscountPrice.text = orderDetailInfo.waimai.riderTypeMsg
                tvDiscountName.text = "送达方式"
                addView(itemView)
            }
        }
        // Any payStatus other than "0" adds a pay-method row, with the name that OrderHelper gives
        // for payType.
        if (orderDetailInfo.payStatus != "0") {
            (requireView().findViewById(R.id.orderGroupList) as LinearLayout).apply {
                val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.order_item_orderinfo_remark, this, false)
                val tvDiscountName = itemView.findViewById(R.id.tvKey) as TextView
                val tvDiscountPrice = itemView.findViewById(R.id.tvValue) as TextView
                tvDiscountPrice.text = OrderHelper.getInstanceLazy().getPayTypeName(orderDetailInfo.payType)
                tvDiscountName.text = "支付方式"
                addView(itemView)
            }
        }
    }

    // Status-1 setup shared by both layouts. It adds the cancel button when no refund path exists,
    // plus the call-shop and pay buttons, and hides the rider views. showOrderInfo then draws the
    // map, and the time view gets either a pay countdown or an arrival line.
    private fun bindOrderInfo(orderInfo: OrderDetailInfo) {
        if (orderInfo.canRefund == 0 && orderInfo.applyReturnInfo == null) {
            addActionButton("取消订单", 0, R.mipmap.icon_cancel)
        }
        addActionButton("致电商家", 0, R.mipmap.icon_contact_merchant)

        addActionButton("去支付", 0, R.mipmap.icon_pay)


        // The rider views and viewLine4 are hidden in both layouts.
        requireView().findViewById<FrameLayout>(R.id.flRider).visibility = View.GONE
        requireView().findViewById<View>(R.id.viewLine4).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvPhoneRider).visibility = View.GONE
        requireView().findViewById<FastAlphaRoundButton>(R.id.btnRider).visibility = View.GONE


        showOrderInfo(orderInfo)

        val tvTime: TextView

        // tvTime is the pickup card's tvTakeTime or the delivery tvServiceTime, and the countdown
        // closure keeps writing into it.
        if (orderInfo.selfMention == "1") {

            requireView().findViewById<TextView>(R.id.tvShopAddress).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvBusinessTime).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.clTakeaway).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.clSelfPick).visibility = View.VISIBLE

            tvTime = requireView().findViewById(R.id.tvTakeTime)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.clTakeaway).visibility = View.VISIBLE
            tvTime = requireView().findViewById(R.id.tvServiceTime)
        }
        // Each redraw cancels the previous countdown before possibly starting a new one, so
        // polling never leaves two timers writing to tvTime.
        countDownTimer?.cancel()
        // remainingPaytime is read as a deadline in epoch seconds: multiplied by 1000, it is
        // compared with now in ms. A deadline 600 s ahead gives a 600000 ms timer that ticks every
        // second. Null counts as 0 and falls to the arrival text.
        if (((orderInfo.remainingPaytime ?: 0L) * 1000) > System.currentTimeMillis()) {
            val time = (orderInfo.remainingPaytime ?: 0L) * 1000 - System.currentTimeMillis()
            countDownTimer =
                object : CountDownTimer(time, 1 * 1000) {
                    // When the countdown ends, the order is queried with loading set, so the page
                    // redraws in its new state.
                    override fun onFinish() {
                        loading = true
                        getOrderDetailModel().queryOrderDetail(orderId = "${orderId}")
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onTick(millisUntilFinished: Long) {

                        // Splits the remaining time into minutes and seconds and zero-pads each
                        // below 10. 605000 ms gives 10 and 5, shown as 10:05; 65000 ms shows
                        // 01:05.
                        var min = millisUntilFinished / (1 * 1000 * 60)
                        var second = (millisUntilFinished % (60 * 1000)) / 1000

                        val timer: String
                        timer = if (min >= 10) {
                            if (second >= 10) {
                                "$min:$second"
                            } else {
                                "$min:0$second"
                            }
                        } else{
                            if (second >= 10) {
                                "0$min:$second"
                            } else {
                                "0$min:0$second"
                            }
                        }

                        // Skips ticks while the activity is finishing, destroyed or gone, since
                        // requireContext() would throw on a detached fragment.
                        if (activity?.isFinishing == false && activity?.isDestroyed == false) {
                            tvTime.text = SpanUtils(requireContext())
                                .append("剩余支付时间")
                                .setBold()
                                .setFontSize(18, true)
                                .setForegroundColor(Color.parseColor("#333333"))
                                .append(timer)
                                .setBold()
                                .setFontSize(18, true)
                                .setForegroundColor(Color.parseColor("#FF4818"))
                                .create()
                        }
                    }
                }
            countDownTimer?.start()
        } else {
            // Past the deadline, or with no deadline, the view shows the expected arrival when
            // preShippingtime is set and the thank-you text otherwise.
            if (!TextUtils.isEmpty(orderInfo.waimai?.preShippingtime)) {
                tvTime.text = SpanUtils(requireContext())
                    .append("预计")
                    .setForegroundColor(Color.parseColor("#333333"))
                    .append(orderInfo?.waimai?.preShippingtime)
                    .setForegroundColor(Color.parseColor("#FF6B44"))
                    .append("送达")
                    .setForegroundColor(Color.parseColor("#333333"))
                    .create()
            } else {
                tvTime.text = "感谢您对乐享商城的信任，期待再次光临"
            }
        }
    }

    // Setup entry point. It forwards the saved state to MapView.onCreate first, pads the bars by
    // the status-bar height, binds the circle views and reads the arguments. Then it sends the
    // first query with its observers and wires the listeners last.
    override fun a(savedInstanceState: Bundle?) {
        // 初始化地图
        requireView().findViewById<MapView>(R.id.mapview).onCreate(savedInstanceState)

        c(requireActivity())

        FastStatusBarHelper.e.b(requireActivity())
        // The toolbar, clTop and titleBar each get the status-bar height as top padding.
        requireView().findViewById<FastTopBarLayout>(R.id.toolbar).setPadding(
            0,
            FastStatusBarHelper.e.b(requireContext()),
            0,
            0
        )
        requireView().findViewById<ConstraintLayout>(R.id.clTop).setPadding(
            0,
            FastStatusBarHelper.e.b(requireContext()),
            0,
            0
        )
        requireView().findViewById<Toolbar>(R.id.titleBar).setPadding(
            0,
            FastStatusBarHelper.e.b(requireContext()),
            0,
            0
        )

        requireView().findViewById<PomeloPageStateLayout>(R.id.pageStateLayout).visibility = View.VISIBLE

        getOrderDetailModel().pageState.a(requireView().findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))

        // tvCircleTips is kept only to become tvShop below.
        val tvSend = requireView().findViewById<TextView>(R.id.tvCircleTips)
        // 逍遥圈布局
        circleIcon = requireView().findViewById<ImageView>(R.id.ivPhoneMerchant)
        clCircle = requireView().findViewById<ConstraintLayout>(R.id.clCircle)
        llCircle = requireView().findViewById<LinearLayout>(R.id.llCircle)
        tvTotal = requireView().findViewById<TextView>(R.id.tvContact)
        tvJoin = requireView().findViewById<TextView>(R.id.tvJoin)
        contentView = requireView().findViewById<TextView>(R.id.tvPhone)
        // The circle card shows the shop: its logo and name fill the circle icon and tips.
        ivShopLogo = circleIcon
        tvShop = tvSend

        // Measured in a post so the container has been laid out; until then initY stays 0.
        requireView().findViewById<OrderMapContainerView>(R.id.content)?.post {
            this@OrderTakeawayFragment.initY =
                requireView().findViewById<OrderMapContainerView>(R.id.content).measuredHeight - requireView().findViewById<OrderMapContainerView>(R.id.content).mCloseHeight

        }

        arguments?.run {
            shopId = getString("shop_id")
            orderId = getString("order_id")
            platform = getInt("platform", 0)
        }


        // Without an order id, nothing is queried and no observer is registered, but the listeners
        // are still wired.
        orderId?.run {
            // loading is set before the first query so its reply passes the observer's check and
            // draws the page.
            loading = true
            getOrderDetailModel().pageState.a(PageState.LOADING)
            getOrderDetailModel().queryOrderDetail(orderId = this)

            // 逍遥圈数据
            getOrderDetailModel().lifeCircleLiveData.observe(this@OrderTakeawayFragment, Observer {
                if (it != null) {
                    clCircle.visibility = View.VISIBLE
                    llCircle.removeAllViews()
                    if (it.isJoin == 0) {
                        updateLifeCircle(it)
                    } else {
                        clCircle.visibility = View.GONE
                    }
                } else {
                    clCircle.visibility = View.GONE
                }
            })

            // Any message ends the page: RESULT_OK is set for the caller, the text is shown as a
            // toast, and the activity finishes.
            getOrderDetailModel().messageLiveData.observe(this@OrderTakeawayFragment, Observer {
                requireActivity().setResult(Activity.RESULT_OK)
                io.github.evnevan.base.Toaster.s(it)
                activity?.finish()
            })
            // 订单详情
            getOrderDetailModel().orderDetailLiveData.observe(this@OrderTakeawayFragment, Observer {

                // The state overlay is hidden only when the page state is ORIGIN. Any other state
                // keeps it visible over the content.
                if (getOrderDetailModel().pageState.b() == PageState.ORIGIN) {
                    requireView().findViewById<PomeloPageStateLayout>(R.id.pageStateLayout).visibility = View.GONE
                } else {
                    requireView().findViewById<PomeloPageStateLayout>(R.id.pageStateLayout).visibility = View.VISIBLE
                }

                // A reply without an order id closes the page with a toast instead of drawing.
                if (it.orderId == null || TextUtils.isEmpty(it.orderId)) {
                    //如果为无效的订单Id
                    activity?.finish()
                    io.github.evnevan.base.Toaster.s("订单id错误，找不到相关订单")
                    return@Observer
                }
                // Only replies to a request that set loading redraw the page. llBottom,
                // groupListView and orderGroupList are emptied first, because updateUI only
                // appends buttons and rows.
                if (loading) {

                    loading = false
                    requireView().findViewById<FlowLayout>(R.id.llBottom).removeAllViews()
                    requireView().findViewById<LinearLayout>(R.id.groupListView).removeAllViews()
                    requireView().findViewById<LinearLayout>(R.id.orderGroupList).removeAllViews()
                    updateUI(it)
                }
            })
        }
        initListener()
    }

    // Draws an overlapping avatar row: each 28 dp avatar after the first has a -14 dp left margin,
    // so it covers half of the one before. Four members take 28 + 3 × 14 = 70 dp.
    @SuppressLint("SetTextI18n")
    private fun updateLifeCircle(bean: LifeCircleReturnBean) {
        clCircle.visibility = View.VISIBLE
        tvTotal.text = "${bean.joinNum}人入圈"
        bean.userList?.forEachIndexed { index, userListItem ->
            val imageView = ImageView(requireContext())
            val params =
                ViewGroup.MarginLayoutParams(
                    io.github.evnevan.base.util.FastDisplayHelper.dp2px(28),
                    io.github.evnevan.base.util.FastDisplayHelper.dp2px(28)
                )
            if (index != 0) {
                params.leftMargin = -io.github.evnevan.base.util.FastDisplayHelper.dp2px(14)
            }
            imageView.setLayoutParams(params)

            ImageLoaderManager.getInstance().showImageView(
                imageView, userListItem.avatarUrl
            ) {
                a(true)
                a(ImageLoaderOptions.ScaleType.CENTER_CROP)
                b(resources.getDrawable(R.mipmap.icon_circle_defalut))
                a(resources.getDrawable(R.mipmap.icon_circle_defalut))
            }

            llCircle.addView(imageView)
        }
    }

    // Opens the dialer with the number filled in through ACTION_DIAL, which needs no call
    // permission. An empty number only shows a toast.
    private fun dialPhone(phone: String) {
        if (!TextUtils.isEmpty(phone)) {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        } else {
            io.github.evnevan.base.Toaster.s("手机号不能为空~");
        }
    }

    // Each button is a quarter of llBottom's measured width, e.g. 1080 px gives 270 px; before
    // llBottom is measured, the inflated layout's own params stay. The label is also the action
    // key: handleAction matches this exact text, so a label changed here alone gives a button that
    // does nothing.
    @SuppressLint("ClickableViewAccessibility")
    private fun addActionButton(text: String, color: Int = 0, icon: Int) {
        val inflate: View =
            LayoutInflater.from(requireContext())
                .inflate(R.layout.order_layout_button, llBottom, false)
        val button = inflate.findViewById<Button>(R.id.btnOrder)
        val dra = resources.getDrawable(icon)
        // 按钮宽度为容器宽度的四分之一
        val itemWidth = llBottom.measuredWidth / 4
        if (itemWidth > 0) {
            val lp = ViewGroup.MarginLayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            button.layoutParams = lp
        }

        dra.setBounds(0, 0, dra.minimumWidth, dra.minimumHeight)
        button.setCompoundDrawables(null, dra, null, null)
        // 0 means no color was given, and the layout's text color is kept.
        if (color != 0) {
            button.setTextColor(color)
        }
        button.text = text
        llBottom.addView(inflate)
        button.setOnClickListener {
            handleAction(text)
        }
    }

    // Dispatches on the button label. A label with no matching case does nothing.
    private fun handleAction(name: String){
        when (name) {
            "申请退款" -> {
                RefundActivity.start(
                    this,
                    orderId = orderId.toString(),
                    phone = orderDetailModel.orderDetailLiveData.value?.shopInfo?.phone.toString()
                )
            }
            "取消订单" -> {
                showCancelOrderDialog()
            }
            "再来一单" -> {
                // When isWaimai is "1", the order goes through againOrder and PlaceOrderActivity
                // opens with 3 only in its callback, while the tracking event is sent right away.
                // Any other value opens PlaceOrderActivity with 1 at once.
                when (orderDetailModel.orderDetailLiveData.value?.isWaimai) {
                    "1" -> {
                        orderDetailModel.againOrder(
                            orderId.toString(),
                            callback = {
                                homeModel.addActionV3(
                                    "goods_takeout_uv_orderbut",
                                    shopId.toString()
                                )
                                PlaceOrderActivity.start(
                                    3,
                                    shopId.toString()
                                )
                            }
                        )
                        EventTracker.init().addUVEventParams(
                            "uv_event",
                            "goods_takeout_uv_10"
                        )
                    }
                    else -> {
                        PlaceOrderActivity.start(
                            1,
                            shopId.toString()
                        )
                    }
                }
            }
            "客服" -> {
                // Needs a loaded order, since the value is read with !!.
                val info = orderDetailModel.orderDetailLiveData.value!!
                ChatManager.getInstance.startChat(
                    requireActivity() as AppCompatActivity,
                    ChatParams(
                        shopId = info.uid,
                        shopName = info.shopInfo.shopName,
                        shopPhoto = info.shopInfo.phone,
                        platform = info.platform ?: 0
                    )
                )
            }
            "评价" -> {
                // The take flag is true for self-pickup orders. Request code 17 is the one
                // onActivityResult reloads on.
                if (!TextUtils.isEmpty(orderId)) {
                    val take = orderDetailModel.orderDetailLiveData.value?.selfMention == "1"
                    EvaluationActivity.start(requireActivity(), orderId.toString(), 17, take)
                }
            }
            "致电骑手" -> {
                dialPhone(
                    orderDetailModel.orderDetailLiveData.value?.waimai?.riderMobile.orEmpty()
                )
            }
            "去支付" -> {
                // The remaining pay time in ms goes to the payment screen, and it is negative once
                // the deadline has passed. The price is taken from tvPayAmount's text with ¥
                // stripped, e.g. ¥20.00 becomes 20.00.
                if (orderDetailModel.orderDetailLiveData.value != null && !TextUtils.isEmpty(orderId)) {
                    // 计算次商品剩余支付时间
                    val time = (orderDetailModel.orderDetailLiveData.value!!.remainingPaytime ?: 0L) * 1000 - System.currentTimeMillis()
                    val price = tvPayAmount.text.toString().trim().replace("¥", "")
                    OrderPaymentActivity.open(
                        requireActivity(),
                        orderId.toString(),
                        price,
                        time,
                        platform,
                        type = 2
                    )
                }

            }
            "退款详情" -> {
                RefundDetailActivity.start(requireActivity(), orderId.toString())
            }
            "查看评价" -> {
                MyEvaluationActivity.start(
                    requireActivity(),
                    17,
                    orderId.toString()
                )
            }
            "致电商家" -> {
                dialPhone(
                    orderDetailModel.orderDetailLiveData.value?.shopInfo?.phone.orEmpty()
                )
            }

        }
    }

    // Resets the header for the map: clTop and ivBackground transparent, llContent clear, map
    // shown. It writes the status name, then places markers from waimai.coordinates, and with null
    // coordinates no marker is drawn. Self-pickup orders measure from the user's default location;
    // delivery orders branch on riderType and status.
    private fun showOrderInfo(info: OrderDetailInfo) {
        clTop.alpha = 0f
        ivBackground.alpha = 0f
        llContent.setBackgroundColor(Color.TRANSPARENT)
        tvServiceTime.visibility = View.VISIBLE
        mapview.visibility = View.VISIBLE
        // 订单状态
        tvOrderState.text = info.orderFlow!![0].statusName ?: ""
        val coordinates = info.waimai.coordinates
        if (coordinates != null) {
            // 自提订单
            if (info.selfMention == "1") {
                // Once past status 1, a self-pickup order shows the shop with its distance from
                // the user's default location. A null location counts as 0,0.
                if (info.orderFlow!![0].status != 1) {
                    val storeCoordinates = info.waimai.coordinates
                    val defaultLocation = UserRepository.init().getDefaultLocation()
                    val storeLatLng = LatLng(
                        storeCoordinates.shopLat?.toDouble() ?: 0.0,
                        storeCoordinates.shopLng?.toDouble() ?: 0.0
                    )
                    val currentLatLng = LatLng(
                        defaultLocation?.latitude ?: 0.0,
                        defaultLocation?.longitude ?: 0.0
                    )
                    val distance = AMapUtils.calculateLineDistance(currentLatLng, storeLatLng)
                    // 超过1000米时以公里显示
                    val travelDistance =
                        if (distance >= 1000) {
                            // 1000 m or more becomes km with one decimal rounded half-up, so
                            // 2345.6 m reads 2.3km. Shorter distances stay in metres, formatted by
                            // PriceFormatter with the pattern 0.0.
                            val dividePrice = BigDecimal(distance.toString())
                                .divide(BigDecimal("1000"), 1, BigDecimal.ROUND_HALF_UP)
                            dividePrice.toFloat().toString() + "km"
                        } else {
                            PriceFormatter.formatPrice(distance.toString(), "0.0") + "m"
                        }
                    tvTakeTime.visibility = View.VISIBLE
                    // Status 6 selects the pickup bubble with distance and navigation in
                    // drawOrderMarkers. The user's location becomes the avatar marker.
                    drawOrderMarkers(
                        storeLocate = storeLatLng,
                        userLocate = currentLatLng,
                        distance = travelDistance,
                        status = 6
                    )
                } else {
                    // A status-1 pickup order gets one marker at the user's default location,
                    // drawn with the status-5 bubble.
                    val defaultLocation = UserRepository.init().getDefaultLocation()
                    val currentLatLng = LatLng(
                        defaultLocation?.latitude ?: 0.0,
                        defaultLocation?.longitude ?: 0.0
                    )
                    tvTakeTime.visibility = View.VISIBLE
                    drawOrderMarkers(
                        storeLocate = currentLatLng,
                        status = 5
                    )
                }
            } else if (info.waimai.riderType != "1" && info.waimai.riderType != "2") {
                // Rider types other than "1" and "2" choose marker positions by order status.
                when (info.orderFlow!![0].status) {
                    // Status 1 puts a single avatar bubble at the wlat/wlng point.
                    1 -> {
                        drawOrderMarkers(
                            storeLocate = LatLng(
                                coordinates.wlat?.toDouble() ?: 0.0,
                                coordinates.wlng?.toDouble() ?: 0.0
                            ),
                            status = 1
                        )
                    }
                    // Statuses 2 and 5 put the logo bubble at the shop and the avatar marker at
                    // the wlat/wlng point.
                    2, 5 -> {
                        // 骑手实时位置
                        val riderLatLng = LatLng(
                            coordinates.wlat?.toDouble() ?: 0.0,
                            coordinates.wlng?.toDouble() ?: 0.0
                        )
                        drawOrderMarkers(
                            storeLocate = LatLng(
                                coordinates.shopLat?.toDouble() ?: 0.0,
                                coordinates.shopLng?.toDouble() ?: 0.0
                            ),
                            userLocate = riderLatLng,
                            status = 2
                        )
                    }
                    // Status 9 puts the fixed-icon bubble, with its 距您 distance, at lat/lng and
                    // the avatar at the wlat/wlng point.
                    9 -> {
                        val riderLatLng = LatLng(
                            coordinates.wlat?.toDouble() ?: 0.0,
                            coordinates.wlng?.toDouble() ?: 0.0
                        )
                        drawOrderMarkers(
                            storeLocate = LatLng(
                                coordinates.lat?.toDouble() ?: 0.0,
                                coordinates.lng?.toDouble() ?: 0.0
                            ),
                            userLocate = riderLatLng,
                            status = 4
                        )
                    }
                    else -> {
                        // Below 9 (e.g. 6 or 7), the second marker sits at the shop with the shop
                        // logo, because showDistance is false. From 9 up (e.g. 10), it sits at the
                        // wlat/wlng point with the user's avatar.
                        if (info.orderFlow!![0].status < 9) {
                            val storeLatLng = LatLng(
                                coordinates.shopLat?.toDouble() ?: 0.0,
                                coordinates.shopLng?.toDouble() ?: 0.0
                            )
                            drawOrderMarkers(
                                storeLocate = LatLng(
                                    coordinates.lat?.toDouble() ?: 0.0,
                                    coordinates.lng?.toDouble() ?: 0.0
                                ),
                                userLocate = storeLatLng,
                                status = 3,
                                showDistance = false
                            )
                        } else {
                            val riderLatLng = LatLng(
                                coordinates.wlat?.toDouble() ?: 0.0,
                                coordinates.wlng?.toDouble() ?: 0.0
                            )
                            drawOrderMarkers(
                                storeLocate = LatLng(
                                    coordinates.lat?.toDouble() ?: 0.0,
                                    coordinates.lng?.toDouble() ?: 0.0
                                ),
                                userLocate = riderLatLng,
                                status = 3
                            )
                        }
                    }
                }
            } else {
                // Rider types "1" and "2" put the logo bubble at the wlat/wlng point and the
                // avatar marker at the shop.
                val riderLatLng = LatLng(
                    coordinates.wlat?.toDouble() ?: 0.0,
                    coordinates.wlng?.toDouble() ?: 0.0
                )
                drawOrderMarkers(
                    storeLocate = riderLatLng,
                    userLocate = LatLng(
                        coordinates.shopLat?.toDouble() ?: 0.0,
                        coordinates.shopLng?.toDouble() ?: 0.0
                    ),
                    status = 2
                )
            }
        }
    }

    /**
     * The form the callers use: storeLocate carries the main marker, userLocate the second one,
     * and showDistance false draws that second marker with the shop logo instead of the avatar.
     */
    private fun drawOrderMarkers(
        storeLocate: LatLng,
        userLocate: LatLng? = null,
        distance: String? = null,
        status: Int,
        showDistance: Boolean = true
    ) = drawOrderMarkers(storeLocate, userLocate, null, distance, status, showDistance)

    /**
     * 标记Marker
     *
     * @param position 主标记位置
     * @param userPosition 用户位置
     * @param shopPosition 商户位置
     */
    @SuppressLint("SetTextI18n")
    private fun drawOrderMarkers(
        position: LatLng,
        userPosition: LatLng?,
        shopPosition: LatLng?,
        distance: String?,
        platform: Int,
        orderStatus: Boolean
    ) {
        // The map object is taken on the first draw, after a() has passed the saved state to
        // MapView.onCreate.
        if (aMap == null) {
            aMap = mapview.map
        }
        val orderDetailInfo = orderDetailModel.orderDetailLiveData.value
        mapview.visibility = View.VISIBLE
        // clear() drops every marker from the previous draw, so each poll redraws from scratch.
        // The camera zooms to 15 and, at the end, centers on position.
        aMap?.clear()
        aMap?.uiSettings?.isZoomControlsEnabled = false
        aMap?.moveCamera(CameraUpdateFactory.zoomTo(15f))
        // The second marker uses a 32 dp icon: the user's avatar when orderStatus is true, or the
        // shop logo when it is false.
        if (userPosition != null) {
            val userMarkerView =
                LayoutInflater.from(context)
                    .inflate(R.layout.order_orderdetail_mapview_user, null)
            val imageView = userMarkerView.findViewById<ImageView>(R.id.circle)
            val userMarkerOptions = MarkerOptions().position(userPosition)
            loadMarkerIcon(imageView, if (orderStatus) {
                //用户头像
                UserRepository.getInstance().getUserInfo()?.avatar.toString()
            } else {
                //商户头像
                orderDetailInfo?.shopInfo?.logoImg.toString()
            }, userMarkerOptions, userMarkerView, FastDisplayHelper.dp2px(32), FastDisplayHelper.dp2px(32))
        }
        // platform holds the status code that the short overload passes, and each value picks a
        // bubble layout. Values 1 and 5 show the user's avatar, 2 and 6 the shop logo, and 4 or
        // any other value a fixed icon added at once with a distance line.
        when (platform) {
            1 -> {
                val infoWindowView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.order_mapview_notpay, null)
                val orderStatus = infoWindowView.findViewById<TextView>(R.id.tvStatus)
                val riderMarkerOptions = MarkerOptions().position(position)
                val riderIcon = infoWindowView.findViewById<ImageView>(R.id.ivUser)
                orderStatus.text = orderDetailInfo?.orderFlow?.get(0)?.statusName ?: ""
                loadMarkerIcon(riderIcon,
                    UserRepository.getInstance().getUserInfo()?.avatar.toString(),riderMarkerOptions,infoWindowView)
                // Each branch replaces the map's single marker click listener. Returning false
                // leaves AMap's default marker-click handling in place.
                aMap?.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
                    override fun onMarkerClick(arg0: Marker): Boolean {
                        orderDetailInfo?.apply {
                            if (orderFlow?.isNotEmpty() == true) {
                                OrderFlowDialog.show(childFragmentManager, orderDetailModel.orderDetailLiveData.value!!.orderFlow)
                                    .show(childFragmentManager, OrderFlowDialog::class.java.name)
                            }
                        }
                        return false
                    }
                })
            }
            2 -> {
                val infoWindowView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.order_orderdetail_mapview_infowindow, null)
                val orderStatus = infoWindowView.findViewById<TextView>(R.id.tvStatus)
                val riderMarkerOptions = MarkerOptions().position(position)
                val ivToShop = infoWindowView.findViewById<ImageView>(R.id.ivToShop)
                val riderIcon = infoWindowView.findViewById<ImageView>(R.id.ivUser)
                ivToShop.visibility = View.GONE
                orderStatus.text = orderDetailInfo?.orderFlow?.get(0)?.statusName ?: ""

                loadMarkerIcon(riderIcon,
                    orderDetailInfo?.shopInfo?.logoImg.toString(),riderMarkerOptions,infoWindowView)
                aMap?.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
                    override fun onMarkerClick(arg0: Marker): Boolean {
                        orderDetailInfo?.apply {
                            if (orderFlow?.isNotEmpty() == true) {
                                OrderFlowDialog.show(childFragmentManager, orderDetailModel.orderDetailLiveData.value!!.orderFlow)
                                    .show(childFragmentManager, OrderFlowDialog::class.java.name)
                            }
                        }
                        return false
                    }
                })
            }
            4 -> {
                val infoWindowView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.order_orderdetail_mapview_infowindow, null)
                val tvDistance = infoWindowView.findViewById<TextView>(R.id.tvDistance)
                val orderStatus = infoWindowView.findViewById<TextView>(R.id.tvStatus)
                val ivToShop = infoWindowView.findViewById<ImageView>(R.id.ivToShop)
                val llUser = infoWindowView.findViewById<LinearLayout>(R.id.llUser)
                val riderIcon = infoWindowView.findViewById<ImageView>(R.id.ivUser)
                val riderMarkerOptions = MarkerOptions().position(position)
                ivToShop.visibility = View.VISIBLE
                llUser.visibility = View.GONE
                orderStatus.text = orderDetailInfo?.orderFlow?.get(0)?.statusName ?: ""
                // The distance text comes from the reply's coordinates.distance, not from a
                // computed value.
                if (!TextUtils.isEmpty(orderDetailInfo?.waimai?.coordinates?.distance)) {
                    val spanUtils = SpanUtils(requireContext())
                    spanUtils.append("距您")
                    spanUtils.setColor(Color.parseColor("#666666"))
                    spanUtils.append(orderDetailInfo?.waimai?.coordinates?.distance ?: "")
                    spanUtils.setColor(Color.parseColor("#FF7552"))
                    tvDistance.text = spanUtils.build()
                }
                // No image is loaded here: the fixed icon is drawn from the view immediately, so
                // this bubble appears at once.
                riderIcon.setImageResource(R.mipmap.icon_qd_bg)
                val riderMaker = aMap?.addMarker(riderMarkerOptions)
                riderMaker?.setIcon(BitmapDescriptorFactory.fromView(infoWindowView))
                aMap?.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
                    override fun onMarkerClick(arg0: Marker): Boolean {
                        orderDetailModel.orderDetailLiveData.value?.apply {
                            if (orderFlow?.isNotEmpty() == true) {
                                OrderFlowDialog.show(childFragmentManager, orderDetailModel.orderDetailLiveData.value!!.orderFlow)
                                    .show(childFragmentManager, OrderFlowDialog::class.java.name)
                            }
                        }
                        return false
                    }
                })
                if (shopPosition != null) {
                    val shopMarkerView =
                        LayoutInflater.from(context)
                            .inflate(R.layout.order_orderdetail_mapview_user, null)
                    val imageView = shopMarkerView.findViewById<ImageView>(R.id.circle)
                    val shopMarkerOptions = MarkerOptions().position(shopPosition)
                    loadMarkerIcon(imageView,
                        orderDetailInfo?.shopInfo?.logoImg.toString(),shopMarkerOptions,shopMarkerView, FastDisplayHelper.dp2px(32), FastDisplayHelper.dp2px(32))
                }
            }
            6 -> {
                val infoWindowView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.order_map_self_payed, null)
                val orderStatus = infoWindowView.findViewById<TextView>(R.id.tvStatus)
                val llUser = infoWindowView.findViewById<ImageView>(R.id.ivUser)
                val tvDistance = infoWindowView.findViewById<TextView>(R.id.tvDistance)
                val ivNavigation = infoWindowView.findViewById<ImageView>(R.id.ivNavigation)
                val riderMarkerOptions = MarkerOptions().position(position)
                orderStatus.text = orderDetailInfo?.orderFlow?.get(0)?.statusName ?: ""
                if (!TextUtils.isEmpty(distance)) {
                    val spanUtils = SpanUtils(requireContext())
                    spanUtils.append("距离")
                    spanUtils.setColor(Color.parseColor("#666666"))
                    spanUtils.append(distance)
                    spanUtils.setColor(Color.parseColor("#FF7552"))
                    tvDistance.text = spanUtils.build()
                }
                // Navigation targets position, which for the status-6 caller is the shop.
                ivNavigation.setOnClickListener {
                    NavigationDialog.show(
                        childFragmentManager,
                        position
                    ).show(childFragmentManager)
                }
                loadMarkerIcon(llUser,
                    orderDetailInfo?.shopInfo?.logoImg.toString(),riderMarkerOptions,infoWindowView)
                // A tap on any marker opens the same navigation dialog as the icon.
                aMap?.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
                    override fun onMarkerClick(arg0: Marker): Boolean {
                        NavigationDialog.show(childFragmentManager, position)
                            .show(childFragmentManager)
                        return false
                    }
                })
            }
            5 -> {
                val infoWindowView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.order_layout_retail_notpay, null)
                val orderStatus = infoWindowView.findViewById<TextView>(R.id.tvStatus)
                val riderMarkerOptions = MarkerOptions().position(position)
                val riderIcon = infoWindowView.findViewById<ImageView>(R.id.ivUser)
                orderStatus.text = orderDetailInfo?.orderFlow?.get(0)?.statusName ?: ""
                loadMarkerIcon(riderIcon,
                    UserRepository.getInstance().getUserInfo()?.avatar.toString(),riderMarkerOptions,infoWindowView)
                aMap?.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
                    override fun onMarkerClick(arg0: Marker): Boolean {
                        orderDetailModel.orderDetailLiveData.value?.apply {
                            if (orderFlow?.isNotEmpty() == true) {
                                OrderFlowDialog.show(childFragmentManager, orderDetailModel.orderDetailLiveData.value!!.orderFlow)
                                    .show(childFragmentManager, OrderFlowDialog::class.java.name)
                            }
                        }
                        return false
                    }
                })
            }
            else -> {
                val infoWindowView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.order_orderdetail_mapview_infowindow, null)
                val tvDistance = infoWindowView.findViewById<TextView>(R.id.tvDistance)
                val orderStatus = infoWindowView.findViewById<TextView>(R.id.tvStatus)
                val riderMarkerOptions = MarkerOptions().position(position)
                val llUser = infoWindowView.findViewById<LinearLayout>(R.id.llUser)
                val ivToShop = infoWindowView.findViewById<ImageView>(R.id.ivToShop)
                val riderIcon = infoWindowView.findViewById<ImageView>(R.id.ivUser)
                orderStatus.text = orderDetailInfo?.orderFlow?.get(0)?.statusName ?: ""
                if (!TextUtils.isEmpty(orderDetailInfo?.waimai?.coordinates?.distance)) {
                    // Below status 9 the distance is labeled 距商家, and from 9 up it is labeled 距您.
                    // Status 6 shows 距商家; status 10 shows 距您.
                    val prefix = if (orderDetailInfo!!.orderFlow!![0].status < 9) "距商家" else "距您"
                    val spanUtils = SpanUtils(requireContext())
                    spanUtils.append(prefix)
                    spanUtils.setColor(Color.parseColor("#666666"))
                    spanUtils.append(orderDetailInfo.waimai.coordinates?.distance ?: "")
                    spanUtils.setColor(Color.parseColor("#FF7552"))
                    tvDistance.text = spanUtils.build()
                }
                ivToShop.setImageResource(R.mipmap.icon_rider_b)
                ivToShop.visibility = View.VISIBLE
                llUser.visibility = View.GONE
                val riderMaker = aMap?.addMarker(riderMarkerOptions)
                riderMaker?.setIcon(BitmapDescriptorFactory.fromView(infoWindowView))
                //设置点击监听
                aMap?.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
                    override fun onMarkerClick(arg0: Marker): Boolean {
                        orderDetailModel.orderDetailLiveData.value?.apply {
                            if (orderFlow?.isNotEmpty() == true) {
                                OrderFlowDialog.show(childFragmentManager, orderDetailModel.orderDetailLiveData.value!!.orderFlow)
                                    .show(childFragmentManager, OrderFlowDialog::class.java.name)
                            }
                        }
                        return false
                    }
                })
                if (shopPosition != null) {
                    val userMarkerView =
                        LayoutInflater.from(context)
                            .inflate(R.layout.order_orderdetail_mapview_user, null)
                    val imageView = userMarkerView.findViewById<ImageView>(R.id.circle)
                    val userMarkerOptions = MarkerOptions().position(shopPosition)
                    loadMarkerIcon(imageView,
                        orderDetailInfo?.shopInfo?.logoImg.toString(),userMarkerOptions,userMarkerView, FastDisplayHelper.dp2px(32), FastDisplayHelper.dp2px(32))
                }
            }
        }
        // Centers on the main marker. Avatar and logo markers may still arrive later from
        // loadMarkerIcon.
        aMap?.moveCamera(CameraUpdateFactory.changeLatLng(position))
    }
}

/** order_flow's status arrives as a string; the branches above compare it as a number. */
private val OrderFlowItem.status: Int get() = orderStatus?.toIntOrNull() ?: 0
