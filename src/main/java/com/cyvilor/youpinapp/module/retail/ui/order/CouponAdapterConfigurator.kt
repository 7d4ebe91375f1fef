/*
 * Wires the coupon list adapter to RetailCouponListActivity: each selection the adapter reports is
 * stored on the activity, and the summary views switch between a coupon-chosen layout and a
 * not-selected layout. The configurator is itself a function of the adapter, so it can be passed
 * wherever a (CouponAdapter) -> Unit is expected. It keeps no state beyond the activity, and it
 * looks every view up by id again on each update.
 */
package com.cyvilor.youpinapp.module.retail.ui.order

import android.view.View
import android.widget.TextView

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.adapter.CouponAdapter
import com.cyvilor.youpinapp.module.retail.data.dto.CouponItem
import com.cyvilor.youpinapp.util.SpanUtils

class CouponAdapterConfigurator(private val activity:RetailCouponListActivity): (CouponAdapter) -> Unit {
    override fun invoke(adapter: CouponAdapter) {
        configureAdapter(adapter)
    }

    private fun CouponAdapterConfigurator.configureAdapter(adapter: CouponAdapter) {
        // Takes a coupon or null. selectedCoupon is overwritten before any view changes, so the
        // activity's field matches the newest choice.
        fun showCouponSelection(item: CouponItem?) {
            activity.selectedCoupon = item
            if (item != null) {
                activity.findViewById<TextView>(R.id.tvKDK).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tvCount).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tvNotSelect).visibility = View.GONE
                activity.findViewById<TextView>(R.id.tvCouponAmount).visibility = View.VISIBLE
                // The amount text is the currency sign followed by the amount, with a font-size
                // call of 12 and then 17 after each part; a coupon with amount 20 reads ¥20.
                activity.findViewById<TextView>(R.id.tvCouponAmount).text =
                    SpanUtils(activity).apply {
                        append("¥")
                        setFontSize(12, true)
                        append("${item.amount}")
                        setFontSize(17, true)
                    }.create()

                // The count text is fixed at one, since selectedCoupon holds a single coupon.
                activity.findViewById<TextView>(R.id.tvCount).text = "已选择1张"
            } else {
                if (adapter.itemCount == 0){
                    activity.selectedCoupon = adapter.data[0]
                    activity.findViewById<TextView>(R.id.tvKDK).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tvCount).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tvNotSelect).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tvCouponAmount).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tvCouponAmount).text =
                            SpanUtils(activity).apply {
                                append("¥")
                                setFontSize(12, true)
                                append("${activity.selectedCoupon?.amount}")
                                setFontSize(17, true)
                            }.create()

                    activity.findViewById<TextView>(R.id.tvCount).text = "已选择1张"

                }else{
                    // When the list has items but none is chosen, the label, amount and count are
                    // hidden and only the not-selected text stays visible.
                    activity.findViewById<TextView>(R.id.tvKDK).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tvCouponAmount).visibility =
                            View.GONE
                    activity.findViewById<TextView>(R.id.tvCount).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tvNotSelect).visibility = View.VISIBLE
                }
            }
        }

        // showCouponSelection accepts a nullable item, so a cleared selection goes through its
        // else branch.
        adapter.onItemSelected {
            showCouponSelection(it)
        }
    }
}
