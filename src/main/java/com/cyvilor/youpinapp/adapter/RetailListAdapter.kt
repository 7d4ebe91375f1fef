/*
 * Binds each ShopListBean in a shop list to a retail_list_item row: logo, name, sales, delivery
 * costs, time, distance, activity labels, subscribe-time views and a horizontal strip of that
 * shop's goods. The override a fills the row. It then hands off to bindStatus, which picks
 * bindOpenMarks or bindClosedMarks from the shop type. item.cartCount is shared state:
 * updateCartCount writes it, and bindStatus and bindOpenMarks read it on later binds. Row clicks
 * go through ShopClickListener, which sends the user to login or to the place-order screen.
 */
package com.cyvilor.youpinapp.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.ShopListBean
import com.cyvilor.youpinapp.data.dto.ShopListGoodsBean
import com.cyvilor.youpinapp.databinding.RetailGoodsItemBinding
import com.cyvilor.youpinapp.databinding.RetailListItemBinding
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.ext.setImageRes
import com.cyvilor.youpinapp.util.ext.setTextColor
import com.cyvilor.youpinapp.util.ext.toPrice
import io.github.evnevan.pineapple.ImageLoaderOptions

/**
 * The observable shop list is handed straight to the base adapter, and every view lookup goes
 * through the holder passed to each method.
 */
class RetailListAdapter(data: ObservableList<ShopListBean>) :
    io.github.evnevan.pomelo.pager.adapter.b<ShopListBean>(data) {

    /**
     * Captures the bean at bind time, so a recycled row opens the shop it was last bound to. Each
     * bind replaces the old listener.
     */
    private class ShopClickListener(private val bean: ShopListBean) : View.OnClickListener {

        override fun onClick(v: View) {
            // A logged-out user is sent to UnloginActivity and nothing else happens: no event is
            // tracked and no order screen opens.
            if (!PriceFormatter.isLoggedIn()) {
                val intent = Intent(io.github.evnevan.base.Fast4Android.CONTEXT, UnloginActivity::class.java)
                // Fast4Android.CONTEXT is not the clicked view's context. NEW_TASK lets
                // startActivity work when that context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                io.github.evnevan.base.Fast4Android.CONTEXT.startActivity(intent)
                return
            }
            // The event is recorded only for logged-in users, just before the order screen opens
            // for this shop's shopSubId.
            EventTracker.getInstance().onEvent("uv_event", "goods_takeout_uv_2")
            RetailPlaceOrderActivity.start(bean.shopSubId)
        }

    }

    /**
     * The same layout is returned for every viewType, so all rows share one item layout.
     */
    override fun b(parent: ViewGroup, viewType: Int): Int = R.layout.retail_list_item

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): io.github.evnevan.pomelo.pager.adapter.d =
        super.onCreateViewHolder(parent, viewType).also {
            // Attaches the generated binding to itemView, so that findBinding in a and the !! on
            // its result find it later.
            RetailListItemBinding.bind(it.itemView)
        }

    /**
     * Passes its arguments unchanged to updateCartCount.
     */
    fun bindRetailShoppingCartCount(holder: io.github.evnevan.pomelo.pager.adapter.d, item: ShopListBean, count: Float) =
        updateCartCount(holder, item, count)

    fun updateCartCount(holder: io.github.evnevan.pomelo.pager.adapter.d, item: ShopListBean, count: Float) {
        // The count is stored on the bean first, so a later rebind through bindStatus and
        // bindOpenMarks shows the same value.
        item.cartCount = count
        // Only type 1 shows the bubble. For example, type 1 with count 2.0 turns it on with
        // count.toPrice() as text, while type 2 with count 3.0 or any type with count 0 turns it
        // off.
        if (item.type == 1 && count > 0) {
            holder.a(R.id.tvShopBubble, true)
            holder.a(R.id.tvShopBubble, count.toPrice())
        } else {
            holder.a(R.id.tvShopBubble, false)
        }
    }

    private fun bindOpenMarks(helper: io.github.evnevan.pomelo.pager.adapter.d, color: Int, item: ShopListBean) {
        // The cmt mark takes priority over vip. A shop with both flags set to 1 shows only the cmt
        // icon, and ivPoint gets the give-away icon.
        if (item.isCmt == 1) {
            helper.a(R.id.ivShopImageMark, true)
            helper.setImageRes(R.id.ivShopImageMark, R.mipmap.icon_cmt_index)
            helper.setImageRes(R.id.ivPoint, R.mipmap.icon_give_away)
        } else {
            if (item.isVip == 1) {
                helper.a(R.id.ivShopImageMark, true)
                helper.setImageRes(R.id.ivShopImageMark, R.mipmap.icon_vip_index)
            } else {
                helper.a(R.id.ivShopImageMark, false)
            }
        }

        // While open the subscribe time always uses the blue text colour
        helper.setTextColor(R.id.tvSubscribeDeliveryTime, Color.parseColor("#5B95EC"))
        // The normal backgrounds replace any close backgrounds left on a recycled row by
        // bindClosedMarks.
        helper.a(R.id.tvSubscribeIcon, R.drawable.shape_subscribe_time_left_bg_normal)
        helper.a(R.id.tvSubscribeDeliveryTime, R.drawable.shape_subscribe_time_right_bg_normal)
        // The bubble text is reapplied from cartCount on each open bind, so a recycled row does
        // not keep another shop's count.
        helper.a(R.id.tvShopBubble, item.cartCount.toPrice())
    }


    @SuppressLint("SetTextI18n")
    override fun a(holder: io.github.evnevan.pomelo.pager.adapter.d, item: ShopListBean, position: Int) {
        // This relies on the binding attached in onCreateViewHolder; the !! throws if the row was
        // not bound there.
        val bind = DataBindingUtil.findBinding<RetailListItemBinding>(holder.itemView)!!

        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(bind.ivLogo, item.shopLogo) {
            b(io.github.evnevan.base.util.FastDisplayHelper.dp2px(4))
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            b(true)
            a(1f)
            a(Color.parseColor("#f5f5f5"))
            b(App.instance(), R.mipmap.icon_takeaway_list_default)
            a(App.instance(), R.mipmap.icon_takeaway_list_default)
        }
        bind.tvTitle.text = item.shopName
        bind.tvMonthlySale.text = "销量${item.monthSales}"
        bind.tvStartingDelivering.text = "起送¥${item.startDeliveryPrice.toPrice()}"
        // A positive cost shows a price. Zero, or any value not above zero, shows the
        // free-delivery text instead.
        bind.tvDelivery.text = if (item.deliveryCost > 0)
            "配送¥${item.deliveryCost.toPrice()}"
        else
            "免配送费"
        bind.tvTime.text = "${item.needTime}" + "分钟"

        bind.tvDistance.text = item.distance

        // INVISIBLE keeps the label area's space in the layout when a shop has no activities.
        if (item.activity.isNotEmpty()) {
            addActivityLabels(bind, item)
        } else {
            bind.flowLayoutLabels.visibility = View.INVISIBLE
        }

        //显示商品标识
        holder.a(R.id.ivPoint, item.isCmt == 1)

        // The local copy allows the smart cast. A null or empty start time hides both subscribe
        // views.
        val startDeliveryTime = item.startDeliveryTime
        val subscribeDeliveryTime = startDeliveryTime != null && startDeliveryTime.isNotEmpty()
        holder.a(R.id.tvSubscribeIcon, subscribeDeliveryTime)
        holder.a(R.id.tvSubscribeDeliveryTime, subscribeDeliveryTime)
        // The ?: "" keeps null out of the text call when the views are hidden.
        holder.a(R.id.tvSubscribeDeliveryTime, item.startDeliveryTime ?: "")

        //根据状态绑定标识
        when (item.type) {
            // Types 2, 3 and 4 set a closed reason in tvTip and bind the closed state. Every other
            // type is treated as open.
            2 -> {
                bind.tvTip.text = "不在营业时间"
                bindStatus(false, holder, item)
            }

            3 -> {
                bind.tvTip.text = "不在配送范围"
                bindStatus(false, holder, item)
            }

            4 -> {
                bind.tvTip.text = "店铺歇业中"
                bindStatus(false, holder, item)
            }

            else -> {
                bindStatus(true, holder, item)
            }
        }

        // A new listener is set on each bind, capturing the current item.
        bind.root.setOnClickListener(ShopClickListener(item))

        // Builds a fresh goods adapter for each bind rather than reusing the previous one.
        setupGoodsList(bind, item)

    }

    private fun setupGoodsList(bind: RetailListItemBinding, bean: ShopListBean) {
        // The goods list is wrapped with ShopGoodsDiffCallback and filled from bean.goodsList.
        val goodsList = io.github.evnevan.pomelo.d.a<ShopListGoodsBean>(ShopGoodsDiffCallback())
        goodsList.a(bean.goodsList)
        bind.rlGoods.adapter = object : BaseGoodsAdapter(goodsList) {
            @SuppressLint("SetTextI18n")
            override fun a(holder: io.github.evnevan.pomelo.pager.adapter.d, data: ShopListGoodsBean, position: Int) {
                val itemBinding = DataBindingUtil.findBinding<RetailGoodsItemBinding>(holder.itemView)!!
                itemBinding.tvGoodsName.text = data.goodsName
                // finalPrice is the displayed price, and price is shown struck through next to it.
                // Both go through PriceFormatter.format.
                itemBinding.tvRealPrice.text = "¥${PriceFormatter.format(data.finalPrice)}"
                itemBinding.tvPrice.text = "¥${PriceFormatter.format(data.price)}"
                itemBinding.tvPrice.paint.apply {
                    // Assigning flags replaces the paint's other flags, leaving only anti-alias
                    // and strike-through.
                    flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
                }
                // Only status "1" hides tvStatus. Any other value, including null, shows it.
                itemBinding.tvStatus.visibility = if (data.status == "1") View.GONE else View.VISIBLE
                io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(itemBinding.ivGoodsIcon, data.picture) {
                    b(io.github.evnevan.base.util.FastDisplayHelper.dp2px(4))
                    a(ImageLoaderOptions.ScaleType.CENTER_CROP)
                    b(true)
                    a(1f)
                    a(Color.parseColor("#eeeeee"))
                }
                itemBinding.root.setOnClickListener {
                    // The goods click uses the goods' own shopSubId and id, and it does not go
                    // through the login check in ShopClickListener.
                    RetailPlaceOrderActivity.launch(bind.root.context, data.shopSubId, 4, data.id)
                }
            }

        }
        // Horizontal and not reversed, so goods read left to right.
        bind.rlGoods.layoutManager = LinearLayoutManager(bind.rlGoods.context, RecyclerView.HORIZONTAL, false)
    }

    private fun bindClosedMarks(helper: io.github.evnevan.pomelo.pager.adapter.d, color: Int, item: ShopListBean) {
        // Mirrors bindOpenMarks with close icons for cmt. Vip keeps the same icon as when open.
        if (item.isCmt == 1) {
            helper.a(R.id.ivShopImageMark, true)
            helper.setImageRes(R.id.ivShopImageMark, R.mipmap.icon_cmt_close)
            helper.setImageRes(R.id.ivPoint, R.mipmap.icon_give_away_h)
        } else {
            if (item.isVip == 1) {
                helper.a(R.id.ivShopImageMark, true)
                helper.setImageRes(R.id.ivShopImageMark, R.mipmap.icon_vip_index)
            } else {
                helper.a(R.id.ivShopImageMark, false)
            }
        }

        // Unlike the open case, the subscribe time text takes the colour passed in by bindStatus.
        helper.setTextColor(R.id.tvSubscribeDeliveryTime, color)
        helper.a(R.id.tvSubscribeIcon, R.drawable.shape_subscribe_time_left_bg_close)
        helper.a(R.id.tvSubscribeDeliveryTime, R.drawable.shape_subscribe_time_right_bg_close)
    }

    private fun addActivityLabels(
        bind: RetailListItemBinding,
        bean: ShopListBean
    ) {
        // Rows are recycled, so old labels are removed first. Without this, each bind would append
        // another copy of the labels.
        bind.flowLayoutLabels.removeAllViews()
        bind.flowLayoutLabels.visibility = View.VISIBLE
        // One TextView is added per activity entry, in list order, using its name, a 10sp size and
        // a fixed red colour.
        bean.activity.forEach { childBean ->
            val view = TextView(bind.flowLayoutLabels.context)
            view.textSize = 10f
            view.setTextColor(Color.parseColor("#F75349"))
            view.text = childBean.name
            val padding = io.github.evnevan.base.util.FastDisplayHelper.dp2px(5)
            // The padding is horizontal only, at 5dp on each side.
            view.setPadding(padding, 0, padding, 0)
            view.setBackgroundResource(R.drawable.shape_takeaway_label_normal_bg)
            bind.flowLayoutLabels.addView(view)
        }
    }

    private fun bindStatus(opening: Boolean, holder: io.github.evnevan.pomelo.pager.adapter.d, bean: ShopListBean) {
        // Each call passes either opening or its negation, so one group of views is on exactly
        // when the other is off.
        holder.a(2131298170, !opening)
        holder.a(R.id.tvDistance, opening)
        holder.a(R.id.tvPoint, opening)
        holder.a(2131297992, !opening)
        // The bubble needs both an open shop and cartCount above zero. For example, a type 2 shop
        // with cartCount 3.0 stays off.
        holder.a(R.id.tvShopBubble, opening && bean.cartCount > 0)

        // Open rows pass #CCCCCC to bindOpenMarks and closed rows pass #666666 to bindClosedMarks.
        if (opening) {
            bindOpenMarks(holder, Color.parseColor("#CCCCCC"), bean)
        } else {
            bindClosedMarks(holder, Color.parseColor("#666666"), bean)
        }

    }


    /**
     * Both checks use ==, so item identity and content are decided by ShopListGoodsBean's equals.
     */
    class ShopGoodsDiffCallback : DiffUtil.ItemCallback<ShopListGoodsBean>() {

        override fun areItemsTheSame(oldItem: ShopListGoodsBean, newItem: ShopListGoodsBean): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ShopListGoodsBean,
            newItem: ShopListGoodsBean
        ): Boolean {
            return oldItem == newItem
        }
    }
}
