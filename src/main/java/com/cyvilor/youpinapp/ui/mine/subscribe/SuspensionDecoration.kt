/*
 * Draws grouped list headers for a RecyclerView whose rows come from mDatas, indexed by adapter
 * position. getItemOffsets opens a titleHeight gap above each row where startsGroup is true, and
 * onDraw paints the header into that gap beneath the rows. onDrawOver paints the first visible
 * row's header at the top of the list, over everything. All three go through tagAt, so mDatas must
 * stay in step with the adapter's positions.
 */
package com.cyvilor.youpinapp.ui.mine.subscribe

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean

/**
 * Puts a title bar with the index letter ([IndexBar.indexTag]) above the first item of each letter
 * group of an indexed list, and keeps the current group's title pinned at the top.
 */
class SuspensionDecoration(context: Context, private var mDatas: List<BaseIndexPinyinBean>) :
    RecyclerView.ItemDecoration() {

    /**
     * 30dp converted to pixels; it is both the reserved gap and the drawn header height, so the
     * two always match.
     */
    private val titleHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, context.resources.displayMetrics).toInt()
    private val bgPaint = Paint().apply { color = Color.parseColor("#FFF5F5F5") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF999999")
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, context.resources.displayMetrics)
    }
    private val textPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, context.resources.displayMetrics)

    /**
     * Returns this so the setters can be chained.
     */
    fun setColorTitleBg(color: Int): SuspensionDecoration {
        bgPaint.color = color
        return this
    }

    fun setmDatas(datas: List<BaseIndexPinyinBean>): SuspensionDecoration {
        mDatas = datas
        return this
    }

    /**
     * Null for any index outside mDatas, including NO_POSITION (-1), which every caller treats as
     * "no header".
     */
    private fun tagAt(position: Int): String? = mDatas.getOrNull(position)?.let { IndexBar.indexTag(it) }

    /** True when the item at [position] starts a new letter group. */
    private fun startsGroup(position: Int): Boolean {
        val tag = tagAt(position) ?: return false
        // Tags A, A, B at positions 0 to 2 give headers at 0 and 2 only.
        return position == 0 || tag != tagAt(position - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, if (position != RecyclerView.NO_POSITION && startsGroup(position)) titleHeight else 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !startsGroup(position)) continue
            // The header sits in the gap opened by getItemOffsets; the !! holds because
            // startsGroup is false whenever tagAt is null.
            drawTitle(c, parent, child.top - titleHeight, tagAt(position)!!)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val first = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(first)
        val tag = tagAt(position) ?: return
        // The pinned header is drawn at y 0 after the rows, so it covers them.
        drawTitle(c, parent, 0, tag)
    }

    private fun drawTitle(c: Canvas, parent: RecyclerView, top: Int, tag: String) {
        c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(), (top + titleHeight).toFloat(), bgPaint)
        val fm = textPaint.fontMetrics
        // Centres the text vertically, since ascent is negative: with titleHeight 90, ascent -40
        // and descent 10, the baseline is top + 45 + 15 = top + 60.
        c.drawText(tag, parent.paddingLeft + textPadding, top + titleHeight / 2f - (fm.ascent + fm.descent) / 2, textPaint)
    }
}
