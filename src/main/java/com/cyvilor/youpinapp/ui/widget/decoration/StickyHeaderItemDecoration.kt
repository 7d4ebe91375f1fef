package com.cyvilor.youpinapp.ui.widget.decoration

import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.data.CategoryBean2
import com.cyvilor.youpinapp.data.CategorySecondBean

/**
 * Keeps the title of the section at the top of a flattened category grid in [headerContainer] above
 * the list ([titleView] shows the primary category's name); the next section's title row pushes it up
 * as it arrives. Rows hold [spanCount] children, one title per section row.
 */
class StickyHeaderItemDecoration(
    private val spanCount: Int,
    private val primaryList: List<CategoryBean2>,
    private val secondaryList: List<Any>,
    private val headerContainer: FrameLayout,
    private val titleView: TextView
) : RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val first = parent.getChildAt(0)
        val position = first?.let { parent.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
        if (position == RecyclerView.NO_POSITION || position >= secondaryList.size) {
            headerContainer.visibility = View.GONE
            return
        }
        val section = when (val item = secondaryList[position]) {
            is CategoryBean2 -> item
            is CategorySecondBean -> primaryList.getOrNull(item.parentIndex)
            else -> null
        }
        if (section == null) {
            headerContainer.visibility = View.GONE
            return
        }
        headerContainer.visibility = View.VISIBLE
        titleView.text = section.name

        // The next title among the rows on screen (children after the first child) pushes the header.
        var offset = 0f
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val childPosition = parent.getChildAdapterPosition(child)
            if (childPosition > position && secondaryList.getOrNull(childPosition) is CategoryBean2) {
                if (child.top < headerContainer.height) offset = (child.top - headerContainer.height).toFloat()
                break
            }
        }
        headerContainer.translationY = offset
    }
}
