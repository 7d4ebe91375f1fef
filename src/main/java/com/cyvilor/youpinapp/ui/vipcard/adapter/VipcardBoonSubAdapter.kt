/*
 * Shows the boons in a four-column grid and pads the list with hidden entries so the last row is
 * full. It also rounds the outer bottom corners of that last row. The constructor's item count and
 * the init loop use the same padding formula, so every bound position indexes into boons after
 * init.
 */
package com.cyvilor.youpinapp.ui.vipcard.adapter

import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.bumptech.glide.Glide
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.VipCardBoon
import com.cyvilor.youpinapp.databinding.VipcardListItemBoonsBinding

/**
 * For example, 5 boons are padded by (4 - 1) % 4 = 3 to make 8 items, and 8 boons are padded by 0.
 * The placeholders are added to the list passed in by the caller.
 */
class VipcardBoonSubAdapter(private val boons: ArrayList<VipCardBoon>) :
    VipcardBaseAdapter<VipcardListItemBoonsBinding>(boons.size + (4 - boons.size % 4) % 4) {

    override fun getLayoutHelper(): LayoutHelper {
        return GridLayoutHelper(4)
    }

    @LayoutRes
    override fun getResId(): Int {
        return R.layout.vipcard_list_item_boons
    }

    init {
        // append hidden placeholder items after the real boons
        for (i in 0 until (4 - boons.size % 4) % 4)
            boons.add(VipCardBoon(isShow = false))
    }

    override fun onBindViewHolderWithOffset(holder: RecyclerView.ViewHolder, position: Int, offsetTotal: Int) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal)
        this.binding?.apply {
            // itemCount - position <= 4 identifies the last row. With 8 items, position 4 gets the
            // bottom-left shape and position 7 gets the bottom-right shape.
            if (position % 4 == 0 && itemCount-position <= 4) {
                root.setBackgroundResource(R.drawable.shape_ffffff_6dp_bottom_left)
            } else if (position % 4 == 3 && itemCount-position <= 4) {
                root.setBackgroundResource(R.drawable.shape_ffffff_6dp_bottom_right)
            } else {
                root.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            }
            if (boons[position].isShow) {
                root.visibility = View.VISIBLE
                tvTitle.text = boons[position].name
                tvInfo.text = boons[position].desc
                Glide.with(context)
                    .load(boons[position].icon_url)
                    .into(ivIcon)
            } else {
                // INVISIBLE keeps the placeholder's grid cell taking up space, unlike GONE.
                root.visibility = View.INVISIBLE
            }
        }
    }
}
