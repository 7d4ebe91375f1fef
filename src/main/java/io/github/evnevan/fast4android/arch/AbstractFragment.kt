package io.github.evnevan.fast4android.arch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Fragment base: inflates [resId] in onCreateView (with its binding when the layout has one) and
 * calls [initVariables] from onViewCreated, when the view exists.
 *
 * The layout hook may be overridden as resId / layoutResId, the init hook as initVariables /
 * onInitialize; each default hands over to the other spelling.
 */
abstract class AbstractFragment<B : ViewDataBinding?> : Fragment() {

  private var binding: ViewDataBinding? = null

  @Suppress("UNCHECKED_CAST")
  val dataBinding: B
    get() = binding as B

  /** A view of this fragment's layout, once created. */
  fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)

  open fun resId(): Int = layoutResId()

  open fun layoutResId(): Int = throw IllegalStateException("${javaClass.name} has no layout")

  open fun initVariables(savedInstanceState: Bundle?) {
    onInitialize(savedInstanceState)
  }

  open fun onInitialize(savedInstanceState: Bundle?) {
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val layoutId = resId()
    binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
    return binding?.root ?: inflater.inflate(layoutId, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initVariables(savedInstanceState)
  }
}
