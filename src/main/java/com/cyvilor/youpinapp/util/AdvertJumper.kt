package com.cyvilor.youpinapp.util

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.cyvilor.youpinapp.data.dto.HomeAdvertBean
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.ui.WebviewActivity
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity

/**
 * Opens what an advert points to: a web page (jump type 1, ad_jump_to is the url) or a shop
 * (ad_jump_to is its id; platform 2 retail, otherwise takeaway). An advert that does not jump, or
 * needs a login the user lacks (then the login page opens), goes nowhere.
 */
object AdvertJumper {

    private const val JUMP_TYPE_LINK = 1
    private const val PLATFORM_RETAIL = 2

    @JvmStatic
    fun jump(activity: AppCompatActivity, bean: HomeAdvertBean) {
        if (bean.adJumpStatus == 0 || bean.adJumpTo.isEmpty()) return
        if (bean.needLogin == 1 && !isLogin()) {
            activity.startActivity(Intent(activity, UnloginActivity::class.java))
            return
        }
        when {
            bean.adJumpType == JUMP_TYPE_LINK -> WebviewActivity.start(activity, bean.adJumpTo)
            bean.platform == PLATFORM_RETAIL -> RetailPlaceOrderActivity.start(bean.adJumpTo)
            else -> PlaceOrderActivity.start(3, bean.adJumpTo)
        }
    }
}
