/*
 * Runnable used as the start action of the arrow's collapse animation. When the shop has goods, it
 * shrinks the goods container to zero height over 200 ms and then sets it to GONE.
 */
package com.cyvilor.youpinapp.ui.home.fragment

import android.view.View

import com.cyvilor.youpinapp.data.dto.LifeCircleShopHeaderBean

internal class CollapseAnimationStartRunnable(
    private val bean: LifeCircleShopHeaderBean,
    private val llGoodContainer: View
) : Runnable {

    override fun run() {
        if (bean.goodList?.isNotEmpty() == true) {
            llGoodContainer.animate().setDuration(200).scaleY(0f)
                .withStartAction(EmptyRunnable)
                .withEndAction {
                    llGoodContainer.visibility = View.GONE
                }
                .start()
        }
    }

    /**
     * A no-op start action for the container animation.
     */
    object EmptyRunnable : Runnable {
        override fun run() {
        }
    }
}
