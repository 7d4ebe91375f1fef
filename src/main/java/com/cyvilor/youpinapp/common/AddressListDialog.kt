/*
 * Lists the addresses given to create as tappable rows in a scrolling alert card. Tapping a row
 * closes this dialog and opens ChangeAddressDialog for that address on the same fragment manager.
 * With no addresses the card shows a notice instead, and its cancel button only closes it.
 */
package com.cyvilor.youpinapp.common

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.cyvilor.youpinapp.common.dialog.DialogHolder
import com.cyvilor.youpinapp.data.dto.Address

/**
 * The user's delivery addresses for an order; picking one asks to confirm the change
 * ([ChangeAddressDialog]).
 */
class AddressListDialog : DialogHolder() {

    /**
     * Filled by create before the dialog is shown, and read when the content view is built.
     */
    private val addresses = ArrayList<Address>()

    override fun onCreateContent(): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        addresses.forEach { address ->
            list.addView(TextView(requireContext()).apply {
                // Null fields print as empty text, so a row never shows "null".
                text = "${address.userName ?: ""}  ${address.mobile ?: ""}\n${address.provinces ?: ""}${address.address ?: ""}"
                textSize = 14f
                setTextColor(Color.parseColor("#333333"))
                setPadding(0, dp(10), 0, dp(10))
                setOnClickListener {
                    // Read before dismiss(), so the follow-up dialog goes to the manager this one
                    // was shown in.
                    val manager = parentFragmentManager
                    dismiss()
                    val change = ChangeAddressDialog.create(manager, address)
                    if (!change.isAdded) change.show(manager, ChangeAddressDialog::class.java.name)
                }
            })
        }
        val scroll = ScrollView(requireContext()).apply { addView(list) }
        return alertLayout("选择收货地址", if (addresses.isEmpty()) "暂无收货地址" else null, "取消", null, extra = scroll)
    }

    companion object {
        @JvmStatic
        fun create(manager: FragmentManager, addresses: List<Address>?): AddressListDialog =
            AddressListDialog().apply { this.addresses.addAll(addresses ?: emptyList()) }
    }
}
