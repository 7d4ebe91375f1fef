/*
 * Shows one card per shop: a header whose colour cycles, the logo and name, rule labels in a flow
 * layout, and up to three goods. onCreateViewHolder builds the three good slots once per holder
 * and stores them in the goods container's tag. render reads that tag back, so a recycled row only
 * rebinds data. A tap on a filled slot reaches the single listener with the shop and the good.
 */
package com.cyvilor.youpinapp.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableList

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.HomeUpinListBean
import com.cyvilor.youpinapp.data.dto.UpinGoodBean
import com.cyvilor.youpinapp.widget.FlowLayout
import com.cyvilor.youpinapp.widget.GoodViewHolder

import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

import java.text.DecimalFormat

class HomeUpinListAdapter(dataList: ObservableList<HomeUpinListBean>) :
    AbstractSubListAdapter<HomeUpinListBean>(dataList) {

    /**
     * Only one listener is kept, and a later setOnGoodClickListener call replaces it. While it is
     * null, taps do nothing.
     */
    private var mOnGoodClickListener: ((HomeUpinListBean, UpinGoodBean) -> Unit)? = null

    /**
     * Prints at most two decimals and drops trailing zeros: 12.0 gives "12", 12.5 gives "12.5" and
     * 3.456 gives "3.46".
     */
    private val mDecimalFormat = DecimalFormat("#.##")

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return R.layout.home_upin_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val holder: RecyclerViewHolder = super.onCreateViewHolder(parent, viewType)
        // Slot indexes 0 to 2 must follow the order of the Zero, One and Two views, because the
        // index picks which good in goodsList a slot shows and reports.
        val goodHolderList = ArrayList<GoodViewHolder>().also {
            it.add(
                GoodViewHolder(
                    0,
                    holder.findViewById<ConstraintLayout>(R.id.clGoodContainerZero),
                    holder.getImageView(R.id.ivGoodImageZero),
                    holder.getTextView(R.id.tvGoodNameZero),
                    holder.getTextView(R.id.tvActualPriceZero),
                    holder.getTextView(R.id.tvLinePriceZero)
                )
            )
            it.add(
                GoodViewHolder(
                    1,
                    holder.findViewById<ConstraintLayout>(R.id.clGoodContainerOne),
                    holder.getImageView(R.id.ivGoodImageOne),
                    holder.getTextView(R.id.tvGoodNameOne),
                    holder.getTextView(R.id.tvActualPriceOne),
                    holder.getTextView(R.id.tvLinePriceOne)
                )
            )
            it.add(
                GoodViewHolder(
                    2,
                    holder.findViewById<ConstraintLayout>(R.id.clGoodContainerTwo),
                    holder.getImageView(R.id.ivGoodImageTwo),
                    holder.getTextView(R.id.tvGoodNameTwo),
                    holder.getTextView(R.id.tvActualPriceTwo),
                    holder.getTextView(R.id.tvLinePriceTwo)
                )
            )
        }
        goodHolderList.forEach { goodHolder ->
            goodHolder.llGoodContainer.setOnClickListener {
                // The position is read when the tap happens, because the holder is reused for
                // other rows. A negative value means the holder has no bound position, so the tap
                // is dropped.
                val position = holder.adapterPosition
                if (position < 0) return@setOnClickListener
                val shopBean = data[position] as HomeUpinListBean
                val goodList = shopBean.goodsList
                // A null goodsList counts as size 0. For example, a shop with two goods ignores
                // taps on slot 2.
                if (goodHolder.goodIndex < (goodList?.size ?: 0)) {
                    val goodBean = goodList!![goodHolder.goodIndex]
                    mOnGoodClickListener?.invoke(shopBean, goodBean)
                }
            }
        }

        // Stored so that render can reach the slots without repeating these view lookups on every
        // bind.
        holder.findViewById<LinearLayout>(R.id.llGoodContainer).tag = goodHolderList
        return holder
    }

    override fun render(holder: RecyclerViewHolder, item: HomeUpinListBean, position: Int) {
        // Header images repeat every four rows: position 5 gives 5 % 4 = 1, which is the yellow
        // image.
        when (position % 4) {
            0 -> holder.setBackground(R.id.rlTopContainer, R.mipmap.icon_rad)
            1 -> holder.setBackground(R.id.rlTopContainer, R.mipmap.icon_yellow)
            2 -> holder.setBackground(R.id.rlTopContainer, R.mipmap.icon_purple)
            3 -> holder.setBackground(R.id.rlTopContainer, R.mipmap.icon_blue)
        }

        ImageLoaderManager.getInstance().showImageView(holder.findViewById(R.id.ivShopImage), item.logoImg) {
            radius = FastDisplayHelper.dp2px(4)
            scaleType = ImageLoaderOptions.ScaleType.CENTER_CROP
            isSetByImageSize = true
        }
        holder.setText(R.id.tvShopName, item.shopName)

        val flowLayoutLabels = holder.findViewById<FlowLayout>(R.id.flowLayoutLabels)
        // Cleared first because a recycled row still holds the previous shop's labels, which would
        // otherwise pile up.
        flowLayoutLabels.removeAllViews()
        item.rules?.forEach { ruleBean ->
            val itemView = holder.itemView
            val context = itemView.context
            val right = TextView(context).also {
                it.textSize = 10.5f
                it.setTextColor(Color.WHITE)
                it.text = ruleBean.ruleName
                val padding = FastDisplayHelper.dp2px(5)
                it.setPadding(padding, 0, padding, 0)
                // Types 1 and 2 pick a background drawable. Any other type gets white text with no
                // background set.
                when (ruleBean.type) {
                    1 -> it.setBackgroundResource(R.drawable.shape_subtract_bg)
                    2 -> it.setBackgroundResource(R.drawable.shape_discount_bg)
                }
            }
            flowLayoutLabels.addView(right)
        }

        (holder.findViewById<LinearLayout>(R.id.llGoodContainer).tag as? ArrayList<GoodViewHolder>)?.apply {
            // If the tag is not an ArrayList, the as? cast yields null and the goods slots keep
            // whatever they last showed.
            showGoods(this, item.goodsList)
        }
    }

    private fun showGoods(goodHolderList: List<GoodViewHolder>, goodList: List<UpinGoodBean>?) {
        // With no goods, all three slots become INVISIBLE rather than GONE, so they still take up
        // their space in the card.
        if (goodList.isNullOrEmpty()) {
            goodHolderList.forEach { it.llGoodContainer.visibility = View.INVISIBLE }
            return
        }

        // Slots past the end of the list are hidden. Two goods fill slots 0 and 1 and hide slot 2,
        // and any goods after the third are never shown.
        goodHolderList.forEachIndexed { index, goodViewHolder ->
            if (index < goodList.size) {
                goodViewHolder.llGoodContainer.visibility = View.VISIBLE
                val goodBean = goodList[index]
                // The line price text is always built, but the flag passed with it is false when
                // linePrice is 0 or below.
                goodViewHolder.setGoodImgUrl(goodBean.picture)
                    .setGoodName(goodBean.goodsName)
                    .setActualPrice("¥${mDecimalFormat.format(goodBean.upinActivityPrice)}")
                    .setLinePrice(
                        "¥${mDecimalFormat.format(goodBean.linePrice)}",
                        goodBean.linePrice > 0
                    )
            } else {
                goodViewHolder.llGoodContainer.visibility = View.INVISIBLE
            }
        }
    }

    fun setOnGoodClickListener(listener: (shopBean: HomeUpinListBean, goodBean: UpinGoodBean) -> Unit) {
        mOnGoodClickListener = listener
    }

}
