/*
 * Binds SystemNoticeBean rows from an observable list. A full bind goes to the base adapter's
 * bind. A bind whose payloads include PAYLOAD_READ calls showReadState alone. render sets the
 * title, content and time texts, then the dot, so both paths set the dot the same way.
 */
package com.cyvilor.youpinapp.ui.mine.message

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.data.dto.SystemNoticeBean
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * System notices: title, text, time and an unread dot. A bind with the payload
 * "update_read_status" only redraws the dot.
 */
class SystemNoticeAdapter(list: ObservableList<SystemNoticeBean>) : AbstractSubListAdapter<SystemNoticeBean>(list) {

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = R.layout.mine_list_item_notice

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int, payloads: MutableList<Any>) {
        // Any payload list holding PAYLOAD_READ takes the short path, even if it holds other
        // payloads too. An empty payload list, as in a full rebind, goes to the base adapter.
        if (payloads.contains(PAYLOAD_READ)) {
            showReadState(holder, data[position])
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun render(holder: RecyclerViewHolder, item: SystemNoticeBean, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvNoticeTitle).text = item.msgTitle
        holder.itemView.findViewById<TextView>(R.id.tvNoticeContent).text = item.msgContent
        holder.itemView.findViewById<TextView>(R.id.tvNoticeTime).text = item.createdTime
        showReadState(holder, item)
    }

    private fun showReadState(holder: RecyclerViewHolder, item: SystemNoticeBean) {
        // The dot shows only for msgStatus 0. Any other value, e.g. 1, sets it GONE so it takes no
        // room in the row.
        holder.itemView.findViewById<View>(R.id.viewUnread).visibility = if (item.msgStatus == 0) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Matched with contains, so by equals: any notify that passes an equal string gets the
         * dot-only bind.
         */
        const val PAYLOAD_READ = "update_read_status"
    }
}
