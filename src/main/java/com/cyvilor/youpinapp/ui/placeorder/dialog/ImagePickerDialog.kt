/*
 * Builds a bottom dialog in code with three text rows: camera, album and cancel. A tap on the
 * camera or album row calls the listener set for it, passing the dialog itself; if no listener was
 * set, the tap just dismisses. The six setters all write the same two fields, and the two base
 * setters return the dialog so calls can be chained. onStart then pins the window to the bottom
 * edge at full width.
 */
package com.cyvilor.youpinapp.ui.placeorder.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Bottom choice "拍照 / 从相册选择 / 取消" of the screens that add pictures (evaluation, refund,
 * feedback). Each choice hands this dialog to its listener, which dismisses it and opens the picker.
 */
class ImagePickerDialog : DialogFragment() {

    /**
     * Null until a setter runs; while null, the camera row only dismisses the dialog.
     */
    private var onCamera: ((ImagePickerDialog) -> Unit)? = null
    private var onGallery: ((ImagePickerDialog) -> Unit)? = null

    /**
     * Returns this so calls chain, e.g. ImagePickerDialog().setOnCameraListener { ...
     * }.setOnGalleryListener { ... }.show(manager).
     */
    fun setOnCameraListener(listener: (ImagePickerDialog) -> Unit): ImagePickerDialog {
        onCamera = listener
        return this
    }

    fun setOnGalleryListener(listener: (ImagePickerDialog) -> Unit): ImagePickerDialog {
        onGallery = listener
        return this
    }

    /**
     * The four aliases only forward to the two setters above, so a later call replaces whichever
     * listener was set earlier on the same field.
     */
    fun setOnCameraClickListener(listener: (ImagePickerDialog) -> Unit) = setOnCameraListener(listener)

    fun setOnAlbumClickListener(listener: (ImagePickerDialog) -> Unit) = setOnGalleryListener(listener)

    fun setOnCameraClick(listener: (ImagePickerDialog) -> Unit) = setOnCameraListener(listener)

    fun setOnGalleryClick(listener: (ImagePickerDialog) -> Unit) = setOnGalleryListener(listener)

    fun show(manager: FragmentManager) {
        // The class name is used as the fragment tag.
        show(manager, ImagePickerDialog::class.java.name)
    }

    fun dismissDialog() = dismiss()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        fun item(text: String, click: () -> Unit) {
            val tv = TextView(context)
            tv.text = text
            tv.textSize = 16f
            tv.gravity = Gravity.CENTER
            // Converts 14 dp to pixels; at density 3.0 this gives 42 px of padding on every side.
            val pad = (14 * context.resources.displayMetrics.density).toInt()
            tv.setPadding(pad, pad, pad, pad)
            tv.setOnClickListener { click() }
            root.addView(tv, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // invoke on a set listener yields Unit, which is not null, so dismiss is skipped and the
        // listener must close the dialog itself; only a null listener reaches dismiss().
        item("拍照") { onCamera?.invoke(this) ?: dismiss() }
        item("从相册选择") { onGallery?.invoke(this) ?: dismiss() }
        item("取消") { dismiss() }
        return root
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window is reached through null-safe calls, so this sizing is skipped when
        // either the dialog or its window is null.
        dialog?.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
