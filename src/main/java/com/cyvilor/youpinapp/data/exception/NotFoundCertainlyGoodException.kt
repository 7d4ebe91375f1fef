package com.cyvilor.youpinapp.data.exception

/**
 * Carries only a position and no message, so callers must read position.
 */
class NotFoundCertainlyGoodException(val position:Int):Exception() {
    constructor(position: Int, categoryName: String) : this(position)
}
