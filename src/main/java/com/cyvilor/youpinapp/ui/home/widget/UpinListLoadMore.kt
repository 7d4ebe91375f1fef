/*
 * Load-more footer for a paged list, built on SampleLoadMore with false passed to its constructor.
 * It uses its own hint layout and makes the load-end view clickable so a caller can react to taps
 * on it.
 */
package com.cyvilor.youpinapp.ui.home.widget

import android.view.View
import android.view.ViewGroup

import com.cyvilor.youpinapp.R

import io.github.evnevan.pomelo.pager.SampleLoadMore

class UpinListLoadMore : SampleLoadMore(false) {
    private var mOnNoMoreItemClick: (() -> Unit)? = null

    override fun onCreateViewLayoutId(): Int {
        return R.layout.home_upin_list_loadmore_hint
    }

    override fun onCreateView(viewParent: ViewGroup, viewType: Int): View {
        val itemView = super.onCreateView(viewParent, viewType)
        // The field is read at click time, so the listener can be set before or after the view is
        // created; with none set, taps do nothing.
        itemView.findViewById<View>(R.id.pomelo_load_more_load_end_view).setOnClickListener {
            mOnNoMoreItemClick?.invoke()
        }
        return itemView
    }

    fun setOnNoMoreItemClickListener(listener: () -> Unit) {
        this.mOnNoMoreItemClick = listener
    }
}
