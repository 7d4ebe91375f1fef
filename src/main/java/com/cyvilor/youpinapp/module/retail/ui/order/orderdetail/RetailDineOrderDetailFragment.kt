/*
 * Shows one dine-in order and lets the user act on it. newInstance packs the order id, shop id,
 * platform and an initial RetailOrderDetail into arguments. a() copies them into fields and into
 * RetailOrderDetailModel, then registers observers so that each new detail value clears the
 * dynamic containers and is redrawn by renderOrderDetail. Buttons added by addBottomButton send
 * their clicks to handleOrderAction, which starts other screens, dials numbers, cancels the order
 * or orders again through the model. Payment runs through goToPayment, either directly or after
 * confirmOrder, whose response observer then opens OrderPaymentActivity.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.orderdetail

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.FragmentRetailDineAddOrderBinding
import com.cyvilor.youpinapp.module.retail.adapter.GoodsAdapter
import com.cyvilor.youpinapp.module.retail.data.dto.CouponItem
import com.cyvilor.youpinapp.module.retail.data.dto.GoodsListItem
import com.cyvilor.youpinapp.module.retail.data.dto.RetailConfirmOrderResponse
import com.cyvilor.youpinapp.module.retail.data.dto.RetailOrderDetail
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.module.retail.ui.dine.RetailDinePlaceOrderActivity
import com.cyvilor.youpinapp.module.retail.ui.order.evaluation.MyEvaluationActivity
import com.cyvilor.youpinapp.module.retail.ui.order.evaluation.RetailEvaluationActivity
import com.cyvilor.youpinapp.module.retail.ui.order.refund.RetailRefundActivity
import com.cyvilor.youpinapp.module.retail.ui.order.refund.RetailRefundDetailActivity
import com.cyvilor.youpinapp.ui.home.model.HomeModel
import com.cyvilor.youpinapp.ui.order.OrderPaymentActivity
import com.cyvilor.youpinapp.util.DialogHelper
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.VisibilityHelper

import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.base.util.FastStatusBarHelper
import io.github.evnevan.pomelo.state.PageState

import kotlinx.android.synthetic.main.retail_dine_order_detail_fragment.*

class RetailDineOrderDetailFragment : b<FragmentRetailDineAddOrderBinding>() {

    companion object {

        /**
         * Stores each value under the key that a() reads back. The detail is stored with
         * putParcelable, so it must be Parcelable. When callers omit them, platform defaults to 5
         * and order type to 6.
         */
        fun newInstance(
            orderId: String,
            shopId: String? = "",
            data: RetailOrderDetail,
            platform: Int = 5,
            orderType: Int = 6
        ): RetailDineOrderDetailFragment {
            val fragment = RetailDineOrderDetailFragment()
            val bundle = Bundle()
            bundle.putString("order_id", orderId)
            bundle.putString("shop_id", shopId)
            bundle.putInt("platform", platform)
            bundle.putInt("order_type", orderType)
            bundle.putParcelable("key_data", data)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Assigned only in renderOrderDetail, so it exists only after the first non-empty detail has
    // been drawn. The tvExpand click handler depends on that ordering.
    private lateinit var goodsAdapter: GoodsAdapter

    private var countDownTimer: CountDownTimer? = null

    // Built lazily by showCancelOrderDialog and reused on later calls. It is dismissed in
    // onDestroy so that it does not outlive the fragment.
    private var cancelDialog: AlertDialog? = null

    private var animator: ValueAnimator? = null

    // Read from arguments in a(). If it is null there, no observer is registered at all, and the
    // page is never rendered.
    private var orderId: String? = null
    private var shopId: String? = null
    // Passed to OrderPaymentActivity only when payment opens without a confirm step. The confirm
    // path uses the platform from the server response instead.
    private var platform: Int = 0

    // viewModels() scopes both models to this fragment, not to the host activity.
    private val orderDetailModel by viewModels<RetailOrderDetailModel>()
    private val homeModel by viewModels<HomeModel>()

    // 为 true 时，渲染订单前先清空底部按钮和信息列表
    private var needsRefresh = true

    // Supplies the layout that the synthetic view references used throughout this class (ivReturn,
    // llBottom, groupListView and so on) resolve against.
    override fun m(): Int {
        return R.layout.retail_dine_order_detail_fragment
    }

    // Binds every static view once, at the end of a(). Several handlers act only while clTop or
    // ivRefresh is more than half opaque, so taps on a faded-out header do nothing. clTop becomes
    // fully opaque in renderOrderDetail when orderStatus is not 1.
    @SuppressLint("ClickableViewAccessibility")
    private fun bindClickListeners() {
        ivReturn.setOnClickListener {
            if (clTop.alpha > 0.5) {
                requireActivity().finish()
            }
        }
        ivClose.setOnClickListener {
            requireActivity().finish()
        }
        ivOrderService.setOnClickListener {
            launchServiceChat()
        }

        // Setting needsRefresh before the reload makes the observer empty llBottom, groupListView
        // and orderGroupList before the reloaded detail is drawn again.
        ivRefresh.setOnClickListener {
            if (ivRefresh.alpha > 0.5) {
                needsRefresh = true
                orderDetailModel.loadOrderDetail(requireActivity(), orderId.toString())
            }
        }
        ivFinish.setOnClickListener {
            if (clTop.alpha > 0.5) {
                requireActivity().finish()
            }
        }
        ivUserService.setOnClickListener {
            if (clTop.alpha > 0.5) {
                launchServiceChat()
            }
        }
        ivService.setOnClickListener {
            if (clTop.alpha > 0.5) {
                launchServiceChat()
            }
        }
        // The view's selected flag is the only record of the expanded state. Its toggled value is
        // passed straight to goodsAdapter, and the label changes with it.
        tvExpand.setOnClickListener {
            tvExpand.isSelected = !tvExpand.isSelected
            tvExpand.text = if (tvExpand.isSelected) "" else "查看更多商品"
            goodsAdapter.setExpanded(tvExpand.isSelected)
        }

        // Reads the phone from the model's current detail when the click happens, so a reload
        // since the last render is taken into account.
        btnPhone?.setOnClickListener {
            val orderDetail = orderDetailModel.orderDetail.value
            dialPhone(orderDetail?.shopPhone.toString())
        }

        // Logs the uv event first, then reopens the dine-in ordering screen for this shop, passing
        // 6, the same value newInstance uses as its default order type.
        tvShopName.setOnClickListener {
            EventTracker.getInstance()
                .onEvent("uv_event", "goods_takeout_uv_9")

            RetailDinePlaceOrderActivity.start(
                shopId.toString(),
                6
            )
        }

        // The toolbar's alpha follows scrollY divided by the toolbar's measured height, so it
        // fades in over the first toolbar-height of scrolling. For example, with a 200 px toolbar,
        // scrollY 100 gives alpha 0.5. The guards skip updates once the toolbar is fully hidden
        // while scrolling up, or fully shown while scrolling down.
        scroll_view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _: NestedScrollView?, _: Int,
                                                                    scrollY: Int, _: Int,
                                                                    oldScrollY: Int ->

            val height = toolbar.measuredHeight
            if (scrollY < oldScrollY) {
                if (toolbar.alpha > 0) {
                    toolbar.alpha = scrollY / height.toFloat()
                }
            } else {
                if (toolbar.alpha < 1) {
                    toolbar.alpha = scrollY / height.toFloat()
                }
            }
        })

        btnBill.setOnClickListener {
            goToPayment()
        }
    }

    private fun launchServiceChat() {
        DialogHelper.showCustomerService(requireActivity())
    }

    // Does nothing until a detail is loaded and orderId is non-empty. When the detail's model is
    // "1", the order is confirmed with the selected coupon id (null if none is chosen), and
    // payment opens later from the confirmOrderResponse observer. Any other model opens payment at
    // once with payAmount, or an empty string when it is null. The !! calls throw if orderId,
    // shopSubId or uid is missing on the confirm path.
    private fun goToPayment() {
        val retailOrderDetail = orderDetailModel.orderDetail.value
        if (retailOrderDetail != null && !TextUtils.isEmpty(orderId)) {
            if (retailOrderDetail.model == "1") {
                orderDetailModel.confirmOrder(
                    activity = requireActivity(),
                    orderId = retailOrderDetail.orderId!!,
                    shopSubId = retailOrderDetail.shopSubId!!,
                    shopId = retailOrderDetail.uid!!,
                    couponId = orderDetailModel.selectedCoupon.value?.id
                )
            } else {
                OrderPaymentActivity.open(
                    requireActivity(),
                    retailOrderDetail.orderId.toString(),
                    retailOrderDetail.payAmount ?: "",
                    0,
                    platform
                )
            }
        }
    }

    // Shown amount equals payAmount parsed as a float (0 if absent or unparsable) minus the
    // selected coupon's amount (0 if none is selected). For example, "25.50" with a coupon of 5
    // gives 20.5, which is formatted by PriceFormatter. It reads the model rather than a
    // parameter, so both the render path and the coupon observer can call it.
    private fun updatePayAmount() {
        val originPayAmount = orderDetailModel.orderDetail.value?.payAmount?.toFloatOrNull() ?: 0f
        val couponAmount = orderDetailModel.selectedCoupon.value?.run {
            amount
        } ?: 0f

        val currentPayAmount = originPayAmount - couponAmount
        // One spanned text is built and assigned to both amount views, so the two always match.
        val builder = SpanUtils(requireActivity())
            .append("")
            .setFontSize(12, true)
            .append(PriceFormatter.format(currentPayAmount.toString()))
            .setBold()
            .setFontSize(19, true)
            .create()

        tvPayAmount.text = builder
        tvTotalAmount.text = builder
    }

    // The positive action reads the detail only when clicked and passes its payStatus and
    // orderStatus to cancelOrder. orderDetail!! throws if no detail is loaded at that moment.
    private fun showCancelOrderDialog() {
        if (cancelDialog == null) {
            val builder = AlertDialog.Builder(requireActivity())
            builder.setMessage("")
            builder.setPositiveButton(
                "",
                DialogInterface.OnClickListener { dialog, which ->
                    val orderDetail = orderDetailModel.orderDetail.value
                    orderDetailModel.cancelOrder(
                        orderId.toString(),
                        "",
                        orderDetail!!.payStatus,
                        orderDetail.orderStatus
                    )

                    dialog.dismiss()
                })

            // Reuses the shared dismiss-only listener, so the negative button just closes the
            // dialog.
            builder.setNegativeButton("",
                DialogDismissListener
            )

            cancelDialog = builder.create()
        }
        cancelDialog?.show()
    }

    // Reloads the detail only after a RESULT_OK return for request code 17 or 256. This reload
    // leaves needsRefresh as it is.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && (requestCode == 17 || requestCode == 256)) {
            orderDetailModel.loadOrderDetail(orderId = orderId.toString())
        }
    }

    // Releases the cached dialog, the timer and the animator. Removing update listeners means no
    // animation callback reaches this fragment after destruction.
    override fun onDestroy() {
        super.onDestroy()
        if (cancelDialog != null) {
            cancelDialog!!.dismiss()
        }
        countDownTimer?.cancel()
        animator?.cancel()
        animator?.removeAllUpdateListeners()
    }

    // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
    // needed. Empty or null numbers are ignored.
    private fun dialPhone(phone: String?) {
        if (!TextUtils.isEmpty(phone)) {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("" + phone)))
        }
    }

    // Runs the fragment's setup in order: top padding from FastStatusBarHelper on three header
    // views, argument restore, model seeding, observers (only when orderId exists) and finally
    // click binding.
    override fun a(bundle: Bundle?) {
        activity?.let { io.github.evnevan.fast4android.base.util.c(it) }
        FastStatusBarHelper.e.b(requireActivity())

        toolbar.setPadding(0, FastStatusBarHelper.e.b(requireActivity()), 0, 0)
        clTop.setPadding(0, FastStatusBarHelper.e.b(requireActivity()), 0, 0)
        titleBar.setPadding(0, FastStatusBarHelper.e.b(requireActivity()), 0, 0)

        orderId = arguments?.getString("order_id")
        shopId = arguments?.getString("shop_id")
        // The fallback 5 applies only when arguments itself is null. A bundle without the
        // "platform" key yields 0.
        platform = arguments?.getInt("platform", 0)
            ?: 5
        // Because the passed detail is seeded before observing, the observer's first callback can
        // draw it without waiting for a network load. A missing key_data sets null, which leads
        // the observer to finish the activity.
        orderDetailModel.orderDetail
            .value = arguments?.getParcelable<RetailOrderDetail>("key_data")

        if (orderId != null) {
            orderDetailModel.pageState.a(pageStateLayout)
            orderDetailModel.pageState.a(PageState.ORIGIN)
            orderDetailModel.orderDetail
                .observe(this, object : Observer<RetailOrderDetail> {
                    override fun onChanged(t: RetailOrderDetail?) {
                        // pageStateLayout stays hidden only while the page state is ORIGIN, which
                        // is set just above before observing starts.
                        if (orderDetailModel.pageState.b() == PageState.ORIGIN) {
                            pageStateLayout.visibility = View.GONE
                        } else {
                            pageStateLayout.visibility = View.VISIBLE
                        }

                        // A null detail, or one with an empty orderId, closes the host activity
                        // with a toast instead of rendering.
                        if (t != null && !TextUtils.isEmpty(t.orderId)) {
                            if (needsRefresh) {
                                llBottom.removeAllViews()
                                groupListView.removeAllViews()
                                orderGroupList.removeAllViews()
                            }
                            renderOrderDetail(t)
                            // The goods list is filled after rendering. The adapter created in
                            // renderOrderDetail wraps this same goodsList object.
                            orderDetailModel.goodsList.setData(t.goodsList.orEmpty())
                        } else {
                            activity?.finish()
                            Toaster.s("")
                        }
                    }
                })

            // Opens payment with the payment amount and platform returned by confirmOrder, not
            // with the local payAmount or the platform field. It does nothing if the detail was
            // cleared.
            orderDetailModel.confirmOrderResponse
                .observe(this, object : Observer<RetailConfirmOrderResponse> {
                    override fun onChanged(it: RetailConfirmOrderResponse?) {
                        val retailOrderDetail = orderDetailModel.orderDetail.value
                        if (retailOrderDetail != null && it != null) {
                            OrderPaymentActivity.open(
                                requireActivity(),
                                retailOrderDetail.orderId.toString(),
                                it.payment,
                                0,
                                it.platform
                            )
                        }
                    }
                })

            // A coupon change only recomputes the shown amount. The rest of the view is left as it
            // is.
            orderDetailModel.selectedCoupon
                .observe(this, object : Observer<CouponItem> {
                    override fun onChanged(t: CouponItem?) {
                        updatePayAmount()
                    }
                })
        }

        bindClickListeners()
    }

    // Redraws every order-dependent view from one detail: the goods list and expand toggle, goods
    // total, packing fee, pay amount, header state, bottom buttons, the discount rows in
    // groupListView and the info rows in orderGroupList. llBottom and groupListView are emptied
    // here, but orderGroupList is emptied only by the observer when needsRefresh is true, so
    // calling this method again without that step appends a second set of info rows.
    @SuppressLint("", "SimpleDateFormat")
    private fun renderOrderDetail(retailOrderDetail: RetailOrderDetail) {

        tvShopName.text = retailOrderDetail.shopName

        clTakeaway.visibility = View.VISIBLE

        // A new adapter is created on each render and replaces the old one on recyclerView.
        goodsAdapter = GoodsAdapter(orderDetailModel.goodsList)
        recyclerView.adapter = goodsAdapter
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        // goodsList!! throws when the list is null. The expand toggle appears only for more than
        // three items: 4 shows it, 3 hides it.
        VisibilityHelper.getInstanceLazy()
            .setVisible(tvExpand, retailOrderDetail.goodsList!!.size > 3)
        //商品总金额
        var amount = 0f
        var goodsItem: GoodsListItem
        // Goods total is the sum of price × quantity. For example, 12.5 × 2 plus 8 × 1 gives 33.
        for (goods in retailOrderDetail.goodsList!!) {
            goodsItem = goods
            amount += goodsItem.goodsPrice * goodsItem.goodsNumber
        }

        tvAmount.text = SpanUtils(requireActivity())
            .append("")
            .setFontSize(12, true)
            .append(PriceFormatter.format(amount.toString()))
            .setFontSize(15, true)
            .create()

        // The packing-fee row shows only for a positive charge. isTakeout equal to 1 selects one
        // label variant, and any other value selects the other.
        if (retailOrderDetail.packingCharges > 0) {
            tvBox.text = if (retailOrderDetail.isTakeout == 1) {
                ""
            } else {
                ""
            }
            itemPackingFee.visibility = View.VISIBLE
            tvPackingFee.text = SpanUtils(requireActivity())
                .append("")
                .setFontSize(12, true)
                .append(PriceFormatter.format(retailOrderDetail.packingCharges.toString()))
                .setFontSize(15, true)
                .create()
        } else {
            itemPackingFee.visibility = View.GONE
        }

        // Called here so the shown amount follows the newly drawn detail. A later coupon change
        // recomputes it again through the observer.
        updatePayAmount()

        tvServiceTime.text = ""

        // Any status other than 1 makes the header and background fully opaque, which also enables
        // the clTop-gated click handlers. Status 1 leaves their alpha as it was, hides viewLine4
        // and styles the service-time text instead.
        if (retailOrderDetail.orderStatus != 1) {
            clTop.alpha = 1f
            ivBackground.alpha = 1f
            ivBackground.visibility = View.VISIBLE
        } else {
            viewLine4.visibility = View.GONE
            tvServiceTime?.let {
                it.text = SpanUtils(requireActivity())
                    .append("")
                    .setBold()
                    .setFontSize(18, true)
                    .setForegroundColor(Color.parseColor(""))
                    .create()
            }
        }

        // Emptied here whatever needsRefresh is, so repeated renders never stack buttons. Status 2
        // then hides this bar and the amount panel, while every other status shows both, with a
        // pay button.
        llBottom.removeAllViews()
        //添加底部按钮
        if (retailOrderDetail.orderStatus != 2) {
            // The add-dishes button is added before the pay button and is left out only when model
            // is "0".
            if (retailOrderDetail.model != "0") {
                addBottomButton(
                    "",
                    Color.parseColor(""),
                    R.mipmap.icon_add_vegetables
                )
            }
            addBottomButton(
                "",
                Color.parseColor(""),
                R.mipmap.icon_pay
            )

            clAmount.visibility = View.VISIBLE
            tvOrderState.text = ""
            tvTitle.text = ""
            llBottom.visibility = View.VISIBLE
        } else {
            clAmount.visibility = View.GONE
            llBottom.visibility = View.GONE

            tvOrderState.text = ""
            tvTitle.text = ""
        }

        // Discount rows are appended in a fixed order: platform, merchant, VIP, coupon, then at
        // most one customer row. Each appears only when its amount is above zero. A non-numeric
        // amount string makes toFloat throw.
        groupListView.removeAllViews()
        //平台减免
        if (retailOrderDetail.ptDiscountAmount != null && retailOrderDetail.ptDiscountAmount!!.toFloat() > 0) {
            val moneyItemView = LayoutInflater.from(requireActivity()).inflate(
                R.layout.order_item_discount,
                groupListView,
                false
            )

            val name = moneyItemView.findViewById<TextView>(R.id.tvDiscountName)
            val value = moneyItemView.findViewById<TextView>(R.id.tvDiscount)

            // Bounds must be set because setCompoundDrawables, unlike the WithIntrinsicBounds
            // variant, draws nothing for a drawable whose bounds are empty.
            val drawable = groupListView.resources.getDrawable(R.mipmap.icon_discount)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            name.setCompoundDrawables(drawable, null, null, null)
            name.text = ""

            value.text = SpanUtils(requireActivity())
                .append("")
                .setFontSize(12, true)
                .append(PriceFormatter.format(retailOrderDetail.ptDiscountAmount))
                .setFontSize(15, true)
                .create()

            groupListView.addView(moneyItemView)
        }

        //商家减免
        if (retailOrderDetail.mjDiscountAmount != null && retailOrderDetail.mjDiscountAmount!!.toFloat() > 0) {
            val moneyItemView = LayoutInflater.from(requireActivity()).inflate(
                R.layout.order_item_discount,
                groupListView,
                false
            )

            val name = moneyItemView.findViewById<TextView>(R.id.tvDiscountName)
            val value = moneyItemView.findViewById<TextView>(R.id.tvDiscount)

            val drawable = groupListView.resources.getDrawable(R.mipmap.icon_less)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            name.setCompoundDrawables(drawable, null, null, null)
            name.text = ""

            value.text = SpanUtils(requireActivity())
                .append("")
                .setFontSize(12, true)
                .append(PriceFormatter.format(retailOrderDetail.mjDiscountAmount))
                .setFontSize(15, true)
                .create()

            groupListView.addView(moneyItemView)
        }

        //超级会员减免
        if (retailOrderDetail.vipDiscountAmount != null && retailOrderDetail.vipDiscountAmount!!.toFloat() > 0) {
            val moneyItemView = LayoutInflater.from(requireActivity()).inflate(
                R.layout.order_item_discount,
                groupListView,
                false
            )

            val name = moneyItemView.findViewById<TextView>(R.id.tvDiscountName)
            val value = moneyItemView.findViewById<TextView>(R.id.tvDiscount)

            val drawable = groupListView.resources.getDrawable(R.mipmap.icon_coupon_vip_red)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            name.setCompoundDrawables(drawable, null, null, null)
            name.text = ""
            value.text = SpanUtils(requireActivity())
                .append("")
                .setFontSize(12, true)
                .append(PriceFormatter.format(retailOrderDetail.vipDiscountAmount))
                .setFontSize(15, true)
                .create()

            groupListView.addView(moneyItemView)
        }
        //优惠券减免
        if (retailOrderDetail.couponAmount != null && retailOrderDetail.couponAmount!!.toFloat() > 0) {
            val moneyItemView = LayoutInflater.from(requireActivity()).inflate(
                R.layout.order_item_discount,
                groupListView,
                false
            )

            val name = moneyItemView.findViewById<TextView>(R.id.tvDiscountName)
            val value = moneyItemView.findViewById<TextView>(R.id.tvDiscount)

            val drawable = groupListView.resources.getDrawable(R.mipmap.icon_coupon_vip_red)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            name.setCompoundDrawables(drawable, null, null, null)
            name.text = ""
            value.text = SpanUtils(requireActivity())
                .append("")
                .setFontSize(12, true)
                .append(PriceFormatter.format(retailOrderDetail.couponAmount.toString()))
                .setFontSize(15, true)
                .create()

            groupListView.addView(moneyItemView)
        }

        //用户实付的优惠券减免
        if (retailOrderDetail.customerAmount > 0) {
            val moneyItemView = LayoutInflater.from(requireActivity()).inflate(
                R.layout.order_item_discount,
                groupListView,
                false
            )

            val name = moneyItemView.findViewById<TextView>(R.id.tvDiscountName)
            val value = moneyItemView.findViewById<TextView>(R.id.tvDiscount)

            val drawable = groupListView.resources.getDrawable(R.mipmap.icon_voucher)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            name.setCompoundDrawables(drawable, null, null, null)
            name.text = ""

            value.text = "" + PriceFormatter.format(retailOrderDetail.customerAmount.toString())

            groupListView.addView(moneyItemView)
        } else if (retailOrderDetail.customerDiscount > 0) {
            val moneyItemView = LayoutInflater.from(requireActivity()).inflate(
                R.layout.order_item_discount,
                groupListView,
                false
            )

            val name = moneyItemView.findViewById<TextView>(R.id.tvDiscountName)
            val value = moneyItemView.findViewById<TextView>(R.id.tvDiscount)

            val drawable = groupListView.resources.getDrawable(R.mipmap.icon_voucher)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            name.setCompoundDrawables(drawable, null, null, null)
            name.text = ""

            value.text = "" + PriceFormatter.format(retailOrderDetail.customerDiscount.toString())

            groupListView.addView(moneyItemView)
        }

        // The remark row needs a non-null, non-empty mark. When present, it is the first row in
        // orderGroupList.
        if (retailOrderDetail.mark != null && retailOrderDetail.mark!!.length > 0) {
            val remarkItemView = LayoutInflater.from(requireActivity()).inflate(
                R.layout.order_item_orderinfo_remark,
                orderGroupList,
                false
            )
            val label = remarkItemView.findViewById<TextView>(R.id.tvLabel)
            val value = remarkItemView.findViewById<TextView>(R.id.tvValue)
            label.text = ""
            value.text = retailOrderDetail.mark

            orderGroupList.addView(remarkItemView)
        }

        // The copy button copies this fragment's orderId field, taken from arguments, not the
        // rendered detail's id. The local val orderId below shadows that field, hence the
        // qualified this@ reference.
        val orderInfoView = LayoutInflater.from(requireActivity()).inflate(
            R.layout.order_item_orderinfo,
            orderGroupList,
            false
        )

        val orderId = orderInfoView.findViewById<TextView>(R.id.tvOrderId)
        val copy = orderInfoView.findViewById<TextView>(R.id.btnCopy)

        copy.setOnClickListener {
            PriceFormatter.initClipboard()
            PriceFormatter.copyToClipboard(this@RetailDineOrderDetailFragment.orderId.toString())
            Toaster.s("")
        }

        orderId.text = retailOrderDetail.orderId
        orderGroupList.addView(orderInfoView)

        // The serial-number row is added only when serialNum is non-empty. The creation-time row
        // that follows is always added.
        if (!TextUtils.isEmpty(retailOrderDetail.serialNum)) {
            //流水号
            val remarkItemView = LayoutInflater.from(requireActivity()).inflate(
                R.layout.order_item_orderinfo_remark,
                orderGroupList,
                false
            )
            val value = remarkItemView.findViewById<TextView>(R.id.tvValue)
            val label = remarkItemView.findViewById<TextView>(R.id.tvLabel)

            value.text = retailOrderDetail.serialNum.toString()
            label.text = ""

            orderGroupList.addView(remarkItemView)
        }

        //时间
        val timeItemView = LayoutInflater.from(requireActivity()).inflate(
            R.layout.order_item_orderinfo_remark,
            orderGroupList,
            false
        )
        val value = timeItemView.findViewById<TextView>(R.id.tvValue)
        val label = timeItemView.findViewById<TextView>(R.id.tvLabel)

        value.text = retailOrderDetail.createTime
        label.text = ""

        orderGroupList.addView(timeItemView)

        // The payment-method row appears for any payStatus other than 0.
        if (retailOrderDetail.payStatus != 0) {
            //支付方式
            val paySortItemView = LayoutInflater.from(requireActivity()).inflate(
                R.layout.order_item_orderinfo_remark,
                orderGroupList,
                false
            )
            val payValue = paySortItemView.findViewById<TextView>(R.id.tvValue)
            val payLabel = paySortItemView.findViewById<TextView>(R.id.tvLabel)

            payValue.text = retailOrderDetail.payTypeText
            payLabel.text = ""

            orderGroupList.addView(paySortItemView)
        }
    }

    // Inflates with no parent, so the root's XML layout params are dropped when it is added to
    // llBottom. The icon is placed above the text, and the colour is applied unless it is 0. The
    // title serves both as the label and as the key that handleOrderAction matches on.
    private fun addBottomButton(title: String, color: Int, imageId: Int) {
        val layout = LayoutInflater.from(requireActivity()).inflate(
            R.layout.order_layout_button,
            null
        )

        val button = layout.findViewById<Button>(R.id.btnOrder)

        val drawable = resources.getDrawable(imageId)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        button.setCompoundDrawables(null, drawable, null, null)
        if (color != 0) {
            button.setTextColor(color)
        }

        button.text = title

        button.setOnClickListener {
            handleOrderAction(title)
        }

        llBottom.addView(layout)
    }

    // Picks the action by comparing the clicked title with each branch key in order. It runs only
    // the first matching branch and does nothing when none matches.
    private fun handleOrderAction(title: String) {
        when (title) {
            "" -> {
                // Adding dishes needs both a shop id and an order id. Otherwise the tap is
                // silently ignored.
                if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(shopId)) {
                    RetailDinePlaceOrderActivity.startAddDishes(shopId!!, orderId!!)
                }
            }
            "" -> {
                goToPayment()
            }

            "" -> {
                // 评论
                if (!TextUtils.isEmpty(orderId)) {
                    RetailEvaluationActivity.start(requireActivity(), orderId.toString(), 288)
                }
            }

            "" -> {
                // Ordering again stops with a toast only when waimaiStatus is exactly 0. A null
                // detail or status passes through.
                if (orderDetailModel.orderDetail.value?.waimaiStatus == 0) {
                    Toaster.s("店铺暂不营业")
                    return
                }

                homeModel.trackEvent(
                    "goods_takeout_uv_orderbut",
                    shopId
                )
                // The callback decides the outcome: any errorCode other than 41015 opens
                // RetailPlaceOrderActivity for the shop, while 41015 shows errorMessage if it is
                // non-empty.
                orderDetailModel.orderAgain(
                    orderDetailModel.orderDetail.value?.shopSubId.toString(),
                    shopId.toString(),
                    orderDetailModel.orderDetail.value?.orderId.toString()
                ) { errorCode, errorMessage ->
                    if (errorCode != 41015) {
                        RetailPlaceOrderActivity.start(shopId.toString())
                    } else {
                        if (!TextUtils.isEmpty(errorMessage)) {
                            Toaster.s(errorMessage.toString())
                        }
                    }
                }
                // Logged right after orderAgain is called, whatever outcome the callback later
                // receives.
                EventTracker.getInstance()
                    .onEvent("uv_event", "goods_takeout_uv_10")
            }

            "" -> {
                showCancelOrderDialog()
            }

            "" -> {
                // This opens the evaluation screen with 289, a code for which onActivityResult
                // does not reload.
                MyEvaluationActivity.start(requireActivity(), orderId.toString(), 289)
            }

            "" -> {
                // 申请退款
                RetailRefundActivity.start(
                    requireActivity(),
                    orderId = orderId.toString(),
                    orderDetail = orderDetailModel.orderDetail.value!!
                )
            }

            "" -> {
                dialPhone(orderDetailModel.orderDetail.value?.shopPhone.toString())
            }

            "" -> {
                // Shop and rider calls share dialPhone, which skips empty numbers.
                dialPhone(orderDetailModel.orderDetail.value?.riderMobile.toString())
            }

            "" -> {
                // 进入退款页面
                RetailRefundDetailActivity.start(requireActivity(), orderId.toString())
            }
        }
    }
}
