/*
 * Loads the user's saved addresses, splits them by straight-line distance from the current
 * location into a near group and a far group for a list, and edits or deletes an address through
 * the remote user service. A get request fills data with wrapper items and mMineAddressBean with
 * the raw list. Five LiveData form fields mirror mineAddressBean whenever it is assigned, and
 * edituseraddress sends their current values. Each request runs through ioAsyncScheduler and
 * mapData and is disposed with this ViewModel's lifecycle, and showDelete asks for confirmation
 * before deleteAddress runs.
 */
package com.cyvilor.youpinapp.ui.mine.address

import android.graphics.Typeface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.LocationBean
import com.cyvilor.youpinapp.data.dto.MineAddressBean
import com.cyvilor.youpinapp.data.dto.UnUsedMineAddressBean
import com.cyvilor.youpinapp.data.dto.UsedMineAddressBean
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.remote.UserService
import com.cyvilor.youpinapp.ui.mine.DataEmptyCallBack
import com.cyvilor.youpinapp.util.ext.mapData
import com.mylhyl.circledialog.CircleDialog
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.ioAsyncScheduler
import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.NetworkManager
import io.github.evnevan.pomelo.utilities.FindService
import io.github.evnevan.pomelo.utilities.findService

class MineAddressModel : AutoDisposeViewModel() {

    /**
     * Supplies an optional host that getService uses to pick which UserService instance to
     * request.
     */
    private val serviceDelegate: FindService = findService()

    /**
     * List items for the address screen: UsedMineAddressBean wrappers for near addresses, then one
     * empty-string separator, then UnUsedMineAddressBean wrappers for far ones.
     */
    val data = ObservableArrayList<Any>()

    var mineAddressBean: MineAddressBean? = null
        set(value) {
            field = value
            if (null == value) {
                user_name.value = ""
                mobile.value = ""
                provinces.value = ""
                address.value = ""
                label_address.value = ""
            } else {
                user_name.value = value.user_name
                mobile.value = value.mobile
                provinces.value = value.provinces
                address.value = value.address
                label_address.value = value.label_address
            }
        }

    var choiceItem: MutableLiveData<MineAddressBean> = MutableLiveData()
    var choiceLatLng: MutableLiveData<LocationBean> = MutableLiveData()

    /**
     * Holds the fetched addresses in server order, without wrappers or separator.
     */
    val mMineAddressBean = ObservableArrayList<Any>()

    val user_name = MutableLiveData<String>()
    val mobile = MutableLiveData<String>()
    val provinces = MutableLiveData<String>()
    val label_address = MutableLiveData<String>()
    val address = MutableLiveData<String>()

    /**
     * Snapshot of the submitted edit, built from the form values when edituseraddress is called.
     */
    var addEditBean: MineAddressBean? = null

    var addEditSuccess: MutableLiveData<String> = MutableLiveData()


    /**
     * Rebuilds data and mMineAddressBean from the server list, then reports through
     * dataEmptyCallBack whether the list is empty. For addresses at 2, 8 and 12 km, data becomes
     * [Used(2), "", Unused(8), Unused(12)]. If no address is farther than 5 km, no separator is
     * added.
     */
    fun getUserAddress(dataEmptyCallBack: DataEmptyCallBack) {
        getService().getAddress()
            .ioAsyncScheduler()
            .mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber<List<MineAddressBean>> {
                onSuccess = {
                    data.clear()
                    // Addresses within 5 km come first, the farther ones follow after an empty separator item
                    it.forEach {
                        // When no current location is known, getDistance returns -1, so every
                        // address falls into this near group.
                        if (getDistance(it) <= 5) {
                            data.add(UsedMineAddressBean(false, it))
                        }
                    }
                    var mark = true
                    it.forEach {
                        if (getDistance(it) > 5) {
                            // Because mark is cleared here, the separator is added only once,
                            // before the first far address.
                            if (mark) {
                                data.add("")
                                mark = false
                            }
                            data.add(UnUsedMineAddressBean(false, it))
                        }
                    }
                    mMineAddressBean.clear()
                    mMineAddressBean.addAll(it)

                    dataEmptyCallBack.onEmpty(data.isEmpty())
                }
            })
    }

    /**
     * Does nothing when mineAddressBean is null. It takes id, label and coordinates from the bean
     * and the rest from the form LiveData. The !! reads throw if any of those LiveData values is
     * null.
     */
    fun edituseraddress(block: AndroidSubscriber<String>.() -> Unit) {
        mineAddressBean?.run {
            getService().edituseraddress(
                this@MineAddressModel.address.value!!,
                this.id,
                this.address_label,
                this@MineAddressModel.label_address.value!!,
                this.lat,
                this.lng,
                this@MineAddressModel.mobile.value!!,
                "",
                this@MineAddressModel.provinces.value!!,
                this@MineAddressModel.user_name.value!!
            )
                .ioAsyncScheduler()
                .mapData()
                .`as`(AutoDispose.autoDisposable(this@MineAddressModel))
                .subscribe(AndroidSubscriber(block))

            // This is assigned as soon as the request is subscribed, not when it succeeds, so it
            // holds the edited values even if the request later fails.
            addEditBean = MineAddressBean(
                id = this.id,
                address = this@MineAddressModel.address.value!!,
                address_label = this.address_label,
                label_address = this@MineAddressModel.label_address.value!!,
                lat = this.lat,
                lng = this.lng,
                mobile = this@MineAddressModel.mobile.value!!,
                user_name = this@MineAddressModel.user_name.value!!,
                provinces = this@MineAddressModel.provinces.value!!
            )
        }
    }

    fun deleteAddress(id: String, block: AndroidSubscriber<String>.() -> Unit) {
        getService().deleteAddress(id)
            .ioAsyncScheduler()
            .mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber(block))
    }


    /**
     * Returns the straight-line distance in kilometres between the address and UserRepository's
     * current location. calculateLineDistance gives metres, so 3200 m becomes 3.2. It returns -1
     * when no location is known.
     */
    fun getDistance(bean: MineAddressBean): Float {
        val mCurrentLocation = UserRepository.getInstance().currentLocation
        return if (mCurrentLocation != null) {
            val lat = bean.lat.toDouble()
            val lng = bean.lng.toDouble()
            AMapUtils.calculateLineDistance(
                LatLng(lat, lng),
                LatLng(mCurrentLocation.latitude, mCurrentLocation.longitude)
            ) / 1000
        } else {
            -1F
        }
    }

    /**
     * Validates the form before saving. label_address is not required.
     */
    fun check(): Boolean {
        return !user_name.value.isNullOrEmpty()
                && !mobile.value.isNullOrEmpty()
                && !provinces.value.isNullOrEmpty()
                && !address.value.isNullOrEmpty()
    }

    /**
     * Builds a confirmation dialog whose positive button is the only path here to deleteAddress.
     * The block receives the delete result.
     */
    fun showDelete(activity: AppCompatActivity, id: String, block: AndroidSubscriber<String>.() -> Unit) {
        CircleDialog.Builder()
            .setWidth(0.74f)
            .setTitle("删除地址将无法找回")
            .configTitle {
                it.textColor = ContextCompat.getColor(activity, R.color.color_333)
                it.padding = intArrayOf(28, 18, 28, 3)
                it.styleText = Typeface.BOLD
            }
            .setText("请确认是否删除该地址")
            .configText {
                it.textColor = ContextCompat.getColor(activity, R.color.color_333)
                it.padding = intArrayOf(28, 0, 28, 18)
            }
            .setNegative("取消", null)
            .configNegative {
                it.textColor = ContextCompat.getColor(activity, R.color.color_333)
            }
            .setPositive("删除", View.OnClickListener {
                deleteAddress(id, block)
            })
            .configPositive {
                it.textColor = ContextCompat.getColor(activity, R.color.color_FF4D42)
            }
            .show(activity.supportFragmentManager)
    }


    /**
     * Uses the delegate's host when one is set, and otherwise asks NetworkManager for the default
     * UserService.
     */
    private fun getService(): UserService = if (serviceDelegate.host == null) {
        NetworkManager.getInstance().getService(UserService::class.java)
    } else {
        NetworkManager.getInstance().getService(serviceDelegate.host!!, UserService::class.java)
    }

}
