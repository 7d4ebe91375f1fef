package com.cyvilor.youpinapp.data.dto

import com.cyvilor.youpinapp.data.BaseResponse

/** A successful response holding [data], for results made locally instead of by a request. */
fun <T> ApiResponse(data: T): BaseResponse<T> = BaseResponse("success", true, 0, data)
