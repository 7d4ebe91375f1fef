/*
 * Renders one page of a store's card banner. createView inflates the layout and keeps its binding,
 * and onBind fills that binding from the page's CardListItem.
 */
package com.cyvilor.youpinapp.module.retail.ui.vipcard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.VipcardBannerViewBinding
import com.cyvilor.youpinapp.module.retail.data.dto.CardListItem
import com.cyvilor.youpinapp.module.retail.ui.vipcard.VipcardDetailModel

/**
 * One banner page of a store's card: its picture, name and level.
 */
class VipcardBannerViewHolder(private val fragment: Fragment, val viewModel: VipcardDetailModel) :
    com.zhouwei.mzbanner.holder.MZViewHolder<CardListItem> {

    /**
     * Set in createView, so onBind must not run before it; each holder fills only the view it
     * created.
     */
    private lateinit var binding: VipcardBannerViewBinding

    override fun createView(context: Context): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.vipcard_banner_view, null, false)
        return binding.root
    }

    override fun onBind(context: Context, position: Int, data: CardListItem) {
        binding.tvCardTitle.text = data.cardName
        binding.tvCardLevel.text = data.levelName
        // Loading through the fragment ties the image request to that fragment's lifecycle.
        Glide.with(fragment).load(data.cardImage).into(binding.ivBg)
    }
}
