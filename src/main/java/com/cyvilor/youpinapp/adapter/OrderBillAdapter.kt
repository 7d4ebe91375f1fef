/*
 * Binds order rows in a list: each Order fills header labels, a goods preview, the shop logo,
 * totals and a footer whose buttons depend on order type and status. The caller passes a
 * configuration lambda that runs once during construction, usually to assign the two click
 * callbacks, which can also be set later through the setters. render reads those callbacks only
 * when a click happens, so assigning them at any time before a tap still works. Both footer
 * buttons report through one callback along with the tapped View, so the caller tells them apart
 * by view id.
 */
package com.cyvilor.youpinapp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.Order
import com.cyvilor.youpinapp.util.formatPrice
import com.scwang.smartrefresh.layout.util.DensityUtil
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * The block runs with the adapter as receiver, so inside it onItemClick and onViewClick can be
 * assigned directly.
 */
class OrderBillAdapter(list: ObservableList<Order>, block: OrderBillAdapter.() -> Unit) :
    AbstractSubListAdapter<Order>(list, 256) {

  var onItemClick: ((Order) -> Unit)? = null
  var onViewClick: ((Order, View) -> Unit)? = null

  /**
   * This sits after the two callback fields so their null initializers run first; if it were
   * placed above them, the assignments made by block would be overwritten with null.
   */
  init {
    block()
  }

  /**
   * The JVM name lets Java callers use setOnItemClickListener; it writes the same field that the
   * init block can set.
   */
  @JvmName("setOnItemClickListener")
  fun setOnItemClick(listener: (Order) -> Unit) {
    onItemClick = listener
  }

  @JvmName("setOnViewClickListener")
  fun setOnViewClick(listener: (Order, View) -> Unit) {
    onViewClick = listener
  }

  override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = R.layout.order_list_item_orderbill

  /**
   * Every view is set again on each bind because holders are reused across rows.
   */
  override fun render(holder: RecyclerViewHolder, item: Order, position: Int) {
    val mTvEvaluation = holder.findViewById<FastAlphaRoundTextView>(R.id.tvEvaluation)
    val mTvAgain = holder.findViewById<FastAlphaRoundTextView>(R.id.tvAgain)
    val mTvOrderStatus = holder.findViewById<TextView>(R.id.tvOrderState)
    val mTvOrderType = holder.findViewById<TextView>(R.id.tvOrderType)
    val mOrderTime = holder.findViewById<TextView>(R.id.tvOrderTime)
    val mLlGoodsLL = holder.findViewById<LinearLayout>(R.id.llGoods)
    val mTvTime = holder.findViewById<TextView>(R.id.tvTime)

    mTvOrderStatus.text = item.orderStatus
    mOrderTime.text = item.outOrderTime

    // 设置外卖状态
    if (item.orderType == 2) {
      mTvOrderType.setBackgroundResource(R.drawable.order_ordertype_waimai)
      mTvOrderType.text = "外卖"
    } else {
      mTvOrderType.setBackgroundResource(R.drawable.order_ordertype_tangshi)
      mTvOrderType.text = "堂食"
    }



    // Clearing first matters because a reused row still holds the previous order's goods rows,
    // which would otherwise pile up. Only the first three goods get a row, so five goods give
    // three rows while the count label still shows goodsTotalNum. A null goodsInfo leaves the area
    // empty.
    mLlGoodsLL.removeAllViews()
    item.goodsInfo?.forEachIndexed { index, s ->
      if (index < 3) {
        // 设置ListItem中商品信息
        val view = LayoutInflater.from(holder.itemView.context).inflate(R.layout.order_linear_item_goodsinfo, null)
        val mTvGoodsName = view.findViewById<TextView>(R.id.tvGoodsName)
        val mTvGoodsCount = view.findViewById<TextView>(R.id.tvGoodsCount)
        mTvGoodsName.text = s.goodsName
        mTvGoodsCount.text = "X" + s.num
        mLlGoodsLL.addView(view)
      }
    }

    // The logo is loaded into ivGoodImg with its corners rounded by 4dp, converted to pixels.
    ImageLoaderManager.getInstance()
        .showImageView(holder.getImageView(R.id.ivGoodImg), item.outShopLogo) {
          radius = DensityUtil.dp2px(4f)
        }

    // Labels are built by string concatenation, so a goodsTotalNum of 4 gives 共4件商品. The amount
    // passes through formatPrice before the yen sign is put in front of it.
    holder.setText(R.id.tvStoreName, item.outShopName)
        .setText(R.id.tvGoodsCount, "共" + item.goodsTotalNum + "件商品")
        .setText(R.id.tvOrderState, item.orderStatus)
        .setText(R.id.tvTime, "预计送达：" + item.preShippingtime)
        .setText(R.id.tvNeedPayAmt, "¥" + formatPrice(item.needpayAmt))

    // 设置底部按钮显示（外卖）
    if (item.orderType == 2) {
      // For delivery orders, tvTime (the estimated arrival) is shown only while the order is in
      // progress, that is for statuses 2, 5 and 6 to 10. Statuses 1 and 11 and the settled,
      // refunded or cancelled statuses hide it. Status 1 shows 支付 on tvAgain, and those other
      // statuses show 再来一单 there.
      when (item.outOrderStatus) {
        1 -> {
          // 立即支付
          mTvAgain.text = "支付"
          mTvTime.visibility = View.GONE
          mTvAgain.visibility = View.VISIBLE
          mTvEvaluation.visibility = View.GONE
        }
        2 -> {
          // 外卖待接单
          mTvTime.visibility = View.VISIBLE
          mTvAgain.visibility = View.GONE
          mTvEvaluation.visibility = View.GONE
        }
        5 -> {
          // 商家接单
          mTvTime.visibility = View.VISIBLE
          mTvAgain.visibility = View.GONE
          mTvEvaluation.visibility = View.GONE
        }
        6, 7, 8, 9, 10 -> {
          mTvTime.visibility = View.VISIBLE
          mTvAgain.visibility = View.GONE
          mTvEvaluation.visibility = View.GONE
        }
        11 -> {
          // 已退款
          if(item.canEvaluate ==1){
            mTvTime.visibility = View.GONE
            mTvAgain.visibility = View.VISIBLE
            mTvEvaluation.visibility = View.GONE
            mTvEvaluation.text = "评价订单"
            mTvAgain.text = "再来一单"
          }else{
            mTvTime.visibility = View.GONE
            mTvAgain.visibility = View.VISIBLE
            mTvEvaluation.visibility = View.GONE
            mTvAgain.text = "再来一单"
          }
        }
        3, 4, 12, 13, 14, 15, 16 -> {
          // 3:外卖商家预结账、4:外卖商家结账、12:外卖完结、13:外卖已退款、14:未分账挂账处理、
          // 15:仅退款（用户主导）、16:外卖用户申请已退款
          mTvAgain.visibility = View.VISIBLE
          mTvEvaluation.visibility = View.GONE
          mTvTime.visibility = View.GONE
          mTvAgain.text = "再来一单"
        }
        -1, 0 -> {
          // 订单取消, 外卖临时单（未支付）
          mTvAgain.visibility = View.VISIBLE
          mTvEvaluation.visibility = View.GONE
          mTvTime.visibility = View.GONE
          mTvAgain.text = "再来一单"
        }
      }
    } else {
      // 设置底部按钮显示（堂食）
      when (item.outOrderStatus) {
        // For dine-in orders, tvAgain appears only for status 1, as 支付. tvEvaluation appears only
        // for statuses 3 to 5, as 加菜. The other listed statuses hide both buttons.
        0, 6, 7 -> {
          // 0:外卖临时单（未支付）、6:自动关单 、7:手动关单
          mTvAgain.visibility = View.GONE
          mTvEvaluation.visibility = View.GONE
        }
        1 -> {
          // 1:待支付
          mTvAgain.text = "支付"
          mTvAgain.visibility = View.VISIBLE
          mTvEvaluation.visibility = View.GONE
        }
        2 -> {
          // 2:等待后厨接单
          if (item.canEvaluate == 1) {
            mTvAgain.visibility = View.GONE
            mTvEvaluation.visibility = View.GONE
            mTvEvaluation.text = "评价订单"
          } else {
            mTvAgain.visibility = View.GONE
            mTvEvaluation.visibility = View.GONE
          }
        }
        3, 4, 5 -> {
          // 3:上菜请耐心等候、4:挂账处理、5:商家留言
          mTvAgain.visibility = View.GONE
          mTvEvaluation.visibility = View.VISIBLE
          mTvEvaluation.text = "加菜"
        }
        8 -> {
          // 8:待关单（自动结账超时）
          mTvAgain.visibility = View.GONE
          mTvEvaluation.visibility = View.GONE
        }
      }
      // Dine-in rows never show the arrival time, whatever the status.
      mTvTime.visibility = View.GONE
    }

    // Both buttons forward to onViewClick. The listeners are attached again on each bind, so they
    // capture the current item rather than the one the holder showed before.
    holder.setClickListener(R.id.tvEvaluation) {
      onViewClick?.invoke(item, it)
    }
        .setClickListener(R.id.tvAgain) {
          onViewClick?.invoke(item, it)
        }

    // A tap elsewhere on the row reports the whole order through onItemClick; nothing happens
    // while that callback is null.
    holder.itemView.setOnClickListener {
      onItemClick?.invoke(item)
    }

  }
}
