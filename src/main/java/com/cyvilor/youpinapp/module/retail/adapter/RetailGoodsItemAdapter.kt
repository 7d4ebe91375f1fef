/*
 * Lists an order's goods and shows only the first three rows until setExpanded(true). getItemCount
 * applies that cap, and setExpanded reports rows 3 onward as inserted or removed, so the list
 * animates the change. The row bind picks a unit price: the activity price when activeType is
 * nonzero, otherwise the VIP price with a member icon when goodsDiscountType is 4, otherwise the
 * discount price. It then fills the struck-through total, attribute values, unit price × quantity,
 * final total and image.
 */
package com.cyvilor.youpinapp.module.retail.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.data.dto.GoodsListItem
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.SpanUtils
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.b
import io.github.evnevan.pomelo.pager.adapter.d

// 258 is the data binding variable id of the item layout
class RetailGoodsItemAdapter(private val goodsList: ObservableList<GoodsListItem>) : b<GoodsListItem>(
    goodsList, 258
) {
    /**
     * Starts false, so a new adapter shows at most three rows.
     */
    private var expanded = false

    fun setExpanded(expanded: Boolean) {
        val changed = this.expanded != expanded
        this.expanded = expanded
        // Rows from index 3 on are the only ones that expanded affects, so nothing is notified
        // when there are three goods or fewer. Expanding inserts them and collapsing removes them.
        if (changed && goodsList.size > 3) {
            // With 5 goods, the range is start 3 and count 2, which covers positions 3 and 4.
            if (expanded) notifyItemRangeInserted(3, goodsList.size - 3) else notifyItemRangeRemoved(3, goodsList.size - 3)
        }
    }

    override fun getItemCount(): Int {
        var itemCount = goodsList.size
        // Collapsed with 5 goods gives 3 rows, and expanded gives 5. Three goods or fewer always
        // give the full size.
        if (itemCount > 3 && !expanded) {
            itemCount = 3
        }
        return itemCount
    }

    @SuppressLint("SetTextI18n")
    override fun a(holder: d, item: GoodsListItem, i: Int) {
        val originPriceTv = holder.a(2131297814) as TextView
        val tvTotalPrice = holder.a(R.id.tvTotalPrice) as TextView
        val ivUpin = holder.a(R.id.ivUpin) as ImageView
        // A recycled row may still carry the member icon of a VIP good.
        tvTotalPrice.setCompoundDrawables(null, null, null, null)
        // The activity price wins whenever activeType is nonzero, even for a VIP good, so no
        // member icon is shown in that case.
        val now: Float = if (item.activeType != 0) {
            item.activePrice
        } else {
            if (item.goodsDiscountType == 4) {
                // vip商品
                val drawable = originPriceTv.context.resources.getDrawable(R.mipmap.icon_member_price)
                // setCompoundDrawables draws nothing for a drawable without bounds, so its natural
                // minimum size is used.
                drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                tvTotalPrice.setCompoundDrawables(null, null, drawable, null)
                item.vipPrice
            } else {
                item.discountPrice
            }
        }
        originPriceTv.text = "¥" + PriceFormatter.format(item.totalPrice.toString())
        // Assigning the flags replaces any paint flags already set, leaving only strikethrough and
        // anti-aliasing.
        originPriceTv.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        ivUpin.visibility = if (item.activeType != 1) View.GONE else View.VISIBLE
        val str = StringBuilder()
        // Each attribute value is followed by a comma, including the last one, for example
        // "Red,L,". A null goodsAttr leaves an empty first line.
        item.goodsAttr?.forEach {
            str.append("${it.valX},")
        }
        val spanBuilder = SpanUtils(holder.a(R.id.tvGoodsPrice).context)
        spanBuilder.append(str.toString() + "\n")
            .setFontSize(10, true)
            .append("¥" + PriceFormatter.format(now.toString()) + "×" + item.goodsNumber)
            .setFontSize(10, true)
        holder.a(R.id.tvGoodsName, item.goodsName ?: "")
        holder.a(R.id.tvGoodsPrice, spanBuilder.create())
        holder.a(R.id.tvTotalPrice, "¥" + PriceFormatter.format(item.finalTotalPrice.toString()))
        // A null picture is passed on as an empty string.
        ImageLoaderManager.getInstance().showImageView(holder.a(R.id.ivGoodsIcon), item.picture ?: "") {
            this.a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            this.b(App.instance.getDrawable(R.mipmap.icon_shop_default))
            this.a(App.instance.getDrawable(R.mipmap.icon_shop_default))
        }
    }

    override fun b(parent: ViewGroup, i: Int): Int {
        return R.layout.order_recycler_item_goodsitem
    }
}
