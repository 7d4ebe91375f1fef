/*
 * Shows a points order's pickup code. initVariables starts three independent model requests: the
 * order detail, the QR image and the user info. Each request fills its own view when it answers,
 * so they can finish in any order.
 */
package com.cyvilor.youpinapp.ui.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelLazy
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.IntegralOrderListBean
import com.cyvilor.youpinapp.ui.home.model.IntegralQrcodeModel
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.topbar.FastTopBarLayout

/** The pickup QR code of a points order to show the shop, with the good and the user's account. */
class IntegralQrcodeActivity : AbstractActivity<ViewDataBinding>() {

    private val model by ViewModelLazy(
        IntegralQrcodeModel::class,
        IntegralQrcodeActivityViewModelStore(this),
        IntegralQrcodeActivityViewModelFactory(this)
    )

    override fun resId(): Int = R.layout.integral_activity_qrcode

    override fun initVariables(savedInstanceState: Bundle?) {
        findViewById<FastTopBarLayout>(R.id.titleBar).fastTopBar.apply {
            setTitle("拿货码")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        // The cast throws if no bean was put under KEY_ORDER, as start puts it.
        val order = intent.getSerializableExtra(KEY_ORDER) as IntegralOrderListBean
        model.queryIntegralOrderDetail(order.id) {
            // Example: goodsName 奶茶 with goodsNum 2 reads "奶茶 ×2".
            findViewById<TextView>(R.id.tvGoodName).text = "${it.goodsName} ×${it.goodsNum}"
        }
        // Unlike the detail screen, this call also passes the activity itself; the ivQrcode view
        // goes to QueryQrcodeImgCallback.
        model.queryQrcodeImg(this, order.id, QueryQrcodeImgCallback(findViewById<ImageView>(R.id.ivQrcode)))
        model.queryUserInfo {
            // Nickname and account number are joined by one space.
            findViewById<TextView>(R.id.tvUser).text = "${it.nickname} ${it.account_num}"
        }
    }

    companion object {
        private const val KEY_ORDER = "order"

        fun start(context: Context, bean: IntegralOrderListBean) {
            context.startActivity(Intent(context, IntegralQrcodeActivity::class.java).putExtra(KEY_ORDER, bean))
        }
    }
}
