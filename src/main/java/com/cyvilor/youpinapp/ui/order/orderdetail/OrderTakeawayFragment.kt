package com.cyvilor.youpinapp.ui.order.orderdetail

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.vectordrawable.a.a.f_2
import com.amap.api.maps.AMap
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.GoodsItemAdapter
import com.cyvilor.youpinapp.common.dialog.OrderFlowDialog
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.platform.ChatManager
import com.cyvilor.youpinapp.platform.ChatParams
import com.cyvilor.youpinapp.ui.WebviewActivity
import com.cyvilor.youpinapp.ui.home.model.HomeModel
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.util.AppLog
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.widget.OrderMapContainerView
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.fast4android.topbar.FastTopBarLayout
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PomeloPageStateLayout
import java.math.BigDecimal
import kotlin.math.abs
import kotlin.math.max

/**
 * Takeaway order detail screen. A map container drags over the content, and its offset decides
 * which set of header buttons is active.
 */
class OrderTakeawayFragment : b<ViewDataBinding>() {

    companion object {
        /**
         * Arguments are stored under "shop_id", "platform" and "order_id". shopId may be null.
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

    private var orderId: String? = null

    private var shopId: String? = null
    private var platform = 0

    private val orderModel by viewModels<OrderDetailModel>()

    private val homeModel by viewModels<HomeModel>()

    private var loading = false

    private var initY = 0

    private var goodsAdapter: GoodsItemAdapter? = null

    private var animator: ValueAnimator? = null

    private var countDownTimer: CountDownTimer? = null

    private var dialog: androidx.appcompat.app.c? = null

    private var aMap: AMap? = null

    private lateinit var clCircle: ConstraintLayout

    private lateinit var llCircle: LinearLayout

    private lateinit var circleIcon: ImageView

    private lateinit var titleView: TextView

    private lateinit var tvJoin: TextView

    private lateinit var contentView: TextView

    private val handler: Handler = Handler()

    @SuppressLint("ClickableViewAccessibility", "RestrictedApi")
    private fun initListener() {
        // Refresh the order detail every 10 seconds
        handler.postDelayed(object : Runnable {
            // Reschedules itself, so the query repeats every 10 seconds until this runnable is
            // removed from the handler.
            override fun run() {
                loading = true
                orderModel.queryOrderDetail(orderId = orderId.toString())
                handler.postDelayed(this, 10000)
            }
        }, 10000)

        val pageStateLayout = requireView().findViewById<PomeloPageStateLayout>(R.id.pageStateLayout)
        // Only the network-error state view gets a retry button, and it re-queries the same order.
        val setStateOnClickListener = pageStateLayout.a(PageState.NETWORK_ERROR)
        setStateOnClickListener?.findViewById<TextView>(R.id.tvRefresh)?.setOnClickListener {
            orderModel.queryOrderDetail(orderId = orderId.toString())
        }

        requireView().findViewById<ImageView>(R.id.ivReturn).setOnClickListener {
            // Back acts only while the top panel is mostly visible (alpha above 0.5). That alpha
            // is driven by the map scroll listener below.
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

        requireView().findViewById<ImageView>(R.id.ivRefresh).setOnClickListener {
            // Refresh fades out as clTop fades in, so it only responds while clTop alpha is below
            // 0.5. At exactly 0.5 neither set of buttons responds.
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

        requireView().findViewById<NestedScrollView>(R.id.scroll_view).setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            val toolbarHeight = requireView().findViewById<FastTopBarLayout>(R.id.toolbar).measuredHeight
            Log.e("scrollY", "scrollY = $scrollY; oldScrollY = $oldScrollY; toolbar = $toolbarHeight")
            requireView().findViewById<FastTopBarLayout>(R.id.toolbar).alpha =
                BigDecimal(scrollY).divide(BigDecimal(toolbarHeight), 2, BigDecimal.ROUND_HALF_UP).toFloat()
        }

        requireView().findViewById<OrderMapContainerView?>(R.id.content)?.apply {
            setOnScrollListener { translateY ->
                if (translateY <= 0) {
                    // Alpha grows with the upward drag. For example, translateY -150 with initY
                    // 300 gives 0.5. At translateY 0 it is 0.
                    val alpha = abs(translateY) / initY.toFloat()
                    AppLog.debug("translateY = $translateY; initY = $initY; alpha = $alpha")
                    // The fraction is 1 at translateY 0 and falls to 0 once the drag reaches
                    // initY. max keeps it from going negative. It is passed to evaluate with
                    // #F5F5F5 as the start value and transparent as the end value.
                    requireView().findViewById<LinearLayout>(R.id.llContent).setBackgroundColor(
                        f_2.a().evaluate(
                            max(0.0f, 1f - Math.abs(translateY) * 1.0f / initY),
                            Color.parseColor("#F5F5F5"), Color.TRANSPARENT
                        ) as Int
                    )

                    // These three alphas are what the 0.5 checks in the click handlers read.
                    requireView().findViewById<ConstraintLayout>(R.id.clTop).alpha = alpha
                    requireView().findViewById<ImageView>(R.id.ivBackground).alpha = alpha
                    requireView().findViewById<ImageView>(R.id.ivRefresh).alpha = 1f - alpha
                }
            }

        }

        tvJoin.setOnClickListener(JoinClickListener(this))

        requireView().findViewById<TextView>(R.id.tvExpand).apply {
            setOnClickListener {
                // The toggle does nothing until the goods adapter exists. The label and the
                // adapter's expanded state always flip together.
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
            // Requires the order detail to be loaded; the !! throws otherwise.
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
        requireView().findViewById<TextView>(R.id.btnPhone)?.setOnClickListener {
            setOrderId(orderModel.orderDetail.value?.shopInfo?.phone.toString())
        }
        requireView().findViewById<Button>(R.id.btnRider)?.setOnClickListener {
            setOrderId(orderModel.orderDetail.value?.waimai?.riderMobile.toString())
        }
        requireView().findViewById<TextView>(R.id.tvShopName).setOnClickListener {
            EventTracker.instance.track("uv_event", "goods_takeout_uv_9")
            PlaceOrderActivity.start(3, shopId.toString())
        }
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

        requireView().findViewById<TextView>(R.id.tvOrderState).setOnClickListener {
            // Ignored while the top panel is mostly hidden.
            if (requireView().findViewById<ConstraintLayout>(R.id.clTop).alpha < 0.5f) {
                return@setOnClickListener
            }
            val orderInfo = orderModel.orderDetail.value
            // There is nothing to show without a loaded order that has at least one flow entry.
            if (orderInfo == null || orderInfo.orderFlow.isNullOrEmpty()) {
                return@setOnClickListener
            }
            // Together with the check above, alpha exactly 0.5 opens no dialog.
            if (requireView().findViewById<ConstraintLayout>(R.id.clTop).alpha > 0.5f) {
                OrderFlowDialog.newInstance(childFragmentManager, orderModel.orderDetail.value!!.orderFlow)
                    .show(childFragmentManager, OrderFlowDialog::class.java.name)
            }
        }
    }
}
