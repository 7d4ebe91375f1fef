/*
 * Binds shop search results into list rows, each showing the shop image, name, sales, district and
 * distance, a wrapping row of rule tags that can be expanded, and a nested grid of goods.
 * onCreateViewHolder sets up each row's grid once: it adds three count-based conditions, shares
 * the given RecycledViewPool and stores a SearchGridChildAdapter in the grid's tag. render later
 * takes that adapter back from the tag and fills it with the item's goods. Expanded state lives on
 * the data item, so the click listener registered in init flips it and animates, and render
 * restores the arrow and row limit from it when a view is rebound.
 */
package com.cyvilor.youpinapp.adapter

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.DineNowShopListItem
import com.cyvilor.youpinapp.data.dto.RulesItem
import com.cyvilor.youpinapp.widget.FlowLayout
import com.scwang.smartrefresh.layout.util.DensityUtil

import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pineapple.MiddlewareView
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder
import io.github.evnevan.recyclergridview.Condition
import io.github.evnevan.recyclergridview.RecyclerGridView

import java.util.Collections

/**
 * viewPool is handed to every row's nested grid, so goods cell views can be reused across rows
 * rather than each grid keeping its own.
 */
class SearchDineNowAdapter(data: ObservableList<DineNowShopListItem>, private val viewPool: RecyclerView.RecycledViewPool) : AbstractSubListAdapter<DineNowShopListItem>(data) {

  init {
      setOnItemClickListener(R.id.btnExpand) { position: Int, view: View, itemView: View ->
        val item = data[position]
        val flowLayout = itemView.findViewById<FlowLayout>(R.id.layoutFlow)
        val btnExpand = itemView.findViewById<View>(R.id.btnExpand)

        // State is kept on the item rather than the view, so a recycled view bound later shows the
        // state of its own item.
        item.expand = !item.expand
        // The animation alone turns the arrow; a rotation left by render would add to it.
        btnExpand.rotation = 0f

        if (item.expand) {
          val rotateAnimation = RotateAnimation(
            0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
            0.5f
          )
          // fillAfter holds the arrow at 180 degrees once the 100 ms animation ends; without it
          // the arrow would snap back to the rotation of 0 set above.
          rotateAnimation.fillAfter = true
          rotateAnimation.duration = 100
          rotateAnimation.interpolator = LinearInterpolator()
          btnExpand.startAnimation(rotateAnimation)
          // Lifting the row limit shows every tag, while 1 below folds them back into a single
          // row.
          flowLayout.maxRows = Int.MAX_VALUE
        } else {
          val rotateAnimation = RotateAnimation(
            180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
            0.5f
          )
          rotateAnimation.fillAfter = true
          rotateAnimation.duration = 100
          rotateAnimation.interpolator = LinearInterpolator()
          btnExpand.startAnimation(rotateAnimation)
          flowLayout.maxRows = 1
        }
      }
  }

  override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
    return R.layout.search_dine_now_item_view
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
    val viewHolder = super.onCreateViewHolder(parent, viewType)
    val recyclerGridView = viewHolder.findViewById<RecyclerGridView>(R.id.recyclerGridView)
    // Each condition's weatherConditionApply matches exactly one goods count: 3 gives three
    // columns at full parent width, 2 gives two columns at 0.66 and 1 gives one column at 0.3. A
    // count of 0 or above 3 matches none of the three.
    recyclerGridView.addCondition(object : Condition({
        aspectRatio = 0.67f
        maxShowCount = 3
        maxPercentLayoutInParent = 1.0f
    }) {
        override fun maxColumn(): Int {
            return 3
        }

        override fun weatherConditionApply(count: Int): Boolean {
            return count == 3
        }
    })
    recyclerGridView.addCondition(object : Condition({
        aspectRatio = 0.67f
        maxShowCount = 2
        maxPercentLayoutInParent = 0.66f
    }) {

        override fun maxColumn(): Int {
            return 2
        }

        override fun weatherConditionApply(count: Int): Boolean {
            return count == 2
        }
    })
    recyclerGridView.addCondition(object : Condition({
        aspectRatio = 0.67f
        maxShowCount = 1
        maxPercentLayoutInParent = 0.3f
    }){
        override fun maxColumn(): Int {
            return 1
        }

        override fun weatherConditionApply(count: Int): Boolean {
            return count == 1
        }
    })

    recyclerGridView.viewPool = viewPool
    // The child adapter is created once per view holder and kept in the tag, so render reuses it
    // on every bind instead of allocating a new one.
    recyclerGridView.tag = SearchGridChildAdapter()
    return viewHolder
  }

  override fun render(holder: RecyclerViewHolder, item: DineNowShopListItem, position: Int) {
    val ivShopImage = holder.findViewById<MiddlewareView>(R.id.ivShopImage)
    ImageLoaderManager.getInstance().showImageView(ivShopImage, item.logoImg) {
      radius = 10f
    }

    val layoutFlow = holder.findViewById<FlowLayout>(R.id.layoutFlow)
    holder.setText(R.id.tvShopName, item.shopName)
    holder.setText(R.id.tvShopSaleCount, "销量${item.monthSales}")
    holder.setText(R.id.tvShopLocation, item.district)
    holder.setText(R.id.tvShopLocationDistance, item.distance)

    val flowLayout = holder.findViewById<FlowLayout>(R.id.layoutFlow)
    val btnExpand = holder.findViewById<View>(R.id.btnExpand)
    // A click on the item this view showed before may have left a fillAfter rotation, so it is
    // cleared before the static rotation below takes effect.
    btnExpand.clearAnimation()
    if (item.expand) {
      btnExpand.rotation = 180f
      flowLayout.maxRows = Int.MAX_VALUE
    } else {
      btnExpand.rotation = 0f
      flowLayout.maxRows = 1
    }

    // Recycled rows still hold the previous item's tags. When rules is null, no tags are added and
    // the layout stays empty.
    flowLayout.removeAllViews()
    item.rules?.forEach {
      addRule(holder, it, flowLayout)
    }
    // The layout is measured at exactly 300dp wide and at most 20dp tall just before rowsCount is
    // read below.
    flowLayout.measure(
      View.MeasureSpec.makeMeasureSpec(
        DensityUtil.dp2px(300f),
        View.MeasureSpec.EXACTLY
      ), View.MeasureSpec.makeMeasureSpec(
        FastDisplayHelper.dp2px(20),
        View.MeasureSpec.AT_MOST
      )
    )

    // The tag area is hidden when rules is null or empty.
    holder.setVisibility(R.id.layoutFlow, (item.rules?.size ?: 0) > 0)
    // INVISIBLE keeps the arrow's space, so the row does not shift when tags fit in one row.
    btnExpand.visibility = if (flowLayout.rowsCount <= 1) {
      View.INVISIBLE
    } else {
      View.VISIBLE
    }


    val recyclerGridView = holder.findViewById<RecyclerGridView>(R.id.recyclerGridView)
    val childAdapter = recyclerGridView.tag as SearchGridChildAdapter
    // A null goodsList becomes an empty list, which clears the grid left over from the previous
    // item.
    childAdapter.setData(item.goodsList ?: Collections.emptyList())
    recyclerGridView.adapter = childAdapter
  }

  /**
   * Builds one tag view per rule with 10sp text and 5dp by 2dp padding. The text color is resolved
   * through Fast4Android.CONTEXT rather than the row's own context.
   */
  private fun addRule(holder: RecyclerViewHolder, it: RulesItem, flowLayout: FlowLayout) {
    val context = holder.itemView.context
    val textView = TextView(context)
    textView.setBackgroundResource(R.drawable.search_good_item_background)
    textView.textSize = 10f
    textView.setPadding(
      FastDisplayHelper.dp2px(5), FastDisplayHelper.dp2px(2),
      FastDisplayHelper.dp2px(5), FastDisplayHelper.dp2px(2)
    )
    textView.setTextColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
    textView.text = it.ruleName
    flowLayout.addView(textView)
  }
}
