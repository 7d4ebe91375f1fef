/*
 * Wraps the AMap SDK in a process-wide singleton for three jobs: a one-shot device location, POI
 * searches by radius or keyword, and a nearby-user search whose results are only logged. init must
 * run before startLocation or stopLocation, because those act only when the stored client exists.
 * POI results reach the caller's listener asynchronously. searchNearby2 keeps its own listener in
 * nearbyListener, so a new search replaces the old one. The class is marked deprecated at warning
 * level in favour of a LiveData-based manager.
 */
package com.cyvilor.youpinapp.util

import android.app.Application
import android.content.Context
import android.util.Log
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.nearby.NearbySearch
import com.amap.api.services.nearby.NearbySearchFunctionType
import com.amap.api.services.nearby.NearbySearchResult
import com.amap.api.services.poisearch.PoiSearch
import com.cyvilor.youpinapp.App

@Deprecated(
    message = "建议使用 com.cyvilor.youpinapp.util.LocationManager 处理，使用liveData对象观测数据更加明确",
    level = DeprecationLevel.WARNING

)
class AMapHelper {

    companion object {
        /**
         * Created on the first get() call, and lazy's default mode synchronizes that creation
         * across threads.
         */
        private val instance: AMapHelper by lazy {
            AMapHelper()
        }

        fun get(): AMapHelper {
            return instance
        }
    }

    private var mLocationClient: AMapLocationClient? = null

    private var nearbyListener: NearbySearch.NearbyListener? = null

    /**
     * Builds the client from the application context and sets it up for a single high-accuracy fix
     * with address data. Mock locations are allowed, the network timeout is 20000 ms and cached
     * results are not used. Calling it again replaces the stored client.
     */
    fun init(app: Application) {
        mLocationClient = AMapLocationClient(app)

        val mLocationOption = AMapLocationClientOption()
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        mLocationOption.isOnceLocationLatest = true
        mLocationOption.isOnceLocation = true
        mLocationOption.isNeedAddress = true
        mLocationOption.isMockEnable = true
        mLocationOption.httpTimeOut = 20000
        mLocationOption.isLocationCacheEnable = false
        mLocationClient?.setLocationOption(mLocationOption)
    }

    /**
     * Does nothing if init has not run. A fix with errorCode 0 is passed to callback; any other
     * code is logged and callback gets null. A null location invokes nothing.
     */
    fun startLocation(callback: (AMapLocation?) -> Unit) {
        mLocationClient?.let {
            it.startLocation()

            val mLocationListener = AMapLocationListener { location ->
                location?.run {
                    if (errorCode == 0) {
                        callback(this)
                    } else {
                        Log.e(
                            "AmapError", ("location Error, ErrCode:"
                                    + errorCode + ", errInfo:"
                                    + errorInfo)
                        )

                        callback(null)

                    }
                }
            }
            it.setLocationListener(mLocationListener)
        }

    }

    /**
     * latitude纬度，longitude经度
     */
    fun searchNearby(latitude: Double, longitude: Double, callback: PoiSearch.OnPoiSearchListener) {
        // With no keyword or city, only the bound limits the search: up to 7 results from page 1
        // within 1000 m of the point.
        val query = PoiSearch.Query(null, "", null)
            .apply {
                pageSize = 7
                pageNum = 1
            }

        val poiSearch = PoiSearch(App.get(), query)
        poiSearch.setOnPoiSearchListener(callback)
        poiSearch.bound = PoiSearch.SearchBound(LatLonPoint(latitude, longitude), 1000)
        poiSearch.searchPOIAsyn()
    }

    fun searchKeyWord(
        context: Context,
        keyWord: String,
        cityCode: String,
        listener: PoiSearch.OnPoiSearchListener
    ) {
        // Keyword search limited to cityCode, 15 results per page, starting at page 0.
        val query = PoiSearch.Query(keyWord, "", cityCode)
            .apply {
                pageSize = 15
                pageNum = 0
            }

        val poiSearch = PoiSearch(context, query)
        poiSearch.setOnPoiSearchListener(listener)
        poiSearch.searchPOIAsyn()
    }

    fun searchNearby2(latitude: Double, longitude: Double) {
        // Removes the listener left by the previous call first, so repeated searches don't each
        // log results.
        nearbyListener?.let { NearbySearch.getInstance(App.get()).removeNearbyListener(it) }
        NearbySearch.getInstance(App.get())
            .addNearbyListener(object : NearbySearch.NearbyListener {
                override fun onUserInfoCleared(code: Int) {

                }

                override fun onNearbyInfoSearched(
                    nearbySearchResult: NearbySearchResult?,
                    resultCode: Int
                ) {
                    // The raw list is logged before resultCode is checked, so it prints even on
                    // failure, and as null when the result is null.
                    Log.i("2018*", "${nearbySearchResult?.nearbyInfoList?.toList()}")
                    if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
                        if (
                            (nearbySearchResult?.nearbyInfoList != null)
                            && (nearbySearchResult.nearbyInfoList.size > 0)
                        ) {
                            // Only the first entry's details are logged, alongside the list size.
                            val nearbyInfo = nearbySearchResult.nearbyInfoList[0]
                            nearbySearchResult.run {
                                val nearbyInfoList = nearbyInfoList
                                val size = nearbyInfoList.size
                                Log.i(
                                    "2018*", "周边搜索结果为" + "size "
                                            + size + " first"
                                            + "："
                                            + nearbyInfo.userID + "  "
                                            + nearbyInfo.distance + "  "
                                            + nearbyInfo.drivingDistance + "  "
                                            + nearbyInfo.timeStamp + "  "
                                            + nearbyInfo.point.toString()
                                )
                            }
                        } else {
                            Log.i("2018*", " 周边搜索结果为空")
                        }

                    } else {
                        Log.i("2018*", "周边搜索出现异常，异常码为：$resultCode")

                    }
                }


                override fun onNearbyInfoUploaded(code: Int) {

                }

            }.also { nearbyListener = it })

        // Distance search around the point in AMap coordinates, with radius and timeRange both set
        // to 1000.
        val query: NearbySearch.NearbyQuery = NearbySearch.NearbyQuery().apply {
            centerPoint = LatLonPoint(latitude, longitude)
            coordType = NearbySearch.AMAP
            radius = 1000
            timeRange = 1000
            setType(NearbySearchFunctionType.DISTANCE_SEARCH)
        }

        NearbySearch.getInstance(App.get()).searchNearbyInfoAsyn(query)
    }

    /**
     * No-op when init has not run.
     */
    fun stopLocation() {
        mLocationClient?.stopLocation()
    }
}
