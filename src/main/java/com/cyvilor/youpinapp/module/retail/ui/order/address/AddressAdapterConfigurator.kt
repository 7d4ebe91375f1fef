/*
 * Wires an address adapter's select and edit callbacks to RetailAddressListActivity. Selecting a
 * row that has an id passes that id to the activity's finishWithAddress. Editing copies the row
 * into a MineAddressBean and opens the address editor with it. Both handlers are local functions
 * that close over the configurator's activity.
 */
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
            // A row whose id is null is ignored, and finishWithAddress is not called.
            address.id?.let { addressId ->
                activity.finishWithAddress(activity, addressId)
            }
        }

        fun editAddress(address: AvailableItem, position: Int) {
            // Null fields reach the editor as empty strings rather than as the text "null".
            val bean = MineAddressBean(
                address = address.address?.toString().orEmpty(),
                addressLabel = address.addressLabel?.toString().orEmpty(),
                id = address.id?.toString().orEmpty(),
                labelAddress = address.labelAddress?.toString().orEmpty(),
                lat = address.lat?.toString().orEmpty(),
                lng = address.lng?.toString().orEmpty(),
                mobile = address.mobile?.toString().orEmpty(),
                provinces = address.provinces?.toString().orEmpty(),
                userId = address.userId?.toString().orEmpty(),
                userName = address.userName?.toString().orEmpty()
            )
            MineAddressActivity.openAddressEdit(activity, bean)
        }

        // The handlers are passed by reference, so their (AvailableItem, Int) shape must match
        // what onSelect and onEdit take.
        adapter.onSelect(::selectAddress)

        adapter.onEdit(::editAddress)
    }
}
