/*
 * View model for the points screen. Each public method sends one IntegralApi request, ties the
 * subscription to this view model through AutoDispose, and publishes the result to the matching
 * observable field instead of returning it. The paging methods load history by page number,
 * starting at 1. Each page either fills or extends the adapter and updates pageState. The SMS and
 * receive requests turn a non-zero response code into a BusinessException, so those failures reach
 * the same error branch as network errors.
 */
package com.cyvilor.youpinapp.ui.transfer

import androidx.lifecycle.u
import androidx.recyclerview.widget.f_2
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.api.IntegralApi
import com.cyvilor.youpinapp.data.dto.IntegralListItem
import com.cyvilor.youpinapp.data.exception.BusinessException
import com.cyvilor.youpinapp.util.ext.showLoading
import com.google.gson.JsonObject
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.d
import io.github.evnevan.pomelo.pager.load.LoadController
import io.github.evnevan.pomelo.pager.load.c
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.reactivex.Single

class TransferModel : AutoDisposeViewModel(), c {

    /** 积分记录接口的第一个查询参数 */
    var type = 0

    /**
     * service配置项
     */
    private val serviceSource = io.github.evnevan.pomelo.h.b.a()

    /**
     * Runs again on every access. When serviceSource.a() returns null, the default service is
     * used. Otherwise that result is passed to getService.
     */
    private val apiService: IntegralApi
        get() = serviceSource.run {
            if (this.a() == null) {
                io.github.evnevan.pomelo.NetworkManager.getService(IntegralApi::class.java)
            } else {
                io.github.evnevan.pomelo.NetworkManager.getService(this.a(), IntegralApi::class.java)
            }
        }

    /**
     * 积分
     */
    val integralLive = u<Int>()

    /**
     * 服务费比例
     */
    val serviceRateLive = u<Float>()

    val smsSentLive = u<Boolean>()
    val codeLive = u<String>()
    /** 验证码失效 */
    val codeInvalidLive = u<Boolean>()
    /**领取成功*/
    val receiveResultLive = u<JsonObject>()
    /** 绑定手机号 */
    val bindRequiredLive = u<Boolean>()

    /**
     * Takes the "code" string from the response and writes it to codeLive.
     */
    fun generateCode(inte: String) {
        apiService.run {
            this.generateCode(inte)
        }.showLoading()
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe(io.github.evnevan.pomelo.a<JsonObject> {
                    b {
                        codeLive.b(it.get("code").asString)
                    }
                })
    }

    /**
     * 查询积分
     */
    fun queryIntegral() {
        // Reads service_rate as a float and integral as an int from one response. The rate is
        // written before the points.
        apiService.run {
            this.queryIntegral()
        }.showLoading()
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe(io.github.evnevan.pomelo.a<JsonObject> {
                    b {
                        serviceRateLive.b(it.get("service_rate").asFloat)
                        integralLive.b(it.get("integral").asInt)
                    }
                })
    }

    /**
     * Once the response code is checked, code 0 sets smsSentLive to true and anything else reaches
     * the error branch.
     */
    fun sendSms() {
        d.a(apiService.run {
            this.sendSms()
        }).flatMap { if (it.code == 0) Single.just(it) else Single.error(BusinessException(it)) }
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe(io.github.evnevan.pomelo.a<BaseResponse<Any>> {
                    b {
                        smsSentLive.b(true)
                    }
                    a {
                        // Business errors show their message. Any other failure shows the
                        // exception message.
                        if (it is BusinessException) io.github.evnevan.base.Toaster.s(it.msg.msg)
                        else io.github.evnevan.base.Toaster.s(it.message.orEmpty())
                    }
                })
    }

    /**
     * Every business error writes both flags, so the screen can clear a stale state. For example,
     * code 2002 sets codeInvalidLive to false and bindRequiredLive to true, and any other code
     * sets both to false. Failures that are not business errors leave both flags unchanged.
     */
    fun receive(code: String, telephone: String? = null) {
        d.a(apiService.run {
            receive(code, telephone)
        }).flatMap { if (it.code == 0) Single.just(it) else Single.error(BusinessException(it)) }
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe(io.github.evnevan.pomelo.a<BaseResponse<JsonObject>> {
                    b {
                        receiveResultLive.b(it.data)
                    }
                    a {
                        if (it is BusinessException) {
                            codeInvalidLive.b(it.msg.code == 2001)
                            bindRequiredLive.b(it.msg.code == 2002)
                            io.github.evnevan.base.Toaster.s(it.msg.msg)
                        } else {
                            io.github.evnevan.base.Toaster.s(it.message.orEmpty())
                        }
                    }
                })
    }

    // 起始页码
    override fun defaultValue(): Any = 1

    /**
     * pagerValue must be an Int because of the cast. It starts from defaultValue() and is compared
     * with 1 to tell the first page from later ones.
     */
    override fun onLoad(controller: LoadController, pagerValue: Any, isPullToRefresh: Boolean) {

        apiService.run {
            this.integralHistory(type, pagerValue as Int)
        }.showLoading().`as`(AutoDispose.autoDisposable(this))
                .subscribe(io.github.evnevan.pomelo.pager.rx.a(controller,
                        { it.list.isNullOrEmpty() },
                        pageState) {
                    // On the first page, an empty list sets EMPTY_DATA and a non-empty one goes to
                    // adapter.a. Later pages go to adapter.b.
                    b { integralHistory ->
                        if (pagerValue == 1) {
                            if (integralHistory.list.isNullOrEmpty()) {
                                pageState.a(PageState.EMPTY_DATA)
                            } else {
                                adapter.a(integralHistory.list.orEmpty())
                            }
                        } else {
                            adapter.b(integralHistory.list.orEmpty())
                        }

                        // Only an empty first page keeps EMPTY_DATA. An empty page 3 still sets
                        // ORIGIN.
                        if (pagerValue != 1 || !integralHistory.list.isNullOrEmpty()) pageState.a(PageState.ORIGIN)
                        controller.g()
                    }
                    // Any failure on any page sets LOAD_ERROR.
                    a { pageState.a(PageState.LOAD_ERROR) }
                })
    }

    /**
     * Both checks compare only id, so two items with the same id count as equal in both.
     */
    class IntegralDiffCallback : f_2.d<IntegralListItem>() {
        override fun a(oldItem: IntegralListItem, newItem: IntegralListItem) = oldItem.id == newItem.id

        override fun b(oldItem: IntegralListItem, newItem: IntegralListItem) = oldItem.id == newItem.id
    }

    //加载状态
    val pageState = PageStateObservable(PageState.LOADING)

    /**
     * Built with the id-based diff callback above. onLoad fills it page by page.
     */
    val adapter = io.github.evnevan.pomelo.d.a<IntegralListItem>(
            IntegralDiffCallback()
    )
}
