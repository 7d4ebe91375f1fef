/*
 * Shows one order's detail, found by an order id passed in the starting intent. open packs the id
 * under KEY_ORDER_ID. initVariables reads it back, asks OrderDetailModel to load the detail and
 * observes orderDetail, with the layout supplied by resId.
 */
package com.cyvilor.youpinapp.ui.order

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.ui.order.orderdetail.OrderDetailModel
import io.github.evnevan.fast4android.arch.AbstractActivity

class DecaOrderDetailActivity : AbstractActivity<ViewDataBinding>() {

    companion object {
        const val KEY_ORDER_ID = "order_id"

        const val KEY_SHOPID = "shop_id"

        const val KEY_ORDER_TYPE = "order_type"

        fun open(activity: AppCompatActivity, orderId: String) {
            val i = Intent(activity, DecaOrderDetailActivity::class.java)
            i.putExtra(KEY_ORDER_ID, orderId)
            activity.startActivity(i)
        }
    }

    /**
     * viewModels() keeps one model per activity across configuration changes.
     */
    private val model: OrderDetailModel by viewModels()

    override fun initVariables(savedInstanceState: Bundle?) {
        val orderId = intent.getStringExtra(KEY_ORDER_ID)
        // isEmpty is true for both null and "", so a missing id skips the query and orderDetail
        // gets nothing from here.
        if (!TextUtils.isEmpty(orderId)) {
            model.queryOrderDetail(orderId)
        }
        model.orderDetail.observe(this) {

        }

        // The lookup throws if tvCopy is not in the content view, since its result is used without
        // a null check.
        findViewById<TextView>(R.id.tvCopy).setOnClickListener {

        }
    }

    override fun resId(): Int = R.layout.order_activity_decaordertail

}
