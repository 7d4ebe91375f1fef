package com.cyvilor.youpinapp.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.CategoryBean2
import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * The title row of each top-level category in the right-hand list, with an entrance
 * (llCategoryEntranceContainer) to the whole category.
 */
class CategorySecondaryTitleAdapter(private val dataList: List<Any?>) : AbstractSubAdapter(1) {

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val dp = { value: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, parent.resources.displayMetrics).toInt() }
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44f))
            setPadding(dp(12f), 0, dp(12f), 0)
            addView(TextView(context).apply {
                id = R.id.tvCategoryName
                textSize = 15f
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(Color.parseColor("#333333"))
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(LinearLayout(context).apply {
                id = R.id.llCategoryEntranceContainer
                addView(TextView(context).apply {
                    text = "全部 >"
                    textSize = 12f
                    setTextColor(Color.parseColor("#999999"))
                })
            })
        }
        return RecyclerViewHolder(row)
    }

    override fun render(holder: RecyclerViewHolder, position: Int) {
        val bean = dataList[position] as? CategoryBean2 ?: return
        holder.getTextView(R.id.tvCategoryName).text = bean.name
    }
}
