/*
 * Tap handler for refund images that stores the tapped position on the activity.
 */
package com.cyvilor.youpinapp.ui.order.refund

import android.view.View

class RefundImageItemSelectedListener(private val configurer : RefundImageAdapterConfigurer) : (View, Int) -> Unit {
    override fun invoke(view: View, position: Int) {
        onItemSelected(view, position)
    }

    private fun onItemSelected(view: View, position: Int) {
        // refreshImageSelection runs while selectedImageIndex still holds the previous position.
        configurer.activity.refreshImageSelection()
        configurer.activity.selectedImageIndex = position
    }
}
