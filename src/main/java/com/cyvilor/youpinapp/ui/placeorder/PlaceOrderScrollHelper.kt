package com.cyvilor.youpinapp.ui.placeorder

import androidx.recyclerview.widget.RecyclerView

/** Scrolls an order page list to a row; snap as in LinearSmoothScroller (-1 start, 1 end). */
object PlaceOrderScrollHelper {

    fun scrollToPosition(recyclerView: RecyclerView, snap: Int, position: Int) =
        RecyclerViewScrollHelper.smoothScrollToPosition(recyclerView, snap, position)
}
