/*
 * Supplies one list row showing the text passed in at construction, laid out in a linear block of
 * the multi-section list. The item count of 1 goes to the base adapter, and getResId names the row
 * layout.
 */
package com.cyvilor.youpinapp.ui.vipcard.adapter

import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.VipcardListItemRuleBinding

class VipcardRuleSubAdapter (private val conent:String):VipcardBaseAdapter<VipcardListItemRuleBinding>(1) {
    override fun getLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun getResId(): Int {
        return R.layout.vipcard_list_item_rule
    }

    override fun onBindViewHolderWithOffset(holder: RecyclerView.ViewHolder, position: Int, offsetTotal: Int) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal)
        // When binding is null the text is left unset.
        binding?.run {
            tvConent.text=conent
        }
    }

}
