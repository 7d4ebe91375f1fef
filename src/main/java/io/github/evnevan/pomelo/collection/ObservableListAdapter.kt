/*
 * The ObservableListAdapter name for AsyncDiffObservableList, in this package.
 */
package io.github.evnevan.pomelo.collection

typealias ObservableListAdapter<T> = io.github.evnevan.pomelo.collections.AsyncDiffObservableList<T>
