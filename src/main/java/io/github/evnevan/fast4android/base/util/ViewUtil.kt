package io.github.evnevan.fast4android.base.util

import android.view.View
import io.github.evnevan.base.util.setPaddingBottom
import io.github.evnevan.base.util.setPaddingTop

object ViewUtil {

  @JvmStatic
  fun setPaddingTop(v: View, px: Int) = v.setPaddingTop(px)

  @JvmStatic
  fun setPaddingBottom(v: View, px: Int) = v.setPaddingBottom(px)
}

/** Short names: d top padding, a bottom padding, b left and right padding. */
object h_2 {

  @JvmStatic
  fun d(v: View, px: Int) = v.setPaddingTop(px)

  @JvmStatic
  fun a(v: View, px: Int) = v.setPaddingBottom(px)

  @JvmStatic
  fun b(v: View, px: Int) = v.setPadding(px, v.paddingTop, px, v.paddingBottom)
}

object h {

  @JvmStatic
  fun b(v: View, px: Int) = h_2.b(v, px)
}

/** Short name of setPaddingTop. */
fun View.d(px: Int) = setPaddingTop(px)
