/*
 * Shows the points coupons passed to start and marks each one usable or not against the amount to
 * pay. initVariables reads the three extras and lists usable coupons first. It preselects the
 * given id only if that coupon is usable, then tracks later picks through the adapter's callback
 * in a local variable. Confirm hands that variable back to the caller's onActivityResult under the
 * request code the caller gave start.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.pointcoupon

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
 * The points coupons of a retail checkout (each gives its amount in points). One is usable when the
 * amount to pay reaches its threshold, the rule the checkout uses for its own pick. Confirming
 * returns the checked one as "data", or none.
 */
class RetailPointCouponActivity : AbstractActivity<ViewDataBinding>() {

    /**
     * Backing list of the adapter, filled once with usable coupons first.
     */
    private val coupons = ObservableArrayList<CouponItem>()

    override fun resId(): Int = R.layout.retail_activity_point_coupon

    override fun initVariables(savedInstanceState: Bundle?) {
        // A missing amount reads as 0.0, so then only coupons whose consumeamount is 0 or less are
        // usable.
        val payAmount = intent.getDoubleExtra(KEY_PAY_AMOUNT, 0.0)
        val selectedId = intent.getStringExtra(KEY_SELECTED_ID) ?: ""
        val list = intent.getParcelableArrayListExtra<CouponItem>(KEY_COUPONS) ?: arrayListOf()
        for (coupon in list) {
            // Example: with payAmount 50, a coupon with consumeamount 50 gets 1 and one with 60
            // gets 0.
            coupon.isAvailable = if (payAmount >= coupon.consumeamount) 1 else 0
            // An empty selectedId checks nothing, and an unusable coupon stays unchecked even when
            // its id matches.
            coupon.checked = coupon.isAvailable == 1 && selectedId.isNotEmpty() && coupon.id == selectedId
        }
        // The sort is stable, so usable coupons come first and each group keeps the order it
        // arrived in.
        coupons.addAll(list.sortedByDescending { it.isAvailable })
        var selected: CouponItem? = coupons.firstOrNull { it.checked }
        // Each pick in the adapter replaces selected, which the confirm button returns as it
        // stands at that moment.
        val adapter = CouponAdapter(coupons) { it.onItemSelected { item -> selected = item } }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        findViewById<TextView>(R.id.tvEmpty).visibility = if (coupons.isEmpty()) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra("data", selected))
            finish()
        }
    }

    companion object {
        private const val KEY_PAY_AMOUNT = "pay_amount"
        private const val KEY_COUPONS = "coupons"
        private const val KEY_SELECTED_ID = "selected_id"

        /**
         * The list is copied into an ArrayList because the Intent extra needs one; null coupons
         * become an empty list.
         */
        fun start(activity: Activity, requestCode: Int, payAmount: Double, coupons: List<CouponItem>?, selectedId: String) {
            val intent = Intent(activity, RetailPointCouponActivity::class.java)
                .putExtra(KEY_PAY_AMOUNT, payAmount)
                .putParcelableArrayListExtra(KEY_COUPONS, ArrayList(coupons ?: emptyList()))
                .putExtra(KEY_SELECTED_ID, selectedId)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
