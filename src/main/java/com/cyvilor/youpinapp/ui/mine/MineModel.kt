/*
 * ViewModel for the mine screen that fetches user data from UserService. Every request runs
 * through ioAsyncScheduler and mapData, and is then bound to this model with AutoDispose so the
 * subscription follows the model's scope. Some methods take a caller-supplied block that
 * configures the AndroidSubscriber directly, and the model keeps no result. Others post their
 * results into the LiveData fields for observers to read.
 */
package com.cyvilor.youpinapp.ui.mine

import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.data.dto.MineImmsgNumberBean
import com.cyvilor.youpinapp.data.dto.MineNumberBean
import com.cyvilor.youpinapp.data.dto.MineSubscribeBean
import com.cyvilor.youpinapp.data.dto.QRCodeBean
import com.cyvilor.youpinapp.data.dto.VersionCheckBean
import com.cyvilor.youpinapp.data.remote.UserService
import com.cyvilor.youpinapp.util.ext.mapData
import com.uber.autodispose.AutoDispose
import io.github.evnevan.fast4android.arch.util.ioAsyncScheduler
import io.github.evnevan.pomelo.AndroidSubscriber
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.github.evnevan.pomelo.utilities.findService

class MineModel : AutoDisposeViewModel() {

    private val service: UserService by findService()

    /**
     * Starts in the LOADING state, and no method in this model changes it.
     */
    val pageState = PageStateObservable(PageState.LOADING)
    val mineSubscribeBeans = MutableLiveData<ArrayList<MineSubscribeBean>>()
    val mineNumberBeans = MutableLiveData<MineNumberBean>()
    val mineImmsgNumberBean = MutableLiveData<MineImmsgNumberBean>()

    /**
     * The caller's block sets the success and failure handlers, so the result goes straight to the
     * caller.
     */
    fun cardCode(block: AndroidSubscriber<QRCodeBean>.() -> Unit) {
        service.qrcode().ioAsyncScheduler().mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber(block))
    }
    fun versionCheck(block: AndroidSubscriber<VersionCheckBean>.() -> Unit) {
        service.versionCheck().ioAsyncScheduler().mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber(block))
    }

    /**
     * Posts its result to mineSubscribeBeans instead of taking a callback.
     */
    fun collected(search:String) {
        service.collected(search).ioAsyncScheduler().mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber {
                setOnSuccess {
                    val arrayList = arrayListOf<MineSubscribeBean>()
                    // The response is a list of groups, and only the first bean of each group is
                    // kept: groups of sizes 2, 1 and 4 give a list of 3 beans.
                    for (group in it) {
                        arrayList.add(group[0])
                    }
                    // postValue lets the result be set from whichever thread delivers it.
                    mineSubscribeBeans.postValue(arrayList)
                }
            })
    }

    fun collect(bean:MineSubscribeBean,type:String,block: AndroidSubscriber<String>.() -> Unit) {
        // suid and platform are strings here, and toInt throws NumberFormatException before any
        // request is sent if one is not numeric.
        service.collect(bean.suid.toInt(),type,bean.shop_name,bean.platform.toInt(),bean.logo_img).ioAsyncScheduler().mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber(block))
    }

    /**
     * Starts two independent requests, each posting to its own LiveData, so either may arrive
     * first.
     */
    fun getNumber(){
        service.number().ioAsyncScheduler().mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber {
                setOnSuccess {
                    mineNumberBeans.postValue(it)
                }
            })

        service.immsgNumber().ioAsyncScheduler().mapData()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(AndroidSubscriber {
                setOnSuccess {
                    mineImmsgNumberBean.postValue(it)

                }
            })
    }
}
