/*
 * Renders an IntegralBean into IntegralActivity's views each time the observed value changes: the
 * three points fields, up to two ad images, and the product list handed to the activity's
 * productAdapter. Every view is looked up by id on each change, so the activity's layout must
 * already contain tvIntegral, tvGrandTotal, tvOnWay, ivNew and ivLuck before the first emission.
 */
package com.cyvilor.youpinapp.ui.home.integral

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.IntegralBean
import io.github.evnevan.pineapple.ImageLoaderOptions
import io.github.evnevan.pineapple.ImageLoaderManager

class IntegralBeanObserver<T>(private val activity: IntegralActivity) : Observer<IntegralBean> {
    override fun onChanged(bean: IntegralBean) {
        val integralView = activity.findViewById<TextView>(R.id.tvIntegral)
        // integral is converted with toString, while integralTotal and ontheway are assigned as
        // they are.
        integralView.text = bean.integral.integral.toString()
        val grandTotalView = activity.findViewById<TextView>(R.id.tvGrandTotal)
        grandTotalView.text = bean.integral.integralTotal
        val onWayView = activity.findViewById<TextView>(R.id.tvOnWay)
        onWayView.text = bean.integral.ontheway
        val ads = bean.ads
        // A non-empty list reaches the else branch, which reads ads[0], and ads[1] only when the
        // list has a second entry.
        if (ads.isNullOrEmpty()) {
            val newImageView = activity.findViewById<ImageView>(R.id.ivNew)
            newImageView.visibility = View.GONE
            val luckImageView = activity.findViewById<ImageView>(R.id.ivLuck)
            luckImageView.visibility = View.GONE
        } else {
            ImageLoaderManager.getInstance().apply {
                showImageView(activity.findViewById<ImageView>(R.id.ivNew), ads[0].adImg ?: "") {
                    a(ImageLoaderOptions.ScaleType.CENTER_CROP)
                    b(com.uuzuche.lib_zxing.a.a(activity, 5.0f))
                }
                // With exactly one ad, ivLuck is neither loaded nor hidden, so it keeps whatever
                // image and visibility it already had.
                if (ads.size > 1) {
                    showImageView(activity.findViewById<ImageView>(R.id.ivLuck), ads[1].adImg ?: "") {
                        a(ImageLoaderOptions.ScaleType.CENTER_CROP)
                        b(com.uuzuche.lib_zxing.a.a(activity, 5.0f))
                    }
                }
            }
        }
        // Runs after both ad branches, so the product list is refreshed on every change, with or
        // without ads.
        activity.productAdapter.setData(bean.products)
    }
}
