package io.github.evnevan.fast4android.arch

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager

/**
 * [AbstractDialogFragment] under its short names: A() layout, B() width, w() height, v() gravity,
 * a(View) init, s() dim amount, u() window animations, t() binding, a(manager, tag) show,
 * l()/m() close, a(Boolean) cancelable.
 */
abstract class a<B : ViewDataBinding?> : AbstractDialogFragment<B>() {

  override fun resId(): Int = A()

  open fun A(): Int = super.resId()

  override fun width(): Int = B()

  open fun B(): Int = super.width()

  override fun height(): Int = w()

  open fun w(): Int = super.height()

  override fun gravity(): Int = v()

  open fun v(): Int = super.gravity()

  override fun getBackgroundDimAmount(): Float = s()

  open fun s(): Float = super.getBackgroundDimAmount()

  override fun windowAnimations(): Int = u()

  open fun u(): Int = super.windowAnimations()

  override fun initVariables(container: View) {
    a(container)
  }

  open fun a(container: View) {
    super.initVariables(container)
  }

  fun t(): B = dataBinding

  fun a(manager: FragmentManager, tag: String?) {
    show(manager, tag)
  }

  fun l() {
    dismiss()
  }

  fun m() {
    dismissAllowingStateLoss()
  }

  fun a(cancelable: Boolean) {
    isCancelable = cancelable
  }
}
