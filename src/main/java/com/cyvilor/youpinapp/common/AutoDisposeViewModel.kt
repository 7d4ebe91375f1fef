/*
 * Gives a ViewModel its own AutoDispose scope. A BehaviorSubject starts at CREATED and onCleared
 * pushes CLEARED, so streams bound through this provider are disposed when the ViewModel is
 * cleared. Binding after that fails with LifecycleEndedException.
 */
package com.cyvilor.youpinapp.common

import androidx.lifecycle.ViewModel

import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException
import com.uber.autodispose.lifecycle.LifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

abstract class AutoDisposeViewModel : ViewModel(),
    LifecycleScopeProvider<AutoDisposeViewModel.ViewModelEvent> {

    enum class ViewModelEvent {
        CREATED, CLEARED
    }

    private val lifecycleEvents = BehaviorSubject.createDefault(ViewModelEvent.CREATED)

    override fun lifecycle(): Observable<ViewModelEvent> {
        return lifecycleEvents.hide()
    }

    override fun correspondingEvents(): CorrespondingEventsFunction<ViewModelEvent> {
        return CORRESPONDING_EVENTS
    }

    override fun peekLifecycle(): ViewModelEvent? {
        return lifecycleEvents.value
    }

    override fun onCleared() {
        // This emission ends every stream bound to this scope.
        lifecycleEvents.onNext(ViewModelEvent.CLEARED)
        super.onCleared()
    }

    companion object {

        private val CORRESPONDING_EVENTS = CorrespondingEventsFunction<ViewModelEvent> { event ->
            when (event) {
                // A binding made while CREATED ends at CLEARED; any other current event means the
                // lifecycle is over.
                ViewModelEvent.CREATED -> ViewModelEvent.CLEARED
                else -> throw LifecycleEndedException(
                    "Cannot bind to ViewModel lifecycle after onCleared."
                )
            }
        }
    }
}
