package com.cyvilor.youpinapp.module.retail.ui.order.address

import com.cyvilor.youpinapp.adapter.AddressAdapter
import com.cyvilor.youpinapp.data.dto.AvailableItem
import com.cyvilor.youpinapp.data.dto.MineAddressBean
import com.cyvilor.youpinapp.ui.mine.address.MineAddressActivity

class AddressAdapterConfigurator(private val activity: RetailAddressListActivity): (AddressAdapter) -> Unit {

    override fun invoke(adapter: AddressAdapter) {
        configureAdapter(adapter)
    }

    private fun configureAdapter(adapter: AddressAdapter) {
        fun selectAddress(address: AvailableItem, position: Int) {
            // Addresses without an id are ignored. Otherwise the activity finishes and returns
            // that id.
            address.id?.let { addressId ->
                activity.finishWithAddress(activity, addressId)
            }
        }

        fun editAddress(address: AvailableItem, position: Int) {
            // Kotlin's toString on a null field gives the text "null", so empty fields reach the
            // editor as that string rather than as null.
            val bean = MineAddressBean(
                address = address.address.toString(),
                addressLabel = address.addressLabel.toString(),
                id = address.id.toString(),
                labelAddress = address.labelAddress.toString(),
                lat = address.lat.toString(),
                lng = address.lng.toString(),
                mobile = address.mobile.toString(),
                provinces = address.provinces.toString(),
                userId = address.userId.toString(),
                userName = address.userName.toString()
            )
            MineAddressActivity.openAddressEdit(activity, bean)
        }

        // Selecting and editing are wired separately. Only selecting returns a result to the
        // caller.
        adapter.onSelect(::selectAddress)

        adapter.onEdit(::editAddress)
    }
}
