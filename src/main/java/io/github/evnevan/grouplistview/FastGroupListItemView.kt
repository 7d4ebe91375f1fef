/*
 * A horizontal settings row with 16 dp side padding and three children in fixed order. On the left
 * is an icon, hidden until an image is set; the title takes the remaining width; on the right is a
 * chevron, hidden until setAccessoryType asks for it. All three views are made once in init. The
 * setters only change their content, visibility or size.
 */
package io.github.evnevan.grouplistview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import io.github.evnevan.fast4android.R

/**
 * A settings row: optional left icon, title, and an accessory at the right end.
 */
class FastGroupListItemView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  companion object {
    /**
     * Any type other than ACCESSORY_TYPE_CHEVRON hides the accessory, so NONE is just the usual
     * value for that.
     */
    const val ACCESSORY_TYPE_NONE = 0
    const val ACCESSORY_TYPE_CHEVRON = 1
  }

  private val leftImageView = ImageView(context)
  private val titleView = TextView(context)
  private val accessoryView = ImageView(context)

  init {
    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    val padding = dp(16)
    setPadding(padding, 0, padding, 0)

    // GONE takes no space, so the title starts at the left padding until
    // setLeftGroupListImageResource shows the icon.
    leftImageView.visibility = View.GONE
    leftImageView.scaleType = ImageView.ScaleType.FIT_CENTER
    addView(leftImageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
      rightMargin = dp(12)
    })

    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
    titleView.setTextColor(ContextCompat.getColor(context, R.color.fast4android_list_item_title))
    titleView.setSingleLine(true)
    // Zero width with weight 1 makes the title fill what the icon and chevron leave. A long
    // single-line title is therefore cut short instead of pushing the chevron out.
    addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

    accessoryView.setImageResource(R.drawable.fast4android_ic_chevron_right)
    accessoryView.visibility = View.GONE
    addView(accessoryView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
  }

  /**
   * Rounds to the nearest pixel: 12 dp at density 2.75 is 33.0 + 0.5, which gives 33 px.
   */
  private fun dp(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

  /** [ACCESSORY_TYPE_CHEVRON] shows a chevron, anything else none. */
  fun setAccessoryType(type: Int) {
    accessoryView.visibility = if (type == ACCESSORY_TYPE_CHEVRON) View.VISIBLE else View.GONE
  }

  fun setTitle(title: CharSequence) {
    titleView.text = title
  }

  fun setLeftGroupListImageResource(@DrawableRes resId: Int) {
    leftImageView.setImageResource(resId)
    // Once shown, the icon stays visible; no method here hides it again.
    leftImageView.visibility = View.VISIBLE
  }

  /**
   * Width and height are in px. Reassigning the changed LinearLayout params from init makes the
   * row lay out again.
   */
  fun setLeftImageSize(width: Int, height: Int) {
    val lp = leftImageView.layoutParams
    lp.width = width
    lp.height = height
    leftImageView.layoutParams = lp
  }
}
