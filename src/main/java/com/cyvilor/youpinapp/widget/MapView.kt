/*
 * Wraps an AMap map in a LinearLayout that callers drive with JSON strings, and reports back by
 * posting MapFireEvent objects on the default EventBus. Each marker command parses an
 * AnnotationBean, draws a marker and keeps the bean in annotations at the same index as the marker
 * in markers. That shared index is what lets a marker click look up its bean's extra_id, so the
 * two lists must always be changed together. Circles are tracked on their own in circles. The
 * callout, drag and auto-add flags are read only when a marker is added, so changing them affects
 * later markers only.
 */
package com.cyvilor.youpinapp.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.AddCircleBean
import com.cyvilor.youpinapp.data.dto.AnnotationBean
import com.cyvilor.youpinapp.data.dto.AnnotationDistanceLatLng
import com.cyvilor.youpinapp.data.dto.AnnotationLatLng
import com.cyvilor.youpinapp.data.dto.MapFireEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus

/**
 * The layout must contain an AMap MapView with id mapView; every lifecycle call and the aMap
 * handle go through that child.
 */
class MapView(context: Context, attr: AttributeSet?) : LinearLayout(context, attr) {

    /**
     * Last zoom seen when a camera move finished. onCameraChangeFinish uses it to tell zoom
     * changes apart from pure pans.
     */
    private var zoomTemp = 0f
    /**
     * Zoom reused by setMapCenterCoordinate. Only zoomLevel updates it, so zooming by gesture does
     * not change it.
     */
    private var scaleLevel = 14f

    /**
     * 是否显示标注弹窗，默认为true
     */
    private var canShowCallout = true

    /**
     * Read only in addMarker, so markers already on the map keep the drag setting they were
     * created with.
     */
    private var draggable = true

    /**
     * When true, each map tap also drops a marker at the tapped point before singleTappedMap is
     * posted.
     */
    var autoAddAnnotation = true

    /**
     * Parallel to annotations: index i in both lists refers to the same point. addMarker appends
     * to both, and every removal must drop the same index from both.
     */
    private val markers = mutableListOf<Marker>()

    private val circles = mutableListOf<Circle>()

    private var annotations = mutableListOf<AnnotationBean>()

    private val aMap: AMap

    /**
     * Order matters here. The map handle is taken and the listeners are attached before onCreate,
     * and initSettings runs last so its camera and UI calls reach a created map.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.map_layout_location, this)
        aMap = findViewById<com.amap.api.maps.MapView>(R.id.mapView).map
        initListener()
        findViewById<com.amap.api.maps.MapView>(R.id.mapView).onCreate(Bundle.EMPTY)
        initSettings()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the onCreate in init, releasing the native map once the view leaves the
        // window.
        findViewById<com.amap.api.maps.MapView>(R.id.mapView).onDestroy()
    }

    private fun initListener() {
        //地图位置变更回调
        aMap.setOnMyLocationChangeListener {
            EventBus.getDefault()
                .post(
                    MapFireEvent(
                        "didUpdateUserLocation", mutableMapOf(
                            "latitude" to it.latitude,
                            "longitude" to it.longitude
                        )
                    )
                )
        }

        //地图单击事件
        aMap.setOnMapClickListener {
            // The marker is added before the event is posted, so addAnnotationCompleted reaches
            // subscribers ahead of singleTappedMap.
            if (autoAddAnnotation) {
                addMarker(
                    AnnotationBean(
                        latitude = it.latitude.toString(),
                        longitude = it.longitude.toString()
                    )
                )
            }
            EventBus.getDefault()
                .post(
                    MapFireEvent(
                        "singleTappedMap",
                        mutableMapOf("latitude" to it.latitude, "longitude" to it.longitude)
                    )
                )
        }

        //地图加载完成
        aMap.setOnMapLoadedListener {
            EventBus.getDefault()
                .post(
                    MapFireEvent("mapLoaded")
                )
        }

        //地图长按事件回调
        aMap.setOnMapLongClickListener {
            EventBus.getDefault()
                .post(
                    MapFireEvent(
                        "longPressedMap",
                        mutableMapOf("latitude" to it.latitude, "longitude" to it.longitude)
                    )
                )
        }

        //地图标注点击事件
        aMap.setOnMarkerClickListener {
            EventBus.getDefault()
                .post(
                    MapFireEvent(
                        "didSelectAnnotationView",
                        mutableMapOf("extra_id" to annotations[markers.indexOf(it)].extra_id)
                    )
                )
            // Returning false leaves the click unconsumed, so the map's own marker handling still
            // runs after the event is posted.
            false
        }

        aMap.setOnMarkerDragListener(object :
            AMap.OnMarkerDragListener {
            override fun onMarkerDragStart(p0: Marker?) {

            }

            override fun onMarkerDrag(p0: Marker?) {
            }

            override fun onMarkerDragEnd(marker: Marker?) {
                marker?.let {
                    EventBus.getDefault()
                        .post(
                            MapFireEvent(
                                "annotationViewDidEndDragging",
                                mutableMapOf(
                                    "latitude" to it.position.latitude,
                                    "longitude" to it.position.longitude
                                )
                            )
                        )
                }
            }

        })

        //地图移动监听
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener{
            override fun onCameraChange(p0: CameraPosition?) {

            }

            override fun onCameraChangeFinish(p0: CameraPosition?) {
                p0?.let {
                    // A finish whose zoom differs from the last one only records the new zoom.
                    // mapViewDidMove is posted only when the zoom is unchanged. For example,
                    // zooming from 14 to 15 posts nothing, and a later pan at 15 posts the new
                    // center.
                    if (zoomTemp != it.zoom) {
                        zoomTemp = it.zoom
                    } else {
                        EventBus.getDefault()
                            .post(
                                MapFireEvent(
                                    "mapViewDidMove", mutableMapOf(
                                        "latitude" to it.target.latitude,
                                        "longitude" to it.target.longitude
                                    )
                                )
                            )
                    }
                }

            }

        })

    }

    /**
     * These calls apply the defaults: location shown, callouts on, dragging on, zoom 14, zoom
     * gestures and scale bar on.
     */
    private fun initSettings() {
        //显示用户当前位置
        showsUserLocation()
        //显示弹窗
        canShowCallout()
        //是否可以拖拽
        draggable()
        //设置地图缩放
        zoomLevel(14)
        //地图缩放手势
        zoomEnabled()
        //显示比例尺
        showsScale()
    }

    /**
     * 显示用户当前位置
     */
    fun showsUserLocation(show: Boolean = true) {
        aMap.isMyLocationEnabled = show
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(1)
        // Alpha 0 makes the accuracy circle's outline and fill fully transparent, leaving only the
        // location icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        aMap.myLocationStyle = myLocationStyle
    }

    fun canShowCallout(show: Boolean = true) {
        canShowCallout = show
    }

    fun draggable(show: Boolean = true) {
        draggable = show
    }

    fun zoomLevel(level: Int = 14) {
        scaleLevel = level.toFloat()
        // The zoom is stored before the camera moves, so later center changes keep this zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(level.toFloat()))
    }

    fun zoomEnabled(enabled: Boolean = true) {
        aMap.uiSettings.isZoomGesturesEnabled = enabled
    }

    fun showsScale(enabled: Boolean = true) {
        aMap.uiSettings.isScaleControlsEnabled = enabled
    }

    fun autoAddAnnotation(boolean: Boolean = true) {
        autoAddAnnotation = boolean
    }

    fun addAnnotation(data: String) {
        // The JSON must parse to a bean whose latitude and longitude strings convert to doubles,
        // or addMarker throws.
        val annotationBean = Gson().fromJson(data, AnnotationBean::class.java)
        addMarker(annotationBean)
    }

    fun addAnnotations(data: String) {
        val list = Gson().fromJson<ArrayList<AnnotationBean>>(data,
            object : TypeToken<ArrayList<AnnotationBean>>(){}.type
        )
        // Each item goes through addMarker, so one addAnnotationCompleted event is posted per
        // item.
        for (item in list) {
            addMarker(item)
        }
    }

    fun removeAnnotation(data: String) {
        val annotationLatLng = Gson().fromJson(data, AnnotationLatLng::class.java)
        // 倒序遍历，删除时保持标注数据与marker下标一致
        for (i in markers.indices.reversed()) {
            val marker = markers[i]
            // Compares exact double values after parsing the strings. Every marker at that exact
            // point is removed, including duplicates.
            if (marker.position.latitude == annotationLatLng.latitude.toDouble() && marker.position.longitude == annotationLatLng.longitude.toDouble()) {
                marker.remove()
                markers.removeAt(i)
                annotations.removeAt(i)
            }
        }
    }

    /**
     * Removes every marker from the map and empties both parallel lists, keeping them the same
     * length (zero).
     */
    fun removeAnnotations() {
        markers.forEach {
            it.remove()
        }
        markers.clear()
        annotations.clear()
    }

    fun showAnnotations() {
        zoomToSpanWithCenter()
    }

    fun distanceBetweenPoints(data: String) {

        // The four coordinates arrive as strings and are parsed to doubles before the distance
        // call.
        val annotationDistanceLatLng = Gson().fromJson(data, AnnotationDistanceLatLng::class.java)
        val distance = AMapUtils.calculateLineDistance(
            LatLng(annotationDistanceLatLng.fromLatitude.toDouble(), annotationDistanceLatLng.fromLongitude.toDouble()),
            LatLng(annotationDistanceLatLng.toLatitude.toDouble(), annotationDistanceLatLng.toLongitude.toDouble())
        )
        // The distance in metres is posted as a plain String, not a MapFireEvent, so subscribers
        // must listen for String events.
        EventBus.getDefault().post(distance.toString())
    }

    private fun addMarker(annotationBean: AnnotationBean) {
        // The bean is stored before its marker, so both lists grow by one and share the new last
        // index.
        annotations.add(annotationBean)
        val latLng = LatLng(annotationBean.latitude.toDouble(), annotationBean.longitude.toDouble())
        val markerOption = MarkerOptions()
        markerOption.position(latLng)
        //显示弹窗
        if (canShowCallout) {
            markerOption
                .title(annotationBean.title)
                .snippet(annotationBean.subtitle)
        }
        //可拖拽
        markerOption.draggable(draggable)
        // Chooses the icon by imageName. Any name other than the rider one, including none, gets
        // the customer icon.
        when (annotationBean.imageName) {
            "chaomengcanyin_ic_custome_x" -> {
                markerOption.icon(
                    BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(
                            context.resources,
                            R.mipmap.ic_customer
                        )
                    )
                )
            }
            "chaomengcanyin_ic_rider_s" -> {
                markerOption.icon(
                    BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(
                            context.resources,
                            R.mipmap.ic_rider
                        )
                    )
                )
            }
            else -> {
                markerOption.icon(
                    BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(
                            context.resources,
                            R.mipmap.ic_customer
                        )
                    )
                )
            }
        }
        markerOption.isFlat = true

        val marker = aMap.addMarker(markerOption)

        markers.add(marker)

        // Posted once per marker added, whether it came from a tap, addAnnotation or
        // addAnnotations.
        EventBus.getDefault().post(MapFireEvent("addAnnotationCompleted", mutableMapOf("result" to "success")))

    }

    /**
     * 级别聚集marker
     */
    fun zoomToSpanWithCenter() {
        if (markers.isNotEmpty()) {
            val bounds = getLatLngBounds()
            // Fits the camera to the bounds with 50 pixels of padding. With no markers, the camera
            // is left alone.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50))
        }
    }

    /**
     * 包含中心点的经纬度
     */
    private fun getLatLngBounds(): LatLngBounds {
        val b = LatLngBounds.builder()
        // The last marker added is used as the center. Each marker is mirrored through it, so the
        // bounds stay centered on that marker. For example, center (30, 120) and marker (31, 121)
        // give the mirror point (29, 119), and the bounds span 29–31 by 119–121.
        val centerpoint = markers.last().position
        if (centerpoint != null) {
            for (i in markers.indices) {
                val p = markers[i].position
                val p1 = LatLng(
                    (2 * centerpoint.latitude - p.latitude),
                    (2 * centerpoint.longitude - p.longitude)
                )
                b.include(p)
                b.include(p1)
            }
        }
        return b.build()
    }


    //添加一个圆形Overlay
    fun addCircle(data: String) {
        // fillColor and strokeColor are strings such as "rgba(r,g,b,a)" that argbColor turns into
        // four ints.
        val addCircleBean = Gson().fromJson(data, AddCircleBean::class.java)
        val fillColors = argbColor(addCircleBean.fillColor)
        val strokeColor = argbColor(addCircleBean.strokeColor)

        val circle = aMap.addCircle(
            CircleOptions()
                .center(LatLng(addCircleBean.latitude.toDouble(), addCircleBean.longitude.toDouble()))
                .radius(addCircleBean.radius.toDouble())
                .fillColor(Color.argb(fillColors[3], fillColors[0], fillColors[1], fillColors[2]))
                .strokeColor(Color.argb(strokeColor[3], strokeColor[0], strokeColor[1], strokeColor[2]))
                .strokeWidth(addCircleBean.lineWidth.toFloat())
        )

        circles.add(circle)
    }

    /**
     * rgba(0.53,0.46,0.07,0.3) -> [135, 117, 17, 76]
     */
    private fun argbColor(color: String): List<Int> {
        // Takes the text between the parentheses and splits it on commas. A part with a dot is
        // read as a 0–1 fraction and scaled to 0–255; any other part is read as an integer. For
        // example, "rgba(255,0,0,0.5)" gives [255, 0, 0, 127]. Prefixing "0" lets a part like ".5"
        // parse as 0.5.
        return (color.subSequence(color.indexOf("(") + 1, color.indexOf(")"))
            .split(",")).map {
            if (it.contains(".")){
                (255*("0" + it).toDouble()).toInt()
            }
            else it.toInt()
        }
    }

    //移除圆形Overlay
    fun removeCircle(data: String) {
        val latLng = Gson().fromJson(data, AnnotationLatLng::class.java)
        // Iterates in reverse so removing index i does not shift the circles still to be checked.
        // Every circle whose center exactly matches is removed.
        for (i in circles.indices.reversed()) {
            val circle = circles[i]
            if (circle.center.latitude == latLng.latitude.toDouble() && circle.center.longitude == latLng.longitude.toDouble()) {
                circle.remove()
                circles.removeAt(i)
            }
        }
    }

    //移除所有圆形Overlay
    fun removeCircles() {
      circles.forEach {
          it.remove()
      }
      circles.clear()
    }

    fun setMapCenterCoordinate(data: String) {
        val annotationLatLng = Gson().fromJson(data, AnnotationLatLng::class.java)
        val latLng = LatLng(annotationLatLng.latitude.toDouble(), annotationLatLng.longitude.toDouble())

        // Tilt and bearing are reset to 0 and the zoom comes from scaleLevel, so any tilt or
        // rotation from gestures is dropped.
        var mCameraUpdate = CameraUpdateFactory.newCameraPosition(
            CameraPosition(
                latLng,
                scaleLevel,
                0f,
                0f
            )
        );
        aMap.moveCamera(mCameraUpdate)
    }
}
