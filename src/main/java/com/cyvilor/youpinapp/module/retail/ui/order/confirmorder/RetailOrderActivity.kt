package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.data.dto.RetailOrderParams
import io.github.evnevan.fast4android.arch.AbstractActivity

/**
 * Retail checkout (delivery or self-pickup): hosts TakeawayOrderFragment with the price check's
 * answer (the goods, prices and the store's delivery data) as JSON.
 */
class RetailOrderActivity : AbstractActivity<ViewDataBinding>() {

    override fun resId(): Int = R.layout.retail_order_activity

    override fun initVariables(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) return
        val params = intent.getSerializableExtra(KEY_PARAMS) as? RetailOrderParams ?: RetailOrderParams()
        // The fragment calls the store "shopId" (the order's shop_sub_id) and keeps the merchant's
        // uid as "shopSubId" (what it sends as uid).
        val fragment = TakeawayOrderFragment.newInstance(
            intent.getStringExtra(KEY_SHOP_SUB_ID) ?: "0",
            intent.getStringExtra(KEY_SHOP_UID) ?: "0",
            intent.getStringExtra(KEY_DATA) ?: "",
            intent.getIntExtra(KEY_ORDER_TYPE, 4),
            intent.getIntExtra(KEY_FLOW_SOURCE, 0),
            intent.getIntExtra(KEY_SERVICE_RANGE, 0),
            params
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.flOrderContainer, fragment)
            .commit()
    }

    /**
     * The checkout fragment starts its pickers (address, coupons, points coupons) from this
     * activity, so their results come here and go on to it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.flOrderContainer)
            ?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private const val KEY_SHOP_SUB_ID = "shop_sub_id"
        private const val KEY_SHOP_UID = "shop_uid"
        private const val KEY_DATA = "data"
        private const val KEY_ORDER_TYPE = "order_type"
        private const val KEY_TOTAL_PRICE = "total_price"
        private const val KEY_SERVICE_RANGE = "service_range"
        private const val KEY_FLOW_SOURCE = "flow_source"
        private const val KEY_PARAMS = "params"

        /**
         * shopSubId: the store; shopUid: its merchant; data: the price check's answer (JSON);
         * totalPrice: the cart total shown on the store page; serviceRange: the store's range (km).
         */
        fun start(
            activity: Activity,
            shopSubId: String,
            shopUid: String,
            data: String,
            orderType: Int,
            totalPrice: Float,
            serviceRange: Int,
            params: RetailOrderParams,
            flowSource: Int = 0
        ) {
            val intent = Intent(activity, RetailOrderActivity::class.java)
                .putExtra(KEY_SHOP_SUB_ID, shopSubId)
                .putExtra(KEY_SHOP_UID, shopUid)
                .putExtra(KEY_DATA, data)
                .putExtra(KEY_ORDER_TYPE, orderType)
                .putExtra(KEY_TOTAL_PRICE, totalPrice)
                .putExtra(KEY_SERVICE_RANGE, serviceRange)
                .putExtra(KEY_FLOW_SOURCE, flowSource)
                .putExtra(KEY_PARAMS, params)
            activity.startActivity(intent)
        }
    }
}
