package com.cyvilor.youpinapp.ui.order.orderdetail

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.amap.api.maps.MapView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.LifeCircleReturnBean
import com.cyvilor.youpinapp.data.dto.OrderDetailInfo
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.widget.FlowLayout
import com.cyvilor.youpinapp.widget.OrderMapContainerView
import io.github.evnevan.fast4android.base.util.FastStatusBarHelper
import io.github.evnevan.fast4android.base.util.c
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundButton
import io.github.evnevan.fast4android.topbar.FastTopBarLayout
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pineapple.e
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

class OrderTakeawayFragment : io.github.evnevan.fast4android.arch.b<ViewDataBinding>() {


    /**
     * 逍遥圈
     */
    private lateinit var clCircle: ConstraintLayout

    private lateinit var llCircle: LinearLayout

    private var circleIcon: ImageView? = null

    private lateinit var tvTotal: TextView

    private var addressView: TextView? = null

    private var contentView: TextView? = null

    /**
     * 加载中
     */
    private var loading: Boolean = false

    private var initY: Int = 0

    /**
     * 倒计时
     */
    private var countDownTimer: CountDownTimer? = null

    private var animator: ValueAnimator? = null


    private var orderId: String? = null
    private var shopId: String? = null

    private var platform = 0

    companion object {
        fun newInstance(orderId: String, shopId: String?, platform: Int): OrderTakeawayFragment {
            val args = Bundle()
            args.putString("shop_id", shopId);
            args.putInt("platform", platform);
            args.putString("order_id", orderId);
            val fragment = OrderTakeawayFragment()
            fragment.setArguments(args)
            return fragment
        }
    }


    private fun bindOrderInfo(orderInfo: OrderDetailInfo) {
        // Cancelling is only offered when canRefund is 0 and no return has been applied for.
        if (orderInfo.canRefund == 0 && orderInfo.applyReturnInfo == null) {
            addActionButton("取消订单", 0, R.mipmap.icon_cancel)
        }
        addActionButton("致电商家", 0, R.mipmap.icon_contact_merchant)

        addActionButton("去支付", 0, R.mipmap.icon_pay)


        // Rider views are always hidden on this screen.
        requireView().findViewById<FrameLayout>(R.id.flRider).visibility = View.GONE
        requireView().findViewById<View>(R.id.viewLine4).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvPhoneRider).visibility = View.GONE
        requireView().findViewById<FastAlphaRoundButton>(R.id.btnRider).visibility = View.GONE


        showOrderInfo(orderInfo)

        val tvTime: TextView

        // selfMention 1 switches to the self-pickup layout, and the time text then goes to
        // tvTakeTime instead of tvServiceTime.
        if (orderInfo.selfMention == 1) {

            requireView().findViewById<TextView>(R.id.tvShopAddress).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvBusinessTime).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.clTakeaway).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.clSelfPick).visibility = View.VISIBLE

            tvTime = requireView().findViewById(R.id.tvTakeTime)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.clTakeaway).visibility = View.VISIBLE
            tvTime = requireView().findViewById(R.id.tvServiceTime)
        }
        // remainingPaytime is treated as an absolute deadline in seconds and scaled to
        // milliseconds to compare with the wall clock. A deadline 90 s ahead gives a 90,000 ms
        // countdown, and a past or zero deadline skips the timer entirely.
        if ((orderInfo.remainingPaytime * 1000) > System.currentTimeMillis()) {
            val time = orderInfo.remainingPaytime * 1000 - System.currentTimeMillis()
            countDownTimer =
                object : CountDownTimer(time, 1 * 1000) {
                    override fun onFinish() {
                        // Setting loading before the re-query is what lets the detail observer
                        // rebuild the page. Without it the refreshed result would be ignored.
                        loading = true
                        getOrderDetailModel().queryOrderDetail(orderId = "${orderId}")
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onTick(millisUntilFinished: Long) {

                        // Minutes are total whole minutes and seconds are the remainder. 125,000
                        // ms gives min 2 and second 5, shown as "02:05". Minutes are not capped,
                        // so 61 minutes shows as "61:xx".
                        var min = millisUntilFinished / (1 * 1000 * 60)
                        var second = (millisUntilFinished % (60 * 1000)) / 1000

                        val timer: String
                        // Each part is zero-padded to two digits only when it is below 10.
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

                        // Ticks can still arrive while the host activity is finishing or
                        // destroyed, so the text is only updated when neither is true.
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
            // When no payment countdown runs, the estimated delivery time is shown if present, and
            // a fixed thank-you line is shown otherwise.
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

    override fun a(savedInstanceState: Bundle?) {
        // 初始化地图
        requireView().findViewById<MapView>(R.id.mapview).onCreate(savedInstanceState)

        requireActivity().c()

        FastStatusBarHelper.e.b(requireActivity())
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

        val tvSend = requireView().findViewById<TextView>(R.id.tvCircleTips)
        // 逍遥圈布局
        circleIcon = requireView().findViewById<ImageView>(R.id.ivPhoneMerchant)
        clCircle = requireView().findViewById<ConstraintLayout>(R.id.clCircle)
        llCircle = requireView().findViewById<LinearLayout>(R.id.llCircle)
        tvTotal = requireView().findViewById<TextView>(R.id.tvContact)
        addressView = requireView().findViewById<TextView>(R.id.tvJoin)
        contentView = requireView().findViewById<TextView>(R.id.tvPhone)

        requireView().findViewById<OrderMapContainerView>(R.id.content)?.post {
            // This runs after layout so measuredHeight is set, and initY is the height minus
            // mCloseHeight.
            this@OrderTakeawayFragment.initY =
                requireView().findViewById<OrderMapContainerView>(R.id.content).measuredHeight - requireView().findViewById<OrderMapContainerView>(R.id.content).mCloseHeight

        }

        // These keys must match the ones written in newInstance.
        arguments?.run {
            shopId = getString("shop_id")
            orderId = getString("order_id")
            platform = getInt("platform", 0)
        }


        // Without an order id nothing is queried and no observers are registered.
        orderId?.run {
            loading = true
            getOrderDetailModel().pageState.a(PageState.LOADING)
            getOrderDetailModel().queryOrderDetail(orderId = this)

            // 逍遥圈数据
            getOrderDetailModel().lifeCircleLiveData.observe(this@OrderTakeawayFragment, Observer {
                if (it != null) {
                    clCircle.visibility = View.VISIBLE
                    // Avatars are cleared before refilling so repeated emissions do not stack
                    // them. The circle is only shown when isJoin is 0.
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

            // Any message from the model ends the screen with RESULT_OK so the caller can react.
            getOrderDetailModel().messageLiveData.observe(this@OrderTakeawayFragment, Observer {
                requireActivity().setResult(Activity.RESULT_OK)
                io.github.evnevan.fast4android.base.c.a(it)
                activity?.finish()
            })
            // 订单详情
            getOrderDetailModel().orderDetailLiveData.observe(this@OrderTakeawayFragment, Observer {

                // The page-state overlay stays visible until the state returns to ORIGIN.
                if (getOrderDetailModel().pageState.b() == PageState.ORIGIN) {
                    requireView().findViewById<PomeloPageStateLayout>(R.id.pageStateLayout).visibility = View.GONE
                } else {
                    requireView().findViewById<PomeloPageStateLayout>(R.id.pageStateLayout).visibility = View.VISIBLE
                }

                // A result with a null or empty order id closes the screen and shows an error
                // instead of rendering.
                if (it.orderId == null || TextUtils.isEmpty(it.orderId)) {
                    //如果为无效的订单Id
                    activity?.finish()
                    io.github.evnevan.fast4android.base.c.a("订单id错误，找不到相关订单")
                    return@Observer
                }
                // The page is only rebuilt for results of a query this fragment started, and
                // loading is cleared so a repeated emission does not rebuild it again.
                if (loading) {

                    loading = false
                    // These containers are emptied first because the rebuild appends to them.
                    // Skipping this would duplicate buttons and item rows on every refresh.
                    requireView().findViewById<FlowLayout>(R.id.llBottom).removeAllViews()
                    requireView().findViewById<LinearLayout>(R.id.groupListView).removeAllViews()
                    requireView().findViewById<LinearLayout>(R.id.orderGroupList).removeAllViews()
                    updateUI(it)
                }
            })
        }
        initListener()
    }

    @SuppressLint("SetTextI18n")
    private fun updateLifeCircle(bean: LifeCircleReturnBean) {
        clCircle.visibility = View.VISIBLE
        tvTotal.text = "${bean.joinNum}人入圈"
        bean.userList?.forEachIndexed { index, userListItem ->
            val imageView = ImageView(requireContext())
            val params =
                ViewGroup.MarginLayoutParams(
                    io.github.evnevan.fast4android.base.util.b.a(28),
                    io.github.evnevan.fast4android.base.util.b.a(28)
                )
            // Every avatar after the first is pulled left by half of its 28-unit size, so
            // neighbours overlap by half.
            if (index != 0) {
                params.leftMargin = -io.github.evnevan.fast4android.base.util.b.a(14)
            }
            imageView.setLayoutParams(params)

            e.c.a().showImageView(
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

    /**
     * An empty number shows a toast instead of opening the dialer. ACTION_DIAL only pre-fills the
     * dialer and does not place the call.
     */
    private fun dialPhone(phone: String) {
        if (!TextUtils.isEmpty(phone)) {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        } else {
            io.github.evnevan.fast4android.base.c.a("手机号不能为空~");
        }
    }
}
