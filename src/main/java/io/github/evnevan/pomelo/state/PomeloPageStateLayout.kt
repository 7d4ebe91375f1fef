package io.github.evnevan.pomelo.state

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import io.github.evnevan.pomelo.R

/**
 * A frame whose own children are the page content (shown in [PageState.ORIGIN]); every other state
 * shows its state view instead: a spinner (LOADING), a text with description (EMPTY_DATA) and an
 * error text with a retry control `@id/tvRefresh` (LOAD_ERROR, NETWORK_ERROR). State views are made
 * when first needed and can be replaced with [setPageStateView].
 */
class PomeloPageStateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val stateViews = HashMap<PageState, View>()
    private var originView: View? = null
    private var emptyText: CharSequence? = null
    private var emptyDescription: CharSequence? = null
    private var emptyImage: Drawable? = null

    var currentState: PageState = PageState.ORIGIN
        private set

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.PomeloPageStateLayout, defStyleAttr, 0)
        emptyText = a.getText(R.styleable.PomeloPageStateLayout_pomelo_empty_text)
        emptyDescription = a.getText(R.styleable.PomeloPageStateLayout_pomelo_empty_description)
        emptyImage = a.getDrawable(R.styleable.PomeloPageStateLayout_pomelo_empty_image)
        a.recycle()
    }

    /** The view of [state]: the content view set for ORIGIN (null if none), else the state view. */
    fun a(state: PageState): View? = if (state == PageState.ORIGIN) originView else stateView(state)

    /** Uses [view] for [state]; a view that is not yet a child is added over the content. */
    fun setPageStateView(state: PageState, view: View) {
        if (state == PageState.ORIGIN) {
            originView = view
        } else {
            val old = stateViews.put(state, view)
            if (old != null && old !== view && !stateViews.containsValue(old) && old.parent === this) {
                removeView(old)
            }
        }
        if (view.parent == null) {
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        displayPageState(currentState)
    }

    fun setEmptyText(emptyText: CharSequence, emptyDescription: CharSequence) {
        this.emptyText = emptyText
        this.emptyDescription = emptyDescription
        stateViews[PageState.EMPTY_DATA]?.let { applyEmptyTexts(it) }
    }

    fun displayLoading() = displayPageState(PageState.LOADING)

    fun displayLoadError() = displayPageState(PageState.LOAD_ERROR)

    /**
     * Shows the views of [state] and hides all others. A state or content view may sit deeper inside
     * a child; then that child is shown or hidden with it.
     */
    fun displayPageState(state: PageState) {
        currentState = state
        val shown = if (state == PageState.ORIGIN) null else stateView(state)
        val origin = originView
        val shownTop = shown?.let { topChildOf(it) }
        val originTop = origin?.let { topChildOf(it) }
        val stateTops = stateViews.values.mapNotNull { topChildOf(it) }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val visible = when {
                shown != null -> child === shownTop
                originTop != null -> child === originTop
                else -> stateTops.none { it === child }
            }
            child.visibility = if (visible) View.VISIBLE else View.GONE
        }
        for (view in stateViews.values) {
            view.visibility = if (view === shown) View.VISIBLE else View.GONE
        }
        if (shown == null) origin?.visibility = View.VISIBLE
    }

    /** The child of this layout that is [view] or holds it; null when [view] is not inside. */
    private fun topChildOf(view: View): View? {
        var current: View = view
        while (true) {
            val parent = current.parent
            if (parent === this) return current
            if (parent !is View) return null
            current = parent
        }
    }

    private fun stateView(state: PageState): View {
        stateViews[state]?.let { return it }
        val inflater = LayoutInflater.from(context)
        val view = when (state) {
            PageState.LOADING -> inflater.inflate(R.layout.pomelo_page_state_loading, this, false)
            PageState.EMPTY_DATA -> inflater.inflate(R.layout.pomelo_page_state_empty, this, false)
                .also { applyEmptyTexts(it) }
            else -> inflater.inflate(R.layout.pomelo_page_state_error, this, false).also {
                it.findViewById<TextView>(R.id.pomelo_error_message_view)?.setText(
                    if (state == PageState.NETWORK_ERROR) R.string.pomelo_network_error else R.string.pomelo_load_error
                )
            }
        }
        view.visibility = View.GONE
        stateViews[state] = view
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        return view
    }

    private fun applyEmptyTexts(view: View) {
        emptyText?.let { view.findViewById<TextView>(R.id.tvMessage)?.text = it }
        view.findViewById<TextView>(R.id.pomelo_empty_description_view)?.let {
            it.text = emptyDescription
            it.visibility = if (emptyDescription.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        view.findViewById<ImageView>(R.id.pomelo_empty_image_view)?.let {
            it.setImageDrawable(emptyImage)
            it.visibility = if (emptyImage == null) View.GONE else View.VISIBLE
        }
    }
}
