package com.cyvilor.youpinapp.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.data.CategoryBean2
import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/** The top-level categories down the left of the category page; the selected one is highlighted. */
class CategoryPrimaryAdapter(private val dataList: List<CategoryBean2>) : AbstractSubAdapter() {

    private var selectedPosition = 0

    init {
        (dataList as? androidx.databinding.ObservableList<CategoryBean2>)?.addOnListChangedCallback(
            object : androidx.databinding.ObservableList.OnListChangedCallback<androidx.databinding.ObservableList<CategoryBean2>>() {
                override fun onChanged(sender: androidx.databinding.ObservableList<CategoryBean2>) = notifyDataSetChanged()
                override fun onItemRangeChanged(sender: androidx.databinding.ObservableList<CategoryBean2>, start: Int, count: Int) = notifyDataSetChanged()
                override fun onItemRangeInserted(sender: androidx.databinding.ObservableList<CategoryBean2>, start: Int, count: Int) = notifyDataSetChanged()
                override fun onItemRangeMoved(sender: androidx.databinding.ObservableList<CategoryBean2>, from: Int, to: Int, count: Int) = notifyDataSetChanged()
                override fun onItemRangeRemoved(sender: androidx.databinding.ObservableList<CategoryBean2>, start: Int, count: Int) = notifyDataSetChanged()
            })
    }

    override fun getItemCount(): Int = dataList.size

    /** Highlights row [position]; the same position again changes nothing. */
    fun selectPosition(position: Int) {
        if (position == selectedPosition) return
        val old = selectedPosition
        selectedPosition = position
        notifyItemChanged(old)
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, parent.resources.displayMetrics).toInt()
        return RecyclerViewHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            gravity = Gravity.CENTER
            textSize = 14f
        })
    }

    override fun render(holder: RecyclerViewHolder, position: Int) {
        val selected = position == selectedPosition
        (holder.itemView as TextView).apply {
            text = dataList[position].name
            setTextColor(Color.parseColor(if (selected) "#FF4D42" else "#333333"))
            typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            setBackgroundColor(Color.parseColor(if (selected) "#FFFFFF" else "#F5F5F5"))
        }
    }
}
