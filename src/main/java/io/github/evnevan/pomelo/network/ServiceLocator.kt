package io.github.evnevan.pomelo.network

import io.github.evnevan.pomelo.NetworkManager

/** [NetworkManager]'s services under `create`; a null base URL means the default one. */
object ServiceLocator {

    @JvmStatic
    fun getInstance(): ServiceLocator = this

    fun <T> create(service: Class<T>): T = NetworkManager.getService(service)

    fun <T> create(baseUrl: String?, service: Class<T>): T = NetworkManager.getService(baseUrl, service)
}
