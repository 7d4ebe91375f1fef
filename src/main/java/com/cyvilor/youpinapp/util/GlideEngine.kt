/*
 * Supplies the picture selector's ImageEngine through Glide as one lazily built shared instance.
 * Grid and folder thumbnails are center-cropped straight into their ImageView. The preview path
 * loads a Bitmap, reports the start and end of loading to the selector's callback, and then picks
 * one of two views by the image's shape. After a successful load it hides one of the two views and
 * shows the other, so only one of them is visible.
 */
package com.cyvilor.youpinapp.util

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * The picture selector's image loading on Glide: grid and folder thumbnails, and full images where
 * a very tall picture goes to the long-image view so it can be scrolled.
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /**
     * Takes the decoded bitmap itself instead of letting Glide set it, so its shape can be checked
     * first. onHideLoading is called in both setResource and onLoadFailed, which ends the
     * selector's loading indicator on success and on failure.
     */
    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView?,
        callback: OnImageCompleteCallback?
    ) {
        callback?.onShowLoading()
        Glide.with(context).asBitmap().load(url).into(object : BitmapImageViewTarget(imageView) {
            override fun setResource(resource: Bitmap?) {
                callback?.onHideLoading()
                if (resource == null) return
                // An image is long when it is more than three times as tall as it is wide. For
                // example, 1000×3500 is long (3500 > 3000) and 1000×3000 is not. When there is no
                // long-image view, the bitmap goes to the plain ImageView whatever its shape.
                val isLongImage = resource.height > resource.width * LONG_IMAGE_RATIO
                if (isLongImage && longImageView != null) {
                    imageView.visibility = View.GONE
                    longImageView.visibility = View.VISIBLE
                    // The long view gets the already decoded bitmap as a cached source, with a
                    // starting view state of scale 0, center (0, 0) and orientation 0.
                    longImageView.setImage(ImageSource.cachedBitmap(resource), ImageViewState(0f, android.graphics.PointF(0f, 0f), 0))
                } else {
                    longImageView?.visibility = View.GONE
                    imageView.visibility = View.VISIBLE
                    imageView.setImageBitmap(resource)
                }
            }

            override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
                super.onLoadFailed(errorDrawable)
                callback?.onHideLoading()
            }
        })
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).centerCrop().into(imageView)
    }

    companion object {
        private const val LONG_IMAGE_RATIO = 3

        /**
         * Built on first use. createGlideEngine and all four ImageLoaderEngines getters return
         * this one engine.
         */
        private val instance by lazy { GlideEngine() }

        @JvmStatic
        fun createGlideEngine(): GlideEngine = instance
    }
}

/** The picture selector's image engine under the names its callers use. */
object ImageLoaderEngines {

    @JvmStatic
    fun create(): ImageEngine = GlideEngine.createGlideEngine()

    @JvmStatic
    fun engine(): ImageEngine = GlideEngine.createGlideEngine()

    @JvmStatic
    fun getInstance(): ImageEngine = GlideEngine.createGlideEngine()

    @JvmStatic
    fun imageEngine(): ImageEngine = GlideEngine.createGlideEngine()
}
