/*
 * Screen for redeeming a points code. It wires its views to LiveData in a TransferModel and sends
 * the entered code through model.receive. The invalid-code flag toggles the tip, and the
 * bind-required flag reveals the SMS row. The sms-sent event relabels the send button. A result
 * hides the row, clears the code and shows the points gained. The SMS code is sent only while its
 * row is visible.
 */
package com.cyvilor.youpinapp.ui.transfer

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.cyvilor.youpinapp.R
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.topbar.FastTopBarLayout

/**
 * 领取积分: the code a friend shared is entered and received. An invalid code shows the tip (2001);
 * when the server asks for the mobile to be confirmed (2002) an SMS code row appears and is sent
 * with the next try.
 */
class ReceiveActivity : AbstractActivity<ViewDataBinding>() {

    /**
     * The model is created lazily on first access, which happens inside initVariables.
     */
    private val model by ViewModelLazy(
        TransferModel::class,
        ReceiveActivityStoreProducer(this),
        ReceiveActivityFactoryProducer(this)
    )

    override fun resId(): Int = R.layout.mine_activity_receive

    override fun initVariables(savedInstanceState: Bundle?) {
        findViewById<FastTopBarLayout>(R.id.titleBar).fastTopBar.apply {
            setTitle("领取积分")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        findViewById<TextView>(R.id.tvRecord).setOnClickListener(ReceiveRecordClickListener)
        val etCode = findViewById<EditText>(R.id.etCode)
        val etSmsCode = findViewById<EditText>(R.id.etSmsCode)
        val llBind = findViewById<View>(R.id.llBind)
        val tvSendSms = findViewById<TextView>(R.id.tvSendSms)
        val tvResult = findViewById<TextView>(R.id.tvResult)

        model.codeInvalidLive.observe(this, TipVisibilityObserver<Boolean>(findViewById(R.id.tvTip)))
        model.bindRequiredLive.observe(this, Observer {
            // Only true shows the row. False leaves it as it is, so only a successful receive
            // hides it again.
            if (it) llBind.visibility = View.VISIBLE
        })
        model.smsSentLive.observe(this, Observer {
            tvSendSms.text = "已发送"
        })
        model.receiveResultLive.observe(this, Observer {
            llBind.visibility = View.GONE
            etCode.setText("")
            // The points shown come from the reply's jifen field, read as an int.
            tvResult.text = "领取成功，获得${it.get("jifen").asInt}积分，查看领取记录"
            tvResult.visibility = View.VISIBLE
        })
        // The result text is also the link to the records.
        tvResult.setOnClickListener(ReceiveRecordOpenListener)
        tvSendSms.setOnClickListener { model.sendSms() }
        findViewById<TextView>(R.id.btnReceive).setOnClickListener {
            val code = etCode.text.toString().trim()
            // An empty code is refused with a toast before any request is made.
            if (code.isEmpty()) {
                io.github.evnevan.base.Toaster.s("请输入积分口令")
                return@setOnClickListener
            }
            val sms = etSmsCode.text.toString().trim()
            // The SMS code goes along only when the bind row is showing and something was typed.
            // Otherwise null is sent, so a code left in a hidden row never goes to the server.
            model.receive(code, if (llBind.visibility == View.VISIBLE && sms.isNotEmpty()) sms else null)
        }
    }
}
