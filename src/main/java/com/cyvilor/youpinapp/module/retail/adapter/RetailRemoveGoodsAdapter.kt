/*
 * Shows a fixed list of offline goods as rows built from goods_offline_item, each with a title and
 * an image. The item count and each bound row are both read from the list given to the
 * constructor.
 */
package com.cyvilor.youpinapp.module.retail.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.pojo.RetailOfflineGood
import io.github.evnevan.pineapple.ImageLoaderOptions

class RetailRemoveGoodsAdapter(
    private val goods: List<RetailOfflineGood>
) : io.github.evnevan.pomelo.pager.adapter.a(0) {

    override fun getItemCount(): Int {
        return goods.size
    }

    override fun b(parent: ViewGroup, viewType: Int): Int {
        return R.layout.goods_offline_item
    }

    override fun b(
        holder: io.github.evnevan.pomelo.pager.adapter.d,
        position: Int
    ) {
        val good = goods[position]
        // A null goodName is shown as an empty string.
        holder.a(R.id.tvGoodsTitle, good.goodName ?: "")
        (holder.a(R.id.ivGoodsImg) as ImageView).setImageDrawable(null)
        // The image is cleared just above, so a recycled row doesn't keep an earlier picture when
        // goodImage is null or blank. Only a non-blank value starts a load.
        good.goodImage?.let { image ->
            if (image.isNotBlank()) {
                io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.a(R.id.ivGoodsImg), good.goodImage) {
                    b(io.github.evnevan.base.util.FastDisplayHelper.dp2px(3))
                    a(ImageLoaderOptions.ScaleType.CENTER_CROP)
                    b(true)
                }
            }
        }
    }
}
