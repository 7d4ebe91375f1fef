/*
 * A bottom sheet as wide as the screen. newInstance packs its strings into arguments, and onClick
 * reads them back. The friend choice shares a mini-program page whose path carries the shop id and
 * uid, with a bundled image as thumbnail. The moments choice opens the poster dialog for the shop.
 * Either choice dismisses this sheet.
 */
package com.cyvilor.youpinapp.module.retail.dialog

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.util.WXShapeManager
import io.github.evnevan.fast4android.arch.AbstractDialogFragment

/**
 * Sharing a retail store: to a WeChat friend as the store's mini-program page, or to the moments
 * as the store's QR poster (RetailPlaceOrderShareMomentDialogFragment).
 */
class ShareDialogFragment : AbstractDialogFragment<ViewDataBinding>(), View.OnClickListener {

    companion object {
        /**
         * These keys must stay equal to those read in onClick, or the reads fall back to "".
         */
        fun newInstance(uid: String, shopId: String, title: String, logo: String): ShareDialogFragment =
            ShareDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("uid", uid)
                    putString("shop_id", shopId)
                    putString("title", title)
                    putString("logo", logo)
                }
            }
    }

    override fun resId(): Int = R.layout.place_order_share_bottom_dialog_fragment

    override fun gravity(): Int = Gravity.BOTTOM

    override fun width(): Int = resources.displayMetrics.widthPixels

    override fun height(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun initVariables(container: View) {
        container.findViewById<View>(R.id.tvWeChat).setOnClickListener(this)
        container.findViewById<View>(R.id.tvWeChatMoment).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // requireArguments throws if the fragment was built without newInstance.
        val shopId = requireArguments().getString("shop_id", "")
        when (v.id) {
            R.id.tvWeChat -> {
                val thumb = BitmapFactory.decodeResource(resources, R.mipmap.icon_takeaway_list_default)
                // For example, shop "12" and uid "u1" give the path
                // pages/retail/index?shop_sub_id=12&uid=u1.
                WXShapeManager.getInstance().shareMiniProgram(
                    requireArguments().getString("title", ""),
                    "",
                    "pages/retail/index?shop_sub_id=$shopId&uid=${requireArguments().getString("uid", "")}",
                    thumb
                )
                dismiss()
            }
            R.id.tvWeChatMoment -> {
                // It is shown on the parent's manager, so it outlives this sheet, which is
                // dismissed right after.
                RetailPlaceOrderShareMomentDialogFragment.create(shopId)
                    .show(parentFragmentManager, RetailPlaceOrderShareMomentDialogFragment::class.java.name)
                dismiss()
            }
        }
    }

    /**
     * The class name is the tag.
     */
    fun show(manager: FragmentManager) = show(manager, ShareDialogFragment::class.java.name)
}
