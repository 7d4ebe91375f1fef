package com.cyvilor.youpinapp.ui.order

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.ViewDataBinding
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.common.OrderCancelDialog
import io.github.evnevan.fast4android.arch.AbstractActivity

/**
 * Shows one order's detail; the bottom button's action depends on its current label.
 */
class OrderDetailActivity : AbstractActivity<ViewDataBinding>() {

    private val model by viewModels<OrderDetailModel>()
    private var orderId: String? = null
    private var tvDeliveryTime: TextView? = null

    override fun resId(): Int = R.layout.order_order_detail

    override fun initVariables(savedInstanceState: Bundle?) {
        orderId = intent.getStringExtra(KEY_ORDER_ID)
        tvDeliveryTime = findViewById(R.id.tvDeliveryTime)
        initListener()
    }

    private fun initListener() {
        findViewById<Button>(R.id.butGrand).setOnClickListener {
            // The visible label picks the action, so the button text must match these strings
            // exactly; any other label opens evaluation.
            val but = (it as Button).text.toString().trim()
            if (but == "取消订单") {
                val dialog = OrderCancelDialog.create(supportFragmentManager)
                dialog.show(supportFragmentManager, OrderCancelDialog::class.java.name)
                // The submitted remark is sent with the cancel request for this order.
                dialog.setOnSubmitClick { remark ->
                    model.cancelOrder(orderId.toString(), remark)
                }
            } else if (but == "联系商家") {
                val phone = model.orderDetail.value?.shopInfo?.phone
                // Dials only once the detail has loaded with a non-empty shop phone.
                if (TextUtils.isEmpty(phone).not()) {
                    openPhone(phone.toString())
                }
            } else {
                if (TextUtils.isEmpty(orderId).not())
                    EvaluationActivity.open(this, orderId.toString())
            }
        }
    }

    // Counts down the remaining payment time and reloads the order when it runs out.
    private fun setData(time: Long) {
        // Time is in milliseconds, ticking every second. For 125000 ms: minute 2, second 5, shown
        // as "02:05"; 754000 ms shows "12:34".
        object : CountDownTimer(time, 1000) {

            override fun onFinish() {
                model.queryOrderDetail(orderId.toString())
            }

            override fun onTick(millisUntilFinished: Long) {
                val minute = millisUntilFinished / (60 * 1000)
                val second = (millisUntilFinished % (60 * 1000)) / 1000
                val data = if (minute >= 10) {
                    if (second >= 10) "$minute:$second" else "$minute:0$second"
                } else {
                    if (second >= 10) "0$minute:$second" else "0$minute:0$second"
                }
                tvDeliveryTime?.text = "剩余支付时间 " + data
            }
        }.start()
    }

    private fun openPhone(phoneNumber: String) {
        // ACTION_DIAL only prefills the dialer, so no call permission is needed.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
    }

    companion object {

        private const val KEY_ORDER_ID = "KEY_ORDER_ID"
        private const val KEY_PAY_PLATFORM = "KEY_PAY_PLATFORM"

        /**
         * The order id is stored under KEY_ORDER_ID, which initVariables reads back.
         */
        fun open(
            activity: Activity,
            orderId: String,
            outShopId: String,
            payPlatForm: Int,
            type: Int
        ) {
            activity.startActivity(Intent(activity, OrderDetailActivity::class.java).apply {
                putExtra(KEY_ORDER_ID, orderId)
                putExtra(KEY_PAY_PLATFORM, payPlatForm)
            })
        }
    }
}
