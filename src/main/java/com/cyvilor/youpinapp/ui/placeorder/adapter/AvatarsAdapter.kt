/*
 * Binds a list of avatar strings to item views by loading each one into the ivAvatar ImageView
 * through the shared ImageLoaderManager, and shows only the first five entries however long the
 * list is.
 */
package com.cyvilor.youpinapp.ui.placeorder.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import com.cyvilor.youpinapp.R
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.d
import java.util.ArrayList

class AvatarsAdapter(
    private val dataList: ArrayList<String> = arrayListOf()
) : io.github.evnevan.pomelo.pager.adapter.a(0) {
    override fun render(holder: d, position: Int) {
        val avatar = dataList[position]

        val imageView = holder.a<ImageView>(R.id.ivAvatar)
        ImageLoaderManager.getInstance().showImageView(imageView, avatar) {
            a(true)
            a(Color.WHITE)
            // The value is half the screen density, so it scales with the screen: 1.5 on a
            // 3.0-density screen.
            a(FastDisplayHelper.getDensity() * 0.5f)
        }
    }

    override fun b(parent: ViewGroup, position: Int): Int {
        return R.layout.life_circle_avatars_item
    }

    override fun getItemCount(): Int {
        //最多显示5个头像
        return dataList.size.coerceAtMost(5)
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it are what render and
     * getItemCount read next.
     */
    fun getDataList(): ArrayList<String> {
        return dataList
    }

}
