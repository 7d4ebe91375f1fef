/*
 * Binds tag entries into list rows that show an icon and a name, choosing the image source for
 * each item.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup

import androidx.databinding.ObservableList

import com.bumptech.glide.Glide
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.HomeTagBean

import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

class HomeTagAdapter(
    list: ObservableList<HomeTagBean>) : AbstractSubListAdapter<HomeTagBean>(list) {

    override fun onInflateLayoutId(parent: ViewGroup, viewType: Int): Int {
        return R.layout.home_recycler_item_tag
    }

    override fun render(holder: RecyclerViewHolder, item: HomeTagBean, position: Int) {
        // An iconRes of -1 marks an item with no local icon. Any other value is loaded through
        // Glide, with the memory cache left on and the default mine icon shown on error.
        if (item.iconRes != -1) {
            Glide.with(holder.itemView.context).load(item.iconRes)
                    .error(R.mipmap.icon_mine_default)
                    .skipMemoryCache(false)
                    .into(holder.getImageView(R.id.ivTagIcon))
        } else {
            // Items without a local icon load picPath through the shared image loader, cropped to
            // a circle.
            ImageLoaderManager.getInstance().showImageView(holder.findViewById(R.id.ivTagIcon), item.picPath) {
                isCircleImage = true
            }
        }

        holder.setText(R.id.tvTagName, item.tagName)
    }

}
