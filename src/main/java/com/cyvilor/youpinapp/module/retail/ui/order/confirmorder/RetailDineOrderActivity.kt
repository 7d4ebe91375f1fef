package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.data.dto.RetailConfirmGoodsResponse
import io.github.evnevan.fast4android.arch.AbstractActivity

/**
 * Dine-in confirmation of a retail store: a new order (RetailDineOrderFragment: table, diners,
 * coupon, remark, place the order) or dishes added to a placed order (RetailDineAddOrderFragment).
 * The answer of the goods check (confirmGoods) comes in the intent.
 */
class RetailDineOrderActivity : AbstractActivity<ViewDataBinding>() {

    override fun resId(): Int = R.layout.retail_order_activity

    override fun initVariables(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) return
        val data = intent.getParcelableExtra<RetailConfirmGoodsResponse>(KEY_DATA) ?: return finish()
        val shopSubId = intent.getStringExtra(KEY_SHOP_SUB_ID) ?: ""
        val shopUid = intent.getStringExtra(KEY_SHOP_UID) ?: "0"
        val orderId = intent.getStringExtra(KEY_ORDER_ID)
        val fragment = if (orderId.isNullOrEmpty()) {
            RetailDineOrderFragment.newInstance(
                shopSubId, shopUid, intent.getIntExtra(KEY_USER_VIP_STATUS, 0), data,
                intent.getIntExtra(KEY_SERVICE_RANGE, 0), intent.getStringExtra(KEY_BOARD_NUM)
            )
        } else {
            RetailDineAddOrderFragment.newInstance(
                shopSubId, shopUid, orderId, intent.getIntExtra(KEY_USER_VIP_STATUS, 0), data
            )
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.flOrderContainer, fragment)
            .commitNow()
        // A new order starts with the diners counted on the store page.
        if (fragment is RetailDineOrderFragment) {
            ViewModelProvider(fragment).get(ConfirmOrderModel::class.java).placeOrderPeopleCount
                .b(intent.getIntExtra(KEY_PEOPLE_NUM, 1).coerceAtLeast(1))
        }
    }

    /** The fragment's pickers (coupons, remark, table scan) answer here and go on to it. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.flOrderContainer)
            ?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private const val KEY_SHOP_SUB_ID = "shop_sub_id"
        private const val KEY_SHOP_UID = "shop_uid"
        private const val KEY_DATA = "data"
        /** Read by RetailDineOrderFragment from this intent: 6 dine-in, 7 take away. */
        private const val KEY_ORDER_TYPE = "order_type"
        private const val KEY_PEOPLE_NUM = "people_num"
        private const val KEY_SERVICE_RANGE = "service_range"
        private const val KEY_BOARD_NUM = "board_num"
        private const val KEY_ORDER_ID = "order_id"
        private const val KEY_USER_VIP_STATUS = "is_user_vip_status"

        /** A new dine-in order; tableNo is the table code when already known (else it is scanned). */
        fun launch(
            activity: Activity,
            shopSubId: String,
            shopUid: String,
            data: RetailConfirmGoodsResponse,
            orderType: Int,
            peopleNum: Int,
            serviceRange: Int,
            tableNo: String?
        ) {
            activity.startActivity(
                Intent(activity, RetailDineOrderActivity::class.java)
                    .putExtra(KEY_SHOP_SUB_ID, shopSubId)
                    .putExtra(KEY_SHOP_UID, shopUid)
                    .putExtra(KEY_DATA, data)
                    .putExtra(KEY_ORDER_TYPE, orderType)
                    .putExtra(KEY_PEOPLE_NUM, peopleNum)
                    .putExtra(KEY_SERVICE_RANGE, serviceRange)
                    .putExtra(KEY_BOARD_NUM, if (tableNo.isNullOrEmpty()) null else tableNo)
            )
        }

        /** Dishes added to the placed order orderId. */
        fun launchForAddDish(
            activity: Activity,
            shopSubId: String,
            shopUid: String,
            orderId: String,
            userVipStatus: Int,
            data: RetailConfirmGoodsResponse
        ) {
            activity.startActivity(
                Intent(activity, RetailDineOrderActivity::class.java)
                    .putExtra(KEY_SHOP_SUB_ID, shopSubId)
                    .putExtra(KEY_SHOP_UID, shopUid)
                    .putExtra(KEY_DATA, data)
                    .putExtra(KEY_ORDER_ID, orderId)
                    .putExtra(KEY_USER_VIP_STATUS, userVipStatus)
            )
        }
    }
}
