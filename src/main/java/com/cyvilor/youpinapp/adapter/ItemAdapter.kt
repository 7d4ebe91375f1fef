/*
 * Lists the goods of an order on top of BaseItemAdapter, one order_item_goods_item row for each
 * entry in goods, with the count taken from goods.size. Each row has two name views. Which one is
 * shown depends on how many goods the list holds, not on the row's position.
 */
package com.cyvilor.youpinapp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.GoodsInfo
import io.github.evnevan.pineapple.ImageLoaderOptions

class ItemAdapter(
    private val goods: List<GoodsInfo>
) : BaseItemAdapter() {

    override fun onBindViewHolder(holder: BaseItemAdapter.ViewHolder, position: Int) {
        // In this method the local goods is the tvGoods view, while this.goods is the list.
        val info = goods[position]
        val goods = holder.getView<TextView>(R.id.tvGoods)
        val goodsName = holder.getView<TextView>(R.id.tvGoodsName)
        // With exactly one item, the name goes into tvGoods and tvGoodsName is removed from the
        // layout. With two or more items, tvGoodsName is used instead and tvGoods is removed.
        if(this.goods.size == 1){
            goods.visibility = View.VISIBLE
            goodsName.visibility = View.GONE
            goods.text = info.goodsName
        }else{
            goods.visibility = View.GONE
            goodsName.visibility = View.VISIBLE
            goodsName.text = info.goodsName
        }
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(holder.getView(R.id.ivGoods), info.goodsPicture) {
            a(ImageLoaderOptions.ScaleType.CENTER_CROP)
            b(io.github.evnevan.base.util.FastDisplayHelper.dp2px(6))
            b(App.getInstance().getDrawable(R.mipmap.icon_goods_defalut))
            a(App.getInstance().getDrawable(R.mipmap.icon_goods_defalut))
        }
    }

    override fun getItemCount(): Int = goods.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemAdapter.ViewHolder {
        // The row is inflated with the application context. attachToRoot is false, so the view is
        // not added to parent here.
        val view = LayoutInflater.from(App.getInstance().applicationContext).inflate(R.layout.order_item_goods_item, parent, false)
        return BaseItemAdapter.ViewHolder(view)
    }
}
