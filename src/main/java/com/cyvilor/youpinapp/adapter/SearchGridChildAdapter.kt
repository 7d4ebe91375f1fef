/*
 * Supplies goods cells to a RecyclerGridView. setData replaces the held list, getItemCount reports
 * its size, onCreateView inflates one goods cell and onBindViewHolder fills in the image, name,
 * sale price and struck-through original price.
 */
package com.cyvilor.youpinapp.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.GoodsListItem

import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pineapple.MiddlewareView
import io.github.evnevan.recyclergridview.RecyclerGridView

class SearchGridChildAdapter : RecyclerGridView.Adapter() {
  /**
   * This list belongs to the adapter; setData copies entries into it, so later changes to the
   * caller's list do not reach it.
   */
  private val goodList = mutableListOf<GoodsListItem>()

  override fun getItemCount(): Int {
    return goodList.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = goodList[position]
    ImageLoaderManager.getInstance().showImageView(holder.itemView.findViewById<MiddlewareView>(R.id.ivGoodImage), "${item.picture}")
    holder.itemView.findViewById<TextView>(R.id.tvGoodName).text = item.goodsName
    holder.itemView.findViewById<TextView>(R.id.tvGoodSalePrice).text = "¥${item.price}"
    val textView = holder.itemView.findViewById<TextView>(R.id.tvGoodOriginPrice)
    // This assignment adds strike-through and keeps every other paint flag.
    textView.paint.flags = textView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    textView.text = "¥${item.linePrice}"
  }

  override fun onCreateView(viewParent: ViewGroup, viewType: Int): View {
    return LayoutInflater.from(viewParent.context)
      .inflate(R.layout.search_good_item_view, viewParent, false)
  }

  /**
   * Nothing is notified here; SearchDineNowAdapter.render assigns this adapter to the grid right
   * after calling setData.
   */
  fun setData(goodList: List<GoodsListItem>) {
    this.goodList.clear()
    this.goodList.addAll(goodList)
  }
}
