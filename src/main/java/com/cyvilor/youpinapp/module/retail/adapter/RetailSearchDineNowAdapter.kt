/*
 * Binds each shop row of a retail search list: logo, sales, delivery fees, time, distance,
 * promotion labels, status badges, a cart bubble and a horizontal strip of the shop's goods.
 * onCreateViewHolder binds RetailDineNowItemBinding2 to the item view, so the binding method a can
 * later look it up with DataBindingUtil.findBinding. The type field picks the branch: 1 gets the
 * orderable styling through applyOpenStatus, and any other value gets the closed styling through
 * applyClosedStatus with a tip text. updateCartCount lets callers refresh only the cart bubble,
 * and it writes the count back into the bean so a later full rebind shows the same value.
 */
package com.cyvilor.youpinapp.module.retail.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.BaseGoodsAdapter
import com.cyvilor.youpinapp.data.dto.ShopListBean
import com.cyvilor.youpinapp.data.dto.ShopListGoodsBean
import com.cyvilor.youpinapp.databinding.RetailDineNowItemBinding2
import com.cyvilor.youpinapp.databinding.RetailGoodsItemBinding
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.module.retail.ui.dine.RetailDinePlaceOrderActivity
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.util.formatPrice
import com.cyvilor.youpinapp.util.isLogin
import com.cyvilor.youpinapp.util.ext.PriceFormatter
import com.cyvilor.youpinapp.util.ext.setImageResource
import com.cyvilor.youpinapp.util.ext.setTextColor
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.b
import io.github.evnevan.pomelo.pager.adapter.d

class RetailSearchDineNowAdapter(data: ObservableList<ShopListBean>) :
    b<ShopListBean>(data) {

    /**
     * Must bind the data binding here. Without it, the findBinding call in a returns null and the
     * !! there throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): d {
        val d = super.onCreateViewHolder(parent, viewType)
        RetailDineNowItemBinding2.bind(d.itemView)
        return d
    }

    override fun b(parent: ViewGroup, viewType: Int): Int = R.layout.retail_dine_now_list_item

    @SuppressLint("SetTextI18n")
    override fun a(holder: d, item: ShopListBean, position: Int) {
        // Holders are recycled, so every view touched below is set in each branch. Otherwise it
        // would keep the state of a previously bound shop.
        val c = DataBindingUtil.findBinding<ViewDataBinding>(holder.itemView)!! as RetailDineNowItemBinding2

        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(c.ivLogo, item.shopLogo, {
            b(io.github.evnevan.base.util.FastDisplayHelper.dp2px(4))
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            b(true)
            a(1.0f)
            a(Color.parseColor("#f5f5f5"))
        })
        c.tvTitle.text = item.shopName
        c.tvMonthlySale.text = "销量" + item.monthSales
        c.tvStartingDelivering.text = "起送¥" + PriceFormatter.format(item.startDeliveryPrice)
        // A deliveryCost of 0 or below shows the free-delivery text. For example, 5 gives "配送¥"
        // followed by the formatted 5.
        c.tvDelivery.text = if (item.deliveryCost > 0) "配送¥${PriceFormatter.format(item.deliveryCost)}" else "免配送费"
        c.tvTime.text = "${item.needTime}分钟"
        c.tvDistance.text = item.distance

        // With no activities the label area is made INVISIBLE rather than GONE, so it still takes
        // up layout space.
        if (item.activity.isNotEmpty()) {
            addActivityLabels(c, item)
        } else {
            c.flowLayoutLabels.visibility = View.INVISIBLE
        }

        // The flag passed for ivWaiMai is true only when both isWaimaiShop and type equal 1.
        holder.a(R.id.ivWaiMai, item.isWaimaiShop == 1 && item.type == 1)
        holder.a(R.id.ivPoint, item.isCmt == 1)


        // The icon and the time text get the same flag: true only when startDeliveryTime is
        // neither null nor empty.
        holder.a(R.id.tvSubscribeIcon, !item.startDeliveryTime.isNullOrEmpty())
        holder.a(R.id.tvSubscribeDeliveryTime, !item.startDeliveryTime.isNullOrEmpty())

        // A null startDeliveryTime becomes an empty string, so the view never receives null.
        holder.a(
            R.id.tvSubscribeDeliveryTime,
            item.startDeliveryTime ?: ""
        )

        // type 1 is the only value that takes the orderable branch. It shows distance, hides the
        // status overlay and tip, and can show the cart bubble.
        if (item.type == 1) {
            val startColor = Color.parseColor("#CCCCCC")
            c.viewStatus.visibility = View.GONE
            c.tvDistance.visibility = View.VISIBLE
            c.tvTip.visibility = View.GONE
            holder.setImageResource(R.id.ivDineNow, R.mipmap.icon_dk_dine_now)

            // cartCount is a Float. Any positive value, such as 0.5, shows the bubble with the
            // formatted count, and 0 or a negative value hides it.
            if (item.cartCount > 0) {
                holder.a(R.id.tvShopBubble, true)
                holder.a(R.id.tvShopBubble, PriceFormatter.format(item.cartCount))
            } else {
                holder.a(R.id.tvShopBubble, false)
            }

            applyOpenStatus(holder, startColor, item)

        } else {
            val startColor = Color.parseColor("#666666")
            holder.setImageResource(R.id.ivDineNow, R.mipmap.icon_dine_now_close)
            c.viewStatus.visibility = View.VISIBLE
            c.tvTip.visibility = View.VISIBLE
            c.tvDistance.visibility = View.GONE

            // type 2 shows the not-in-business-hours tip. Every other type except 1, such as 0 or
            // 3, shows the beyond-delivery-range tip.
            if (item.type == 2) {
                c.tvTip.text = "不在营业时间"
            } else {
                c.tvTip.text = "超出配送范围"
            }
            holder.a(R.id.tvShopBubble, false)

            applyClosedStatus(holder, startColor, item)
        }

        // Not logged in: the login screen is started from the application-level context.
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-Activity context. The
        // event is tracked and the dine order screen opened only for logged-in users.
        c.root.setOnClickListener {
            if (!isLogin()) {
                val intent = Intent(io.github.evnevan.base.Fast4Android.CONTEXT, UnloginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                io.github.evnevan.base.Fast4Android.CONTEXT.startActivity(intent)
                return@setOnClickListener
            }
            EventTracker.instance.trackEvent("uv_event", "goods_retail_dine_now_uv_2")

            RetailDinePlaceOrderActivity.start(item.shopSubId, 6)
        }

        // A new goods adapter is built on every bind, so the strip always reflects this bean's
        // goodsList.
        setupGoodsList(c, item)
    }

    /**
     * 更新 cartCount
     */
    fun updateCartCount(holder: d, item: ShopListBean, cartCount: Float) {
        item.cartCount = cartCount
        if (item.type == 1 && cartCount > 0) {
            holder.a(R.id.tvShopBubble, true)
            holder.a(R.id.tvShopBubble, PriceFormatter.format(cartCount))
        } else {
            holder.a(R.id.tvShopBubble, false)
        }
    }

    /**
     * 添加优惠标签
     */
    private fun addActivityLabels(c: RetailDineNowItemBinding2, bean: ShopListBean) {
        c.flowLayoutLabels.run {
            // Clears labels left from an earlier bind of this recycled view before adding the
            // current ones, so labels are not duplicated.
            removeAllViews()
            visibility = View.VISIBLE

            // Adds one styled TextView per activity entry, in list order, with 5dp horizontal
            // padding.
            for (label in bean.activity) {
                val tv = TextView(context).apply {
                    textSize = 10f
                    setTextColor(Color.parseColor("#F75349"))
                    text = label.name
                    io.github.evnevan.base.util.FastDisplayHelper.dp2px(5).run {
                        setPadding(this, 0, this, 0)
                    }
                    setBackgroundResource(R.drawable.shape_takeaway_label_normal_bg)
                }
                c.flowLayoutLabels.addView(tv)
            }
        }
    }

    /**
     * 可下单店铺的标记与预约时间样式
     */
    private fun applyOpenStatus(holder: d, startColor: Int, bean: ShopListBean) {
        // isCmt takes precedence over isVip. A shop with both set to 1 gets the cmt mark and the
        // give-away image on ivPoint.
        if (bean.isCmt == 1) {
            holder.a(R.id.ivShopImageMark, true)
            holder.setImageResource(R.id.ivShopImageMark, R.mipmap.icon_cmt_index)
            holder.setImageResource(R.id.ivPoint, R.mipmap.icon_give_away)
        } else if (bean.isVip == 1) {
            holder.a(R.id.ivShopImageMark, true)
            holder.setImageResource(R.id.ivShopImageMark, R.mipmap.icon_vip_index)
        } else {
            // Shops with neither flag pass false for ivShopImageMark, so a recycled mark does not
            // carry over.
            holder.a(R.id.ivShopImageMark, false)
        }

        // The delivery-time text uses a fixed blue here, and the startColor argument is not read.
        holder.setTextColor(R.id.tvSubscribeDeliveryTime, Color.parseColor("#5B95EC"))
        holder.a(R.id.tvSubscribeIcon, R.drawable.shape_subscribe_time_left_bg_normal)
        holder.a(R.id.tvSubscribeDeliveryTime, R.drawable.shape_subscribe_time_right_bg_normal)
    }

    /**
     * 不可下单店铺的标记与预约时间样式
     */
    private fun applyClosedStatus(holder: d, startColor: Int, bean: ShopListBean) {
        if (bean.isCmt == 1) {
            holder.a(R.id.ivShopImageMark, true)
            holder.setImageResource(R.id.ivShopImageMark, R.mipmap.icon_cmt_close)
            holder.setImageResource(R.id.ivPoint, R.mipmap.icon_give_away_h)
        } else if (bean.isVip == 1) {
            holder.a(R.id.ivShopImageMark, true)
            holder.setImageResource(R.id.ivShopImageMark, R.mipmap.icon_vip_index)
        } else {
            holder.a(R.id.ivShopImageMark, false)
        }

        holder.setTextColor(R.id.tvSubscribeDeliveryTime, startColor)
        holder.a(R.id.tvSubscribeIcon, R.drawable.shape_subscribe_time_left_bg_close)
        holder.a(R.id.tvSubscribeDeliveryTime, R.drawable.shape_subscribe_time_right_bg_close)
    }

    private fun setupGoodsList(c: RetailDineNowItemBinding2, bean: ShopListBean) {
        // The goods adapter is given a GoodsDiffCallback and receives bean.goodsList through
        // a(...) before it is attached to rlGoods.
        val goodsAdapter = object : BaseGoodsAdapter(io.github.evnevan.pomelo.d.a<ShopListGoodsBean>(GoodsDiffCallback()).apply {
            a(bean.goodsList)
        }) {
            @SuppressLint("SetTextI18n")
            override fun a(holder: d, item: ShopListGoodsBean, position: Int) {
                val c = DataBindingUtil.findBinding<ViewDataBinding>(holder.itemView)!! as RetailGoodsItemBinding

                c.tvGoodsName.text = item.goodsName
                c.tvRealPrice.text = "¥${formatPrice(item.finalPrice)}"
                c.tvPrice.text = "¥${formatPrice(item.price)}"
                // Assigning flags replaces all paint flags with just strike-through and
                // anti-alias, crossing out the original price next to the final price.
                c.tvPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

                // Only a status of exactly "1" hides tvStatus. Any other string, including an
                // empty one, shows it.
                c.tvStatus.visibility = if (item.status == "1") View.GONE else View.VISIBLE

                io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(c.ivGoodsIcon, item.picture) {
                    b(io.github.evnevan.base.util.FastDisplayHelper.dp2px(4))
                    a(ImageLoaderOptions.ScaleType.CENTER_CROP)
                    b(true)
                    a(1.0f)
                    a(Color.parseColor("#eeeeee"))
                }

                c.root.setOnClickListener {
                    // Tapping a goods card opens RetailPlaceOrderActivity with that goods item's
                    // own shopSubId, with no login check.
                    RetailPlaceOrderActivity.start(item.shopSubId)
                }
            }
        }

        c.rlGoods.run {
            adapter = goodsAdapter
            // The goods strip scrolls horizontally in normal, non-reversed order.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
    }

    private class GoodsDiffCallback : DiffUtil.ItemCallback<ShopListGoodsBean>() {
        /**
         * Both checks use the same == comparison. areContentsTheSame is only reached for pairs
         * that already compared equal here, so it always returns true for them.
         */
        override fun areItemsTheSame(oldItem: ShopListGoodsBean, newItem: ShopListGoodsBean): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: ShopListGoodsBean, newItem: ShopListGoodsBean): Boolean {
            return oldItem == newItem
        }
    }
}
