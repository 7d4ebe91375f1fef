/*
 * Shows a shop list in a RecyclerView. Position 0 gets a header view inflated from
 * adapter_main_header, and every other position gets a subscription_item row with the shop logo,
 * up to three goods slots and the shop's stats. The three nullable callback fields are filled
 * through the constructor block or the setters. render wires the row's views to them on each bind.
 * When the list uses a StaggeredGridLayoutManager, the header spans the full width.
 */
package com.cyvilor.youpinapp.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.ShopGoods
import com.cyvilor.youpinapp.data.dto.SubShopItem
import com.cyvilor.youpinapp.util.Util
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * The block runs from init, after the click callbacks are initialised, so the callbacks it sets
 * stay set.
 */
class SubItemAdapter(list: ObservableList<SubShopItem>, block: SubItemAdapter.() -> Unit) :
    AbstractSubListAdapter<SubShopItem>(list, 258) {

    /**
     * View type of the header. getItemViewType returns it only for position 0, and both
     * onCreateViewHolder and render check for it.
     */
    private var type_zero = 0
    /**
     * View type of every other position. It falls through to the base class, which inflates the
     * layout from onInflateLayoutId.
     */
    private val type_one = 1

    /**
     * Called with the bound item when the whole row is tapped; while null, row taps do nothing.
     */
    var onItemClick: ((SubShopItem) -> Unit)? = null
    /**
     * Gets the row's item and the ShopGoods of the tapped slot, which is goods_list entry 0, 1 or
     * 2.
     */
    var onGoodsViewClick: ((SubShopItem, ShopGoods) -> Unit)? = null
    /**
     * Shared by tv_contact and tv_collect, so the callback tells them apart by the View it
     * receives.
     */
    var onViewClick: ((SubShopItem, v: View) -> Unit)? = null

    init {
        block.invoke(this)
    }

    /**
     * Without the JvmName, this function would clash on the JVM with the setter Kotlin generates
     * for the onItemClick property, which has the same name and parameter type; the two setters
     * below work the same way.
     */
    @JvmName("setOnItemClickListener")
    fun setOnItemClick(listener: (SubShopItem) -> Unit) {
        onItemClick = listener
    }

    @JvmName("setOnGoodsViewClickListener")
    fun setOnGoodsViewClick(listener: (SubShopItem, ShopGoods) -> Unit) {
        onGoodsViewClick = listener
    }

    @JvmName("setOnViewClickListener")
    fun setOnViewClick(listener: (SubShopItem, View) -> Unit) {
        onViewClick = listener
    }

    /**
     * Holder for the header; it only wraps the inflated ImageView.
     */
    open class ZeroViewHolder(view: View) : RecyclerViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        if (viewType == type_zero) {
            // The layout is inflated against the parent but not attached, since RecyclerView adds
            // it itself; the cast throws if the layout's root is not an ImageView.
            val imageView = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_main_header, parent, false) as ImageView
            return ZeroViewHolder(imageView)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onViewAttachedToWindow(holder: RecyclerViewHolder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            // Assigned on every attach, not only set to true, so a recycled view shown at any
            // position other than 0 takes up a single column again.
            lp.isFullSpan = holder.layoutPosition == 0
        }
    }

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return R.layout.subscription_item
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) return type_zero
        return type_one
    }

    override fun render(holder: RecyclerViewHolder, item: SubShopItem, position: Int) {
        // Header holders have none of the row's views, so the lookups below would find nothing.
        if (holder.itemViewType == type_zero) return
        // The logo and each goods picture use the same default icon while loading and on error,
        // with 10-pixel rounded corners.
        Glide.with(holder.findViewById<View>(R.id.tv_shope))
            .load(item.logo_img)
            .placeholder(R.mipmap.icon_mine_default)
            .error(R.mipmap.icon_mine_default)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
            .into(holder.findViewById<ImageView>(R.id.tv_shope))


        // Each of the three slots is filled from goods_list[0..2], and slots past the list's size
        // are cleared; for example, a two-item list fills slots one and two and clears slot three.
        // Holders are recycled, so an untouched slot would keep the previous shop's goods.
        if (item.goods_list.isNotEmpty()) {
            if (item.goods_list.size >= 1) {
                Glide.with(holder.findViewById<View>(R.id.tv_money_pic))
                    .load(item.goods_list[0].picture)
                    .placeholder(R.mipmap.icon_mine_default)
                    .error(R.mipmap.icon_mine_default)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
                    .into(holder.findViewById<ImageView>(R.id.tv_money_pic))
                holder.setText(R.id.tv_money_one, "¥" + Util.formatPricePrecise2(item.goods_list[0].price))
                    .setText(R.id.tv_goods_one, item.goods_list[0].goods_name)
                // Setting a listener makes the container clickable again, which undoes
                // clearGoodsSlot; the lambda captures this bind's item and goods.
                holder.findViewById<View>(R.id.clGoodContainerOne).setOnClickListener {
                    onGoodsViewClick?.let { it1 ->
                        it1(item, item.goods_list[0])
                    }
                }
            }
            if (item.goods_list.size >= 2) {
                Glide.with(holder.findViewById<View>(R.id.tv_money_two_pic))
                    .load(item.goods_list[1].picture)
                    .placeholder(R.mipmap.icon_mine_default)
                    .error(R.mipmap.icon_mine_default)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
                    .into(holder.findViewById<ImageView>(R.id.tv_money_two_pic))
                holder.setText(R.id.tv_money_two, "¥" + Util.formatPricePrecise2(item.goods_list[1].price))
                    .setText(R.id.tv_goods_two, item.goods_list[1].goods_name)
                holder.findViewById<View>(R.id.clGoodContainerTwo).setOnClickListener {
                    onGoodsViewClick?.let { it1 ->
                        it1(item, item.goods_list[1])
                    }
                }
            } else {
                clearGoodsSlot(holder, R.id.tv_money_two_pic, R.id.tv_money_two, R.id.tv_goods_two, R.id.clGoodContainerTwo)
            }
            if (item.goods_list.size >= 3) {
                Glide.with(holder.findViewById<View>(R.id.tv_money_tree_pic))
                    .load(item.goods_list[2].picture)
                    .placeholder(R.mipmap.icon_mine_default)
                    .error(R.mipmap.icon_mine_default)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
                    .into(holder.findViewById<ImageView>(R.id.tv_money_tree_pic))
                holder.setText(R.id.tv_money_tree, "¥" + Util.formatPricePrecise2(item.goods_list[2].price))
                    .setText(R.id.tv_goods_tree, item.goods_list[2].goods_name)
                holder.findViewById<View>(R.id.clGoodContainerThree).setOnClickListener {
                    onGoodsViewClick?.let { it1 ->
                        it1(item, item.goods_list[2])
                    }
                }
            } else {
                clearGoodsSlot(holder, R.id.tv_money_tree_pic, R.id.tv_money_tree, R.id.tv_goods_tree, R.id.clGoodContainerThree)
            }
        } else {
            // With an empty goods list, all three slots are cleared.
            clearGoodsSlot(holder, R.id.tv_money_pic, R.id.tv_money_one, R.id.tv_goods_one, R.id.clGoodContainerOne)
            clearGoodsSlot(holder, R.id.tv_money_two_pic, R.id.tv_money_two, R.id.tv_goods_two, R.id.clGoodContainerTwo)
            clearGoodsSlot(holder, R.id.tv_money_tree_pic, R.id.tv_money_tree, R.id.tv_goods_tree, R.id.clGoodContainerThree)
        }

        holder.setClickListener(R.id.tv_contact) {
            onViewClick?.invoke(item, it)
        }.setClickListener(R.id.tv_collect) {
            onViewClick?.invoke(item, it)
        }
        // Set on every bind, so a recycled row reports the item it now shows.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }

        // The start-delivery price is shown unformatted after the ¥ sign. tv_rate_hint is hidden
        // when shop_usp is null or empty, because TextUtils.isEmpty is true for both.
        holder.setText(R.id.tv_shop_name, item.shop_name)
            .setText(R.id.tv_rate_level, item.score)
            .setText(R.id.tv_rate_hint, item.shop_usp)
            .setText(R.id.tv_sell_count, "销售" + item.month_sales)
            .setText(R.id.tv_start_delivery_price, "起送¥${item.start_delivery_price}")
            .setVisibility(R.id.tv_rate_hint, TextUtils.isEmpty(item.shop_usp).not())
        // Only an is_waimai value of exactly 1 shows the icon; any other value hides it.
        holder.setVisibility(R.id.iv_waimai, (item.is_waimai == 1))
    }

    /**
     * Resets one goods slot to empty. Glide.clear cancels any load still in flight, so an old
     * picture cannot land after the slot has been emptied.
     */
    private fun clearGoodsSlot(holder: RecyclerViewHolder, picId: Int, priceId: Int, nameId: Int, containerId: Int) {
        val pic = holder.findViewById<ImageView>(picId)
        Glide.with(pic).clear(pic)
        pic.setImageDrawable(null)
        holder.setText(priceId, "").setText(nameId, "")
        holder.findViewById<View>(containerId).setOnClickListener(null)
        // setOnClickListener(null) leaves the slot clickable; a tap on it goes to the row again.
        holder.findViewById<View>(containerId).isClickable = false
    }
}
