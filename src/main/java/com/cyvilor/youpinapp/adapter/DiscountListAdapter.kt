/*
 * Binds each HomeAdvertBean in dataList to a home_discount_item row. The row count is
 * dataList.size. For each position it passes the trimmed title and subtitle to the holder, then
 * starts two image loads: the advert image with the discount placeholder, and the logo icon.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup

import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.HomeAdvertBean

import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.d

class DiscountListAdapter(
    val dataList: ArrayList<HomeAdvertBean>
) : io.github.evnevan.pomelo.pager.adapter.a(0) {
    override fun b(parent: ViewGroup, viewType: Int): Int = R.layout.home_discount_item

    override fun getItemCount(): Int = dataList.size

    override fun b(holder: d, position: Int) {
        val item = dataList[position]
        // A null adTitle becomes an empty string before trimming, so the holder always gets a
        // non-null value; subTitle on the next line follows the same rule.
        holder.a(R.id.tvDiscountText, (item.adTitle ?: "").trim())
        holder.a(R.id.tvSubTitle, (item.subTitle ?: "").trim())

        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.b(R.id.ivDiscountImage), item.adImg) {
            a(ImageLoaderOptions.ScaleType.FIT_XY)
            b(App.context, R.mipmap.icon_discount_default)
            a(App.context, R.mipmap.icon_discount_default)
        }

        // The flag is false when logoIcon is null, empty or whitespace only; the load below still
        // runs in that case.
        holder.a(R.id.ivDiscountIcon, !item.logoIcon.isNullOrBlank())
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.b(R.id.ivDiscountIcon), item.logoIcon ?: "") {
            a(ImageLoaderOptions.ScaleType.FIT_XY)
        }

    }
}
