/*
 * Shows shopping-cart items in a list that shows at most three rows until it is expanded. Each row
 * gets styled span text for the name, the spec-and-unit-price line and the total price.
 * setExpanded changes the count that getItemCount reports and announces the rows from index 3
 * onward, so the two must stay in step. render picks a client price from the activity, member and
 * final prices, then uses it to decide whether to show a struck-through original price. The
 * vipMember flag is set only at construction and drives both the member price choice and the
 * member badge.
 */
package com.cyvilor.youpinapp.module.retail.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.module.retail.data.dto.ShoppingCartItem
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.formatNumber
import com.cyvilor.youpinapp.util.formatPrice
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.b
import io.github.evnevan.pomelo.pager.adapter.d

class RetailConfirmGoodsAdapter(
    private val list: androidx.databinding.ObservableList<ShoppingCartItem>,
    private var vipMember: Boolean
) : b<ShoppingCartItem>(list, 261) {

    /**
     * Starts collapsed, so a new adapter reports at most three rows.
     */
    private var expanded = false

    /**
     * Passing the current value again sends no notification, because changed is false.
     */
    fun setExpanded(expanded: Boolean) {
        val changed = this.expanded != expanded
        this.expanded = expanded

        if (changed && list.size > 3) {
            // Only rows from index 3 onward change between the collapsed and expanded states, so
            // only they are inserted or removed. With three items or fewer the row count never
            // changes.
            if (expanded) notifyItemRangeInserted(3, list.size - 3) else notifyItemRangeRemoved(3, list.size - 3)
        }
    }

    override fun getItemCount(): Int {
        // Example: with 5 items, collapsed gives 3 and expanded gives 5. With 2 items both states
        // give 2.
        return if (list.size <= 3 || expanded) {
            list.size
        } else {
            3
        }
    }

    override fun b(parent: ViewGroup, viewType: Int): Int =
        R.layout.order_recycler_item_goodsitem

    @SuppressLint("SetTextI18n")
    override fun render(holder: d, item: ShoppingCartItem, position: Int) {
        val tvOriginPrice = holder.a<TextView>(R.id.tvOriginPrice)
        val ivUpin = holder.a<ImageView>(R.id.ivUpin)

        // The icon appears only for activeType 1, but any non-zero activeType still takes
        // activePrice below.
        if (item.activeType == 1) {
            ivUpin.visibility = View.VISIBLE
        } else {
            ivUpin.visibility = View.GONE
        }

        // The activity price wins whenever activeType is non-zero. The member price applies only
        // when it is positive and vipMember is true. Otherwise finalPrice is used. Example:
        // activeType 0, vipPrice 8, finalPrice 10 and a member gives 8.
        val clientPrice = when {
            item.activeType != 0 -> item.activePrice
            item.vipPrice > 0 && vipMember -> item.vipPrice
            else -> item.finalPrice
        }

        // The comparison uses unit prices, but the struck text shows price times goodsNumber. For
        // example, price 12 with quantity 3 shows ¥ followed by 36 formatted.
        if (item.price > clientPrice) {
            tvOriginPrice.visibility = View.VISIBLE
            // Assigning flags replaces any flags the paint already had, leaving only
            // strike-through and anti-aliasing.
            tvOriginPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            tvOriginPrice.text = "¥" + (item.price * item.goodsNumber).toString().formatPrice()
        } else {
            tvOriginPrice.visibility = View.GONE
        }

        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(
            holder.a(R.id.ivIcon),
            item.picture.toString()
        ) {
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            b(App.instance().getDrawable(R.mipmap.icon_shop_default))
            a(App.instance().getDrawable(R.mipmap.icon_shop_default))
        }

        val buffer = StringBuffer()

        // The spec name is added only when the attached spec's id matches the item's specId.
        if (item.goodSpec != null && item.goodSpec?.id == item.specId) {
            buffer.append(item.goodSpec!!.name)
        }

        // Attribute values are joined with "+". The first one lacks the "+" only when no spec name
        // was added, so spec "Large" with attributes "Hot" and "Less sugar" gives "Large+Hot+Less
        // sugar".
        if (item.goodsAttr != null && !item.goodsAttr.isNullOrEmpty()) {
            item.goodsAttr?.forEach {
                if (buffer.isEmpty()) {
                    buffer.append(it.valX.toString())
                } else {
                    buffer.append("+" + it.valX)
                }
            }
        }

        // This context resolves colors and builds all three span texts.
        val context = holder.a<TextView>(R.id.tvGoodsPrice).context
        val stringBuilder = SpanUtils(context)
        stringBuilder.append(item.goodsName ?: "")
        stringBuilder.setFontSize(FastDisplayHelper.sp2px(12))
        val priceStringBuilder = SpanUtils(context)
        if (item.numRetire == item.goodsNumber) {
            priceStringBuilder.setForegroundColor(context.resources.getColor(R.color.color_ccc))
        }
        // The second text is the spec/attribute line, a newline, then "¥", the formatted unit
        // client price, "*" and the formatted quantity.
        priceStringBuilder.append(buffer.toString() + "\n")
        priceStringBuilder.setFontSize(11, true)
        priceStringBuilder.append(
            "¥" + clientPrice.toString().formatPrice()
                    + "*" + item.goodsNumber.formatNumber()
        )
        priceStringBuilder.setFontSize(11, true)
        val totalPriceStringBuilder = SpanUtils(context)
        // The total comes from finalTotalPrice rather than clientPrice times quantity, so it can
        // differ from the unit line.
        totalPriceStringBuilder.append("¥" + item.finalTotalPrice.toString().formatPrice())
        if (item.vipPrice > 0 && vipMember) {
            val drawable = ContextCompat.getDrawable(
                io.github.evnevan.base.Fast4Android.CONTEXT,
                R.mipmap.icon_member_price
            )!!
            // Bounds of 28 by 16 dp are set before appending so the badge has a size inside the
            // text.
            val mWidth = FastDisplayHelper.dp2px(28)
            val mHeight = FastDisplayHelper.dp2px(16)
            drawable.setBounds(0, 0, mWidth, mHeight)
            totalPriceStringBuilder.appendImage(drawable)
        }

        // A fully returned item, where numRetire equals goodsNumber, greys all three texts and
        // appends the return-all icon. It skips the partial-return, served and added-goods
        // markers.
        if (item.numRetire == item.goodsNumber) {
            stringBuilder.setForegroundColor(context.resources.getColor(R.color.color_ccc))
            priceStringBuilder.setForegroundColor(context.resources.getColor(R.color.color_ccc))
            totalPriceStringBuilder.setForegroundColor(context.resources.getColor(R.color.color_ccc))
            val drawable = ContextCompat.getDrawable(
                io.github.evnevan.base.Fast4Android.CONTEXT,
                R.mipmap.icon_returnall
            )!!
            stringBuilder.appendImage(drawable, 1)
        } else {
            stringBuilder.setForegroundColor(context.resources.getColor(R.color.color_333))
            priceStringBuilder.setForegroundColor(context.resources.getColor(R.color.color_818181))
            totalPriceStringBuilder.setForegroundColor(context.resources.getColor(R.color.color_333))

            // For a partial return, the return icon and the returned count follow the name in 10sp
            // text with color_fda32d.
            if (item.numRetire > 0) {
                val drawable = ContextCompat.getDrawable(
                    io.github.evnevan.base.Fast4Android.CONTEXT,
                    R.mipmap.icon_return_goods
                )!!
                stringBuilder.append("  ")
                stringBuilder.appendImage(drawable, 1)
                stringBuilder.append("x" + item.numRetire.formatNumber())
                stringBuilder.setFontSize(FastDisplayHelper.sp2px(10))
                stringBuilder.setForegroundColor(context.resources.getColor(R.color.color_fda32d))
            }
            // The served count is appended with its label in the same small style.
            if (item.numServed > 0) {
                stringBuilder.append("  已上 x" + item.numServed.formatNumber())
                stringBuilder.setFontSize(FastDisplayHelper.sp2px(10))
                stringBuilder.setForegroundColor(context.resources.getColor(R.color.color_fda32d))
            }

            // Items of type 1 get an extra icon and a trailing line break after the name.
            if (item.type == 1) {
                val drawable = ContextCompat.getDrawable(
                    io.github.evnevan.base.Fast4Android.CONTEXT,
                    R.mipmap.add_goods_icon
                )!!
                stringBuilder.append(" ")
                stringBuilder.appendImage(drawable, 1)
                stringBuilder.appendLine()
            }
        }
        // The three span texts are bound to the name, price and total views in one pass.
        holder.a(R.id.tvGoodsName, stringBuilder.create())
        holder.a(R.id.tvGoodsPrice, priceStringBuilder.create())
        holder.a(R.id.tvTotalPrice, totalPriceStringBuilder.create())
    }

}
