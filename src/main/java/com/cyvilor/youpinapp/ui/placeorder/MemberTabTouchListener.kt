/*
 * Makes the member tab open the vip card detail for the fragment's model id when a touch ends. It
 * returns true for every event, so the tab itself never handles the touch or selects its page.
 */
package com.cyvilor.youpinapp.ui.placeorder

import android.view.MotionEvent
import android.view.View
import com.cyvilor.youpinapp.ui.vipcard.VipcardDetailActivity

internal class MemberTabTouchListener(private val outer: MemberTabObserver) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            VipcardDetailActivity.open(outer.fragment.requireActivity(),
                outer.fragment.model.id
            )
        }
        return true
    }
}
