package com.cyvilor.youpinapp.data.local

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.data.dto.CartBubbleEvent
import com.cyvilor.youpinapp.data.dto.CartEventBean
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGood
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGoodNote
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGoodSpec
import io.github.evnevan.fast4android.arch.util.deepCopy

/**
 * Singleton carts and listeners keyed by shop id, with no synchronization; setting LiveData.value
 * requires the main thread.
 */
class ShoppingCartRepository private constructor() {

    private val cache = HashMap<String, ShoppingCart>()

    private val listeners = HashMap<String, MutableList<MutableLiveData<String>>>()

    class ShoppingCart(private val list: ArrayList<PlaceOrderGood> = arrayListOf()) {

        fun put(
            goodId: String,
            specId: String?,
            remarks: List<PlaceOrderGoodNote>?,
            count: Int,
            activityId: String = ""
        ) {
            // An entry is identified by good id, activity, spec id and remarks together, so one
            // good with different remarks forms separate entries.
            val filterGood = list.find {
                it.goodId == goodId && it.activityId == activityId && it.spec?.specId == specId && it.spec?.remarks == remarks
            }

            filterGood?.run {
                // A repeated add of the same entry raises its count instead of adding a duplicate.
                this.count += count
            } ?: run {
                list.add(
                    PlaceOrderGood(
                        goodId = goodId,
                        spec = specId?.let { PlaceOrderGoodSpec(specId, remarks) },
                        count = count
                    ).also { it.activityId = activityId }
                )
            }
        }

        fun remove(
            goodId: String,
            specId: String?,
            remarks: List<PlaceOrderGoodNote>?,
            count: Int
        ) {
            val filterGood = list.find {
                it.goodId == goodId && it.spec?.specId == specId && it.spec?.remarks == remarks
            }
            filterGood?.run {
                // The count is clamped at zero, e.g. 2 minus 5 gives 0, and the entry is then
                // dropped below.
                if (this.count - count < 0) {
                    this.count = 0
                } else {
                    this.count -= count
                }
            }
            filterGood?.run {
                if (filterGood.count <= 0) {
                    list.remove(filterGood)
                }
            }
        }

        // With an id, returns the first matching entry's count only, not the sum across its specs;
        // without one, sums every entry, giving 0 when empty.
        fun count(id: String? = null): Int {
            return if (id != null) {
                return list.find { it.goodId == id }?.count ?: 0
            } else {
                return if (list.isNotEmpty()) {
                    list.map { it.count }.reduce { acc, i -> acc + i }
                } else {
                    0
                }
            }
        }

        // Deep copies, so callers cannot change the counts held in the cart.
        fun goodList(): List<PlaceOrderGood> {
            val newList = arrayListOf<PlaceOrderGood>()
            list.forEach {
                newList.add(it.deepCopy())
            }
            return newList
        }

        /** Same as [goodList]. */
        val goods: List<PlaceOrderGood>
            get() = goodList()

        /**
         * Adds a whole entry; one equal on good id, activity and spec (with remarks) takes the
         * count instead.
         */
        fun combine(good: PlaceOrderGood) {
            val filterGood = list.find {
                it.goodId == good.goodId && it.activityId == good.activityId && it.spec == good.spec
            }
            if (filterGood != null) {
                filterGood.count += good.count
                filterGood.actualSize += good.actualSize
            } else {
                list.add(good.deepCopy())
            }
        }

    }

    fun remove(
        shopId: String,
        goodId: String,
        count: Int,
        specId: String? = null,
        remarks: List<PlaceOrderGoodNote>? = null
    ) {
        cache[shopId]?.let {
            it.remove(goodId, specId, remarks, count)
            // An emptied cart is dropped, so getShoppingCart returns null for that shop
            // afterwards.
            if (it.count() == 0) {
                cache.remove(shopId)
            }

            // Listeners fire only when a cart existed for the shop.
            listeners.get(shopId)?.let { listener ->
                for (listener in listener) {
                    listener.value = goodId
                }
            }
        }
    }

    fun add(
        shopId: String,
        goodId: String,
        count: Int,
        specId: String? = null,
        remarks: List<PlaceOrderGoodNote>? = null,
        activityId: String = ""
    ) {
        // The cart is created on the first add for a shop.
        if (!cache.containsKey(shopId)) {
            cache.put(shopId, ShoppingCart())
        }
        val shoppingCart = cache[shopId]
        shoppingCart?.run {
            this.put(goodId, specId, remarks, count, activityId)
        }

        listeners.get(shopId)?.let { listener ->
            for (listener in listener) {
                listener.value = goodId
            }
        }
    }

    /**
     * Each registration gets its own LiveData bound to the owner's lifecycle; entries left without
     * observers are dropped from the list on the next registration for the shop.
     */
    fun addOnShoppingCartChangeListener(
        lifecycleOwner: LifecycleOwner,
        shopId: String,
        listener: OnShoppingCartChangeEvent
    ) {
        val shoppingCartListener = listeners.get(shopId)
        val event = MutableLiveData<String>()
        event.observe(lifecycleOwner, listener)
        if (shoppingCartListener == null) {
            listeners[shopId] = arrayListOf(event)
        } else {
            shoppingCartListener.removeAll { !it.hasObservers() }
            shoppingCartListener.add(event)
        }
    }

    fun getShoppingCart(shopId: String): ShoppingCart? {
        return cache[shopId]
    }

    /** The shop's cart; carts are kept per shop, whatever the order type. */
    fun getShopCart(shopId: String, placeOrderType: Int): ShoppingCart? = getShoppingCart(shopId)

    /**
     * Replaces the shop's cart with [goods] (as rebuilt from the server cart), entries of the same
     * good, activity and spec combined. An empty list leaves no cart. It may run off the main
     * thread, so listeners are not told (the caller sets the goods' counts itself); the cart itself is
     * stored on the main thread.
     */
    fun putPlaceOrderGoodsCombine(shopId: String, placeOrderType: Int, goods: List<PlaceOrderGood>) {
        val cart = ShoppingCart()
        goods.forEach { cart.combine(it) }
        val store = Runnable {
            if (cart.count() == 0) {
                cache.remove(shopId)
            } else {
                cache[shopId] = cart
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) store.run() else Handler(Looper.getMainLooper()).post(store)
    }

    /**
     * True when the good appears in more than one entry, i.e. with different specs or remarks.
     */
    fun isMultipleSpecificationGood(shopId: String, goodId: String) =
        cache[shopId]?.let { cache ->
            cache.goodList().count { it.goodId == goodId } > 1
        } ?: false

    fun shoppingGoods(shopId: String): Collection<PlaceOrderGood> {
        return cache[shopId]?.goodList() ?: listOf()
    }

    /**
     * Null reaches OnShoppingCartChangeEvent.onShoppingCartClear.
     */
    fun clear(shopId: String) {
        val shoppingCartListener = listeners.get(shopId)
        cache.remove(shopId)
        shoppingCartListener?.forEach {
            it.value = null
        }
    }

    val cartBubbleEvent: MutableLiveData<CartBubbleEvent> = MutableLiveData()

    fun clearCart(shopId: String, cartType: Int) = clear(shopId)
    fun clear(shopId: String, cartType: Int) = clear(shopId)

    /**
     * A changed good reaches the listener as action 1 with its id and the activity of its first
     * cart entry ("" once it has none), a cleared cart as action 3.
     */
    fun register(lifecycleOwner: LifecycleOwner, shopId: String, listener: CartEventListener) {
        addOnShoppingCartChangeListener(lifecycleOwner, shopId, object : OnShoppingCartChangeEvent {
            override fun onShoppingCartChanged(goodId: String) {
                val activityId = shoppingGoods(shopId).firstOrNull { it.goodId == goodId }?.activityId ?: ""
                listener.onChanged(CartEventBean(shopId, goodId, activityId, 1))
            }

            override fun onShoppingCartClear() {
                listener.onChanged(CartEventBean(shopId, null, null, CartEventListener.ACTION_CLEAR))
            }
        })
    }

    companion object {
        private val lazyInstance = lazy { ShoppingCartRepository() }

        val instance: ShoppingCartRepository
            get() = lazyInstance.value

        @JvmName("getInstanceOf")
        fun getInstance(): ShoppingCartRepository = instance

        fun instance(): ShoppingCartRepository = instance
    }

}
