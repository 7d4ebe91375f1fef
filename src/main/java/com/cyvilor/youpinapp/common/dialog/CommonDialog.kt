package com.cyvilor.youpinapp.common.dialog

import android.view.View

/**
 * Confirm dialog set up in its constructor block: `CommonDialog { title(...); positiveText(...);
 * positiveAction { it.dismiss() } }.show(fm)`. A button without its action just closes the dialog.
 */
class CommonDialog(init: CommonDialog.() -> Unit) : DialogHolder() {

    constructor() : this({})

    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var negativeText: CharSequence? = null
    private var positiveText: CharSequence? = null
    private var negativeAction: ((DialogHolder) -> Unit)? = null
    private var positiveAction: ((DialogHolder) -> Unit)? = null

    init {
        init()
    }

    fun title(text: CharSequence) {
        title = text
    }

    fun setMessage(text: CharSequence) {
        message = text
    }

    fun positiveText(text: CharSequence) {
        positiveText = text
    }

    fun setPositiveText(text: CharSequence) = positiveText(text)

    fun negativeText(text: CharSequence) {
        negativeText = text
    }

    fun setNegativeText(text: CharSequence) = negativeText(text)

    fun positiveAction(action: (DialogHolder) -> Unit) {
        positiveAction = action
    }

    fun negativeAction(action: (DialogHolder) -> Unit) {
        negativeAction = action
    }

    fun setOnPositiveClickListener(listener: DialogCallback.OnClickListener<DialogHolder>) {
        positiveAction = { listener.onClick(it) }
    }

    override fun onCreateContent(): View = alertLayout(
        title, message, negativeText, positiveText,
        negativeAction?.let { { it(this) } },
        positiveAction?.let { { it(this) } }
    )
}

/** Confirm dialog with a text and cancel/confirm buttons, set up in its constructor block. */
class CommonContentDialog(init: CommonContentDialog.() -> Unit) : DialogHolder() {

    constructor() : this({})

    private var content: CharSequence? = null
    private var cancelText: CharSequence = "取消"
    private var confirmText: CharSequence = "确定"
    private var confirmListener: DialogCallback.OnClickListener<DialogHolder>? = null

    init {
        init()
    }

    fun setContent(text: CharSequence) {
        content = text
    }

    fun setCancelText(text: CharSequence) {
        cancelText = text
    }

    fun setConfirmText(text: CharSequence) {
        confirmText = text
    }

    fun setOnConfirmListener(listener: DialogCallback.OnClickListener<DialogHolder>) {
        confirmListener = listener
    }

    override fun onCreateContent(): View = alertLayout(
        null, content, cancelText, confirmText, null,
        confirmListener?.let { listener -> { listener.onClick(this) } }
    )
}

/** A notice with an optional title and one confirm button. */
class MessageDialog : DialogHolder() {

    private var contentGravity: Int = android.view.Gravity.CENTER
    private var title: CharSequence? = null
    private var content: CharSequence? = null
    private var confirmListener: ((DialogHolder) -> Unit)? = null

    fun setTitle(text: CharSequence): MessageDialog {
        title = text
        return this
    }

    fun setContent(text: CharSequence): MessageDialog {
        content = text
        return this
    }

    fun setMessage(text: CharSequence): MessageDialog = setContent(text)

    /** How the text lines up, e.g. Gravity.START for a long explanation; centred by default. */
    fun setGravity(gravity: Int): MessageDialog {
        contentGravity = gravity
        return this
    }

    /** Without a listener the confirm button just closes the dialog. */
    fun setOnConfirmListener(listener: (DialogHolder) -> Unit): MessageDialog {
        confirmListener = listener
        return this
    }

    override fun onCreateContent(): View =
        alertLayout(title, content, null, "确定", null, confirmListener?.let { { it(this) } }, contentGravity = contentGravity)
}

/** Tells the user that their account needs attention and that they should sign in again. */
class PromptDialog : DialogHolder() {

    override fun onCreateContent(): View =
        alertLayout("账号异常", "您的账号存在异常，请重新登录", null, "我知道了")
}

/** A text shown in full, e.g. the rules of a fee, closed with one button. */
class CoverContentDialog : DialogHolder() {

    override fun onCreateContent(): View =
        alertLayout(null, arguments?.getString(KEY_CONTENT), null, "我知道了")

    companion object {
        private const val KEY_CONTENT = "content"

        @JvmStatic
        fun newInstance(manager: androidx.fragment.app.FragmentManager, content: String): CoverContentDialog {
            return CoverContentDialog().apply {
                arguments = android.os.Bundle().apply { putString(KEY_CONTENT, content) }
            }
        }
    }
}
