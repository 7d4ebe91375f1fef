/*
 * Binds advert images from a list that may hold elements of any type. Only HomeAdvertBean entries
 * get an image, and every position uses the same item layout.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup
import androidx.databinding.ObservableList as n
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.HomeAdvertBean
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.a
import io.github.evnevan.pomelo.pager.adapter.d

class CarefulChoseAdvertAdapter(private val dataList: n<Any?>) :
    a(4) {
    override fun b(
        holder: d,
        positionInner: Int
    ) {
        // The safe cast skips binding for null or non-advert elements, so a recycled view keeps
        // whatever image it showed before.
        val item = dataList[positionInner] as? HomeAdvertBean
        item?.let {
            // The options block gets 15dp converted to pixels, center-crop scaling, and the
            // default advert image passed to two separate calls.
            ImageLoaderManager.getInstance().showImageView(holder.a(R.id.ivAdvertImage), it.adImg) {
                b(io.github.evnevan.base.util.FastDisplayHelper.dp2px(15))
                a(ImageLoaderOptions.ScaleType.CENTER_CROP)
                b(App.getInstance(), R.mipmap.icon_chose_advert_default)
                a(App.getInstance(), R.mipmap.icon_chose_advert_default)
            }
        }

    }

    override fun b(
        viewGroup: ViewGroup,
        viewType: Int
    ): Int = R.layout.home_careful_chose_advert_item
}
