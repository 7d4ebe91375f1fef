package com.cyvilor.youpinapp.common.ext

import android.view.View

/** Clicks closer than this to the last handled one are ignored (no double submit). */
private const val CLICK_INTERVAL_MS = 800L

/** A click listener that ignores repeated clicks within [CLICK_INTERVAL_MS]. */
fun View.setOnSingleClickListener(block: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = android.os.SystemClock.elapsedRealtime()
        if (now - lastClick >= CLICK_INTERVAL_MS) {
            lastClick = now
            block(it)
        }
    }
}

fun View.clicks(block: (View) -> Unit) = setOnSingleClickListener(block)

fun View.clickWithDebounce(block: (View) -> Unit) = setOnSingleClickListener(block)

fun View.onClick(block: (View) -> Unit) = setOnSingleClickListener(block)
