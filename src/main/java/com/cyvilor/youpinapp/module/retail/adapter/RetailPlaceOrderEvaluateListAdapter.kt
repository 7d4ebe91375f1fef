/*
 * Binds order reviews from an observable list into rows showing the reviewer's avatar, name, date,
 * star rating, delivery duration, text, picture grid, liked-goods labels, rider tags and an
 * optional shop reply. onCreateViewHolder gives each row's RecyclerGridView the shared view pool,
 * four span configurations and its own PlaceOrderEvaluateChildAdapter, which it stores in the
 * grid's tag. The bind override reads that tag back, so it depends on holders created by
 * onCreateViewHolder. Picture taps go to onImageClickListener with the review's picture list and
 * the tapped index.
 */
package com.cyvilor.youpinapp.module.retail.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.PlaceOrderEvaluateChildAdapter
import com.cyvilor.youpinapp.data.dto.EvaluationBean
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.widget.FlowLayout
import io.github.evnevan.pineapple.MiddlewareView
import io.github.evnevan.recyclergridview.RecyclerGridView

class RetailPlaceOrderEvaluateListAdapter(
    data: androidx.databinding.ObservableList<EvaluationBean>,
    private val viewPool: RecyclerView.RecycledViewPool
) : io.github.evnevan.pomelo.pager.adapter.b<EvaluationBean>(data, 515, 10) {

    /**
     * Receives the tapped review's picture list and the index reported by the child adapter; while
     * null, taps do nothing.
     */
    var onImageClickListener: ((ArrayList<String>, Int) -> Unit)? = null

    /**
     * Reads and writes the same backing listener as onImageClickListener, so setting either one
     * replaces the other.
     */
    var onImageClick: ((ArrayList<String>, Int) -> Unit)?
        get() = onImageClickListener
        set(value) {
            onImageClickListener = value
        }

    @SuppressLint("SetTextI18n")
    override fun a(holder: io.github.evnevan.pomelo.pager.adapter.d, item: EvaluationBean, position: Int) {
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance()
            .showImageView(holder.a<MiddlewareView>(R.id.ivUserHead), item.headImg) {
                a(true)
                b(io.github.evnevan.base.Fast4Android.CONTEXT, R.mipmap.icon_defualt_user_head)
            }

        // Durations of 60 or more are shown in whole minutes with the remainder dropped: 125 gives
        // 2分钟, while 45 gives 45秒. Zero or negative values skip this call.
        if (item.realUseTime > 0) {
            holder.a(
                R.id.tvDeliveryTime,
                if (item.realUseTime / 60 > 0) {
                    "${item.realUseTime / 60}分钟"
                } else {
                    "${item.realUseTime}秒"
                }
            )
        }

        holder.a(R.id.tvUserName, item.nickName)
        holder.a(R.id.tvDeliveryDate, item.createTime)
        holder.a<RatingBar>(R.id.ratingBarEvaluation)
            .rating = item.population
        // Null content and content made only of whitespace both count as having no content.
        val hasContent = !item.content.isNullOrBlank()
        holder.a(R.id.tvEvaluateContent, hasContent)
        holder.a(R.id.tvEvaluateContent, item.content)

        val recyclerGridView = holder.a<RecyclerGridView>(R.id.recyclerGridView)
        // The cast depends on onCreateViewHolder having stored a PlaceOrderEvaluateChildAdapter in
        // this tag. Any other tag value throws ClassCastException.
        val adapter = recyclerGridView.tag as PlaceOrderEvaluateChildAdapter
        // A null picture list binds an empty list.
        adapter.setData(item.picture ?: emptyList())
        // The lambda captures this item, so a tapped index is reported with the picture list of
        // the item bound at that time.
        adapter.b { p ->
            onImageClickListener?.invoke(item.picture as ArrayList<String>, p)
        }
        recyclerGridView.setAdapter(adapter)

        //标签相关
        val flowLayoutGoods = holder.a<FlowLayout>(R.id.flowLayoutGoods)
        // The layout is reused across items, so labels are cleared and rebuilt on every bind.
        flowLayoutGoods.removeAllViews()
        // Only entries with likeStatus equal to 1 become labels, and a null goodsLike counts as
        // empty. This same emptiness drives both calls below.
        val goodLikeLabels = item.goodsLike?.filter { it.likeStatus == 1 } ?: emptyList()
        goodLikeLabels.forEach {
            val tvLabel = TextView(holder.itemView.context)
            tvLabel.textSize = 12f
            tvLabel.setTextColor(ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_fd8c1e))
            tvLabel.text = it.goodName
            flowLayoutGoods.addView(tvLabel)
        }
        holder.a(R.id.ivGoodLabel, goodLikeLabels.isNotEmpty())
        holder.a(R.id.flowLayoutGoods, goodLikeLabels.isNotEmpty())

        //标签相关
        val flowLayoutDelivery = holder.a<FlowLayout>(R.id.flowLayoutDelivery)
        flowLayoutDelivery.removeAllViews()
        // Each tag is prefixed with '#', so "fast" shows as "#fast". Null or empty riderTags adds
        // no views.
        item.riderTags?.forEach { tagName ->
            val tvLabel = TextView(holder.itemView.context)
            tvLabel.textSize = 12f
            tvLabel.setTextColor(ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_999))
            tvLabel.text = "#$tagName"
            flowLayoutDelivery.addView(tvLabel)
        }
        holder.a(R.id.ivEvaluateLabel, !item.riderTags.isNullOrEmpty())
        holder.a(R.id.flowLayoutDelivery, !item.riderTags.isNullOrEmpty())


        val llPlaceOrderReplyContainer = holder.a<LinearLayout>(R.id.llPlaceOrderReplyContainer)
        llPlaceOrderReplyContainer.removeAllViews()
        // The container is cleared just above, so it holds at most one reply view. SpanUtils
        // builds the text from the prefix 商家回复: and then the reply. Each part is followed by a
        // 12sp size converted to pixels and a colour: color_666 for the prefix and color_999 for
        // the reply.
        if (item.shopReply.isNotEmpty()) {
            holder.a(R.id.llPlaceOrderReplyContainer, true)
            val textView = TextView(holder.itemView.context)
            textView.textSize = 12f
            val spanUtils = SpanUtils(io.github.evnevan.base.Fast4Android.CONTEXT)
            spanUtils.a("商家回复:")
            spanUtils.b(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
            spanUtils.c(ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_666))
            spanUtils.a(item.shopReply)
            spanUtils.b(io.github.evnevan.base.util.FastDisplayHelper.sp2px(12))
            spanUtils.c(ContextCompat.getColor(io.github.evnevan.base.Fast4Android.CONTEXT, R.color.color_999))
            textView.text = spanUtils.b()
            llPlaceOrderReplyContainer.addView(
                textView,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
        } else {
            holder.a(R.id.llPlaceOrderReplyContainer, false)
        }
    }

    /**
     * b() returns 3, and b(position) is true for every position from 3 upward.
     */
    class TailSpan3 : io.github.evnevan.recyclergridview.a() {
        override fun b(): Int {
            return 3
        }

        override fun b(position: Int): Boolean {
            return position >= 3
        }
    }

    /**
     * b() returns 2, and b(position) matches only position 2. The constructor lambda is passed
     * unchanged to the base class.
     */
    class Span2(l: io.github.evnevan.recyclergridview.a.() -> Unit) : io.github.evnevan.recyclergridview.a(l) {
        override fun b(): Int {
            return 2
        }

        override fun b(position: Int): Boolean {
            return position == 2
        }
    }

    /**
     * b() returns 1, and b(position) matches only position 1.
     */
    class Span1(l: io.github.evnevan.recyclergridview.a.() -> Unit) : io.github.evnevan.recyclergridview.a(l) {
        override fun b(): Int {
            return 1
        }

        override fun b(position: Int): Boolean {
            return position == 1
        }
    }

    /**
     * b() returns 1, and b(position) matches only position 0.
     */
    class Span1Head(l: io.github.evnevan.recyclergridview.a.() -> Unit) : io.github.evnevan.recyclergridview.a(l) {
        override fun b(): Int {
            return 1
        }

        override fun b(position: Int): Boolean {
            return position == 0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): io.github.evnevan.pomelo.pager.adapter.d {
        val holder = super.onCreateViewHolder(parent, viewType)
        val recyclerGridView = holder.a<RecyclerGridView>(R.id.recyclerGridView)
        // Every row receives the same RecycledViewPool that was given to the constructor.
        recyclerGridView.setViewPool(viewPool)
        val adapter = PlaceOrderEvaluateChildAdapter()
        with(recyclerGridView) {
            // Four span configurations are registered. The values given inside the lambdas, such
            // as 0.66666f for Span2 and 0.52631f for Span1, are passed on unchanged.
            a(TailSpan3())
            a(Span2 {
                b(0.66666f)
            })
            a(Span1 {
                b(0.52631f)
            })
            a(Span1Head {
                b(0.0f)
                a(1.0f)
            })
            setAdapter(adapter)
            // The adapter is created once per holder and reused for every item later bound to that
            // holder.
            tag = adapter
        }
        return holder
    }

    override fun b(parent: ViewGroup, viewType: Int): Int {
        // Every row uses this layout, whatever the viewType.
        return R.layout.place_order_evaluation_list_item_view
    }
}
