package com.cyvilor.youpinapp.module.retail.helper

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.CycleInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation

/**
 * The +/- count controls of a good: showing and hiding the count and "-" views, and a short shake
 * when an add is refused (limit or stock reached).
 */
object RetailGoodCountHelper {

    val viewHelper: RetailGoodCountHelper get() = this

    /** Shows the count and the subtract view (the good went from 0 to 1). */
    fun showCountViews(valueView: View, subtractView: View) {
        animateGoodCountViewIn(valueView, subtractView)
    }

    /** Hides the count and the subtract view (the good went back to 0). */
    fun hideCountViews(valueView: View, subtractView: View) {
        animateGoodCountViewGone(valueView, subtractView)
    }

    /** The subtract view rolls in from the add button's place while the count fades in. */
    fun animateGoodCountViewIn(valueView: View, subtractView: View) {
        valueView.visibility = View.VISIBLE
        subtractView.visibility = View.VISIBLE
        valueView.startAnimation(AlphaAnimation(0f, 1f).apply { duration = 300L })
        subtractView.startAnimation(AnimationSet(true).apply {
            addAnimation(TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
            ))
            addAnimation(RotateAnimation(
                180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            ))
            addAnimation(AlphaAnimation(0f, 1f))
            duration = 300L
        })
    }

    /** The reverse of [animateGoodCountViewIn]; both views are GONE at the end. */
    fun animateGoodCountViewGone(valueView: View, subtractView: View) {
        valueView.visibility = View.GONE
        subtractView.visibility = View.GONE
        valueView.startAnimation(AlphaAnimation(1f, 0f).apply { duration = 300L })
        subtractView.startAnimation(AnimationSet(true).apply {
            addAnimation(TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 2f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
            ))
            addAnimation(RotateAnimation(
                0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            ))
            addAnimation(AlphaAnimation(1f, 0f))
            duration = 300L
        })
    }

    /** [showCountViews] with the count view as receiver. */
    fun View.showCount(subtractView: View) = showCountViews(this, subtractView)

    /** [hideCountViews] with the count view as receiver. */
    fun View.hideCount(subtractView: View) = hideCountViews(this, subtractView)

    /** A short horizontal shake. */
    fun animate(view: View) {
        view.startAnimation(TranslateAnimation(0f, 10f, 0f, 0f).apply {
            duration = 300L
            interpolator = CycleInterpolator(3f)
        })
    }
}
