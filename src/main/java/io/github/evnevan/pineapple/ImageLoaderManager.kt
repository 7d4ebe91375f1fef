/*
 * A single ImageLoaderManager turns a picture source and ImageLoaderOptions into one Glide
 * request. show builds fresh options, applies the defaults kept by init, then applies the call's
 * block, so the call's settings override the defaults. It then maps the options to a placeholder,
 * an error picture, a list of bitmap transformations and an optional size. An ImageView receives
 * the picture directly; any other view gets it as its background through a view target. Without
 * init, no defaults apply and isDebug stays false.
 */
package io.github.evnevan.pineapple

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import java.security.MessageDigest

/**
 * Shows pictures (URL, resource or Uri) in views through Glide, shaped by [ImageLoaderOptions]:
 * the defaults given to [init] first, then the call's own options. Short form: `a(iv, url)`
 * shows a URL with the defaults.
 */
class ImageLoaderManager private constructor() : b {

    companion object {
        private val INSTANCE = ImageLoaderManager()
        /**
         * Kept as a block, not a filled object, so each call runs it on its own new options.
         */
        private var defaults: (ImageLoaderOptions.() -> Unit)? = null

        /**
         * Read by GlideInitModule when Glide applies its options; only init sets it.
         */
        internal var isDebug = false
            private set

        /**
         * Java sees this getter as instance(), alongside getInstance().
         */
        @get:JvmName("instance")
        val instance: ImageLoaderManager
            get() = INSTANCE

        @JvmStatic
        fun getInstance(): ImageLoaderManager = INSTANCE

        /** [defaults] apply to every picture before the call's own options. */
        fun init(application: Application, config: ImageLoaderConfig, defaults: ImageLoaderOptions.() -> Unit) {
            // Only the debug flag and the defaults are kept; a later call replaces both.
            isDebug = config.isDebug
            this.defaults = defaults
        }
    }

    fun showImageView(view: View, url: String?, options: (ImageLoaderOptions.() -> Unit)? = null) =
        show(view, url, options)

    fun showImageView(view: View, @DrawableRes res: Int, options: (ImageLoaderOptions.() -> Unit)? = null) =
        show(view, res, options)

    fun showImageView(view: View, uri: Uri, options: (ImageLoaderOptions.() -> Unit)? = null) =
        show(view, uri, options)

    override fun a(iv: ImageView, url: String) = show(iv, url, null)

    private fun show(view: View, model: Any?, options: (ImageLoaderOptions.() -> Unit)?) {
        // New options for every call, so nothing set for one picture carries over to the next.
        val o = ImageLoaderOptions()
        defaults?.invoke(o)
        options?.invoke(o)

        var request = RequestOptions()
        // A placeholder Drawable wins over a resource id, and id 0 means none. If both are unset,
        // no placeholder is added. The error picture follows the same rule.
        o.placeHolder?.let { request = request.placeholder(it) }
            ?: o.placeHolderRes.takeIf { it != 0 }?.let { request = request.placeholder(it) }
        o.error?.let { request = request.error(it) }
            ?: o.errorRes.takeIf { it != 0 }?.let { request = request.error(it) }

        val transformations = ArrayList<Transformation<Bitmap>>()
        // Center crop is added first, so the rounding and border below work on the cropped
        // picture.
        if (o.scaleType == ImageLoaderOptions.ScaleType.CENTER_CROP) transformations.add(CenterCrop())
        // FIT_XY is not a transformation: it sets the ImageView's own scale type and has no effect
        // on other views.
        if (view is ImageView && o.scaleType == ImageLoaderOptions.ScaleType.FIT_XY) {
            view.scaleType = ImageView.ScaleType.FIT_XY
        }
        val radius = o.radius.toFloat()
        // Only one shape is applied, in this order: circle, then the two top radii with square
        // bottom corners, then the all-corner radius. Example: circle true with radius 8 gives
        // only a circle.
        when {
            o.isCircleImage -> transformations.add(CircleCrop())
            o.radiusTopLeft > 0 || o.radiusTopRight > 0 -> transformations.add(
                GranularRoundedCorners(o.radiusTopLeft.toFloat(), o.radiusTopRight.toFloat(), 0f, 0f)
            )
            // A radius of 7.5f rounds to 8 px.
            radius > 0f -> transformations.add(RoundedCorners(Math.round(radius)))
        }
        // The border follows the shape so it sits on the shaped edge. It uses the all-corner
        // radius even when only the top radii shaped the picture.
        if (o.borderWidth > 0f) {
            transformations.add(BorderTransformation(o.borderWidth, o.borderColor, radius, o.isCircleImage))
        }
        // With an empty list the request keeps Glide's default transformations.
        if (transformations.isNotEmpty()) request = request.transform(*transformations.toTypedArray())
        // Applies only once the view has been laid out; before that, width and height are 0 and
        // the size is left to Glide.
        if (o.isSetByImageSize && view.width > 0 && view.height > 0) {
            request = request.override(view.width, view.height)
        }

        // Glide.with(view) ties the request to the lifecycle of the view's host.
        val builder = Glide.with(view).load(model).apply(request)
        if (view is ImageView) {
            builder.into(view)
        } else {
            // Placeholder, loaded picture, error picture and cleared state all go into the view's
            // background.
            builder.into(object : CustomViewTarget<View, Drawable>(view) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    view.background = resource
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    view.background = errorDrawable
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                    view.background = placeholder
                }
            })
        }
    }

    /** Draws a border of [width] px in [color] around the (round / rounded) picture. */
    private class BorderTransformation(
        private val width: Float,
        private val color: Int,
        private val radius: Float,
        private val circle: Boolean
    ) : BitmapTransformation() {

        /**
         * Draws on a mutable ARGB_8888 copy. outWidth and outHeight are not read, so the border
         * follows the incoming bitmap's size.
         */
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            val result = toTransform.copy(Bitmap.Config.ARGB_8888, true)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = width
                color = this@BorderTransformation.color
            }
            // The rect is inset by half the stroke so the whole stroke stays inside the bitmap:
            // width 4 on a 100×100 bitmap gives a rect from 2 to 98.
            val half = width / 2f
            val rect = RectF(half, half, result.width - half, result.height - half)
            val canvas = Canvas(result)
            if (circle) {
                // The radius comes from the smaller side of the inset rect. For 100×80 with width
                // 4, the rect is 96×76, so the radius is 38.
                canvas.drawCircle(result.width / 2f, result.height / 2f, minOf(rect.width(), rect.height()) / 2f, paint)
            } else {
                canvas.drawRoundRect(rect, radius, radius, paint)
            }
            return result
        }

        /**
         * The key holds all four fields, so Glide caches each border variant on its own; equals
         * and hashCode use the same fields.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update("pineapple.border($width,$color,$radius,$circle)".toByteArray())
        }

        override fun equals(other: Any?): Boolean = other is BorderTransformation &&
            other.width == width && other.color == color && other.radius == radius && other.circle == circle

        override fun hashCode(): Int = (((width.hashCode() * 31 + color) * 31 + radius.hashCode()) * 31) + circle.hashCode()
    }
}
