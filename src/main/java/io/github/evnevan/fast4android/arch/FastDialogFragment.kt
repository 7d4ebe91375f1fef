/*
 * Maps the resId, width and initVariables hooks onto layoutId, dialogWidth and
 * onViewCreated(View); each new hook's default calls the base version, so a subclass may override
 * either spelling.
 */
package io.github.evnevan.fast4android.arch

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * [AbstractDialogFragment] with layoutId() / dialogWidth() / onViewCreated(View) as hooks.
 */
abstract class FastDialogFragment<B : ViewDataBinding?> : AbstractDialogFragment<B>() {

  override fun resId(): Int = layoutId()

  open fun layoutId(): Int = super.resId()

  override fun width(): Int = dialogWidth()

  open fun dialogWidth(): Int = super.width()

  override fun initVariables(container: View) {
    onViewCreated(container)
  }

  open fun onViewCreated(container: View) {
    super.initVariables(container)
  }
}
