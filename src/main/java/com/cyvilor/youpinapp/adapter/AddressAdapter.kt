/*
 * Renders an address list in three row kinds: available addresses, one title row, then unavailable
 * addresses. The row kind comes only from comparing the position with availableCount, which the
 * constructor block sets along with the edit, delete and select callbacks. Available and
 * unavailable rows share one binding in render. It fills the text, wires the edit and delete icons
 * to the callbacks and colours the label tag. The title row is left as inflated.
 */
package com.cyvilor.youpinapp.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.ObservableList

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.AvailableItem

import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * <pre>
 *     desc   : 地址列表的adapter
 * </pre>
 */
class AddressAdapter(addressList: ObservableList<AvailableItem>, block: (AddressAdapter) -> Unit): AbstractSubListAdapter<AvailableItem>(addressList) {
    private val TYPE_UNAVAILABLE = 1

    private val TYPE_AVAILABLE = 2

    private val TYPE_TITLE = 3

    /**
     * Number of leading available rows; the row at exactly this index is the title. Example: 2
     * gives available rows 0 and 1, the title at 2, and unavailable rows from 3 on.
     */
    var availableCount = 0

    var onDeleteClick : ((AvailableItem, Int) -> Unit)? = null
    var onEditClick: ((AvailableItem, Int) -> Unit)? = null

    private val rows = addressList

    fun onEdit(listener: (AvailableItem, Int) -> Unit) {
        onEditClick = listener
    }

    /** A tap on an available address row (not on its edit or delete icon). */
    fun onSelect(listener: (AvailableItem, Int) -> Unit) {
        // Taps on the title row or any unavailable row are ignored because their positions are not
        // below availableCount.
        setOnItemClickListener { position, _, _ ->
            if (position < availableCount) listener(rows[position], position)
        }
    }

    /**
     * Runs after the fields declared above are initialised, so the block can assign availableCount
     * and the callbacks during construction.
     */
    init {
        block(this)
    }

    override fun getItemViewType(position: Int): Int {
        return if (position < availableCount) {
            TYPE_AVAILABLE
        } else if (position == availableCount) {
            TYPE_TITLE
        } else {
            TYPE_UNAVAILABLE
        }
    }

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return when(viewType){
            TYPE_AVAILABLE -> R.layout.order_recycler_item_available
            TYPE_UNAVAILABLE -> R.layout.order_recycler_item_unavailable
            else -> R.layout.order_recycler_item_title
        }
    }

    override fun render(holder: RecyclerViewHolder, item: AvailableItem, position: Int) {
        if (holder.getItemViewType() == TYPE_AVAILABLE || holder.getItemViewType() == TYPE_UNAVAILABLE) {
            val tvTag = holder.findViewById<TextView>(R.id.tvTag)
            holder.setText(R.id.tvRemark, "${item.provinces}${item.address}")
                    .setText(R.id.tvUserName, "${item.userName}")
                    .setText(R.id.tvTag, "${item.addressLabel}")
                    .setText(R.id.tvPhone, "${item.mobile}")
                    .setClickListener(R.id.ivEdit) {
                        // Passes the position captured when this row was bound.
                        onEditClick?.invoke(item, position)
                    }
                    .setClickListener(R.id.ivDelete) {
                        onDeleteClick?.invoke(item, position)
                    }

            // 标签的背景
            val tagBackground = when(item.addressLabel) {
                "学校" -> R.drawable.order_address_tv_school
                "公司" -> R.drawable.order_address_tv_company
                "家" -> R.drawable.order_address_tv_family
                else -> 0
            }

            // 标签的字的颜色
            val tagTextColor = when(item.addressLabel) {
                "学校" -> Color.parseColor("#4D98FD")
                "公司" -> Color.parseColor("#FF5C59")
                "家" -> Color.parseColor("#FF8D1D")
                else -> 0
            }
            tvTag.setBackgroundResource(tagBackground)
            tvTag.setTextColor(tagTextColor)
        }

    }
}
