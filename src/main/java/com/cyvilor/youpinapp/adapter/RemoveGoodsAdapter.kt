/*
 * Shows a list of CartItemBean entries as rows of the goods_offline_item layout, one row per
 * entry. Each row displays the good's name and image, with the image center-cropped.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.CartItemBean
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.a
import io.github.evnevan.pomelo.pager.adapter.d

class RemoveGoodsAdapter(dataList: List<CartItemBean>) : a(0) {

  /**
   * The list is kept as passed in, so the row count follows that list object.
   */
  private val goods = dataList

  override fun getItemCount(): Int {
    return goods.size
  }

  override fun b(parent: ViewGroup, viewType: Int): Int {
    return R.layout.goods_offline_item
  }

  override fun b(holder: d, position: Int) {
    // Position must lie in 0 until goods.size, the range reported by getItemCount.
    val good = goods[position]
    holder.a(R.id.goodTitle, good.goodName)
    io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.a(R.id.ivAvatar), good.goodImage) {
      this.b(io.github.evnevan.base.util.FastDisplayHelper.dp2px(3))
      this.a(ImageLoaderOptions.ScaleType.CENTER_CROP)
      this.b(true)
    }
  }

}
