/*
 * Shows a shop's address, opening days and hours, and merchant photos for a dine-in order. It
 * reads them from a RetailDinePlaceOrderModel held at activity scope. The shop id arrives through
 * the "id" argument set by newInstance and feeds the model's factory. The override of a attaches
 * the picture list, registers click handlers and starts observing the order detail LiveData. The
 * handlers read that LiveData's current value, so they act only after a detail has been delivered.
 */
package com.cyvilor.youpinapp.module.retail.ui.dine

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.FragmentRetailDinePlaceOrderShopInfoBinding
import com.cyvilor.youpinapp.module.retail.adapter.ShopPictureAdapter
import com.cyvilor.youpinapp.module.retail.data.dto.RetailPlaceOrderDetail
import com.cyvilor.youpinapp.module.retail.model.RetailDinePlaceOrderModel
import com.cyvilor.youpinapp.module.retail.ui.PlaceOrderQualityActivity
import com.cyvilor.youpinapp.ui.map.MapShopAddressActivity
import com.wanglu.photoviewerlibrary.c
import io.github.evnevan.fast4android.arch.b
import io.github.evnevan.fast4android.core.alpha.FastAlphaRoundTextView
import io.github.evnevan.fast4android.core.alpha.FastRoundImageButton
import io.github.evnevan.pineapple.ImageLoaderManager

class RetailDinePlaceOrderShopInfoFragment : b<FragmentRetailDinePlaceOrderShopInfoBinding>() {

    companion object {

        /**
         * Stores the id under the "id" key, which is the key the view model factory reads back.
         */
        fun newInstance(
            id: String
        ): RetailDinePlaceOrderShopInfoFragment {
            return RetailDinePlaceOrderShopInfoFragment().apply {
                arguments = Bundle().apply {
                    putString("id", id)
                }
            }
        }
    }

    /**
     * Implements c.c_2 by passing the ImageView and URL straight to ImageLoaderManager's shared
     * instance.
     */
    class ShopPictureLoader : c.c_2 {

        override fun a(iv: ImageView, url: String) {
            ImageLoaderManager.getInstance().a(iv, url)
        }
    }

    /**
     * The model is scoped to the host activity, so sibling fragments share it. The factory is only
     * used when the activity has no model yet, and a missing id becomes an empty string.
     */
    private val viewModel by activityViewModels<RetailDinePlaceOrderModel> {
        RetailDinePlaceOrderModel.Factory(requireArguments().getString("id") ?: "")
    }

    /**
     * Starts empty. observeShopDetail refills this same list in place and previewPicture passes it
     * on, so the list object must not be replaced.
     */
    private val pictureAdapter = ShopPictureAdapter(ArrayList<String>())

    /**
     * Passes the adapter's current list, the tapped position, the picture RecyclerView, a new
     * ShopPictureLoader and this fragment to c.k, in that order.
     */
    private fun previewPicture(position: Int) {
        val photoViewer = c.k
        photoViewer.a(pictureAdapter.dataList)
        photoViewer.a(position)
        photoViewer.a(requireView().findViewById<RecyclerView>(R.id.recyclerViewShopPictures))
        photoViewer.a(ShopPictureLoader())
        photoViewer.a(this)
    }

    private fun setupPictureList() {
        val rvShopPictures = requireView().findViewById<RecyclerView>(R.id.recyclerViewShopPictures)

        rvShopPictures.adapter = pictureAdapter
    }

    private fun initListeners() {
        // Only the position argument of the adapter's callback is used.
        pictureAdapter.a { position, _, _ ->
            previewPicture(position)
        }

        requireView().findViewById<TextView>(R.id.tvShopLocation).setOnClickListener {
            // With no detail loaded, the value is null and the tap does nothing; the phone and
            // licence handlers below use the same guard.
            viewModel.placeOrderDetailData().value?.apply {
                MapShopAddressActivity.start(
                    shop.shopName,
                    shop.address,
                    shop.lat,
                    shop.lng,
                    "距您0.0km"
                )
            }
        }

        requireView().findViewById<FastRoundImageButton>(R.id.btnShopPhone).setOnClickListener {
            viewModel.placeOrderDetailData().value?.apply {
                val intent = Intent(Intent.ACTION_DIAL)
                // The phone number is appended unchanged to a tel: URI, so ACTION_DIAL opens the
                // dialer prefilled without placing the call.
                intent.data = Uri.parse("tel:" + shop.phone)
                startActivity(intent)
            }
        }

        requireView().findViewById<FrameLayout>(R.id.flShopQualityContainer).setOnClickListener {
            viewModel.placeOrderDetailData().value?.apply {
                PlaceOrderQualityActivity.start(
                    shop.businessLicense,
                    shop.foodLicense
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun observeShopDetail() {
        // Skips updates until the detail has goods and the status LiveData has a value, so the
        // views stay unfilled until both have arrived.
        viewModel.placeOrderDetailData().observe(this, Observer<RetailPlaceOrderDetail> { placeOrderDetail ->
            if (placeOrderDetail.goods == null || viewModel.statusData().value == null) {
                return@Observer
            }
            requireView().findViewById<TextView>(R.id.tvShopLocation).text = placeOrderDetail.shop.address
            // Commas in shopDate become the ideographic enumeration comma, so "1,2,3" shows as
            // "1、2、3".
            requireView().findViewById<FastAlphaRoundTextView>(R.id.tvDeliveryServiceDay).text = "营业日期：${placeOrderDetail.shop.shopDate.replace(",", "、")}"
            requireView().findViewById<FastAlphaRoundTextView>(R.id.tvDeliveryServiceTime).text = "营业时间：${placeOrderDetail.shop.shopTime}"

            val merchantPictures = placeOrderDetail.shop.merchantPictures
            // When there are no pictures, the label, the list and the divider are all hidden.
            if (merchantPictures.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvShopPictureLabel).visibility = View.GONE
                requireView().findViewById<ViewGroup>(R.id.recyclerViewShopPictures).visibility = View.GONE

                requireView().findViewById<View>(R.id.shopInfoPicturesHorizontalDividerLine).visibility = View.GONE
            } else {
                // Clears and refills the adapter's own list, then redraws every row.
                pictureAdapter.dataList.apply {
                    clear()
                    addAll(merchantPictures)
                }
                pictureAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * All three steps call requireView, so the view must already exist. The adapter is attached
     * before the observer can deliver data.
     */
    override fun a(savedInstanceState: Bundle?) {
        setupPictureList()
        initListeners()
        observeShopDetail()
    }

    override fun m(): Int = R.layout.retail_dine_place_order_shop_info_fragment

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
