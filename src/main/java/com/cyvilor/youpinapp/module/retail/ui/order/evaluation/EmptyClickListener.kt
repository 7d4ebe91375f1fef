/*
 * Click listener whose onClick does nothing with the clicked view.
 */
package com.cyvilor.youpinapp.module.retail.ui.order.evaluation

import android.view.View

internal object EmptyClickListener : View.OnClickListener {

    override fun onClick(v: View) {

    }
}
