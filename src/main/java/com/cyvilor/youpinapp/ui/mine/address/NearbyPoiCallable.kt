/*
 * Runs one blocking AMap POI search for places within 1000 metres of a coordinate and returns one
 * page of at most 10 results.
 */
package com.cyvilor.youpinapp.ui.mine.address

import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.cyvilor.youpinapp.App
import java.util.concurrent.Callable

internal class NearbyPoiCallable(
    private val pageNum: Any,
    private val latitude: Double,
    private val longitude: Double
) :
    Callable<PoiResult> {

    override fun call(): PoiResult {
        // No keyword or city is given, so only the circular bound set below limits the results.
        val query = PoiSearch.Query(null, "", null)
        query.pageSize = 10 // 设置每页最多返回多少条poiItem
        query.pageNum = pageNum as Int

        val poiSearch = PoiSearch(App.get(), query)
        poiSearch.setBound(
            PoiSearch.SearchBound(
                LatLonPoint(latitude, longitude),
                1000
            )
        )

        // Blocks the calling thread, and any exception from searchPOI propagates out of call().
        return poiSearch.searchPOI()
    }
}
