/*
 * Builds a row of equally wide tabs from an adapter and keeps an indicator and the selected tab in
 * step with an optional ViewPager. The tab container draws the indicator in dispatchDraw from
 * scrollPosition and scrollOffset. The page listener updates these while paging, and select sets
 * them directly when no pager is attached. A tab click sets the pager's current item, whose
 * page-selected callback then calls select. Rebuilding the tabs first notifies the pager's
 * adapter, if there is one.
 */
package io.github.evnevan.fast4android.tabsegment

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import io.github.evnevan.fast4android.R

/**
 * A row of equally wide tabs made by a [FastTabSegmentAdapter], following a ViewPager: a tab click
 * turns the pager, paging moves the indicator and the selected tab, and a change of the tab
 * adapter's data is passed on to the pager's adapter.
 */
class FastTabSegmentLayout @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Internal so that code in this module, such as the adapter's default indicator drawing through
   * host, can read the styled values.
   */
  internal val normalColor: Int
  internal val selectedColor: Int
  internal val tabTextSize: Int
  internal val indicatorHeight: Int

  private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val indicatorRect = Rect()
  private val container = TabContainer(context)

  private var tabAdapter: FastTabSegmentAdapter? = null
  private var viewPager: ViewPager? = null
  /**
   * Index of the selected tab, pulled back within the tab count whenever the tabs are rebuilt.
   */
  private var selectedIndex = 0
  /**
   * The page at the indicator's left edge, and the fraction of the way from 0 to 1 toward the next
   * page.
   */
  private var scrollPosition = 0
  private var scrollOffset = 0f

  private val pageListener = object : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      scrollPosition = position
      scrollOffset = positionOffset
      container.invalidate()
    }

    override fun onPageSelected(position: Int) {
      select(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
  }

  init {
    val density = resources.displayMetrics.density
    val a = context.obtainStyledAttributes(attrs, R.styleable.FastTabSegmentLayout, defStyleAttr, 0)
    normalColor = a.getColor(
      R.styleable.FastTabSegmentLayout_fast_tab_normal_color,
      ContextCompat.getColor(context, R.color.fast4android_tab_normal)
    )
    selectedColor = a.getColor(
      R.styleable.FastTabSegmentLayout_fast_tab_selected_color,
      ContextCompat.getColor(context, R.color.fast4android_tab_selected)
    )
    // Default text size is 14 scaled pixels, so it follows the user's font scale.
    tabTextSize = a.getDimensionPixelSize(
      R.styleable.FastTabSegmentLayout_fast_tab_text_size, (14 * resources.displayMetrics.scaledDensity).toInt()
    )
    indicatorPaint.color = a.getColor(R.styleable.FastTabSegmentLayout_fast_tab_indicator_color, selectedColor)
    // Default height is 2 dp rounded to the nearest pixel: density 3 gives 6.5, truncated to 6.
    indicatorHeight = a.getDimensionPixelSize(
      R.styleable.FastTabSegmentLayout_fast_tab_indicator_height, (2 * density + 0.5f).toInt()
    )
    a.recycle()
    container.orientation = LinearLayout.HORIZONTAL
    addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
  }

  var adapter: FastTabSegmentAdapter?
    get() = tabAdapter
    @JvmName("setAdapterProperty")
    set(value) = setAdapter(value)

  fun setAdapter(adapter: FastTabSegmentAdapter?) {
    // The old adapter loses its host, so its notifyDataSetChanged no longer rebuilds this layout.
    tabAdapter?.host = null
    tabAdapter = adapter
    adapter?.host = this
    onDataSetChanged()
  }

  fun setupWithViewPager(viewPager: ViewPager) {
    // Removing the listener from a previous pager stops that pager from moving this indicator.
    this.viewPager?.removeOnPageChangeListener(pageListener)
    this.viewPager = viewPager
    viewPager.addOnPageChangeListener(pageListener)
    scrollPosition = viewPager.currentItem
    scrollOffset = 0f
    select(viewPager.currentItem)
  }

  /** Short name of [setupWithViewPager]. */
  fun a(viewPager: ViewPager) = setupWithViewPager(viewPager)

  fun childTabAt(index: Int): View = container.getChildAt(index)

  fun getTabItemView(index: Int): View = childTabAt(index)

  /** Short name of [childTabAt]. */
  fun a(index: Int): View = childTabAt(index)

  internal fun onDataSetChanged() {
    viewPager?.adapter?.notifyDataSetChanged()
    container.removeAllViews()
    val adapter = tabAdapter ?: return
    val count = adapter.getCount()
    // For example, shrinking to 3 tabs with index 5 selected selects 2, and with 0 tabs the index
    // becomes 0.
    if (selectedIndex >= count) {
      selectedIndex = (count - 1).coerceAtLeast(0)
    }
    if (scrollPosition >= count) {
      scrollPosition = selectedIndex
      scrollOffset = 0f
    }
    for (index in 0 until count) {
      val selected = index == selectedIndex
      val tab = adapter.createTab(container, index, selected)
      // With a pager the click only turns it, and onPageSelected then updates the selection, so
      // select is not called twice.
      tab.setOnClickListener {
        val pager = viewPager
        if (pager != null) {
          pager.currentItem = index
        } else {
          select(index)
        }
      }
      // Width 0 and weight 1 give every tab an equal share of the row.
      container.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
      adapter.onTabStateChanged(tab, index, selected)
    }
    container.invalidate()
  }

  private fun select(index: Int) {
    val adapter = tabAdapter
    val previous = selectedIndex
    selectedIndex = index
    // Without a pager no scroll callbacks arrive, so the indicator jumps straight to the tab.
    if (viewPager == null) {
      scrollPosition = index
      scrollOffset = 0f
    }
    if (adapter != null) {
      // These bounds checks cover a selection made before the tabs exist or after the row has
      // shrunk.
      if (previous != index && previous < container.childCount) {
        adapter.onTabStateChanged(container.getChildAt(previous), previous, false)
      }
      if (index < container.childCount) {
        adapter.onTabStateChanged(container.getChildAt(index), index, true)
      }
    }
    container.invalidate()
  }

  /** The tab row; draws the indicator under the tabs. */
  private inner class TabContainer(context: Context) : LinearLayout(context) {

    init {
      setWillNotDraw(false)
      setBackgroundColor(Color.TRANSPARENT)
    }

    override fun dispatchDraw(canvas: Canvas) {
      val adapter = tabAdapter
      if (adapter != null && childCount > 0) {
        val position = scrollPosition.coerceIn(0, childCount - 1)
        val next = (position + 1).coerceAtMost(childCount - 1)
        val current = getChildAt(position)
        val target = getChildAt(next)
        // Linear interpolation between the two tabs' edges: tabs spanning 0 to 100 and 100 to 200
        // at offset 0.25 give 25 to 125.
        val left = current.left + (target.left - current.left) * scrollOffset
        val right = current.right + (target.right - current.right) * scrollOffset
        indicatorRect.set(left.toInt(), 0, right.toInt(), height)
        adapter.onDrawChildBackground(canvas, this, position, next, scrollOffset, indicatorRect, indicatorPaint)
      }
      // Children are drawn after the indicator, so the tabs paint over it.
      super.dispatchDraw(canvas)
    }
  }
}
