/*
 * Provides View extensions for back buttons, empty-state panels and input setup, each acting
 * directly on the receiver or on the given Activity.
 */
package com.cyvilor.youpinapp.util.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.cyvilor.youpinapp.R

fun View.onClickBack(activity: Activity) {
    setOnClickListener {
        activity.finish()
    }
}

fun View.setEmpty(isEmpty: Boolean, res: Int, title: String, hint: String) {
    visibility = if (isEmpty) View.VISIBLE else View.GONE
    // Children are looked up only when shown, so the view needs ivIcon, tvTitle and tvHint only in
    // the empty case.
    if (isEmpty) {
        findViewById<ImageView>(R.id.ivIcon).setImageResource(res)
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvHint).text = hint
    }
}

@SuppressLint("WrongConstant")
fun EditText.showSoftInputFromWindow(activity: Activity) {
    this.apply {
        this.isFocusable = true
        this.isFocusableInTouchMode = true
        requestFocus()
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }
}

/**
 *  屏蔽emoji输入功能
 */
fun EditText.shieldEmoji() {
    // Assigning a new array drops any filters already set, such as a length limit.
    filters = arrayOf(EmojiExcludeFilter())
}
