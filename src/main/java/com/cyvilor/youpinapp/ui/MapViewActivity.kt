/*
 * Full-screen map with two markers, one for the shop and one for the user, with the camera centred
 * on the shop at zoom 15. Callers go through start, which packs each LatLng into a two-element
 * double array extra. initVariables unpacks those arrays, and the lifecycle overrides pass each
 * state on to the MapView.
 */
package com.cyvilor.youpinapp.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.cyvilor.youpinapp.R
import io.github.evnevan.fast4android.arch.AbstractActivity

/**
 * Full-screen map of a self-pickup: the shop and the user, each with a marker, the camera on the
 * shop.
 */
class MapViewActivity : AbstractActivity<ViewDataBinding>() {

    private lateinit var mapView: MapView

    override fun resId(): Int = R.layout.map_view_activity

    override fun initVariables(savedInstanceState: Bundle?) {
        mapView = findViewById(R.id.mapview)
        // The MapView must get onCreate with the saved state before its map is used, and onResume,
        // onPause and onDestroy below complete the lifecycle it needs.
        mapView.onCreate(savedInstanceState)
        // A missing extra falls back to latitude 0 and longitude 0. Index 0 is the latitude and
        // index 1 the longitude, matching the order used in start.
        val shop = intent.getDoubleArrayExtra(KEY_SHOP) ?: doubleArrayOf(0.0, 0.0)
        val user = intent.getDoubleArrayExtra(KEY_USER) ?: doubleArrayOf(0.0, 0.0)
        val map = mapView.map
        map.addMarker(MarkerOptions().position(LatLng(shop[0], shop[1])))
        map.addMarker(MarkerOptions().position(LatLng(user[0], user[1])))
        map.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(shop[0], shop[1])))
        map.moveCamera(CameraUpdateFactory.zoomTo(15f))
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        // The map is released before super.onDestroy, the reverse of the order used in onResume
        // and onPause.
        mapView.onDestroy()
        super.onDestroy()
    }

    companion object {
        private const val KEY_SHOP = "shop"
        private const val KEY_USER = "user"

        fun start(activity: Activity, shop: LatLng, user: LatLng) {
            activity.startActivity(
                Intent(activity, MapViewActivity::class.java)
                    .putExtra(KEY_SHOP, doubleArrayOf(shop.latitude, shop.longitude))
                    .putExtra(KEY_USER, doubleArrayOf(user.latitude, user.longitude))
            )
        }
    }
}
