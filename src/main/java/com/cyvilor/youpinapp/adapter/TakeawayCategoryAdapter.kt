/*
 * Drives a category strip where exactly one item, selectedIndex, is highlighted, and every item
 * shows one of two indicator containers chosen by a shared topMode flag. A full bind sets the
 * icon, the names, the selection look and the indicators. Selection and mode changes notify items
 * with a string payload, so onBindViewHolder redraws only that part instead of rebinding the whole
 * item.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.CategoryBean2
import com.cyvilor.youpinapp.util.ext.setTextColor
import com.cyvilor.youpinapp.util.ext.setVisible
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.b
import io.github.evnevan.pomelo.pager.adapter.d

class TakeawayCategoryAdapter(dataList: ObservableList<CategoryBean2>) :
  b<CategoryBean2>(dataList) {

  /**
   * Starts at 0, so the first item is highlighted before any call to setSelectedIndex.
   */
  private var selectedIndex = 0
  private var topMode = false

  override fun b(parent: ViewGroup, position: Int): Int {
    return R.layout.takeaway_category_item
  }

  private fun bindSelectState(holder: d, position: Int) {
    // set select state
    val isSelected = if (position == selectedIndex) {
      true
    } else {
      false
    }
    // 最左边的pad块状态
    holder.setTextColor(R.id.tvCategoryName, if (isSelected) {
      ContextCompat.getColor(holder.itemView.context, R.color.color_main)
    } else {
      ContextCompat.getColor(holder.itemView.context, R.color.color_333)
    })

    // 最上面的pad条状文案状态
    holder.setTextColor(R.id.tvCategoryNameTop, if (isSelected) {
      ContextCompat.getColor(holder.itemView.context, R.color.color_main)
    } else {
      ContextCompat.getColor(holder.itemView.context, R.color.color_666)
    })
    holder.c(R.id.tvCategoryNameTop).paint.isFakeBoldText = isSelected
    // 顶部指示器
    holder.setVisible(R.id.tvSelectIndicator, isSelected)

    // 设置背景
    holder.a(R.id.tvBackground, if (isSelected) {
      R.mipmap.takeaway_category_selected_bg
    } else {
      R.drawable.shape_takeaway_category_normal_bg
    })
  }

  fun setSelectedIndex(index: Int) {
    // Both the old and the new item are refreshed, e.g. going from 0 to 3 redraws items 0 and 3
    // only; the same index does nothing. The index is not range-checked.
    val previewIndex = selectedIndex
    if (index != selectedIndex) {
      this.selectedIndex = index
      notifyItemChanged(previewIndex, UPDATE_SELECT_INDEX_CODE)
      notifyItemChanged(index, UPDATE_SELECT_INDEX_CODE)
    }
  }

  fun getSelectedIndex(): Int {
    return selectedIndex
  }

  override fun a(holder: d, item: CategoryBean2, position: Int) {
    // set category icon
    if (item.iconRes != -1) {
      holder.b(R.id.ivCategoryIcon).setImageResource(item.iconRes)
    } else {
      ImageLoaderManager.getInstance().showImageView(holder.a(R.id.ivCategoryIcon), item.iconUrl) {
        a(ImageLoaderOptions.ScaleType.CENTER_CROP)
      }
    }

    // set category title
    holder.a(R.id.tvCategoryName, item.name)
    holder.a(R.id.tvCategoryNameTop, item.name)

    // bind select state
    bindSelectState(holder, position)

    bindIndicators(holder)
  }

  companion object {
    private const val UPDATE_SELECT_INDEX_CODE = "update_select_index_code"
    private const val TO_TOP_CHANGE_CODE = "to_top_change_code"
  }

  override fun onBindViewHolder(holder: d, position: Int, payloads: MutableList<Any>) {
    // An empty payload list means a full rebind through the two-argument overload.
    if (payloads.isEmpty()) {
      this.onBindViewHolder(holder, position)
    } else {
      // Only the first payload is checked, and an unknown payload leaves the item unchanged.
      if (payloads[0] == UPDATE_SELECT_INDEX_CODE) {
        bindSelectState(holder, position)
      } else if (payloads[0] == TO_TOP_CHANGE_CODE) {
        bindIndicators(holder)
      }
    }
  }

  fun setTopMode(topMode: Boolean) {
    if (this.topMode != topMode) {
      this.topMode = topMode
      // Every item reads the same topMode, so all items get the indicator-only payload, and only
      // when the flag actually changes.
      notifyItemRangeChanged(0, itemCount, TO_TOP_CHANGE_CODE)
    }
  }

  private fun bindIndicators(holder: d) {
    // show the bottom or the top indicator container depending on top mode
    holder.setVisible(R.id.clBottomIndicatorContainer, topMode)
    holder.setVisible(R.id.clTopIndicatorContainer, !topMode)
  }
}
