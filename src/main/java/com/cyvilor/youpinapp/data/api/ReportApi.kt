package com.cyvilor.youpinapp.data.api

import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.dto.ReportParams
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Request reports, sent to the report host set up by ApiFactory.
 */
interface ReportApi {

    @POST("report")
    fun report(@Body body: ReportParams): Single<BaseResponse<Any>>
}
