/*
 * Routes a platform path to either the Flutter-hosted exchange mall screen or a web view. For
 * login, mall-entry and integral-good paths, it first asks the server through checkRedirect,
 * showing loading and tying the request to the activity's ON_DESTROY event. Chat paths always open
 * the mall screen with their route, and web paths always open the web view. The remote service
 * comes from a key fetched at construction, with the default service used when that key is null.
 */
package com.cyvilor.youpinapp.platform

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.data.api.IntegralApi
import com.cyvilor.youpinapp.ui.WebviewActivity
import com.cyvilor.youpinapp.ui.mall.ExchangeMallActivity
import com.cyvilor.youpinapp.util.ext.withLoading
import com.google.gson.JsonObject
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

class CrossPlatformHandlerImpl : ChatManager {

    /**
     * Set only from a successful redirect check, and handlePath never reads it first, so each
     * routed path sends a fresh request.
     */
    private var useFlutter: Boolean? = null

    private val serviceKey: io.github.evnevan.pomelo.h.a = io.github.evnevan.pomelo.h.b.a()

    override fun handlePath(
        activity: AppCompatActivity,
        path: PlatformPath,
    ) {
        when {
            // 根据服务端开关决定打开 Flutter 商城还是网页
            path is LoginCallback || path is MallEntryPath || path is IntegralGoodDetailAction -> checkCanUseFlutter(
                activity,
                AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)
            ) {
                if (it) {
                    val intent = Intent(activity, ExchangeMallActivity::class.java)
                    // The route extra tells the mall screen which path to open.
                    intent.putExtra("route", path.route)
                    intent.putExtra("destroy_engine_with_activity", true)
                    activity.startActivity(intent)
                } else {
                    WebviewActivity.start(activity, path.url)
                }
            }
            path is ChatParams -> {
                Log.e("path", path.route)
                val intent = Intent(activity, ExchangeMallActivity::class.java)
                intent.putExtra("route", path.route)
                intent.putExtra("destroy_engine_with_activity", true)
                activity.startActivity(intent)
            }
            // A null title is passed as an empty string.
            path is WebPath -> WebviewActivity.start(
                activity,
                path.link,
                path.title ?: ""
            )
        }
    }

    private fun checkCanUseFlutter(
        activity: Activity,
        provider: ScopeProvider,
        callback: (Boolean) -> Unit,
    ) {
        createDataService().checkRedirect().withLoading(true)
            .`as`(AutoDispose.autoDisposable(provider))
            .subscribe(io.github.evnevan.pomelo.c<JsonObject>(activity, LoadingConfig(true)) {
                b {
                    // A redirect value of 1 selects the mall screen, and any other number selects
                    // the web view.
                    val element = it.get("redirect")
                    useFlutter = element.asInt == 1
                    callback(useFlutter!!)
                }
                // A failed request reports false, so the user falls back to the web view.
                a {
                    callback(false)
                }
            })
    }

    private fun createDataService(): IntegralApi {
        // A null key result uses the default IntegralApi; otherwise the service is bound to that
        // key.
        val useConfig = this.serviceKey.a() == null
        val serviceKeyValue =
            if (useConfig) io.github.evnevan.pomelo.NetworkManager.getService(IntegralApi::class.java) else io.github.evnevan.pomelo.NetworkManager.getService(this.serviceKey.a(), IntegralApi::class.java)
        return serviceKeyValue
    }
}
