/*
 * Opens the web view screen from the integral section; PlaceOrderDetailObserver attaches it only
 * when shopIsCmt is 1.
 */
package com.cyvilor.youpinapp.ui.placeorder

import android.view.View
import com.cyvilor.youpinapp.ui.WebviewActivity

internal class IntegralRuleClickListener(private val outer: PlaceOrderDetailObserver<*>) : View.OnClickListener {
    override fun onClick(it: View) {
        val context = outer.fragment.requireContext()
        WebviewActivity.enterActivity(context)
    }
}
