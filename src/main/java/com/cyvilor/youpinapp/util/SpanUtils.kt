/*
 * Builds a SpannableStringBuilder in steps. Each appended piece is held back, together with its
 * pending style, until the next append, appendSpace, appendImage or create. At that point flush
 * writes the text and its spans and then clears the style. Style setters only record state, so
 * their order among themselves does not matter, but they must come after the append they belong
 * to. Images are inserted as placeholder text covered by an ImageSpan, and blank space is a
 * transparent drawable laid over a single space.
 */
package com.cyvilor.youpinapp.util

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import io.github.evnevan.base.Fast4Android

/**
 * Builds styled text piece by piece: each style setter applies to the piece appended last, e.g.
 * `SpanUtils(ctx).append("¥").setFontSize(12, true).append("9.9").setFontSize(18, true).create()`.
 * The short names a/b/c/d are the same calls: a(text) = append, a(size, isSp) = setFontSize,
 * b() = create, c(color) = setForegroundColor, d() = setBold.
 */
class SpanUtils(context: Context?) {

    /**
     * A null context falls back to the library's application context. The context is used only to
     * load drawables by resource id.
     */
    private val context: Context = context ?: Fast4Android.CONTEXT

    private val builder = SpannableStringBuilder()

    /**
     * The piece not yet written to builder, styled by the fields below when it is flushed; null
     * when nothing is pending.
     */
    private var pending: CharSequence? = null
    private var image: Drawable? = null
    private var imageAlign = ALIGN_BOTTOM
    private var foregroundColor: Int? = null
    /**
     * -1 means flush adds no size span.
     */
    private var fontSize = -1
    private var fontSizeIsDp = false
    private var bold = false
    private var strikethrough = false
    private val extraSpans = ArrayList<Any>()
    private var alignment: Layout.Alignment? = null

    /** Length of the text built so far, the last appended piece included. */
    val length: Int
        get() = builder.length + (pending?.length ?: 0) + (if (image != null) 1 else 0)

    /**
     * Writes out the previous piece first, so styles set since then go to it and the new piece
     * starts unstyled. Styles set before the very first append are kept and land on that first
     * piece, because flush returns early while nothing is pending.
     */
    fun append(text: CharSequence?): SpanUtils {
        flush()
        pending = text ?: ""
        return this
    }

    fun appendLine(): SpanUtils = append(LINE_SEPARATOR)

    fun appendLine(text: CharSequence?): SpanUtils = append("${text ?: ""}$LINE_SEPARATOR")

    /** Starts a new line (same as [appendLine]). */
    fun newLine(): SpanUtils = appendLine()

    /** A blank of [size] pixels. */
    fun appendSpace(size: Int): SpanUtils {
        flush()
        pending = " "
        // The ImageSpan draws this drawable in place of the space, so the blank is size pixels
        // wide whatever the font size.
        image = ColorDrawable(Color.TRANSPARENT).apply { setBounds(0, 0, size, 1) }
        return this
    }

    fun appendImage(resId: Int): SpanUtils = appendImage(resId, ALIGN_BOTTOM)

    fun appendImage(resId: Int, align: Int): SpanUtils {
        val drawable = ContextCompat.getDrawable(context, resId)
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        return appendImage(drawable, align)
    }

    fun appendImage(drawable: Drawable?): SpanUtils = appendImage(drawable, ALIGN_BOTTOM)

    /** [align]: 0 bottom, 1 baseline, 2 center, 3 top. A drawable without bounds gets its own size. */
    fun appendImage(drawable: Drawable?, align: Int): SpanUtils {
        flush()
        if (drawable != null) {
            // Bounds from appendImage(resId) are already set. A drawable with empty bounds would
            // draw at zero size, so it gets its intrinsic size.
            if (drawable.bounds.isEmpty) {
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            }
            // The placeholder characters stay in the plain text, and toString shows them, while
            // the ImageSpan draws the picture over them. A null drawable adds nothing.
            pending = "<img>"
            image = drawable
            imageAlign = align
        }
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils {
        foregroundColor = color
        return this
    }

    fun setColor(color: Int): SpanUtils = setForegroundColor(color)

    /** Size in pixels. */
    fun setFontSize(size: Int): SpanUtils = setFontSize(size, false)

    /** Size in sp when [isSp], else in pixels. */
    fun setFontSize(size: Int, isSp: Boolean): SpanUtils {
        // The flag is passed as AbsoluteSizeSpan's dip flag: true scales the size by screen
        // density, false keeps raw pixels.
        fontSize = size
        fontSizeIsDp = isSp
        return this
    }

    fun fontSize(size: Int): SpanUtils = setFontSize(size)

    fun setBold(): SpanUtils {
        bold = true
        return this
    }

    fun setAlign(align: Layout.Alignment): SpanUtils {
        alignment = align
        return this
    }

    fun setHorizontalAlign(align: Layout.Alignment): SpanUtils = setAlign(align)

    fun setStrikethrough(): SpanUtils {
        strikethrough = true
        return this
    }

    fun throughLine(): SpanUtils = setStrikethrough()

    /** Applies the given spans to the current piece; with none given, nothing changes. */
    fun setSpans(vararg spans: Any): SpanUtils {
        // At flush, the collected spans are all set over the current piece's range and then
        // dropped, so they never reach later pieces.
        spans.forEach { extraSpans.add(it) }
        return this
    }

    /** Appends an image (same as [appendImage]). */
    fun setImage(drawable: Drawable?, align: Int = ALIGN_BOTTOM): SpanUtils = appendImage(drawable, align)

    /**
     * Returns the same builder every time, not a copy, so appending after create also changes text
     * already handed out.
     */
    fun create(): SpannableStringBuilder {
        flush()
        return builder
    }

    fun build(): SpannableStringBuilder = create()

    fun a(text: CharSequence?): SpanUtils = append(text)

    fun a(size: Int, isSp: Boolean): SpanUtils = setFontSize(size, isSp)

    fun b(): SpannableStringBuilder = create()

    fun b(size: Int): SpanUtils = setFontSize(size)

    fun c(color: Int): SpanUtils = setForegroundColor(color)

    fun d(): SpanUtils = setBold()

    /**
     * Also flushes, so calling it in the middle of a chain commits the pending piece with its
     * current style.
     */
    override fun toString(): String = create().toString()

    private fun flush() {
        val text = pending ?: return
        val start = builder.length
        builder.append(text)
        val end = builder.length
        // EXCLUSIVE_EXCLUSIVE keeps text appended later at either edge out of these spans, so
        // pieces do not pass their styles on to their neighbours.
        val flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        image?.let {
            val verticalAlignment = when (imageAlign) {
                ALIGN_BASELINE -> DynamicDrawableSpan.ALIGN_BASELINE
                ALIGN_CENTER -> DynamicDrawableSpan.ALIGN_CENTER
                else -> DynamicDrawableSpan.ALIGN_BOTTOM
            }
            builder.setSpan(ImageSpan(it, verticalAlignment), start, end, flag)
        }
        foregroundColor?.let { builder.setSpan(ForegroundColorSpan(it), start, end, flag) }
        if (fontSize != -1) builder.setSpan(AbsoluteSizeSpan(fontSize, fontSizeIsDp), start, end, flag)
        if (bold) builder.setSpan(StyleSpan(Typeface.BOLD), start, end, flag)
        if (strikethrough) builder.setSpan(StrikethroughSpan(), start, end, flag)
        alignment?.let { builder.setSpan(AlignmentSpan.Standard(it), start, end, flag) }
        extraSpans.forEach { builder.setSpan(it, start, end, flag) }
        // This and the assignments below reset every style field to its default, so the next piece
        // starts plain unless it is styled after its own append.
        extraSpans.clear()
        pending = null
        image = null
        imageAlign = ALIGN_BOTTOM
        foregroundColor = null
        fontSize = -1
        fontSizeIsDp = false
        bold = false
        strikethrough = false
        alignment = null
    }

    companion object {
        const val ALIGN_BOTTOM = 0
        const val ALIGN_BASELINE = 1
        const val ALIGN_CENTER = 2
        const val ALIGN_TOP = 3
        /**
         * Falls back to a newline character when the line.separator property is unset.
         */
        private val LINE_SEPARATOR: String = System.getProperty("line.separator") ?: "\n"
    }
}
