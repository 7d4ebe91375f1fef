package com.cyvilor.youpinapp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableList
import androidx.databinding.ViewDataBinding
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.ShopListGoodsBean
import io.github.evnevan.pomelo.pager.adapter.AbstractSubListAdapter
import io.github.evnevan.pomelo.pager.adapter.RecyclerViewHolder

/**
 * The goods strip of a retail shop row: one retail_goods_item per good, inflated with its data
 * binding so subclasses can bind it (DataBindingUtil.findBinding(holder.itemView)) in `a`.
 */
abstract class BaseGoodsAdapter(list: ObservableList<ShopListGoodsBean>) :
    AbstractSubListAdapter<ShopListGoodsBean>(list) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding? = DataBindingUtil.inflate(inflater, R.layout.retail_goods_item, parent, false)
        val view = binding?.root ?: inflater.inflate(R.layout.retail_goods_item, parent, false)
        return RecyclerViewHolder(view)
    }
}
