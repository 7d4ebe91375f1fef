/*
 * CoordinatorLayout that takes a touch gesture away from its children while the layout itself sits
 * below its top position. A down records the raw screen Y in initY, and any move intercepts while
 * the view's own y is positive.
 */
package com.cyvilor.youpinapp.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout

class SlideLayout : CoordinatorLayout {

    private val TAG = "SlideContentLayout"

    var initY = 0f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when(ev.action){
            MotionEvent.ACTION_DOWN ->{
                Log.i(TAG, "#### onInterceptTouchEvent  ACTION_DOWN ")
                initY = ev.rawY
            }
            MotionEvent.ACTION_MOVE ->{
                val dy = ev.rawY
                Log.i(TAG, "#### onInterceptTouchEvent  ACTION_MOVE getY:$y")

                // Here y is the view's own position from getY, not the touch point, so y = 120
                // intercepts every move; at 0 or above the parent decides.
                if (y > 0){
                    initY = ev.rawY
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

}
