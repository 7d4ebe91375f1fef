package io.github.evnevan.pomelo.utilities

import io.github.evnevan.pomelo.NetworkManager
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A service looked up through [NetworkManager] on [host] (null: the default base URL). Usable as a
 * property delegate: `val s: UserService by findService()`.
 */
class FindService(var host: String? = null) {

    inline operator fun <reified T : Any> getValue(thisRef: Any?, property: KProperty<*>): T =
        NetworkManager.getService(host, T::class.java)
}

fun findService(): FindService = FindService()

@JvmName("findServiceTyped")
inline fun <reified T : Any> findService(): ReadOnlyProperty<Any?, T> {
    val finder = FindService()
    return ReadOnlyProperty { _, _ -> NetworkManager.getService(finder.host, T::class.java) }
}
