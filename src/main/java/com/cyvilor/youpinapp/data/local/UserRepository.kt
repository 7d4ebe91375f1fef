/*
 * Keeps the login token and the user's location in one lazily created shared instance. The token
 * is loaded from SPUtils under "TOKEN" when the held value is empty. Each set writes it back to
 * SPUtils and posts it to a LiveData that observeToken exposes. Location is held in a second
 * LiveData: startLocation fills it from saved coordinates or a LocationManager request,
 * updateLocation replaces it, and getCurrentLocation reads it with a stored fallback. Many later
 * members only forward to these.
 */
package com.cyvilor.youpinapp.data.local

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.data.dto.UserInfo
import com.cyvilor.youpinapp.data.pojo.AppLocation
import com.cyvilor.youpinapp.util.LocationManager
import com.cyvilor.youpinapp.util.SPUtils

class UserRepository private constructor() {

    var token: String = ""
        get() {
            // An empty held token is re-read from storage on every access, so storage decides the
            // value until a non-empty token is held.
            if (field.isEmpty()) {
                field = SPUtils.getInstance().getString("TOKEN", "")
            }
            return field
        }
        set(value) {
            field = value
            SPUtils.getInstance().put("TOKEN", value)
            // postValue lets the setter run on any thread; observers get the value later on the
            // main thread, and quick successive sets may deliver only the last one.
            tokenLiveData.postValue(value)
        }

    private val tokenLiveData = MutableLiveData<String>()

    /**
     * These JVM names avoid clashing with the getter and setter that the token property already
     * generates.
     */
    @JvmName("tokenOf")
    fun getToken(): String = token

    @JvmName("tokenSet")
    fun setToken(value: String) {
        token = value
    }

    fun put(value: String) {
        token = value
    }

    fun observeToken(lifecycleOwner: LifecycleOwner, observer: Observer<String>) {
        tokenLiveData.observe(lifecycleOwner, observer)
    }

    /**
     * Renamed so the getter does not clash with getUserInfo below.
     */
    @get:JvmName("userInfoValue") @set:JvmName("userInfoValue")
    var userInfo: UserInfo? = null

    val user: UserInfo?
        @JvmName("userValue") get() = userInfo

    fun getUserInfo(): UserInfo? = userInfo

    fun getUser(): UserInfo? {
        return userInfo
    }

    fun serUser(userInfoBean: UserInfo) {
        userInfo = userInfoBean
    }

    /**
     * Checks the stored token rather than the held field; the setter keeps both equal.
     */
    fun isLogin(): Boolean {
        val string = SPUtils.getInstance().getString("TOKEN", "")
        return string.isNotEmpty()
    }

    private val locationManager = LocationManager.newInstance()
    private val _location: MutableLiveData<AppLocation> = MutableLiveData()

    fun observerLocation(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<in AppLocation>
    ) {
        _location.observe(lifecycleOwner, observer)
    }

    /**
     * Does nothing while a location is held. Otherwise each call starts another LocationManager
     * request, unless the user is logged in and saved coordinates are found.
     */
    fun startLocation(lifecycleOwner: LifecycleOwner) {
        if (isLogin()) {
            _location.value?.run {
                return
            }
            // 重新打开app查看缓存数据
            val sharedPreferences = SPUtils.getInstance()
            val lat = sharedPreferences.getFloat("double_location_lat", -1f)
            val lng = sharedPreferences.getFloat("double_location_lng", -1f)
            val poi = sharedPreferences.getString("double_location_poi", "")
            // -1f is the default for an unsaved coordinate, so either coordinate equal to it means
            // nothing was saved.
            if (lat != -1f && lng != -1f) {
                _location.value = AppLocation(lat.toDouble(), lng.toDouble(), poi)
            } else {
                locationManager.startLocation(lifecycleOwner)
                    .observe(lifecycleOwner, Observer {
                        _location.value = it
                    })
            }
        } else {
            _location.value?.run {
                return
            }
            locationManager.startLocation(lifecycleOwner)
                .observe(lifecycleOwner, Observer {
                    _location.value = it
                })
        }

    }

    fun observeLocation(lifecycleOwner: LifecycleOwner, observer: Observer<in AppLocation>) = observerLocation(lifecycleOwner, observer)

    fun requestLocation(lifecycleOwner: LifecycleOwner) = startLocation(lifecycleOwner)

    fun bindLifecycle(lifecycleOwner: LifecycleOwner) = startLocation(lifecycleOwner)

    fun addListener(lifecycleOwner: LifecycleOwner) = startLocation(lifecycleOwner)

    /**
     * Saves the coordinates as Float only when logged in; setting .value must happen on the main
     * thread.
     */
    fun updateLocation(location: AppLocation) {
        if (isLogin()) {
            // 更新缓存
            val sharedPreferences = SPUtils.getInstance()
            sharedPreferences.put("double_location_lat", location.latitude.toFloat())
            sharedPreferences.put("double_location_lng", location.longitude.toFloat())
            sharedPreferences.put("double_location_poi", location.poiName)
        }
        _location.value = location
    }

    /**
     * Saved coordinates come back as a new AppLocation without being put into _location; when
     * logged out, only the held value, possibly null, is returned.
     */
    fun getCurrentLocation(): AppLocation? {
        if (isLogin()) {
            _location.value?.run {
                return this
            }
            // 重新打开app查看缓存数据
            val sharedPreferences = SPUtils.getInstance()
            val lat = sharedPreferences.getFloat("double_location_lat", -1f)
            val lng = sharedPreferences.getFloat("double_location_lng", -1f)
            val poi = sharedPreferences.getString("double_location_poi", "")
            if (lat != -1f && lng != -1f) {
                return AppLocation(lat.toDouble(), lng.toDouble(), poi)
            }
        }
        return _location.value
    }

    /**
     * Renamed getter avoids clashing with getCurrentLocation.
     */
    val currentLocation: AppLocation?
        @JvmName("currentLocationValue") get() = getCurrentLocation()

    val location: AppLocation?
        @JvmName("locationValue") get() = getCurrentLocation()

    fun getLocation(): AppLocation? = getCurrentLocation()

    fun getLastLocation(): AppLocation? = getCurrentLocation()

    fun lastLocation(): AppLocation? = getCurrentLocation()

    fun savedLocation(): AppLocation? = getCurrentLocation()

    fun getAppLocation(): AppLocation? = getCurrentLocation()

    fun getLocalData(): AppLocation? = getCurrentLocation()

    fun getDefaultLocation(): AppLocation? = getCurrentLocation()

    companion object {
        // lazy is synchronized by default, so every companion accessor returns the same single
        // instance.
        private val lazyInstance = lazy { UserRepository() }

        @JvmStatic
        val instance: UserRepository
            get() = lazyInstance.value

        @JvmStatic
        @JvmName("getInstanceOf")
        fun getInstance(): UserRepository = instance

        @JvmStatic
        fun instance(): UserRepository = instance

        @JvmStatic
        fun get(): UserRepository = instance

        @JvmStatic
        fun init(): UserRepository = instance
    }

}
