/*
 * Shows an image through the shared ImageLoaderManager and scales it with FIT_XY.
 */
package com.cyvilor.youpinapp.util

import android.widget.ImageView
import io.github.evnevan.pineapple.ImageLoaderOptions

class PhotoLoader : indi.liyi.viewer.a() {

  override fun displayImage(
    any: Any?,
    view: ImageView?,
    callback: indi.liyi.viewer.a.a?
  ) {
    if (view != null) {
      // A null source becomes the text "null".
      io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(
        view, any.toString()
      ) {
        this.a(ImageLoaderOptions.ScaleType.FIT_XY)
      }
    }
  }
}
