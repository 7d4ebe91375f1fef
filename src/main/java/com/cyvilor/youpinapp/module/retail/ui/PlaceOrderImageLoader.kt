package com.cyvilor.youpinapp.module.retail.ui

import android.widget.ImageView

import com.wanglu.photoviewerlibrary.c

import io.github.evnevan.pineapple.b
import io.github.evnevan.pineapple.e

/**
 * Looks up the loader on every call instead of keeping one in a field.
 */
class PlaceOrderImageLoader internal constructor() : c.c_2 {

    override fun a(iv: ImageView, url: String) {
        val loader: b = e.c.a()
        loader.a(iv, url)
    }
}
