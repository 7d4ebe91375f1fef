/*
 * Handles the outcome of the request started by the send-code button, in the same way as the login
 * observer. invoke passes the holder to subscribeSendCode, which registers two callbacks. One
 * shows a fixed notice, resets the page state and opens the verification code screen with the
 * phone and the incoming login type and openid extras. The other sets a network error state and
 * toasts the error message if it is not null.
 */
package com.cyvilor.youpinapp.ui.login

import android.content.Intent
import com.cyvilor.youpinapp.data.BaseResponse
import io.github.evnevan.base.Toaster
import io.github.evnevan.pomelo.a
import io.github.evnevan.pomelo.state.PageState

class LoginBindMobileActivitySendCodeObserver(private val activity: LoginBindMobileActivity) :
    Function1<a<BaseResponse<String>>, Unit> {
    override fun invoke(holder: a<BaseResponse<String>>) {
        subscribeSendCode(holder)
    }

    private fun subscribeSendCode(receiver: a<BaseResponse<String>>) {
        // On success, notify the user and continue to the verification code screen
        receiver.b {
            Toaster.s("我们将以电话形式告知您验证码，请您留意接听")
            activity.model.pageState.value = PageState.ORIGIN
            val intent = Intent(activity, LoginVerificationCodeActivity::class.java)
            intent.putExtra("phone", activity.model.phone.value)
            intent.putExtra("isOtherLogin", true)
            // The login type falls back to 0 when the launching intent carries none.
            intent.putExtra(
                "intent_login_type_key",
                activity.intent.getIntExtra("intent_login_type_key", 0)
            )
            intent.putExtra(
                "intent_login_type_openid_key",
                activity.intent.getStringExtra("intent_login_type_openid_key")
            )
            activity.startActivity(intent)
            activity.finish()
        }

        receiver.a {
            activity.model.pageState.value = PageState.NETWORK_ERROR
            it.message?.let { it1 ->
                Toaster.s(it1)
            }
        }
    }
}
