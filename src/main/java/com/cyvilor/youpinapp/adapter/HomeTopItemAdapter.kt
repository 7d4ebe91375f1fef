/*
 * Renders each top item as a caption and a local image resource. Nothing is loaded from the
 * network, and no click handling is set here.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.ObservableList

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.HomeTopItemBean

import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

class HomeTopItemAdapter(dataList: ObservableList<HomeTopItemBean>) :
    AbstractSubListAdapter<HomeTopItemBean>(dataList) {

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return R.layout.home_top_item
    }

    override fun render(holder: RecyclerViewHolder, item: HomeTopItemBean, position: Int) {
        // The image lookup chains off setText's return value, so the text and the picture are
        // bound in one expression.
        holder.setText(R.id.tvItemText, item.itemText)
            .findViewById<ImageView>(R.id.ivItemImage)
            .setImageResource(item.imageResId)
    }
}
