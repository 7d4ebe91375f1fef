/*
 * Binds recommended life-circle shop rows with a logo, name, address, visitor count and a row of
 * text labels in a FlowLayout. onBindViewHolder intercepts payloads: when the first payload is
 * UPDATE_COUNT_DOWN_TIME, nothing is rebound. Every other call is passed to the base
 * onBindViewHolder.
 */
package com.cyvilor.youpinapp.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ObservableList as n
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.LifeCircleShopHeaderBean
import com.cyvilor.youpinapp.data.dto.RecommendLifeCircleShopBean
import com.cyvilor.youpinapp.widget.FlowLayout
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.a
import io.github.evnevan.pomelo.pager.adapter.d

class LifeCircleRecommendAdapter(
    private val dataList: n<Any>
) : a(4) {

    companion object {
        /**
         * This is the marker compared with the first payload in onBindViewHolder.
         */
        const val UPDATE_COUNT_DOWN_TIME = "count_down_code"
    }

    override fun b(parent: ViewGroup, viewType: Int): Int {
        return R.layout.home_life_circle_recommend_item
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun b(holder: d, position: Int) {
        val t = dataList[position]
        if (t is LifeCircleShopHeaderBean) {
            // the view type computed here is not used
            if (!t.withinRange || t.shopStatus != 1) {
                super.getItemViewType(position)
            }
        }
        val item = dataList[position] as RecommendLifeCircleShopBean
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.b(R.id.ivShopLogo), item.shopLogo) {
            // The value passed is the screen density times 6, for example 18.0 on a density-3
            // screen.
            b(io.github.evnevan.base.util.FastDisplayHelper.getDensity() * 6)
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
        }
        holder.a(R.id.tvShopName, item.shopName)
        holder.a(R.id.tvShopAddress, item.shopAddress)
        // For example, a joinCount of 25 shows 25人在这里.
        holder.a(R.id.tvLookCount, "${item.joinCount}人在这里")
        addLabels(
            holder,
            item.labelList,
            Color.parseColor("#FF7B3B"),
            R.drawable.life_circle_shop_label_normal_bg
        )
    }

    private fun addLabels(
        holder: d,
        labels: List<String>?,
        textColor: Int,
        labelBgRes: Int
    ) {
        val flowLayout = holder.a<FlowLayout>(R.id.flAdapterShopLabel)
        // Labels from any earlier bind of this holder are cleared first, so the layout shows only
        // this item's labels.
        flowLayout.removeAllViews()
        // A null list leaves the layout empty. Each string becomes a TextView with 10sp text, 5 dp
        // of padding on the left and right and none on the top and bottom, using the given colour
        // and background.
        labels?.forEach {
            val label = TextView(holder.itemView.context).apply {
                textSize = 10f
                setTextColor(textColor)
                text = it
                val padding = io.github.evnevan.base.util.FastDisplayHelper.dp2px(5)
                setPadding(padding, 0, padding, 0)
                setBackgroundResource(labelBgRes)
            }
            flowLayout.addView(label)
        }
    }

    override fun onBindViewHolder(
        holder: d,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked, so the marker has no effect if it appears later in
        // the list.
        if (payloads.isEmpty() || payloads[0] != UPDATE_COUNT_DOWN_TIME) {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

}
