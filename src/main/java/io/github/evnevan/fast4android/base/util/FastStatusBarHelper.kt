package io.github.evnevan.fast4android.base.util

import android.app.Activity
import android.content.Context
import io.github.evnevan.base.util.FastStatusBarHelper as Helper

/**
 * Short names of the status bar helper: b(Context) height, b(Activity?) light mode,
 * a(Activity?) dark mode, c(Activity) translucent; also reached through the companion `e`.
 */
class FastStatusBarHelper {

  companion object e {

    @JvmStatic
    fun b(context: Context): Int = Helper.getStatusBarHeight(context)

    @JvmStatic
    fun b(activity: Activity?) = Helper.setStatusBarLightMode(activity)

    /**
     * b(...) with a non-null activity is read both ways by callers: as light mode (statement) and
     * as the status bar height (value). It does both; every caller reading the height has just set
     * light mode itself.
     */
    @JvmStatic
    fun b(activity: Activity): Int {
      Helper.setStatusBarLightMode(activity)
      return Helper.getStatusBarHeight(activity)
    }

    @JvmStatic
    fun a(activity: Activity?) = Helper.setStatusBarDarkMode(activity)

    @JvmStatic
    fun c(activity: Activity) = Helper.translucent(activity)
  }
}

object StatusBarUtil {

  @JvmStatic
  fun setStatusBarDarkMode(activity: Activity) = Helper.setStatusBarDarkMode(activity)

  @JvmStatic
  fun setStatusBarLightMode(activity: Activity) = Helper.setStatusBarLightMode(activity)
}

/** Short names: a dark mode, b light mode, c translucent. */
object d {

  @JvmStatic
  fun a(activity: Activity?) = Helper.setStatusBarDarkMode(activity)

  @JvmStatic
  fun b(activity: Activity?) = Helper.setStatusBarLightMode(activity)

  @JvmStatic
  fun c(activity: Activity?) {
    activity?.let { Helper.translucent(it) }
  }
}

/** Short name of translucent. */
fun c(activity: Activity) = Helper.translucent(activity)
