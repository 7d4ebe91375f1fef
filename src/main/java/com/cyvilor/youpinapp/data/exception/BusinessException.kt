/*
 * Wraps a BaseResponse as an exception whose message is its msg; response, error and msg all
 * return it.
 */
package com.cyvilor.youpinapp.data.exception

import com.cyvilor.youpinapp.data.BaseResponse

class BusinessException(val data:BaseResponse<*>):Exception(data.msg) {
    val response: BaseResponse<*> get() = data
    val error: BaseResponse<*> get() = data
    val msg: BaseResponse<*> get() = data
}
