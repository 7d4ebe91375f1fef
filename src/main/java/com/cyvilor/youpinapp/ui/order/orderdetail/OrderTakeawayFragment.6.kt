package com.cyvilor.youpinapp.ui.order.orderdetail

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.common.dialog.NavigationDialog
import com.cyvilor.youpinapp.common.dialog.OrderFlowDialog
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.util.SpanUtils
import io.github.evnevan.fast4android.base.util.b.b

/**
 * This fragment shows a takeaway order on an AMap map view. Which markers and click actions it
 * uses depends on the platform code passed to drawOrderMarkers.
 */
class OrderTakeawayFragment : io.github.evnevan.fast4android.arch.b<ViewDataBinding>() {

    private var circleIcon: ImageView? = null
    private var contentView: TextView? = null
    private var shopId: String? = null
    private var aMap: AMap? = null

    /**
     * 标记Marker
     *
     * @param position 主标记位置
     * @param userPosition 用户位置
     * @param shopPosition 商户位置
     */
    @SuppressLint("SetTextI18n")
    private fun drawOrderMarkers(
        position: LatLng,
        userPosition: LatLng?,
        shopPosition: LatLng?,
        distance: String?,
        platform: Int,
        orderStatus: Boolean
    ) {
        // The map object is fetched once and then reused for later redraws.
        if (aMap == null) {
            aMap = mapview.map
        }
        val orderDetailInfo = orderDetailModel.orderDetailLiveData.value
        mapview.visibility = View.VISIBLE
        // Every call redraws from scratch. Clearing first removes the markers from the previous
        // call, so a redraw replaces them instead of stacking duplicates.
        aMap?.clear()
        aMap?.uiSettings?.isZoomControlsEnabled = false
        // Zoom is set before the markers are added. The final camera move at the end only
        // recenters and keeps this zoom level.
        aMap?.moveCamera(CameraUpdateFactory.zoomTo(15f))
        // No user marker is drawn when userPosition is null; the main marker at position is always
        // drawn.
        if (userPosition != null) {
            val userMarkerView =
                LayoutInflater.from(context)
                    .inflate(R.layout.order_orderdetail_mapview_user, null)
            val imageView = userMarkerView.findViewById<ImageView>(R.id.circle)
            val userMarkerOptions = MarkerOptions().position(userPosition)
            // When orderStatus is true, this marker shows the user's avatar; otherwise it shows
            // the shop logo at the same userPosition. A null avatar or logo is passed on as the
            // string "null", not as null, because of toString().
            loadMarkerIcon(imageView, if (orderStatus) {
                //用户头像
                UserRepository.getInstance().getUserInfo()?.avatar.toString()
            } else {
                //商户头像
                orderDetailInfo?.shopInfo?.logoImg.toString()
            }, userMarkerOptions, userMarkerView, b.a(32), b.a(32))
        }
        when (platform) {
            1 -> {
                val infoWindowView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.order_mapview_notpay, null)
                val orderStatus = infoWindowView.findViewById<TextView>(R.id.tvStatus)
                val riderMarkerOptions = MarkerOptions().position(position)
                val riderIcon = infoWindowView.findViewById<ImageView>(R.id.ivUser)
                // The status label is the first orderFlow entry's statusName, or empty when there
                // is no detail or no flow.
                orderStatus.text = orderDetailInfo?.orderFlow?.get(0)?.statusName ?: ""
                loadMarkerIcon(riderIcon,
                    UserRepository.getInstance().getUserInfo()?.avatar.toString(),riderMarkerOptions,infoWindowView)
                // A map has one marker click listener, and each branch replaces it. It fires for
                // every marker on the map, including the user and shop markers, not only the one
                // added in this branch.
                aMap?.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
                    override fun onMarkerClick(arg0: Marker): Boolean {
                        // This checks the order detail captured when the markers were drawn, then
                        // passes the current LiveData value to the dialog.
                        orderDetailInfo?.apply {
                            if (orderFlow?.isNotEmpty() == true) {
                                OrderFlowDialog.show(childFragmentManager, orderDetailModel.orderDetailLiveData.value!!.orderFlow)
                                    .show(childFragmentManager, OrderFlowDialog::class.java.name)
                            }
                        }
                        // Returning false leaves the click unconsumed, so AMap's default marker
                        // handling still runs after the dialog is opened.
                        return false
                    }
                })
            }
            2 -> {
                val infoWindowView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.order_orderdetail_mapview_infowindow, null)
                val orderStatus = infoWindowView.findViewById<TextView>(R.id.tvStatus)
                val riderMarkerOptions = MarkerOptions().position(position)
                val ivToShop = infoWindowView.findViewById<ImageView>(R.id.ivToShop)
                val riderIcon = infoWindowView.findViewById<ImageView>(R.id.ivUser)
                // Platform 2 reuses the rider info window layout but hides the shop arrow and
                // shows the shop logo instead of the user avatar.
                ivToShop.visibility = View.GONE
                orderStatus.text = orderDetailInfo?.orderFlow?.get(0)?.statusName ?: ""

                loadMarkerIcon(riderIcon,
                    orderDetailInfo?.shopInfo?.logoImg.toString(),riderMarkerOptions,infoWindowView)
                aMap?.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
                    override fun onMarkerClick(arg0: Marker): Boolean {
                        orderDetailInfo?.apply {
                            if (orderFlow?.isNotEmpty() == true) {
                                OrderFlowDialog.show(childFragmentManager, orderDetailModel.orderDetailLiveData.value!!.orderFlow)
                                    .show(childFragmentManager, OrderFlowDialog::class.java.name)
                            }
                        }
                        return false
                    }
                })
            }
            4 -> {
                val infoWindowView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.order_orderdetail_mapview_infowindow, null)
                val tvDistance = infoWindowView.findViewById<TextView>(R.id.tvDistance)
                val orderStatus = infoWindowView.findViewById<TextView>(R.id.tvStatus)
                val ivToShop = infoWindowView.findViewById<ImageView>(R.id.ivToShop)
                val llUser = infoWindowView.findViewById<LinearLayout>(R.id.llUser)
                val riderIcon = infoWindowView.findViewById<ImageView>(R.id.ivUser)
                val riderMarkerOptions = MarkerOptions().position(position)
                ivToShop.visibility = View.VISIBLE
                llUser.visibility = View.GONE
                orderStatus.text = orderDetailInfo?.orderFlow?.get(0)?.statusName ?: ""
                // The distance line is only filled in when the order's waimai coordinates carry a
                // non-empty distance; otherwise tvDistance keeps its layout text.
                if (!TextUtils.isEmpty(orderDetailInfo?.waimai?.coordinates?.distance)) {
                    val spanUtils = SpanUtils(requireContext())
                    spanUtils.append("距您")
                    spanUtils.setColor(Color.parseColor("#666666"))
                    spanUtils.append(orderDetailInfo?.waimai?.coordinates?.distance ?: "")
                    spanUtils.setColor(Color.parseColor("#FF7552"))
                    tvDistance.text = spanUtils.build()
                }
                riderIcon.setImageResource(R.mipmap.icon_qd_bg)
                // The icon here is a local resource, so the marker is added directly with the
                // inflated view as its bitmap instead of going through loadMarkerIcon.
                val riderMaker = aMap?.addMarker(riderMarkerOptions)
                riderMaker?.setIcon(BitmapDescriptorFactory.fromView(infoWindowView))
                aMap?.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
                    override fun onMarkerClick(arg0: Marker): Boolean {
                        // This reads the order detail when the marker is clicked, not when it was
                        // drawn, so the dialog reflects later LiveData updates.
                        orderDetailModel.orderDetailLiveData.value?.apply {
                            if (orderFlow?.isNotEmpty() == true) {
                                OrderFlowDialog.show(childFragmentManager, orderDetailModel.orderDetailLiveData.value!!.orderFlow)
                                    .show(childFragmentManager, OrderFlowDialog::class.java.name)
                            }
                        }
                        return false
                    }
                })
                // Only platform 4 and the default branch draw a separate shop marker, and only
                // when a shop position is known.
                if (shopPosition != null) {
                    val shopMarkerView =
                        LayoutInflater.from(context)
                            .inflate(R.layout.order_orderdetail_mapview_user, null)
                    val imageView = shopMarkerView.findViewById<ImageView>(R.id.circle)
                    val shopMarkerOptions = MarkerOptions().position(shopPosition)
                    loadMarkerIcon(imageView,
                        orderDetailInfo?.shopInfo?.logoImg.toString(),shopMarkerOptions,shopMarkerView, b.a(32), b.a(32))
                }
            }
            6 -> {
                val infoWindowView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.order_map_self_payed, null)
                val orderStatus = infoWindowView.findViewById<TextView>(R.id.tvStatus)
                val llUser = infoWindowView.findViewById<ImageView>(R.id.ivUser)
                val tvDistance = infoWindowView.findViewById<TextView>(R.id.tvDistance)
                val ivNavigation = infoWindowView.findViewById<ImageView>(R.id.ivNavigation)
                val riderMarkerOptions = MarkerOptions().position(position)
                orderStatus.text = orderDetailInfo?.orderFlow?.get(0)?.statusName ?: ""
                // Platform 6 shows the distance passed in by the caller, not the one in the
                // order's waimai coordinates.
                if (!TextUtils.isEmpty(distance)) {
                    val spanUtils = SpanUtils(requireContext())
                    spanUtils.append("距离")
                    spanUtils.setColor(Color.parseColor("#666666"))
                    spanUtils.append(distance)
                    spanUtils.setColor(Color.parseColor("#FF7552"))
                    tvDistance.text = spanUtils.build()
                }
                // The navigation button inside the info window and a tap on the marker both open
                // NavigationDialog for the same position.
                ivNavigation.setOnClickListener {
                    NavigationDialog.show(
                        childFragmentManager,
                        position
                    ).show(childFragmentManager)
                }
                loadMarkerIcon(llUser,
                    orderDetailInfo?.shopInfo?.logoImg.toString(),riderMarkerOptions,infoWindowView)
                // For platform 6, tapping the marker opens navigation to position instead of the
                // order flow dialog.
                aMap?.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
                    override fun onMarkerClick(arg0: Marker): Boolean {
                        NavigationDialog.show(childFragmentManager, position)
                            .show(childFragmentManager)
                        return false
                    }
                })
            }
            5 -> {
                val infoWindowView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.order_layout_retail_notpay, null)
                val orderStatus = infoWindowView.findViewById<TextView>(R.id.tvStatus)
                val riderMarkerOptions = MarkerOptions().position(position)
                val riderIcon = infoWindowView.findViewById<ImageView>(R.id.ivUser)
                orderStatus.text = orderDetailInfo?.orderFlow?.get(0)?.statusName ?: ""
                loadMarkerIcon(riderIcon,
                    UserRepository.getInstance().getUserInfo()?.avatar.toString(),riderMarkerOptions,infoWindowView)
                aMap?.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
                    override fun onMarkerClick(arg0: Marker): Boolean {
                        orderDetailModel.orderDetailLiveData.value?.apply {
                            if (orderFlow?.isNotEmpty() == true) {
                                OrderFlowDialog.show(childFragmentManager, orderDetailModel.orderDetailLiveData.value!!.orderFlow)
                                    .show(childFragmentManager, OrderFlowDialog::class.java.name)
                            }
                        }
                        return false
                    }
                })
            }
            else -> {
                val infoWindowView =
                    LayoutInflater.from(context)
                        .inflate(R.layout.order_orderdetail_mapview_infowindow, null)
                val tvDistance = infoWindowView.findViewById<TextView>(R.id.tvDistance)
                val orderStatus = infoWindowView.findViewById<TextView>(R.id.tvStatus)
                val riderMarkerOptions = MarkerOptions().position(position)
                val llUser = infoWindowView.findViewById<LinearLayout>(R.id.llUser)
                val ivToShop = infoWindowView.findViewById<ImageView>(R.id.ivToShop)
                val riderIcon = infoWindowView.findViewById<ImageView>(R.id.ivUser)
                orderStatus.text = orderDetailInfo?.orderFlow?.get(0)?.statusName ?: ""
                if (!TextUtils.isEmpty(orderDetailInfo?.waimai?.coordinates?.distance)) {
                    // The !! cannot fail here: when orderDetailInfo is null the distance is null,
                    // so TextUtils.isEmpty returns true and this block is skipped. The label
                    // switches at orderStatus 9 of the first orderFlow entry.
                    val prefix = if (orderDetailInfo!!.orderFlow[0].orderStatus < 9) "距商家" else "距您"
                    val spanUtils = SpanUtils(requireContext())
                    spanUtils.append(prefix)
                    spanUtils.setColor(Color.parseColor("#666666"))
                    spanUtils.append(orderDetailInfo.waimai.coordinates?.distance ?: "")
                    spanUtils.setColor(Color.parseColor("#FF7552"))
                    tvDistance.text = spanUtils.build()
                }
                ivToShop.setImageResource(R.mipmap.icon_rider_b)
                ivToShop.visibility = View.VISIBLE
                llUser.visibility = View.GONE
                // As in platform 4, the rider icon is local, so the view is turned into the marker
                // bitmap straight away.
                val riderMaker = aMap?.addMarker(riderMarkerOptions)
                riderMaker?.setIcon(BitmapDescriptorFactory.fromView(infoWindowView))
                //设置点击监听
                aMap?.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
                    override fun onMarkerClick(arg0: Marker): Boolean {
                        orderDetailModel.orderDetailLiveData.value?.apply {
                            if (orderFlow?.isNotEmpty() == true) {
                                OrderFlowDialog.show(childFragmentManager, orderDetailModel.orderDetailLiveData.value!!.orderFlow)
                                    .show(childFragmentManager, OrderFlowDialog::class.java.name)
                            }
                        }
                        return false
                    }
                })
                if (shopPosition != null) {
                    val userMarkerView =
                        LayoutInflater.from(context)
                            .inflate(R.layout.order_orderdetail_mapview_user, null)
                    val imageView = userMarkerView.findViewById<ImageView>(R.id.circle)
                    val userMarkerOptions = MarkerOptions().position(shopPosition)
                    loadMarkerIcon(imageView,
                        orderDetailInfo?.shopInfo?.logoImg.toString(),userMarkerOptions,userMarkerView, b.a(32), b.a(32))
                }
            }
        }
        // The camera is centred on the main marker last, after all the markers for the branch
        // exist.
        aMap?.moveCamera(CameraUpdateFactory.changeLatLng(position))
    }

    companion object {
        /**
         * shopId may be null. The bundle keys "shop_id", "platform" and "order_id" must match
         * whatever reads these arguments back.
         */
        fun newInstance(orderId: String, shopId: String?, platform: Int): OrderTakeawayFragment {
            val fragment = OrderTakeawayFragment()
            val bundle = Bundle()
            bundle.putString("shop_id", shopId)
            bundle.putInt("platform", platform)
            bundle.putString("order_id", orderId)
            fragment.arguments = bundle
            return fragment
        }
    }

}
