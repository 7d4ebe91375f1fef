/*
 * Wires an EvaluationImageAdapter's clicks to the activity: tapping an image starts selection and
 * records its position, and tapping delete removes that image and refreshes the list.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.evaluation

import com.cyvilor.youpinapp.adapter.EvaluationImageAdapter

internal class EvaluationImageAdapterSetup(
    private val activity: RetailEvaluationActivity
) : Function1<EvaluationImageAdapter, Unit> {
    override fun invoke(adapter: EvaluationImageAdapter) {
        setupAdapter(adapter)
    }

    private fun setupAdapter(adapter: EvaluationImageAdapter) {
        adapter.setOnItemClickListener { itemView, position ->
            activity.selectImage()
            activity.selectedImagePosition = position
        }
        adapter.setOnDeleteClickListener { itemView, position ->
            if (adapter.images().size > position) {
                adapter.images().removeAt(position)
                itemView.post {
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
