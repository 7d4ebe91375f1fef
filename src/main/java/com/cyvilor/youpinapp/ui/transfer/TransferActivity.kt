/*
 * Screen for turning points into a shareable code. It shows the balance and fee rate from a
 * TransferModel, checks the typed amount and asks the model to generate a code. When a code
 * arrives, the input is cleared, the balance is requested again to reflect what was taken, and a
 * dialog offers to copy or share the code. The first balance request is made at the end of
 * initVariables, after every observer is attached.
 */
package com.cyvilor.youpinapp.ui.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.cyvilor.youpinapp.R
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.topbar.FastTopBarLayout

/**
 * 积分转赠: shows the usable points and the fee rate; the points typed become a code (taken from
 * the balance with the fee), shown in a dialog to copy or share on WeChat.
 */
class TransferActivity : AbstractActivity<ViewDataBinding>() {

    /** The download page the shared text points the receiver to. */
    val downloadLink = "http://app-share.example/app/download?from=singlemessage&isappinstalled=0"

    /**
     * The model is created lazily on first access, inside initVariables.
     */
    private val model by ViewModelLazy(
        TransferModel::class,
        TransferActivityStoreProducer(this),
        TransferActivityFactoryProducer(this)
    )

    override fun resId(): Int = R.layout.mine_activity_transfer

    override fun initVariables(savedInstanceState: Bundle?) {
        findViewById<FastTopBarLayout>(R.id.titleBar).fastTopBar.apply {
            setTitle("积分转赠")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        findViewById<TextView>(R.id.tvRecord).setOnClickListener(TransferRecordClickListener)
        val etIntegral = findViewById<EditText>(R.id.etIntegral)
        model.integralLive.observe(this, Observer {
            findViewById<TextView>(R.id.tvIntegral).text = "可用积分：$it"
        })
        model.serviceRateLive.observe(this, Observer {
            // The rate is a fraction, and toInt truncates: 0.05 shows as 5, and 0.055 also shows
            // as 5.
            findViewById<TextView>(R.id.tvServiceRate).text = "转赠将收取${(it * 100).toInt()}%的手续费（向上取整）"
        })
        model.codeLive.observe(this, Observer {
            // The input is cleared and the balance is queried again, because generating the code
            // took points from it.
            etIntegral.setText("")
            model.queryIntegral()
            showCodeDialog(it)
        })
        findViewById<TextView>(R.id.btnGenerate).setOnClickListener {
            val points = etIntegral.text.toString().trim()
            // Text that is not a whole positive number is refused: "abc", "1.5", "0" and "-3" all
            // fail, while "20" passes.
            if (points.isEmpty() || (points.toIntOrNull() ?: 0) <= 0) {
                io.github.evnevan.base.Toaster.s("请输入转赠积分")
                return@setOnClickListener
            }
            // The trimmed text is passed as typed, not as the parsed int.
            model.generateCode(points)
        }
        // This is the first balance load; the integralLive observer above shows the result.
        model.queryIntegral()
    }

    private fun showCodeDialog(code: String) {
        // The view is inflated with no parent because the dialog hosts it.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_integral_code, null)
        val dialog = AlertDialog.Builder(this).setView(view).create()
        view.findViewById<TextView>(R.id.tvCode).text = code
        // The copy listener receives the dialog as well as the code.
        view.findViewById<TextView>(R.id.tvCopy).setOnClickListener(CopyCodeClickListener(code, dialog))
        view.findViewById<TextView>(R.id.tvShare).setOnClickListener(ShowCodeClickListener(this, code))
        dialog.show()
    }
}
