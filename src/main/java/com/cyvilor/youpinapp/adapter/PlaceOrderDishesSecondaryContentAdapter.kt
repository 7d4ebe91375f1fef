/*
 * Renders goods rows from a mixed observable list, casting the entry at each position to
 * GoodsItem. render fills the data-bound layout, shows or hides the subtract button, sold-out
 * badge, stock label and purchase-tip views, and builds one spanned price text: current price, an
 * optional suffix for multi-spec goods, an optional struck-through line price, and for members an
 * optional price with an icon on a new line. The price view is re-anchored depending on whether
 * the discount label shows. isMember is read during render, so a change only appears once rows are
 * rebound.
 */
package com.cyvilor.youpinapp.adapter

import android.graphics.Color
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.GoodsItem
import com.cyvilor.youpinapp.databinding.PlaceOrderDishesSecondaryContentItemViewBinding
import com.cyvilor.youpinapp.util.SpanUtils

import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

import java.text.DecimalFormat

class PlaceOrderDishesSecondaryContentAdapter(
    private val data: ObservableList<Any>,
    private val isMember: ObservableBoolean
) : AbstractSubAdapter(512 or 1) {

    /**
     * Prints at most two decimals and drops trailing zeros, e.g. 12.50 gives "12.5", 8.0 gives "8"
     * and 3.456 gives "3.46".
     */
    private val decimalFormat = DecimalFormat("#.##")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        PlaceOrderDishesSecondaryContentItemViewBinding.bind(viewHolder.itemView)

        val tvSubtract = viewHolder.itemView.findViewById<View>(R.id.tvSubtract)
        val tvAdd = viewHolder.itemView.findViewById<View>(R.id.tvAdd)

        // getHitRect reports the button's bounds in its parent's coordinates, so the delegate is
        // installed on that direct parent.
        val parent = tvSubtract.parent as View

        // Deferred with post because the hit rect is only meaningful after the row has been
        // measured and laid out.
        parent.post(object : Runnable {
            override fun run() {
                //增大按钮的感应区域
                val addDelegate = Rect()
                // Each rect grows by 100 pixels, not dp, on every side; a 40×40 rect at (10,10)
                // becomes (-90,-90) to (150,150).
                tvSubtract.getHitRect(addDelegate)
                addDelegate.top -= 100    // 上
                addDelegate.left -= 100   // 左
                addDelegate.bottom += 100 // 下
                addDelegate.right += 100  // 右
                parent.touchDelegate = TouchDelegate(addDelegate, tvSubtract)

                val cutDelegate = Rect()
                tvAdd.getHitRect(cutDelegate)
                cutDelegate.top -= 100
                cutDelegate.left -= 100
                cutDelegate.bottom += 100
                cutDelegate.right += 100
                parent.touchDelegate = TouchDelegate(cutDelegate, tvAdd)
            }
        })
        return viewHolder
    }

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return R.layout.place_order_dishes_secondary_content_item_view
    }

    override fun render(holder: RecyclerViewHolder, position: Int) {
        // The entry at this position must be a GoodsItem, otherwise the cast throws
        // ClassCastException.
        val goodItem = data[position] as GoodsItem
        val binding = DataBindingUtil.findBinding<ViewDataBinding>(holder.itemView)!!.let {
            it as PlaceOrderDishesSecondaryContentItemViewBinding
        }
        binding.good = goodItem

        // The foreground overlay and subtract button appear only once at least one unit is in
        // goodCount.
        holder.setVisibility(R.id.viewForeground, goodItem.goodCount.get() > 0)
        holder.setVisibility(R.id.tvSubtract, goodItem.goodCount.get() > 0)

        holder.setVisibility(R.id.tvGoodsDesc, goodItem.goodsDesc.isNotEmpty())
        holder.setText(R.id.tvGoodsDesc, goodItem.goodsDesc)

        // Sold out means stock of zero or below, or selloutStatus equal to the string "1"; it
        // drives the badge and, through getColor, the grey price colour.
        val sellOut = goodItem.stock <= 0 || goodItem.selloutStatus=="1"

        holder.setVisibility(
            R.id.tvSellOutTab,
            sellOut
        )

        // Stock below 10 shows the stock label and divider, e.g. stock 3 shows 3; stock 0 shows it
        // next to the sold-out badge.
        holder.setVisibility(R.id.tvGoodCount, goodItem.stock < 10)
        holder.setVisibility(R.id.placeOrderDishesDivider, goodItem.stock < 10)
        if (goodItem.stock < 10) {
            holder.setText(R.id.tvGoodCount, "库存 ${goodItem.stock}")
        }

        //限购|起卖
        val tipBuilder = StringBuilder()
        //是否限购
        if (goodItem.sellLimitType == 2) {
            //等于2才进行处理
            if (goodItem.maxSell > 0) {
                tipBuilder.append("限购${goodItem.maxSell}份")
            }
        }
        // The minimum-quantity text is added only when minSell exceeds 1, after a space if a limit
        // text exists; e.g. sellLimitType 2, maxSell 5, minSell 2 show both texts, while
        // sellLimitType 1 and minSell 1 hide the tip view.
        if (goodItem.minSell > 1) {
            if (tipBuilder.isNotEmpty()) {
                tipBuilder.append(" ")
            }
            tipBuilder.append("${goodItem.minSell}份起")
        }
        if (tipBuilder.isNotEmpty()) {
            holder.setVisibility(R.id.tvPlaceOrderTip, true)
            holder.setText(R.id.tvPlaceOrderTip, tipBuilder.toString())
        } else {
            holder.setVisibility(R.id.tvPlaceOrderTip, false)
        }

        // A non-null, non-empty goodsSpec counts as multi-spec: it adds a suffix after the price
        // and suppresses the line price below.
        val isMultipleSpecification = !goodItem.goodsSpec.isNullOrEmpty()

        // The currency sign is sized 12sp and the amount 18sp, each segment followed by its own
        // size and colour settings.
        val spanBuilder = SpanUtils(Fast4Android.CONTEXT).append("￥")
            .setFontSize(FastDisplayHelper.sp2px(12))
            .setForegroundColor(getColor(sellOut))
            .append(decimalFormat.format(goodItem.curPrice.toDouble()))
            .setFontSize(FastDisplayHelper.sp2px(18))
            .setForegroundColor(getColor(sellOut))

        if (isMultipleSpecification) {
            spanBuilder
                .append("起")
                .setForegroundColor(getColor(sellOut))
                .setFontSize(FastDisplayHelper.sp2px(12))
        }
        val tvGoodOriginPrice = holder.findViewById<TextView>(R.id.tvGoodOriginPrice)

        val isDiscountVisibility = goodItem.rate > 0
        holder.setVisibility(R.id.tvDisCountLabel, isDiscountVisibility)
        // Both branches set both constraints because holders are recycled; -1 clears the
        // constraint not used. Without a discount label the view is anchored to the top of
        // tvGoodsName with a 62dp margin, otherwise 6dp below the label.
        if (!isDiscountVisibility) {
            (tvGoodOriginPrice.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToBottom = -1
                topToTop = R.id.tvGoodsName
                topMargin = FastDisplayHelper.dp2px(62)
            }
        } else {
            holder.setText(R.id.tvDisCountLabel, "${goodItem.rate}折")
            (tvGoodOriginPrice.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToBottom = R.id.tvDisCountLabel
                topToTop = -1
                topMargin = FastDisplayHelper.dp2px(6)
            }
        }

        // The struck-through grey line price is shown only for single-spec goods whose isLinePrice
        // is 1.
        if (!isMultipleSpecification && goodItem.isLinePrice == 1) {
            //不存在多规格
            spanBuilder.append("  ")
                .append("￥" + decimalFormat.format(goodItem.linePrice.toDouble()))
                .setStrikethrough()
                .setForegroundColor(Color.parseColor("#999999"))
                .setFontSize(FastDisplayHelper.sp2px(12))
        }

        val memberValue = goodItem.vipPrice.toDoubleOrNull()
        // For members the member price goes on its own line in color_d38a2a, followed by a 28×16dp
        // icon.
        if (isMember.get() && memberValue != null) {
            val memberDrawable =
                ContextCompat.getDrawable(Fast4Android.CONTEXT, R.mipmap.icon_member_price)!!
            memberDrawable.setBounds(0, 0, FastDisplayHelper.dp2px(28), FastDisplayHelper.dp2px(16))

            spanBuilder
                .append("  ")
                .appendLine()
                .append("￥" + decimalFormat.format(memberValue))
                .setForegroundColor(ContextCompat.getColor(Fast4Android.CONTEXT,R.color.color_d38a2a))
                .setFontSize(FastDisplayHelper.sp2px(12))
                .appendImage(memberDrawable)
        }
        holder.setText(R.id.tvGoodOriginPrice, spanBuilder.create())

        ImageLoaderManager.instance
            .showImageView(binding.ivGoodImage, goodItem.picture) {
                setRadius(FastDisplayHelper.dp2px(6))
            }

        // Applies the bound values now instead of on the next frame, so a recycled row does not
        // briefly show the previous goods item.
        binding.executePendingBindings()
    }

    /**
     * color_999 for sold-out goods, color_main otherwise; it colours the currency sign, the amount
     * and the multi-spec suffix.
     */
    private fun getColor(sellOut: Boolean): Int {
        return if (sellOut) {
            ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_999)
        } else {
            ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main)
        }
    }
}
