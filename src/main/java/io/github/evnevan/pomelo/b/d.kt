package io.github.evnevan.pomelo.b

import io.github.evnevan.pomelo.NetworkManager

/** Short form of [NetworkManager]: `d.a()` is the instance, `a(Class)` / `a(host, Class)` its services. */
object d {

    @JvmStatic
    fun a(): d = this

    fun <T> a(service: Class<T>): T = NetworkManager.getService(service)

    fun <T> a(host: String?, service: Class<T>): T = NetworkManager.getService(host, service)
}
