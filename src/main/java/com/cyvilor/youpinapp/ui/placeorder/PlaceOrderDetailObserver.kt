/*
 * Fills the shop header of the order page from each PlaceOrderDetail: the logo with rounded
 * corners, the first four rules, a description with a fallback greeting, and an integral section
 * shown only for CM shops.
 */
package com.cyvilor.youpinapp.ui.placeorder

import android.view.View
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.data.dto.PlaceOrderDetail
import com.cyvilor.youpinapp.util.SPUtils
import io.github.evnevan.pineapple.ImageLoaderManager

internal class PlaceOrderDetailObserver<T>(val fragment: PlaceOrderContainerFragment) : Observer<PlaceOrderDetail> {
    override fun onChanged(it: PlaceOrderDetail) {
        ImageLoaderManager.getInstance().showImageView(fragment.dataBinding.ivShopImage,
            it.logoImg,
            RoundedImageOptions)
        fragment.dataBinding.tvShopDeliveryDuration.text = ""

        // Only indices 0 to 3 are added; a null rules list adds nothing.
        it.rules?.forEachIndexed { index, rule ->
            if (index < 4) {
                fragment.addRule(rule, fragment.dataBinding.flowLayout)
            }
        }
        // An empty content string falls back to a fixed welcome message.
        fragment.dataBinding.tvDescription.text = if (it.content.isEmpty()) "欢迎光临本店，很高兴为您服务" else it.content

        if (it.shopIsCmt == 1) {
            // CM店铺
            fragment.dataBinding.clIntegralLayout.setOnClickListener(IntegralRuleClickListener(this))
            fragment.dataBinding.clIntegralLayout.visibility = View.VISIBLE
            // Example: cmIntegralRulePrice 5 gives the label "消费5元得1积分", and the price is stored
            // as the string "5" under "cm_inte_rule_price".
            fragment.dataBinding.tvIntegralLabel.text = "消费" + it.cmIntegralRulePrice + "元得1积分"
            SPUtils.getInstance().put("cm_inte_rule_price", it.cmIntegralRulePrice.toString())
        } else {
            // Any other shopIsCmt value hides the section and leaves any stored price untouched.
            fragment.dataBinding.clIntegralLayout.visibility = View.GONE
        }
    }
}
