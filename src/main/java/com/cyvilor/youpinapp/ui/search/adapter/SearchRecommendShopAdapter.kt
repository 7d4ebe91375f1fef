/*
 * Binds rows of shop recommendations in search from the shared observable list. For each position,
 * the single layout is used, and only entries that are a SearchRecommendShopBean get a logo, title
 * and activity line filled in. Entries of any other type are skipped.
 */
package com.cyvilor.youpinapp.ui.search.adapter

import android.view.ViewGroup
import androidx.databinding.ObservableList as n
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.SearchRecommendShopBean
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.a
import io.github.evnevan.pomelo.pager.adapter.d

class SearchRecommendShopAdapter(private val dataList: n<Any>) : a(0) {
    /**
     * Returns the same layout for every view type, so the adapter has one row style.
     */
    override fun b(parent: ViewGroup, viewType: Int): Int {
        return R.layout.search_recommend_item
    }

    override fun b(holder: d, position: Int) {
        val dataItem = dataList[position]
        if (dataItem is SearchRecommendShopBean) {
            // A null logoImg is passed as an empty string. The options block passes 6 dp,
            // converted to pixels, and centre-crop scaling.
            ImageLoaderManager.getInstance().showImageView(holder.a(R.id.ivShopIcon), dataItem.logoImg ?: "") {
                b(FastDisplayHelper.dp2px(6))

                a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            }

            // The subShopName is added in parentheses only when non-empty. For example, "A" with
            // "B" gives "A(B)", and "A" with null gives "A".
            holder.a(R.id.tvShopTitle, if (!dataItem.subShopName.isNullOrEmpty()) {
                "${dataItem.shopName}(${dataItem.subShopName})"
            } else {
                dataItem.shopName
            })

            // The count text shows only for type 1 with buyCount above 0. Type 1 with 0, or any
            // other type, falls back to the recently-viewed label.
            holder.a(R.id.tvBuyCount, if (dataItem.type == 1 && dataItem.buyCount > 0) "买过${dataItem.buyCount}次" else "最近看过")
        }
    }
}
