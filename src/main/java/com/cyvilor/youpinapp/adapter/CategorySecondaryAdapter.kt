/*
 * Binds category entries from a list that may hold any type, filling an icon, a name and a count.
 * Elements that are not CategoryItem are skipped.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup
import androidx.databinding.ObservableList as n
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.CategoryItem
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.a
import io.github.evnevan.pomelo.pager.adapter.d

class CategorySecondaryAdapter(private val dataList: n<Any?>) :
    a(0) {

    override fun b(holder: d, positionInner: Int) {
        val item = dataList[positionInner] as? CategoryItem
        item?.let {
            ImageLoaderManager.getInstance().showImageView(holder.a(R.id.ivCategoryIcon), it.icon){
                a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            }
            // replace removes every slash, so a name such as "Tea/Coffee" is shown as "TeaCoffee".
            holder.a(
                R.id.tvCategoryName,
                it.name.replace("/", "").replace("/", "")
            )
            // The count is shown as its plain decimal text, for example 12 becomes "12".
            holder.a(
                R.id.tvCategoryCount,
                it.count.toString()
            )
        }
    }

    override fun b(viewGroup: ViewGroup, viewType: Int): Int = R.layout.category_secondary_normal_item
}
