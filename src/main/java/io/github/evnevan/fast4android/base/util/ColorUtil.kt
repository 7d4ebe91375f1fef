/*
 * ColorUtil.blend and f_2.a both pass their three arguments unchanged to computeColor, as Java
 * statics.
 */
package io.github.evnevan.fast4android.base.util

import io.github.evnevan.base.util.computeColor

object ColorUtil {

  @JvmStatic
  fun blend(from: Int, to: Int, fraction: Float): Int = computeColor(from, to, fraction)
}

object f_2 {

  @JvmStatic
  fun a(from: Int, to: Int, fraction: Float): Int = computeColor(from, to, fraction)
}
