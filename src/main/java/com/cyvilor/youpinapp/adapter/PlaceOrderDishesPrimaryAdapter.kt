/*
 * Renders the category column of a dish-ordering list from an observable list of CateGoodsItem,
 * with one row highlighted. Each row's label is built with SpanUtils: a 13dp icon for each of the
 * isBestselling, isDiscount, isCertainly and isSpec flags equal to 1, a line break if any icon was
 * added, then cateName. The highlighted row is tracked in selectedPosition; setSelected updates it
 * and notifies the old and new rows, and render restyles each row by comparing its position with
 * it. The item binding is attached in onCreateViewHolder and looked up again in render.
 */
package com.cyvilor.youpinapp.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.CateGoodsItem
import com.cyvilor.youpinapp.databinding.PlaceOrderDishesPrimaryItemViewBinding
import com.cyvilor.youpinapp.util.SpanUtils
import com.scwang.smartrefresh.layout.util.DensityUtil

import io.github.evnevan.base.Fast4Android
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

class PlaceOrderDishesPrimaryAdapter(data: ObservableList<CateGoodsItem>) : AbstractSubListAdapter<CateGoodsItem>(data) {

    /**
     * Adapter index of the highlighted row; it starts at 0, so the first category is highlighted
     * before setSelected is called. It is not range-checked against data.
     */
    var selectedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        // Attaches the binding to the holder's view once, so render can fetch it with findBinding;
        // without it findBinding would find nothing and the !! in render would throw.
        PlaceOrderDishesPrimaryItemViewBinding.bind(viewHolder.itemView)
        return viewHolder
    }

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return R.layout.place_order_dishes_primary_item_view
    }

    override fun render(holder: RecyclerViewHolder, item: CateGoodsItem, position: Int) {
        val binding = DataBindingUtil.findBinding<ViewDataBinding>(holder.itemView)!!.let {
            it as PlaceOrderDishesPrimaryItemViewBinding
        }

        holder.setVisibility(R.id.tvTabCount, false)
        binding.item = item

        // Selection is matched by adapter position, so inserting or removing categories above the
        // highlighted one moves the highlight unless selectedPosition is updated too.
        val isSelected = selectedPosition == position

        holder.itemView.setBackgroundColor(
            if (isSelected) {
                Color.WHITE
            } else {
                Color.TRANSPARENT
            }
        )

        val spanBuilder = SpanUtils(Fast4Android.CONTEXT)
        var haveFeature = false

        if (item.isBestselling == 1) {
            // mutate() gives this drawable its own state, so the alpha set below does not leak
            // into other drawables loaded from the same resource on other rows.
            val drawable = ContextCompat.getDrawable(
                Fast4Android.CONTEXT,
                R.mipmap.icon_hot_press
            )!!.mutate()

            drawable.setBounds(0, 0, DensityUtil.dp2px(13f), DensityUtil.dp2px(13f))
            haveFeature = true
            // Icons are fully opaque (255) on the highlighted row and half transparent (128)
            // elsewhere.
            drawable.alpha = (if (isSelected) {
                255
            } else {
                128
            })
            spanBuilder.appendImage(drawable).append(" ")
        }
        if (item.isDiscount == 1) {
            val drawable = ContextCompat.getDrawable(
                Fast4Android.CONTEXT,
                R.mipmap.icon_discount_press
            )!!.mutate()

            drawable.setBounds(0, 0, DensityUtil.dp2px(13f), DensityUtil.dp2px(13f))
            haveFeature = true
            drawable.alpha = (if (isSelected) {
                255
            } else {
                128
            })
            spanBuilder.appendImage(drawable).append(" ")
        }
        if (item.isCertainly == 1) {
            val drawable = ContextCompat.getDrawable(
                Fast4Android.CONTEXT,
                R.mipmap.icon_require_press
            )!!.mutate()
            drawable.setBounds(0, 0, DensityUtil.dp2px(13f), DensityUtil.dp2px(13f))
            haveFeature = true
            drawable.alpha = (if (isSelected) {
                255
            } else {
                128
            })
            spanBuilder.appendImage(drawable).append(" ")
        }
        if (item.isSpec == 1) {
            val drawable = ContextCompat.getDrawable(
                Fast4Android.CONTEXT,
                R.mipmap.icon_features_press
            )!!.mutate()
            drawable.setBounds(0, 0, DensityUtil.dp2px(13f), DensityUtil.dp2px(13f))
            haveFeature = true
            drawable.alpha = (if (isSelected) {
                255
            } else {
                128
            })
            spanBuilder.appendImage(drawable).append(" ")
        }

        // Icons share one line and the name moves to the next only when some flag was set; e.g.
        // isDiscount == 1 and isSpec == 1 give two icons, a break, then the name, while no flags
        // give the name alone.
        if (haveFeature) {
            spanBuilder.appendLine()
        }

        val builder = spanBuilder.append(item.cateName).create()

        holder.setText(R.id.tvTab, builder)

        val tvTab = holder.findViewById<TextView>(R.id.tvTab)

        // Both branches set typeface and colour because holders are recycled: a view last drawn as
        // highlighted must be reset to normal weight and color_666.
        if (isSelected) {
            tvTab.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            tvTab.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }

        tvTab.setTextColor(
            if (isSelected) {
                ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_333)
            } else {
                ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_666)
            }
        )
    }

    /**
     * The old index is kept before overwriting so both rows are rebound; render then draws the old
     * one plain and the new one highlighted. Passing the current index notifies the same row
     * twice.
     */
    fun setSelected(position: Int) {
        val tempSelectedPosition = selectedPosition
        selectedPosition = position

        notifyItemChanged(tempSelectedPosition)
        notifyItemChanged(selectedPosition)
    }

    /**
     * data.get throws IndexOutOfBoundsException when the list is empty or has shrunk below
     * selectedPosition.
     */
    fun getSelectedItem(): CateGoodsItem {
        return data[selectedPosition]
    }
}
