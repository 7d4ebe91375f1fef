package com.cyvilor.youpinapp.data.exception

/**
 * Carries only a position and no message, so callers must read position.
 */
class MinSellNotEnoughException(val position:Int):Exception() {
    /** The good below its minimum and that minimum, when the caller names them. */
    var goodName: String = ""
        private set
    var minSell: Int = 0
        private set

    constructor(goodsName: String, minSell: Number, position: Int) : this(position) {
        this.goodName = goodsName
        this.minSell = minSell.toInt()
    }
}
