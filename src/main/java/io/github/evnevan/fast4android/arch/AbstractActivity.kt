package io.github.evnevan.fast4android.arch

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Activity base: sets the content from [resId] (through data binding when the layout has a binding,
 * as a plain layout otherwise), then calls [initVariables].
 */
abstract class AbstractActivity<B : ViewDataBinding> : AppCompatActivity() {

  private var binding: ViewDataBinding? = null

  /** The layout's binding; only for layouts that produce one. */
  @Suppress("UNCHECKED_CAST")
  val dataBinding: B
    get() = binding as B

  abstract fun resId(): Int

  abstract fun initVariables(savedInstanceState: Bundle?)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // DataBindingUtil sets the content view itself and answers null for a layout without binding.
    binding = DataBindingUtil.setContentView<ViewDataBinding>(this, resId())
    initVariables(savedInstanceState)
  }
}
