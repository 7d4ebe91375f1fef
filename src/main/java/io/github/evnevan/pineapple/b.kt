package io.github.evnevan.pineapple

import android.widget.ImageView

/** An image loader: shows the picture at a URL in a view. */
interface b {

    /** Shows [url] in [iv]. */
    fun a(iv: ImageView, url: String)
}
