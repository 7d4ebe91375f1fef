/*
 * Application entry point that stores itself as a process-wide singleton and then starts the app's
 * libraries in order. The instance is set before Fast4Android runs its four init tasks, so those
 * tasks and the later setup calls can already read it.
 */
package com.cyvilor.youpinapp

import android.util.Log
import com.cyvilor.youpinapp.data.exception.BusinessException
import com.cyvilor.youpinapp.util.AMapHelper
import com.cyvilor.youpinapp.util.Bugly
import com.cyvilor.youpinapp.util.SPUtils
import com.orhanobut.logger.Logger
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushManager
import com.uuzuche.lib_zxing.activity.ZXingLibrary
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.swipe.ParallaxBackApplicationTask
import io.reactivex.plugins.RxJavaPlugins
import androidx.multidex.MultiDexApplication

class App : MultiDexApplication() {

    companion object {
        /**
         * Set once in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App
            private set
        val ctx: App get() = instance
        val context: App get() = instance
        val appContext: App get() = instance

        fun get(): App {
            return instance
        }

        fun instance(): App = instance
        fun app(): App = instance
        /**
         * JvmName is needed because the instance and context properties already compile to
         * getInstance() and getContext() on the JVM, and these functions would otherwise clash
         * with them.
         */
        @JvmName("getInstanceAlias") fun getInstance(): App = instance
        @JvmName("getContextAlias") fun getContext(): App = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Fast4Android.init(applicationContext) {
            applicationInitTask(CommonTask())
            applicationInitTask(ImageLoaderManagerTask())
            applicationInitTask(ParallaxBackApplicationTask())
            applicationInitTask(NetworkTask())
        }

        // Catches errors RxJava cannot deliver to a subscriber, which would otherwise be rethrown
        // and crash the app. A BusinessException becomes a toast (empty text if it has no
        // message), and every other error is logged with its stack trace.
        RxJavaPlugins.setErrorHandler {
            when (it) {
                is BusinessException -> {
                    Toaster.s(it.message ?: "")
                }
                else -> {
                    Logger.e(Log.getStackTraceString(it))
                }
            }
        }

        SPUtils.init(this)
        AMapHelper.get().init(this)
        Bugly.init(this, BuildConfig.DEBUG)
        ZXingLibrary.initDisplayOpinion(this);

        // The callbacks only log the result; the device token is not stored here.
        XGPushManager.registerPush(this, object : XGIOperateCallback {
            override fun onSuccess(data: Any, flag: Int) {
                Log.d("TPush", "注册成功，设备token为：$data")
            }

            override fun onFail(data: Any?, errCode: Int, msg: String?) {
                Log.d("TPush", "注册失败，错误码：$errCode,错误信息：$msg")
            }
        })
    }
}
