/*
 * Shows shops with promotions, plus an optional header at position 0 whose only job is to forward
 * taps on its activity-rules text. Each shop row builds a fresh nested ItemAdapter over that
 * shop's goods. The row shows only the first goods item unless the shop's isExtend flag is set.
 * Tapping the expand bar flips that flag on the data object and rebinds the row, which rebuilds
 * the nested adapter in the new state. Taps on goods, shop names, rules and share are reported
 * through the three listener fields, which the owner sets, or are handled here.
 */
package com.cyvilor.youpinapp.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableList as n
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.PromotionsItem
import com.cyvilor.youpinapp.data.dto.PromotionsList
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.util.PriceFormatter
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.WXShapeManager
import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView
import io.github.evnevan.pineapple.MiddlewareView
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.b
import io.github.evnevan.pomelo.pager.adapter.d

class ActivityItemAdapter(list: n<PromotionsList>, private val showHeader: Boolean = true) : b<PromotionsList>(list) {

    /**
     * getItemViewType picks the header type only for position 0 and only when showHeader is true,
     * so with showHeader false every position, 0 included, is bound as a shop row.
     */
    private val headerViewType = 0
    private val itemViewType = 1

    var itemClickListener: ((PromotionsItem, Int) -> Unit)? = null
    var shopClickListener: ((PromotionsList) -> Unit)? = null
    var activityRulesListener: (() -> Unit)? = null

    override fun getItemViewType(position: Int): Int =
        if (showHeader && position == 0) {
            headerViewType
        } else {
            itemViewType
        }

    /**
     * Any type other than itemViewType, meaning the header, falls through to the header layout.
     */
    override fun b(viewGroup: ViewGroup, viewType: Int): Int =
        if (viewType == itemViewType) {
            R.layout.layout_activity_item
        } else {
            R.layout.promotions_item_header
        }

    @SuppressLint("SetTextI18n")
    override fun a(
        holder: d,
        item: PromotionsList,
        positionInner: Int
    ) {
        // The type is recomputed from the position, so the header branch runs only for position 0
        // with showHeader set.
        if (getItemViewType(positionInner) == itemViewType) {
            val clContent = holder.a(R.id.clContent) as FastAlphaConstantLayout
            val clExpand = holder.a(R.id.clExpand) as FastAlphaConstantLayout
            val rvContent = holder.a(R.id.rvContent) as RecyclerView
            val ivExpand = holder.a(R.id.ivExpand) as ImageView
            val tvMore = holder.a(R.id.tvMore) as TextView

            // The nested adapter captures isExtend at bind time and never changes, which is why
            // toggling needs a rebind rather than a change to the existing adapter.
            val itemAdapter = ItemAdapter(item.goodsList, item.platform, item.isExtend)

            if (item.isExtend) {
                tvMore.text = "收起"
                // Rotating 180 degrees flips the arrow to match the collapse label.
                ivExpand.rotation = 180F
            } else {
                tvMore.text = "更多特惠商品点击展开"
                ivExpand.rotation = 0F
            }
            ImageLoaderManager.getInstance().showImageView(holder.a(R.id.ivHeader), item?.logoImg) {
                a(true)
            }
            rvContent.adapter = itemAdapter
            // Vertical scrolling is disabled so the nested list never scrolls inside the outer one
            // and the row simply grows to fit its shown items.
            rvContent.layoutManager = object : LinearLayoutManager(App.getInstance().applicationContext) {
                override fun canScrollVertically(): Boolean = false
            }
            holder.a(R.id.tvName, item?.shopName)
            holder.a(R.id.tvStar, item?.evaluation)
            holder.a(R.id.tvDeliveryPrice, "起送￥${item?.startDeliveryPrice}")
            holder.a(R.id.tvDistance, "距离${item?.distance}")

            // For example, 3 goods show the expand bar, while a single item hides it and gives the
            // content area its own background.
            if (item.goodsList.size > 1) {
                clExpand.visibility = View.VISIBLE
                clContent.background = null
            } else {
                clExpand.visibility = View.GONE
                clContent.setBackgroundResource(R.drawable.shape_promitons_item_bg)
            }

            // The flag lives on the PromotionsList itself, so the expanded state survives view
            // recycling and is read again on the next bind.
            clExpand.setOnClickListener {
                item?.isExtend = !item.isExtend
                notifyItemChanged(positionInner)
            }

            // A tap on the shop name reports the whole PromotionsList, not a single goods item.
            holder.a(R.id.tvName, View.OnClickListener {
                shopClickListener?.invoke(item)
            })
        } else {
            (holder.a(R.id.tvActivityRules) as FastAlphaRoundTextView)
                .setOnClickListener {
                    activityRulesListener?.invoke()
                }
        }
    }

    inner class ItemAdapter(
        private val data: List<PromotionsItem>,
        val platform: Int,
        private val isExtend: Boolean
    ) : BaseRecyclerAdapter() {
        /**
         * When collapsed the count is at most 1, so only the first entry, if any, is shown.
         */
        override fun getItemCount(): Int =
            if (isExtend) {
                data.size
            } else {
                minOf(1, data.size)
            }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(
            holder: BaseRecyclerAdapter.ViewHolder,
            positionInner: Int
        ) {
            val item = data[positionInner]
            val tvGrab = holder.getView(R.id.tvGrab) as TextView
            val tvShare = holder.getView(R.id.tvShare) as TextView
            val clGrab = holder.getView(R.id.clGrab) as ConstraintLayout
            val tvLinePrice = holder.getView(R.id.tvLinePrice) as TextView
            val tvGrabDisable = holder.getView(R.id.tvGrabDisable) as TextView
            val ivGoodsIcon = holder.getView(R.id.ivGoodsIcon) as MiddlewareView

            // The click passes the goods item together with the shop's platform value given to
            // this adapter.
            tvGrab.setOnClickListener {
                itemClickListener?.invoke(item, platform)
            }
            tvShare.setOnClickListener {
                // The thumbnail is drawn from the goods icon as currently laid out, so the icon
                // needs a nonzero width and height, because Bitmap.createBitmap rejects zero
                // sizes.
                val captureView = captureView(ivGoodsIcon)
                val userInfo = UserRepository.getInstance().getUserInfo()
                val userId = EventTracker.getInstance().getString("share_uid")
                // A null userInfo puts the text "null" into accountNum, since Kotlin string
                // templates print null that way.
                val url =
                    "/pagePublicOrder/activityShare/activityShare?suid=${item.suid}&gid=${item.gid}&specId=${item.specId}&accountNum=${userInfo?.account_num}&shareUid=$userId&platform=$platform"
                WXShapeManager.getInstance().shareMiniProgram(
                    "${userInfo?.nickname ?: ""}正在用示例好店9.9超值外卖，为你推荐了（${item?.goodsName}）",
                    path = url,
                    thumb = captureView
                )
            }
            val tvPrice = holder.getView(R.id.tvGoodsPrice) as TextView
            // The price text is built from two pieces, the ¥ sign and then the formatted price,
            // with font sizes 12 and 18 applied after each append.
            SpanUtils(App.getInstance().applicationContext).let {
                it.append("¥")
                it.setFontSize(12, true)
                it.append(PriceFormatter.formatPrice(item.price))
                it.setFontSize(18, true)
                tvPrice.text = it.create()
            }

            tvLinePrice.text = "¥${PriceFormatter.formatPrice(item.linePrice)}"
            // The last assignment leaves only strike-through and anti-alias set on this paint,
            // marking linePrice as the crossed-out original price.
            tvLinePrice.paint.apply {
                flags = Paint.STRIKE_THRU_TEXT_FLAG
                flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            }
            ImageLoaderManager.getInstance().showImageView(ivGoodsIcon, item.picture) {
                b(io.github.evnevan.base.util.FastDisplayHelper.dp2px(6))
            }
            holder.setText(R.id.tvGoodsName, item?.goodsName)
            holder.setText(R.id.tvGoodsDesc, item?.goodsDesc)
            // Only an empty string or exactly "0" counts as sold out, so "00" or "-1" still shows
            // the active grab button. Both branches set every view so a recycled row keeps no
            // stale state.
            if (item.stock.isEmpty() || item.stock == "0") {
                tvGrab.visibility = View.GONE
                tvGrabDisable.visibility = View.VISIBLE
                clGrab.setBackgroundResource(R.mipmap.icon_button_grab_gray)
            } else {
                tvGrab.visibility = View.VISIBLE
                tvGrabDisable.visibility = View.GONE
                clGrab.setBackgroundResource(R.mipmap.icon_button_grab)
            }
        }

        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            viewType: Int
        ): BaseRecyclerAdapter.ViewHolder {
            // Passing the parent with attachToRoot false gives the item correct layout params and
            // leaves attaching to the RecyclerView.
            val inflate = LayoutInflater.from(App.getInstance().applicationContext).inflate(
                R.layout.layout_item_promotions,
                viewGroup,
                false
            )
            return BaseRecyclerAdapter.ViewHolder(inflate)
        }

        // Draws the view on a white background into a bitmap used as the share thumbnail.
        private fun captureView(view: View): Bitmap {
            // RGB_565 has no alpha channel, so the white fill becomes the background behind any
            // transparent parts of the drawn view.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            view.draw(canvas)
            canvas.save()
            return bitmap
        }
    }
}
