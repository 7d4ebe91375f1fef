/*
 * Binds each goods row of the retail ordering list. It reads the GoodItem at the row position and
 * hands it and the business flag to the row's data binding. It then styles the title for the
 * selected good, labels the add button by minimum quantity, totals stock and builds one spanned
 * price line from membership, discount and new-item rules. The selected id, shop-membership
 * LiveData and both ObservableBooleans are read once at bind time, not observed, so a change shows
 * only after the row is rebound. Row creation binds the layout once and, after layout, widens the
 * touch area around the subtract and add buttons.
 */
package com.cyvilor.youpinapp.module.retail.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableList as n
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData as u

import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.RetailPlaceOrderDishesSecondaryContentItemBinding
import com.cyvilor.youpinapp.module.retail.data.dto.GoodItem
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.formatPrice
import com.cyvilor.youpinapp.util.ext.setBold

import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.a
import io.github.evnevan.pomelo.pager.adapter.d

import java.text.DecimalFormat

/**
 * Every position that gets bound must hold a GoodItem, because the bind method casts without
 * checking.
 */
class RetailPlaceOrderDishesSecondaryContentAdapter(
    private val data: n<Any>,
    private val clickGoodId: u<String?>,
    private val isShopOpenMember: LiveData<Boolean>,
    private val isMember: ObservableBoolean,
    private val isBusiness: ObservableBoolean
) : a(0x201) {

    /**
     * The pattern drops trailing zeros, so 12.50 prints as 12.5 and 12.00 as 12.
     */
    private val priceFormat = DecimalFormat("#.##")

    /**
     * Every view type returns the same row layout.
     */
    override fun b(parent: ViewGroup, viewType: Int): Int {
        return R.layout.retail_place_order_dishes_secondary_content_item_view
    }

    @SuppressLint("SetTextI18n")
    override fun b(holder: d, position: Int) {
        // Any other element type at this position throws ClassCastException.
        val good: GoodItem = data[position] as GoodItem
        // The binding is created in onCreateViewHolder, and the !! throws if a view reaches here
        // without one.
        val dataBinding: RetailPlaceOrderDishesSecondaryContentItemBinding = DataBindingUtil.findBinding(holder.itemView)!!
        dataBinding.setItem(good)
        dataBinding.setIsBusiness(isBusiness)


        val clickGoodID = clickGoodId.value
        // Highlighting needs a non-empty selected id equal to this good's id, so a null or empty
        // selection leaves every row plain.
        val clickBool = !clickGoodID.isNullOrEmpty() && clickGoodID == good.id
        if (clickBool) {
            holder.c(R.id.tvGoodTitle).setBold(true)
            holder.c(R.id.tvGoodTitle).setTextColor(Color.parseColor("#FF6B44"))
        } else {
            holder.c(R.id.tvGoodTitle).setBold(false)
            holder.c(R.id.tvGoodTitle).setTextColor(Color.parseColor("#333333"))
        }

        val startQuantity = good.minSell
        // The minimum-quantity label appears only for minSell of 2 or more while none is in the
        // cart; e.g. minSell 3 with count 0 gives "+3份起", but count 1 falls back to "+".
        if (startQuantity >= 2 && !(good.goodCount.get() > 0)) {
            holder.c(R.id.btnJoinInCart).text = "+${startQuantity}份起"
            val padding = io.github.evnevan.base.util.FastDisplayHelper.dp2px(9)
            holder.c(R.id.btnJoinInCart).setPadding(padding,0,padding,0)
            holder.c(R.id.btnJoinInCart).textSize = 12f
        }else{
            // Padding and text size are reset because a recycled row may still carry the wider
            // label's styling.
            holder.c(R.id.btnJoinInCart).text = "+"
            holder.c(R.id.btnJoinInCart).setPadding(0,0,0,0)
            holder.c(R.id.btnJoinInCart).textSize = 15f
        }


        // A spec with flag "0" sets the total to 999 outright, but later specs can still add daily
        // inventory on top, hence the cap below; e.g. inventories "5" and "7" give 12.
        var totalStockNum = 0
        good.goodsSpec?.forEach {
            if ("0" == it.flag) {//非规格
                totalStockNum = 999
            } else {
                if (!it.dayinventory.isNullOrEmpty()) {
                    // toInt throws NumberFormatException if the inventory text is not numeric.
                    totalStockNum += it.dayinventory.toInt()
                }
            }
        }
        // Clamps to 999, e.g. a non-spec entry followed by inventory "20" gives 1019, which
        // becomes 999.
        if (totalStockNum > 999) {
            totalStockNum = 999
        }
        holder.a(R.id.tvSpecificationsLabel, "库存 ${totalStockNum}份")
        // The flag passed here is true only below 10, e.g. 12 passes false and 9 passes true.
        holder.a(R.id.tvSpecificationsLabel, totalStockNum < 10)

        /**
         * 描述
         */
        val goodsDesc = good.goodsDesc
        holder.a(R.id.tvGoodDesc, goodsDesc.isNotEmpty())
        holder.a(R.id.tvGoodDesc, goodsDesc)

        /**
         * 售罄
         */
        var sellOut: Boolean = false
        if (good.selloutStatus == 1) {
            sellOut = true
        }

        holder.a(R.id.tvSellOutTab, sellOut)

        /**
         * 购买提示
         */
        val maxSell = good.maxSell
        holder.a(R.id.tvPlaceOrderTip, "限购${maxSell}份")
        // A maxSell of 0 or less passes false, though the limit text is still set above.
        holder.a(R.id.tvPlaceOrderTip, maxSell > 0)

        /**
         * 会员身份且商家有开启会员打折需要显示会员价格
         */

        val memberPrice = good.getGoodVipPrice()
        // A null LiveData value counts as false, and a VIP price of 0 or less suppresses the
        // member price.
        val isVipPriceShow = isShopOpenMember.value == true && memberPrice > 0f

        // A member shown the VIP price gets the regular price in the main slot, while everyone
        // else gets the final price.
        val price = if (isVipPriceShow && isMember.get()) {
            good.getGoodPrice()
        } else {
            good.getGoodFinalPrice()
        }

        val spanBuilder = SpanUtils(io.github.evnevan.base.Fast4Android.CONTEXT)
        with(spanBuilder) {
            append("¥")
            setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(8))
            setForegroundColor(priceColor(sellOut))
            append(priceFormat.format(price))
            setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(14))
            setForegroundColor(priceColor(sellOut))

            //原单品打折
            val singleDiscountFlag = !isVipPriceShow && good.activeType != 3 && good.rateStatus == 1 && good.finalDiscount > 0 && good.finalDiscount < 1
            // The per-order limit label additionally needs a positive discountNum, e.g. 2 gives
            // "每单限2份优惠".
            val newGoodLimitDiscountFlag = singleDiscountFlag && good.discountNum > 0 && good.activeType != 3

            holder.a(R.id.tvDisCount, singleDiscountFlag)
            holder.a(R.id.tvDisCountLimitLabel, newGoodLimitDiscountFlag)

            if (singleDiscountFlag) {
                holder.a(R.id.tvDisCount, "${formatPrice(good.finalDiscount * 10f)}折")
            }
            if (newGoodLimitDiscountFlag) {
                holder.a(R.id.tvDisCountLimitLabel, "每单限${good.discountNum}份优惠")
            }

            // At most one trailing part follows the main price, chosen in this order: member price
            // with icon, new-item price with icon, or the struck-through regular price when
            // rateStatus is 1. Otherwise nothing is added.
            if (isVipPriceShow) {
                //会员价格
                val drawable = ContextCompat.getDrawable(io.github.evnevan.base.Fast4Android.CONTEXT, R.mipmap.icon_member_price)!!
                // The drawable needs bounds before it is used as an image span, or it draws with
                // zero size.
                drawable.setBounds(0, 0, io.github.evnevan.base.util.FastDisplayHelper.dp2px(28), io.github.evnevan.base.util.FastDisplayHelper.dp2px(16))
                append(" ")
                setSpans()
                append("¥${priceFormat.format(memberPrice)}")
                setForegroundColor(
                    when {
                        else -> ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_d38a2a)
                    }
                )
                setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
                setImage(drawable)
            } else if (good.activeType == 3) {
                //新品特价
                val drawable = ContextCompat.getDrawable(io.github.evnevan.base.Fast4Android.CONTEXT, R.mipmap.icon_new_price)!!
                drawable.setBounds(0, 0, io.github.evnevan.base.util.FastDisplayHelper.dp2px(34), io.github.evnevan.base.util.FastDisplayHelper.dp2px(10))
                append(" ")
                setImage(drawable, 1)
                setSpans()
                append("¥${priceFormat.format(good.getGoodPrice())}")
                setForegroundColor(priceColor(sellOut))
                setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
            } else if (good.rateStatus == 1) {
                append("  ")
                append("¥${good.getGoodPrice()}")
                setStrikethrough()
                setForegroundColor(0xFF999999.toInt())
                setFontSize(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
            } else Unit
        }

        holder.a(
            R.id.tvGoodOriginPrice,
            spanBuilder.create()
        )

        /**
         * 图片
         */
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(dataBinding.ivGoodImage, good.picture) {
            this.b(io.github.evnevan.base.util.FastDisplayHelper.dp2px(6))
            this.a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            this.b(App.instance, R.mipmap.icon_takeaway_list_default)
            this.a(App.instance, R.mipmap.icon_takeaway_list_default)
        }

        // This runs after the limit tip was set, so it overrides that tip for non-business mode or
        // sold-out goods.
        if (!isBusiness.get() || good.selloutStatus == 1) {
            holder.a(R.id.tvPlaceOrderTip, false)
        }

        // Flushes the item and isBusiness bindings now, so the row is complete before it is drawn
        // rather than on the next frame.
        dataBinding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): d {
        val holder = super.onCreateViewHolder(parent, viewType)
        // Binding here once per holder is what lets findBinding in the bind method retrieve it.
        RetailPlaceOrderDishesSecondaryContentItemBinding.bind(holder.itemView)

        val tvSubtract = holder.itemView.findViewById<View>(R.id.tvPlusCountSub)
        val plusButtom = holder.itemView.findViewById<View>(R.id.btnJoinInCart)
        val parentView = tvSubtract.parent as View
        // post defers the work until after layout, when getHitRect returns real bounds instead of
        // zeros.
        parentView.post {
            val minPadding = io.github.evnevan.base.util.FastDisplayHelper.dp2px(10)
            val minPadding1 = io.github.evnevan.base.util.FastDisplayHelper.dp2px(10)
            val delegateArea = Rect()
            // The hit rect is in the parent's coordinates and is grown 10dp on every side; e.g. a
            // 30dp square becomes a 50dp square.
            tvSubtract.getHitRect(delegateArea)

            delegateArea.top -= minPadding
            delegateArea.left -= minPadding1
            delegateArea.bottom += minPadding
            delegateArea.right += minPadding1

            //通过setTouchDelegate方法把 扩大过后的touch 传送给 minsubbutton多占的区域
            parentView.touchDelegate = TouchDelegate(delegateArea, tvSubtract)

            // The add button's rect is grown by the same 10dp on each side as the subtract
            // button's.
            val addDelegateArea = Rect()
            plusButtom.getHitRect(addDelegateArea)
            addDelegateArea.top -= minPadding
            addDelegateArea.left -= minPadding1
            addDelegateArea.bottom += minPadding
            addDelegateArea.right += minPadding1
            parentView.touchDelegate = TouchDelegate(addDelegateArea, plusButtom)

        }

        return holder
    }

    /**
     * Returns grey for sold-out goods and the main color otherwise, and it colors both the main
     * price and the new-item price.
     */
    private fun priceColor(sellOut: Boolean): Int {
        return if (sellOut) {
            ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_999)
        } else {
            ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_main)
        }
    }
}
