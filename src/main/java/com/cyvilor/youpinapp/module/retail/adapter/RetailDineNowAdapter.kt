/*
 * Binds each ShopListBean in an observable list to a retail_dine_now_item row. The override a
 * fills in the logo, name, monthly sales, distance, district, activity labels and tags. It then
 * branches on item.type: type 1 shows the distance and the dine-now icon and uses cartCount for
 * tvShopBubble, while any other type shows viewStatus and the closed icon. Shop marks come from
 * showShopMark or showClosedShopMark, and both check isCmt before isVip. Taps go through
 * OrderClickListener, and updateCartCount changes one item's stored cartCount and its bubble
 * without a full bind.
 */
package com.cyvilor.youpinapp.module.retail.adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList as n
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.ShopListBean
import com.cyvilor.youpinapp.data.dto.ShopListGoodsBean
import com.cyvilor.youpinapp.databinding.RetailDineNowItemBinding
import com.cyvilor.youpinapp.module.retail.ui.dine.RetailDinePlaceOrderActivity
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.util.LoginHelper
import com.cyvilor.youpinapp.util.ext.ViewExt
import com.cyvilor.youpinapp.util.ext.formatCountInternal
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.b
import io.github.evnevan.pomelo.pager.adapter.d

class RetailDineNowAdapter(data: n<ShopListBean>) :
    b<ShopListBean>(data) {

    @SuppressLint("SetTextI18n")
    override fun a(
        holder: d,
        item: ShopListBean,
        position: Int
    ) {
        // The binding is created in onCreateViewHolder, so findBinding finds it here; the !!
        // throws if a holder reaches this method without a binding on its itemView.
        val bind = DataBindingUtil.findBinding<RetailDineNowItemBinding>(holder.itemView)!!
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance()
            .showImageView(bind.ivLogo, item.shopLogo, ImageOptionsConfigurer)
        bind.tvTitle.text = item.shopName
        // The count follows the fixed literal prefix with no separator, so monthSales 120 shows as
        // 销量120.
        bind.tvMonthlySale.text = "销量${item.monthSales}"
        //设置距离
        bind.tvDistance.text = item.distance
        // An empty activity list makes the label row INVISIBLE rather than GONE, so the row still
        // keeps its space in the layout.
        if (item.activity.isNotEmpty()) {
            addActivityLabels(
                bind,
                item
            )
        } else {
            bind.flowLayoutLabels.visibility = View.INVISIBLE
        }
        holder.a(
            R.id.tvTagHot,
            item.shopTags != null && item.shopTags.size > 0
        )
        // Only the first tag is used, wrapped in double quotes; tags ["New", "Hot"] give "New"
        // with the quotes.
        if (item.shopTags != null && item.shopTags.size > 0) {
            holder.a(R.id.tvTagHot, "\"" + item.shopTags[0] + "\"")
        }
        // Both conditions must hold: a takeaway shop whose type is not 1 passes false.
        holder.a(
            R.id.ivWaiMai,
            item.isWaimaiShop == 1 && item.type == 1
        )
        // A null district is replaced by an empty string before it is passed on.
        holder.a(R.id.tvDistrict, item.district ?: "")
        // Each branch sets both visibilities, the icon and the bubble, because a recycled row may
        // still carry the state of a shop of the other type.
        if (item.type == 1) {
            bind.viewStatus.visibility = View.GONE
            bind.tvDistance.visibility = View.VISIBLE
            ViewExt.setImageResource(
                holder,
                R.id.ivDineNow,
                R.mipmap.icon_dk_dine_now
            )
            // cartCount is a Float, so 0.5 takes the first branch, while 0 or a negative value
            // takes the else branch.
            if (item.cartCount > 0) {
                holder.a(R.id.tvShopBubble, true)
                holder.a(
                    R.id.tvShopBubble,
                    item.cartCount
                        .formatCountInternal()
                )
            } else {
                holder.a(R.id.tvShopBubble, false)
            }
            showShopMark(
                holder,
                Color.parseColor("#CCCCCC"),
                item
            )
        } else {
            ViewExt.setImageResource(
                holder,
                R.id.ivDineNow,
                R.mipmap.icon_dine_now_close
            )
            bind.viewStatus.visibility = View.VISIBLE
            bind.tvDistance.visibility = View.GONE
            holder.a(R.id.tvShopBubble, false)
            showClosedShopMark(
                holder,
                Color.parseColor("#666666"),
                item
            )
        }

        // A new listener is built on each bind, so a tap always uses the item bound to this row
        // now.
        bind.root.setOnClickListener(
            OrderClickListener(
                item
            )
        )

        diffGoods(
            bind,
            item
        )
    }

    override fun b(parent: ViewGroup, viewType: Int): Int {
        return R.layout.retail_dine_now_item
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): d {
        val createViewHolder =
            super.onCreateViewHolder(
                parent,
                viewType
            )
        // Creating the binding here attaches it to itemView, which the findBinding call in a
        // depends on.
        RetailDineNowItemBinding.bind(createViewHolder.itemView)
        return createViewHolder
    }

    private fun showShopMark(
        holder: d,
        position: Int,
        bean: ShopListBean
    ) {
        // isCmt takes priority: a shop with both isCmt and isVip equal to 1 gets the cmt icon and
        // never the vip one.
        if (bean.isCmt == 1) {
            holder.a(R.id.ivShopImageMark, true)
            ViewExt.setImageResource(
                holder,
                R.id.ivShopImageMark,
                R.mipmap.icon_cmt_index
            )
        } else {
            if (bean.isVip == 1) {
                holder.a(R.id.ivShopImageMark, true)
                ViewExt.setImageResource(
                    holder,
                    R.id.ivShopImageMark,
                    R.mipmap.icon_vip_index
                )
            } else {
                holder.a(R.id.ivShopImageMark, false)
            }
        }
    }

    private fun showClosedShopMark(
        holder: d,
        position: Int,
        bean: ShopListBean
    ) {
        // Same order as showShopMark, but a cmt shop gets the closed cmt icon.
        if (bean.isCmt == 1) {
            holder.a(R.id.ivShopImageMark, true)
            ViewExt.setImageResource(
                holder,
                R.id.ivShopImageMark,
                R.mipmap.icon_cmt_close
            )
        } else {
            if (bean.isVip == 1) {
                holder.a(R.id.ivShopImageMark, true)
                ViewExt.setImageResource(
                    holder,
                    R.id.ivShopImageMark,
                    R.mipmap.icon_vip_index
                )
            } else {
                holder.a(R.id.ivShopImageMark, false)
            }
        }
    }

    private fun diffGoods(
        bind: RetailDineNowItemBinding,
        bean: ShopListBean
    ) {
        io.github.evnevan.pomelo.d.a(
            DiffCallback()
        ).a(bean.goodsList)
    }

    private fun addActivityLabels(
        bind: RetailDineNowItemBinding,
        bean: ShopListBean
    ) {
        // Old labels are removed first because rows are recycled; without this, labels from
        // earlier shops would pile up in the flow layout.
        bind.flowLayoutLabels.removeAllViews()
        bind.flowLayoutLabels.visibility = View.VISIBLE
        for (activityBean in bean.activity) {
            val textView = TextView(bind.flowLayoutLabels.context)
            textView.textSize = 10f
            textView.setTextColor(Color.parseColor("#F75349"))
            textView.text = activityBean.name

            // The dp2px(5) result is used for the left and right padding only; the top and bottom
            // padding stay 0.
            val padding = io.github.evnevan.base.util.FastDisplayHelper.dp2px(5)
            textView.setPadding(
                padding,
                0,
                padding,
                0
            )
            textView.setBackgroundResource(R.drawable.shape_takeaway_label_normal_bg)

            bind.flowLayoutLabels.addView(textView)
        }
    }

    class DiffCallback : androidx.recyclerview.widget.DiffUtil.ItemCallback<ShopListGoodsBean>() {
        override fun areItemsTheSame(
            oldItem: ShopListGoodsBean,
            newItem: ShopListGoodsBean
        ): Boolean {
            // Goods are matched by equality both for identity and for content, so any changed
            // field makes the item count as a different one rather than an updated one.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: ShopListGoodsBean,
            newItem: ShopListGoodsBean
        ): Boolean {
            return oldItem == newItem
        }
    }

    private class OrderClickListener(private val bean: ShopListBean) :
        View.OnClickListener {
        override fun onClick(v: View) {
            // Login is checked when the row is tapped, not when it is bound, so a user who logs in
            // later opens the order screen without a rebind.
            if (LoginHelper.isLoggedIn()) {
                EventTracker.getInstance().onEvent(
                    "uv_event",
                    "goods_retail_dine_now_uv_2"
                )
                RetailDinePlaceOrderActivity.start(
                    bean.shopSubId,
                    6
                )
            } else {
                val intent = Intent(
                    io.github.evnevan.base.Fast4Android.CONTEXT,
                    UnloginActivity::class.java
                )
                // The activity is started from Fast4Android.CONTEXT instead of the clicked view's
                // context; from a non-Activity context Android requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                io.github.evnevan.base.Fast4Android.CONTEXT.startActivity(intent)
            }
        }
    }

    /**
     * 更新购物车提示
     */
    fun updateCartCount(
        holder: d,
        item: ShopListBean,
        cartCount: Float
    ) {
        // The item is updated before the views so that a later full bind shows the same count; the
        // bubble logic mirrors the type-1 branch in a, and other types pass false whatever the
        // count.
        item.cartCount = cartCount

        if (item.type == 1) {
            if (cartCount > 0) {
                holder.a(R.id.tvShopBubble, true)
                holder.a(
                    R.id.tvShopBubble,
                    cartCount
                        .formatCountInternal()
                )
            } else {
                holder.a(R.id.tvShopBubble, false)
            }
        } else {
            holder.a(R.id.tvShopBubble, false)
        }
    }

    /**
     * A single stateless object is passed to showImageView for every logo, so no new function
     * object is created on each bind.
     */
    private object ImageOptionsConfigurer :
        (ImageLoaderOptions) -> Unit {
        override fun invoke(options: ImageLoaderOptions) {
            options.b(io.github.evnevan.base.util.FastDisplayHelper.dp2px(4))
            options.a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            options.b(true)
            options.a(1f)
            options.a(Color.parseColor("#f5f5f5"))
        }
    }
}
