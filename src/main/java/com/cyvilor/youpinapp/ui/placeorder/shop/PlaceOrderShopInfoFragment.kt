/*
 * Shows the shop details for the order screen: the address, a delivery summary, opening hours,
 * shop photos and qualification photos, plus a button that dials the shop. The fragment shares the
 * activity-scoped PlaceOrderModel and redraws everything whenever model.detail changes. Each
 * redraw also reads model.detailGoodList and model.placeOrderType, so both must already hold
 * values when detail is emitted. The dial button reads the same detail value when it is tapped.
 */
package com.cyvilor.youpinapp.ui.placeorder.shop

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.PlaceOrderShopInfoFragmentBinding
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderModel
import com.cyvilor.youpinapp.util.ext.formatDecimal
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.pineapple.ImageLoaderManager

class PlaceOrderShopInfoFragment : AbstractFragment<PlaceOrderShopInfoFragmentBinding>() {

    companion object {
        /**
         * Stores the id under the "id" key, which the model delegate reads when the model is first
         * accessed.
         */
        fun newInstance(id: String): PlaceOrderShopInfoFragment {
            val fragment = PlaceOrderShopInfoFragment()
            val arguments = Bundle()
            arguments.putString("id", id)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * The model is scoped to the activity, so sibling fragments share one instance; the factory
     * and id are used only if the activity has no model yet, and a missing argument becomes "".
     */
    val model by activityViewModels<PlaceOrderModel> {
        val id = requireArguments().getString("id") ?: ""
        PlaceOrderModel.PlaceOrderModelFactory(id)
    }

    override fun resId(): Int = R.layout.place_order_shop_info_fragment

    override fun initVariables(savedInstanceState: Bundle?) {
        // If detailGoodList or placeOrderType is still null, this emission is dropped, and nothing
        // is drawn until detail emits again.
        model.detail.observe(this, Observer {
            val detailGoodList = model.detailGoodList.value ?: return@Observer
            val placeOrderType = model.placeOrderType.value ?: return@Observer
            dataBinding.tvShopLocation.text = it.address

            dataBinding.tvDeliveryServiceContent.text =
                StringBuilder()
                    .append(
                        when (it.deliveryType.toInt()) {
                            1 -> "商户"
                            2 -> "蜜蜂配送"
                            else -> "达达"
                        }
                    )
                    .append("提供配送，约")
                    .append(it.deliveryTime)
                    .append("分钟送达").append(
                        when (it.deliveryCost.isEmpty()) {
                            true -> "免配送费"
                            else -> "配送费￥${detailGoodList.shopWaimai.deliveryCost.toDouble().formatDecimal()}"
                        }
                    )
                    .toString()

            // Each time slot is appended with a leading comma, and the first comma is then
            // removed; for example ["9-12","14-20"] gives ",9-12,14-20" and then "9-12,14-20". A
            // null or empty list leaves the hours text empty.
            val cache = StringBuilder()
            // Order type 3 shows shopTimeWaimai; every other type shows shopTime.
            if (placeOrderType != 3) {
                it.shopTime?.forEach { item ->
                    cache.append(",${item}")
                }
                if (cache.isNotEmpty()) {
                    cache.deleteCharAt(0)
                }
                dataBinding.tvDeliveryServiceTime.text = "营业时间：$cache"
            } else {
                it.shopTimeWaimai?.forEach { item ->
                    cache.append(",${item}")
                }
                if (cache.isNotEmpty()) {
                    cache.deleteCharAt(0)
                }
                dataBinding.tvDeliveryServiceTime.text = "营业时间：$cache"
            }

            //check shop images
            val shopImgs = it.imgs.shopImgs
            // A null or empty list hides the label, both picture views and the divider.
            if (shopImgs.isNullOrEmpty()) {
                dataBinding.tvShopPictureLabel.visibility = View.GONE
                dataBinding.ivShopPicture1.visibility = View.GONE
                dataBinding.ivShopPicture2.visibility = View.GONE
                dataBinding.shopInfoPicturesHorizontalDividerLine.visibility = View.GONE
            } else {
                //visible[0] == true => first image display
                //visible[1] == true => second image display
                val visible = booleanArrayOf(true, shopImgs.size > 1)

                // The first image is always shown when the list is not empty; the second is shown
                // only when a second URL exists.
                ImageLoaderManager.getInstance().showImageView(dataBinding.ivShopPicture1, shopImgs[0]) {
                    radius = FastDisplayHelper.dp2px(4)
                }
                if (visible[1]) {
                    ImageLoaderManager.getInstance().showImageView(dataBinding.ivShopPicture2, shopImgs[1]) {
                        radius = FastDisplayHelper.dp2px(4)
                    }
                } else {
                    dataBinding.ivShopPicture2.visibility = View.GONE
                }
            }

            //check qualification images
            val foodImgUrl = it.imgs.otherImgs.food
            val licenseImgUrl = it.imgs.otherImgs.license
            // The whole section is hidden only when both URLs are empty; otherwise each picture is
            // shown or hidden on its own.
            val checkQualification =
                foodImgUrl.isNotEmpty() || licenseImgUrl.isNotEmpty()
            if (!checkQualification) {
                dataBinding.tvShopQualificationLabel.visibility = View.GONE
                dataBinding.ivShopQualificationPicture1.visibility = View.GONE
                dataBinding.ivShopQualificationPicture2.visibility = View.GONE
            } else {
                if (foodImgUrl.isNotEmpty()) {
                    ImageLoaderManager.getInstance()
                        .showImageView(dataBinding.ivShopQualificationPicture1, foodImgUrl)
                } else {
                    dataBinding.ivShopQualificationPicture1.visibility = View.GONE
                }

                if (licenseImgUrl.isNotEmpty()) {
                    ImageLoaderManager.getInstance()
                        .showImageView(dataBinding.ivShopQualificationPicture2, licenseImgUrl)
                } else {
                    dataBinding.ivShopQualificationPicture2.visibility = View.GONE
                }
            }
        })

        // ACTION_DIAL opens the dialer with the number filled in and does not place the call; a
        // tap before detail has loaded does nothing.
        dataBinding.btnShopPhone.setOnClickListener {
            val detail = model.detail.value ?: return@setOnClickListener
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:${detail.phone}")
            intent.data = data
            startActivity(intent)
        }
    }
}
