/*
 * Fills each row of the subscribe_list_item layout, which method b returns for every position,
 * from one MineSubscribeBean. The row shows the shop logo with placeholder icons, name, sales,
 * minimum order, delivery cost, subscriber count and two status icons. The row text is built here
 * from the bean's fields and the price formatter.
 */
package com.cyvilor.youpinapp.ui.mine.subscribe

import android.view.ViewGroup
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.MineSubscribeBean
import com.cyvilor.youpinapp.util.PriceFormatter
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.b
import io.github.evnevan.pomelo.pager.adapter.d

class CollectedAdapter(dataList: ObservableList<MineSubscribeBean>) :
    b<MineSubscribeBean>(dataList) {

    override fun a(holder: d, item: MineSubscribeBean, position: Int) {
        ImageLoaderManager.getInstance().showImageView(holder.b(R.id.ivShopHeader), item.logoImg) {
            this.b(io.github.evnevan.base.util.FastDisplayHelper.dp2px(6))
            this.a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            this.b(io.github.evnevan.base.Fast4Android.CONTEXT, R.mipmap.icon_uping)
            this.a(io.github.evnevan.base.Fast4Android.CONTEXT, R.mipmap.icon_uping)
        }
        holder.a(R.id.tvShopTitle, item.shopName)
        holder.a(R.id.tvShopSales, "销量${item.monthSales}")
        holder.a(R.id.tvShopStartPrice, "起送¥${PriceFormatter.formatPrice(item.startDeliveryPrice)}")
        // A deliveryCost that does not parse as a number is treated as 0 and gets the
        // free-delivery text; for example "3.5" gives the priced text and "abc" gives the free
        // text.
        val deliveryCost: Float = item.deliveryCost.toFloatOrNull() ?: 0f
        holder.a(
            R.id.tvShopDilvCost, if (deliveryCost == 0.0f) {
                "免配送费"
            } else {
                "配送¥${PriceFormatter.formatPrice(item.deliveryCost)}"
            }
        )
        holder.a(R.id.tvSubscribeCount, "${item.userNum}人加入")
        // Each icon flag is true only when its status equals exactly 1; any other value, such as 0
        // or 2, gives false.
        holder.a(R.id.ivTakeawayIcon, item.wmStatus == 1)
        holder.a(R.id.ivFoodIcon, item.tsStatus == 1)
        // True for every row but the last: with 5 items, position 4 gives 5 < 5, which is false.
        holder.a(R.id.viewBottomSplit, position + 1 < itemCount)
    }

    override fun b(parent: ViewGroup, position: Int): Int {
        return R.layout.subscribe_list_item
    }
}
