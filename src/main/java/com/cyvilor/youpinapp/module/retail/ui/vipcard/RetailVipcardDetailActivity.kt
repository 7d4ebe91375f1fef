package com.cyvilor.youpinapp.module.retail.ui.vipcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelLazy
import com.cyvilor.youpinapp.R
import io.github.evnevan.fast4android.arch.AbstractActivity

/**
 * A retail store's vip card (suid = the store's merchant uid, shopId = the store): hosts
 * retail_vipcard_navigation, whose fragments share this activity's VipcardDetailModel.
 */
class RetailVipcardDetailActivity : AbstractActivity<ViewDataBinding>() {

    companion object {
        const val KEY_SUID = "suid"
        const val KEY_SHOP_ID = "shop_id"
        const val KEY_IS_VIPCARD = "is_vipcard"

        fun start(activity: Activity, suid: String, shopId: String, isVipCard: Boolean) {
            val intent = Intent(activity, RetailVipcardDetailActivity::class.java)
            intent.putExtra(KEY_SUID, suid)
            intent.putExtra(KEY_SHOP_ID, shopId)
            intent.putExtra(KEY_IS_VIPCARD, isVipCard)
            activity.startActivity(intent)
        }
    }

    val model by ViewModelLazy(
        VipcardDetailModel::class,
        RetailVipcardDetailActivityViewModelStore(this),
        RetailVipcardDetailActivityViewModelFactory(this)
    )

    override fun resId(): Int = R.layout.vipcard_activity_retail_detail

    override fun initVariables(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fragments read suid and shopId as soon as the layout makes them.
        model.suid = intent.getStringExtra(KEY_SUID) ?: ""
        model.shopId = intent.getStringExtra(KEY_SHOP_ID) ?: ""
        super.onCreate(savedInstanceState)
    }
}
