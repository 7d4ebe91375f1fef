/*
 * Renders a single section header that shows title above a coupon list and hides itself when that
 * list is empty. The row is a plain TextView built in code, and vlayout's SingleLayoutHelper
 * places it as one item.
 */
package com.cyvilor.youpinapp.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableList
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.cyvilor.youpinapp.R
import com.scwang.smartrefresh.layout.util.DensityUtil
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.util.setPaddingBottom
import io.github.evnevan.base.util.setPaddingTop
import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

class PlaceOrderCouponTitleAdapter(
    val title: String,
    val list: ObservableList<*>
) : AbstractSubAdapter(519, 3) {
  /**
   * No layout resource is used here; onCreateViewHolder builds the view itself.
   */
  override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = 0

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
    return RecyclerViewHolder(TextView(parent.context).apply {
      textSize = 13f
      gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
      setTextColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_666))
      setPaddingTop(DensityUtil.dp2px(7f))
      setPaddingBottom(DensityUtil.dp2px(7f))
    })
  }

  /**
   * The cast holds because onCreateViewHolder only ever creates a TextView.
   */
  override fun render(holder: RecyclerViewHolder, position: Int) {
    (holder.itemView as TextView).text = title
  }

  /**
   * Only whether list is empty is read, so the header count changes only when the adapter is
   * queried again after the list changes.
   */
  override fun getItemCount(): Int {
    return if (list.isNotEmpty()) 1 else 0
  }

  override fun onCreateLayoutHelper(): LayoutHelper {
    return SingleLayoutHelper()
  }
}
