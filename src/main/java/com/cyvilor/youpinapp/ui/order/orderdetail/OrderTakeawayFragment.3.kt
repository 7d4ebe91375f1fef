package com.cyvilor.youpinapp.ui.order.orderdetail

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.MapView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.GoodsItemAdapter
import com.cyvilor.youpinapp.data.dto.OrderDetailInfo
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.util.OrderHelper
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.VisibilityHelper
import com.cyvilor.youpinapp.widget.OrderMapContainerView
import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundButton
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pineapple.e
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Order detail screen for both takeaway and self-pickup orders. The layout is chosen by
 * selfMention and then by the first orderFlow status.
 */
class OrderTakeawayFragment :
        io.github.evnevan.fast4android.arch.b<ViewDataBinding>() {

    private lateinit var ivShopLogo: ImageView

    private lateinit var tvShop: TextView

    private var goodsAdapter: GoodsItemAdapter? = null

    private var shopId: String? = null

    /**
     * Resolved on first access, not when the fragment is constructed.
     */
    private val orderDetailModel by lazy {
        getViewModel(OrderDetailModel::class.java) {}
    }

    companion object {
        /**
         * The argument keys "shop_id", "platform" and "order_id" must match whatever reads them
         * back. A null shopId is stored as null.
         */
        fun newInstance(orderId: String, shopId: String?, platform: Int): OrderTakeawayFragment {
            return OrderTakeawayFragment().apply {
                arguments = Bundle().apply {
                    putString("shop_id", shopId)
                    putInt("platform", platform)
                    putString("order_id", orderId)
                }
            }
        }
    }

    // Fills the screen from the order detail; a missing shop name or order id closes the page.
    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun updateUI(orderDetailInfo: OrderDetailInfo) {
        // Both checks run before any view is written, so a bad order closes the page without a
        // partly filled screen. shopInfo itself is dereferenced directly and must be non-null.
        if (orderDetailInfo.shopInfo.shopName.isNullOrEmpty() || orderDetailInfo.orderId.isNullOrEmpty()) {
            io.github.evnevan.fast4android.base.c.c.a("订单信息有误")
            requireActivity().finish()
            return
        }

        tvShop.text = orderDetailInfo.shopInfo.shopName
        e.c.a().showImageView(ivShopLogo, orderDetailInfo.shopInfo.logoImg, {
            a(true)
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            b(resources.getDrawable(R.mipmap.icon_circle_defalut))
            a(resources.getDrawable(R.mipmap.icon_circle_defalut))
        })
        // A new adapter is created on each call, and it is attached to the recycler below.
        goodsAdapter = GoodsItemAdapter(orderDetailModel.goodsAdapter, 2)

        (requireView().findViewById(R.id.tvShopName) as TextView).text = orderDetailInfo.shopInfo.shopName
        (requireView().findViewById(R.id.recyclerView) as RecyclerView).adapter = goodsAdapter
        (requireView().findViewById(R.id.recyclerView) as RecyclerView).isNestedScrollingEnabled = false
        (requireView().findViewById(R.id.recyclerView) as RecyclerView).layoutManager = object : LinearLayoutManager(requireContext()) {
            // Together with nested scrolling being disabled, this makes the list lay out every
            // item and move with the outer container instead of scrolling on its own.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // The cover row appears only for a strictly positive coverPrice. Zero or negative values
        // hide it.
        if (orderDetailInfo.coverPrice > 0) {
            (requireView().findViewById(R.id.itemCover) as FrameLayout).visibility = View.VISIBLE
            (requireView().findViewById(R.id.tvCover) as TextView).text = "￥${PriceFormatter.formatPrice(orderDetailInfo.coverPrice.toString())}"
        } else {
            (requireView().findViewById(R.id.itemCover) as FrameLayout).visibility = View.GONE
        }

        // The expand label appears only when there are more than 3 goods. orderGoods must be
        // non-null here, because `!!` throws otherwise.
        VisibilityHelper.getInstanceLazy().setVisible(requireView().findViewById(R.id.tvExpand), orderDetailInfo.orderGoods!!.size > 3)

        (requireView().findViewById(R.id.tvAmount) as TextView).text = SpanUtils(activity).apply {
            a("¥")
            a(12, true)
            a(PriceFormatter.formatPrice(orderDetailInfo.originTotalPrice))
            a(15, true)
            a(15, true)
        }.b()

        (requireView().findViewById(R.id.tvOrderState) as TextView).text = orderDetailInfo.orderFlow[0].statusName
        (requireView().findViewById(R.id.tvTitle) as TextView).text = orderDetailInfo.orderFlow[0].statusName
        (requireView().findViewById(R.id.tvUser) as TextView?)?.text = "${orderDetailInfo.waimai.userName}  ${orderDetailInfo.waimai.userMobile}"

        // The tips are shown when a refund is still possible or a return request already exists.
        // The same two flags pick the refund button further down.
        if (orderDetailInfo.canRefund == 1 || orderDetailInfo.applyReturnInfo != null) {
            (requireView().findViewById(R.id.tvRefundTips) as TextView).visibility = View.VISIBLE
            (requireView().findViewById(R.id.tvSelfRefundTips) as TextView).visibility = View.VISIBLE
        } else {
            (requireView().findViewById(R.id.tvRefundTips) as TextView).visibility = View.GONE
            (requireView().findViewById(R.id.tvSelfRefundTips) as TextView).visibility = View.GONE
        }
        // Viewing an existing evaluation takes precedence, so at most one evaluation button is
        // added.
        if (orderDetailInfo.evaluateView == 1) {
            addActionButton("查看评价", icon = R.mipmap.icon_evaluation)
        } else if (orderDetailInfo.canEvaluate == 1) {
            addActionButton("评价", icon = R.mipmap.icon_evaluation)
        }
        // canRefund == 1 wins when both it and a return record are present, so only one refund
        // button is added.
        if (orderDetailInfo.canRefund == 1) {
            addActionButton("申请退款", icon = R.mipmap.icon_refund)
        } else if (orderDetailInfo.applyReturnInfo != null) {
            addActionButton("退款详情", icon = R.mipmap.icon_details)
        }

        // The packing fee row is shown only for a non-empty packingCharges string, and hidden
        // otherwise.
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

        // selfMention == 1 means the self-pickup layout. The delivery fee, summary, takeaway block
        // and all rider views are hidden, and the pickup block is filled with the shop address and
        // phone. UserRepository is bound to this fragment's lifecycle only on this path.
        if (orderDetailInfo.selfMention == 1) {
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

            // The first orderFlow entry is taken as the current status, so orderFlow must be
            // non-empty or indexing throws. Status codes without a branch fall into the empty else
            // and leave the pickup views as set above.
            when (orderDetailInfo.orderFlow[0].orderStatus) {
                1 -> {
                    bindOrderInfo(orderDetailInfo)
                }
                2 -> {
                    // Cancel is offered only when no refund is possible and no return request
                    // exists.
                    if (orderDetailInfo.canRefund == 0 && orderDetailInfo.applyReturnInfo == null) {
                        addActionButton("取消订单", icon = R.mipmap.icon_cancel)
                    }
                    addActionButton("致电商家", icon = R.mipmap.icon_contact_merchant)
                    showOrderInfo(orderDetailInfo)
                    // The pickup code line is built only when a code exists. Otherwise tvTakeTime
                    // keeps its previous text.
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
                    // shopTime must hold at least one entry, because the first one is shown as
                    // business hours below.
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
                // Status 5 in pickup mode repeats status 2 but without the cancel button.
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
                // Status 11 in pickup mode adds reorder, fixes the map container with
                // setCanScroll(false), makes the header opaque and hides the refresh button and
                // shop rows.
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
                    // The shop detail is requested only while none is loaded yet, so repeated
                    // calls do not trigger a reload. shopId is nullable, and toString() on null
                    // produces the text "null".
                    if (orderDetailModel.shopDetail.a() == null) {
                        orderDetailModel.loadShopDetail(shopId.toString())
                    }
                    (requireView().findViewById(R.id.tvTakeTime) as TextView).visibility = View.VISIBLE

                    // A non-empty return status name takes precedence. Otherwise one of the two
                    // fixed messages is chosen by comparing the current status with 3.
                    val statusInfo =
                            orderDetailInfo.applyReturnInfo?.statusName?.takeIf { it.isNotEmpty() }
                                    ?: if (orderDetailInfo.orderFlow[0].orderStatus == 3) {
                                        "商家未接单自动取消"
                                    } else {
                                        "感谢您对示例商城的信任，期待再次光临"
                                    }
                    (requireView().findViewById(R.id.tvTakeTime) as TextView).text = SpanUtils(requireContext()).apply {
                        a(statusInfo)
                        d()
                    }.b()
                }
                // These statuses share the status 11 layout in pickup mode, plus the refuse reason
                // when present. No shop detail is loaded here.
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
                    // tvReason is only ever made visible here. When refuseReason is empty it keeps
                    // whatever visibility it already had.
                    if (!TextUtils.isEmpty(orderDetailInfo.waimai.refuseReason)) {
                        (requireView().findViewById(R.id.tvReason) as TextView).visibility = View.VISIBLE
                        (requireView().findViewById(R.id.tvReason) as TextView).text = orderDetailInfo.waimai.refuseReason.toString()
                    }
                    (requireView().findViewById(R.id.tvTakeTime) as TextView).visibility = View.VISIBLE

                    val statusInfo =
                            orderDetailInfo.applyReturnInfo?.statusName?.takeIf { it.isNotEmpty() }
                                    ?: if (orderDetailInfo.orderFlow[0].orderStatus == 3) {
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
                // A null deliveryCost is formatted as "0.0", so the fee row still shows an amount.
                a(PriceFormatter.formatPrice(orderDetailInfo.waimai.deliveryCost ?: "0.0"))
                a(15, true)
            }.b()
            // Rider views are shown only when a rider name is present, and hidden otherwise.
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

            // In delivery mode, statuses 2, 5, 6, 7, 9 and 10 show the map and set the header and
            // background alpha to 0. Statuses 3, 4, 13, 15 and 11 hide the map and set alpha back
            // to 1. Any other code leaves these views untouched.
            when (orderDetailInfo.orderFlow[0].orderStatus) {
                1 -> {
                    bindOrderInfo(orderDetailInfo)
                }
                2 -> {
                    // Same cancel rule as in pickup mode: no refund possible and no return
                    // request.
                    if (orderDetailInfo.canRefund == 0 && orderDetailInfo.applyReturnInfo == null) {
                        addActionButton("取消订单", icon = R.mipmap.icon_cancel)
                    }
                    addActionButton("致电商家", icon = R.mipmap.icon_contact_merchant)
                    (requireView().findViewById(R.id.clTop) as ConstraintLayout).alpha = 0f
                    (requireView().findViewById(R.id.ivBackground) as ImageView).alpha = 0f
                    (requireView().findViewById(R.id.tvDelivery) as TextView).visibility = View.GONE
                    (requireView().findViewById(R.id.tvServiceTime) as TextView).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.mapview) as MapView).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.tvOrderState) as TextView).text = orderDetailInfo.orderFlow[0].statusName ?: ""
                    showOrderInfo(orderDetailInfo)
                    // The estimate line is built only when preShippingtime is non-empty. Otherwise
                    // tvServiceTime keeps whatever text it had.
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
                    // TextUtils.isEmpty is true for null, so this branch is only entered with a
                    // non-null status name. The `!!` below depends on that.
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
                // Terminal delivery statuses show the fixed status message in tvServiceTime and
                // hide the map and refresh button.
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
                    (requireView().findViewById(R.id.tvOrderState) as TextView).text = orderDetailInfo.orderFlow[0].statusName ?: ""
                    // In delivery mode the refuse reason gets the "退款理由：" prefix, while the pickup
                    // branch shows the raw text.
                    if (!TextUtils.isEmpty(orderDetailInfo.waimai.refuseReason)) {
                        (requireView().findViewById(R.id.tvReason) as TextView).visibility = View.VISIBLE
                        (requireView().findViewById(R.id.tvReason) as TextView).text = "退款理由：${orderDetailInfo.waimai.refuseReason}"
                    }

                    val statusInfo =
                            orderDetailInfo.applyReturnInfo?.statusName?.takeIf { it.isNotEmpty() }
                                    ?: if (orderDetailInfo.orderFlow[0].orderStatus == 3) {
                                        "商家未接单自动取消"
                                    } else {
                                        "感谢您对示例商城的信任，期待再次光临"
                                    }
                    (requireView().findViewById(R.id.tvServiceTime) as TextView).text = SpanUtils(requireContext()).apply {
                        a(statusInfo)
                        d()
                    }.b()
                }
                5 -> {
                    addActionButton("致电商家", icon = R.mipmap.icon_contact_merchant)
                    (requireView().findViewById(R.id.clTop) as ConstraintLayout).alpha = 0f
                    (requireView().findViewById(R.id.ivBackground) as ImageView).alpha = 0f
                    (requireView().findViewById(R.id.tvDelivery) as TextView).visibility = View.GONE
                    (requireView().findViewById(R.id.tvServiceTime) as TextView).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.mapview) as MapView).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.tvOrderState) as TextView).text = orderDetailInfo.orderFlow[0].statusName ?: ""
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
                // The rider call button is added only when a rider phone number exists.
                6, 7, 9, 10 -> {
                    addActionButton("致电商家", icon = R.mipmap.icon_contact_merchant)
                    if (!TextUtils.isEmpty(orderDetailInfo.waimai.riderMobile)) {
                        addActionButton("致电骑手", icon = R.mipmap.icon_contact_rider)
                    }
                    (requireView().findViewById(R.id.clTop) as ConstraintLayout).alpha = 0f
                    (requireView().findViewById(R.id.ivBackground) as ImageView).alpha = 0f
                    (requireView().findViewById(R.id.tvServiceTime) as TextView).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.mapview) as MapView).visibility = View.VISIBLE
                    (requireView().findViewById(R.id.tvOrderState) as TextView).text = orderDetailInfo.orderFlow[0].statusName ?: ""
                    showOrderInfo(orderDetailInfo)
                    // Visibility is decided by waimai.riderTypeMsg, but the text shown comes from
                    // riderTypeName.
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
                // Same lazy shop-detail load as the pickup status 11 branch. tvReason text is
                // replaced when a return status exists, but its visibility is not changed here.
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
                    (requireView().findViewById(R.id.tvOrderState) as TextView).text = orderDetailInfo.orderFlow[0].statusName ?: ""
                    if (orderDetailModel.shopDetail.a() == null) {
                        orderDetailModel.loadShopDetail(shopId.toString())
                    }

                    val statusInfo =
                            orderDetailInfo.applyReturnInfo?.statusName?.takeIf { it.isNotEmpty() }
                                    ?: if (orderDetailInfo.orderFlow[0].orderStatus == 3) {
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
        // Added on every path that passes the initial check, after the status-specific buttons.
        addActionButton("客服", icon = R.mipmap.icon_customer_service_black)
        // Rows are appended to groupListView with addView and earlier children are never removed,
        // so each call to updateUI adds another set. A discountType outside 1 to 3 still adds the
        // row, with the layout's default icon and text.
        if (!orderDetailInfo.discount.isNullOrEmpty()) {
            (requireView().findViewById(R.id.groupListView) as LinearLayout).apply {
                val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.order_item_discount, this, false)
                val tvDiscountName = itemView.findViewById(R.id.tvIcon) as TextView
                val tvDiscountPrice = itemView.findViewById(2131297579) as TextView
                when (orderDetailInfo.discountType) {
                    1 -> {
                        val drawable = resources.getDrawable(R.mipmap.icon_discount)
                        // setCompoundDrawables draws with the drawable's own bounds. Without this
                        // setBounds call the icon has zero size and does not appear. The same
                        // holds for every discount row below.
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
        // The coupon row is added only when couponAmount is above zero.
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
        if (orderDetailInfo.payStatus == "1" && orderDetailInfo.payType == 12 && !TextUtils.isEmpty(orderDetailInfo.payAmount) && orderDetailInfo.payment != null) {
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
        } else if (orderDetailInfo.payStatus == "0" && orderDetailInfo.payType == 12 && !TextUtils.isEmpty(orderDetailInfo.payAmount) && orderDetailInfo.payment != null) {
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
                a("¥")
                a(12, true)
                // Outside the two balance cases, payAmount is shown as is without subtracting
                // anything.
                a(PriceFormatter.formatPrice(orderDetailInfo.payAmount))
                a(15, true)
            }.b()
        }
        // Unlike the other discount rows, this amount is set as plain text without spans.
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
            tvCopy.setOnClickListener {
                PriceFormatter.prepareClipboard()
                PriceFormatter.copyText(orderId.toString())
                io.github.evnevan.fast4android.base.c.c.a("复制成功")
            }
            tvDiscountPrice.text = orderDetailInfo.orderId
            addView(itemView)
        }
        // The points row is added only for a value of 1 or more.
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
        // The serial number is shown with a leading "#".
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
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // createtime is in seconds and Date expects milliseconds, hence the multiplication by
            // 1000. For example, 1_000 seconds becomes 1_000_000 ms. SimpleDateFormat here uses
            // the device's default time zone and locale.
            val date = simpleDateFormat.format(Date(orderDetailInfo.createtime.toLong() * 1000))
            tvDiscountPrice.text = date
            tvDiscountName.text = "下单时间"
            addView(itemView)
        }
        // This row is only added for orders with selfMention == 0 and a non-empty riderTypeName.
        // It also overwrites tvDelivery text set earlier in the status branch.
        if (!TextUtils.isEmpty(orderDetailInfo.riderTypeName) && orderDetailInfo.selfMention == 0) {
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
        // The payment method row is added for any payStatus other than "0", including null.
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
}
