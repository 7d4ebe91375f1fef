package com.cyvilor.youpinapp.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Input of a verification code: once [CODE_LENGTH] characters are typed (or set), the
 * [inputCompleteListener] is told with the code.
 */
class VerifyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface inputCompleteListener {
        fun inputComplete(et: VerifyEditText, content: String)
    }

    private var completeListener: inputCompleteListener? = null

    /** The code typed so far. */
    val content: String
        get() = text?.toString() ?: ""

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if ((s?.length ?: 0) == CODE_LENGTH) {
                    completeListener?.inputComplete(this@VerifyEditText, s.toString())
                }
            }
        })
    }

    fun setInputCompleteListener(listener: inputCompleteListener) {
        completeListener = listener
    }

    /** Fills the input with the given characters in order. */
    fun setContent(vararg parts: String) {
        val code = parts.joinToString("")
        setText(code)
        setSelection(code.length)
    }

    companion object {
        const val CODE_LENGTH = 4
    }
}
