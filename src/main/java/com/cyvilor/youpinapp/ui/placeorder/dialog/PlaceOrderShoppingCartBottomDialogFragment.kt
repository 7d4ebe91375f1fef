/*
 * Defines a bottom-aligned dialog that fills the width and wraps its height, and inflates the
 * shopping-cart layout. initVariables is empty, so this class binds no views and sets no
 * listeners.
 */
package com.cyvilor.youpinapp.ui.placeorder.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.cyvilor.youpinapp.R
import io.github.evnevan.fast4android.arch.AbstractDialogFragment

class PlaceOrderShoppingCartBottomDialogFragment : AbstractDialogFragment<ViewDataBinding>() {

    /**
     * Takes no arguments, so the fragment has no argument bundle.
     */
    companion object {
        fun newInstance(
        ): PlaceOrderShoppingCartBottomDialogFragment {
            val f = PlaceOrderShoppingCartBottomDialogFragment()
            return f
        }
    }

    override fun gravity(): Int {
        return Gravity.BOTTOM
    }

    override fun initVariables(container: View) {

    }

    override fun resId(): Int {
        return R.layout.place_order_shopping_cart_bottom_dialog_fragment
    }

    override fun width(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun height(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
