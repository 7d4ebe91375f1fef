/*
 * Shows the code-entry screen for the phone number passed in the intent, and logs in as soon as
 * the code field reports it is complete. On success it stores the returned token. A runnable
 * reposts itself on the timer view every second and keeps the resend link disabled until count
 * reaches zero. Tapping the link asks the model for a new SMS and restarts that countdown. Each
 * time the screen resumes, a clipboard code that passes checkVerficationCode is filled into the
 * input.
 */
package com.cyvilor.youpinapp.ui.login

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.databinding.LoginAcitviyVerificationCodeBinding
import com.cyvilor.youpinapp.util.ext.checkVerficationCode
import com.cyvilor.youpinapp.widget.VerifyEditText
import io.github.evnevan.fast4android.arch.AbstractActivity

class LoginVerificationCodeActivity : AbstractActivity<LoginAcitviyVerificationCodeBinding>() {
    private lateinit var phone: String
    private val model: LoginModel by viewModels()
    //重新获取验证码剩余秒数
    var count = 60

    private val runnable = object : Runnable {
        override fun run() {
            count--
            if (count == 0) {
                dataBinding.tvTimerInfo.text = "重新获取验证码"
                dataBinding.tvTimerInfo.isEnabled = true
            } else {
                dataBinding.tvTimerInfo.text = "${count}秒后重新获取验证码"
                dataBinding.tvTimerInfo.isEnabled = false
                dataBinding.tvTimerInfo.postDelayed(this, 1000)
            }
        }
    }

    override fun initVariables(savedInstanceState: Bundle?) {
        // The "phone" extra is required, and the !! throws if it is absent.
        phone = intent.getStringExtra("phone")!!
        model.phone.postValue(phone)
        if (intent.getBooleanExtra("isOtherLogin", false)) model.bindOtherLogin(intent.getIntExtra("intent_login_type_key", 0), intent.getStringExtra("intent_login_type_openid_key"))
        // The split needs at least 7 characters, or substring throws. For example, "13812345678"
        // shows as "138 1234 5678".
        dataBinding.tvPhoneInfo.text =
            "验证码已发送至 +86 ${phone.substring(
                0,
                3
            )} ${phone.substring(
                3,
                7
            )} ${phone.substring(
                7,
                phone.length
            )}"
        dataBinding.setOnClick(View.OnClickListener {
            when (it.id) {
                R.id.ivBack -> {
                    finish()
                }
                R.id.tvTimerInfo -> {
                    // The link is disabled before the request so repeat taps cannot send twice.
                    // The first lambda passed to sendsms re-enables it.
                    dataBinding.tvTimerInfo.isEnabled = false
                    model.sendsms(this, { dataBinding.tvTimerInfo.isEnabled = true }) {
                        if (it.code == 0) {
                            // The count is reset so the new countdown starts from 60 seconds
                            // again.
                            count = 60
                            dataBinding.tvTimerInfo.postDelayed(runnable, 1000)
                            dataBinding.tvErrorInfo.visibility = View.GONE
                        } else {
                            dataBinding.tvErrorInfo.visibility = View.VISIBLE
                            dataBinding.tvErrorInfo.text = it.msg
                            dataBinding.tvTimerInfo.isEnabled = true
                        }
                    }
                }
            }
        })

        dataBinding.verificationCodeInput.setInputCompleteListener(object :
            VerifyEditText.inputCompleteListener {
            override fun inputComplete(et: VerifyEditText, content: String) {
                login()
            }
        })
        // Starts the first countdown on entry. Its first tick fires after one second.
        dataBinding.tvTimerInfo.postDelayed(runnable, 1000)
    }

    /**
     * 判断粘贴板是否存在验证码
     */
    override fun onResume() {
        super.onResume()
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        var clipBoardContent = cm.primaryClip?.getItemAt(0)?.text?.toString()
        clipBoardContent?.let(fun(it: String) {
            // Non-matching clipboard text is ignored, leaving the input untouched.
            if (!it.checkVerficationCode()) {
                return
            }
            // Exactly four characters are read, so the text must be at least four long or the
            // indexing throws.
            val chars = it.toCharArray()
            dataBinding.verificationCodeInput.setContent(
                chars[0].toString(),
                chars[1].toString(),
                chars[2].toString(),
                chars[3].toString()
            )
        })
    }

    override fun resId() = R.layout.login_acitviy_verification_code

    private fun login() {
        val code = dataBinding.verificationCodeInput.content
        // A code failing checkCodeNum is rejected locally, and no login request is made.
        if (!model.checkCodeNum(code)) {
            dataBinding.tvErrorInfo.visibility = View.VISIBLE
            dataBinding.tvErrorInfo.text = "验证码错误，请重新输入"
            return
        }
        model.login(phone, code) {
            setOnSuccess {
                if (it.code == 0) {
                    // The screen closes first. The token is stored only when the response carries
                    // data.
                    finish()
                    it.data?.let {
                        UserRepository.getInstance().setToken(it.token)
                    }
                } else {
                    dataBinding.tvErrorInfo.visibility = View.VISIBLE
                    dataBinding.tvErrorInfo.text = it.msg
                }
            }
        }
    }
}
