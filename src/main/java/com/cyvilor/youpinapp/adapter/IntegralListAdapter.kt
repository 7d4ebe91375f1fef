package com.cyvilor.youpinapp.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.data.dto.IntegralListItem
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * Points-transfer records. Type 1 lists the codes the user made (points, code, made at; an
 * unclaimed code can be tapped to show and share it again); other types list the codes received
 * (points, received at).
 */
class IntegralListAdapter(list: ObservableList<IntegralListItem>, private val type: Int) :
    AbstractSubListAdapter<IntegralListItem>(list) {

    private var codeClickListener: ((String) -> Unit)? = null

    fun setOnCodeClickListener(listener: (code: String) -> Unit) {
        codeClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val dp = { value: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, parent.resources.displayMetrics).toInt() }
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(dp(16f), dp(12f), dp(16f), dp(12f))
            for (i in 0 until 3) {
                addView(TextView(context).apply {
                    textSize = if (i == 0) 16f else 13f
                    setTextColor(Color.parseColor(if (i == 0) "#333333" else "#999999"))
                })
            }
        }
        return RecyclerViewHolder(row)
    }

    override fun render(holder: RecyclerViewHolder, item: IntegralListItem, position: Int) {
        val row = holder.itemView as LinearLayout
        val points = row.getChildAt(0) as TextView
        val code = row.getChildAt(1) as TextView
        val time = row.getChildAt(2) as TextView
        if (type == 1) {
            points.text = "-${item.jifenValue}积分"
            code.text = "口令：${item.code}" + if (item.status == 0) "（未领取）" else "（已领取）"
            time.text = item.createdTime
            code.setOnClickListener {
                if (item.status == 0) codeClickListener?.invoke(item.code)
            }
        } else {
            points.text = "+${item.jifenValue}积分"
            code.text = "口令：${item.code}"
            time.text = item.receiveTime
            code.setOnClickListener(null)
        }
    }
}
