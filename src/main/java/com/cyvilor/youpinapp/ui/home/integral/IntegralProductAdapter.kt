/*
 * Grid adapter of the exchange goods, built on ListAdapter, so each new list is diffed with
 * ProductDiffCallback before rows change. setData passes lists to submitList. onBindViewHolder
 * casts each item back to ProductsListItem, so only such items may be submitted. It fills the
 * name, points and centre-cropped image.
 */
package com.cyvilor.youpinapp.ui.home.integral

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.ProductsListItem
import io.github.evnevan.pineapple.ImageLoaderOptions

/** The exchange goods of the points home, two a row: picture, name and points. */
class IntegralProductAdapter : ListAdapter<Any, IntegralProductAdapter.Holder>(ProductDiffCallback()) {

    /**
     * Keeps no view references; the item views are looked up on each bind.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /** A null list (no goods in the answer) empties the grid. */
    fun setData(products: List<ProductsListItem>?) = submitList(products.orEmpty())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.integral_product_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * Throws if the submitted list holds anything other than ProductsListItem.
         */
        val item = getItem(position) as ProductsListItem
        holder.itemView.findViewById<TextView>(R.id.tvGoodName).text = item.productName
        /**
         * Example: point 200 shows 200积分.
         */
        holder.itemView.findViewById<TextView>(R.id.tvGoodPoint).text = "${item.point}积分"
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.itemView.findViewById(R.id.ivGoodImage), item.iamge) {
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
        }
    }
}
