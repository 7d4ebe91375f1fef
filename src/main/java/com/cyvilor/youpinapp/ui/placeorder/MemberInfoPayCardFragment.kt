/*
 * Shows the member card as a plain alert dialog, built from the PlaceOrderModel it shares with its
 * activity.
 */
package com.cyvilor.youpinapp.ui.placeorder

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels

/**
 * The member's card in this shop (name, balance, points), from the shop page's member header.
 */
class MemberInfoPayCardFragment : DialogFragment() {

    private val model: PlaceOrderModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Read once, when the dialog is built. If the detail has not arrived yet it is null, which
        // shows the invitation text and an empty title.
        val detail = model.memberDetail.value
        // Only isVip 1 counts as a member, so any other value shows the invitation text.
        val message = if (detail == null || detail.isVip != 1) {
            "开通会员后可享受会员价与会员卡支付"
        } else {
            "${detail.cardName}\n会员余额: ${detail.balance}\n积分: ${detail.points}"
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(detail?.shopName ?: "")
            .setMessage(message)
            .setPositiveButton("确定", null)
            .create()
    }
}
