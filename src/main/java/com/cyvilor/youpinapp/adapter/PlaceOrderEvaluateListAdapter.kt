/*
 * Fills each row of an evaluation list with a user name, a formatted date, a star rating, optional
 * text, a picture grid and two comma-separated tag rows. onCreateViewHolder builds each holder's
 * picture grid once, with column rules and a child adapter stored in the grid's tag. render then
 * reads that tag back to swap in the item's pictures, so a holder must come from
 * onCreateViewHolder before it is rendered. One formatter and one Date instance are shared by
 * every row and reused on each bind.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.PlaceOrderEvaluateListItem
import com.cyvilor.youpinapp.widget.FlowLayout
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pineapple.MiddlewareView
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder
import io.github.evnevan.recyclergridview.Condition
import io.github.evnevan.recyclergridview.RecyclerGridView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PlaceOrderEvaluateListAdapter(
    data: ObservableList<PlaceOrderEvaluateListItem>,
    private val viewPool: RecyclerView.RecycledViewPool
) : AbstractSubListAdapter<PlaceOrderEvaluateListItem>(data, 515, 10) {

    private val formatter = SimpleDateFormat("yyyy.MM.dd", Locale.CHINESE)
    /**
     * Reused for every row; render overwrites its time before each format call.
     */
    private val date = Date()

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = R.layout.place_order_evaluation_list_item_view

    override fun render(holder: RecyclerViewHolder, item: PlaceOrderEvaluateListItem, position: Int) {
        ImageLoaderManager.getInstance().showImageView(holder.findViewById<MiddlewareView>(R.id.ivUserHead), R.mipmap.icon_defualt_user_head) {
            setCircleImage(true)
            setPlaceHolderRes(R.mipmap.icon_defualt_user_head)
        }

        holder.setText(R.id.tvUserName, item.nickName)

        // createdAt is in seconds
        date.time = item.createdAt.toLong() * 1000

        val formatText = formatter.format(date)

        holder.setText(R.id.tvDeliveryDate, formatText)

        val ratingBarEvaluation = holder.findViewById<RatingBar>(R.id.ratingBarEvaluation)
        // The item's population value drives the stars directly, converted to Float.
        ratingBarEvaluation.rating = item.population.toFloat()


        // Blank or whitespace-only content hides the text view.
        holder.setVisibility(R.id.tvEvaluateContent, item.content.isNotBlank())
        holder.setText(R.id.tvEvaluateContent, item.content)


        val recyclerGridView: RecyclerGridView = holder.findViewById(R.id.recyclerGridView)

        recyclerGridView.let {
            // The tag is set in onCreateViewHolder; this cast assumes the holder was built there.
            val adapter = it.tag as PlaceOrderEvaluateChildAdapter

            // A null picture list becomes empty, which selects the count == 0 grid rule.
            adapter.setData(item.picture ?: emptyList())

            it.adapter = adapter
        }

        //填充推荐菜
        val flowLayoutGoods = holder.findViewById<FlowLayout>(R.id.flowLayoutGoods)
        // Holders are recycled, so tags from a previously bound item must be cleared before adding
        // new ones.
        flowLayoutGoods.removeAllViews()
        // Splitting a blank string still yields one empty element, so one empty TextView is added;
        // the visibility calls below hide the layout in that case.
        item.supportGoods.split(",").forEach {
            val textView = TextView(holder.itemView.context)
            textView.textSize = 12f
            textView.setTextColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_fd8c1e))
            textView.text = it
            flowLayoutGoods.addView(textView)
        }
        holder.setVisibility(R.id.ivGoodLabel, item.supportGoods.isNotBlank())
        holder.setVisibility(R.id.flowLayoutGoods, item.supportGoods.isNotBlank())

        //标签
        val flowLayoutLabels = holder.findViewById<FlowLayout>(R.id.flowLayoutLabels)
        flowLayoutLabels.removeAllViews()
        item.supportRider.split(",").forEach {
            val textView = TextView(holder.itemView.context)
            textView.textSize = 12f
            textView.setTextColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_999))
            // Each label gets a leading "#", e.g. "fast,hot" becomes "#fast" and "#hot".
            textView.text = "#${it}"
            flowLayoutLabels.addView(textView)
        }
        holder.setVisibility(R.id.ivEvaluateLabel, item.supportRider.isNotBlank())
        holder.setVisibility(R.id.flowLayoutLabels, item.supportRider.isNotBlank())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)

        val recyclerGridView: RecyclerGridView = viewHolder.findViewById(R.id.recyclerGridView)
        // One pool is shared by the nested grids of all rows, so child views can be reused between
        // them.
        recyclerGridView.viewPool = viewPool

        val adapter = PlaceOrderEvaluateChildAdapter()


        // The rules split on picture count: 3 or more gives three columns, 2 gives two columns
        // capped at 0.66666 of the parent, 1 gives one column capped at 0.52631, and 0 gives one
        // column with percent 0 and aspect ratio 1.
        recyclerGridView.addCondition(object : Condition() {

            override fun maxColumn(): Int = 3

            override fun weatherConditionApply(count: Int): Boolean {
                return count >= 3
            }
        })

        recyclerGridView.addCondition(object : Condition({
            setMaxPercentLayoutInParent(0.66666f)
        }) {
            override fun maxColumn(): Int = 2

            override fun weatherConditionApply(count: Int): Boolean {
                return count == 2
            }
        })

        recyclerGridView.addCondition(object : Condition({
            setMaxPercentLayoutInParent(0.52631f)
        }) {
            override fun maxColumn(): Int = 1

            override fun weatherConditionApply(count: Int): Boolean {
                return count == 1
            }
        })

        recyclerGridView.addCondition(object : Condition({
            setMaxPercentLayoutInParent(0f)
            setAspectRatio(1f)
        }) {
            override fun maxColumn(): Int = 1

            override fun weatherConditionApply(count: Int): Boolean {
                return count == 0
            }
        })

        recyclerGridView.adapter = adapter

        // Stored here so render can reach the same child adapter without creating a new one per
        // bind.
        recyclerGridView.tag = adapter

        return viewHolder
    }

}
