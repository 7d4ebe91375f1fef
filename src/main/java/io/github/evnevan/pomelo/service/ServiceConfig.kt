package io.github.evnevan.pomelo.service

/**
 * Where a model's service lives: one optional base URL (also read as `name`, `url`, `url()` and the
 * short `a()`). Null, the default, means the base URL given to NetworkManager.init.
 */
open class ServiceConfig(var baseUrl: String? = null) {

    val name: String?
        get() = baseUrl

    val url: String?
        get() = baseUrl

    fun url(): String? = baseUrl

    fun a(): String? = baseUrl
}

fun createServiceConfig(): ServiceConfig = ServiceConfig()

object ServiceConfigFactory {
    @JvmStatic
    fun create(): ServiceConfig = ServiceConfig()
}
