package com.cyvilor.youpinapp.data.exception

/**
 * Carries only a position and no message, so callers must read position.
 */
class NotFoundCertainlyGoodException(val position:Int):Exception() {
    /** The required category that has no good in the cart, when the caller names it. */
    var categoryName: String = ""
        private set

    constructor(position: Int, categoryName: String) : this(position) {
        this.categoryName = categoryName
    }
}
