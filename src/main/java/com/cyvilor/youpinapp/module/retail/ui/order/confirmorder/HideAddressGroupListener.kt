/*
 * Hides the address group when the view it is attached to is tapped, and changes no order data.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.confirmorder

import android.view.View
import androidx.constraintlayout.widget.Group
import com.cyvilor.youpinapp.R

internal class HideAddressGroupListener (private val fragment: TakeawayOrderFragment ): View.OnClickListener{
    override fun onClick(v: View?) {
        fragment.requireView().findViewById<Group>(R.id.groupAddress).visibility = View.GONE
    }
}
