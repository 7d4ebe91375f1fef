/*
 * Wraps a RecyclerView item view so adapters can find child views by id and set text, visibility,
 * background and click listeners in chained calls. Every lookup goes through findViewById, which
 * fills a per-holder cache, so each id searches the view tree at most once while the holder lives.
 * The getters, setters and short aliases all delegate to it, and the setters return the holder for
 * chaining.
 */
package io.github.evnevan.pomelo.pager.adapter

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of the pomelo adapters with cached view lookups and chainable setters. The one-letter
 * members are short forms: `a(id)` view, `b(id)` ImageView, `c(id)` TextView, `a(id, text)` text,
 * `a(id, visible)` visibility, `a(id, res)` background.
 */
open class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Maps a view id to the view found for it. It is filled on first lookup and never cleared,
     * which works because a holder keeps the same itemView.
     */
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    @JvmName("findViewByIdTyped")
    fun <T : View> findViewById(@IdRes id: Int): T {
        var view = views.get(id)
        if (view == null) {
            // An id that is missing from the item throws instead of returning null, so a setter
            // given a wrong id fails at once; the message shows the id in hex.
            view = itemView.findViewById(id)
                ?: throw IllegalArgumentException("No view with id 0x${Integer.toHexString(id)} in this item")
            views.put(id, view)
        }
        // The cast is unchecked, so a wrong T is not caught here. It shows up as a
        // ClassCastException where the caller uses the result.
        return view as T
    }

    fun getView(@IdRes id: Int): View = findViewById(id)

    /**
     * This overload erases to the same JVM signature as getView(Int): View, so it needs its own
     * JVM name.
     */
    @JvmName("getViewTyped")
    fun <T : View> getView(@IdRes id: Int): T = findViewById(id)

    fun getImageView(@IdRes id: Int): ImageView = findViewById(id)

    fun getTextView(@IdRes id: Int): TextView = findViewById(id)

    fun setText(@IdRes id: Int, text: CharSequence?): RecyclerViewHolder {
        getTextView(id).text = text
        return this
    }

    /** true: VISIBLE, false: GONE. */
    fun setVisibility(@IdRes id: Int, visible: Boolean): RecyclerViewHolder =
        setVisibility(id, if (visible) View.VISIBLE else View.GONE)

    /**
     * Takes a raw View visibility constant. The Boolean overload maps false to GONE, so INVISIBLE
     * can only be set through this method.
     */
    fun setVisibility(@IdRes id: Int, visibility: Int): RecyclerViewHolder {
        getView(id).visibility = visibility
        return this
    }

    fun setBackground(@IdRes id: Int, @DrawableRes res: Int): RecyclerViewHolder {
        getView(id).setBackgroundResource(res)
        return this
    }

    fun setClickListener(@IdRes id: Int, listener: (View) -> Unit): RecyclerViewHolder {
        // The Kotlin lambda is wrapped in a View.OnClickListener; setting a click listener also
        // makes the view clickable.
        getView(id).setOnClickListener { listener(it) }
        return this
    }

    fun a(@IdRes id: Int): View = getView(id)

    @JvmName("aTyped")
    fun <T : View> a(@IdRes id: Int): T = findViewById(id)

    fun b(@IdRes id: Int): ImageView = getImageView(id)

    @JvmName("bTyped")
    fun <T : View> b(@IdRes id: Int): T = findViewById(id)

    fun c(@IdRes id: Int): TextView = getTextView(id)

    fun a(@IdRes id: Int, text: CharSequence?): RecyclerViewHolder = setText(id, text)

    fun a(@IdRes id: Int, visible: Boolean): RecyclerViewHolder = setVisibility(id, visible)

    /**
     * Because an Int here always means a drawable resource, a raw visibility constant must go
     * through setVisibility instead.
     */
    fun a(@IdRes id: Int, @DrawableRes res: Int): RecyclerViewHolder = setBackground(id, res)

    /** Click listener of view [id]. */
    fun a(@IdRes id: Int, listener: View.OnClickListener): RecyclerViewHolder {
        getView(id).setOnClickListener(listener)
        return this
    }
}

/** Short name of [RecyclerViewHolder]. */
typealias d = RecyclerViewHolder
