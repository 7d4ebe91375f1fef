/*
 * Loads one order's refund detail through RefundModel and draws it. The order id from start goes
 * to queryRefundDetail. The getRefundDetail observer sets the state, amount, reason and text, then
 * rebuilds one text row for each flow step and one for each goods item.
 */
package com.cyvilor.youpinapp.ui.order.refund

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelLazy
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.util.formatPrice
import io.github.evnevan.fast4android.arch.AbstractActivity

/** Shows how a refund application goes: its state, amount, steps, reason and goods. */
class RefundDetailActivity : AbstractActivity<ViewDataBinding>() {

    /**
     * The same RefundModel class as the application screen, built with this screen's own store and
     * factory.
     */
    private val model by ViewModelLazy(RefundModel::class, RefundDetailViewModelStore(this), RefundDetailDefaultFactory(this))

    override fun resId(): Int = R.layout.order_activity_refund_detail

    override fun initVariables(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty id, which is still queried.
        val orderId = intent.getStringExtra(KEY_ORDER_ID).orEmpty()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

        model.getRefundDetail().observe(this) { detail ->
            findViewById<TextView>(R.id.tvStatus).text = detail.statusName
            findViewById<TextView>(R.id.tvRefundPrice).text = "退款金额：¥${formatPrice(detail.refundPrice)}"
            findViewById<TextView>(R.id.tvReason).text = "退款原因：${detail.reason}"
            findViewById<TextView>(R.id.tvContent).text = detail.content

            val llFlow = findViewById<LinearLayout>(R.id.llFlow)
            // Rows are cleared first so that a repeated delivery replaces them. A null list draws
            // no rows.
            llFlow.removeAllViews()
            detail.flowLog.orEmpty().forEach {
                val row = TextView(this)
                // Each step shows its time, state and note, two spaces apart.
                row.text = "${it.createTime}  ${it.statusName}  ${it.content}"
                llFlow.addView(row)
            }
            val llGoods = findViewById<LinearLayout>(R.id.llGoods)
            llGoods.removeAllViews()
            detail.goods.orEmpty().forEach {
                val row = TextView(this)
                // Only the name and quantity are shown here, not the price.
                row.text = "${it.goodsName} x${it.goodsNumber}"
                llGoods.addView(row)
            }
        }
        model.queryRefundDetail(this, orderId)
    }

    companion object {
        private const val KEY_ORDER_ID = "order_id"

        fun start(activity: Activity, orderId: String) {
            activity.startActivity(Intent(activity, RefundDetailActivity::class.java).putExtra(KEY_ORDER_ID, orderId))
        }
    }
}
