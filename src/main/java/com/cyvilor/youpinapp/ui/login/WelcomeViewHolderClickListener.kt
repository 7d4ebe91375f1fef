package com.cyvilor.youpinapp.ui.login

import android.app.Activity
import android.content.Intent
import android.view.View
import com.cyvilor.youpinapp.ui.MainActivity
import com.cyvilor.youpinapp.util.SPUtils

internal object WelcomeViewHolderClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        // This activity is finished after the start call, so it leaves the back stack.
        val activity = view.context as? Activity
        if (activity?.isFinishing == true) return
        view.context.startActivity(
            Intent(view.context, MainActivity::class.java)
        )
        // Stored after the start call, once per tap.
        SPUtils.getInstance().put("isFirst", false)
        activity?.finish()
    }
}
