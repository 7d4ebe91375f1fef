/*
 * Binds suggested-shop rows. The shop name is highlighted with KeywordNormalAdapter.markKeyword
 * against the current keyword. One line joins the minimum order price and the delivery fee, each
 * formatted by PriceFormatter.
 */
package com.cyvilor.youpinapp.ui.search.adapter

import android.view.ViewGroup
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.KeywordShopBean
import com.cyvilor.youpinapp.util.PriceFormatter
import io.github.evnevan.pomelo.pager.adapter.b
import io.github.evnevan.pomelo.pager.adapter.d

/** A suggested shop row: its name with the typed part marked, its start price and delivery cost. */
class KeywordShopAdapter(private val keyword: ObservableField<String>, list: ObservableList<Any>) : b<Any>(list) {

    override fun a(holder: d, item: Any, position: Int) {
        // Every item in the list must be a KeywordShopBean.
        val bean = item as KeywordShopBean
        holder.a(R.id.tvShopName, KeywordNormalAdapter.markKeyword(bean.shopName, keyword.get()))
        // A fee that does not parse counts as 0 and shows the free-delivery label: "3.5" prints
        // the fee, while "0" or "" do not.
        val deliveryCost = bean.deliveryCost.toFloatOrNull() ?: 0f
        holder.a(
            R.id.tvShopDelivery,
            "起送¥${PriceFormatter.formatPrice(bean.startDeliveryPrice)} | " +
                if (deliveryCost == 0f) "免配送费" else "配送¥${PriceFormatter.formatPrice(bean.deliveryCost)}"
        )
    }

    override fun b(parent: ViewGroup, position: Int): Int {
        return R.layout.search_keyword_shop_item
    }
}
