package com.cyvilor.youpinapp.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

/**
 * The AppBarLayout behavior named in the layouts; the screen moves the bar to a kept offset through
 * setTopAndBottomOffset when it switches pages.
 */
class FixedBehavior @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null
) : AppBarLayout.Behavior(context, attrs)
