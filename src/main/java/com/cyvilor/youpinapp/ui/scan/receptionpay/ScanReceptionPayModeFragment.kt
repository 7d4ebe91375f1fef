/*
 * Lets the user pay an amount held in the activity-scoped ScanModel through either WeChat or
 * Alipay. Tapping pay converts the amount, asks the model to create an order, and on success opens
 * a payment mini program in the chosen app with the order id, platform, price and shop sub id. The
 * returned order is stored in the model. When the user comes back after that hand-off, onResume
 * closes the host activity. The two option areas keep model.clientType and the two checkboxes in
 * step.
 */
package com.cyvilor.youpinapp.ui.scan.receptionpay

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.ScanFragmentReceptionPayModeBinding
import com.cyvilor.youpinapp.ui.scan.ScanModel
import com.cyvilor.youpinapp.util.Util
import com.cyvilor.youpinapp.util.WXShapeManager
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.AbstractFragment

class ScanReceptionPayModeFragment : AbstractFragment<ScanFragmentReceptionPayModeBinding>() {

    // Set once a payment mini program was opened; the activity is closed when the user comes back
    private var openMiniApp = false

    private val model by activityViewModels<ScanModel>()

    val PAY_TYPE_WECHAT = 1
    val PAY_TYPE_ALI = 2

    override fun resId(): Int = R.layout.scan_fragment_reception_pay_mode

    override fun initVariables(savedInstanceState: Bundle?) {
        dataBinding.let { binding ->
            binding.titleBar.fastTopBar.run {
                addLeftBackImageButton().setOnClickListener {
                    findNavController().popBackStack()
                }
            }
        }

        dataBinding.tvPay.setOnClickListener {
            // payNum is the same string shown in tvPrice and is run through Util.changeY2F before
            // it goes to createOrder.
            val num = Util.changeY2F(model.payNum.value)
            model.createOrder(num) {
                setOnSuccess {
                    if (it.code == 0) {
                        // Only a clientType equal to PAY_TYPE_WECHAT takes the WeChat branch;
                        // every other value, null included, goes to Alipay.
                        if (model.clientType.value != PAY_TYPE_WECHAT) {
                            // mShopInfoBean must already hold a value here, or the !! throws.
                            openAliPay(it.data.order_id, it.data.platform, it.data.pay_amount, model.mShopInfoBean.value!!.shop_sub_id)
                        } else {
                            WXShapeManager.instance.openWeChatApplets(path = "/pageUPin/appPay/appPay?orderId="
                                    + it.data.order_id
                                    + "&platform="
                                    + it.data.platform
                                    + "&price="
                                    + it.data.pay_amount
                                    + "&suid="
                                    + model.mShopInfoBean.value!!.shop_sub_id)
                        }
                        // postValue hands the order to the model asynchronously, so observers get
                        // it on the main thread later.
                        model.mPayOrderInfoBean.postValue(it.data)
                        // Set after the other app is launched, so the next onResume closes the
                        // activity.
                        openMiniApp = true
                    } else {
                        Toaster.s(it.msg)
                    }
                }
            }
        }

        model.mShopInfoBean.observe(this, Observer { dataBinding.tvTitle.text = it.shop_name })

        model.payNum.observe(this, Observer { dataBinding.tvPrice.text = it })

        // WeChat is shown as the default choice.
        dataBinding.cbWx.isChecked = true

        dataBinding.viewWeixinClick.setOnClickListener {
            model.clientType.postValue(PAY_TYPE_WECHAT)
            dataBinding.cbWx.isChecked = true
            dataBinding.cbZfb.isChecked = false
        }

        dataBinding.viewAliPayClick.setOnClickListener {
            model.clientType.postValue(PAY_TYPE_ALI)
            dataBinding.cbWx.isChecked = false
            dataBinding.cbZfb.isChecked = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (openMiniApp) {
            activity!!.finish()
            // Cleared so that a later resume does not try to finish again.
            openMiniApp = false
        }
    }

    private fun openAliPay(orderId: String?, platform: String?, price: String?, suid: String?) {
        // Nothing is launched when orderId or price is null or empty; a null platform or suid is
        // still interpolated, as the text "null".
        if (orderId != null && orderId.isNotEmpty() && price != null && price.isNotEmpty()) {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            val uri = Uri.parse("alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=pageUPin/appPay/appPay&query=parameter=orderId=$orderId,platform=$platform,price=$price,suid=$suid")
            intent.data = uri
            startActivity(intent)
        }
    }
}
