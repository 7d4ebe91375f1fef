/*
 * Lists the points coupons passed in, lets the user check at most one usable coupon and returns it
 * on confirm. start carries the order's points, the coupons and the id already chosen.
 * initVariables keeps that choice only if it is still usable, puts usable coupons first and hands
 * the list to coupons, which CouponAdapter reads. Each tap on a usable row toggles selected and
 * redraws every row, so the check marks follow selected.
 */
package com.cyvilor.youpinapp.ui.order.pointcoupon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.MineaCouponBeanData
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * The points coupons at a checkout: each gives `money` points more when the points the order earns
 * reach its threshold (`cond`). Only those can be checked; tapping the checked one unchecks it.
 * Confirming returns the checked coupon as "data", or none.
 */
class PointCouponActivity : AbstractActivity<ViewDataBinding>() {

    private val coupons = io.github.evnevan.pomelo.d.a<Any>(PointCouponDiffCallback())

    /**
     * The points the order earns; usable compares this value against each coupon's cond.
     */
    private var points = 0.0

    /**
     * The checked coupon, or null; returned as "data" on confirm.
     */
    private var selected: MineaCouponBeanData? = null

    override fun resId(): Int = R.layout.order_activity_point_coupon

    override fun initVariables(savedInstanceState: Bundle?) {
        points = intent.getDoubleExtra(KEY_POINTS, 0.0)
        val selectedId = intent.getStringExtra(KEY_SELECTED_ID) ?: ""
        val list = intent.getParcelableArrayListExtra<MineaCouponBeanData>(KEY_COUPONS) ?: arrayListOf()
        // An empty id never matches. A coupon whose threshold the points no longer reach is
        // dropped, so the screen can open with nothing checked.
        selected = list.firstOrNull { it.id.isNotEmpty() && it.id == selectedId && usable(it) }
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = CouponAdapter()
        // The sort key is a Boolean in descending order, so usable coupons come first. Because the
        // sort is stable, each group keeps the order it was given.
        coupons.a(list.sortedByDescending { usable(it) })
        // The empty text depends on the list passed in, not on how many coupons are usable.
        findViewById<TextView>(R.id.tvEmpty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btnConfirm).setOnClickListener {
            // With nothing checked, the "data" extra is null.
            setResult(Activity.RESULT_OK, Intent().putExtra("data", selected))
            finish()
        }
    }

    /**
     * A cond that is not a number counts as 0, so that coupon is always usable. Example: 120
     * points against cond "100" is usable, and against "150" it is not.
     */
    private fun usable(coupon: MineaCouponBeanData) = points >= (coupon.cond.toDoubleOrNull() ?: 0.0)

    inner class CouponAdapter : io.github.evnevan.pomelo.pager.adapter.b<Any>(coupons) {
        override fun b(parent: ViewGroup, viewType: Int): Int = R.layout.order_item_point_coupon

        override fun a(holder: RecyclerViewHolder, item: Any, position: Int) {
            val coupon = item as MineaCouponBeanData
            holder.setText(R.id.tvName, coupon.name)
            holder.setText(R.id.tvMoney, "赠${coupon.money}积分")
            holder.setText(R.id.tvCond, "订单积分满${coupon.cond}可用")
            val check = holder.getView<CheckBox>(R.id.cbCheck)
            // Unusable rows get a disabled box and half opacity, and their taps are ignored below.
            check.isEnabled = usable(coupon)
            check.isChecked = selected == coupon
            holder.itemView.alpha = if (usable(coupon)) 1f else 0.5f
            holder.itemView.setOnClickListener {
                if (!usable(coupon)) return@setOnClickListener
                // Tapping the checked coupon clears the choice, and tapping another replaces it.
                selected = if (selected == coupon) null else coupon
                // Every row is redrawn, so the box that was checked before clears.
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        private const val KEY_POINTS = "points"
        private const val KEY_COUPONS = "coupons"
        private const val KEY_SELECTED_ID = "selected_id"

        fun start(activity: Activity, requestCode: Int, points: Double, coupons: ArrayList<MineaCouponBeanData>, selectedId: String) {
            val intent = Intent(activity, PointCouponActivity::class.java)
                .putExtra(KEY_POINTS, points)
                .putParcelableArrayListExtra(KEY_COUPONS, coupons)
                .putExtra(KEY_SELECTED_ID, selectedId)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
