/*
 * A vlayout section of a single row that shows a title and sets that row's bottom margin again on
 * every bind.
 */
package com.cyvilor.youpinapp.module.retail.ui.vipcard.adapter

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.VipcardListItemTitleBinding
import com.cyvilor.youpinapp.ui.vipcard.delegate.BindingDelegateAdapter
import io.github.evnevan.base.util.FastDisplayHelper

/**
 * One section title row; marginBottom is in pixels (default 10 dp).
 */
class VipcardTitleAdapter(private val title: String, private val marginBottom: Int = FastDisplayHelper.dp2px(10)) :
    BindingDelegateAdapter<VipcardListItemTitleBinding>(1) {

    override fun getLayoutId(): Int = R.layout.vipcard_list_item_title

    override fun createLayoutHelper(): LayoutHelper = LinearLayoutHelper()

    override fun onBindViewHolderWithOffset(holder: RecyclerView.ViewHolder?, position: Int, offsetTotal: Int) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal)
        // A null binding leaves the row as it was.
        getBinding()?.run {
            (root.layoutParams as? RecyclerView.LayoutParams)?.bottomMargin = marginBottom
            tvTitle.text = title
        }
    }
}
