package io.github.evnevan.pomelo

/** Short name of [ActivityObserver]. */
typealias c<T> = ActivityObserver<T>
