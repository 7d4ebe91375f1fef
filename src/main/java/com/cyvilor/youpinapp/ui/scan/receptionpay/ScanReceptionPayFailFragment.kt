/*
 * Shows why a reception payment failed, reading the reason from the ScanModel shared with the host
 * activity. The user can close the screen plainly, or close it with RESULT_OK so the caller scans
 * again.
 */
package com.cyvilor.youpinapp.ui.scan.receptionpay

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.ScanFragmentReceptionPayFailBinding
import com.cyvilor.youpinapp.ui.scan.ScanModel
import io.github.evnevan.fast4android.arch.AbstractFragment

class ScanReceptionPayFailFragment:AbstractFragment<ScanFragmentReceptionPayFailBinding>(){
    /**
     * activityViewModels gives the host activity's instance, so a result stored there by another
     * screen reaches this fragment.
     */
    private val model: ScanModel by activityViewModels()


    override fun initVariables(savedInstanceState: Bundle?) {
        dataBinding.titleBar.fastTopBar.addLeftBackImageButton().setOnClickListener {
            activity!!.finish()
        }
        // Each new result emitted while this fragment is active replaces the shown reason.
        model.mPayOrderResultBean.observe(this) {
            dataBinding.tvFailCause.text ="错误原因："+ it.fail_reason
        }

        // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
        dataBinding.tvConfirm.setOnClickListener {
            activity!!.finish()
        }

        // Signals the caller to start scanning again
        dataBinding.tvScan.setOnClickListener {
            activity!!.setResult(Activity.RESULT_OK)
            activity!!.finish()
        }
    }

    override fun resId(): Int {
        return R.layout.scan_fragment_reception_pay_fail
    }


}
