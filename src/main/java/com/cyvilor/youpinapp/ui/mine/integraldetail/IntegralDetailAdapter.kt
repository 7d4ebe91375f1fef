package com.cyvilor.youpinapp.ui.mine.integraldetail

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.data.dto.IntegralNormalBean
import com.cyvilor.youpinapp.data.dto.IntegralTitleBean
import com.cyvilor.youpinapp.data.dto.IntegralTopBean
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.MultiTypeListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * The rows of the points detail: the summary (usable, earned in all, on the way), the records' title
 * and one row per record (what it was, when, and the points with their sign).
 */
class IntegralDetailAdapter(items: ObservableList<Any>) : MultiTypeListAdapter(items) {

    init {
        adapterMap[IntegralTopBean::class.java] = TopRow(items)
        adapterMap[IntegralTitleBean::class.java] = TitleRow(items)
        adapterMap[IntegralNormalBean::class.java] = RecordRow(items)
    }

    private abstract class TextRow(items: ObservableList<Any>, viewType: Int, private val lines: Int) :
        AbstractSubListAdapter<Any>(items, viewType) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
            val dp = { value: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, parent.resources.displayMetrics).toInt() }
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundColor(Color.WHITE)
                setPadding(dp(16f), dp(10f), dp(16f), dp(10f))
                for (i in 0 until lines) {
                    addView(TextView(context).apply {
                        textSize = if (i == 0) 15f else 13f
                        setTextColor(Color.parseColor(if (i == 0) "#333333" else "#999999"))
                    })
                }
            }
            return RecyclerViewHolder(row)
        }

        fun line(holder: RecyclerViewHolder, index: Int): TextView =
            (holder.itemView as LinearLayout).getChildAt(index) as TextView
    }

    private class TopRow(items: ObservableList<Any>) : TextRow(items, 1, 3) {
        override fun render(holder: RecyclerViewHolder, item: Any, position: Int) {
            val top = item as IntegralTopBean
            line(holder, 0).text = "可用积分 ${top.validIntegral}"
            line(holder, 1).text = "累计获取积分 ${top.sumIntegral}"
            line(holder, 2).text = "约可获得积分 ${top.unrecordIntegral}"
        }
    }

    private class TitleRow(items: ObservableList<Any>) : TextRow(items, 2, 1) {
        override fun render(holder: RecyclerViewHolder, item: Any, position: Int) {
            line(holder, 0).text = (item as IntegralTitleBean).title
        }
    }

    private class RecordRow(items: ObservableList<Any>) : TextRow(items, 3, 3) {
        override fun render(holder: RecyclerViewHolder, item: Any, position: Int) {
            val record = item as IntegralNormalBean
            line(holder, 0).text = record.rewardType
            line(holder, 1).text = if (record.rewardValue > 0) "+${record.rewardValue}" else record.rewardValue.toString()
            line(holder, 2).text = record.rewardTime
        }
    }
}
