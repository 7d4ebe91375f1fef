/*
 * Fills the delivery section of the takeaway order screen from a list of booking times. It uses
 * only the first date and that date's first slot, then stores the slot's fee in paramMap and its
 * timestamp on confirmOrder, where the time dialog later reads them.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.data.dto.BookTime

internal class BookTimesLoadedListener(private val fragment: TakeawayOrderFragment) : (List<BookTime>) -> Unit {
    override fun invoke(bookTimes: List<BookTime>) {
        //处理好送达时间
        val bookTimeList: List<BookTime>? = bookTimes
        // The first entry is the default time; nothing is shown when the list is empty.
        val bookTime = bookTimeList?.firstOrNull() ?: return
        val flDelivery = fragment.requireView().findViewById<FrameLayout>(R.id.flDelivery)
        flDelivery.visibility = View.VISIBLE

        // If the first date has no slots, string templates print the time part as the literal
        // null.
        fragment.requireView().findViewById<TextView>(R.id.tvTime).text =
            "${bookTime.date} ${bookTime.timeList?.firstOrNull()?.time}"

        val tvDeliveryFee = fragment.requireView().findViewById<TextView>(R.id.tvDeliveryFee)
        // A missing cost falls back to 0.00f, which prints as 0.0, so the label reads ￥0.0;
        // paramMap keeps the same text without the currency sign.
        tvDeliveryFee.text = "￥${bookTime.timeList?.firstOrNull()?.deliveryCost ?: 0.00f}"
        fragment.paramMap["yunfei"] = "${bookTime.timeList?.firstOrNull()?.deliveryCost ?: 0.00f}"
        // Empty string when timeList is null or empty.
        fragment.confirmOrder.preDeliveryTime = bookTime.timeList?.firstOrNull()?.let { "${it.timestamp}" } ?: ""
    }
}
