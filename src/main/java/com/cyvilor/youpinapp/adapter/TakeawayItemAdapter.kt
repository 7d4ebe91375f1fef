/*
 * Supplies the home_recycler_item_takeawayitem row layout for each android.nfc.Tag in an
 * observable list through AbstractSubListAdapter.
 */
package com.cyvilor.youpinapp.adapter

import android.nfc.Tag
import android.view.ViewGroup
import androidx.databinding.ObservableList
import com.cyvilor.youpinapp.R
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

class TakeawayItemAdapter(val list: ObservableList<Tag>) : AbstractSubListAdapter<Tag>(list) {

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int = R.layout.home_recycler_item_takeawayitem

    override fun render(holder: RecyclerViewHolder, item: Tag, position: Int) {

    }

}
