/*
 * Callable that builds a new BaseResponse on every call, holding the values success, true and 0
 * and a LifeCircleReturnBean made of zeros and nulls.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.dto.LifeCircleReturnBean
import java.util.concurrent.Callable

object LifeCircleCallable : Callable<BaseResponse<LifeCircleReturnBean>> {
    override fun call(): BaseResponse<LifeCircleReturnBean> {
        return BaseResponse("success", true, 0, LifeCircleReturnBean(0, 0, null, null))
    }
}
