/*
 * Renders the home shop list: each row shows the shop logo, name, district, sales and distance, a
 * FlowLayout of rule labels that folds to one row, and up to three goods tiles. onCreateViewHolder
 * wires the expand icon and the tile clicks once per holder and stores the three GoodViewHolder
 * objects in the llGoodsGrid tag, and render reads that tag back on each bind. Clicks look up the
 * row through adapterPosition at tap time. The expanded state lives on the ShopListItem, so it
 * follows the item when holders are recycled. Good taps go to the listener given through
 * setOnGoodClickListener.
 */
package com.cyvilor.youpinapp.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.FoodBean
import com.cyvilor.youpinapp.data.dto.ShopListItem
import com.cyvilor.youpinapp.widget.FlowLayout
import com.cyvilor.youpinapp.widget.GoodViewHolder
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder
import java.text.DecimalFormat

class HomeFoodListAdapter(dataList: ObservableList<ShopListItem>) :
    AbstractSubListAdapter<ShopListItem>(dataList) {

    /**
     * Formats prices with two decimals, for example 12.5 as "12.50" and 8 as "8.00".
     */
    private val mDecimalFormat = DecimalFormat("0.00")

    /**
     * Null until setOnGoodClickListener is called; until then, taps on goods are dropped.
     */
    private var mOnGoodClickListener: ((ShopListItem, FoodBean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        holder.getImageView(R.id.ivExpandIcon).setOnClickListener {
            // adapterPosition is negative when the holder no longer has a place in the list, such
            // as during removal, so the tap is ignored.
            val position = holder.adapterPosition
            if (position < 0) return@setOnClickListener
            data[position].let {
                it.isExpand = !it.isExpand
                // Redraws only the labels and icon for the new state, without rebinding the row.
                showLabels(holder, it)
            }
        }
        // Each GoodViewHolder carries its index, 0 to 2, which the tile click uses to pick from
        // goodsList.
        val goodHolderList = arrayListOf(
            GoodViewHolder(
                0,
                holder.findViewById(R.id.clGoodContainerZero),
                holder.getImageView(R.id.ivGoodImageZero),
                holder.getTextView(R.id.tvGoodNameZero),
                holder.getTextView(R.id.tvActualPriceZero),
                holder.getTextView(R.id.tvLinePriceZero)
            ),
            GoodViewHolder(
                1,
                holder.findViewById(R.id.clGoodContainerOne),
                holder.getImageView(R.id.ivGoodImageOne),
                holder.getTextView(R.id.tvGoodNameOne),
                holder.getTextView(R.id.tvActualPriceOne),
                holder.getTextView(R.id.tvLinePriceOne)
            ),
            GoodViewHolder(
                2,
                holder.findViewById(R.id.clGoodContainerTwo),
                holder.getImageView(R.id.ivGoodImageTwo),
                holder.getTextView(R.id.tvGoodNameTwo),
                holder.getTextView(R.id.tvActualPriceTwo),
                holder.getTextView(R.id.tvLinePriceTwo)
            )
        )
        for (goodHolder in goodHolderList) {
            goodHolder.llGoodContainer.setOnClickListener {
                val position = holder.adapterPosition
                if (position < 0) return@setOnClickListener
                val shopBean = data[position]
                // A null goodsList counts as empty, so no listener is called.
                val goodBean = shopBean.goodsList ?: arrayListOf()
                // A tile past the end of the list does nothing on tap, for example tile 2 when
                // there are two goods.
                if (goodHolder.goodIndex < goodBean.size) {
                    val item = goodBean[goodHolder.goodIndex]
                    mOnGoodClickListener?.invoke(shopBean, item)
                }
            }
        }
        // Keep the good holders on the grid so render() can reuse them
        val llGoodsGrid = holder.findViewById<LinearLayout>(R.id.llGoodsGrid)
        llGoodsGrid.tag = goodHolderList
        return holder
    }

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return R.layout.home_food_item
    }

    override fun render(holder: RecyclerViewHolder, item: ShopListItem, position: Int) {
        ImageLoaderManager.instance.showImageView(holder.findViewById(R.id.ivShopImage), item.logoImg) {
            radius = FastDisplayHelper.dp2px(4)
            scaleType = ImageLoaderOptions.ScaleType.CENTER_CROP
            isSetByImageSize = true
        }
        holder.setText(R.id.tvShopName, item.shopName)
            .setText(R.id.tvArea, item.district)
            .setText(R.id.tvScale, "销量${item.monthSales}单")
            .setText(R.id.tvDeliveryDistance, item.distance)

        val flowLayoutLabels: FlowLayout = holder.findViewById(R.id.flowLayoutLabels)
        // Recycled holders still hold the previous shop's labels, so they are cleared before these
        // are added.
        flowLayoutLabels.removeAllViews()
        val rules = item.rules
        if (rules.isNullOrEmpty()) {
            flowLayoutLabels.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the icon's space in the row.
            holder.getImageView(R.id.ivExpandIcon).visibility = View.INVISIBLE
        } else {
            flowLayoutLabels.visibility = View.VISIBLE
            rules.forEach {
                val textView = TextView(holder.itemView.context).apply {
                    textSize = 10f
                    setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_F75349))
                    text = it.ruleName
                    val padding = FastDisplayHelper.dp2px(5)
                    setPadding(padding, 0, padding, 0)
                    setBackgroundResource(R.drawable.shape_takeaway_label_bg)
                }
                flowLayoutLabels.addView(textView)
            }
            // Once the labels are measured, since showLabels reads the row count.
            flowLayoutLabels.doOnPreDraw { showLabels(holder, item) }
        }
        val llGoodsGrid = holder.findViewById<LinearLayout>(R.id.llGoodsGrid)
        // If the tag is not set, render stops here and the goods tiles keep whatever they last
        // showed.
        val goodHolderList = llGoodsGrid.tag as? ArrayList<GoodViewHolder>
            ?: return
        showGoods(goodHolderList, item.goodsList)
    }

    private fun showLabels(holder: RecyclerViewHolder, item: ShopListItem) {
        val flowLayoutLabels: FlowLayout = holder.findViewById(R.id.flowLayoutLabels)
        // With one row all the labels fit, so there is nothing to fold and the icon is hidden;
        // with more rows, maxRows follows isExpand.
        if (flowLayoutLabels.rowsCount > 1) {
            holder.getImageView(R.id.ivExpandIcon).visibility = View.VISIBLE
            if (item.isExpand) {
                flowLayoutLabels.maxRows = Int.MAX_VALUE
                // The icon turns 180 degrees while expanded and back to 0 when folded.
                holder.getImageView(R.id.ivExpandIcon).rotation = 180f
            } else {
                flowLayoutLabels.maxRows = 1
                holder.getImageView(R.id.ivExpandIcon).rotation = 0f
            }
        } else {
            holder.getImageView(R.id.ivExpandIcon).visibility = View.INVISIBLE
        }
    }

    private fun showGoods(goodHolderList: List<GoodViewHolder>, goodList: List<FoodBean>?) {
        if (goodList.isNullOrEmpty()) {
            // INVISIBLE keeps the three tile slots in place, so the grid layout does not shift.
            goodHolderList.forEach { it.llGoodContainer.visibility = View.INVISIBLE }
            return
        }
        // Walks the three tiles; with two goods, tiles 0 and 1 are filled and tile 2 is hidden.
        goodHolderList.forEachIndexed { i, goodHolder ->
            if (i < goodList.size) {
                goodHolder.llGoodContainer.visibility = View.VISIBLE
                val goodBean = goodList[i]
                goodHolder.setGoodImgUrl(goodBean.picture)
                    .setGoodName(goodBean.goodsName)
                    .setActualPrice("¥${mDecimalFormat.format(goodBean.price)}")
                    .setLinePrice("¥${mDecimalFormat.format(goodBean.linePrice)}", goodBean.linePrice > 0)
            } else {
                goodHolder.llGoodContainer.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnGoodClickListener(listener: (ShopListItem, FoodBean) -> Unit) {
        this.mOnGoodClickListener = listener
    }
}
