/*
 * Keeps a category's count equal to the sum of goodCount over its goods, recomputing the whole
 * total on every property change it is registered for.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import androidx.databinding.Observable

import com.cyvilor.youpinapp.data.dto.CateGoodsItem
import com.cyvilor.youpinapp.data.dto.GoodsItem

class OnGoodsValueChangeListener(private val item: CateGoodsItem, private val goods: List<GoodsItem>) :
    Observable.OnPropertyChangedCallback() {

    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        // Example: goodCount.b() values of 2, 0 and 3 give 5, which is passed to item.count.b.
        item.count.b(goods.asSequence().map {
            it.goodCount.b()
        }.reduce { acc, i -> acc + i })
    }
}
