/*
 * Shows the placed order's number and offers two ways out. "View order" opens the dine-in order
 * detail with the order id, shop id and platform from the launch intent, then closes this page.
 * "Back" just closes it.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.ui.order.orderdetail.NewRetailDineOrderDetailActivity
import io.github.evnevan.fast4android.arch.AbstractActivity

/**
 * "Order placed" after a dine-in order that is paid later: tells the diner the order went to the
 * kitchen and leads to the order's detail.
 */
class RetailDineOrderHintActivity : AbstractActivity<ViewDataBinding>() {

    override fun resId(): Int = R.layout.retail_dine_order_hint_activity

    override fun initVariables(savedInstanceState: Bundle?) {
        // Missing extras become empty strings and are still passed on to the detail page.
        val orderId = intent.getStringExtra(KEY_ORDER_ID) ?: ""
        val shopId = intent.getStringExtra(KEY_SHOP_ID) ?: ""
        val platform = intent.getStringExtra(KEY_PLATFORM) ?: ""
        findViewById<TextView>(R.id.tvOrderNumber).text = "订单号：$orderId"
        findViewById<TextView>(R.id.tvViewOrder).setOnClickListener {
            NewRetailDineOrderDetailActivity.start(this, orderId, shopId, platform)
            // Finishing after the start takes this hint off the back stack, so back from the
            // detail does not return here.
            finish()
        }
        findViewById<TextView>(R.id.tvBack).setOnClickListener { finish() }
    }

    companion object {
        private const val KEY_ORDER_ID = "order_id"
        private const val KEY_SHOP_ID = "shop_id"
        private const val KEY_PLATFORM = "platform"

        /**
         * Puts exactly the three extras that initVariables reads and hands on to the detail page.
         */
        fun a(activity: Activity, orderId: String, shopId: String, platform: String) {
            activity.startActivity(
                Intent(activity, RetailDineOrderHintActivity::class.java)
                    .putExtra(KEY_ORDER_ID, orderId)
                    .putExtra(KEY_SHOP_ID, shopId)
                    .putExtra(KEY_PLATFORM, platform)
            )
        }
    }
}
