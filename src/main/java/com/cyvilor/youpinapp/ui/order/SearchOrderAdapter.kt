package com.cyvilor.youpinapp.ui.order

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.Order
import com.cyvilor.youpinapp.util.formatPrice
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * One found order: shop row (viewTop), goods, amount and the buttons OrderClickHandler acts on.
 * tvAgain reads 去支付 while unpaid, else 再来一单; 评价 shows while the order can be evaluated,
 * 退款详情 once a refund is under way, 分享红包 on paid orders.
 */
class SearchOrderAdapter(list: ObservableList<Order>, private val onViewClick: (Order, View) -> Unit) :
    AbstractSubListAdapter<Order>(list, 257) {

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = R.layout.order_list_item_search_order

    override fun render(holder: RecyclerViewHolder, item: Order, position: Int) {
        ImageLoaderManager.getInstance().showImageView(holder.getImageView(R.id.ivGoodImg), item.outShopLogo)
        holder.setText(R.id.tvStoreName, item.outShopName)
            .setText(R.id.tvOrderState, item.orderStatus)
            .setText(R.id.tvGoodsName, item.goodsInfo.orEmpty().joinToString("  ") { it.goodsName + " X" + it.num })
            .setText(R.id.tvOrderTime, item.outOrderTime)
            .setText(R.id.tvNeedPayAmt, "¥" + formatPrice(if (item.payStatus == "0") item.needpayAmt else item.padedAmt))
            .setText(R.id.tvAgain, if (item.payStatus == "0") "去支付" else "再来一单")
            .setVisibility(R.id.tvEvaluate, item.canEvaluate == 1)
            .setVisibility(R.id.tvRefund, item.orderStatus.contains("退款"))
            .setVisibility(R.id.tvRedPacket, item.payStatus == "1")
        for (id in intArrayOf(R.id.viewTop, R.id.tvAgain, R.id.tvEvaluate, R.id.tvRefund, R.id.tvRedPacket)) {
            holder.getView(id).setOnClickListener { onViewClick(item, it) }
        }
    }
}
