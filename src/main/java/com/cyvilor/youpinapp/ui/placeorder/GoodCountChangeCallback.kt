package com.cyvilor.youpinapp.ui.placeorder

import androidx.databinding.Observable
import com.cyvilor.youpinapp.data.dto.CateGoodsItem
import com.cyvilor.youpinapp.data.dto.GoodsItem

/**
 * Attached to each good's count: keeps the category's count (the badge on its tab) equal to the sum
 * of its goods' counts.
 */
class GoodCountChangeCallback(
    private val category: CateGoodsItem,
    private val goods: List<GoodsItem>
) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        category.count.set(goods.sumOf { it.goodCount.get() })
    }
}
