/*
 * Binds each shop in the life circle list into one row. The row has a header (logo, name, address,
 * distance, expand state), up to two goods, a footer with the join count and the five latest
 * member avatars, and a delivery-time badge. A full bind runs header, goods and footer, then picks
 * the closed or normal style from range, shop status and delivery time. onCreateViewHolder builds
 * two CircleGoodHolder slots per row and stores them in the goods container's tag, which bindGoods
 * and the countdown payload path read back. The good callback must be set before rows are created
 * to reach them.
 */
package com.cyvilor.youpinapp.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.ObservableList

import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.LifeCircleGoodBean
import com.cyvilor.youpinapp.data.dto.LifeCircleShopHeaderBean
import com.cyvilor.youpinapp.util.AppLog
import com.cyvilor.youpinapp.util.ext.setViewTextColor
import com.cyvilor.youpinapp.widget.CircleGoodHolder
import com.cyvilor.youpinapp.widget.FlowLayout

import io.github.evnevan.pomelo.pager.adapter.a
import io.github.evnevan.pomelo.pager.adapter.d
import io.github.evnevan.pineapple.ImageLoaderOptions

/**
 * 生活圈
 *
 */
class HomeLifeCircleAdapter(private val dataList: ObservableList<Any>) : a(0) {

    /**
     * Scratch array shared by all rows: setFooterData refills all five slots from the row being
     * bound before reading them, so it only ever holds views of the last bound row.
     */
    private val avatarViews = arrayOfNulls<ImageView?>(5)
    /**
     * Read once per row in onCreateViewHolder and handed to each good slot, so rows created before
     * it is set keep the earlier value, which may be null.
     */
    private var goodClickListener: ((Int, Int) -> Unit)? = null

    /**
     * Read at press time rather than captured, so it can be set or replaced at any point.
     */
    private var longClickListener: ((Int) -> Unit)? = null

    /**
     * 长按监听事件
     *
     * @param block 长按回调，参数为 item 的 adapter position
     */
    /** A long press on a shop's header, which asks whether to leave that shop's circle. */
    fun setOnDeleteListener(block: (position: Int) -> Unit) = setLongClickListener(block)

    /** A good whose countdown ends (its state must be fetched again). */
    fun setOnGoodUpdateListener(block: (position: Int, goodPosition: Int) -> Unit) = setGoodClickListener(block)

    fun setLongClickListener(block: (position: Int) -> Unit) {
        this.longClickListener = block
    }

    fun getDataList(): ObservableList<Any> {
        return dataList
    }

    /** Short form of [getDataList]. */
    fun h(): ObservableList<Any> = dataList

    fun setGoodClickListener(block: (position: Int, goodPosition: Int) -> Unit) {
        this.goodClickListener = block
    }

    /**
     * Every position uses the same shop layout; viewType is not consulted.
     */
    override fun b(parent: ViewGroup, viewType: Int): Int {
        return R.layout.home_life_circle_shop_item
    }

    override fun b(holder: d, position: Int) {
        // Each item must be a LifeCircleShopHeaderBean; any other type throws ClassCastException
        // here.
        val data = dataList[position] as LifeCircleShopHeaderBean
        setHeaderData(holder, data)
        bindGoods(holder, data, position)
        setFooterData(holder, data)
        // Blank counts as no time: null, empty or whitespace-only values give a false flag, which
        // is passed for both badge views.
        var subHasDeliverTime = true
        if (data.startDeliverTime == null || data.startDeliverTime!!.isBlank()) {
            subHasDeliverTime = false
        }
        holder.a(R.id.tvSubscribeIcon, subHasDeliverTime)
        holder.a(R.id.tvSubscribeDeliveryTime, subHasDeliverTime)
        holder.a(R.id.tvSubscribeDeliveryTime, "${data.startDeliverTime}后配送")

        AppLog.log("bean.withinRange = ${data.withinRange}")
        // First match wins, so a status 3 shop that is also out of range shows the range reason.
        // Status 2 counts as closed only without a delivery time; status 2 with a time falls
        // through to the normal style.
        when {
            !data.withinRange -> applyClosedStyle(holder, Color.parseColor("#CCCCCC"), data, "不在配送范围")
            data.shopStatus == 3 -> applyClosedStyle(holder, Color.parseColor("#CCCCCC"), data, "店铺歇业中")
            data.shopStatus == 2 && (data.startDeliverTime == null || data.startDeliverTime!!.isBlank()) -> applyClosedStyle(holder, Color.parseColor("#CCCCCC"), data, "不在营业时间")
            else -> applyNormalStyle(holder, Color.parseColor("#666666"), data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): d {
        // The good slot views are looked up once here instead of on every bind.
        val holder = super.onCreateViewHolder(parent, viewType)

        // init good container
        val goodHolderList = arrayListOf<CircleGoodHolder>()
        // Slot Zero maps to goodList[0] and slot One to goodList[1]; bindGoods matches by list
        // index, so goods past the second never show.
        goodHolderList.add(
            CircleGoodHolder(
                holder.findViewById(R.id.clGoodContainerZero),
                holder.findViewById(R.id.ivGoodImageZero),
                holder.findViewById(R.id.tvGoodNameZero),
                holder.findViewById(R.id.tvStoreCountZero),
                holder.findViewById(R.id.tvGoodPriceZero),
                holder.findViewById(R.id.tvSellOutMarkZero),
                holder.findViewById(R.id.tvEndTimeZero),
                holder.findViewById(R.id.tvEndTimeHintZero),
                holder.findViewById(R.id.tvAddStateBtnZero),
                holder.findViewById(R.id.tvSellOutStateBtnZero),
                holder.findViewById(R.id.tvForSaleBtnZero)
            )
        )
        goodHolderList.add(
            CircleGoodHolder(
                holder.findViewById(R.id.clGoodContainerOne),
                holder.findViewById(R.id.ivGoodImageOne),
                holder.findViewById(R.id.tvGoodNameOne),
                holder.findViewById(R.id.tvStoreCountOne),
                holder.findViewById(R.id.tvGoodPriceOne),
                holder.findViewById(R.id.tvSellOutMarkOne),
                holder.findViewById(R.id.tvEndTimeOne),
                holder.findViewById(R.id.tvEndTimeHintOne),
                holder.findViewById(R.id.tvAddStateBtnOne),
                holder.findViewById(R.id.tvSellOutStateBtnOne),
                holder.findViewById(R.id.tvForSaleBtnOne)
            )
        )

        // Hands over the listener's current value, not a reference to the field.
        goodHolderList.forEach {
            it.setOnCountdownEnd(goodClickListener)
        }

        val itemGoodContainer = holder.a(R.id.itemGoodContainer) as LinearLayout
        // The tag is the only link between a row and its good slots; bindGoods and the
        // count_down_code payload cast it back and skip the goods if it is missing.
        itemGoodContainer.tag = goodHolderList

        // init header click event
        holder.a(R.id.clHeaderContainer).setOnLongClickListener {
            // The position is looked up at press time, so it follows moves; RecyclerView gives
            // NO_POSITION (-1) for a row pending removal, and that value is passed on unchanged.
            longClickListener?.invoke(holder.adapterPosition)
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
        return holder
    }

    private fun addLabels(holder: d, labels: List<String>?, textColor: Int, bgRes: Int) {
        val flowLayout = holder.a(R.id.labelFlowView) as FlowLayout
        // Cleared before the null check so a recycled row drops the previous shop's labels even
        // when this shop has none.
        flowLayout.removeAllViews()
        if (labels == null) {
            return
        }
        for (label in labels) {
            // A new TextView is created for each label on every bind.
            val view = TextView(holder.itemView.context)
            view.textSize = 10f
            view.setTextColor(textColor)
            view.text = label
            val padding = io.github.evnevan.base.util.FastDisplayHelper.dp2px(5)
            view.setPadding(padding, 0, padding, 0)
            view.setBackgroundResource(bgRes)
            flowLayout.addView(view)
        }
    }

    private fun setFooterData(holder: d, data: LifeCircleShopHeaderBean) {
        holder.a(R.id.tvJoinLifeCircleCount, "已有${data.joinCount}人加入")
        // Refills the shared array with this row's avatar views before the loop reads it.
        avatarViews[0] = holder.b(R.id.ivAvatarZero)
        avatarViews[1] = holder.b(R.id.ivAvatarOne)
        avatarViews[2] = holder.b(R.id.ivAvatarTwo)
        avatarViews[3] = holder.b(R.id.ivAvatarThree)
        avatarViews[4] = holder.b(R.id.ivAvatarFour)

        // Treated as zero when the photo list is null, which hides all five views.
        val avatarSize = data.joinUserPhoto?.size ?: 0

        // the last avatar view shows the latest joined user
        for (index in 4 downTo 0) {
            // Walks from the end of the list: with 3 photos, index 4 takes item 2, 3 takes 1, 2
            // takes 0, and indices 1 and 0 ask for -1 and -2, get null and hide. With 7 photos,
            // only items 2 to 6 show.
            val avatarBean = data.joinUserPhoto?.getOrNull(avatarSize - 1 - (4 - index))
            val avatarUrl = avatarBean?.avatarUrl

            // Hidden rather than left showing a recycled row's old avatar.
            if (avatarUrl == null) {
                avatarViews[index]?.visibility = View.GONE
            } else {
                avatarViews[index]?.apply {
                    visibility = View.VISIBLE
                    io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(this, avatarUrl) {
                        a(true)
                        a(Color.WHITE)
                        a(io.github.evnevan.base.util.FastDisplayHelper.getDensity() * 0.5f)
                        a(io.github.evnevan.base.Fast4Android.CONTEXT, R.mipmap.icon_mine_default)
                    }
                }
            }
        }

    }

    private fun setHeaderData(holder: d, data: LifeCircleShopHeaderBean) {
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(
            holder.b(R.id.ivShopLogo), data.shopLogo
        ) {
            b(io.github.evnevan.base.util.FastDisplayHelper.getDensity() * 6)
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            b(App.instance(), R.mipmap.icon_home_lifecircle_shop_defult)
            a(App.instance(), R.mipmap.icon_home_lifecircle_shop_defult)
        }
        holder.a(R.id.tvShopName, data.shopName)
        holder.a(R.id.tvShopAddress, data.shopAddress)
        // A null distance shows as empty text.
        holder.a(R.id.tvDistance, data.distance ?: "")

        // The icon rotation and the goods container state both follow isOpen.
        if (data.isOpen) {
            holder.b(R.id.ivExpandIcon).rotation = 180f
            holder.a(R.id.itemGoodContainer, true)
            // Resets any scale left on a recycled container so the open list shows at full height.
            holder.a(R.id.itemGoodContainer).scaleY = 1f
        } else {
            holder.b(R.id.ivExpandIcon).rotation = 0f
            holder.a(R.id.itemGoodContainer, false)
        }
    }

    private fun bindGoods(holder: d, data: LifeCircleShopHeaderBean, position: Int) {
        val itemGoodContainer = holder.a(R.id.itemGoodContainer) as LinearLayout
        // Null if the tag is absent or not an ArrayList, in which case no slot is bound.
        val goodHolderList = itemGoodContainer.tag as? ArrayList<CircleGoodHolder>
        // Repeats the closed conditions from the style choice in the full bind; both must change
        // together.
        val isClose = !data.withinRange || data.shopStatus == 3 || (data.shopStatus == 2 && (data.startDeliverTime == null || data.startDeliverTime!!.isBlank()))
        // The expand icon is only passed true when the shop has goods and is not closed.
        holder.a(R.id.ivExpandIcon, !data.goodList.isNullOrEmpty() && !isClose)
        goodHolderList?.forEachIndexed { itemIndex, circleGoodHolder ->
            val goodData = data.goodList?.getOrNull(itemIndex)
            // Empty slots are hidden so a recycled slot does not keep another shop's good.
            if (goodData == null) {
                circleGoodHolder.setContainerVisible(false)
            } else {
                circleGoodHolder.setContainerVisible(true)
                // Passes the row position and slot index, the two values the good listener
                // receives.
                circleGoodHolder.bindGoodBean(position, itemIndex, goodData)
            }
        }
    }

    /**
     * Resets everything applyClosedStyle changes, because rows are recycled between open and
     * closed shops.
     */
    private fun applyNormalStyle(holder: d, textColor: Int, bean: LifeCircleShopHeaderBean) {
        holder.a(R.id.viewClose, false)
        holder.a(R.id.viewShopCloseMask, false)
        holder.a(R.id.viewAvatarCloseMask, false)
        holder.a(R.id.tvCloseReason, false)

        holder.setViewTextColor(R.id.tvShopName, Color.parseColor("#333333"))
        holder.setViewTextColor(R.id.tvSubscribeDeliveryTime, Color.parseColor("#5B95EC"))
        holder.setViewTextColor(R.id.tvDistance, Color.parseColor("#999999"))
        holder.setViewTextColor(R.id.tvShopAddress, textColor)
        holder.setViewTextColor(R.id.tvJoinLifeCircleCount, textColor)
        // mutate() gives this drawable its own state, so the tint does not spread to other rows
        // sharing the same resource.
        holder.b(R.id.ivTurnLifeCircleArrow).drawable.mutate().setTint(textColor)
        holder.a(R.id.tvSubscribeIcon, R.drawable.shape_subscribe_time_left_bg_normal)
        holder.a(R.id.tvSubscribeDeliveryTime, R.drawable.shape_subscribe_time_right_bg_normal)
        addLabels(holder, bean.labelList, Color.parseColor("#FF7B3B"), R.drawable.life_circle_shop_label_normal_bg)
    }

    /**
     * One color covers every text view here, including shop name and delivery time, which the
     * normal style colors separately.
     */
    private fun applyClosedStyle(holder: d, textColor: Int, bean: LifeCircleShopHeaderBean, closeText: String) {
        holder.a(R.id.viewClose, true)
        holder.a(R.id.viewShopCloseMask, true)
        holder.a(R.id.viewAvatarCloseMask, true)
        // The reason text is set before the view is passed true.
        holder.a(R.id.tvCloseReason, closeText)
        holder.a(R.id.tvCloseReason, true)

        holder.setViewTextColor(R.id.tvShopName, textColor)
        holder.setViewTextColor(R.id.tvSubscribeDeliveryTime, textColor)
        holder.setViewTextColor(R.id.tvDistance, textColor)
        holder.setViewTextColor(R.id.tvShopAddress, textColor)
        holder.setViewTextColor(R.id.tvJoinLifeCircleCount, textColor)
        holder.b(R.id.ivTurnLifeCircleArrow).drawable.mutate().setTint(textColor)
        holder.a(R.id.tvSubscribeIcon, R.drawable.shape_subscribe_time_left_bg_close)
        holder.a(R.id.tvSubscribeDeliveryTime, R.drawable.shape_subscribe_time_right_bg_close)
        // Labels use white text on the closed background instead of the normal colors.
        addLabels(holder, bean.labelList, Color.WHITE, R.drawable.life_circle_shop_label_close_bg)

    }

    override fun onBindViewHolder(holder: d, position: Int, payloads: MutableList<Any>) {
        // No payload means a full rebind through the base class.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is checked; any other value leaves the row untouched.
            when (payloads[0]) {
                "count_down_code" -> {
                    val data = dataList[position] as LifeCircleShopHeaderBean
                    val itemGoodContainer = holder.a(R.id.itemGoodContainer) as LinearLayout
                    val goodHolderList = itemGoodContainer.tag as? ArrayList<CircleGoodHolder>
                    goodHolderList?.forEachIndexed { index, circleGoodHolder ->
                        val goodData: LifeCircleGoodBean = data.goodList?.getOrNull(index) ?: return@forEachIndexed
                        circleGoodHolder.applyActivityStatus(goodData, position, index)
                    }
                }
                else -> {

                }
            }

        }
    }
}
