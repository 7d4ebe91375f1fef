/*
 * Shows a list of CategoryBean2 entries as rows of the pop_category_item layout, one row per
 * entry. Each row gets the category's icon, its name and its count as text, and the row count is
 * the list size.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.CategoryBean2
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.a
import io.github.evnevan.pomelo.pager.adapter.d

class PopCategoryAdapter(dataList: List<CategoryBean2>) : a(0) {

  /**
   * The list is kept as passed in, so the row count and contents follow that list object.
   */
  private val categories = dataList

  override fun getItemCount(): Int {
    return categories.size
  }

  override fun b(parent: ViewGroup, viewType: Int): Int {
    return R.layout.pop_category_item
  }

  override fun b(holder: d, position: Int) {
    // Position must lie in 0 until categories.size, the range reported by getItemCount.
    val category = categories[position]
    io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.a(R.id.ivCategoryIcon), category.icon) {
      this.a(ImageLoaderOptions.ScaleType.CENTER_CROP)
    }
    holder.a(R.id.tvCategoryName, category.name)
    // The count is turned into text with toString before it is shown.
    holder.a(R.id.tvCategoryCount, category.count.toString())
  }

}
