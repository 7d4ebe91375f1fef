/*
 * Renders the single header row of an evaluation list inside a vlayout page. It shows the overall
 * and delivery scores, the taste and packaging ratings, and four filter buttons labelled with
 * their counts. render reads the current values of the two LiveData at bind time and doesn't
 * observe them, so new values only show after the row is bound again. The filter type held in
 * evaluateType decides which button is drawn as selected.
 */
package com.cyvilor.youpinapp.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.PlaceOrderEvalutaeDetail
import com.cyvilor.youpinapp.util.ext.formatDecimal

import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.peach.DrawableCreator
import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

class PlaceOrderEvaluateHeaderAdapter(
    private val evaluateDetail: LiveData<PlaceOrderEvalutaeDetail>,
    private val evaluateType: LiveData<Int>
) :
    AbstractSubAdapter(514) {

    /**
     * The header always occupies exactly one row.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateLayoutHelper(): LayoutHelper {
        return SingleLayoutHelper()
    }

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return R.layout.place_order_evaluation_header_item_view
    }

    // evaluate type -> filter button id
    private val ids = mapOf(
        0 to R.id.btnAllEvaluate,
        1 to R.id.btnPictureEvaluate,
        2 to R.id.btnGoodEvaluate,
        3 to R.id.btnBadEvaluate
    )

    override fun render(holder: RecyclerViewHolder, position: Int) {
        // With no detail loaded yet, render returns early and the row's views keep whatever they
        // showed before.
        val detail = evaluateDetail.value ?: return

        // A score string that doesn't parse as a float, such as "abc", gives null from
        // toFloatOrNull and is shown as "0.0".
        holder.setText(R.id.tvEvaluationValue,
            detail.population.toFloatOrNull()?.formatDecimal() ?: "0.0")
        holder.setText(R.id.tvDeliveryValue,
            detail.deliveryPopulation.toFloatOrNull()?.formatDecimal() ?: "0.0")

        holder.findViewById<RatingBar>(R.id.ratingBarTaste)
            .rating = detail.flavor

        holder.findViewById<RatingBar>(R.id.ratingBarPackage)
            .rating = detail.packing

        holder.setText(R.id.btnAllEvaluate, "全部 ${detail.evaluationNum}")
        holder.setText(R.id.btnPictureEvaluate, "有图 ${detail.hasPictureNum}")
        holder.setText(R.id.btnGoodEvaluate, "好评 ${detail.fineNum}")
        holder.setText(R.id.btnBadEvaluate, "差评 ${detail.badNum}")

        // Exactly one button is highlighted when the type is 0 to 3; a null or out-of-range type
        // leaves all four unselected.
        ids.forEach {
            val btn = holder.findViewById<TextView>(it.value)
            setSelected(btn, evaluateType.value == it.key)
        }
    }

    /**
     * Selected buttons get white text on a rectangle with a two-colour gradient fill. Unselected
     * ones get grey text on a light solid fill. Both shapes use 2 dp corners, and a new drawable
     * is built on every call.
     */
    private fun setSelected(view: TextView, isSelect: Boolean) {
        if (isSelect) {
            view.setTextColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_white))
            view.background = DrawableCreator().rectangle().complete().gradient()
                .startColor(Color.parseColor("#FF6B44"))
                .endColor(Color.parseColor("#FF2F54"))
                .complete()
                .cornerRadius(FastDisplayHelper.dp2px(2))
                .complete()
                .build()
        } else {
            view.setTextColor(ContextCompat.getColor(Fast4Android.CONTEXT, R.color.color_666))
            view.background = DrawableCreator().rectangle().complete()
                .solidColor(Color.parseColor("#f5f5f5"))
                .complete()
                .cornerRadius(FastDisplayHelper.dp2px(2))
                .complete()
                .build()
        }
    }

}
