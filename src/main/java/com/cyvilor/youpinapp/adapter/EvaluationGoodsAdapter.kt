/*
 * Lists goods to rate with two radio buttons, 赞 and 踩. The choice is stored on each item as
 * evaluationType 1 or 2, or 0 for neither. render restores the buttons from the item, then
 * reattaches listeners that write the new type back to the item and pass it to evaluationGoods.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup
import android.widget.RadioButton

import androidx.databinding.ObservableList

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.Goods

import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

class EvaluationGoodsAdapter(list: ObservableList<Goods>, block: ((EvaluationGoodsAdapter) -> Unit)? = null) : AbstractSubListAdapter<Goods>(list, 262) {

    val EVALUATION_TYPE_NORMAL = 0

    val EVALUATION_TYPE_ZAN = 1

    val EVALUATION_TYPE_CAI = 2

    var evaluationGoods: ((item: Goods) -> Unit)? = null

    init {
        block?.invoke(this)
    }

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return R.layout.order_recycler_item_evaluation_goods
    }

    override fun render(holder: RecyclerViewHolder, item: Goods, position: Int) {
        //显示图片
        ImageLoaderManager.getInstance().showImageView(
                holder.getImageView(R.id.ivGoods),
                item.goods_picture
        ) {
            // Image corners are rounded by 5 dp converted to pixels.
            radius = FastDisplayHelper.dp2px(5)
        }

        holder.setText(R.id.tvGoods, item.goods_name)

        // Listeners are detached first, so setting isChecked on a recycled holder cannot fire the
        // previous item's listener and overwrite its evaluationType.
        holder.findViewById<RadioButton>(R.id.rbtnZan).setOnCheckedChangeListener(null)
        holder.findViewById<RadioButton>(R.id.rbtnCai).setOnCheckedChangeListener(null)
        // A type of 0, or any value other than 1 or 2, leaves both buttons unchecked.
        holder.findViewById<RadioButton>(R.id.rbtnZan).isChecked = item.evaluationType == EVALUATION_TYPE_ZAN
        holder.findViewById<RadioButton>(R.id.rbtnCai).isChecked = item.evaluationType == EVALUATION_TYPE_CAI
        holder.findViewById<RadioButton>(R.id.rbtnZan)
                .setOnCheckedChangeListener { _, isChecked ->
                    item.evaluationType = if (isChecked) {
                        EVALUATION_TYPE_ZAN
                    } else {
                        EVALUATION_TYPE_NORMAL
                    }
                    evaluationGoods?.invoke(item)
                }

        holder.findViewById<RadioButton>(R.id.rbtnCai)
                .setOnCheckedChangeListener { _, isChecked ->
                    item.evaluationType = if (isChecked) {
                        EVALUATION_TYPE_CAI
                    } else {
                        EVALUATION_TYPE_NORMAL
                    }
                    evaluationGoods?.invoke(item)
                }
    }
}
