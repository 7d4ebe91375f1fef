package com.cyvilor.youpinapp.ui.map

import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.cyvilor.youpinapp.R
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.fast4android.arch.AbstractActivity
import kotlinx.android.synthetic.main.map_shop_address_activity.*

/** A store's place on the map, with its name, address and distance. */
class MapShopAddressActivity : AbstractActivity<ViewDataBinding>() {

    override fun resId(): Int = R.layout.map_shop_address_activity

    override fun initVariables(savedInstanceState: Bundle?) {
        mapview.onCreate(savedInstanceState)
        val name = intent.getStringExtra(KEY_NAME) ?: ""
        val position = LatLng(intent.getDoubleExtra(KEY_LAT, 0.0), intent.getDoubleExtra(KEY_LNG, 0.0))
        tvShopName.text = name
        tvAddress.text = intent.getStringExtra(KEY_ADDRESS) ?: ""
        tvDistance.text = intent.getStringExtra(KEY_DISTANCE) ?: ""
        mapview.map.addMarker(MarkerOptions().position(position).title(name))
        mapview.map.moveCamera(CameraUpdateFactory.changeLatLng(position))
        ivBackIcon.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        mapview.onResume()
    }

    override fun onPause() {
        mapview.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mapview.onDestroy()
        super.onDestroy()
    }

    companion object {
        private const val KEY_NAME = "name"
        private const val KEY_ADDRESS = "address"
        private const val KEY_LAT = "lat"
        private const val KEY_LNG = "lng"
        private const val KEY_DISTANCE = "distance"

        fun start(name: String, address: String, lat: Double, lng: Double, distance: String) {
            val intent = Intent(Fast4Android.CONTEXT, MapShopAddressActivity::class.java)
                .putExtra(KEY_NAME, name)
                .putExtra(KEY_ADDRESS, address)
                .putExtra(KEY_LAT, lat)
                .putExtra(KEY_LNG, lng)
                .putExtra(KEY_DISTANCE, distance)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Fast4Android.CONTEXT.startActivity(intent)
        }
    }
}
