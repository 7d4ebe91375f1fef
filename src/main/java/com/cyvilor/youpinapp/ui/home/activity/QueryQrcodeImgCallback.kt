/*
 * A function that takes a Bitmap and sets it directly on the ImageView given at construction,
 * replacing any earlier image.
 */
package com.cyvilor.youpinapp.ui.home.activity

import android.graphics.Bitmap
import android.widget.ImageView

class QueryQrcodeImgCallback(val imageView: ImageView) : Function1<Bitmap, Unit> {
    override fun invoke(p1: Bitmap) {
        showBitmap(p1)
    }

    fun showBitmap(p1: Bitmap) {
        imageView.setImageBitmap(p1)
    }
}
