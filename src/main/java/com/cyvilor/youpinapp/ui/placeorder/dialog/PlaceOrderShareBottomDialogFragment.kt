/*
 * Shows a bottom-anchored, full-width dialog with two ways to share an order, whose id is passed
 * in the arguments under the key "id". The WeChat option asks the parent
 * PlaceOrderContainerFragment for an image and passes that image and the order id to
 * WXShapeManager.shareWeChatMiniProgram. The moment option opens
 * PlaceOrderShareMomentDialogFragment with the same id. Both options then dismiss this dialog.
 */
package com.cyvilor.youpinapp.ui.placeorder.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderContainerFragment
import com.cyvilor.youpinapp.util.WXShapeManager
import io.github.evnevan.fast4android.arch.AbstractDialogFragment
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView
import android.os.Bundle

class PlaceOrderShareBottomDialogFragment : AbstractDialogFragment<ViewDataBinding>(),
    View.OnClickListener {

    companion object {
        /**
         * Stores the id under "id". onClick reads it back with requireArguments, so an instance
         * not built here throws IllegalStateException on click.
         */
        fun newInstance(
            id: String
        ): PlaceOrderShareBottomDialogFragment {
            val f = PlaceOrderShareBottomDialogFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            f.arguments = bundle
            return f
        }
    }

    override fun gravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * Requires the fragment's view to exist when the base class calls this, because view!! throws
     * NullPointerException otherwise.
     */
    override fun initVariables(container: View) {
        view!!.findViewById<FastAlphaRoundTextView>(R.id.tvWeChatMoment)
            .setOnClickListener(this@PlaceOrderShareBottomDialogFragment)
        view!!.findViewById<FastAlphaRoundTextView>(R.id.tvWeChat)
            .setOnClickListener(this@PlaceOrderShareBottomDialogFragment)
    }

    override fun resId(): Int {
        return R.layout.place_order_share_bottom_dialog_fragment
    }

    /**
     * Uses the full screen width in pixels, so the sheet spans edge to edge while its height wraps
     * the content.
     */
    override fun width(): Int {
        return resources.displayMetrics.widthPixels
    }

    override fun height(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvWeChat -> {
                // If the "id" key is absent, orderId is "" instead of null.
                val orderId = requireArguments().getString("id", "")
                // Throws ClassCastException unless the parent fragment is a
                // PlaceOrderContainerFragment.
                val parentFrag = requireParentFragment() as PlaceOrderContainerFragment
                val image = parentFrag.produceImage()
                WXShapeManager.getInstance().shareWeChatMiniProgram(orderId, image)
                dismiss()
            }
            R.id.tvWeChatMoment -> {
                val orderId = requireArguments().getString("id", "")
                // Shown on parentFragmentManager, not this dialog's child manager, so the new
                // dialog is not tied to this fragment, which is dismissed just after.
                PlaceOrderShareMomentDialogFragment.newInstance(orderId)
                    .show(
                        parentFragmentManager,
                        PlaceOrderShareMomentDialogFragment::class.java.name
                    )
                dismiss()
            }
        }
    }
}
