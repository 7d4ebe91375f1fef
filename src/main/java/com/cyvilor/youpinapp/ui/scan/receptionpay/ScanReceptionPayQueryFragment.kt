/*
 * Waits for the result of a payment order and sends the user to a success or failure screen. When
 * the activity-scoped ScanModel publishes order info, the fragment queries the order status. While
 * the status stays pending, it queries again after a delay. A 15 s countdown is shown in tvTime,
 * and if no result has navigated by the time it ends, it sends the user to the failure screen. The
 * isJump flag is shared by the status observer and the timer, so a timer that finishes after a
 * status result has navigated does not navigate again.
 */
package com.cyvilor.youpinapp.ui.scan.receptionpay

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.ScanFragmentReceptionPayQueryBinding
import com.cyvilor.youpinapp.ui.scan.ScanModel
import io.github.evnevan.fast4android.arch.AbstractFragment

class ScanReceptionPayQueryFragment : AbstractFragment<ScanFragmentReceptionPayQueryBinding>() {
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set once a status result has navigated; the countdown's onFinish checks it so it does not
     * navigate a second time.
     */
    private var isJump = false
    private val handler = Handler()
    private val model by activityViewModels<ScanModel>()
    /**
     * Poll counter, reset to 1 for each new order; only values 1 to 3 allow another query.
     */
    private var count =1

    override fun resId(): Int = R.layout.scan_fragment_reception_pay_query


    override fun initVariables(savedInstanceState: Bundle?) {
        model.mPayOrderInfoBean.observe(this, Observer {
            val payOrderInfoBean = it
            // Drops any query still scheduled for a previous order so it cannot fire after the new
            // one starts.
            handler.removeCallbacksAndMessages(null)
            count = 1
            // Removes the status observer from any earlier order, so only one observer reacts,
            // tied to this order id and counter.
            model.status.removeObservers(this)
            // A value held from an earlier query is delivered first, at registration or when the
            // fragment starts, and is skipped.
            var skipHeld = model.status.value != null
            model.status.observe(this, Observer {
                if (skipHeld) {
                    skipHeld = false
                    return@Observer
                }
                // Still pending: poll again after 3 s, at most a few times
                if ((it == 2 || it == 0) && count <=3) {
                    handler.postDelayed({
                        model.queryPayOrderResult(payOrderInfoBean.order_id)
                    },3000)
                    // Example: pending replies at count 1, 2 and 3 schedule three more queries; a
                    // fourth pending reply finds count 4 and goes to the failure screen, so at
                    // most four queries are made.
                    count++
                } else {
                    // Status 1 leads to success; any other final value, including a still-pending
                    // one after the retries run out, leads to failure.
                    when (it) {
                        1 -> findNavController().navigate(R.id.action_mine_scan_receptionpay_mode_fragment_to_mine_scan_receptionpay_success_fragment)
                        else ->
                            findNavController().navigate(R.id.action_mine_scan_receptionpay_mode_fragment_to_mine_scan_receptionpay_fail_fragment)
                    }
                    isJump = true
                }
            })
            model.queryPayOrderResult(payOrderInfoBean.order_id)
        })


        val topBar = dataBinding.titleBar.fastTopBar
        topBar.addLeftBackImageButton().setOnClickListener {
            topBar.findNavController().popBackStack()
            // Cancelling the timer keeps onFinish from navigating after the user has already left.
            countDownTimer?.cancel()
        }
        countDownTime(15000L)
    }

    private fun countDownTime(countTime: Long) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(countTime, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                if (view?.findViewById<TextView>(R.id.tvTime) != null) {
                    // Integer division floors the seconds, e.g. 14999 ms shows as 14.
                    val millisUntilFinished1 = millisUntilFinished/1000
                    requireView().findViewById<TextView>(R.id.tvTime).text = "剩余支付时间  $millisUntilFinished1"+" s"
                }
            }

            override fun onFinish() {
                // The view check skips navigation once this fragment's view no longer exists.
                if (!isJump && view?.findViewById<TextView>(R.id.tvTime) != null) {
                    findNavController().navigate(R.id.action_mine_scan_receptionpay_mode_fragment_to_mine_scan_receptionpay_fail_fragment)
                }
            }
        }
        countDownTimer?.start()
    }

}
