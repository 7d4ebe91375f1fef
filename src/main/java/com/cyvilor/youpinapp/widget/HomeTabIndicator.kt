/*
 * Draws a filled rounded rectangle behind a MagicIndicator tab strip and slides it between tabs as
 * the pager scrolls. The navigator first hands over tab position data through
 * onPositionDataProvide. Each onPageScrolled call then interpolates the rectangle's edges between
 * the current and next tab, widens it by mPadding on both sides and invalidates, so onDraw paints
 * the new rectangle. Until setRoundRadius is called, the corner radius follows half the
 * rectangle's height.
 */
package com.cyvilor.youpinapp.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import io.github.evnevan.base.util.FastDisplayHelper
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

class HomeTabIndicator @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(ctx, attrs, defStyleAttr), IPagerIndicator {

    private var mRoundRadius = 0f
    /**
     * This becomes true in setRoundRadius, and from then on scrolling stops recomputing
     * mRoundRadius from the height.
     */
    private var mRadiusSet = false

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mIndicatorRect = RectF()
    private val mStartInterpolator: Interpolator = LinearInterpolator()
    private val mEndInterpolator: Interpolator = LinearInterpolator()

    private var mTabs: MutableList<PositionData>? = null

    private val mPadding = FastDisplayHelper.dp2px(10)

    override fun onPositionDataProvide(dataList: MutableList<PositionData>?) {
        mTabs = dataList
    }

    fun getRoundRadius(): Float {
        return mRoundRadius
    }

    init {
        // 计算结果未使用
        FastDisplayHelper.dp2px(6)
        mPaint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas?) {
        canvas!!.drawRoundRect(mIndicatorRect, mRoundRadius, mRoundRadius, mPaint)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Returns when no list has been provided or the list is empty, so the rectangle stays put
        // until onPositionDataProvide supplies tabs.
        if (mTabs?.isEmpty() != false) {
            return
        }
        val current: PositionData = FragmentContainerHelper.getImitativePositionData(mTabs, position)
        val next: PositionData = FragmentContainerHelper.getImitativePositionData(mTabs, position + 1)

        // With mPadding 30, current.e 100, next.e 300 and offset 0.5, the linear interpolator
        // gives 100 − 30 + 200 × 0.5 = 170.
        val left = current.e - mPadding + (next.e - current.e) * mEndInterpolator.getInterpolation(positionOffset)
        mIndicatorRect.left = left.toFloat()
        mIndicatorRect.top = 0f

        val right = current.g + mPadding + (next.g - current.g) * mStartInterpolator.getInterpolation(positionOffset)
        mIndicatorRect.right = right.toFloat()

        // Top is fixed at 0, so the rectangle's height equals current.a().
        mIndicatorRect.bottom = current.a().toFloat()

        if (!mRadiusSet) {
            mRoundRadius = mIndicatorRect.height() / 2
        }
        // This is needed because onDraw only paints mIndicatorRect, so without it the moved
        // rectangle would not show until another redraw.
        invalidate()
    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    fun setRoundRadius(roundRadius: Float) {
        // This does not invalidate, so the new radius appears on the next draw.
        mRoundRadius = roundRadius
        mRadiusSet = true
    }
}
