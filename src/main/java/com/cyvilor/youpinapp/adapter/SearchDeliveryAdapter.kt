/*
 * Renders search results for delivery shops. Each row shows the shop logo and figures, its
 * promotion rules as chips in a FlowLayout, and a nested RecyclerGridView of goods. Expansion is
 * stored on the DeliveryListItem itself, so recycled rows restore it in render. The expand-button
 * listener only toggles that flag and animates the arrow. Each holder's grid gets its layout
 * conditions and its own SearchGridChildAdapter once, at creation. Render then refills that
 * adapter, and all grids share one view pool.
 */
package com.cyvilor.youpinapp.adapter

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.DeliveryListItem
import com.cyvilor.youpinapp.data.dto.RulesItem
import com.cyvilor.youpinapp.widget.FlowLayout
import com.scwang.smartrefresh.layout.util.DensityUtil

import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pineapple.MiddlewareView
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder
import io.github.evnevan.recyclergridview.Condition
import io.github.evnevan.recyclergridview.RecyclerGridView

class SearchDeliveryAdapter(
    data: ObservableList<DeliveryListItem>,
    private val viewPool: RecyclerView.RecycledViewPool
) : AbstractSubListAdapter<DeliveryListItem>(data) {
    /**
     * Rule type 1 shows as "sumMoney減saleMoney" and type 2 shows its ruleName; any other type
     * still adds a chip but leaves its text unset.
     */
    companion object {
        private const val RULE_TYPE_FULL_REDUCTION = 1
        private const val RULE_TYPE_DISCOUNT = 2
    }

    init {
        // Registered once for every row; it flips the model flag, so the state survives recycling
        // and is reapplied by render.
        setOnItemClickListener(R.id.btnExpand, { position, view, itemView ->
            val item = data[position]
            val flowLayout = itemView.findViewById<FlowLayout>(R.id.flowLayout)
            val btnExpand = itemView.findViewById<View>(R.id.btnExpand)
            item.expand = !item.expand
            // Render may have left rotation at 180, so it is reset and the animation alone
            // supplies the angle; otherwise the arrow would end up doubly rotated.
            btnExpand.rotation = 0F
            if (item.expand) {
                val rotate = RotateAnimation(
                    0F, 180F,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                // fillAfter holds the end angle once the 100 ms animation finishes; render later
                // replaces it with a plain rotation value.
                rotate.fillAfter = true
                rotate.duration = 100
                rotate.interpolator = LinearInterpolator()
                btnExpand.startAnimation(rotate)

                // Expanded shows every rule row, while collapsed limits the layout to a single
                // row.
                flowLayout.setMaxRows(Integer.MAX_VALUE)
            } else {
                val rotate = RotateAnimation(
                    180F, 0F,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                rotate.fillAfter = true
                rotate.duration = 100
                rotate.interpolator = LinearInterpolator()
                btnExpand.startAnimation(rotate)

                flowLayout.setMaxRows(1)
            }
        })
    }

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return R.layout.search_delivery_item_view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)

        val recyclerGridView = viewHolder.findViewById<RecyclerGridView>(R.id.recyclerGridView)
        // Exactly 3 goods use 3 columns across the full parent width at aspect ratio 0.67.
        recyclerGridView.addCondition(object : Condition({
            this.aspectRatio = 0.67f
            this.maxShowCount = 3
            this.maxPercentLayoutInParent = 1f
        }) {
            override fun maxColumn(): Int {
                return 3
            }

            override fun weatherConditionApply(count: Int): Boolean {
                return count == 3
            }
        })

        // Exactly 2 goods use 2 columns within 0.66 of the parent width.
        recyclerGridView.addCondition(object : Condition({
            this.aspectRatio = 0.67f
            this.maxShowCount = 2
            this.maxPercentLayoutInParent = 0.66F
        }) {
            override fun maxColumn(): Int {
                return 2
            }

            override fun weatherConditionApply(count: Int): Boolean {
                return count == 2
            }
        })

        // A single good takes 0.30 of the parent width; counts of 0 or above 3 match none of the
        // three conditions.
        recyclerGridView.addCondition(object : Condition({
            this.aspectRatio = 0.67f
            this.maxShowCount = 1
            this.maxPercentLayoutInParent = 0.30F
        }) {
            override fun maxColumn(): Int {
                return 1
            }

            override fun weatherConditionApply(count: Int): Boolean {
                return count == 1
            }
        })
        // Sharing the pool lets goods views be reused across different shop rows.
        recyclerGridView.setViewPool(viewPool)
        // One child adapter per holder, kept in the tag so render can find and refill it.
        recyclerGridView.tag = SearchGridChildAdapter()
        return viewHolder
    }

    override fun render(
        holder: RecyclerViewHolder,
        item: DeliveryListItem,
        position: Int
    ) {
        val ivShopImage = holder.findViewById<MiddlewareView>(R.id.ivShopImage)
        ImageLoaderManager.getInstance().showImageView(ivShopImage, item.logoImg) {
            this.radius = 10f
            this.setByImageSize = true
        }
        val flowLayout = holder.findViewById<FlowLayout>(R.id.flowLayout)
        holder.setText(R.id.tvShopName, item.shopName)
        holder.setText(R.id.tvPickUpFee, "起送" + item.startDeliveryPrice)
        holder.setText(R.id.tvCaiLing, "配送" + item.deliveryCost)
        holder.setText(R.id.tvShopSaleCount, "销量" + item.monthSales)
        holder.setText(R.id.tvDistance, item.distance)

        //展开按钮状态
        val btnExpand = holder.findViewById<View>(R.id.btnExpand)
        // Clears any fillAfter transform left by a click on a previous item, so the rotation
        // property alone decides the arrow angle.
        btnExpand.clearAnimation()

        if (item.expand) {
            btnExpand.rotation = 180F
            flowLayout.setMaxRows(Integer.MAX_VALUE)
        } else {
            btnExpand.rotation = 0F
            flowLayout.setMaxRows(1)
        }

        flowLayout.removeAllViews()
        item.rules?.forEach {
            addRule(holder, it, flowLayout)
        }
        // Measuring at an exact 300 dp width and at most 20 dp height fills in rowsCount before
        // layout, because the button visibility below depends on it.
        flowLayout.measure(
            View.MeasureSpec.makeMeasureSpec(
                DensityUtil.dp2px(300F),
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                FastDisplayHelper.dp2px(20),
                View.MeasureSpec.AT_MOST
            )
        )
        // A null or empty rule list hides the chips area.
        holder.setVisibility(R.id.flowLayout, (item.rules?.size ?: 0) > 0)
        // With one row or fewer there is nothing to expand; INVISIBLE keeps the button's space, so
        // the row layout does not shift.
        btnExpand.visibility = if (flowLayout.rowsCount <= 1) View.INVISIBLE else View.VISIBLE

        //grid view
        val recyclerGridView = holder.findViewById<RecyclerGridView>(R.id.recyclerGridView)
        val childAdapter = recyclerGridView.tag as SearchGridChildAdapter
        // A null goods list is passed as empty, so the grid shows no leftovers from a recycled
        // item.
        val goodsList = item.goodsList ?: emptyList()
        childAdapter.setData(goodsList)
        recyclerGridView.adapter = childAdapter
    }

    private fun addRule(holder: RecyclerViewHolder, rule: RulesItem, flowLayout: FlowLayout) {
        val itemView = holder.itemView
        val context = itemView.context

        val textView = TextView(context)
        textView.setBackgroundResource(R.drawable.search_good_item_background)
        textView.setTextSize(10F)
        textView.setPadding(
            FastDisplayHelper.dp2px(5),
            FastDisplayHelper.dp2px(2),
            FastDisplayHelper.dp2px(5),
            FastDisplayHelper.dp2px(2)
        )
        textView.setTextColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_main))
        if (rule.type == RULE_TYPE_FULL_REDUCTION) {
            // For example, sumMoney 50 and saleMoney 10 give "50減10".
            textView.text = "${rule.sumMoney}减${rule.saleMoney}"
        } else if (rule.type == RULE_TYPE_DISCOUNT) {
            textView.text = rule.ruleName
        }
        flowLayout.addView(textView)
    }
}
