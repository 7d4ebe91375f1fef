package com.cyvilor.youpinapp.ui.login

import android.content.Intent
import android.view.View
import com.cyvilor.youpinapp.ui.MainActivity
import com.cyvilor.youpinapp.util.SPUtils

internal object WelcomeViewHolderClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        // This activity is not finished here, so it stays on the back stack.
        view.context.startActivity(
            Intent(view.context, MainActivity::class.java)
        )
        // Stored after the start call, once per tap.
        SPUtils.getInstance().put("isFirst", false)
    }
}
