/*
 * Shows life-circle goods as list rows, each with a data-bound bean, an image, a styled price line
 * and a status area driven by activityStatus. updateStatus chooses which buttons are visible and
 * writes a countdown from the bean's timestamp. When that time has passed, it moves the bean to
 * its next status and reports the row position to statusListener. A rebind whose first payload is
 * POSITION_COUNT_DOWN_CODE reruns only updateStatus, so a caller can refresh countdowns without
 * reloading images or prices. isBusiness is read on every status update, and when it is false the
 * add and cut controls stay hidden whatever the status.
 */
package com.cyvilor.youpinapp.ui.placeorder.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.LifeCircleGoodBean
import com.cyvilor.youpinapp.databinding.LifeCircleDishesItemBinding
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.ext.setViewTextColor
import com.cyvilor.youpinapp.util.ext.setViewVisibility
import com.cyvilor.youpinapp.util.formatPrice
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.fast4android.base.util.h_2
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.d
import java.util.ArrayList

class DishesLifeCircleListAdapter(
    val dataList: ArrayList<LifeCircleGoodBean> = arrayListOf(),
    private val isBusiness: ObservableBoolean
) : io.github.evnevan.pomelo.pager.adapter.a(0) {
    /**
     * Receives the adapter position whose bean's activityStatus was just advanced. While it is
     * null the bean is still changed, but nothing else is told.
     */
    private var statusListener: ((Int) -> Unit)? = null

    fun setStatusListener(listener: (Int) -> Unit) {
        statusListener = listener
    }

    override fun b(parent: ViewGroup, position: Int): Int {
        return R.layout.life_circle_dishes_item
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): d {
        val holder = super.onCreateViewHolder(parent, viewType)
        // Attaching the binding here lets render find it later with DataBindingUtil.findBinding.
        // Without it that lookup returns null and the !! in render throws.
        LifeCircleDishesItemBinding.bind(holder.itemView)
        return holder
    }

    /**
     * With no payloads the row is fully rebound through super. If the first payload equals the
     * countdown code, only the status section is refreshed. Any other payload leaves the row
     * untouched.
     */
    override fun onBindViewHolder(holder: d, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (payloads[0] == POSITION_COUNT_DOWN_CODE) {
            val bean = dataList[position]
            updateStatus(holder, bean, position)
        }
    }

    override fun render(holder: d, position: Int) {
        val bean = dataList[position]

        // Depends on the binding attached in onCreateViewHolder.
        val binding = DataBindingUtil.findBinding<ViewDataBinding>(holder.itemView)!!
        val itemBinding = binding as LifeCircleDishesItemBinding

        // executePendingBindings at the end of render applies this at once instead of on the next
        // frame, so a recycled row does not briefly show the previous bean.
        itemBinding.lifeCircleGoodBean = bean

        val imageView = itemBinding.ivGoodImage
        ImageLoaderManager.getInstance().showImageView(imageView, bean.picture) {
            b(FastDisplayHelper.getDensity() * 6)
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
        }
        // Runs on every full bind too, so a full render can also advance a bean's status and call
        // statusListener.
        updateStatus(holder, bean, position)

        // Builds the price line in this order: a 12sp bold red ¥, the current price in 18sp bold
        // red, two spaces, then the ¥-prefixed linePrice struck through in grey at 12sp.
        val priceColor = Color.parseColor("#FF4D42")
        val priceStringBuilder = SpanUtils(io.github.evnevan.base.Fast4Android.CONTEXT)
            .apply {
                append("¥")
                setFontSize(FastDisplayHelper.sp2px(12))
                setForegroundColor(priceColor)
                setBold()
                append(bean.price.formatPrice())
                setFontSize(FastDisplayHelper.sp2px(18))
                setForegroundColor(priceColor)
                setBold()
                append("  ")
                append("¥${bean.linePrice.formatPrice()}")
                setStrikethrough()
                setForegroundColor(Color.parseColor("#999999"))
                setFontSize(FastDisplayHelper.sp2px(12))
            }
            .create()

        holder.a(R.id.tvGoodPrice, priceStringBuilder)

        itemBinding.executePendingBindings()
    }

    /**
     * Sets the visibility of every action view for the current status, then writes the countdown.
     * When the time is reached it advances the status. The views drawn in this call still show the
     * old status, and only the next bind shows the new one. An activityStatus other than 1, 2 or 3
     * changes nothing here, so a recycled row keeps its previous visibility apart from the
     * customer override below.
     */
    private fun updateStatus(
        holder: d,
        bean: LifeCircleGoodBean,
        position: Int
    ) {
        //1 进行中 2 未开始 3 已结束
        @Suppress("NON_EXHAUSTIVE_WHEN")
        when (bean.activityStatus) {
            2 -> {
                updateEndTimeHint(holder, true, "距开始")
                holder.setViewVisibility(R.id.linAddLayout, View.INVISIBLE)
                holder.setViewVisibility(
                    R.id.tvAddStateBtn,
                    View.INVISIBLE
                )
                holder.setViewVisibility(
                    R.id.imgCutDishes,
                    View.GONE
                )
                holder.setViewVisibility(R.id.tvCutDishesStateBtn, View.GONE)
                holder.setViewVisibility(R.id.tvSellOutStateBtn, View.GONE)
                holder.setViewVisibility(
                    R.id.tvForSaleBtn,
                    View.VISIBLE
                )

                val nowMillis = System.currentTimeMillis()
                // timestamp is in seconds. For example, 1700000000 becomes 1700000000000 ms, and
                // the check below compares it with the current time in milliseconds.
                val endMillis = bean.timestamp * 1000L
                updateCountDown(holder, nowMillis, endMillis)

                // Once the start time is reached, a not-started item becomes in-progress (1) and
                // the listener gets its position.
                if (nowMillis >= endMillis) {
                    bean.activityStatus = 1
                    statusListener?.invoke(position)
                }
            }
            1 -> {
                updateEndTimeHint(holder, true, "距结束")

                // Zero or negative stock both count as sold out, so only the sold-out label
                // remains.
                if (bean.stock <= 0) {
                    //活动已经售完
                    //直接设置售完
                    //隐藏相关的所有加号按钮
                    holder.setViewVisibility(
                        R.id.tvSellOutStateBtn,
                        View.VISIBLE
                    )
                    holder.setViewVisibility(R.id.linAddLayout, View.INVISIBLE)
                    holder.setViewVisibility(R.id.tvAddStateBtn, View.INVISIBLE)
                    holder.setViewVisibility(
                        R.id.imgCutDishes,
                        View.GONE
                    )
                    holder.setViewVisibility(R.id.tvCutDishesStateBtn, View.GONE)
                    holder.setViewVisibility(
                        R.id.tvForSaleBtn,
                        View.GONE
                    )
                } else {
                    holder.setViewVisibility(
                        R.id.tvSellOutStateBtn,
                        View.GONE
                    )
                    holder.setViewVisibility(
                        R.id.tvForSaleBtn,
                        View.GONE
                    )
                    // A positive goodCount shows the quantity layout with the cut controls. Zero
                    // shows only the single add button.
                    if (bean.goodCount.get() > 0) {
                        //有数量则加号的左右布局
                        //否则就是立即登记的按钮布局
                        holder.setViewVisibility(R.id.linAddLayout, View.VISIBLE)
                        holder.setViewVisibility(
                            R.id.tvAddStateBtn,
                            View.INVISIBLE
                        )
                        holder.setViewVisibility(
                            R.id.imgCutDishes,
                            View.VISIBLE
                        )
                        holder.setViewVisibility(R.id.tvCutDishesStateBtn, View.VISIBLE)
                    } else {
                        //有数量则加号的左右布局
                        //否则就是立即登记的按钮布局
                        holder.setViewVisibility(R.id.linAddLayout, View.INVISIBLE)
                        holder.setViewVisibility(
                            R.id.tvAddStateBtn,
                            View.VISIBLE
                        )
                        holder.setViewVisibility(
                            R.id.imgCutDishes,
                            View.GONE
                        )
                        holder.setViewVisibility(R.id.tvCutDishesStateBtn, View.GONE)
                    }
                }

                val nowMillis = System.currentTimeMillis()
                val endMillis = bean.timestamp * 1000L
                updateCountDown(holder, nowMillis, endMillis)

                // Once the end time is reached, an in-progress item becomes ended (3), and on the
                // next bind it shows the grey ended hint.
                if (nowMillis >= endMillis) {
                    bean.activityStatus = 3
                    statusListener?.invoke(position)
                }
            }
            // The countdown is hidden and every action view is hidden, including the sold-out and
            // for-sale labels.
            3 -> {
                //活动已结束
                updateEndTimeHint(holder, false, "本场活动结束")

                //隐藏其他按钮
                holder.setViewVisibility(R.id.linAddLayout, View.INVISIBLE)
                holder.setViewVisibility(
                    R.id.tvAddStateBtn,
                    View.INVISIBLE
                )
                holder.setViewVisibility(
                    R.id.imgCutDishes,
                    View.GONE
                )
                holder.setViewVisibility(R.id.tvCutDishesStateBtn, View.GONE)

                holder.setViewVisibility(
                    R.id.tvSellOutStateBtn,
                    View.GONE
                )
                holder.setViewVisibility(
                    R.id.tvForSaleBtn,
                    View.GONE
                )

                holder.setViewVisibility(R.id.linAddLayout, View.INVISIBLE)
                holder.setViewVisibility(
                    R.id.tvAddStateBtn,
                    View.INVISIBLE
                )
            }
        }

        // Runs after the status branch so it overrides it for customers. The sold-out and for-sale
        // labels stay as the branch set them.
        if (!isBusiness.get()) {
            //顾客端
            holder.setViewVisibility(R.id.linAddLayout, View.INVISIBLE)
            holder.setViewVisibility(
                R.id.tvAddStateBtn,
                View.INVISIBLE
            )
            holder.setViewVisibility(
                R.id.imgCutDishes,
                View.GONE
            )
            holder.setViewVisibility(
                R.id.tvCutDishesStateBtn,
                View.GONE
            )
        }
    }

    /**
     * Joins the hour, minute and second values from remainTime with colons exactly as they are,
     * with no padding added here.
     */
    private fun updateCountDown(holder: d, nowMillis: Long, endMillis: Long) {
        val time = com.cyvilor.youpinapp.util.remainTime(
            end = endMillis,
            now = nowMillis
        )
        val timeText = "${time.hour}:${time.minute}:${time.second}"
        holder.a(R.id.tvEndTime, timeText)
    }

    /**
     * Both branches set the text, color, background and the h_2.b value (3dp or 0). A recycled row
     * therefore never keeps the other state's styling.
     */
    private fun updateEndTimeHint(
        holder: d,
        isVisibility: Boolean,
        hint: String
    ) {
        if (isVisibility) {
            holder.a(R.id.tvEndTime, true)
            holder.a(
                R.id.tvEndTimeHint,
                hint
            )
            holder.setViewTextColor(
                R.id.tvEndTimeHint,
                Color.WHITE
            )
            holder.c(R.id.tvEndTimeHint)
                .setBackgroundResource(R.drawable.shape_down_time_bg)
            h_2.b(
                holder.c(R.id.tvEndTimeHint),
                FastDisplayHelper.dp2px(3)
            )
        } else {
            holder.a(
                R.id.tvEndTime,
                false
            )
            holder.a(
                R.id.tvEndTimeHint,
                hint
            )
            holder.setViewTextColor(
                R.id.tvEndTimeHint,
                Color.parseColor("#999999")
            )
            holder.c(R.id.tvEndTimeHint).setBackgroundColor(Color.TRANSPARENT)
            h_2.b(holder.c(R.id.tvEndTimeHint), 0)
        }
    }

    /**
     * Matched with == against the first payload, so any String equal to this value triggers the
     * status-only refresh.
     */
    companion object {
        //只刷新倒计时和状态的payload
        const val POSITION_COUNT_DOWN_CODE = "count_down_code"
    }
}
