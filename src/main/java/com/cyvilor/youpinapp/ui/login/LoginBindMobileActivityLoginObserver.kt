/*
 * Handles the outcome of the request started by the login button. invoke hands the result holder
 * to subscribeLogin, which registers two callbacks on it. One resets the page state and opens the
 * verification code screen, passing on the phone and the login type and openid extras the current
 * activity was started with. The other sets a network error state and shows a toast when the error
 * has a message.
 */
package com.cyvilor.youpinapp.ui.login

import android.content.Intent
import com.cyvilor.youpinapp.data.BaseResponse
import io.github.evnevan.base.Toaster
import io.github.evnevan.pomelo.a
import io.github.evnevan.pomelo.state.PageState

class LoginBindMobileActivityLoginObserver(private val activity: LoginBindMobileActivity) :
    Function1<a<BaseResponse<String>>, Unit> {
    override fun invoke(holder: a<BaseResponse<String>>) {
        subscribeLogin(holder)
    }

    private fun subscribeLogin(receiver: a<BaseResponse<String>>) {
        // On success, continue to the verification code screen
        receiver.b {
            activity.model.pageState.value = PageState.ORIGIN
            val intent = Intent(activity, LoginVerificationCodeActivity::class.java)
            intent.putExtra("phone", activity.model.phone.value)
            intent.putExtra("isOtherLogin", true)
            intent.putExtra(
                "intent_login_type_key",
                activity.intent.getIntExtra("intent_login_type_key", 0)
            )
            intent.putExtra(
                "intent_login_type_openid_key",
                activity.intent.getStringExtra("intent_login_type_openid_key")
            )
            activity.startActivity(intent)
            // Finishing removes the bind screen from the back stack, so back from the code screen
            // skips it.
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
