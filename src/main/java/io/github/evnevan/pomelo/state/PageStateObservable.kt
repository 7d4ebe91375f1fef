/*
 * Holds a page's PageState in a data-binding field and mirrors every change onto a
 * PomeloPageStateLayout. Binding shows the current state at once; after that, a callback
 * redisplays the layout on each set. The callback holds the layout only weakly and removes itself
 * once the layout is gone.
 */
package io.github.evnevan.pomelo.state

import android.os.Looper
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import java.lang.ref.WeakReference

/**
 * The current [PageState] of a page, observable like an [ObservableField]. A bound
 * [PomeloPageStateLayout] follows every change (`setupWithPageStateLayout`, short `a(layout)`).
 */
class PageStateObservable(initial: PageState) : ObservableField<PageState>(initial) {

    var pageState: PageState
        get() = b()
        @JvmName("setPageStateValue") set(value) = set(value)

    fun setPageState(state: PageState) = set(state)

    fun setState(state: PageState) = set(state)

    fun a(state: PageState) = set(state)

    /**
     * A stored null reads as ORIGIN, so the layout shows its content rather than a state view.
     */
    fun b(): PageState = get() ?: PageState.ORIGIN

    fun setupWithPageStateLayout(layout: PomeloPageStateLayout) {
        val ref = WeakReference(layout)
        layout.displayPageState(b())
        addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val target = ref.get()
                if (target == null) {
                    removeOnPropertyChangedCallback(this)
                    return
                }
                // Views may only be touched on the main thread, so a change set elsewhere is
                // posted to the layout. The posted block reads the state again when it runs.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    target.displayPageState(b())
                } else {
                    target.post { target.displayPageState(b()) }
                }
            }
        })
    }

    fun a(layout: PomeloPageStateLayout) = setupWithPageStateLayout(layout)
}
