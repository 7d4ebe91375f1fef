/*
 * Configures the shared NetworkManager at startup: an OkHttp client limited to HTTP/1.1 with
 * 15-second connect and read timeouts, then Retrofit with Gson, scalar and RxJava 2 support. An
 * application interceptor rewrites every POST with a form body into one JSON object that merges
 * common client fields with the form's own fields. A network interceptor runs after that rewrite
 * and logs the traffic through Logger.
 */
package com.cyvilor.youpinapp

import android.app.Application
import android.os.Build
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.util.ext.versionName
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import io.github.evnevan.base.ApplicationInitTask
import io.github.evnevan.pomelo.NetworkManager
import io.github.evnevan.pomelo.convert.CustomGsonConvertFactory
import io.github.evnevan.pomelo.log.NetworkLoggingInterceptor
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.RequestBody
import okhttp3.Response
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.Collections
import java.util.concurrent.TimeUnit

class NetworkTask : ApplicationInitTask {

    /**
     * One Gson instance is reused by the interceptor to serialize every rewritten request body.
     */
    val gson = Gson()

    override fun onApplicationCreate(application: Application) {
        // The base URL comes from the youpin.api.base system property when it is set, otherwise
        // from the fallback address.
        NetworkManager.init(System.getProperty("youpin.api.base", "https://api.shop.example/")) {
            initOkHttp {
                protocols(Collections.singletonList(Protocol.HTTP_1_1))
                connectTimeout(15, TimeUnit.SECONDS)
                readTimeout(15, TimeUnit.SECONDS)

                addInterceptor(object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        val request = chain.request()
                        if (request.method() != "POST")
                            return chain.proceed(request)

                        val originBody = request.body()
                        // Only a FormBody is rewritten; other POST bodies, such as JSON or
                        // multipart, fall through to the unchanged proceed below.
                        if (originBody != null && originBody is FormBody) {
                            val params = hashMapOf<String, String>()
                            params["token"] = UserRepository.getInstance().token
                            params["app_plat"] = "android"
                            params["version"] = application.versionName()
                            params["mobile_model"] = "android${Build.VERSION.RELEASE}"

                            // Form fields are copied after the common fields, so a form field
                            // named version replaces the app version. A form a=1 becomes the JSON
                            // object {token, app_plat, version, mobile_model, a: "1"}, and a
                            // repeated form name keeps only its last value.
                            var index = 0
                            while (index < originBody.size()) {
                                val key = originBody.name(index)
                                val value = originBody.value(index)
                                params[key] = value
                                index++
                            }

                            return chain.proceed(request.newBuilder()
                                    .post(RequestBody.create(
                                            MediaType.parse("application/text;charset=utf-8"),
                                            gson.toJson(params)))
                                    .build())
                        }
                        return chain.proceed(request)
                    }

                })

                addNetworkInterceptor(NetworkLoggingInterceptor(object : NetworkLoggingInterceptor.Logger {

                    override fun d(message: String) {
                        Logger.d(message)
                    }
                }))
            }
            initRetrofit {
                // Retrofit tries converter factories in the order they are added, so the custom
                // Gson factory gets first claim and the scalars factory only handles types it
                // declines.
                addConverterFactory(CustomGsonConvertFactory.create())
                addConverterFactory(ScalarsConverterFactory.create())
                addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            }
        }
    }
}
