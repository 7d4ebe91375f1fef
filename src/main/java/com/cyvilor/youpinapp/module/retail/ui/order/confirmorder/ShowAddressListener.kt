/*
 * On tap, hides the address group and writes the fragment's selectedAddress into the address and
 * contact labels.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.cyvilor.youpinapp.R

internal class ShowAddressListener (private val fragment: TakeawayOrderFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.requireView().findViewById<Group>(R.id.groupAddress).visibility = View.GONE
        // With no selected address, each missing part is printed as the literal null.
        fragment.requireView().findViewById<TextView>(R.id.tvAddress).text =
            "${fragment.selectedAddress?.provinces}${fragment.selectedAddress?.address}"
        fragment.requireView().findViewById<TextView>(R.id.tvUser).text =
            "${fragment.selectedAddress?.userName}  ${fragment.selectedAddress?.mobile}"

    }
}
