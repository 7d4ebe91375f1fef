/*
 * Two short names, a and b, for AsyncDiffObservableList.
 */
package io.github.evnevan.pomelo.d

/** Short names of [io.github.evnevan.pomelo.collections.AsyncDiffObservableList]. */
typealias a<T> = io.github.evnevan.pomelo.collections.AsyncDiffObservableList<T>

typealias b<T> = io.github.evnevan.pomelo.collections.AsyncDiffObservableList<T>
