/*
 * Edits the user's nickname. Input passes through shieldEmoji, and the save button is enabled only
 * while the trimmed text is non-empty. On save, the trimmed text goes to
 * loginModel.updateNickname. On success, RESULT_OK and a "nickname" extra go back to the caller
 * and the screen closes.
 */
package com.cyvilor.youpinapp.ui.mine.account

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.MineActivityAccountNicknameBinding
import com.cyvilor.youpinapp.ui.login.LoginModel
import com.cyvilor.youpinapp.util.ext.shieldEmoji
import io.github.evnevan.fast4android.arch.AbstractActivity

class MineAccountNickNameActivity : AbstractActivity<MineActivityAccountNicknameBinding>() {
  override fun resId(): Int = R.layout.mine_activity_account_nickname

  val loginModel: LoginModel by viewModels()

  override fun initVariables(savedInstanceState: Bundle?) {
    val topBar = dataBinding.titleBar.fastTopBar
    topBar.addLeftBackImageButton()
      .setOnClickListener {
        finish()
      }

    dataBinding.etText.shieldEmoji()

    val watcher = object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        val text = s.toString()
        val trimText = text.trim()
        // Whitespace-only input counts as empty: "  " trims to "", so save is dimmed to 0.6 and
        // disabled. Before the first edit, the button keeps whatever state the layout gives it.
        if (trimText.isNotEmpty()) {
          dataBinding.tvSave.alpha = 1f
          dataBinding.tvSave.isEnabled = true
        } else {
          dataBinding.tvSave.alpha = 0.6f
          dataBinding.tvSave.isEnabled = false
        }
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }
    }
    dataBinding.etText.addTextChangedListener(watcher)

    dataBinding.tvSave.setOnClickListener {
      val str = dataBinding.etText.text.toString()
      // The same trimmed value is sent and returned, so the caller never gets surrounding spaces.
      val trim = str.trim()


      loginModel.updateNickname(trim) {
        setOnSuccess {
          // putExtra returns the intent that started this activity, so the result carries its
          // original extras plus "nickname".
          setResult(Activity.RESULT_OK, intent.putExtra("nickname", trim))
          finish()
        }
      }


    }
  }
}
