/*
 * Re-exports the service ServiceConfig here and makes new instances with its no-argument
 * constructor.
 */
package io.github.evnevan.pomelo.config

typealias ServiceConfig = io.github.evnevan.pomelo.service.ServiceConfig

object ServiceConfigFactory {
    @JvmStatic
    fun create(): ServiceConfig = ServiceConfig()
}
