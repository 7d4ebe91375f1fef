package io.github.evnevan.base.util

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

/** A theme dimension attribute in px, 0 when the theme does not set it. */
fun getAttrDimen(context: Context, @AttrRes attr: Int): Int {
  val value = TypedValue()
  if (!context.theme.resolveAttribute(attr, value, true)) {
    return 0
  }
  return TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
}

@JvmName("getAttrDimenExt")
fun Context.getAttrDimen(@AttrRes attr: Int): Int = getAttrDimen(this, attr)
