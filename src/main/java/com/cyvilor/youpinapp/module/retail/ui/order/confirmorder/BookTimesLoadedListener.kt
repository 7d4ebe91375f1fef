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
        // The first entry is the default time; an empty list throws here.
        val bookTime = bookTimeList!![0]
        val flDelivery = fragment.requireView().findViewById<FrameLayout>(R.id.flDelivery)
        flDelivery.visibility = View.VISIBLE

        fragment.requireView().findViewById<TextView>(R.id.tvTime).text =
            "${bookTime.date} ${bookTime.timeList?.get(0)?.time}"

        val tvDeliveryFee = fragment.requireView().findViewById<TextView>(R.id.tvDeliveryFee)
        // A missing cost falls back to the Float 0.00f, which prints as "￥0.0".
        tvDeliveryFee.text = "￥${bookTime.timeList?.get(0)?.deliveryCost ?: 0.00f}"
        fragment.paramMap["yunfei"] = "${bookTime.timeList?.get(0)?.deliveryCost ?: 0.00f}"
        // Empty string when timeList is null.
        fragment.confirmOrder.preDeliveryTime = bookTime.timeList?.get(0)?.let { "${it.timestamp}" } ?: ""
    }
}
