/*
 * Feeds HomeAdvertBean items to the banner library's BannerAdapter, using a plain full-size
 * ImageView as each page instead of an inflated layout. Each bind attaches a click handler that
 * forwards the bean and position to clickListener, then starts an image load with the banner
 * placeholder.
 */
package com.cyvilor.youpinapp.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.HomeAdvertBean
import com.youth.banner.adapter.BannerAdapter

import io.github.evnevan.pineapple.ImageLoaderOptions

class HomeBannerAdapter(
    dataList: ArrayList<HomeAdvertBean>
) : BannerAdapter<HomeAdvertBean, HomeBannerAdapter.BannerViewHolder>(dataList) {
    /**
     * Returns the advert at position through the base class's getData lookup.
     */
    fun getAdvert(position: Int): HomeAdvertBean = getData(position)

    var clickListener: ((HomeAdvertBean?, Int) -> Unit)? = null

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent?.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_XY
        }
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder?, data: HomeAdvertBean?, position: Int, size: Int) {
        if (holder != null) {
            // The listener is reset on every bind, so a recycled page reports its current data and
            // position. clickListener is read only at click time, so assigning it after binding
            // still takes effect.
            holder.itemView.setOnClickListener {
                clickListener?.invoke(data, position)
            }
            io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.itemView, data?.adImg.toString()){
                a(ImageLoaderOptions.ScaleType.FIT_XY)
                b(App.context,R.mipmap.icon_home_banner_default)
                a(App.context,R.mipmap.icon_home_banner_default)
            }
        }

    }

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
