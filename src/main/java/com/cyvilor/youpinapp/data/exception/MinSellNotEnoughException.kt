package com.cyvilor.youpinapp.data.exception

/**
 * Carries only a position and no message, so callers must read position.
 */
class MinSellNotEnoughException(val position:Int):Exception() {
    constructor(goodsName: String, minSell: Number, position: Int) : this(position)
}
