/*
 * Shows a bottom sheet where the user picks one of six fixed reason strings and passes the chosen
 * string to a callback the caller supplies. The adapter marks the row at currentPosition as
 * selected. Tapping a row moves currentPosition and rebinds every row, so only one row stays
 * selected. Submit dismisses the dialog and then passes data[currentPosition]. The caller
 * therefore gets the first string unless another row was tapped, and if onSubmitClick is still
 * null the choice is dropped.
 */
package com.cyvilor.youpinapp.common

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvilor.youpinapp.R
import com.scwang.smartrefresh.layout.util.DensityUtil

import io.github.evnevan.base.Fast4Android

class OrderCancelDialog : BottomDialog() {

    private val data = arrayListOf<String>("不想要了", "买错了", "商家太慢了", "骑手太慢了", "无理由", "其他")

    private lateinit var recyclerView: RecyclerView
    private lateinit var tvSubmit: TextView
    private lateinit var tvCancel: TextView

    /**
     * Index into data of the selected row. It starts at 0 so submit has a reason even without a
     * tap, and it is only ever set from a bound adapter position, so it stays within 0..5.
     */
    private var currentPosition = 0

    /**
     * Receives the selected reason text itself, not its index, whatever the parameter name
     * suggests.
     */
    var onSubmitClick: ((liked: String) -> Unit)? = null

    inner class Adapter(val data: List<String>) :
        RecyclerView.Adapter<OrderCancelDialog.Adapter.Holder>() {

        inner class Holder(itemview: View) : RecyclerView.ViewHolder(itemview)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): OrderCancelDialog.Adapter.Holder {
            /**
             * Rows are built in code rather than inflated from a layout, and each gets a fixed
             * 45dp height converted to pixels.
             */
            val textView = TextView(Fast4Android.CONTEXT)
            val drawable =
                Fast4Android.CONTEXT.resources.getDrawable(R.drawable.order_cancel_textview)

            textView.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(45f)
            )
            /**
             * setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
             * to its minimum size before the drawable is attached on the right.
             */
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
            textView.gravity = Gravity.CENTER_VERTICAL
            textView.setCompoundDrawables(null, null, drawable, null)
            return Holder(textView)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: OrderCancelDialog.Adapter.Holder, position: Int) {
            val textView = holder.itemView as TextView
            // The selected state is what changes the row's look. For example, after tapping row 2,
            // only position 2 binds with isSelected true.
            textView.isSelected = position == currentPosition
            textView.text = data[position]
            textView.setOnClickListener {
                currentPosition = position
                // A full refresh rebinds every row, so the row that was selected before is cleared
                // as well.
                notifyDataSetChanged()
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.order_dialog_cancelreason, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerView)
        tvSubmit = view.findViewById(R.id.tvSubmit)
        tvCancel = view.findViewById(R.id.tvCancel)

        tvCancel.setOnClickListener {
            dismiss()
        }

        tvSubmit.setOnClickListener {
            dismiss()
            // This runs after dismiss, but currentPosition and data are fields of the dialog
            // object and can still be read.
            onSubmitClick?.invoke(data[currentPosition])
        }

        recyclerView.adapter = Adapter(data)
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        recyclerView.layoutManager = LinearLayoutManager(context)
    }


    companion object {

        /**
         * Returns the fragment already registered under this class name, or else a new instance.
         * It does not show the dialog.
         */
        fun create(fragmentManager: FragmentManager): OrderCancelDialog {
            return (fragmentManager.findFragmentByTag(OrderCancelDialog::class.java.name) as OrderCancelDialog?)
                ?: OrderCancelDialog()
        }
    }


}
