/*
 * Shows a bottom sheet with a close button and two share targets, and reports the tapped target to
 * onSubmitClick as 0 for ll_shape_wx or 1 for ll_shape_wx_friends. Each target calls the callback
 * first and then dismisses, while close only dismisses and reports nothing.
 */
package com.cyvilor.youpinapp.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager

import com.cyvilor.youpinapp.R

class WXShapeDialog : BottomDialog() {

    private lateinit var ivClose: ImageView
    private lateinit var llShapeWx: LinearLayout
    private lateinit var llShapeWxFriends: LinearLayout

    /**
     * Receives 0 or 1. If it is left null, tapping either target just closes the dialog.
     */
    var onSubmitClick: ((Int) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.shape_dialog_wx, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        llShapeWx = view.findViewById(R.id.ll_shape_wx)
        llShapeWxFriends = view.findViewById(R.id.ll_shape_wx_friends)
        ivClose = view.findViewById(R.id.iv_close)

        ivClose.setOnClickListener {
            dismiss()
        }

        llShapeWx.setOnClickListener {
            onSubmitClick?.invoke(0)
            dismiss()
        }

        llShapeWxFriends.setOnClickListener {
            onSubmitClick?.invoke(1)
            dismiss()
        }
    }

    companion object {
        /**
         * Looks up the fragment tagged with this class name and returns it if found, otherwise
         * creates a new instance, without showing it.
         */
        fun create(fragmentManager: FragmentManager): WXShapeDialog {
            return (fragmentManager.findFragmentByTag(WXShapeDialog::class.java.name) as WXShapeDialog?)
                ?: WXShapeDialog()
        }
    }
}
