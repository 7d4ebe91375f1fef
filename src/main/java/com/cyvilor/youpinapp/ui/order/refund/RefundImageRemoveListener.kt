/*
 * Handles the remove button on a refund image by deleting that entry from the adapter's list.
 */
package com.cyvilor.youpinapp.ui.order.refund

import android.view.View
import com.cyvilor.youpinapp.adapter.EvaluationImageAdapter

class RefundImageRemoveListener(private val adapter : EvaluationImageAdapter) : (View, Int) -> Unit {
    override fun invoke(view: View, position: Int) {
        onRemoveImage(view, position)
    }

    private fun onRemoveImage(view: View, position: Int) {
        // A position at or past the end of the list is ignored rather than throwing, for example
        // position 3 in a list of 3.
        if (adapter.images.size > position) {
            adapter.images.removeAt(position)
            // Posting delays the full refresh until after the current click dispatch has finished.
            view.post { adapter.notifyDataSetChanged() }
        }
    }
}
