/*
 * Loads a dine-in order and shows the detail fragment once the goods check answers. The order id,
 * the request type and a loaded flag sit in Ref holders shared with OrderDetailObserver, which
 * handles each orderDetail value. When confirmGoodsResponse arrives, the page-state layout is
 * hidden and RetailDineOrderDetailFragment takes the container with the current detail and request
 * type.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.orderdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelLazy
import com.cyvilor.youpinapp.R
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.pomelo.state.PomeloPageStateLayout
import kotlin.jvm.internal.Ref

/**
 * Detail of a retail dine-in order: loads the order, then shows RetailDineOrderDetailFragment with
 * it (pay, cancel, add dishes, reorder, evaluate, refund, call the shop).
 */
class NewRetailDineOrderDetailActivity : AbstractActivity<ViewDataBinding>() {

    val model: RetailOrderDetailModel by ViewModelLazy(
        RetailOrderDetailModel::class,
        NewRetailDineOrderDetailActivityStore(this),
        NewRetailDineOrderDetailActivityFactory(this)
    )

    override fun resId(): Int = R.layout.retail_dine_order_detail_activity

    override fun initVariables(savedInstanceState: Bundle?) {
        val orderId = Ref.ObjectRef<String?>().apply { element = intent.getStringExtra(KEY_ORDER_ID) }
        // The platform extra is text and is parsed here; a missing or non-numeric value gives
        // request type 5.
        val requestType = Ref.IntRef().apply { element = intent.getStringExtra(KEY_PLATFORM)?.toIntOrNull() ?: 5 }
        val loaded = Ref.BooleanRef()
        model.pageState.setupWithPageStateLayout(findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))
        model.orderDetail.observe(this, OrderDetailObserver<Any>(loaded, this, requestType, orderId))
        // An order paid after the meal is shown once the server has checked its goods.
        model.confirmGoodsResponse.observe(this) {
            // A goods answer that arrives before any order detail is ignored.
            val detail = model.orderDetail.value ?: return@observe
            findViewById<PomeloPageStateLayout>(R.id.pageStateLayout).visibility = View.GONE
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, RetailDineOrderDetailFragment.newInstance(detail.orderId!!, detail.shopSubId, detail, requestType.element))
                .commit()
        }
        // The load starts after both observers are registered. A missing id is sent as an empty
        // string.
        model.loadOrderDetail(this, orderId.element ?: "")
    }

    companion object {
        private const val KEY_ORDER_ID = "order_id"
        private const val KEY_SHOP_ID = "shop_id"
        private const val KEY_PLATFORM = "platform"

        fun start(activity: Activity, orderId: String, shopId: String, platform: String) {
            activity.startActivity(
                Intent(activity, NewRetailDineOrderDetailActivity::class.java)
                    .putExtra(KEY_ORDER_ID, orderId)
                    .putExtra(KEY_SHOP_ID, shopId)
                    .putExtra(KEY_PLATFORM, platform)
            )
        }
    }
}
