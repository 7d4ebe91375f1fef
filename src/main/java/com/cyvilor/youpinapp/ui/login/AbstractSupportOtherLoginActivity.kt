/*
 * Base activity for login screens that adds Alipay and WeChat sign-in, both backed by one
 * LoginModel obtained through viewModels. Alipay auth runs an OpenAuthTask whose result arrives in
 * openAuthCallback. WeChat auth sends a SendAuth request, and onResume later reads the code from
 * the EventTracker key "sptype_wxcode". Both paths call the model's login for that provider. If
 * loginListener is set, it gets the openid and the provider number, 1 for WeChat and 2 for Alipay.
 * Without a listener, an empty token opens LoginBindMobileActivity and a non-empty token is
 * stored, and the activity then finishes if finishAfterLogin is set.
 */
package com.cyvilor.youpinapp.ui.login

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.activity.viewModels
import androidx.databinding.ViewDataBinding
import com.alipay.sdk.app.OpenAuthTask
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.util.WXShapeManager
import com.tencent.mm.opensdk.modelmsg.SendAuth
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.AbstractActivity

abstract class AbstractSupportOtherLoginActivity<DB : ViewDataBinding> : AbstractActivity<DB>() {

    /**
     * When set, the listener takes over completely: the activity stores no token, opens no bind
     * screen and does not finish.
     */
    protected var loginListener: LoginListener? = null
    private val loginViewModel: LoginModel by viewModels()

    val model get() = loginViewModel

    /**
     * Subclasses can clear this to stay open. When it is set, finish() also runs after
     * LoginBindMobileActivity has been started.
     */
    protected var finishAfterLogin = true

    /**
     * 跳转到支付宝登录界面
     */
    protected fun startAlipayAuth() {
        val infoMap = mutableMapOf<String, String>()
        infoMap["url"] =
            "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init"
        val authTask = OpenAuthTask(this)
        authTask.execute(
            "__exampleapp__",
            OpenAuthTask.BizType.AccountAuth,
            infoMap,
            openAuthCallback,
            true
        )
    }

    /**
     * 跳转到微信授权：微信把结果交给 WXEntryActivity，它把 code 存到 "sptype_wxcode"，回到这里时 onResume 用它登录
     */
    protected fun startWechatAuth() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "login"
        WXShapeManager.getInstance()
        val api = WXShapeManager.api
        // If api is null or WeChat is not installed, only a toast is shown and no request is sent.
        if (api != null && api.isWXAppInstalled) api.sendReq(req) else Toaster.s("请先安装微信")
    }

    protected fun clearWxShape(){
        WXShapeManager.getInstance().clear()
    }

    override fun onResume() {
        super.onResume()
        // The key is read on every resume, and only a non-empty value starts a login.
        val wxCode = EventTracker.getInstance().get("sptype_wxcode")
        if (wxCode.isNotEmpty()) {
            model.wechatLogin (wxCode) {
                b {
                    if (loginListener != null) {
                        loginListener?.onLogin(it.openid, 1)
                    } else {
                        if (it.token.isEmpty()) {
                            val activity: Activity = this@AbstractSupportOtherLoginActivity
                            val intent = Intent(activity, LoginBindMobileActivity::class.java)
                            // These extras pass the provider number and the openid that
                            // LoginBindMobileActivity needs to bind a mobile number.
                            intent.putExtra("intent_login_type_key", 1) ; intent.putExtra("intent_login_type_openid_key", it.openid)
                            activity.startActivity(intent)
                        }
                        else
                            UserRepository.getInstance().put(it.token)

                        if (finishAfterLogin) finish()
                    }
                    // The key is reset to an empty string in both blocks, so the same code is not
                    // sent again on the next onResume.
                    EventTracker.getInstance().put("sptype_wxcode", "")
                }
                a {
                    EventTracker.getInstance().put("sptype_wxcode", "")
                }
            }
        }

    }

    /**
     * Only resultCode 9000 leads to a login. Any other code is logged together with its memo, and
     * nothing else happens.
     */
    private val openAuthCallback = OpenAuthTask.Callback { resultCode, memo, result ->
        if (resultCode == 9000) { // 表明业务处理成功
            // 获得auth_code
            val authCode = result["auth_code"].toString()
            // Unlike the WeChat path, this path keeps no stored code, so there is nothing to reset
            // afterwards.
            model.alipayLogin(authCode) {
                b {
                    if (loginListener != null) {
                        loginListener?.onLogin(it.openid, 2)
                    } else {
                        if (it.token.isEmpty()) {
                            val activity: Activity = this@AbstractSupportOtherLoginActivity
                            val intent = Intent(activity, LoginBindMobileActivity::class.java)
                            intent.putExtra("intent_login_type_key", 2) ; intent.putExtra("intent_login_type_openid_key", it.openid)
                            activity.startActivity(intent)
                        }
                        else
                            UserRepository.getInstance().put(it.token)

                        if (finishAfterLogin) finish()
                    }
                }
            }
        } else {
            val bizError = String.format("业务失败，结果码: %s\n结果信息: %s", resultCode, memo)
            Log.e("fq", bizError)
        }
    }
}
