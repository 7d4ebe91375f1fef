/*
 * Uses equals() for both item identity and contents, so two rows that are not equal are never
 * matched as one item changed in place.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.evaluation

import androidx.recyclerview.widget.DiffUtil
import com.cyvilor.youpinapp.data.dto.ListIte

class EvaluationDiffCallback internal constructor() : DiffUtil.ItemCallback<ListIte>() {
    override fun areItemsTheSame(
        oldItem: ListIte,
        newItem: ListIte
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: ListIte,
        newItem: ListIte
    ): Boolean {
        return oldItem == newItem
    }

}
