package com.cyvilor.youpinapp.common

import io.github.evnevan.pomelo.NetworkManager

/** Services on a base URL other than the app's default one (e.g. the report host). */
object ApiFactory {

    @JvmStatic
    fun getInstance(): ApiFactory = this

    fun withBaseUrl(baseUrl: String): Host = Host(baseUrl)

    class Host(private val baseUrl: String) {
        fun <T> create(service: Class<T>): T = NetworkManager.getService(baseUrl, service)
    }
}
