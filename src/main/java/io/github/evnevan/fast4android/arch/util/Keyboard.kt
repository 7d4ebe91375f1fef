package io.github.evnevan.fast4android.arch.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Focuses the field and shows the soft keyboard for it. */
fun openKeyword(et: EditText) {
  et.requestFocus()
  val imm = et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
  imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
}

@JvmName("openKeywordExt")
fun EditText.openKeyword() = openKeyword(this)

/** Hides the soft keyboard shown for the field. */
fun closeKeyword(et: EditText) {
  val imm = et.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
  imm.hideSoftInputFromWindow(et.windowToken, 0)
}

@JvmName("closeKeywordExt")
fun EditText.closeKeyword() = closeKeyword(this)

/** Short names: a = close, b = open. */
object b {

  @JvmStatic
  fun a(et: EditText) = closeKeyword(et)

  @JvmStatic
  fun b(et: EditText) = openKeyword(et)
}
