/*
 * Passes each ImageView and URL it receives straight to the loader from
 * ImageLoaderManager.getInstance(), doing no loading itself.
 */
package com.cyvilor.youpinapp.module.retail.ui

import android.widget.ImageView

import com.wanglu.photoviewerlibrary.c

import io.github.evnevan.pineapple.b
import io.github.evnevan.pineapple.ImageLoaderManager

class PlaceOrderImageLoader internal constructor() : c.c_2 {

    override fun a(iv: ImageView, url: String) {
        val loader: b = ImageLoaderManager.getInstance()
        loader.a(iv, url)
    }
}
