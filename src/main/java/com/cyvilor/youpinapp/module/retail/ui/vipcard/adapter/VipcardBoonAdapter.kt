/*
 * Supplies a vlayout section that lays the boons out four per row and binds each cell from the
 * BoonItem at its position.
 */
package com.cyvilor.youpinapp.module.retail.ui.vipcard.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.bumptech.glide.Glide
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.VipcardListItemBoonsBinding
import com.cyvilor.youpinapp.module.retail.data.dto.BoonItem
import com.cyvilor.youpinapp.ui.vipcard.delegate.BindingDelegateAdapter

/**
 * The card's boons in a four-column grid. Items without a name are the caller's padding: they keep
 * their cell but are not shown.
 */
class VipcardBoonAdapter(private val boons: List<BoonItem>) :
    BindingDelegateAdapter<VipcardListItemBoonsBinding>(boons.size) {

    override fun getLayoutId(): Int = R.layout.vipcard_list_item_boons

    /**
     * Example: five boons followed by three nameless ones fill exactly two rows of four.
     */
    override fun createLayoutHelper(): LayoutHelper = GridLayoutHelper(4)

    override fun onBindViewHolderWithOffset(holder: RecyclerView.ViewHolder?, position: Int, offsetTotal: Int) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal)
        // A null binding leaves the cell as it was.
        getBinding()?.run {
            val boon = boons[position]
            if (boon.name.isEmpty()) {
                // INVISIBLE rather than GONE keeps the cell's space in the grid.
                root.visibility = View.INVISIBLE
            } else {
                // Set back to VISIBLE because a recycled view may have been hidden as padding.
                root.visibility = View.VISIBLE
                tvTitle.text = boon.name
                tvInfo.text = boon.desc
                Glide.with(getContext()).load(boon.logo).into(ivIcon)
            }
        }
    }
}
