/*
 * Stores progress, max and the subtitle in plain fields. Each setter stores its values and
 * invalidates, and onDraw recomputes all geometry on every draw. The arc fits the largest square
 * centred inside the padding, inset by half the stroke so the round-capped line is not clipped.
 */
package com.cyvilor.youpinapp.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

/**
 * A semicircle gauge: a grey arc with the done part (progress of max) drawn over it in red, and a
 * line of text (e.g. "66%") under the middle of the arc.
 */
class SemicircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress = 0
    private var max = 100
    private var subTitle: String = ""

    private val strokeWidth = dp(4f)
    private val arcBounds = RectF()

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@SemicircleProgressView.strokeWidth
        color = Color.parseColor("#FFE3E0")
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@SemicircleProgressView.strokeWidth
        color = Color.parseColor("#FF4D42")
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF4D42")
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
    }

    /** [progress] out of [max]; a max of 0 or less draws no progress. */
    fun setProgress(progress: Int, max: Int) {
        this.progress = progress
        this.max = max
        invalidate()
    }

    fun setSubTile(text: String) {
        subTitle = text
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = strokeWidth / 2
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        // If the square is no larger than the stroke, nothing is drawn.
        if (size <= strokeWidth) return
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2
        // E.g. a 100×60 content area with no padding and a 4 px stroke: size is 60, left is 20,
        // and the bounds span 22..78 across and 2..58 down.
        arcBounds.set(left + half, top + half, left + size - half, top + size - half)
        // The arc starts at 180°, the left end, and sweeps clockwise over the top to the right
        // end.
        canvas.drawArc(arcBounds, 180f, 180f, false, trackPaint)
        // E.g. 66 of 100 sweeps 118.8°. Progress above max fills the whole arc, and negative
        // progress draws nothing.
        val fraction = if (max > 0) (progress.toFloat() / max).coerceIn(0f, 1f) else 0f
        if (fraction > 0f) canvas.drawArc(arcBounds, 180f, 180f * fraction, false, progressPaint)
        if (subTitle.isNotEmpty()) {
            // The text's baseline sits on the arc's centre, level with the two arc ends, so the
            // text rises into the bowl of the arc.
            canvas.drawText(subTitle, arcBounds.centerX(), arcBounds.centerY(), textPaint)
        }
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
}
