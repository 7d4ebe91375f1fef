/*
 * Wraps the AMap location client to fetch one high-accuracy position and deliver it as LiveData.
 * Each startLocation call builds its own client and LiveData, starts a one-shot fix, and hands
 * cleanup to the caller's lifecycle, which stops and destroys the client on ON_DESTROY.
 * newInstance creates a new object on every call, so callers share no state.
 */
package com.cyvilor.youpinapp.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.cyvilor.youpinapp.data.pojo.AppLocation
import io.github.evnevan.base.Fast4Android

class LocationManager private constructor() : GeocodeSearch.OnGeocodeSearchListener {

    internal fun startLocation(lifecycleOwner: LifecycleOwner): MutableLiveData<AppLocation> {
        val locationClient = AMapLocationClient(Fast4Android.CONTEXT)
        val location = MutableLiveData<AppLocation>()

        val changeListener: AMapLocationListener = object : AMapLocationListener {
            override fun onLocationChanged(aMapLocation: AMapLocation?) {
                // Error code 0 means success and posts the coordinates, POI name and city;
                // otherwise a failure AppLocation is posted with -1.0 coordinates, empty strings,
                // the error code and a message. postValue allows the callback to run off the main
                // thread.
                if (aMapLocation!!.errorCode == 0) {
                    location.postValue(
                        AppLocation(
                            aMapLocation.latitude,
                            aMapLocation.longitude,
                            aMapLocation.poiName,
                            aMapLocation.city
                        )
                    )
                } else {
                    location.postValue(
                        AppLocation(
                            -1.0,
                            -1.0,
                            "",
                            "",
                            aMapLocation.errorCode,
                            "定位失败 code : ${aMapLocation.errorCode}, ${aMapLocation.errorInfo}"
                        )
                    )
                }
            }
        }

        val mOption = AMapLocationClientOption()
        mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // One-shot mode makes the client report a single fix, so the LiveData normally receives
        // one value.
        mOption.isOnceLocation = true
        // Listener and options are set before startLocation so the first result arrives with these
        // settings.
        locationClient.setLocationListener(changeListener)
        locationClient.setLocationOption(mOption)
        locationClient.startLocation()

        // On ON_DESTROY the listener is detached, then the client is stopped and destroyed;
        // without this the client created above would keep running after the owner is gone.
        lifecycleOwner.lifecycle.addObserver(object: LifecycleObserver{
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy(){
                locationClient.unRegisterLocationListener(changeListener)
                locationClient.stopLocation()
                locationClient.onDestroy()
            }
        })

        return location
    }

    override fun onGeocodeSearched(result: GeocodeResult, code: Int) {
    }

    override fun onRegeocodeSearched(result: RegeocodeResult, code: Int) {
    }

    companion object {

        /**
         * The constructor is private, so this is the only way to create an instance from outside
         * the class.
         */
        fun newInstance(): LocationManager {
            return LocationManager()
        }
    }
}
