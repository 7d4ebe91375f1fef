package io.github.evnevan.fast4android.arch

import android.os.Bundle
import androidx.databinding.ViewDataBinding

/**
 * [AbstractFragment] under its short names: m() = resId(), a(Bundle?) = initVariables, l() = dataBinding.
 */
abstract class b<B : ViewDataBinding?> : AbstractFragment<B>() {

  override fun resId(): Int = m()

  open fun m(): Int = super.resId()

  override fun initVariables(savedInstanceState: Bundle?) {
    a(savedInstanceState)
  }

  open fun a(savedInstanceState: Bundle?) {
    super.initVariables(savedInstanceState)
  }

  fun l(): B = dataBinding

  /** l() with the binding type given at the call. */
  @Suppress("UNCHECKED_CAST")
  fun <T : ViewDataBinding> b<*>.l(): T = dataBinding as T
}
