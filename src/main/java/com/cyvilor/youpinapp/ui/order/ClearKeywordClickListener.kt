/*
 * On click, hides the owning search activity's soft keyboard before handing the stored keyword to
 * its search model and list binder.
 */
package com.cyvilor.youpinapp.ui.order

import android.view.View

internal class ClearKeywordClickListener(private val keyword: String,private val activity: SearchOrderActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.hideSoftKeyboard()

        activity.searchOrderModel.searchKeyword.a(keyword)
        activity.listBinder.e()
    }
}
