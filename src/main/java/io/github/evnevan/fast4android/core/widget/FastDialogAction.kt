/*
 * FastDialogAction describes one dialog button through a configuration block. generateActionView
 * turns that description into a FastAlphaRoundButton styled from the theme's
 * fast_dialog_action_style attributes. It tints the button's text by actionProp and forwards
 * clicks to onClickListener with the dialog, the button's index and actionProp.
 */
package io.github.evnevan.fast4android.core.widget

import android.app.Dialog
import android.content.res.ColorStateList
import android.util.TypedValue

import io.github.evnevan.fast4android.R
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundButton

class FastDialogAction constructor(block: FastDialogAction.() -> Unit) {

  companion object {
    const val ACTION_PROP_POSITIVE = 0
    const val ACTION_PROP_NEUTRAL= 1
    const val ACTION_PROP_NEGATIVE = 2
  }

  /**
   * Expects one of the ACTION_PROP_ constants; only POSITIVE and NEGATIVE change the text color,
   * while NEUTRAL keeps the styled android:textColor.
   */
  var actionProp: Int = ACTION_PROP_NEUTRAL

  var content: CharSequence = ""

  var enabled: Boolean = true

  var actionView: FastAlphaRoundButton? = null

  /**
   * Called with the dialog, the index given to generateActionView, and actionProp; when null,
   * clicks do nothing.
   */
  internal var onClickListener: ((Dialog, Int, Int) -> Unit)? =
    null

  /**
   * The block runs after the property initializers above, so any values it assigns replace the
   * defaults.
   */
  init {
    block()
  }

  /**
   * Each call builds a new button and overwrites actionView, so actionView refers only to the most
   * recently generated button.
   */
  fun generateActionView(dialog: Dialog, index: Int): FastAlphaRoundButton {
    actionView = FastAlphaRoundButton(dialog.context, null, R.attr.fast_dialog_action_style)


    val context = dialog.context

    val dialogAction = checkNotNull(actionView)

    dialogAction.setMinHeight(0)

    dialogAction.text = content

        dialogAction.minimumHeight = 0

    dialogAction.setChangeAlphaWhenDisable(true)

    dialogAction.setChangeAlphaWhenPress(true)

    // With null attrs and defStyleRes 0, values come only from the style the theme assigns to
    // fast_dialog_action_style.
    val typedArray = context.obtainStyledAttributes(
      null,
      R.styleable.FastDialogActionStyleDef,
      R.attr.fast_dialog_action_style,
      0
    )

    val attrCount = typedArray.indexCount

    var paddingHor = 0

    var positiveTextColor: ColorStateList? = null

    var negativeTextColor: ColorStateList? = null

    // Iterating indexCount with getIndex visits only attributes the style actually sets, so unset
    // ones leave the button's own defaults.
    for (index in 0 until attrCount) {
      val attr = typedArray.getIndex(index)

      if (attr == R.styleable.FastDialogActionStyleDef_android_gravity) {
        dialogAction.gravity = typedArray.getInt(attr, -1)
      } else if (attr == R.styleable.FastDialogActionStyleDef_android_textColor) {
        dialogAction.setTextColor(typedArray.getColorStateList(attr))
      } else if (attr == R.styleable.FastDialogActionStyleDef_android_textSize) {
        dialogAction.setTextSize(
          TypedValue.COMPLEX_UNIT_PX,
          typedArray.getDimensionPixelSize(attr, 0).toFloat()
        )
      } else if (attr == R.styleable.FastDialogActionStyleDef_fast_dialog_action_button_padding_horizontal) {
        paddingHor = typedArray.getDimensionPixelSize(attr, 0)
      } else if (attr == R.styleable.FastDialogActionStyleDef_android_background) {
        dialogAction.background = typedArray.getDrawable(attr)
      } else if (attr == R.styleable.FastDialogActionStyleDef_android_minWidth) {
        val miniWidth = typedArray.getDimensionPixelSize(attr, 0)

        dialogAction.minWidth = miniWidth
        dialogAction.minimumWidth = miniWidth
      } else if (attr == R.styleable.FastDialogActionStyleDef_fast_dialog_positive_action_text_color) {
        positiveTextColor = typedArray.getColorStateList(attr)
      } else if (attr == R.styleable.FastDialogActionStyleDef_fast_dialog_negative_action_text_color) {
        negativeTextColor = typedArray.getColorStateList(attr)
      } else if (attr == R.styleable.FastDialogActionStyleDef_fast_dialog_action_icon_space) {
        // icon space is read but not applied
        typedArray.getDimensionPixelSize(attr, 0)
      } else if (attr == R.styleable.FastTextCommonStyleDef_android_textStyle) {
        val styleIndex = typedArray.getInt(attr, -1)
        dialogAction.setTypeface(null, styleIndex)
      }
    }

    // Recycled only after every read, since the TypedArray must not be touched once recycled.
    typedArray.recycle()

    // Vertical padding is forced to 0, and horizontal padding is the styled value or 0 when it is
    // absent.
    dialogAction.setPadding(paddingHor, 0, paddingHor, 0)
    dialogAction.isClickable = true
    dialogAction.isEnabled = enabled


    // This runs after the style loop, so for POSITIVE or NEGATIVE the role-specific color replaces
    // any android:textColor applied above.
    if (actionProp == ACTION_PROP_NEGATIVE) {
      dialogAction.setTextColor(negativeTextColor)
    } else if (actionProp == ACTION_PROP_POSITIVE) {
      dialogAction.setTextColor(positiveTextColor)
    }


    dialogAction.setOnClickListener {
      // index and actionProp are fixed when the button is generated, so later changes to
      // actionProp do not reach this listener.
      onClickListener?.invoke(dialog, index, actionProp)
    }

    return dialogAction
  }
}
