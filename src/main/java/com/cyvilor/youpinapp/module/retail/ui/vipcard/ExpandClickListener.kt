/*
 * Flips the item's show flag on each click and mirrors the new value onto the row: arrow turned
 * 180 degrees with the remark shown, or arrow at 0 with the remark gone.
 */
package com.cyvilor.youpinapp.module.retail.ui.vipcard

import android.view.View
import com.cyvilor.youpinapp.databinding.VipcardListItemCouponlistBinding
import com.cyvilor.youpinapp.module.retail.data.dto.NormalItem

internal class ExpandClickListener(
    var item: NormalItem,
    var binding: VipcardListItemCouponlistBinding
) : View.OnClickListener {
    override fun onClick(v: View) {
        item.show = !item.show
        if (item.show) {
            binding.ivShow.rotation = 180f
            binding.tvRemark.visibility = View.VISIBLE
        } else {
            binding.ivShow.rotation = 0f
            binding.tvRemark.visibility = View.GONE
        }
    }


}
