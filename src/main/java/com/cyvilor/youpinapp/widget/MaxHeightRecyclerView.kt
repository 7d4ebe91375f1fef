/*
 * A RecyclerView capped at a maximum height. The cap starts as the screen height times the
 * mh_widthRatio attribute, or 0.532 when that attribute is absent, and setMaxHeight can replace it
 * later.
 */
package com.cyvilor.youpinapp.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import io.github.evnevan.base.util.FastDisplayHelper

class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RecyclerView(context, attrs, defStyleAttr) {

    private var maxHeight: Int

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView, defStyleAttr, 0)
        val maxHeightRatio = array.getFloat(R.styleable.MaxHeightRecyclerView_mh_widthRatio, 0.532f)
        // Computed once at construction. For example, FastDisplayHelper.getScreenHeight() at 1080 gives 1080 × 0.532 = 574.56,
        // truncated to 574.
        maxHeight = (FastDisplayHelper.getScreenHeight() * maxHeightRatio).toInt()
        // The ratio is read before recycling, because the TypedArray must not be used after
        // recycle.
        array.recycle()
    }

    fun setMaxHeight(height: Int) {
        maxHeight = height
        // This is needed so the new cap takes effect, since onMeasure reads maxHeight only on the
        // next layout pass.
        requestLayout()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Ignores the parent's height spec, so the list can be shorter than maxHeight but never
        // taller.
        val newHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, newHeightSpec)
    }

}
