/*
 * Shows one system notice from three string extras. start() puts title, time and detail into the
 * intent under private keys. initVariables sets up the top bar with a back button, then reads the
 * extras back into the layout's text views.
 */
package com.cyvilor.youpinapp.ui.mine.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.cyvilor.youpinapp.R
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.topbar.FastTopBarLayout

/** One system notice in full: its title, time and detail text. */
class SystemNoticeDetailActivity : AbstractActivity<ViewDataBinding>() {

    override fun resId(): Int = R.layout.mine_activity_notice_detail

    override fun initVariables(savedInstanceState: Bundle?) {
        findViewById<FastTopBarLayout>(R.id.titleBar).fastTopBar.apply {
            setTitle("通知详情")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        // A missing extra gives null, which leaves that view empty.
        findViewById<TextView>(R.id.tvNoticeTitle).text = intent.getStringExtra(KEY_TITLE)
        findViewById<TextView>(R.id.tvNoticeTime).text = intent.getStringExtra(KEY_TIME)
        findViewById<TextView>(R.id.tvNoticeContent).text = intent.getStringExtra(KEY_DETAIL)
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_TIME = "time"
        private const val KEY_DETAIL = "detail"

        @JvmStatic
        fun start(context: Context, title: String, time: String, detail: String) {
            val intent = Intent(context, SystemNoticeDetailActivity::class.java)
                .putExtra(KEY_TITLE, title)
                .putExtra(KEY_TIME, time)
                .putExtra(KEY_DETAIL, detail)
            context.startActivity(intent)
        }
    }
}
