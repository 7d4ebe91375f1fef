/*
 * Base of the app's centred dialogs: onCreateView hands over to onCreateContent, and onStart sizes
 * the window to 80% of the screen width. onDismiss reports every closing to one listener.
 * alertLayout builds a white rounded card from whichever title, text, extra view and buttons are
 * given, and a button without a callback dismisses the dialog. Subclasses set their fields before
 * show and build their views from them when the content is created.
 */
package com.cyvilor.youpinapp.common.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A dialog the app shows over a screen; callbacks get it to close it ([dismiss]). Subclasses give
 * their content in [onCreateContent]; [alertLayout] builds the usual card of title, text and
 * buttons.
 */
open class DialogHolder : DialogFragment() {

    /**
     * Only one listener is kept; setting another one replaces it.
     */
    private var dismissListener: (() -> Unit)? = null

    open fun show(manager: FragmentManager) {
        // The tag is the class name, so findFragmentByTag with that name finds the dialog.
        show(manager, javaClass.name)
    }

    /** Called whenever the dialog goes away, however it was closed. */
    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    fun setDismissListener(listener: () -> Unit) = setOnDismissListener(listener)

    fun close() {
        // Unlike dismiss(), this also works after the host has saved its state, but then the
        // dismissal is not recorded in that state.
        dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        onCreateContent()

    /** The dialog's content view. */
    protected open fun onCreateContent(): View = alertLayout(null, null, null, null)

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Clears the window's own background so only the card, with its rounded corners,
            // shows.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // A screen 1080 pixels wide gives an 864-pixel window; the height follows the content.
            setLayout((resources.displayMetrics.widthPixels * 0.8f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called after super for every way of closing: a button, the back key or a tap outside.
        dismissListener?.invoke()
    }

    /**
     * dp(8) is 8 px at density 1 and 24 px at density 3; fractions are cut off by toInt.
     */
    protected fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    /**
     * A white card with an optional title and text and up to two buttons (negative left, positive
     * right); a null text leaves that part out.
     */
    protected fun alertLayout(
        title: CharSequence?,
        content: CharSequence?,
        negativeText: CharSequence?,
        positiveText: CharSequence?,
        onNegative: (() -> Unit)? = null,
        onPositive: (() -> Unit)? = null,
        extra: View? = null,
        contentGravity: Int = Gravity.CENTER
    ): View {
        val context = requireContext()
        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dp(8).toFloat()
            }
            setPadding(dp(20), dp(20), dp(20), dp(12))
        }
        // isNullOrEmpty skips "" as well as null, so an empty text also leaves the part out.
        if (!title.isNullOrEmpty()) {
            card.addView(TextView(context).apply {
                text = title
                textSize = 17f
                typeface = Typeface.DEFAULT_BOLD
                setTextColor(Color.parseColor("#333333"))
                gravity = Gravity.CENTER
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        if (!content.isNullOrEmpty()) {
            card.addView(TextView(context).apply {
                text = content
                textSize = 15f
                setTextColor(Color.parseColor("#666666"))
                gravity = contentGravity
                setPadding(0, dp(12), 0, dp(12))
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        // The extra view sits between the text and the buttons.
        if (extra != null) {
            card.addView(extra)
        }
        // The button row appears only if at least one label is given.
        if (!negativeText.isNullOrEmpty() || !positiveText.isNullOrEmpty()) {
            val buttons = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(0, dp(8), 0, 0)
            }
            if (!negativeText.isNullOrEmpty()) {
                // A given callback replaces the dismiss, so it must close the dialog itself if the
                // dialog should close.
                buttons.addView(button(negativeText, "#666666") { onNegative?.invoke() ?: dismiss() })
            }
            if (!positiveText.isNullOrEmpty()) {
                buttons.addView(button(positiveText, "#FF4D42") { onPositive?.invoke() ?: dismiss() })
            }
            card.addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return card
    }

    private fun button(label: CharSequence, color: String, onClick: () -> Unit): TextView =
        TextView(requireContext()).apply {
            text = label
            textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor(color))
            setPadding(0, dp(10), 0, dp(10))
            // Zero width with weight 1 splits the row evenly; a single button takes the whole row.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            setOnClickListener { onClick() }
        }
}

/** Callbacks of the app dialogs. */
class DialogCallback {

    interface OnClickListener<T> {
        fun onClick(holder: T)
    }
}
