/*
 * Shows a single card of spec chips for choosing a product spec. render takes the spec list from
 * data[position], rebuilds a FlowLayout of TextView chips, disables out-of-stock chips and selects
 * the chip whose id equals specId. Tapping a chip writes its id into specId and asks the outer
 * adapter to rebind item 0, which redraws the chips with the new selection.
 */
package com.cyvilor.youpinapp.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.GoodsSpec
import com.cyvilor.youpinapp.widget.FlowLayout
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter
import io.github.evnevan.pomelo.pager.adapter.MultiTypeListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

class PlaceOrderSpecificationAdapter(
    val data: ObservableList<Any>,
    val specId: MutableLiveData<String>,
    val adapter: MultiTypeListAdapter
) :
    AbstractSubAdapter(517), View.OnClickListener {
  override fun getItemCount(): Int {
    // The card is always exactly one row, so position is always 0.
    return 1
  }

  override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
    return R.layout.place_order_specification_title
  }

  override fun render(holder: RecyclerViewHolder, position: Int) {
    // data[0] must hold the List<GoodsSpec>; the cast is unchecked.
    val list = data[position] as List<GoodsSpec>
    val flowLayout = holder.findViewById<FlowLayout>(R.id.specification)
    holder.setText(R.id.tvSpecificationTitle, "规格")

    val context = holder.itemView.context
    // The holder is reused across rebinds, and without clearing, every click would append another
    // full set of chips.
    flowLayout.removeAllViews()
    for (spec in list) {
      val textView = TextView(context)
      textView.minWidth = FastDisplayHelper.dp2px(72)
      textView.setPadding(
          FastDisplayHelper.dp2px(12),
          FastDisplayHelper.dp2px(7),
          FastDisplayHelper.dp2px(12),
          FastDisplayHelper.dp2px(7)
      )
      textView.gravity = Gravity.CENTER
      textView.setTextColor(
          ContextCompat.getColorStateList(
              context,
              R.color.place_order_specification_text_selector
          )
      )
      textView.setBackgroundResource(R.drawable.place_order_specification_bg)
      textView.text = spec.specificationName
      // The tag carries the spec id that onClick reads back.
      textView.tag = spec.id
      textView.setOnClickListener(this)

      val inStock = spec.stock > 0
      // Chips with zero or negative stock are disabled and ignore taps.
      textView.isEnabled = inStock
      // The selected state drives the text color selector and background.
      textView.isSelected = specId.value == spec.id
      flowLayout.addView(textView)
    }
  }

  override fun onCreateLayoutHelper(): LayoutHelper {
    return SingleLayoutHelper()
  }

  override fun onClick(v: View) {
    // Assigning value requires the main thread, which click callbacks run on.
    specId.value = v.tag as String

    // This rebinds item 0 of the outer adapter so that render reruns and moves the selection.
    adapter.notifyItemChanged(0)
  }
}
