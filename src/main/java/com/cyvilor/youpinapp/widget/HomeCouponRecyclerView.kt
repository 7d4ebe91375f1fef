package com.cyvilor.youpinapp.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import io.github.evnevan.base.util.FastDisplayHelper

/**
 * A RecyclerView whose height is capped at 253 dp, whatever height its layout asks for.
 */
class HomeCouponRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(
    context, attrs, defStyleAttr
) {

    private val fixedHeight = FastDisplayHelper.dp2px(253)

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Replaces the parent's height spec with AT_MOST fixedHeight, so the list can measure
        // shorter than the cap but never taller.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(fixedHeight,MeasureSpec.AT_MOST))
    }
}
