/*
 * Runs the login and profile network calls for the login screens through a UserService obtained
 * with findService. Each Rx chain is bound to this view model with AutoDispose, so its subscriber
 * stops receiving results once the view model is cleared. sendVerifyCode and sendsms read the
 * number from the phone LiveData, while login takes the number and code as arguments and adds any
 * WeChat or Alipay openid stored earlier by bindOtherLogin. Profile calls update the userInfo
 * LiveData and the user kept in UserRepository, and each profile update sends the other field from
 * that stored user.
 */
package com.cyvilor.youpinapp.ui.login

import android.app.Activity

import androidx.lifecycle.MutableLiveData

import com.cyvilor.youpinapp.common.AppProgressDialogController
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.BaseResponse
import com.cyvilor.youpinapp.data.dto.LoginBean
import com.cyvilor.youpinapp.data.dto.UserInfo
import com.cyvilor.youpinapp.data.dto.WexinLoginBean
import com.cyvilor.youpinapp.data.exception.BusinessException
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.remote.UserService
import com.cyvilor.youpinapp.util.ext.fileToBase64
import com.cyvilor.youpinapp.util.ext.mapData
import com.cyvilor.youpinapp.util.ext.showLoading
import com.uber.autodispose.AutoDispose

import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.util.ioAsyncScheduler
import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.ProgressDialogSubscriber
import io.github.evnevan.pomelo.a
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.github.evnevan.pomelo.utilities.findService
import io.reactivex.Single

class LoginModel : AutoDisposeViewModel() {

    /**
     * Must hold the number before sendVerifyCode or sendsms runs; sendVerifyCode sends an empty
     * string when it is unset.
     */
    val phone = MutableLiveData<String>()

    val userInfo = MutableLiveData<UserInfo>()
    private val service: UserService by findService()
    /**
     * Starts in LOADING; sendsms and userInfo set ORIGIN on success and NETWORK_ERROR on error.
     */
    val pageStateObservable = PageStateObservable(PageState.LOADING)
    val pageState = MutableLiveData<PageState>()

    /** Set when the code screen finishes a WeChat (1) / Alipay (2) login: user/login then binds this openid to the mobile. */
    private var otherLoginType: Int? = null
    private var otherLoginOpenid: String? = null

    /**
     * Nothing in this class clears these values, so every later login call in this view model
     * sends the same type and openid.
     */
    fun bindOtherLogin(type: Int, openid: String?) {
        otherLoginType = type
        otherLoginOpenid = openid
    }

    /** Exchanges the WeChat auth code; an empty token in the answer means the openid has no mobile bound yet. */
    fun wechatLogin(code: String, block: a<WexinLoginBean>.() -> Unit) = service.wechatLogin(code)
        .mapData()
        .`as`(AutoDispose.autoDisposable(this))
        .subscribe(a(block))

    /** As [wechatLogin], for the Alipay auth_code. */
    fun alipayLogin(authCode: String, block: a<WexinLoginBean>.() -> Unit) = service.alipayLogin(authCode)
        .mapData()
        .`as`(AutoDispose.autoDisposable(this))
        .subscribe(a(block))

    /**
     * Sends a code to phone.value, read out by phone call when [voice]. A refused request reaches the holder's
     * error block as a BusinessException carrying the server's message.
     */
    fun sendVerifyCode(activity: Activity, voice: Boolean = false, block: (a<BaseResponse<String>>) -> Unit) {
        // Only this method writes pageState, and it only ever sets LOADING.
        pageState.value = PageState.LOADING
        val dialog = activity.showLoading()
        // The voice flag is sent as 1, otherwise 0. A response code of 0 passes through, and any
        // other code is turned into an error. doFinally dismisses the dialog, which may be null,
        // on both success and error.
        service.sendVerifyCode(phone.value.orEmpty(), if (voice) 1 else 0)
            .ioAsyncScheduler()
            .flatMap { if (it.code == 0) Single.just(it) else Single.error(BusinessException(it)) }
            .doFinally { dialog?.dismiss() }
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(a<BaseResponse<String>> { block(this) })
    }

    /**
     * The response code is not checked here, so block gets every response that arrives and must
     * test code itself. A failed request sets NETWORK_ERROR and runs onFail.
     */
    fun sendsms(activity: Activity, onFail: () -> Unit = {}, block: (BaseResponse<String>) -> Unit) = service.sendsms(phone.value!!)
        .ioAsyncScheduler()
        .`as`(AutoDispose.autoDisposable(this))
        .subscribe(
            ProgressDialogSubscriber(
                activity,
                AppProgressDialogController()
            ) {
                onSuccess = {
                    pageStateObservable.pageState = PageState.ORIGIN
                    block.invoke(it)
                }
                onError = {
                    pageStateObservable.pageState = PageState.NETWORK_ERROR
                    onFail()
                }
            })

    /**
     * The type and openid are null unless bindOtherLogin was called first.
     */
    fun login(phone: String,smscode:String,block: AndroidSubscriber<BaseResponse<LoginBean>>.() -> Unit) = service.login(phone , smscode, otherLoginType, otherLoginOpenid)
        .ioAsyncScheduler()
        .`as`(AutoDispose.autoDisposable(this))
        .subscribe(AndroidSubscriber(block))

    /**
     * Code 0 publishes the data with postValue, which works off the main thread, and stores it in
     * UserRepository when it is non-null. Any other code shows the server's msg as a toast.
     */
    fun userInfo(activity: Activity) {
        userInfo(activity) {
            if(it.code == 0) {
                userInfo.postValue(it.data)
                it.data?.let { u -> UserRepository.getInstance().serUser(u) }
            } else {
                Toaster.s(it.msg)
            }
        }
    }
    fun userInfo(activity: Activity, block : (BaseResponse<UserInfo>) -> Unit) {
        service.userInfo()
            .ioAsyncScheduler()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                ProgressDialogSubscriber(
                    activity,
                    AppProgressDialogController()
                ) {
                    onSuccess = {
                        pageStateObservable.pageState = PageState.ORIGIN
                        block.invoke(it)
                    }
                    // On error only the page state changes; block is not called, so the caller
                    // gets no callback for a failed request.
                    onError = { pageStateObservable.pageState = PageState.NETWORK_ERROR }
                })
    }

    /**
     * True only for exactly four characters: "1234" gives true, while "123" and "12345" give
     * false.
     */
    fun checkCodeNum(content: String): Boolean {
        return content.isNotEmpty() && content.length == 4
    }

    /**
     * Reads and encodes the file on the IO scheduler as a PNG data URI, uploads it, and then saves
     * the returned cos_img together with the stored user's nickname. block receives the final
     * update response.
     */
    fun updateAvatar(path : String,block: AndroidSubscriber<BaseResponse<String>>.() -> Unit) {
        Single.just(path)
            .ioAsyncScheduler()
            .map { "data:image/png;base64,${it.fileToBase64()}" }
            .flatMap { service.upload(it).ioAsyncScheduler()}
            .mapData()
            .flatMap { img -> service.updateUserinfo(UserRepository.getInstance().user?.nickname.toString(),img.cos_img).ioAsyncScheduler()
                // The stored user takes the new avatar, which a later updateNickname sends along.
                .doOnSuccess { if (it.code == 0) UserRepository.getInstance().user?.let { u -> UserRepository.getInstance().serUser(u.copy(avatar = img.cos_img)) } } }
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber(block))
    }

    /**
     * The stored user is only updated after mapData lets the response through, so block receives
     * the unwrapped String.
     */
    fun updateNickname(nickname: String,block: AndroidSubscriber<String>.() -> Unit) {
        service.updateUserinfo(nickname, UserRepository.getInstance().user?.avatar.toString())
            .ioAsyncScheduler()
            .mapData()
            // The stored user takes the new nickname, which a later updateAvatar sends along.
            .doOnSuccess { UserRepository.getInstance().user?.let { UserRepository.getInstance().serUser(it.copy(nickname = nickname)) } }
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe (AndroidSubscriber(block))
    }
}
