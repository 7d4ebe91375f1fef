/*
 * Loads a retail order and redraws the whole page from each orderDetail value. initVariables wires
 * the join and title buttons, shows each toastMessage and reloads after it, and starts the first
 * load. show fills the text fields and rebuilds the goods rows. It also sets each action button's
 * visibility from the detail's flags, with click handlers that capture that detail. A RESULT_OK
 * from an evaluation started here reloads the page as well.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.orderdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.data.dto.RetailOrderDetail
import com.cyvilor.youpinapp.module.retail.ui.order.evaluation.RetailEvaluationActivity
import com.cyvilor.youpinapp.module.retail.ui.order.refund.RetailRefundActivity
import com.cyvilor.youpinapp.module.retail.ui.order.refund.RetailRefundDetailActivity
import com.cyvilor.youpinapp.ui.order.OrderPaymentActivity
import com.cyvilor.youpinapp.util.PriceFormatter
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.base.Toaster

/**
 * Detail of a retail delivery or self-pickup order: its state, goods, amounts and address, with
 * the actions the server allows (pay, cancel, refund and its progress, evaluate), and the store's circle to join.
 */
class RetailOrderDetailActivity : AbstractActivity<ViewDataBinding>() {

    val model: RetailOrderDetailModel by ViewModelLazy(
        RetailOrderDetailModel::class,
        RetailOrderDetailActivityStore2(this),
        RetailOrderDetailActivityFactory1(this)
    )

    /**
     * Starts as the intent's shop id. Each detail replaces it with shopSubId when that is
     * non-empty.
     */
    var shopId: String? = null
    /**
     * Kept as a field because show toggles it on every update. It is assigned before the first
     * observer can run.
     */
    lateinit var clCircle: View
    private var orderId = ""

    override fun resId(): Int = R.layout.retail_order_detail_activity

    override fun initVariables(savedInstanceState: Bundle?) {
        orderId = intent.getStringExtra(KEY_ORDER_ID) ?: ""
        shopId = intent.getStringExtra(KEY_SHOP_ID)
        clCircle = findViewById(R.id.clCircle)
        findViewById<Button>(R.id.btnJoin).setOnClickListener(RetailOrderDetailClickListener(this))
        findViewById<TextView>(R.id.tvTitle).setOnClickListener { finish() }
        model.orderDetail.observe(this, Observer<RetailOrderDetail> { show(it) })
        // Each toast is followed by a fresh load of the order.
        model.toastMessage.observe(this, Observer<String> {
            Toaster.s(it)
            model.loadOrderDetail(this, orderId)
        })
        model.loadOrderDetail(this, orderId)
    }

    private fun show(detail: RetailOrderDetail) {
        if (!detail.shopSubId.isNullOrEmpty()) shopId = detail.shopSubId
        findViewById<TextView>(R.id.tvStatus).text = detail.statusText
        val countdown = findViewById<TextView>(R.id.tvCountdown)
        // The countdown and the pay button show only for an unpaid order (payStatus 0) with time
        // left.
        countdown.visibility = if (detail.payStatus == 0 && detail.countdown > 0) View.VISIBLE else View.GONE
        // countdown is in seconds and is shown as whole minutes rounded down: 150 gives 2, and 59
        // gives 0.
        countdown.text = "请在${detail.countdown / 60}分钟内完成支付"
        findViewById<TextView>(R.id.tvShopName).text = detail.shopName
        val goods = findViewById<LinearLayout>(R.id.llGoods)
        // Rows are cleared first so that repeated loads do not stack the goods.
        goods.removeAllViews()
        for (item in detail.goodsList.orEmpty()) {
            val row = TextView(this)
            row.text = "${item.goodsName}  x${PriceFormatter.format(item.goodsNumber)}  ¥${PriceFormatter.format(item.totalPrice)}"
            goods.addView(row)
        }
        findViewById<TextView>(R.id.tvDeliveryFee).text = "配送费 ¥${PriceFormatter.format(detail.deliveryCost)}"
        findViewById<TextView>(R.id.tvPayAmount).text = "实付 ¥${detail.payAmount}"
        findViewById<TextView>(R.id.tvAddress).text = detail.address
        findViewById<TextView>(R.id.tvUser).text = "${detail.userName}  ${detail.userMobile}"
        findViewById<TextView>(R.id.tvOrderId).text = "订单号：${detail.orderId}"
        findViewById<TextView>(R.id.tvCreateTime).text = "下单时间：${detail.createTime}"

        val cancel = findViewById<Button>(R.id.btnCancel)
        cancel.visibility = if (detail.showCancelBtn) View.VISIBLE else View.GONE
        // Cancel sends a fixed reason and 1. The last argument is 2 for a paid order (payStatus 1)
        // and 1 otherwise.
        cancel.setOnClickListener { model.cancelOrder(orderId, "不想要了", 1, if (detail.payStatus == 1) 2 else 1) }
        val pay = findViewById<Button>(R.id.btnPay)
        pay.visibility = if (detail.payStatus == 0 && detail.countdown > 0) View.VISIBLE else View.GONE
        pay.setOnClickListener {
            // The remaining time is passed in milliseconds: a countdown of 900 seconds becomes
            // 900000.
            OrderPaymentActivity.open(
                this, orderId, detail.payAmount ?: "", detail.countdown * 1000L, detail.platform,
                detail.shopSubId ?: ""
            )
        }

        val refund = findViewById<Button>(R.id.btnRefund)
        refund.visibility = if (detail.showApplyRefundBtn) View.VISIBLE else View.GONE
        refund.setOnClickListener { RetailRefundActivity.start(this, orderId, detail) }
        val refundDetail = findViewById<Button>(R.id.btnRefundDetail)
        refundDetail.visibility = if (detail.showRefundDetailBtn) View.VISIBLE else View.GONE
        refundDetail.setOnClickListener { RetailRefundDetailActivity.start(this, orderId) }

        val evaluate = findViewById<Button>(R.id.btnEvaluate)
        evaluate.visibility = if (detail.showCanEvaluateBtn) View.VISIBLE else View.GONE
        // Started for a result so that onActivityResult can reload after RESULT_OK.
        evaluate.setOnClickListener { RetailEvaluationActivity.start(this, orderId, REQUEST_EVALUATE) }

        val circle = detail.lifeCircle
        // The circle block shows only when the detail has a lifeCircle.
        clCircle.visibility = if (circle != null) View.VISIBLE else View.GONE
        if (circle != null) {
            findViewById<TextView>(R.id.tvCircle).text = "加入${circle.shopName}的圈子，已有${circle.joinNum}人加入"
        }
    }

    /** An evaluation sent from here changes what the order offers. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK from the evaluation request reloads; every other result is ignored.
        if (requestCode == REQUEST_EVALUATE && resultCode == Activity.RESULT_OK) model.loadOrderDetail(this, orderId)
    }

    companion object {
        private const val REQUEST_EVALUATE = 288
        private const val KEY_ORDER_ID = "order_id"
        private const val KEY_SHOP_ID = "shop_id"
        private const val KEY_PLATFORM = "platform"

        /**
         * A null payPlatform is put as the Int 0.
         */
        fun start(activity: Activity, orderId: String, shopId: String, payPlatform: Int?) {
            activity.startActivity(
                Intent(activity, RetailOrderDetailActivity::class.java)
                    .putExtra(KEY_ORDER_ID, orderId)
                    .putExtra(KEY_SHOP_ID, shopId)
                    .putExtra(KEY_PLATFORM, payPlatform ?: 0)
            )
        }
    }
}
