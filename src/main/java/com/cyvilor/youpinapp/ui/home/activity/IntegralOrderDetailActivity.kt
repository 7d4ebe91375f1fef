/*
 * Shows one points-exchange order. The bean in the intent supplies only the order id, and the
 * screen is filled from the detail that the model fetches for that id. initVariables sets up the
 * top bar, reads the extra and asks the model for the detail. The model's callback then runs show,
 * which fills every view. For a status-0 order, show also starts the QR code request into the
 * ivQrcode view. start packs the bean under the same key that initVariables reads back.
 */
package com.cyvilor.youpinapp.ui.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelLazy
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.IntegralOrderListBean
import com.cyvilor.youpinapp.ui.home.model.IntegralOrderDetailModel
import com.cyvilor.youpinapp.util.formatPrice
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.topbar.FastTopBarLayout

/**
 * One points-exchange order, read again from the server: shop, good, points, where it is collected
 * and its state; an order still to be collected shows its pickup QR code.
 */
class IntegralOrderDetailActivity : AbstractActivity<ViewDataBinding>() {

    /**
     * ViewModelLazy builds the model on first access, using the store and factory made for this
     * activity.
     */
    private val model by ViewModelLazy(
        IntegralOrderDetailModel::class,
        IntegralOrderDetailActivityViewModelStore(this),
        IntegralOrderDetailActivityViewModelFactory(this)
    )

    override fun resId(): Int = R.layout.integral_activity_order_detail

    override fun initVariables(savedInstanceState: Bundle?) {
        findViewById<FastTopBarLayout>(R.id.titleBar).fastTopBar.apply {
            setTitle("订单详情")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        // The cast throws if the activity is opened without a bean under KEY_ORDER, so it has to
        // be launched the way start does it.
        val order = intent.getSerializableExtra(KEY_ORDER) as IntegralOrderListBean
        // Only the id of the passed bean is used; every field shown comes from the fetched detail.
        model.queryIntegralOrderDetail(order.id) { show(it) }
    }

    /**
     * Runs from the model's callback, so the views keep their layout defaults until that callback
     * fires.
     */
    private fun show(order: IntegralOrderListBean) {
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(findViewById<ImageView>(R.id.ivShopLogo), order.logoImg, OrderDetailImageOptions)
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(findViewById<ImageView>(R.id.ivGoodImage), order.goodImage, OrderDetailImageOptions)
        findViewById<TextView>(R.id.tvShopName).text = order.shopName
        // Statuses 0, 1 and 2 map to their labels; any other value leaves the status text empty.
        findViewById<TextView>(R.id.tvOrderStatus).text = when (order.status) {
            0 -> "待拿货"
            1 -> "已拿货"
            2 -> "已过期"
            else -> ""
        }
        findViewById<TextView>(R.id.tvGoodName).text = order.goodsName
        // Example: goodsNum 3 shows 共3件.
        findViewById<TextView>(R.id.tvGoodNum).text = "共${order.goodsNum}件"
        // The points value goes through formatPrice before 积分 is appended.
        findViewById<TextView>(R.id.tvGoodPrice).text = "${order.points.formatPrice()}积分"
        // Only platform 1 reads 到店; every other value, unknown ones included, reads 线上.
        findViewById<TextView>(R.id.tvOrderLineType).text = "拿货方式：" + if (order.platform == 1) "到店" else "线上"
        findViewById<TextView>(R.id.tvOrderId).text = "订单编号：${order.id}"
        findViewById<TextView>(R.id.tvOrderInfoTime).text = "兑换时间：${order.createtimeDate}"
        val qrcode = findViewById<ImageView>(R.id.ivQrcode)
        // The code view is hidden for every status except 0, so a collected or expired order shows
        // no code. For status 0, the view is handed to QueryQrcodeImgCallback together with the
        // order id.
        if (order.status == 0) {
            qrcode.visibility = View.VISIBLE
            model.queryQrcodeImg(order.id, QueryQrcodeImgCallback(qrcode))
        } else {
            qrcode.visibility = View.GONE
        }
    }

    companion object {
        private const val KEY_ORDER = "order"

        fun start(context: Context, bean: IntegralOrderListBean) {
            context.startActivity(Intent(context, IntegralOrderDetailActivity::class.java).putExtra(KEY_ORDER, bean))
        }
    }
}
