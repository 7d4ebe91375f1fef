/*
 * Shows whether an order's payment went through. It is launched by open or start with the order id
 * and flags as intent extras. Rear-pay orders show success at once. Otherwise it asks
 * PayResultModel for the status and observes its LiveData, re-querying through the handler while
 * the result is pending or failed before setting the icon and text. The detail button passes the
 * same order id to OrderDetailActivity.
 */
package com.cyvilor.youpinapp.ui.order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.R
import io.github.evnevan.fast4android.arch.AbstractActivity
import kotlinx.android.synthetic.main.order_activity_payresult.*

/**
 * 支付结果页面
 */
class PayResultActivity : AbstractActivity<ViewDataBinding>() {

  private val model: PayResultModel by viewModels()

  companion object {
    const val PAY_TYPE_PAYING = 0
    const val PAY_TYPE_PAYSUCCESS = 1
    const val PAY_TYPE_PAYFAILED = 2

    const val KEY_ORDERID = "orderId"
    const val KEY_SHOPID = "shopid"
    const val KEY_REARPAY = "rear_pay"
    const val KEY_ORDER_TYPE = "order_type"

    fun open(
      activity: Activity,
      orderId: String,
      shopId: String? = "",
      type: Int = PAY_TYPE_PAYFAILED,
      rearPay: Boolean = false
    ) {
      val intent = Intent(activity, PayResultActivity::class.java)
      intent.putExtra(KEY_ORDERID, orderId)
      intent.putExtra(KEY_REARPAY, rearPay)
      intent.putExtra(KEY_SHOPID, shopId)
      intent.putExtra(KEY_ORDER_TYPE, type)
      activity.startActivity(intent)
    }

    /** [open] as the new-generation confirm pages call it. */
    fun start(activity: Activity, orderId: String, shopId: String? = "", type: Int = PAY_TYPE_PAYFAILED, rearPay: Boolean = false) =
      open(activity, orderId, shopId, type, rearPay)
  }

  val handler = Handler()

  // Counts the re-queries posted by the status observer.
  var count = 1

  override fun initVariables(savedInstanceState: Bundle?) {

    val orderId = intent.getStringExtra(KEY_ORDERID)
    val rearPay = intent.getBooleanExtra(KEY_REARPAY, false)

    if (rearPay) { //后付费
      imageview.setImageResource(R.mipmap.icon_success)
      tvStatus.text = "下单成功"
    } else if (orderId != null) {
      model.queryPayResult(orderId)

      model.status.observe(this, Observer<Int> {
        // 未支付或失败时每3秒重新查询，最多3次
        if ((it == PAY_TYPE_PAYFAILED || it == PAY_TYPE_PAYING) && count <= 3) {
          handler.postDelayed({ model.queryPayResult(orderId) }, 3000)
          count++
        } else if (it == null || it != PAY_TYPE_PAYSUCCESS) {
          imageview.setImageResource(R.mipmap.icon_failure)
          tvStatus.text = "支付失败"
        } else {
          imageview.setImageResource(R.mipmap.icon_success)
          tvStatus.text = "支付成功"
        }
      })
    }

    btnDetail.setOnClickListener {
      val shopId = intent.getStringExtra(KEY_SHOPID)
      // A null or empty order id makes the button do nothing; this also covers rear-pay launches
      // without the extra.
      if (!TextUtils.isEmpty(orderId)) {
        OrderDetailActivity.open(this, orderId, shopId, type = 1)
      }
    }

    titleBar.fastTopBar.apply {
      addLeftBackImageButton().setOnClickListener {
        finish()
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Drops pending re-queries so none runs after the activity is destroyed.
    handler.removeCallbacksAndMessages(null)
  }

  override fun resId(): Int {
    return R.layout.order_activity_payresult
  }

}
