package com.cyvilor.youpinapp.ui.mine.subscribe

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.icu.text.Transliterator
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean

/**
 * Letter side bar of an indexed list. [setmSourceDatas] sorts the list by the pinyin of each item's
 * target (letters A-Z, anything else under "#" at the end); touching a letter shows it in the hint
 * view and scrolls the layout manager to the first item under it.
 */
class IndexBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var pressedShowTextView: TextView? = null
    private var needRealIndex = false
    private var layoutManager: LinearLayoutManager? = null
    private var sourceDatas: List<BaseIndexPinyinBean> = emptyList()
    private var indexes: List<String> = ALL_INDEXES

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666")
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
    }

    fun setmPressedShowTextView(view: TextView): IndexBar {
        pressedShowTextView = view
        return this
    }

    /** true: show only the letters the data has; false: all of A-Z and #. */
    fun setNeedRealIndex(need: Boolean): IndexBar {
        needRealIndex = need
        return this
    }

    fun setmLayoutManager(manager: LinearLayoutManager): IndexBar {
        layoutManager = manager
        return this
    }

    /** Sorts [datas] in place by index letter, then pinyin, and takes the letters it uses. */
    fun <T : BaseIndexPinyinBean> setmSourceDatas(datas: MutableList<T>): IndexBar {
        sortByIndex(datas)
        sourceDatas = datas
        indexes = if (needRealIndex) datas.map { indexTag(it) }.distinct() else ALL_INDEXES
        requestLayout()
        return this
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (indexes.isEmpty()) return
        val cell = (height - paddingTop - paddingBottom).toFloat() / indexes.size
        val x = width / 2f
        val fm = paint.fontMetrics
        indexes.forEachIndexed { i, letter ->
            val centerY = paddingTop + cell * i + cell / 2
            canvas.drawText(letter, x, centerY - (fm.ascent + fm.descent) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (indexes.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val cell = (height - paddingTop - paddingBottom).toFloat() / indexes.size
                val i = ((event.y - paddingTop) / cell).toInt().coerceIn(0, indexes.size - 1)
                select(indexes[i])
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> pressedShowTextView?.visibility = GONE
        }
        return true
    }

    /** Shows [letter] in the hint view and scrolls to the first item under it, if any. */
    fun select(letter: String) {
        pressedShowTextView?.apply {
            visibility = VISIBLE
            text = letter
        }
        val position = sourceDatas.indexOfFirst { indexTag(it) == letter }
        if (position >= 0) {
            layoutManager?.scrollToPositionWithOffset(position, 0)
        }
    }

    companion object {
        private val ALL_INDEXES = ('A'..'Z').map { it.toString() } + "#"

        private val toLatin: Transliterator by lazy {
            Transliterator.getInstance("Han-Latin; Latin-ASCII")
        }

        /** The pinyin of [text] in upper case, e.g. "蜀香小馆" -> "SHU XIANG XIAO GUAN". */
        fun pinyin(text: String): String = toLatin.transliterate(text).uppercase()

        /** The index letter of an item: the first letter of its pinyin, or "#". */
        fun indexTag(bean: BaseIndexPinyinBean): String {
            val first = pinyin(bean.target ?: "").trim().firstOrNull()
            return if (first != null && first in 'A'..'Z') first.toString() else "#"
        }

        fun <T : BaseIndexPinyinBean> sortByIndex(datas: MutableList<T>) {
            datas.sortWith(compareBy<T>({ indexTag(it) == "#" }, { indexTag(it) }, { pinyin(it.target ?: "") }))
        }
    }
}
