/*
 * Runnable used as the start action of the arrow's expand animation. When the shop has goods, it
 * makes the goods container VISIBLE and scales it back to full height over 200 ms.
 */
package com.cyvilor.youpinapp.ui.home.fragment

import android.view.View

import com.cyvilor.youpinapp.data.dto.LifeCircleShopHeaderBean

internal class ExpandAnimationStartRunnable(
    private val bean: LifeCircleShopHeaderBean,
    private val llGoodContainer: View
) : Runnable {

    override fun run() {
        if (bean.goodList?.isNotEmpty() == true) {
            llGoodContainer.animate().setDuration(200).scaleY(1f)
                .withStartAction {
                    llGoodContainer.visibility = View.VISIBLE
                }
                .start()
        }
    }
}
