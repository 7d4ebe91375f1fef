package com.cyvilor.youpinapp.ui.order.orderdetail

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.OrderDetailInfo
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.platform.ChatManager
import com.cyvilor.youpinapp.platform.ChatParams
import com.cyvilor.youpinapp.ui.order.EvaluationActivity
import com.cyvilor.youpinapp.ui.order.OrderPaymentActivity
import com.cyvilor.youpinapp.ui.order.evaluation.MyEvaluationActivity
import com.cyvilor.youpinapp.ui.order.refund.RefundActivity
import com.cyvilor.youpinapp.ui.order.refund.RefundDetailActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.util.EventTracker
import com.cyvilor.youpinapp.util.PriceFormatter
import io.github.evnevan.fast4android.arch.b
import java.math.BigDecimal
import kotlinx.android.synthetic.main.order_fragment_takeaway_order_detail.*

/**
 * 外卖订单
 */
class OrderTakeawayFragment : b<ViewDataBinding>() {

    companion object {
        fun newInstance(
            orderId: String,
            shopId: String?,
            platform: Int
        ): OrderTakeawayFragment {
            val fragment = OrderTakeawayFragment()
            // These keys must match the ones used when the arguments are read back. shopId may be
            // null.
            fragment.arguments = Bundle().apply {
                putString("shop_id", shopId)
                putInt("platform", platform)
                putString("order_id", orderId)
            }
            return fragment
        }
    }

    private var avatarContainer: LinearLayout? = null

    // 订单id
    private var orderId: String? = null

    // 商家id
    private var shopId: String? = null

    // 高德地图
    private var aMap: AMap? = null

    // Used until an argument sets it. It is passed on to the payment page.
    private var platform: Int = 1

    @SuppressLint("ClickableViewAccessibility")
    private fun addActionButton(text: String, color: Int, resId: Int) {
        val inflate: View =
            LayoutInflater.from(requireContext())
                .inflate(R.layout.order_layout_button, llBottom, false)
        val button = inflate.findViewById<Button>(R.id.btnOrder)
        val dra = resources.getDrawable(resId)
        // 按钮宽度为容器宽度的四分之一
        val itemWidth = llBottom.measuredWidth / 4
        // measuredWidth is 0 until the container has been laid out, so the layout's own params are
        // kept in that case. Otherwise a 1080px container gives 270px per button.
        if (itemWidth > 0) {
            val lp = ViewGroup.MarginLayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            button.layoutParams = lp
        }

        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        dra.setBounds(0, 0, dra.minimumWidth, dra.minimumHeight)
        button.setCompoundDrawables(null, dra, null, null)
        // A color of 0 means keep the layout's text color, so Color.TRANSPARENT cannot be applied
        // here.
        if (color != 0) {
            button.setTextColor(color)
        }
        button.text = text
        llBottom.addView(inflate)
        // Clicks are dispatched by label text, so each label must match a case in handleAction
        // exactly.
        button.setOnClickListener {
            handleAction(text)
        }
    }

    private fun handleAction(name: String){
        // A label with no matching case does nothing.
        when (name) {
            "申请退款" -> {
                RefundActivity.start(
                    this,
                    orderId = orderId.toString(),
                    phone = orderDetailModel.orderDetailLiveData.value?.shopInfo?.phone.toString()
                )
            }
            "取消订单" -> {
                showCancelOrderDialog()
            }
            "再来一单" -> {
                // Only isWaimai "1" goes through againOrder before opening the order page with
                // type 3; any other value, including null, opens type 1 directly.
                when (orderDetailModel.orderDetailLiveData.value?.isWaimai) {
                    "1" -> {
                        orderDetailModel.againOrder(
                            orderId.toString(),
                            onSuccess = {
                                homeModel.addActionV3(
                                    "goods_takeout_uv_orderbut",
                                    shopId.toString()
                                )
                                PlaceOrderActivity.start(
                                    3,
                                    shopId.toString()
                                )
                            }
                        )
                        // Recorded as soon as the request is made, not on success.
                        EventTracker.init().addUVEventParams(
                            "uv_event",
                            "goods_takeout_uv_10"
                        )
                    }
                    else -> {
                        PlaceOrderActivity.start(
                            1,
                            shopId.toString()
                        )
                    }
                }
            }
            "客服" -> {
                // Throws if the detail has not been loaded yet.
                val info = orderDetailModel.orderDetailLiveData.value!!
                ChatManager.getInstance.startChat(
                    requireActivity() as AppCompatActivity,
                    ChatParams(
                        shopId = info.uid,
                        shopName = info.shopInfo.shopName,
                        shopPhoto = info.shopInfo.phone,
                        platform = info.platform ?: 0
                    )
                )
            }
            "评价" -> {
                if (!TextUtils.isEmpty(orderId)) {
                    // A pickup order has selfMention 1; with no detail loaded this is false.
                    val take = orderDetailModel.orderDetailLiveData.value?.selfMention == 1
                    EvaluationActivity.start(requireActivity(), orderId.toString(), 17, take)
                }
            }
            "致电骑手" -> {
                dialPhone(
                    orderDetailModel.orderDetailLiveData.value?.waimai?.riderMobile.toString()
                )
            }
            "去支付" -> {
                if (orderDetailModel.orderDetailLiveData.value != null && !TextUtils.isEmpty(orderId)) {
                    // 计算次商品剩余支付时间
                    val time = orderDetailModel.orderDetailLiveData.value!!.remainingPaytime * 1000 - System.currentTimeMillis()
                    // Takes the amount from the displayed text, so "¥12.50" becomes "12.50".
                    val price = tvPayAmount.text.toString().trim().replace("¥", "")
                    OrderPaymentActivity.start(
                        requireActivity(),
                        orderId.toString(),
                        price,
                        time,
                        platform,
                        type = 2
                    )
                }

            }
            "退款详情" -> {
                RefundDetailActivity.start(requireActivity(), orderId.toString())
            }
            "查看评价" -> {
                MyEvaluationActivity.start(
                    requireActivity(),
                    17,
                    orderId.toString()
                )
            }
            "致电商家" -> {
                dialPhone(
                    orderDetailModel.orderDetailLiveData.value?.shopInfo?.phone.toString()
                )
            }

        }
    }

    // Hides the header and background so the map shows through.
    private fun showOrderInfo(info: OrderDetailInfo) {
        clTop.alpha = 0f
        ivBackground.alpha = 0f
        llContent.setBackgroundColor(Color.TRANSPARENT)
        tvServiceTime.visibility = View.VISIBLE
        mapview.visibility = View.VISIBLE
        // 订单状态
        tvOrderState.text = info.orderFlow[0].statusName ?: ""
        val coordinates = info.waimai.coordinates
        // Without coordinates, no markers are drawn.
        if (coordinates != null) {
            // 自提订单
            if (info.selfMention == 1) {
                // For a pickup order not in status 1, the distance from the saved location to the
                // shop is shown. In status 1, only the saved location is marked.
                if (info.orderFlow[0].orderStatus != 1) {
                    val storeCoordinates = info.waimai.coordinates
                    // A missing saved location falls back to 0,0.
                    val defaultLocation = UserRepository.init().getDefaultLocation()
                    val storeLatLng = LatLng(
                        storeCoordinates.shopLat?.toDouble() ?: 0.0,
                        storeCoordinates.shopLng?.toDouble() ?: 0.0
                    )
                    val currentLatLng = LatLng(
                        defaultLocation?.latitude ?: 0.0,
                        defaultLocation?.longitude ?: 0.0
                    )
                    // The distance is in meters.
                    val distance = AMapUtils.calculateLineDistance(currentLatLng, storeLatLng)
                    // 超过1000米时以公里显示
                    val travelDistance =
                        if (distance >= 1000) {
                            // Going through the string form avoids float artifacts in BigDecimal.
                            // It rounds half up to one decimal, so 1234 gives "1.2km", 1250 gives
                            // "1.3km" and 2000 gives "2.0km".
                            val dividePrice = BigDecimal(distance.toString())
                                .divide(BigDecimal("1000"), 1, BigDecimal.ROUND_HALF_UP)
                            dividePrice.toFloat().toString() + "km"
                        } else {
                            // Below 1000, the value is formatted with the pattern "0.0" and shown
                            // in meters.
                            PriceFormatter.formatPrice(distance.toString(), "0.0") + "m"
                        }
                    tvTakeTime.visibility = View.VISIBLE
                    drawOrderMarkers(
                        storeLocate = storeLatLng,
                        userLocate = currentLatLng,
                        distance = travelDistance,
                        status = 6
                    )
                } else {
                    val defaultLocation = UserRepository.init().getDefaultLocation()
                    val currentLatLng = LatLng(
                        defaultLocation?.latitude ?: 0.0,
                        defaultLocation?.longitude ?: 0.0
                    )
                    tvTakeTime.visibility = View.VISIBLE
                    drawOrderMarkers(
                        storeLocate = currentLatLng,
                        status = 5
                    )
                }
            } else if (info.waimai.riderType != 1 && info.waimai.riderType != 2) {
                when (info.orderFlow[0].orderStatus) {
                    // Status 1 marks only the wlat/wlng point.
                    1 -> {
                        drawOrderMarkers(
                            storeLocate = LatLng(
                                coordinates.wlat?.toDouble() ?: 0.0,
                                coordinates.wlng?.toDouble() ?: 0.0
                            ),
                            status = 1
                        )
                    }
                    // Statuses 2 and 5 share the same shop-and-rider layout.
                    2, 5 -> {
                        // 骑手实时位置
                        val riderLatLng = LatLng(
                            coordinates.wlat?.toDouble() ?: 0.0,
                            coordinates.wlng?.toDouble() ?: 0.0
                        )
                        drawOrderMarkers(
                            storeLocate = LatLng(
                                coordinates.shopLat?.toDouble() ?: 0.0,
                                coordinates.shopLng?.toDouble() ?: 0.0
                            ),
                            userLocate = riderLatLng,
                            status = 2
                        )
                    }
                    9 -> {
                        val riderLatLng = LatLng(
                            coordinates.wlat?.toDouble() ?: 0.0,
                            coordinates.wlng?.toDouble() ?: 0.0
                        )
                        drawOrderMarkers(
                            storeLocate = LatLng(
                                coordinates.lat?.toDouble() ?: 0.0,
                                coordinates.lng?.toDouble() ?: 0.0
                            ),
                            userLocate = riderLatLng,
                            status = 4
                        )
                    }
                    else -> {
                        // Statuses below 9 that are not handled above pair lat/lng with the shop
                        // and hide the distance. Statuses above 9 pair it with wlat/wlng.
                        if (info.orderFlow[0].orderStatus < 9) {
                            val storeLatLng = LatLng(
                                coordinates.shopLat?.toDouble() ?: 0.0,
                                coordinates.shopLng?.toDouble() ?: 0.0
                            )
                            drawOrderMarkers(
                                storeLocate = LatLng(
                                    coordinates.lat?.toDouble() ?: 0.0,
                                    coordinates.lng?.toDouble() ?: 0.0
                                ),
                                userLocate = storeLatLng,
                                status = 3,
                                showDistance = false
                            )
                        } else {
                            val riderLatLng = LatLng(
                                coordinates.wlat?.toDouble() ?: 0.0,
                                coordinates.wlng?.toDouble() ?: 0.0
                            )
                            drawOrderMarkers(
                                storeLocate = LatLng(
                                    coordinates.lat?.toDouble() ?: 0.0,
                                    coordinates.lng?.toDouble() ?: 0.0
                                ),
                                userLocate = riderLatLng,
                                status = 3
                            )
                        }
                    }
                }
            } else {
                val riderLatLng = LatLng(
                    coordinates.wlat?.toDouble() ?: 0.0,
                    coordinates.wlng?.toDouble() ?: 0.0
                )
                // The arguments are swapped compared with the status-2 case above: the wlat/wlng
                // point goes in storeLocate and the shop goes in userLocate.
                drawOrderMarkers(
                    storeLocate = riderLatLng,
                    userLocate = LatLng(
                        coordinates.shopLat?.toDouble() ?: 0.0,
                        coordinates.shopLng?.toDouble() ?: 0.0
                    ),
                    status = 2
                )
            }
        }
    }

}
