/*
 * Binds one row per deposit activity, showing the recharge amount and the joined giving_content
 * texts. Only the last row is styled differently: it gets a background rounded at the bottom and
 * its own padding.
 */
package com.cyvilor.youpinapp.ui.vipcard.adapter

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.VipCardBeanDepositActivityInfo
import com.cyvilor.youpinapp.databinding.VipcardListItemDepositBinding
import io.github.evnevan.base.util.FastDisplayHelper

class VipcardDepositSubAdapter(private val datas: List<VipCardBeanDepositActivityInfo>) :
    VipcardBaseAdapter<VipcardListItemDepositBinding>(datas.size) {

    override fun getLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    @LayoutRes
    override fun getResId(): Int {
        return R.layout.vipcard_list_item_deposit
    }

    override fun onBindViewHolderWithOffset(holder: RecyclerView.ViewHolder, position: Int, offsetTotal: Int) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal)
        this.binding?.apply {
            // Views are recycled across positions, so the other branch sets the plain white
            // background again on every bind.
            if (position == itemCount - 1) {
                root.setBackgroundResource(R.drawable.shape_ffffff_6dp_bottom)
                root.setPadding(
                    FastDisplayHelper.dp2px(12),
                    FastDisplayHelper.dp2px(28),
                    0,
                    FastDisplayHelper.dp2px(20)
                )
            } else {
                root.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            }
            // The amount is wrapped in fixed prefix and suffix text, and the giving_content
            // entries are joined with no separator.
            tvTitle.text = "充值" + datas[position].recharge_money + "元"
            tvInfo.text = datas[position].giving_content.joinToString("") { it }
        }
    }
}
