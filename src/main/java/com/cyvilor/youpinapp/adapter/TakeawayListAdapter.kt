/*
 * Binds TakeawayOrderBean shops to home_takeaway_item rows: the logo, an activity badge picked by
 * act_type, text fields formatted through one shared DecimalFormat, and a FlowLayout of rule
 * labels rebuilt on each bind. When the labels wrap past one row, an expand icon toggles between
 * one row and all rows. The expanded state is kept on the item (isExpand), so it survives
 * recycling. showLabels runs after layout via doOnPreDraw and again on each icon tap through the
 * listener set once in onCreateViewHolder.
 */
package com.cyvilor.youpinapp.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.TakeawayOrderBean
import com.cyvilor.youpinapp.widget.FlowLayout
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder
import java.text.DecimalFormat

/**
 * 外卖列表适配器
 */
class TakeawayListAdapter(val dataList: ObservableList<TakeawayOrderBean>) :
    AbstractSubListAdapter<TakeawayOrderBean>(dataList) {

    @SuppressLint("SetTextI18n")
    override fun render(holder: RecyclerViewHolder, item: TakeawayOrderBean, position: Int) {
        // The logo is loaded with 4dp corners and center-cropped.
        ImageLoaderManager.getInstance()
            .showImageView(holder.findViewById(R.id.ivShopImage), item.logoImg) {
                radius = FastDisplayHelper.dp2px(4)
                scaleType = ImageLoaderOptions.ScaleType.CENTER_CROP
                setByImageSize = true
            }

        // act_type 1, 2 and 3 each pick a badge, and any other value hides it; every branch sets
        // visibility because a recycled row may still show the last badge.
        when (item.act_type) {
            1 -> {
                holder.setVisibility(R.id.ivShopImageMark, true);holder.findViewById<ImageView>(R.id.ivShopImageMark).setImageResource(R.mipmap.icon_cmt_index)
            }
            2 -> {
                holder.setVisibility(R.id.ivShopImageMark, true);holder.findViewById<ImageView>(R.id.ivShopImageMark).setImageResource(R.mipmap.icon_exclusive)
            }
            3 -> {
                holder.setVisibility(R.id.ivShopImageMark, true);holder.findViewById<ImageView>(R.id.ivShopImageMark).setImageResource(R.mipmap.icon_vip_index)
            }
            else -> {
                holder.setVisibility(R.id.ivShopImageMark, false);
            }
        }


        // Null names become empty text. The score keeps one decimal, so 4.56 shows "4.6", and the
        // start price drops trailing zeros, so 20.0 shows "20" and 15.5 shows "15.5".
        holder.setText(R.id.tvShopName, item.shopName ?: "").setText(
            R.id.tvShopScope,
            format("0.0", item.shopScore)
        ).setText(R.id.tvScale, "销量${item.monthSales}单").setText(
            R.id.tvDeliveryStartPrice,
            "起送¥${format("0.##", item.startDeliveryPrice)}"
        ).setText(R.id.tvShopCatery, item.categoryName ?: "")

        holder.setText(
            R.id.tvDeliveryTime,
            "${item.needTime}分钟"
        ).setText(
            R.id.tvDeliveryDistance,
            item.distance ?: ""
        )

        // A cost containing "起" is shown as it stands. Any other cost is parsed and formatted with
        // "0.##", so "3.50" shows 配送¥3.5 and an unparseable value shows 配送¥0.
        item.deliveryCost.contains("起").let {
            if (it == true) {
                holder.setText(R.id.tvDeliveryPrice, "配送¥${item.deliveryCost}")
            } else {
                holder.setText(
                    R.id.tvDeliveryPrice,
                    "配送¥${format("0.##", item.deliveryCost.toFloatOrNull() ?: 0f)}"
                )
            }
        }

        // A recycled row still holds the previous shop's labels, so they are removed before new
        // ones are added.
        holder.findViewById<FlowLayout>(R.id.flowLayoutLabels).removeAllViews()
        item.rulesDesc?.forEach {
            // Each rule gets its own TextView with 10sp text, the label colour, 5dp horizontal
            // padding and the label background.
            TextView(holder.itemView.context).also { textView ->
                textView.textSize = 10f
                textView.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.color_F75349
                    )
                )
                textView.text = it
                val padding = FastDisplayHelper.dp2px(5)
                textView.setPadding(padding, 0, padding, 0)
                textView.setBackgroundResource(R.drawable.shape_takeaway_label_bg)
                holder.findViewById<FlowLayout>(R.id.flowLayoutLabels)
                    .addView(textView)
            }
        }

        // This must run once the added labels are measured, because it reads the FlowLayout row
        // count.
        holder.findViewById<FlowLayout>(R.id.flowLayoutLabels).doOnPreDraw { showLabels(holder, item) }
    }

    /**
     * Shared by every call to format, which resets its pattern each time, so no caller can rely on
     * the pattern it last held.
     */
    private val mDecimalFormat = DecimalFormat("0.0")
    /** Keeps the shop's cart count on its item; this row layout shows no cart bubble. */
    fun updateCartCount(holder: RecyclerViewHolder, item: TakeawayOrderBean, count: Float) {
        item.cartCount = count
    }

    /**
     * Applies the pattern, then formats; for example, format("0.##", 12.50f) returns "12.5".
     */
    private fun format(pattern: String, value: Float): String {
        mDecimalFormat.applyPattern(pattern)
        return mDecimalFormat.format(value)
    }

    private fun showLabels(
        holder: RecyclerViewHolder,
        item: TakeawayOrderBean
    ) {
        // More than one row means the labels wrap. The icon then appears, and isExpand picks
        // unlimited rows with the icon turned 180 degrees or a single row with it upright.
        // INVISIBLE rather than GONE keeps the icon's space in the row.
        if (holder.findViewById<FlowLayout>(R.id.flowLayoutLabels).rowsCount > 1) {
            holder.getImageView(R.id.ivExpandIcon).visibility = View.VISIBLE
            if (item.isExpand) {
                holder.findViewById<FlowLayout>(R.id.flowLayoutLabels)
                    .setMaxRows(Int.MAX_VALUE)
                holder.getImageView(R.id.ivExpandIcon).rotation = 180f
            } else {
                holder.findViewById<FlowLayout>(R.id.flowLayoutLabels)
                    .setMaxRows(1)
                holder.getImageView(R.id.ivExpandIcon).rotation = 0f
            }
        } else {
            holder.getImageView(R.id.ivExpandIcon).visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)

        holder.getImageView(R.id.ivExpandIcon).setOnClickListener {
            // The position is read at tap time, so the tap acts on the item now bound. getOrNull
            // turns a missing position, such as -1 during a change, into an ignored tap.
            val item = data.getOrNull(holder.adapterPosition) ?: return@setOnClickListener
            item.isExpand = !item.isExpand

            // The labels were already measured, so showLabels can re-apply the row limit directly
            // without a rebind.
            showLabels(holder, item)
        }

        return holder
    }

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int =
        R.layout.home_takeaway_item
}
