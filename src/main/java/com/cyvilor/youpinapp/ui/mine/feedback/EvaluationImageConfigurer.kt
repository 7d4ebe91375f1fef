/*
 * Wires an evaluation image adapter to the feedback activity: it allows at most three images, an
 * item tap starts image selection, and a delete tap removes that entry.
 */
package com.cyvilor.youpinapp.ui.mine.feedback

import com.cyvilor.youpinapp.adapter.EvaluationImageAdapter

internal class EvaluationImageConfigurer(private val activity: FeedbackActivity) {

    fun configure(adapter: EvaluationImageAdapter) {
        with(adapter) {
            setMaxCount(3)
            setOnItemClickListener { _, position ->
                activity.selectImage()
                // The tapped position is stored after selectImage() is called, not before.
                activity.selectedPosition = position
            }
            setOnDeleteClickListener { view, position ->
                if (images.size > position) {
                    images.removeAt(position)
                    // Posting runs the refresh from the view's message queue after the delete
                    // callback has returned.
                    view.post { notifyDataSetChanged() }
                }
            }
        }
    }
}
