/*
 * A rounded linear layout used as dialog content, which keeps its width between theme-defined
 * minimum and maximum dimensions. It reads both limits once at construction. During measurement it
 * caps the width at the maximum and, under an AT_MOST parent, widens narrow content to the
 * minimum.
 */
package io.github.evnevan.fast4android.core.widget

import android.content.Context
import android.util.AttributeSet

import io.github.evnevan.base.util.getAttrDimen
import io.github.evnevan.fast4android.R
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundLinearLayout

class FastDialogContentView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FastAlphaRoundLinearLayout(context, attrs, defStyleAttr) {

  private var minWidth = 0

  private var maxWidth = 0

  init {
    minWidth = context.getAttrDimen(R.attr.fast_dialog_min_width)
    maxWidth = context.getAttrDimen(R.attr.fast_dialog_max_width)

    this.setChangeAlphaWhenPress(false)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val widthSize = MeasureSpec.getSize(widthMeasureSpec)
    val widthMode = MeasureSpec.getMode(widthMeasureSpec)

    var reWidthMeasureSpec = widthMeasureSpec
    // A maxWidth of 0 or one wider than the offered size leaves the spec alone; for example
    // maxWidth 300 with widthSize 400 measures at 300 in the same mode.
    if (maxWidth in 1..widthSize) {
      reWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMode)
    }

    super.onMeasure(reWidthMeasureSpec, heightMeasureSpec)

    if (widthMode == MeasureSpec.AT_MOST) {
      val measureWidth = measuredWidth

      // Equivalent to measured width below minWidth; for example measured 150, minWidth 200 and
      // widthSize 400 remeasure at exactly 200.
      if (measureWidth + 1 <= minWidth && widthSize > minWidth) {

        super.onMeasure(
          MeasureSpec.makeMeasureSpec(
            minWidth,
            MeasureSpec.EXACTLY
          ), heightMeasureSpec
        )
      }

    }
  }
}
