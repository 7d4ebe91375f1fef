/*
 * Shows the details of a completed payment from the activity-scoped ScanModel's
 * mPayOrderResultBean, and closes the host activity when the user is done. Each new result bean
 * rewrites every field. The back button and tvPay both finish the whole activity rather than
 * popping the back stack.
 */
package com.cyvilor.youpinapp.ui.scan.receptionpay

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.ScanFragmentReceptionPaySuccessBinding
import com.cyvilor.youpinapp.ui.scan.ScanModel
import com.cyvilor.youpinapp.util.Util
import io.github.evnevan.fast4android.arch.AbstractFragment

class ScanReceptionPaySuccessFragment : AbstractFragment<ScanFragmentReceptionPaySuccessBinding>() {

    private val model by activityViewModels<ScanModel>()



    override fun resId(): Int = R.layout.scan_fragment_reception_pay_success

    override fun initVariables(savedInstanceState: Bundle?) {

        model.mPayOrderResultBean.observe(this, Observer {
            // The amount is passed through Util.changeF2Y and the creation time through
            // Util.getFormatDate with a fixed pattern before display.
            dataBinding.textView8.text = Util.changeF2Y(it.pay_amount).toString()
            dataBinding.textView9.text = it.code_name
            dataBinding.tvOrderId.text = it.order_id
            dataBinding.tvOrderTime.text = Util.getFormatDate(it.createtime, "yyyy-MM-dd HH:mm:ss")
            // Points are shown only when positive; zero or less sets an empty string, so text from
            // an earlier result is cleared.
            dataBinding.tvIntegralShow.text = if (it.point > 0) {
                "恭喜您，本次消费获" + it.point + "积分"
            } else {
                ""
            }
        })

        dataBinding.titleBar.fastTopBar.addLeftBackImageButton().setOnClickListener {
            activity!!.finish()

        }
        dataBinding.tvPay.setOnClickListener {
            activity!!.finish()
        }
    }


}
