package com.cyvilor.youpinapp.ui.order.orderdetail

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import com.amap.api.maps.AMap
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.util.DialogHelper
import kotlinx.android.synthetic.main.order_fragment_takeaway.*

class OrderTakeawayFragment : io.github.evnevan.fast4android.arch.b<ViewDataBinding>() {
    // Built once on first use and kept, so later calls only show the same dialog again.
    private var appCompatActivity: AlertDialog? = null
    private var animator: ValueAnimator? = null
    private var orderId: String? = null
    private var shopId: String? = null
    private var loading: Boolean = true

    private var countDownTimer: CountDownTimer? = null

    private var firstTextView: TextView? = null
    private var secondTextView: TextView? = null
    private var aMap: AMap? = null
    private val handler = Handler()

    companion object {
        fun newInstance(orderId: String, shopId: String?, entryType: Int): OrderTakeawayFragment {
            val fragment = OrderTakeawayFragment()
            val bundle = Bundle()
            bundle.putString("shop_id", shopId)
            // entryType is stored under the "platform" key, not a key of its own name.
            bundle.putInt("platform",entryType)
            bundle.putString("order_id", orderId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun closeActivity() {
        requireActivity().finish()
    }

    private fun showUtilDialog() {
        DialogHelper.showDialog(requireContext())
    }

    private fun showCancelOrderDialog(){
        if(appCompatActivity == null){
            val cancelOrderReason = LayoutInflater.from(requireContext())
                .inflate(R.layout.order_dialog_cancelorder,null)
            val btnConfirm = cancelOrderReason.findViewById<TextView>(R.id.tvConfirm)
            val btnReject = cancelOrderReason.findViewById<TextView>(R.id.tvReject)
            // Both buttons dismiss through the field at click time; by then the dialog has been
            // created and assigned below.
            btnConfirm.setOnClickListener {
                orderDetailModel.cancelOrder(orderId.toString())
                appCompatActivity?.dismiss()
            }
            btnReject.setOnClickListener {
                appCompatActivity?.dismiss()
            }
            appCompatActivity = AlertDialog.Builder(requireActivity()).also {
                it.setView(cancelOrderReason)
            }.create()
        }
        appCompatActivity?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result reloads the order; cancelled results leave the shown details as
        // they are.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 256 || requestCode == 17 || requestCode == 256) {
                loading = true
                orderDetailModel.queryOrderDetail(orderId = orderId.toString())
            }
        }
    }

    override fun onDestroyView() {
        // MapView needs each lifecycle event passed on; here it runs before super, while the view
        // is still reachable.
        mapview.onDestroy()
        appCompatActivity?.dismiss()
        countDownTimer?.cancel()
        animator?.cancel()
        // A null token removes every pending callback and message, so nothing posted runs after
        // the view is gone.
        handler.removeCallbacksAndMessages(null)
        animator?.removeAllUpdateListeners()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        mapview.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapview.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapview.onSaveInstanceState(outState)
    }
}
