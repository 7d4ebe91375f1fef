package com.cyvilor.youpinapp.ui.order.orderdetail

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.MarkerOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.ui.home.model.HomeModel
import io.github.evnevan.fast4android.arch.b

class OrderTakeawayFragment :
    b<ViewDataBinding>() {

    companion object {
        fun newInstance(
            orderId: String,shopId:String?, platform: Int
        ): OrderTakeawayFragment {
            val args = Bundle()
            args.putString("shop_id", shopId)
            args.putInt("platform", platform)
            args.putString("order_id", orderId)

            val fragment =
                OrderTakeawayFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var annotationEntity:Any?=null

    private val modelLazy = viewModels<OrderDetailModel> {
        // Reads the keys written in newInstance; arguments!! throws if the fragment was created
        // without newInstance. shop_id may be null.
        OrderDetailModel.OrderDetailModelFactory(arguments!!.getString("shop_id"), arguments!!.getInt("platform"), arguments!!.getString(
            "order_id"))
    }

    private val orderDetailModel by lazy{
        modelLazy.value
    }

    /**
     * Scoped to the grandparent fragment, so sibling fragments under it share one HomeModel;
     * requireParentFragment throws unless this fragment is nested two levels deep.
     */
    private val homeModel by viewModels<HomeModel>({requireParentFragment().requireParentFragment()})

    private val mViewModels by lazy {
        listOf(orderDetailModel, homeModel)
    }

    private var countDownTimer:CountDownTimer?=null

    override fun m(): Int {
        return R.layout.order_orderdetail_fragment
    }

    private lateinit var contentView:TextView

    // Loads the marker image into [image], then adds the marker to the map using [view] as its icon.
    private fun loadMarkerIcon(
        image:ImageView,url: String, markerOptions:MarkerOptions,view: View,
        width:Int = io.github.evnevan.fast4android.base.util.b.a(50),
        height:Int = io.github.evnevan.fast4android.base.util.b.a(50)
    ) {
        Glide.with(requireContext())
            .asBitmap()
            .c()
            .override(width,height)
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun a(placeholder: Drawable?) {
                    super.a(placeholder)
                    // The default image is set before the view is rendered, so the marker still
                    // gets an image.
                    image.setImageResource(R.mipmap.icon_default)
                    map?.let {
                        // When map is null, no marker is added; when addMarker returns null, no
                        // icon is set.
                        it.addMarker(markerOptions)?.setIcon(
                            BitmapDescriptorFactory.fromView(
                                view
                            )
                        )
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(
                    bp: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The bitmap is set before fromView renders the view, so the icon captures the
                    // loaded image.
                    image.setImageBitmap(bp)
                    map?.let {
                        it.addMarker(markerOptions)?.setIcon(
                            BitmapDescriptorFactory.fromView(
                                view
                            )
                        )
                    }
                }
            })
    }
}
