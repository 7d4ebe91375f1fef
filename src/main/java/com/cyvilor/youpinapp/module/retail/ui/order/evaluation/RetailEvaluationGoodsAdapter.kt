/*
 * Shows each good's picture and name with a thumb-up and a thumb-down button. The choice is
 * written straight into item.support, so the list itself holds the answers.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.evaluation

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.ListIte
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * The goods of a retail order to evaluate, each with a thumb up (support 1) or down (support 2);
 * unchecking both leaves 0.
 */
class RetailEvaluationGoodsAdapter(list: ObservableList<ListIte>) : AbstractSubListAdapter<ListIte>(list, 263) {

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = R.layout.order_recycler_item_evaluation_goods

    override fun render(holder: RecyclerViewHolder, item: ListIte, position: Int) {
        ImageLoaderManager.getInstance().showImageView(holder.getImageView(R.id.ivGoods), item.picture)
        holder.setText(R.id.tvGoods, item.goodsName)
        val zan = holder.findViewById<RadioButton>(R.id.rbtnZan)
        val cai = holder.findViewById<RadioButton>(R.id.rbtnCai)
        // Listeners are detached before the checked states are set. Setting isChecked would
        // otherwise fire the old listener, which still holds the item this recycled view showed
        // before.
        zan.setOnCheckedChangeListener(null)
        cai.setOnCheckedChangeListener(null)
        zan.isChecked = item.support == 1
        cai.isChecked = item.support == 2
        // Unchecking clears support only while it still holds this button's value. An uncheck that
        // arrives after the other button set 2 therefore leaves 2; if up's uncheck arrives first,
        // support goes 1 → 0 and then down sets 2.
        zan.setOnCheckedChangeListener { _, checked -> item.support = if (checked) 1 else if (item.support == 1) 0 else item.support }
        cai.setOnCheckedChangeListener { _, checked -> item.support = if (checked) 2 else if (item.support == 2) 0 else item.support }
    }
}
