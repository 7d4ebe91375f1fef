package com.cyvilor.youpinapp.module.retail.adapter

import android.view.ViewGroup
import androidx.databinding.ObservableList
import androidx.lifecycle.LiveData
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.EvaluationTypeBean
import com.cyvilor.youpinapp.data.dto.RetailScoreBean
import com.cyvilor.youpinapp.util.ext.PriceFormatter
import com.cyvilor.youpinapp.widget.FlowLayout
import io.github.evnevan.pomelo.pager.adapter.AbstractSubAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * The head of a store's evaluations: its scores and one tag per evaluation type (with its count);
 * a tap on a tag calls onTypeClick with the tag's position in typeList.
 */
class EvaluationHeaderAdapter(
    private val score: LiveData<RetailScoreBean>,
    private val typeList: ObservableList<EvaluationTypeBean>,
    private val onTypeClick: (Int) -> Unit
) : AbstractSubAdapter(0x501) {

    override fun getItemCount(): Int = 1

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = R.layout.retail_evaluation_header_item_view

    override fun render(holder: RecyclerViewHolder, position: Int) {
        val value = score.value
        holder.setText(
            R.id.tvScore,
            if (value == null) "" else "综合${PriceFormatter.format(value.population)}  " +
                    "质量${PriceFormatter.format(value.quality)}  包装${PriceFormatter.format(value.packingScore)}"
        )
        val flow = holder.getView<FlowLayout>(R.id.flowLayout)
        flow.removeAllViews()
        typeList.forEachIndexed { index, type ->
            flow.addView(optionView(flow, "${type.typeName}(${type.typeCount})", type.isSelected) {
                onTypeClick(index)
            })
        }
    }
}

/** One empty-state row while its list holds a placeholder (ListEmptyBean). */
class ListEmptyAdapter(list: ObservableList<com.cyvilor.youpinapp.data.dto.ListEmptyBean>) :
    io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter<com.cyvilor.youpinapp.data.dto.ListEmptyBean>(list, 0x502) {

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = R.layout.retail_list_empty_item_view
}
