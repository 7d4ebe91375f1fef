package com.cyvilor.youpinapp.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.data.dto.AbstractSelectBean
import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/** The options of a drop-down filter, one text row each; the selected one is shown red and bold. */
class SelectTypeAdapter(private val dataList: List<AbstractSelectBean>) : AbstractSubAdapter() {

    private var selectedPosition = 0

    override fun getItemCount(): Int = dataList.size

    fun getSelectedPosition(): Int = selectedPosition

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    /** Moves the selection and redraws the old and the new row. */
    fun changeSelectedPosition(position: Int) {
        val old = selectedPosition
        selectedPosition = position
        notifyItemChanged(old)
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, parent.resources.displayMetrics).toInt()
        val view = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            textSize = 14f
            setPadding(padding * 2, padding, padding * 2, padding)
        }
        return RecyclerViewHolder(view)
    }

    override fun render(holder: RecyclerViewHolder, position: Int) {
        val selected = position == selectedPosition
        (holder.itemView as TextView).apply {
            text = dataList[position].itemText
            setTextColor(Color.parseColor(if (selected) "#FF4D42" else "#333333"))
            typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }
}
