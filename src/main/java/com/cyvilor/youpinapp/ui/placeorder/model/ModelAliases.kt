package com.cyvilor.youpinapp.ui.placeorder.model

import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.data.dto.ShopCoupon
import io.github.evnevan.pomelo.collections.AsyncDiffObservableList
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

// Short names the helpers of this package call the library members by.

/** Sets the value (main thread). */
internal fun <T> MutableLiveData<T>.b(value: T?) {
    this.value = value
}

internal fun ObservableInt.b(): Int = get()

internal fun ObservableInt.b(value: Int) = set(value)

internal var PageStateObservable.value: PageState?
    get() = get()
    set(state) = set(state)

/** The items; setting replaces them through the list's diff. */
internal var <T> AsyncDiffObservableList<T>.value: List<T>
    get() = a()
    set(list) = update(list)

/** [ShopCoupon] with its got-status ("got_status") set. */
internal fun ShopCoupon.copy(status: Int): ShopCoupon = copy(gotStatus = status)
