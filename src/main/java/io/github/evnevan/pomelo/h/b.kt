package io.github.evnevan.pomelo.h

/** Makes an empty [a] (default base URL). */
object b {
    @JvmStatic
    fun a(): io.github.evnevan.pomelo.service.ServiceConfig = io.github.evnevan.pomelo.service.ServiceConfig()
}
