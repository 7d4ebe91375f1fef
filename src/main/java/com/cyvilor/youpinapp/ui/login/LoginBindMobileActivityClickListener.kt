/*
 * Routes taps on the bind-mobile screen by view id. Back finishes the activity, and the delete
 * icon clears the phone field. The two text buttons each start a verification-code request, each
 * with its own observer.
 */
package com.cyvilor.youpinapp.ui.login

import android.view.View
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.LoginBindMobileBinding

class LoginBindMobileActivityClickListener(private val activity: LoginBindMobileActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> {
                activity.finish()
            }
            R.id.ivDelete -> {
                (activity.dataBinding as LoginBindMobileBinding).etPhone.setText("")
            }
            R.id.tvSendCode -> {
                // The trimmed field text is stored before the request because the observer later
                // reads model.phone to pass the number to the next screen.
                activity.model.phone.value =
                    (activity.dataBinding as LoginBindMobileBinding).etPhone.text.toString().trim()
                activity.model.sendVerifyCode(activity, true, LoginBindMobileActivitySendCodeObserver(activity))
            }
            R.id.tvLogin -> {
                activity.model.sendVerifyCode(activity, block = LoginBindMobileActivityLoginObserver(activity))
            }
        }
    }

}
