package com.cyvilor.youpinapp.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Holds the order detail sheet over the map: the sheet (the first child) starts lowered so only
 * [mCloseHeight] of it shows, and can be dragged up until it covers the map. The listener gets the
 * sheet's offset from its start, from 0 down to -(height - mCloseHeight) at the top.
 */
class OrderMapContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Height of the map left uncovered while the sheet is lowered. */
    private val mapHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MAP_HEIGHT_DP, resources.displayMetrics).toInt()

    /** Height of the sheet shown while it is lowered. */
    var mCloseHeight: Int = 0
        private set

    private var canScroll = true
    private var offset = 0f
    private var lastY = 0f
    private var downY = 0f
    private var dragging = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var scrollListener: ((Int) -> Unit)? = null
    private var animator: ValueAnimator? = null

    private val content: View?
        get() = if (childCount > 0) getChildAt(0) else null

    private val maxUp: Int
        get() = (measuredHeight - mCloseHeight).coerceAtLeast(0)

    fun setOnScrollListener(listener: (translateY: Int) -> Unit) {
        scrollListener = listener
    }

    /** False keeps the sheet where it is. */
    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }

    /** Moves the sheet all the way up over the map, animated. */
    fun setAnimatingCount() {
        animator?.cancel()
        post {
            animator = ValueAnimator.ofFloat(offset, -maxUp.toFloat()).apply {
                duration = 300
                addUpdateListener { moveTo(it.animatedValue as Float) }
                start()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mCloseHeight = (measuredHeight - mapHeight).coerceAtLeast(0)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        content?.translationY = maxUp + offset
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val child = content ?: return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                lastY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!canScroll || downY < child.top + child.translationY) return false
                val dy = ev.y - downY
                if (abs(dy) > touchSlop) {
                    val atTop = offset <= -maxUp
                    // The sheet moves while it is below the top, or when pulled down with its list
                    // already scrolled to the start.
                    if (!atTop || (dy > 0 && !child.canScrollVertically(-1))) {
                        dragging = true
                        lastY = ev.y
                    }
                }
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!canScroll) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                return content?.let { event.y >= it.top + it.translationY } ?: false
            }
            MotionEvent.ACTION_MOVE -> {
                moveTo(offset + event.y - lastY)
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }

    private fun moveTo(newOffset: Float) {
        offset = newOffset.coerceIn(-maxUp.toFloat(), 0f)
        content?.translationY = maxUp + offset
        scrollListener?.invoke(offset.toInt())
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    companion object {
        private const val MAP_HEIGHT_DP = 240f
    }
}
