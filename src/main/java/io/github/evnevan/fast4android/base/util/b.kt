package io.github.evnevan.fast4android.base.util

import io.github.evnevan.base.util.FastDisplayHelper

/**
 * Short names of [FastDisplayHelper]: a(dp) dp→px, b(sp) sp→px, a() density, b() screen height,
 * c() screen width, d() status bar height; the same under b.b and b.b_3.
 */
object b {

  @JvmStatic fun a(dp: Int): Int = FastDisplayHelper.dp2px(dp)
  @JvmStatic fun b(sp: Int): Int = FastDisplayHelper.sp2px(sp)
  @JvmStatic fun a(): Float = FastDisplayHelper.getDensity()
  @JvmStatic fun b(): Int = FastDisplayHelper.getScreenHeight()
  @JvmStatic fun c(): Int = FastDisplayHelper.getScreenWidth()
  @JvmStatic fun d(): Int = FastDisplayHelper.getStatusBarHeight()

  object b {
    @JvmStatic fun a(dp: Int): Int = FastDisplayHelper.dp2px(dp)
    @JvmStatic fun b(sp: Int): Int = FastDisplayHelper.sp2px(sp)
    @JvmStatic fun a(): Float = FastDisplayHelper.getDensity()
    @JvmStatic fun b(): Int = FastDisplayHelper.getScreenHeight()
    @JvmStatic fun c(): Int = FastDisplayHelper.getScreenWidth()
    @JvmStatic fun d(): Int = FastDisplayHelper.getStatusBarHeight()
  }

  object b_3 {
    @JvmStatic fun a(dp: Int): Int = FastDisplayHelper.dp2px(dp)
    @JvmStatic fun b(sp: Int): Int = FastDisplayHelper.sp2px(sp)
    @JvmStatic fun a(): Float = FastDisplayHelper.getDensity()
    @JvmStatic fun b(): Int = FastDisplayHelper.getScreenHeight()
    @JvmStatic fun c(): Int = FastDisplayHelper.getScreenWidth()
    @JvmStatic fun d(): Int = FastDisplayHelper.getStatusBarHeight()
  }
}
