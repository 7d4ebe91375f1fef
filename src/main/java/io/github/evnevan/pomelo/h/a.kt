package io.github.evnevan.pomelo.h

/** Short name of [io.github.evnevan.pomelo.service.ServiceConfig]; `a()` is its base URL. */
typealias a = io.github.evnevan.pomelo.service.ServiceConfig
