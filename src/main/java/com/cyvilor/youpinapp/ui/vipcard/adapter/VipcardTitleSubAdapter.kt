/*
 * Renders a section title row in a linear block of the multi-section list, showing the given title
 * with a configurable top margin on each row.
 */
package com.cyvilor.youpinapp.ui.vipcard.adapter

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.VipcardListItemTitleBinding
import io.github.evnevan.base.util.FastDisplayHelper

/**
 * marginTop is in pixels, and the default is 10 dp converted to pixels. mItemCount repeats the
 * same title row that many times.
 */
class VipcardTitleSubAdapter(private val title: String, mItemCount: Int = 1, private val marginTop: Int = FastDisplayHelper.dp2px(10)) : VipcardBaseAdapter<VipcardListItemTitleBinding>(mItemCount) {

    override fun getLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun getResId(): Int = R.layout.vipcard_list_item_title

    override fun onBindViewHolderWithOffset(holder: RecyclerView.ViewHolder, position: Int, offsetTotal: Int) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal)
        binding?.run {
            (tvTitle.layoutParams as RecyclerView.LayoutParams).topMargin = marginTop
            tvTitle.text = title
        }
    }

}
