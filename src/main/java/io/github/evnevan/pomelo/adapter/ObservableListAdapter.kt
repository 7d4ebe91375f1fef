/*
 * Gives this package the name ObservableListAdapter for AsyncDiffObservableList.
 */
package io.github.evnevan.pomelo.adapter

typealias ObservableListAdapter<T> = io.github.evnevan.pomelo.collections.AsyncDiffObservableList<T>
