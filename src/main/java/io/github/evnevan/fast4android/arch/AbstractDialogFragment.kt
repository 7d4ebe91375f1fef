package io.github.evnevan.fast4android.arch

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment

/**
 * DialogFragment base: inflates [resId] (with its binding when there is one), calls
 * [initVariables] with the inflated root once the view exists, and on start gives the window the
 * size, gravity, dim and animations the hooks ask for over a transparent background.
 */
abstract class AbstractDialogFragment<B : ViewDataBinding?> : DialogFragment() {

  private var binding: ViewDataBinding? = null

  @Suppress("UNCHECKED_CAST")
  val dataBinding: B
    get() = binding as B

  open fun resId(): Int = throw IllegalStateException("${javaClass.name} has no layout")

  /** Window width in px, or MATCH_PARENT / WRAP_CONTENT. */
  open fun width(): Int = WindowManager.LayoutParams.WRAP_CONTENT

  open fun height(): Int = WindowManager.LayoutParams.WRAP_CONTENT

  open fun gravity(): Int = Gravity.CENTER

  open fun getBackgroundDimAmount(): Float = 0.5f

  /** Window animation style, 0 for the theme's. */
  open fun windowAnimations(): Int = 0

  open fun initVariables(container: View) {
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_TITLE, theme)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val layoutId = resId()
    binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
    return binding?.root ?: inflater.inflate(layoutId, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initVariables(view)
  }

  override fun onStart() {
    super.onStart()
    val window = dialog?.window ?: return
    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    window.setLayout(width(), height())
    window.setGravity(gravity())
    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    window.setDimAmount(getBackgroundDimAmount())
    val animations = windowAnimations()
    if (animations != 0) {
      window.setWindowAnimations(animations)
    }
  }
}
