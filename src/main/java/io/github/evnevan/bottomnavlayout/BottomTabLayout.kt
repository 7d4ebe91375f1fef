/*
 * Builds one vertical icon-and-title item per adapter tab and switches the tabs' fragments in the
 * given container with hide/show transactions. setCurrentPosition does nothing until
 * setBottomTabAdapter has run. That call rebuilds the items and selects tab 0. Each selection
 * hides the previous fragment, shows or adds the new one, restyles every item, then tells
 * listeners of the unselect before the select.
 */
package io.github.evnevan.bottomnavlayout

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.github.evnevan.fast4android.R

/**
 * A bottom navigation bar: one equally wide item (icon over title) per tab of its
 * [BottomTabAdapter]. Selecting an item shows that tab's fragment in the container and hides the
 * others.
 */
class BottomTabLayout @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  interface OnTabChangeListener {

    fun onTabSelect(position: Int)

    fun onTabUnSelect(position: Int)
  }

  private val textSize: Int
  private val iconSize: Int
  private var adapter: BottomTabAdapter? = null
  private var container: FrameLayout? = null
  /**
   * -1 means nothing is selected yet, so the first selection hides nothing and fires no unselect.
   */
  private var currentPosition = -1
  private val listeners = mutableListOf<OnTabChangeListener>()

  init {
    orientation = HORIZONTAL
    val metrics = resources.displayMetrics
    val a = context.obtainStyledAttributes(attrs, R.styleable.BottomTabLayout, defStyleAttr, 0)
    // When the attributes are unset, the defaults are 11sp text and 24dp icons, converted to px.
    textSize = a.getDimensionPixelSize(R.styleable.BottomTabLayout_fast_bottom_tab_text_size, (11 * metrics.scaledDensity).toInt())
    iconSize = a.getDimensionPixelSize(R.styleable.BottomTabLayout_fast_bottom_tab_icon_size, (24 * metrics.density).toInt())
    a.recycle()
  }

  fun setBottomTabAdapter(adapter: BottomTabAdapter, container: FrameLayout) {
    this.adapter = adapter
    this.container = container
    currentPosition = -1
    removeAllViews()
    adapter.tabs.forEachIndexed { index, tab ->
      val item = LinearLayout(context)
      item.orientation = VERTICAL
      item.gravity = Gravity.CENTER
      val icon = ImageView(context)
      icon.setImageResource(tab.iconRes)
      item.addView(icon, LayoutParams(iconSize, iconSize))
      val title = TextView(context)
      title.text = tab.title
      title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
      title.gravity = Gravity.CENTER
      // The title's default colours are kept in its tag, so updateItem can restore them for tabs
      // with no colour resource.
      title.tag = title.textColors
      if (tab.colorRes != 0) {
        title.setTextColor(ContextCompat.getColor(context, tab.colorRes))
      }
      item.addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
      item.setOnClickListener { setCurrentPosition(index) }
      addView(item, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }
    if (adapter.tabs.isNotEmpty()) {
      setCurrentPosition(0)
    }
  }

  fun addOnTabSelectedListener(listener: OnTabChangeListener) {
    listeners.add(listener)
  }

  fun setCurrentPosition(position: Int) {
    val adapter = adapter ?: return
    val container = container ?: return
    // Reselecting the current tab or passing an out-of-range index is ignored, as is any call made
    // before an adapter and container are set.
    if (position == currentPosition || position !in adapter.tabs.indices) {
      return
    }
    val previous = currentPosition
    val fm = adapter.fragmentManager
    val transaction = fm.beginTransaction()
    if (previous >= 0) {
      transaction.hide(adapter.tabs[previous].fragment)
    }
    val fragment = adapter.tabs[position].fragment
    // A fragment is added once, under the tag bottom_tab_N; later selections only show and hide
    // it, so its state survives switching.
    if (fragment.isAdded) {
      transaction.show(fragment)
    } else {
      // A page of the same tab left by an earlier instance of the activity gives way to this one.
      val tag = "bottom_tab_$position"
      fm.findFragmentByTag(tag)?.let { transaction.remove(it) }
      transaction.add(container.id, fragment, tag)
    }
    // commit is asynchronous: the fragment change runs later, while items and listeners update
    // now.
    transaction.commit()
    currentPosition = position
    adapter.tabs.forEachIndexed { index, _ -> updateItem(index, index == position) }
    if (previous >= 0) {
      listeners.forEach { it.onTabUnSelect(previous) }
    }
    listeners.forEach { it.onTabSelect(position) }
  }

  private fun updateItem(index: Int, selected: Boolean) {
    val tab = adapter?.tabs?.get(index) ?: return
    // Relies on child index equalling tab index, as setBottomTabAdapter builds them; child 0 is
    // the icon and child 1 the title.
    val item = getChildAt(index) as? LinearLayout ?: return
    val icon = item.getChildAt(0) as ImageView
    val title = item.getChildAt(1) as TextView
    icon.setImageResource(if (selected && tab.iconSelRes != 0) tab.iconSelRes else tab.iconRes)
    val colorRes = if (selected && tab.selectColorRes != 0) tab.selectColorRes else tab.colorRes
    // A selected tab uses selectColorRes when set, else colorRes; with neither, the saved default
    // colours come back.
    if (colorRes != 0) {
      title.setTextColor(ContextCompat.getColor(context, colorRes))
    } else {
      (title.tag as? ColorStateList)?.let { title.setTextColor(it) }
    }
  }
}
