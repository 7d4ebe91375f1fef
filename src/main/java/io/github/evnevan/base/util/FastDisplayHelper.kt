/*
 * Converts dp and sp to pixels and reports density, screen size and status bar height from display
 * metrics; the methods without a context use the application's resources, or the system's when
 * Fast4Android has no context yet.
 */
package io.github.evnevan.base.util

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import io.github.evnevan.base.Fast4Android

/**
 * dp/sp conversions and screen sizes, read from the application's display metrics.
 */
object FastDisplayHelper {

  /**
   * Reading CONTEXT before Fast4Android.init throws; runCatching turns that into system resources.
   */
  private fun resources(): Resources =
    runCatching { Fast4Android.CONTEXT.resources }.getOrElse { Resources.getSystem() }

  private fun metrics(): DisplayMetrics = resources().displayMetrics

  @JvmStatic
  fun dp2px(dp: Int): Int = dp2px(metrics(), dp)

  @JvmStatic
  fun dp2px(context: Context, dp: Int): Int = dp2px(context.resources.displayMetrics, dp)

  /**
   * Adding 0.5 rounds to the nearest pixel: 3 dp at density 2.75 is 8.25, giving 8.
   */
  private fun dp2px(metrics: DisplayMetrics, dp: Int): Int =
    (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics) + 0.5f).toInt()

  @JvmStatic
  fun sp2px(sp: Int): Int =
    (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), metrics()) + 0.5f).toInt()

  @JvmStatic
  fun getDensity(): Float = metrics().density

  @JvmStatic
  fun getScreenWidth(): Int = metrics().widthPixels

  @JvmStatic
  fun getScreenHeight(): Int = metrics().heightPixels

  @JvmStatic
  fun getStatusBarHeight(): Int = getStatusBarHeight(resources())

  internal fun getStatusBarHeight(resources: Resources): Int {
    // Looked up by name in the platform package; gives 0 when the id is not found.
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
  }
}
