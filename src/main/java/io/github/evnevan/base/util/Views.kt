/*
 * Change one side of a view's padding, keeping the other three.
 */
package io.github.evnevan.base.util

import android.view.View

fun View.setPaddingTop(px: Int) {
  setPadding(paddingLeft, px, paddingRight, paddingBottom)
}

fun View.setPaddingBottom(px: Int) {
  setPadding(paddingLeft, paddingTop, paddingRight, px)
}
