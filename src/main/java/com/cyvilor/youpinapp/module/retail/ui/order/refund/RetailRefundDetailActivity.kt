/*
 * Shows the progress of a refund for the order id given to start. initVariables subscribes to the
 * model's refundDetail and then asks queryRefundDetail for it. Each answer redraws the screen
 * through show. Steps and goods are plain TextView rows, removed and rebuilt on each call, so
 * repeated answers never stack.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.refund

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.data.dto.RetailRefundDetail
import io.github.evnevan.fast4android.arch.AbstractActivity

/** Progress of a retail refund: its state, amount, the steps so far and the goods refunded. */
class RetailRefundDetailActivity : AbstractActivity<ViewDataBinding>() {

    val model: RetailRefundModel by ViewModelLazy(
        RetailRefundModel::class,
        RetailRefundDetailActivityViewModelStoreProvider(this),
        RetailRefundDetailActivityViewModelFactoryProvider(this)
    )

    override fun resId(): Int = R.layout.order_activity_refund_detail

    override fun initVariables(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        model.refundDetail.observe(this, Observer<RetailRefundDetail> { show(it) })
        // A missing order id is sent as an empty string.
        model.queryRefundDetail(this, intent.getStringExtra(KEY_ORDER_ID).orEmpty())
    }

    private fun show(detail: RetailRefundDetail) {
        findViewById<TextView>(R.id.tvStatus).text = detail.statusText
        findViewById<TextView>(R.id.tvRefundPrice).text = "¥${detail.refundPrice}"
        val flow = findViewById<LinearLayout>(R.id.llFlow)
        flow.removeAllViews()
        // A null flowList draws no steps; each step is one line with its status and time.
        for (step in detail.flowList.orEmpty()) {
            val row = TextView(this)
            row.text = "${step.statusText}  ${step.createTime}"
            flow.addView(row)
        }
        // The reason comes from the first step's cancelReason; with no steps, or a first step
        // without a reason, it stays empty.
        findViewById<TextView>(R.id.tvReason).text = detail.flowList?.firstOrNull()?.cancelReason ?: ""
        val goods = findViewById<LinearLayout>(R.id.llGoods)
        goods.removeAllViews()
        // Each refunded item shows its name, count and refund price as received, without
        // PriceFormatter.
        for (item in detail.refundInfo.orEmpty()) {
            val row = TextView(this)
            row.text = "${item.goodsName} x${item.refundNumber}  ¥${item.refundPrice}"
            goods.addView(row)
        }
    }

    companion object {
        private const val KEY_ORDER_ID = "order_id"

        fun start(activity: Activity, orderId: String) {
            activity.startActivity(Intent(activity, RetailRefundDetailActivity::class.java).putExtra(KEY_ORDER_ID, orderId))
        }
    }
}
