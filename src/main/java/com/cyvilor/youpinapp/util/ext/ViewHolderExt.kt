/*
 * Chainable extension setters for list rows. Each one looks up a child view by id through the
 * holder, changes one property and returns the same holder, so calls can be chained. The alias
 * names and the ViewExt object forward to these few implementations. The file also holds small
 * TextView helpers and an InputFilter that strips emoji as text is typed or pasted.
 */
package com.cyvilor.youpinapp.util.ext

import android.graphics.Typeface
import android.text.InputFilter
import android.text.Spanned
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

/* Setters on a list row's views, found by id. */

fun RecyclerViewHolder.setTextColor(@IdRes id: Int, @ColorInt color: Int): RecyclerViewHolder {
    getTextView(id).setTextColor(color)
    return this
}

fun RecyclerViewHolder.setViewTextColor(@IdRes id: Int, @ColorInt color: Int): RecyclerViewHolder = setTextColor(id, color)

fun RecyclerViewHolder.setImageResource(@IdRes id: Int, @DrawableRes res: Int): RecyclerViewHolder {
    getImageView(id).setImageResource(res)
    return this
}

fun RecyclerViewHolder.setImageRes(@IdRes id: Int, @DrawableRes res: Int): RecyclerViewHolder = setImageResource(id, res)

/** [visibility] is View.VISIBLE, INVISIBLE or GONE. */
fun RecyclerViewHolder.setVisibility(@IdRes id: Int, visibility: Int): RecyclerViewHolder {
    getView(id).visibility = visibility
    return this
}

fun RecyclerViewHolder.setViewVisibility(@IdRes id: Int, visibility: Int): RecyclerViewHolder = setVisibility(id, visibility)

/** true: VISIBLE, false: GONE. */
fun RecyclerViewHolder.setVisible(@IdRes id: Int, visible: Boolean): RecyclerViewHolder =
    setVisibility(id, if (visible) View.VISIBLE else View.GONE)

/** The same setters for callers that pass the holder. */
object ViewExt {

    @JvmStatic
    fun setTextColor(holder: RecyclerViewHolder, @IdRes id: Int, @ColorInt color: Int): RecyclerViewHolder =
        holder.setTextColor(id, color)

    @JvmStatic
    fun setImageResource(holder: RecyclerViewHolder, @IdRes id: Int, @DrawableRes res: Int): RecyclerViewHolder =
        holder.setImageResource(id, res)
}

fun TextView.setBold(bold: Boolean) {
    // Replaces the whole typeface, so a custom font set on the view gives way to the default one,
    // bold or regular.
    typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
}

/** A checked option is shown bold. */
fun CompoundButton.applyCheckedStyle(checked: Boolean) = setBold(checked)

fun TextView.text(): String = text.toString()

fun TextView.textContent(): String = text.toString()

fun TextView.getTextString(): String = text.toString()

fun PomeloPageStateLayout.setEmptyText(emptyText: CharSequence, emptyDescription: CharSequence) =
    this.setEmptyText(emptyText, emptyDescription)

/** Drops emoji (surrogate pairs and the symbol blocks) from typed or pasted text. */
class EmojiExcludeFilter : InputFilter {

    // Under the InputFilter contract, returning null keeps the incoming source unchanged, and
    // returning text replaces source start..end. A new text is built and returned only when
    // something was dropped, so ordinary typing passes through as it is.
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        var changed = false
        var i = start
        while (i < end) {
            // Steps by code point, not by char, so a surrogate pair is tested and skipped as one
            // unit. For example, typing a, then a two-char emoji, then b gives "ab", with i
            // advancing by 1, 2 and 1.
            val codePoint = Character.codePointAt(source, i)
            val length = Character.charCount(codePoint)
            if (isEmoji(codePoint)) {
                changed = true
            } else {
                kept.append(source, i, i + length)
            }
            i += length
        }
        return if (changed) kept else null
    }

    // Every code point above U+FFFF counts as emoji. So do the Miscellaneous Symbols, Dingbats and
    // Miscellaneous Symbols and Arrows blocks, the variation selector FE0F and the zero-width
    // joiner that binds emoji sequences together.
    private fun isEmoji(codePoint: Int): Boolean =
        Character.isSupplementaryCodePoint(codePoint) ||
            codePoint in 0x2600..0x27BF ||
            codePoint in 0x2B00..0x2BFF ||
            codePoint == 0xFE0F || codePoint == 0x200D
}

/** [View.setEmpty] with the view passed first. */
fun setEmpty(view: View, isEmpty: Boolean, res: Int, title: String, hint: String) =
    view.setEmpty(isEmpty, res, title, hint)
