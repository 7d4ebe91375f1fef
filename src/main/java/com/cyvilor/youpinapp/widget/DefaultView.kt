/*
 * Page frame that inflates a shared default layout into itself and exposes its top bar title and
 * back button.
 */
package com.cyvilor.youpinapp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import com.cyvilor.youpinapp.R

import io.github.evnevan.fast4android.topbar.FastTopBarLayout

class DefaultView : FrameLayout {

    private val backButton: ImageView
    private val topBar: FastTopBarLayout

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        // attachToRoot is true, so the layout's views become children of this FrameLayout and are
        // looked up through the returned root.
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_page_default, this, true)

        backButton = rootView.findViewById(R.id.ivBack)
        topBar = rootView.findViewById(R.id.topBar)
    }

    fun setTitle(title: String): DefaultView {
        topBar.fastTopBar.titleView.text = title
        return this
    }

    fun setOnBackClickListener(onClick: () -> Unit) {
        // Each call replaces the back button's previous listener.
        backButton.setOnClickListener {
            onClick.invoke()
        }
    }
}
