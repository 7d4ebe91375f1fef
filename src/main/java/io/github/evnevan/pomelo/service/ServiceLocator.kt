package io.github.evnevan.pomelo.service

import io.github.evnevan.pomelo.NetworkManager

/** [NetworkManager]'s services under `create` and `get`; a null url or name means the default base URL. */
object ServiceLocator {

    @JvmStatic
    fun getInstance(): ServiceLocator = this

    fun <T> create(service: Class<T>): T = NetworkManager.getService(service)

    fun <T> create(url: String?, service: Class<T>): T = NetworkManager.getService(url, service)

    fun <T> get(service: Class<T>): T = NetworkManager.getService(service)

    fun <T> get(name: String?, service: Class<T>): T = NetworkManager.getService(name, service)
}
