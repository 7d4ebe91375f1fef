/*
 * Shows a list of picture strings in a pager, one page per string, each loaded through
 * ImageLoaderManager into R.id.ivShopPicture with center-crop scaling inside the shop_picture_item
 * layout.
 */
package com.cyvilor.youpinapp.module.retail.adapter

import android.view.ViewGroup
import com.cyvilor.youpinapp.R
import io.github.evnevan.pineapple.ImageLoaderOptions
import java.util.ArrayList

class ShopPictureAdapter(val dataList: ArrayList<String>) :
    io.github.evnevan.pomelo.pager.adapter.a(0) {

    override fun b(holder: io.github.evnevan.pomelo.pager.adapter.d, position: Int) {
        // Position must stay below dataList.size, the value getItemCount reports.
        val item = dataList[position]

        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.b(R.id.ivShopPicture), item) {
            b(io.github.evnevan.base.util.FastDisplayHelper.dp2px(4))
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
        }
    }

    override fun getItemCount(): Int {
        // Read on every call, so it follows changes to the shared mutable list.
        return dataList.size
    }

    // Item layout for every position
    override fun b(parent: ViewGroup, viewType: Int): Int {
        return R.layout.shop_picture_item
    }
}
