package io.github.evnevan.pomelo

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.ConcurrentHashMap

/**
 * Builds the app's Retrofit services. [init] is given the default base URL and the OkHttp/Retrofit
 * setup; every other base URL ("host") gets its own Retrofit built the same way, made once and kept.
 * Services are kept per host and interface.
 */
object NetworkManager {

    class Config internal constructor() {
        internal var okHttpBlock: OkHttpClient.Builder.() -> Unit = {}
        internal var retrofitBlock: Retrofit.Builder.() -> Unit = {}

        fun initOkHttp(block: OkHttpClient.Builder.() -> Unit) {
            okHttpBlock = block
        }

        fun initRetrofit(block: Retrofit.Builder.() -> Unit) {
            retrofitBlock = block
        }
    }

    private var baseUrl: String? = null
    private var config = Config()
    private var client: OkHttpClient? = null
    private val retrofits = ConcurrentHashMap<String, Retrofit>()
    private val services = ConcurrentHashMap<String, Any>()

    @get:JvmName("instance")
    val instance: NetworkManager
        get() = this

    fun getInstance(): NetworkManager = this

    fun init(baseUrl: String, block: Config.() -> Unit) {
        val newConfig = Config().apply(block)
        synchronized(this) {
            this.baseUrl = baseUrl
            config = newConfig
            client = OkHttpClient.Builder().apply(newConfig.okHttpBlock).build()
            retrofits.clear()
            services.clear()
        }
    }

    /** The service on the default base URL. */
    fun <T> getService(service: Class<T>): T = getService(null, service)

    /** The service on [host], or on the default base URL when [host] is null. */
    fun <T> getService(host: String?, service: Class<T>): T {
        val url = host ?: baseUrl ?: throw IllegalStateException("NetworkManager.init was not called")
        @Suppress("UNCHECKED_CAST")
        return services.getOrPut(url + "\u0000" + service.name) {
            retrofit(url).create(service) as Any
        } as T
    }

    private fun retrofit(url: String): Retrofit = retrofits.getOrPut(url) {
        val okHttp = synchronized(this) {
            client ?: OkHttpClient.Builder().apply(config.okHttpBlock).build().also { client = it }
        }
        Retrofit.Builder().baseUrl(url).client(okHttp).apply(config.retrofitBlock).build()
    }
}
