/*
 * Shows the payment page for one order and hands the payment to either a WeChat mini program or an
 * Alipay link. The companion's open packs the order fields into Intent extras, and initVariables
 * reads them back. It then saves them as JSON, fills the title, amount and countdown, and wires
 * the pay button. A pay tap sets openMiniApp, so the next onResume closes the page when the user
 * comes back from the other app. The UNRSULT extra closes the page on any restart, and the
 * countdown closes it with a toast when time runs out.
 */
package com.cyvilor.youpinapp.ui.order

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.PaymentParams
import com.cyvilor.youpinapp.data.dto.VipCardPayParamBean
import com.cyvilor.youpinapp.util.SPUtils
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.WXShapeManager
import com.cyvilor.youpinapp.util.formatPrice
import com.google.gson.Gson

import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundButton
import io.github.evnevan.fast4android.topbar.FastTopBarLayout

class OrderPaymentActivity : AbstractActivity<ViewDataBinding>() {

    /**
     * Starts as WeChat whatever the type extra says; the radio listener sets Alipay only for the
     * rbtnAlipay id and WeChat for any other checked id.
     */
    private var payType = PAY_TYPE_WECHAT
    /**
     * Set by the pay button and consumed by the next onResume, which clears it before finishing.
     */
    private var openMiniApp = false
    private var orderId: String? = null
    private var countDownTimer: CountDownTimer? = null

    companion object {

        /**
         * 金额
         */
        const val AMOUNT = "amount"

        /**
         * 订单号
         */
        const val ORDERID = "orderId"

        /**
         * 类型
         */
        const val KEY_TYPE = "type"

        /**
         * 1支付宝支付,2微信支付
         */
        const val PAY_TYPE_ALI = 1
        const val PAY_TYPE_WECHAT = 2

        /**
         * 超时时间
         */
        const val TIME = "time"

        /**
         * 平台标识
         */
        const val PLATFORM = "platform"

        const val SUID = "suid"

        /**
         * 返回本页时直接关闭
         */
        const val UNRSULT = "unrsult"

        const val TITLE = "title"

        fun open(
            activity: Activity,
            orderId: String,
            orderAmount: String,
            countTime: Long,
            platform: Int,
            suid: String = "",
            unrsult: Boolean = false,
            title: String = "支付订单",
            type: Int = PAY_TYPE_WECHAT) {
            val intent = Intent(activity, OrderPaymentActivity::class.java)
            intent.putExtra(AMOUNT, orderAmount)
            intent.putExtra(PLATFORM, platform)
            intent.putExtra(ORDERID, orderId)
            intent.putExtra(KEY_TYPE, type)
            intent.putExtra(TIME, countTime)
            intent.putExtra(SUID, suid)
            intent.putExtra(UNRSULT, unrsult)
            intent.putExtra(TITLE, title)

            activity.startActivity(intent)
        }

        /** [open] as the new-generation confirm pages call it; the page reads no order type. */
        fun start(activity: Activity, orderId: String, orderAmount: String, countTime: Long, platform: Int,
                  suid: String = "", orderType: Int = 0) = open(activity, orderId, orderAmount, countTime, platform, suid)
    }

    override fun initVariables(savedInstanceState: Bundle?) {
        // A missing TIME extra gives 1000 ms, which still runs a one-second countdown that then
        // closes the page.
        val countTime = intent.getLongExtra(TIME, 1000)
        // The PLATFORM extra is kept as orderType and sent as the platform value on both payment
        // paths.
        val orderType = intent.getIntExtra(PLATFORM, 0)
        val orderAmount = intent.getStringExtra(AMOUNT)
        val suid = intent.getStringExtra(SUID)
        val type = intent.getIntExtra(KEY_TYPE, PAY_TYPE_WECHAT)
        orderId = intent.getStringExtra(ORDERID)

        val paymentParams = PaymentParams(orderAmount,
            orderId, countTime, suid, orderType, type)
        val toJson = Gson().toJson(paymentParams)
        // Saves amount, order id, countdown, suid, platform and type as JSON under
        // "payment_params" before any payment is started.
        SPUtils.getInstance().put("payment_params", toJson)

        findViewById<FastTopBarLayout>(R.id.titleBar).fastTopBar.apply {
            addLeftBackImageButton().setOnClickListener { finish() }
            setTitle(intent.getStringExtra(TITLE))
        }

        // A null or empty amount leaves the view's layout text; otherwise a smaller ￥ is followed
        // by the larger formatPrice result.
        if (!orderAmount.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvAmount).text = SpanUtils(this).append("￥")
                .setFontSize(18, true).append(formatPrice(orderAmount))
                .setFontSize(30, true).create()
        }

        // Zero or negative countTime hides the timer and starts no countdown, so the page has no
        // timeout.
        if (countTime > 0) {
            findViewById<TextView>(R.id.tvTime).visibility = View.VISIBLE
            countDownTime(countTime)
        } else {
            findViewById<TextView>(R.id.tvTime).visibility = View.GONE
        }

        findViewById<TextView>(R.id.tvTime).visibility = if (0 >= countTime) View.GONE else View.VISIBLE

        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->
            payType = if (checkedId == R.id.rbtnAlipay) PAY_TYPE_ALI else PAY_TYPE_WECHAT
        }

        findViewById<FastAlphaRoundButton>(R.id.btnPay).setOnClickListener {
            if (payType == PAY_TYPE_WECHAT) {
                // Needs non-null amount and suid because of the !! calls; the query carries
                // orderId, platform, the formatted price and other as the JSON of
                // VipCardPayParamBean(suid).
                WXShapeManager.getInstance().openWeChatApplets(path = "/pageUPin/appPay/appPay?orderId=" +
                            "$orderId&platform=$orderType&price=${formatPrice(
                                orderAmount!!
                            )}&other="+ Gson().toJson(VipCardPayParamBean(suid!!)))
            } else {
                openAliPay(orderId, orderType, orderAmount, suid)
            }
            // Set after either payment branch runs, including when openAliPay returns early
            // without launching anything.
            openMiniApp = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (openMiniApp) {
            openMiniApp = false
            finish()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // With UNRSULT true, coming back after the page was stopped closes it even without a pay
        // tap.
        if (intent.getBooleanExtra(UNRSULT, false)) {
            finish()
        }
    }

    private fun openAliPay(orderId: String?, orderType: Int, orderAmount: String?, suid: String?) {
        // Returns without launching when the order id or amount is null or empty.
        if (orderId.isNullOrEmpty() || orderAmount.isNullOrEmpty()) return

        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        // Unlike the WeChat path, the fields are joined by commas inside one query value, e.g.
        // orderId=A1,platform=2,price=…,other={…}.
        val uri = Uri.parse(
            "alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=pageUPin/appPay/appPay&query=parameter=orderId=" + "$orderId,platform=$orderType,price=${formatPrice(orderAmount)},other=${Gson().toJson(VipCardPayParamBean(suid!!))}"
        )
        intent.data = uri
        startActivity(intent)
    }

    override fun resId(): Int {
        return R.layout.order_activity_orderpayment
    }

    /**
     * Cancels any running timer first, so only one countdown writes to tvTime.
     */
    private fun countDownTime(countTime: Long) {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }
        // Ticks every 1000 ms across countTime ms; at the end it hides the timer, shows the
        // timeout toast and finishes.
        countDownTimer = object : CountDownTimer(countTime, 1000) {
            override fun onFinish() {
                findViewById<TextView>(R.id.tvTime).visibility = View.GONE
                Toaster.s("订单超时未支付")
                finish()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Splits the remainder into minutes and seconds, e.g. 125000 ms gives minute 2 and
                // second (125000 - 120000) / 1000 = 5, shown as 02:05; minutes over 59 stay as
                // minutes, so 3900000 ms shows 65:00.
                val minute = (millisUntilFinished / 1000 / 60)
                val second = (millisUntilFinished - 1000 * 60 * minute) / 1000
                val temp: String = if (minute >= 10) {
                    if (second >= 10) {
                        "$minute:$second"
                    } else {
                        "$minute:0$second"
                    }
                } else {
                    if (second >= 10) {
                        "0$minute:$second"
                    } else {
                        "0$minute:0$second"
                    }
                }

                findViewById<TextView>(R.id.tvTime).text = "剩余支付时间  $temp"
            }
        }
        countDownTimer?.start()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so onFinish cannot toast or finish after the page is gone.
        countDownTimer?.cancel()
    }
}
