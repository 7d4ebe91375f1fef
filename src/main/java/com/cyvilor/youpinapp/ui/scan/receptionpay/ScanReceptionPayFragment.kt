/*
 * Lets the user enter an amount to pay a merchant whose details come from a scanned URL passed in
 * the activity intent. The URL is handed to the shared ScanModel, and an observer on its shop info
 * fills in the header and the points checkbox label. A text watcher on the amount field shows or
 * hides the points option from the typed amount and the loaded shop rule. The pay button writes
 * the amount into the model and navigates on, so the next screen reads payNum and isGetCmt from
 * the same activity-scoped model.
 */
package com.cyvilor.youpinapp.ui.scan.receptionpay

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.ShopInfoBean
import com.cyvilor.youpinapp.databinding.ScanFragmentReceptionPayBinding
import com.cyvilor.youpinapp.filter.CashierInputFilter
import com.cyvilor.youpinapp.ui.scan.ScanModel
import com.cyvilor.youpinapp.util.ImageUtils
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.AbstractFragment

class ScanReceptionPayFragment : AbstractFragment<ScanFragmentReceptionPayBinding>() {

    /**
     * Scoped to the activity, so values posted here are still there for the next fragment after
     * navigation.
     */
    private val model by activityViewModels<ScanModel>()

    override fun resId(): Int {
        return R.layout.scan_fragment_reception_pay
    }

    override fun initVariables(savedInstanceState: Bundle?) {
        val mUrl = activity?.intent?.getStringExtra("url")
        // A missing or empty URL closes the activity, and the return skips setting up every
        // listener below.
        if (mUrl.isNullOrEmpty()) {
            Toaster.s("二维码错误")
            activity!!.finish()
            return
        } else {
            model.payinfo(mUrl)
        }

        dataBinding.ivClose.setOnClickListener {
            activity!!.finish()
        }

        dataBinding.llEditClick.setOnClickListener {
            showSoftInputFromWindow(activity!!, dataBinding.etPayNum)
        }

        dataBinding.tvPay.setOnClickListener {
            // Shop info arrives asynchronously after payinfo, so paying is blocked until it is
            // loaded.
            if (model.mShopInfoBean.value == null) {
                Toaster.s("商户信息加载失败，请重新扫码")
                return@setOnClickListener
            }

            val payNum = dataBinding.etPayNum.text.toString()
            // Rejects an empty field or any amount that parses to zero or less, such as "0.00".
            if (payNum.isEmpty() || payNum.toDouble() <= 0) {
                Toaster.s("输入金额不能小于0")
            } else {
                model.payNum.postValue(payNum)
                findNavController().navigate(R.id.action_mine_scan_receptionpay_fragment_to_mine_scan_receptionpay_mode_fragment)
            }
        }
        dataBinding.etPayNum.filters = arrayOf<InputFilter>(
            CashierInputFilter(999999, 2, dataBinding.etPayNum)
        )

        // Uses the fragment as the lifecycle owner. The info line takes the form
        // name(sub_id)@code_name(code_id), for example Shop(3)@Desk(12).
        model.mShopInfoBean.observe(this,
            Observer<ShopInfoBean> {
                Glide.with(dataBinding.ivShopLogo)
                    .load(it.shop_img)
                    .placeholder(R.mipmap.icon_mine_default)
                    .error(R.mipmap.icon_mine_default)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(10)))
                    .into(dataBinding.ivShopLogo)

                dataBinding.tvShopTitle.text = it.shop_name
                dataBinding.tvShopInfo.text =
                    it.shop_name + "(" + it.shop_sub_id + ")@" + it.code_name + "(" + it.code_id + ")"

                // The checkbox label is only set when the shop has a rule.
                it.rule?.let {
                    dataBinding.cbIntegral.text = "参与积分兑好礼，￥" + it.rule_price + "得1积分"
                }
            }
        )

        // The model stores the checkbox state as 1 for checked and 0 for unchecked.
        dataBinding.cbIntegral.setOnCheckedChangeListener { buttonView, isChecked ->
            model.isGetCmt.postValue(if (isChecked) 1 else 0)
        }

        dataBinding.etPayNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The points option is hidden when the field is empty, there is no rule, the amount is
            // zero, or rule_price times the amount exceeds jifen_total. For example, with
            // rule_price 2 and an amount of 50 the product is 100, so the option shows when
            // jifen_total is 150 and is hidden when it is 80.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty() || s.toString().isEmpty()) {
                    dataBinding.flIntegral.visibility = View.GONE
                    return
                }

                val mShopInfoBean = model.mShopInfoBean.value
                val money = s.toString().toDouble()
                if (mShopInfoBean?.rule != null && money != 0.0 && mShopInfoBean.rule!!.rule_price * money <= mShopInfoBean.jifen_total) {
                    dataBinding.flIntegral.visibility = View.VISIBLE
                } else {
                    dataBinding.flIntegral.visibility = View.GONE
                    return
                }

                // When user_set_status is 1, the box is forced on and locked. Checking it fires
                // the change listener, which posts 1. Otherwise the box is unlocked but keeps its
                // current checked state.
                if (mShopInfoBean.user_set_status == 1) {
                    dataBinding.cbIntegral.isEnabled = false
                    dataBinding.cbIntegral.isChecked = true
                    dataBinding.cbIntegral.setCompoundDrawables(null, null, null, null)
                } else {
                    dataBinding.cbIntegral.isEnabled = true
                    dataBinding.cbIntegral.setCompoundDrawables(
                        ImageUtils.getDrawable(
                            context,
                            R.drawable.select_sacnpay_intefral,
                            15
                        ), null, null, null
                    )
                }
            }
        })
    }

    /**
     * Focus is requested first so the input method has a focused view to attach to.
     */
    fun showSoftInputFromWindow(activity: Activity, editText: EditText) {
        editText.requestFocus()
        // 显示输入法的单例管理类对象
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(
                editText, InputMethodManager.SHOW_FORCED
            )
    }
}
