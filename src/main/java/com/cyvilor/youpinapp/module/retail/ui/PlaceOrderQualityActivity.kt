/*
 * Shows the two licence images whose addresses arrive as intent extras, with a back icon that
 * closes the screen. The companion's start writes both extras under the same keys that
 * initVariables reads, so those keys must stay in step.
 */
package com.cyvilor.youpinapp.module.retail.ui

import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.cyvilor.youpinapp.R
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.fast4android.arch.AbstractActivity
import kotlinx.android.synthetic.main.place_order_quality_activity.*

/** The store's licences (business licence, food licence) as the store uploaded them. */
class PlaceOrderQualityActivity : AbstractActivity<ViewDataBinding>() {

    override fun resId(): Int = R.layout.place_order_quality_activity

    override fun initVariables(savedInstanceState: Bundle?) {
        // A missing extra is passed to the image loader as an empty string rather than null.
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(ivBusinessLicense, intent.getStringExtra(KEY_BUSINESS) ?: "")
        io.github.evnevan.pineapple.ImageLoaderManager.getInstance().showImageView(ivFoodLicense, intent.getStringExtra(KEY_FOOD) ?: "")
        ivBackIcon.setOnClickListener { finish() }
    }

    companion object {
        private const val KEY_BUSINESS = "business_license"
        private const val KEY_FOOD = "food_license"

        fun start(businessLicense: String, foodLicense: String) {
            // The intent is started from Fast4Android.CONTEXT rather than an activity, so
            // FLAG_ACTIVITY_NEW_TASK is added; Android refuses startActivity from a non-Activity
            // context without it.
            val intent = Intent(Fast4Android.CONTEXT, PlaceOrderQualityActivity::class.java)
                .putExtra(KEY_BUSINESS, businessLicense)
                .putExtra(KEY_FOOD, foodLicense)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Fast4Android.CONTEXT.startActivity(intent)
        }
    }
}
