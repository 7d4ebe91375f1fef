/*
 * Draws one row that stacks an icon for each boon over the row's RelativeLayout root, and sends
 * taps anywhere on the row to the given listener. The icons are inflated, offset and loaded once,
 * when the holder is created, not on bind. A holder therefore keeps the icons for the boons it was
 * created with. The row's root must be a RelativeLayout, or the casts throw.
 */
package com.cyvilor.youpinapp.ui.vipcard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.bumptech.glide.Glide
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.VipCardBoon
import com.cyvilor.youpinapp.databinding.VipcardListItemBoonsjoinBinding

import io.github.evnevan.base.util.FastDisplayHelper

class VipcardBoonJoinSubAdapter(
    private val boons: List<VipCardBoon>,
    val onClickListener: View.OnClickListener
) : VipcardBaseAdapter<VipcardListItemBoonsjoinBinding>(1) {

    override fun getLayoutHelper(): LayoutHelper = LinearLayoutHelper()
    override fun getResId(): Int = R.layout.vipcard_list_item_boonsjoin

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            // Relies on super having just set binding to the newly inflated layout.
            binding?.also { binding ->
                for (boon in boons) {
                    // The root is passed as the parent only to get RelativeLayout params; with
                    // attachToRoot false, addView below does the attaching.
                    val icon =
                        LayoutInflater.from(context)
                            .inflate(R.layout.vipcard_layout_boonsjoin, binding.root as RelativeLayout, false) as ImageView

                    (binding.root as RelativeLayout).addView(icon)
                    // Each icon is shifted a further 20dp from the end so they overlap in a row
                    (icon.layoutParams as RelativeLayout.LayoutParams).let { params ->
                        params.marginEnd += boons.indexOf(boon) * FastDisplayHelper.dp2px(20)
                    }
                    // Loads each boon's icon_url into its own icon, with the request tied to the
                    // row's context.
                    Glide
                        .with(context)
                        .load(boon.icon_url)
                        .into(icon)
                }
                // The listener is set on the whole root, so tapping any icon or the gap between
                // them fires it.
                binding.root.setOnClickListener(onClickListener)
            }
        }
    }

}
