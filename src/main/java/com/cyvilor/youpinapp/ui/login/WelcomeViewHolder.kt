/*
 * Binds one welcome page by setting its image and the last-page flag on the data binding, with one
 * shared click listener for the go button.
 */
package com.cyvilor.youpinapp.ui.login

import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.databinding.WelcomeListItemBinding

class WelcomeViewHolder(private val binding : WelcomeListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The listener is set once here rather than in bind, so a recycled holder never attaches
        // it again.
        binding.tvGo.setOnClickListener(WelcomeViewHolderClickListener)
    }

    fun bind(mipmapId: Int, isVisibility: Boolean){
        binding.ivGo.setImageResource(mipmapId)
        binding.isVisibility = isVisibility
        // 立即更新
        binding.executePendingBindings()
    }

}
