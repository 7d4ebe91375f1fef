package indi.liyi.viewer

import android.widget.ImageView

/**
 * Stand-in for the ImageViewer library's image loader (R8 name `a`): the app's loader shows a picture
 * source in a view; `a.a` is the loader's progress callback, which the app never calls.
 */
abstract class a {
    abstract fun displayImage(any: Any?, view: ImageView?, callback: indi.liyi.viewer.a.a?)

    interface a
}
