/*
 * Switches status bar icon colour and lays content under a transparent bar by editing window flags
 * and the decor view's system UI bits; the top-level functions and Activity extensions only
 * forward to the object.
 */
package io.github.evnevan.base.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * Status bar helpers: height, light (dark icons) / dark (light icons) mode, translucent bar.
 */
object FastStatusBarHelper {

  @JvmStatic
  fun getStatusBarHeight(context: Context): Int = FastDisplayHelper.getStatusBarHeight(context.resources)

  /** Dark icons on a light status bar. */
  @JvmStatic
  fun setStatusBarLightMode(activity: Activity?) {
    val decor = activity?.window?.decorView ?: return
    // The light-bar flag exists only from API 23, so older devices are left unchanged; OR keeps
    // the other system UI bits.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
  }

  /** Light icons on a dark status bar. */
  @JvmStatic
  fun setStatusBarDarkMode(activity: Activity?) {
    val decor = activity?.window?.decorView ?: return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Clears only the light-bar bit and keeps the rest.
      decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
  }

  /** Content is laid out under a transparent status bar. */
  @JvmStatic
  fun translucent(activity: Activity) {
    val window = activity.window ?: return
    // statusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
    // FLAG_TRANSLUCENT_STATUS cleared.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    // LAYOUT_FULLSCREEN puts content under the bar, and LAYOUT_STABLE keeps the insets steady as
    // bars show and hide.
    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
      View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    window.statusBarColor = Color.TRANSPARENT
  }
}

fun translucent(activity: Activity) = FastStatusBarHelper.translucent(activity)

@JvmName("translucentExt")
fun Activity.translucent() = FastStatusBarHelper.translucent(this)

fun setStatusBarLight(activity: Activity) = FastStatusBarHelper.setStatusBarLightMode(activity)

@JvmName("setStatusBarLightExt")
fun Activity.setStatusBarLight() = FastStatusBarHelper.setStatusBarLightMode(this)

fun setStatusBarDark(activity: Activity) = FastStatusBarHelper.setStatusBarDarkMode(activity)

@JvmName("setStatusBarDarkExt")
fun Activity.setStatusBarDark() = FastStatusBarHelper.setStatusBarDarkMode(this)
