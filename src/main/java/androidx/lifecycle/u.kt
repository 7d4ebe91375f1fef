package androidx.lifecycle

/**
 * The R8 name the code uses for [MutableLiveData]: `b(v)` sets the value, `a(v)` posts it, `a()`
 * reads it and `a(owner, observer)` observes.
 */
open class u<T> : MutableLiveData<T> {

    constructor() : super()

    constructor(value: T) : super(value)

    fun b(value: T) = setValue(value)

    fun a(value: T) = postValue(value)

    fun a(): T? = getValue()

    fun a(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)
}
