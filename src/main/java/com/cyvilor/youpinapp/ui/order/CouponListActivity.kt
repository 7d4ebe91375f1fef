/*
 * Lists a shop's coupons for an order, marks which ones this order can use, and returns the user's
 * pick. start packs the shop, user kind, scene, price and any earlier pick into the intent.
 * initVariables reads them back, asks CouponListModel for the list, and rebuilds the shown coupons
 * each time couponList emits. btnConfirm returns the usable count and the chosen coupon as the
 * activity result.
 */
package com.cyvilor.youpinapp.ui.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.CouponAdapter
import com.cyvilor.youpinapp.data.dto.Coupon
import io.github.evnevan.fast4android.arch.AbstractActivity

/**
 * Choosing a coupon at checkout among the user's coupons of the shop. A coupon can be used when it
 * is valid now, is given to the user's kind ([KEY_PROVIDE_TYPE]: 2 everyone, 3 members) and to this
 * kind of order ([KEY_SCENE_TYPE]), and the order price reaches its threshold and exceeds its
 * value. The result holds "coupon_count" (usable coupons) and "coupon_price" (the chosen one, if any).
 */
class CouponListActivity : AbstractActivity<ViewDataBinding>() {

    companion object {
        private const val KEY_SHOP_ID = "shopId"
        private const val KEY_PROVIDE_TYPE = "provide_type"
        private const val KEY_SCENE_TYPE = "scene_type"
        private const val KEY_PRICE = "price"
        private const val KEY_SELECTED = "selected"

        /**
         * Same as start, with no earlier pick.
         */
        fun open(activity: Activity, requestCode: Int, shopId: String, provideType: Int, sceneType: Int, orderPrice: Double?) =
            start(activity, requestCode, shopId, provideType, sceneType, orderPrice, null)

        fun start(activity: Activity, requestCode: Int, shopId: String, provideType: Int, sceneType: Int, orderPrice: Double?, selected: Coupon?) {
            val intent = Intent(activity, CouponListActivity::class.java)
            intent.putExtra(KEY_SHOP_ID, shopId)
            intent.putExtra(KEY_PROVIDE_TYPE, provideType)
            intent.putExtra(KEY_SCENE_TYPE, sceneType)
            // A null price is stored as 0.0; with price 0 no coupon passes the strict price >
            // value check in usable, not even one worth 0.
            intent.putExtra(KEY_PRICE, orderPrice ?: 0.0)
            intent.putExtra(KEY_SELECTED, selected)
            activity.startActivityForResult(intent, requestCode)
        }

        fun startForResult(activity: Activity, requestCode: Int, shopId: String, provideType: Int, sceneType: Int, orderPrice: Double?, selected: Coupon?) =
            start(activity, requestCode, shopId, provideType, sceneType, orderPrice, selected)
    }

    private val model by viewModels<CouponListModel>()

    private val coupons = ObservableArrayList<Coupon>()

    /**
     * The picked coupon; set by the adapter's check callback and matched again against every new
     * list.
     */
    private var chosen: Coupon? = null

    override fun resId(): Int = R.layout.order_activity_coupon_list

    override fun initVariables(savedInstanceState: Bundle?) {
        val shopId = intent.getStringExtra(KEY_SHOP_ID) ?: ""
        val provideType = intent.getIntExtra(KEY_PROVIDE_TYPE, ConfirmOrderActivity.USER_TYPE_NOMAL)
        val sceneType = intent.getIntExtra(KEY_SCENE_TYPE, 2)
        val orderPrice = intent.getDoubleExtra(KEY_PRICE, 0.0)
        chosen = intent.getParcelableExtra(KEY_SELECTED)

        val adapter = CouponAdapter(coupons) {
            it.onCheckedCoupon = { coupon -> chosen = coupon }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        model.couponList.observe(this, Observer { list ->
            val now = System.currentTimeMillis() / 1000
            // Usable coupons first, in the server's order.
            val marked = list.map { it.copy(isAvailable = if (it.isAvailable == 1 && usable(it, now, provideType, sceneType, orderPrice)) 1 else 0) }
                .sortedByDescending { it.isAvailable }
            coupons.clear()
            coupons.addAll(marked)
            // The earlier pick survives only if a usable coupon with its uCouponId is still in the
            // list; otherwise chosen becomes null.
            chosen = marked.firstOrNull { it.isAvailable == 1 && it.uCouponId == chosen?.uCouponId }
            // -1 means no row is selected.
            adapter.curPosition = chosen?.let { marked.indexOf(it) } ?: -1
            adapter.notifyDataSetChanged()
            findViewById<View>(R.id.tvEmpty).visibility = if (marked.isEmpty()) View.VISIBLE else View.GONE
        })

        findViewById<View>(R.id.btnConfirm).setOnClickListener {
            val data = Intent()
            // Counts usable coupons even when none was chosen; coupon_price is left out entirely
            // when nothing is picked.
            data.putExtra("coupon_count", coupons.count { it.isAvailable == 1 })
            chosen?.let { data.putExtra("coupon_price", it) }
            setResult(Activity.RESULT_OK, data)
            finish()
        }

        // The second argument is 1 only for scene type 2, else 0.
        model.queryCouponList(shopId, if (sceneType == 2) 1 else 0)
    }

    private fun usable(coupon: Coupon, now: Long, provideType: Int, sceneType: Int, orderPrice: Double): Boolean {
        val start = coupon.startTimestamp?.toLongOrNull() ?: return false
        val end = coupon.endTimestamp?.toLongOrNull() ?: return false
        val cond = coupon.cond?.toDoubleOrNull() ?: 0.0
        val value = coupon.denomination?.toDoubleOrNull() ?: 0.0
        // Times are in seconds, because now was divided by 1000, and both ends are inclusive. For
        // example, price 30 with cond "20" and denomination "5" passes, while price 5 fails both
        // price checks. The kind checks are substring tests on the coupon's strings, so
        // provideType "2,3" matches member kind 3. A missing or unparsable start or end rejects
        // the coupon, while a missing cond or denomination counts as 0.
        return now in start..end && orderPrice >= cond && orderPrice > value &&
            coupon.provideType?.contains(provideType.toString()) == true &&
            coupon.sceneType?.contains(sceneType.toString()) == true
    }
}
