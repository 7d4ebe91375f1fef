package com.cyvilor.youpinapp.ui.order

import android.widget.CompoundButton

/**
 * The "use the member card balance" box: the totals are computed again with or without the
 * balance deduction, and the choice is sent with the order.
 */
class VipAmountCheckedListener(private val observer: ConfirmGoodsObserver) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val activity = observer.activity
        activity.balanceChecked = isChecked
        activity.balanceDeduction(
            activity.peisongfei ?: "0.00",
            activity.payAmount,
            activity.denomination ?: "0.00",
            activity.model.memberBalance.value,
            isChecked
        )
    }
}
