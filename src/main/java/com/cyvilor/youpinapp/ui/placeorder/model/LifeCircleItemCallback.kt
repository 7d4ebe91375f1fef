/*
 * Wraps a plain LifeCircleGoodBean consumer as a function over a<LifeCircleGoodBean>, forwarding
 * the bean that the block given to b receives, possibly null, to successCallback.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import com.cyvilor.youpinapp.data.dto.LifeCircleGoodBean
import io.github.evnevan.pomelo.a

class LifeCircleItemCallback(private val successCallback: (LifeCircleGoodBean?) -> Unit) :
    (a<LifeCircleGoodBean>) -> Unit {

    override fun invoke(holder: a<LifeCircleGoodBean>) = onLifeCircleRequest(holder)

    fun onLifeCircleRequest(holder: a<LifeCircleGoodBean>) {
        holder.b { bean -> successCallback(bean) }
    }
}
