/*
 * Binds one integral-exchange card that has a background image, a title and four goods slots.
 * onCreateViewHolder builds one IntegralExchangeViewHolder wrapper per slot and stores the list in
 * the tag of llGoodContainer. Because the list is in the tag, each bind reads the wrappers back
 * without finding the views again. The bind in b draws only IntegralExchangeItem entries from
 * dataList and hands the item's goodList to bindGoodList, which fills or hides the slots.
 */
package com.cyvilor.youpinapp.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.ObservableList as n
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.IntegralExchangeItem
import com.cyvilor.youpinapp.data.dto.IntegralGoodItem
import com.cyvilor.youpinapp.widget.IntegralExchangeViewHolder
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.a
import io.github.evnevan.pomelo.pager.adapter.d

class IntegralExchangeAdapter(
    private val dataList: n<Any>
) : a(1) {

    override fun b(parent: ViewGroup, viewType: Int): Int {
        return R.layout.home_integral_exchange_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): d {
        val holder = super.onCreateViewHolder(parent, viewType)
        // The order of the add calls gives indexes 0 to 3, and bindGoodList matches wrapper index
        // to goodList index, so slot n shows goodList[n].
        val viewWrappers = mutableListOf<IntegralExchangeViewHolder>()
        viewWrappers.add(
            IntegralExchangeViewHolder(
                0,
                holder.a(R.id.clGoodContainerZero),
                holder.b(R.id.ivGoodImageZero),
                holder.c(R.id.tvIntegralValueZero)
            )
        )
        viewWrappers.add(
            IntegralExchangeViewHolder(
                1,
                holder.a(R.id.clGoodContainerOne),
                holder.b(R.id.ivGoodImageOne),
                holder.c(R.id.tvIntegralValueOne)
            )
        )
        viewWrappers.add(
            IntegralExchangeViewHolder(
                2,
                holder.a(R.id.clGoodContainerTwo),
                holder.b(R.id.ivGoodImageTwo),
                holder.c(R.id.tvIntegralValueTwo)
            )
        )
        viewWrappers.add(
            IntegralExchangeViewHolder(
                3,
                holder.a(R.id.clGoodContainerThree),
                holder.b(R.id.ivGoodImageThree),
                holder.c(R.id.tvIntegralValueThree)
            )
        )
        // mutableListOf returns an ArrayList on the JVM, so the as? cast in b succeeds. If the tag
        // held anything else, wrapperList would be null and the goods would not be bound.
        holder.a<LinearLayout>(R.id.llGoodContainer).tag = viewWrappers
        return holder
    }

    override fun b(holder: d, position: Int) {
        // Entries of any other type fall through the check below and nothing is bound for them.
        val t = dataList[position]
        if (t is IntegralExchangeItem) {
            val wrapperList = holder.a<LinearLayout>(R.id.llGoodContainer).tag as? ArrayList<IntegralExchangeViewHolder>
            // If backgroundUrl is null or blank, no load is started, and ivBackGroundImage is left
            // unchanged by this call.
            if (!t.backgroundUrl.isNullOrBlank()) {
                io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(
                    holder.b(R.id.ivBackGroundImage),
                    t.backgroundUrl
                ) {
                    b(io.github.evnevan.base.util.FastDisplayHelper.dp2px(15))
                    a(ImageLoaderOptions.ScaleType.CENTER_CROP)
                }
            }
            holder.a(
                R.id.tvIntegralItemTitle,
                if (t.title.isNullOrBlank()) "积分好货超值兑" else t.title
            )
            wrapperList?.let { bindGoodList(it, t.goodList) }
        }
    }

    private fun bindGoodList(
        wrapperList: List<IntegralExchangeViewHolder>,
        goodList: List<IntegralGoodItem>?
    ) {
        // A null or empty list hides every slot and returns.
        if (goodList.isNullOrEmpty()) {
            wrapperList.forEach { it.goodContainer.visibility = View.INVISIBLE }
            return
        }
        // Slots past goodList.size are hidden. For example, 2 goods show slots 0 and 1 and hide
        // slots 2 and 3, and any goods after the fourth are not shown. INVISIBLE keeps each hidden
        // slot's space, so the shown slots stay in place.
        wrapperList.forEachIndexed { index, wrapper ->
            if (index < goodList.size) {
                wrapper.goodContainer.visibility = View.VISIBLE
                val item = goodList[index]
                // A null goodImage is passed on as an empty string.
                wrapper.setGoodImgUrl(item.goodImage ?: "")
                // For example, an integralValue of 500 is shown as 500积分.
                wrapper.setGoodIntegral("${item.integralValue}积分")
            } else {
                wrapper.goodContainer.visibility = View.INVISIBLE
            }
        }
    }

}
