/*
 * start packs the coupon list, the price and the preselected coupon into extras for a result
 * request. initVariables marks each coupon usable or not, rechecks the preselected one, shows the
 * sorted list and a summary of the selection, and the confirm button returns the result.
 */
package com.cyvilor.youpinapp.module.retail.ui.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.adapter.CouponAdapter
import com.cyvilor.youpinapp.module.retail.data.dto.CouponItem
import io.github.evnevan.fast4android.arch.AbstractActivity

/**
 * The coupons of a retail checkout. A coupon is usable when both its amount and its threshold are
 * below the amount to pay (the rule the checkout uses for its own pick); usable ones come first.
 * Confirming returns the chosen coupon as "coupon_price" and the number of usable ones as
 * "coupon_count".
 */
class RetailCouponListActivity : AbstractActivity<ViewDataBinding>() {

    /** The coupon the user holds checked; CouponAdapterConfigurator keeps it. */
    var selectedCoupon: CouponItem? = null

    /**
     * The list handed to CouponAdapter; it is filled once in initVariables, already sorted.
     */
    private val coupons = ObservableArrayList<CouponItem>()

    override fun resId(): Int = R.layout.retail_activity_coupon_list

    override fun initVariables(savedInstanceState: Bundle?) {
        // With no price extra the price is 0.0, so no coupon with a non-negative amount counts as
        // usable.
        val price = intent.getDoubleExtra(KEY_PRICE, 0.0)
        val given: CouponItem? = intent.getParcelableExtra(KEY_SELECTED)
        val list = intent.getParcelableArrayListExtra<CouponItem>(KEY_COUPONS) ?: arrayListOf()
        for (coupon in list) {
            // Both comparisons are strict: with price 30, a coupon of amount 5 and threshold 20 is
            // usable (1), but one with threshold 30 is not (0).
            coupon.isAvailable = if (coupon.amount < price && coupon.consumeamount < price) 1 else 0
            // The preselected coupon is matched by id, not by reference, and stays checked only
            // when it is still usable.
            coupon.checked = coupon.isAvailable == 1 && given != null && coupon.id == given.id
        }
        // Kotlin's sortedByDescending is stable, so usable coupons come first and each group keeps
        // the order it was passed in.
        coupons.addAll(list.sortedByDescending { it.isAvailable })
        val adapter = CouponAdapter(coupons, CouponAdapterConfigurator(this))
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        findViewById<TextView>(R.id.tvEmpty).visibility = if (coupons.isEmpty()) View.VISIBLE else View.GONE

        // If several coupons were checked, the first one in sorted order becomes the selection.
        selectedCoupon = coupons.firstOrNull { it.checked }
        // With nothing selected, the amount and count labels are hidden and the not-selected label
        // is shown instead.
        if (selectedCoupon == null) {
            findViewById<TextView>(R.id.tvKDK).visibility = View.GONE
            findViewById<TextView>(R.id.tvCouponAmount).visibility = View.GONE
            findViewById<TextView>(R.id.tvCount).visibility = View.GONE
            findViewById<TextView>(R.id.tvNotSelect).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvCouponAmount).text = "¥${selectedCoupon?.amount}"
            findViewById<TextView>(R.id.tvCount).text = "已选择1张"
        }

        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // The chosen coupon may be null when nothing is selected; the count covers every
            // usable coupon, whatever is selected.
            setResult(
                Activity.RESULT_OK, Intent()
                    .putExtra("coupon_price", selectedCoupon)
                    .putExtra("coupon_count", coupons.count { it.isAvailable == 1 })
            )
            finish()
        }
    }

    companion object {
        private const val KEY_COUPONS = "coupons"
        private const val KEY_USE_TYPE = "use_type"
        private const val KEY_ORDER_TYPE = "order_type"
        private const val KEY_PRICE = "price"
        private const val KEY_SELECTED = "selected"

        /** useType: 3 with the vip discount chosen, else 2; price: the amount to pay. */
        fun start(
            activity: Activity,
            requestCode: Int,
            coupons: List<CouponItem>?,
            useType: Int,
            orderType: Int,
            price: Double,
            selected: CouponItem?
        ) {
            // A null coupon list is sent as an empty list, so initVariables always finds a list to
            // read.
            val intent = Intent(activity, RetailCouponListActivity::class.java)
                .putParcelableArrayListExtra(KEY_COUPONS, ArrayList(coupons ?: emptyList()))
                .putExtra(KEY_USE_TYPE, useType)
                .putExtra(KEY_ORDER_TYPE, orderType)
                .putExtra(KEY_PRICE, price)
                .putExtra(KEY_SELECTED, selected)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Forwards every argument to start unchanged.
         */
        fun a(
            activity: Activity,
            requestCode: Int,
            coupons: List<CouponItem>?,
            useType: Int,
            orderType: Int,
            price: Double,
            selected: CouponItem?
        ) = start(activity, requestCode, coupons, useType, orderType, price, selected)
    }
}
