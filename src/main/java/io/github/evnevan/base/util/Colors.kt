package io.github.evnevan.base.util

import android.graphics.Color

/** ARGB blend of [from] towards [to]; [fraction] 0 gives from, 1 gives to (values past 1 extrapolate). */
fun computeColor(from: Int, to: Int, fraction: Float): Int {
  fun mix(a: Int, b: Int): Int = (a + (b - a) * fraction).toInt().coerceIn(0, 255)
  return Color.argb(
    mix(Color.alpha(from), Color.alpha(to)),
    mix(Color.red(from), Color.red(to)),
    mix(Color.green(from), Color.green(to)),
    mix(Color.blue(from), Color.blue(to))
  )
}
