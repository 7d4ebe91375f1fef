/*
 * Reacts to each ShippingAddress handed to it by filling TakeawayOrderFragment's order
 * confirmation views. When the available list has entries, the first one becomes the fragment's
 * selectedAddress. It is then shown in the address and user views and copied field by field into
 * confirmOrder, and the address area and close icon get click listeners. A null or empty list only
 * sets a prompt asking the user to fill in a shipping address.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.ShippingAddress
import io.github.evnevan.fast4android.core.alpha.FastAlphaConstantLayout

internal class AddressObserver(private val fragment: TakeawayOrderFragment) : Observer<ShippingAddress> {

    override fun onChanged(address: ShippingAddress) {
        if (address.available?.isNotEmpty() == true) {
            fragment.apply {
                requireView().findViewById<TextView>(R.id.tvPSF).apply {
                    visibility = View.VISIBLE
                }
                // The non-empty check above guarantees index 0 exists; any further entries in the
                // list are ignored here.
                selectedAddress = address.available!![0]
                // no phone number filled in yet and the shop takes pre-orders: load the delivery times
                if (confirmOrder.mobile.isEmpty() && goodsData?.preOrderStatus == 1) {
                    // The shop id and the chosen address's id, longitude and latitude are all
                    // passed as strings built by templates, followed by 0 and a
                    // BookTimesLoadedListener that is given this fragment.
                    confirmOrderModel.queryTakeTime(
                        "$shopId",
                        "${selectedAddress!!.id}",
                        "${selectedAddress!!.lng}",
                        "${selectedAddress!!.lat}",
                        0,
                        BookTimesLoadedListener(this)
                    )
                }
                requireView().findViewById<TextView>(R.id.tvAddress).apply {
                    // Province and street are joined with no separator, while the user line puts
                    // two spaces between name and phone.
                    text = "${selectedAddress?.provinces}${selectedAddress?.address}"
                }
                requireView().findViewById<TextView>(R.id.tvUser).apply {
                    text = "${selectedAddress?.userName}  ${selectedAddress?.mobile}"
                }
                requireView().findViewById<FastAlphaConstantLayout>(R.id.clAddress).setOnClickListener(
                    ShowAddressListener(this)
                )
                requireView().findViewById<ImageView>(R.id.imageClose).setOnClickListener(
                    HideAddressGroupListener(
                        this
                    )
                )
                // These writes come after the mobile check above, so queryTakeTime can only run
                // while confirmOrder.mobile is still empty. A null field is written as the text
                // "null" by the string template, which also counts as non-empty.
                confirmOrder.mobile = "${selectedAddress?.mobile}"
                confirmOrder.address = "${selectedAddress?.address}"
                confirmOrder.addressId = "${selectedAddress?.id}"
                confirmOrder.name = "${selectedAddress?.userName}"
                confirmOrder.province = "${selectedAddress?.provinces}"
                confirmOrder.lat = "${selectedAddress?.lat}"
                confirmOrder.lng = "${selectedAddress?.lng}"
            }
        } else {
            fragment.requireView().findViewById<TextView>(R.id.tvAddress).text =
                    "请填写您的收货地址"
        }
    }

}
