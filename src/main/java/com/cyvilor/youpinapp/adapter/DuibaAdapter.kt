/*
 * Renders a mixed list of Any into mine_item_goods_view cells. The bind method checks each item's
 * runtime type and fills the same image, price and name views from either a DuibaGoods or a
 * ProductsListItem, so one layout serves two kinds of goods. An item of any other type leaves the
 * recycled cell untouched, so it keeps whatever an earlier bind put there.
 */
package com.cyvilor.youpinapp.adapter

import android.view.ViewGroup
import android.widget.TextView

import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.DuibaGoods
import com.cyvilor.youpinapp.data.dto.ProductsListItem
import com.cyvilor.youpinapp.util.SpanUtils

import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pomelo.pager.adapter.d

class DuibaAdapter(list: io.github.evnevan.pomelo.d.a<Any>):io.github.evnevan.pomelo.pager.adapter.b<Any>(list){
    override fun b(parent: ViewGroup, viewType: Int): Int = R.layout.mine_item_goods_view

    /**
     * The two branches differ only in the fields read: imgUrl and jifen for DuibaGoods, iamge and
     * point for ProductsListItem.
     */
    override fun a(holder: d, item: Any, position: Int) {
        if (item is DuibaGoods){
            io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.b(R.id.ivGoodsImage), item.imgUrl){
                a(ImageLoaderOptions.ScaleType.CENTER_CROP)
                e(FastDisplayHelper.dp2px(10))
                f(FastDisplayHelper.dp2px(10))
            }
            // tvGoodsPrice must resolve to a TextView in the layout, or this cast throws
            // ClassCastException.
            val tvJiFenlabel = holder.a(R.id.tvGoodsPrice) as TextView
            val spanUtils = SpanUtils(App.context.applicationContext)
            // The price is built as one spanned string: the points value at size 14, followed by
            // the 积分 suffix at size 12, both sizes set with the flag true.
            spanUtils.append(item.jifen)
                .setFontSize(14,true)
                .append("积分")
                .setFontSize(12,true)
            tvJiFenlabel.text = spanUtils.create()
            holder.a(R.id.tvGoodsName,item.productName)
        }else if (item is ProductsListItem){
            io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.b(R.id.ivGoodsImage), item.iamge){
                a(ImageLoaderOptions.ScaleType.CENTER_CROP)
                e(FastDisplayHelper.dp2px(10))
                f(FastDisplayHelper.dp2px(10))
            }
            val tvJiFenlabel = holder.a(R.id.tvGoodsPrice) as TextView
            val spanUtils = SpanUtils(App.context.applicationContext)
            spanUtils.append(item.point)
                .setFontSize(14,true)
                .append("积分")
                .setFontSize(12,true)
            tvJiFenlabel.text = spanUtils.create()
            holder.a(R.id.tvGoodsName,item.productName)
        }
    }

}
