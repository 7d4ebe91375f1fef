package com.cyvilor.youpinapp.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.data.dto.LifeCircleEmptyHeaderBean
import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * Head of an empty life-circle list: the note that the list is empty and, when shops are
 * recommended below it, their title.
 */
class EmptyHeaderAdapter(private val dataList: ObservableList<Any>) : AbstractSubAdapter(3) {

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val dp = { value: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, parent.resources.displayMetrics).toInt() }
        val layout = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(dp(16f), dp(32f), dp(16f), dp(12f))
            addView(TextView(context).apply {
                textSize = 14f
                gravity = Gravity.CENTER
                setTextColor(Color.parseColor("#999999"))
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(TextView(context).apply {
                text = "为你推荐"
                textSize = 16f
                setTextColor(Color.parseColor("#333333"))
                setPadding(0, dp(32f), 0, 0)
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return RecyclerViewHolder(layout)
    }

    override fun render(holder: RecyclerViewHolder, position: Int) {
        val bean = dataList[position] as? LifeCircleEmptyHeaderBean ?: return
        val layout = holder.itemView as LinearLayout
        (layout.getChildAt(0) as TextView).text = bean.introduce
        layout.getChildAt(1).visibility = if (bean.showTitleFlag) View.VISIBLE else View.GONE
    }
}
