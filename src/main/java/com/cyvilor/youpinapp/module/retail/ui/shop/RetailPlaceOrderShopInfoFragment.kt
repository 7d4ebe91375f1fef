/*
 * Shows the shop details for an order being placed, read from a view model shared with the host
 * activity and keyed by the "id" argument. newInstance stores that id, and the view model factory
 * reads it back through requireArguments, so the fragment must carry its arguments before the
 * model is first touched. Setup binds the picture adapter, wires the click handlers, then observes
 * orderDetail, whose emissions fill the text fields and picture list. Every click handler reads
 * the detail's current value and does nothing while it is still null.
 */
package com.cyvilor.youpinapp.module.retail.ui.shop

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.RetailPlaceOrderShopInfoFragmentBinding
import com.cyvilor.youpinapp.module.retail.adapter.ShopPictureAdapter
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderModel
import com.cyvilor.youpinapp.module.retail.ui.PlaceOrderQualityActivity
import com.cyvilor.youpinapp.ui.map.MapShopAddressActivity
import com.cyvilor.youpinapp.util.ext.PriceFormatter
import com.wanglu.photoviewerlibrary.c
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pomelo.pager.adapter.a
import kotlinx.android.synthetic.main.retail_place_order_shop_info_fragment.*

class RetailPlaceOrderShopInfoFragment: b<RetailPlaceOrderShopInfoFragmentBinding>() {

    private val mRetailPlaceOrderModel: RetailPlaceOrderModel by activityViewModels {
        // The factory is used only if the activity has no model of this type yet, so a missing id
        // falls back to an empty string and a later fragment's id does not replace the first.
        RetailPlaceOrderModel.ShopFactory(requireArguments().getString("id") ?: "")
    }

    // Starts empty; the observer fills the adapter's own list in place.
    private val pictureAdapter = ShopPictureAdapter(arrayListOf())

    companion object {
        fun newInstance(id: String): RetailPlaceOrderShopInfoFragment {
            val shopInfoFragment = RetailPlaceOrderShopInfoFragment()
            val bundle = Bundle()
            bundle.putString("id", id)
            shopInfoFragment.arguments = bundle
            return shopInfoFragment
        }
    }

    // Attaches the adapter before observing, so the first emission already has a list to fill.
    override fun a(savedInstanceState: Bundle?) {
        setupRecyclerView()
        initListener()
        observeDetail()
    }

    private fun setupRecyclerView() {
        recyclerViewShopPictures.adapter = pictureAdapter
    }

    private fun initListener() {
        pictureAdapter.a { position, _, _ ->
            showPhotoViewer(position)
        }

        tvShopLocation.setOnClickListener {
            val detail = mRetailPlaceOrderModel.orderDetail.value
            if (detail != null) {
                // The distance text is a fixed label, not computed from the shop coordinates.
                MapShopAddressActivity.start(
                    detail.shop.shopName,
                    detail.shop.address,
                    detail.shop.lat,
                    detail.shop.lng,
                    "距您0.0km"
                )
            }
        }
        btnShopPhone.setOnClickListener {
            mRetailPlaceOrderModel.orderDetail.value?.let {
                startActivity(Intent(Intent.ACTION_DIAL).apply {
                    // ACTION_DIAL with a tel: URI opens the dialer with the number filled in
                    // rather than placing the call.
                    data = Uri.parse("tel:${it.shop.phone}")
                })
            }
        }
        flShopQualityContainer.setOnClickListener {
            mRetailPlaceOrderModel.orderDetail.value?.let {
                PlaceOrderQualityActivity.start(it.shop.businessLicense, it.shop.foodLicense)
            }
        }

    }

    @SuppressLint("SetTextI18n")
    private fun observeDetail() {
        mRetailPlaceOrderModel.orderDetail.observe(this, Observer {
            // Nothing is drawn until both goods and the order type are known; a later emission
            // that has both fills the screen.
            if (it.goods == null || mRetailPlaceOrderModel.placeOrderType.value == null) {
                return@Observer
            }
            tvShopLocation.text = it.shop.address
            // For example, type 1, a 30 minute delivery time and a cost of 0 give
            // "商家配送提供配送，约30分钟送达免配送费"; any type other than 1 or 2 leaves the prefix empty.
            tvDeliveryServiceContent.text = StringBuilder()
                .append(
                    when (it.shop.deliveryType) {
                        1 -> "商家配送"
                        2 -> "平台配送"
                        else -> ""
                    }
                )
                .append("提供配送，约")
                .append(it.shop.preDeliveryTime)
                .append("分钟送达")
                .append(
                    if (it.shop.deliveryCost <= 0) "免配送费"
                    else "配送费¥${PriceFormatter.format(it.shop.deliveryCost)}"
                )
                .toString()

            // Comma-separated days are shown with the Chinese list mark, so "1,2,3" becomes
            // "1、2、3".
            tvDeliveryServiceDay.text = "营业日期：${it.shop.shopDate.replace(",", "、")}"
            tvDeliveryServiceTime.text = "营业时间：${it.shop.shopTime}"
            val shopPictures = it.shop.merchantPictures
            // A null or empty list hides the label, the list and the divider together.
            if (shopPictures.isNullOrEmpty()) {
                tvShopPictureLabel.visibility = View.GONE
                recyclerViewShopPictures.visibility = View.GONE
                shopInfoPicturesHorizontalDividerLine.visibility = View.GONE
            } else {
                // The list is replaced in place because the adapter keeps its own reference to it.
                pictureAdapter.dataList.clear()
                pictureAdapter.dataList.addAll(shopPictures)
                pictureAdapter.notifyDataSetChanged()
            }
        })
    }

    override fun m(): Int {
        return R.layout.retail_place_order_shop_info_fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    // Passes the adapter's current picture list, the tapped index, the list view, the loader and
    // this fragment.
    private fun showPhotoViewer(position: Int) {
        val photoLoader = PhotoLoader()
        c.k.run {
            a(pictureAdapter.dataList)
            a(position)
            a(recyclerViewShopPictures)
            a(photoLoader)
            a(this@RetailPlaceOrderShopInfoFragment)
        }
    }

    class PhotoLoader: c.c {

        /**
         * Hands each view and URL to the shared ImageLoaderManager instance.
         */
        override fun a(iv: ImageView, url: String) {
            ImageLoaderManager.getInstance().a(iv, url)
        }
    }
}
