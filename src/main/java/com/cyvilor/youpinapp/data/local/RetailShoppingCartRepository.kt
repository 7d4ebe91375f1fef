/*
 * Keeps one in-memory shopping cart per shop and order type in a process-wide singleton, and
 * mirrors each change to the retail cart API. The add, remove and clear methods build a
 * RetailOrder and send it through updateCart. Only inside the b block of the subscriber do they
 * change the cached ShoppingCart and push a CartEventBean to every LiveData registered for that
 * shop. put replaces a cart from a supplied list without any request. Listeners are keyed by shop
 * alone, so a change to either the delivery or the dine-in cart of a shop reaches all of its
 * observers.
 */
package com.cyvilor.youpinapp.data.local

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.cyvilor.youpinapp.data.dto.CartBubbleEvent
import com.cyvilor.youpinapp.data.dto.CartEventBean
import com.cyvilor.youpinapp.data.pojo.RetailPlaceOrderGood
import com.cyvilor.youpinapp.module.retail.data.dto.GoodAttr
import com.cyvilor.youpinapp.module.retail.data.dto.RetailOrder
import com.cyvilor.youpinapp.net.retail.data.api.RetailApi
import com.cyvilor.youpinapp.util.ext.execute

/**
 * The constructor is private, so the only instance comes from the companion, and all state below
 * lives in it for the life of the process.
 */
class RetailShoppingCartRepository private constructor() {

    companion object {
        /**
         * This is read once when the companion is initialised, and api() consults it on every
         * call.
         */
        private val config = io.github.evnevan.pomelo.h.b.a()

        /**
         * Builds the RetailApi service on each call instead of caching it. When config.a() returns
         * non-null, that value is passed to getService as well; otherwise the single-argument
         * overload is used.
         */
        private fun api(): RetailApi = if (config.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(RetailApi::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(config.a(), RetailApi::class.java)
        }

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still create only one
         * repository.
         */
        private val INSTANCE by lazy {
            RetailShoppingCartRepository()
        }

        fun getInstance(): RetailShoppingCartRepository {
            return INSTANCE
        }

        fun get(): RetailShoppingCartRepository = INSTANCE

        /**
         * The JvmName is required because the default JVM getter for this property would be
         * getInstance(), which clashes with the function above. All three accessors return the
         * same object.
         */
        val instance: RetailShoppingCartRepository
            @JvmName("instanceValue") get() = INSTANCE
    }

    /**
     * Keyed by cartKey, e.g. "delivery_s1". An entry is absent when no cart exists yet, or when
     * remove emptied it or clear dropped it.
     */
    private val cache = HashMap<String, ShoppingCart>()
    /**
     * Keyed by shopId only, without the order type. Each list holds one LiveData per observe call.
     */
    private val listeners = HashMap<String, MutableList<MutableLiveData<CartEventBean>>>()

    // Carts are kept per shop and per order type: 4 is delivery, 5 and 6 share the dine-in cart
    private fun cartKey(shopId: String, orderType: Int): String {
        // Example: shopId "s1" with orderType 6 gives "dine_s1", the same key as type 5. Type 3
        // throws IllegalArgumentException, so every public method taking an orderType fails the
        // same way for any value other than 4, 5 or 6.
        val prefix = when (orderType) {
            4 -> "delivery"
            5,
            6 -> "dine"
            else -> {
                throw IllegalArgumentException("${orderType} is illegal!")
            }
        }
        return "${prefix}_${shopId}"
    }

    /**
     * Produces the code sent to the server: 4 becomes "1", while 5 and 6 become "2". It accepts
     * the same values as cartKey, so a type that passes one passes the other.
     */
    private fun orderTypeCode(orderType: Int): String {
        return when (orderType) {
            4 -> "1"
            5,
            6 -> "2"
            else -> {
                throw IllegalArgumentException("${orderType} is illegal!")
            }
        }
    }

    /**
     * Returns an empty list when no cart is cached; otherwise it returns the new list built by
     * ShoppingCart.goods(), not the cart's backing list.
     */
    fun goods(shopId: String, orderType: Int): Collection<RetailPlaceOrderGood> {
        val cartKey = cartKey(shopId, orderType)
        return if (cache[cartKey] != null) {
            cache[cartKey]!!.goods()
        } else {
            emptyList()
        }
    }

    /**
     * 获取购物车气泡事件
     */
    val bubbleEvent: MutableLiveData<CartBubbleEvent> = MutableLiveData()

    /**
     * changeEvent, cartBubbleLive and cartBubbleDispatcher all return the bubbleEvent instance
     * itself, so a value set through any one is seen by observers of all of them.
     */
    val changeEvent: MutableLiveData<CartBubbleEvent> get() = bubbleEvent

    val cartBubbleLive: MutableLiveData<CartBubbleEvent> get() = bubbleEvent

    val cartBubbleDispatcher: MutableLiveData<CartBubbleEvent> get() = bubbleEvent

    fun getCart(shopId: String, orderType: Int): ShoppingCart? = cart(shopId, orderType)

    fun getShoppingCart(shopId: String, orderType: Int): ShoppingCart? = cart(shopId, orderType)

    /**
     * Returns null when the cart was never created or has been removed.
     */
    fun cart(shopId: String, orderType: Int): ShoppingCart? {
        val cartKey = cartKey(shopId, orderType)
        return if (cache[cartKey] != null) {
            cache[cartKey]
        } else {
            null
        }
    }

    /**
     * When no cart is cached for this shop and type, nothing happens and no request is sent.
     */
    fun remove(
        shopId: String, orderType: Int,
        goodId: String, activityId: String?,
        categoryId: Int?, count: Float,
        specId: String?, remarks: List<GoodAttr>?
    ) {
        val cartKey = cartKey(shopId, orderType)
        if (cache[cartKey] != null) {
            checkNotNull(cache[cartKey]).apply {
                // An empty remarks list is sent as null and a null or empty specId as 0. The count
                // is sent as its Float text, e.g. 1.5f becomes "1.5" and 2f becomes "2.0". A
                // non-numeric specId makes toInt throw before the request. The first argument, 2,
                // matches the action later sent to listeners.
                api().updateCart(
                    RetailOrder(
                        2,
                        remarks.let { if (it.isNullOrEmpty()) null else it },
                        goodId,
                        shopId,
                        orderTypeCode(orderType),
                        if (specId.isNullOrEmpty()) 0 else specId.toInt(),
                        count.toString(),
                        activityId = activityId
                    )
                ).execute().subscribe(io.github.evnevan.pomelo.a<Any> {
                    // The cached cart is changed only in this block; when the a block runs
                    // instead, the local counts and listeners stay as they were.
                    b {
                        // this@apply is the cart looked up before the request was sent, not a
                        // fresh cache lookup made when this block runs.
                        val shoppingCart = this@apply
                        shoppingCart.remove(goodId, activityId, specId, remarks, count)
                        // Dropping an emptied cart makes goods() return an empty list and cart()
                        // return null until the next add creates a new cart.
                        if (shoppingCart.count() == 0f) {
                            cache.remove(cartKey)
                        }
                        // Every observer of this shop gets the event, whatever order type the cart
                        // belongs to. Setting a LiveData value must happen on the main thread.
                        listeners[shopId]?.forEach {
                            it.value = CartEventBean(
                                shopId,
                                goodId,
                                activityId,
                                2
                            )
                        }
                    }

                    a {
                        // Shows the error's message, or the fixed fallback text when the message
                        // is null.
                        io.github.evnevan.base.Toaster.s(it.message ?: "删除失败~")
                    }
                })
            }
        }
    }

    /**
     * The empty cart is created and cached before the request, so the cache entry exists even when
     * the b block never runs. This overload merges through the ShoppingCart.add variant that
     * matches on activity type and activity id as well.
     */
    fun add(
        shopId: String, orderType: Int,
        categoryId: String, goodId: String,
        activeType: Int, activityId: String,
        oldId: String?, count: Float,
        specId: String?, remarks: List<GoodAttr>?,
        goodName: String, goodImage: String
    ) {
        val cartKey = cartKey(shopId, orderType)
        if (cache[cartKey] == null) {
            cache[cartKey] = ShoppingCart()
        }
        checkNotNull(cache[cartKey]).apply {
            // Has the same request shape as remove, but with action 1 and with the activity type
            // and id added.
            api().updateCart(
                RetailOrder(
                    1,
                    remarks.let { if (it.isNullOrEmpty()) null else it },
                    goodId,
                    shopId,
                    orderTypeCode(orderType),
                    if (specId.isNullOrEmpty()) 0 else specId.toInt(),
                    count.toString(),
                    activeType,
                    activityId
                )
            ).execute().subscribe(io.github.evnevan.pomelo.a<Any> {
                // Merges into the captured cart, then notifies every observer of the shop with
                // action 1.
                b {
                    val shoppingCart = this@apply
                    shoppingCart.add(
                        goodId,
                        activeType,
                        activityId,
                        oldId,
                        specId,
                        remarks,
                        count,
                        goodName,
                        goodImage
                    )
                    listeners[shopId]?.forEach {
                        it.value = CartEventBean(
                            shopId,
                            goodId,
                            activityId,
                            1
                        )
                    }
                }

                a {
                    io.github.evnevan.base.Toaster.s(it.message ?: "添加失败~")
                }
            })
        }
    }


    /**
     * Follows the same flow as the overload above, but sends actualSize as the count. It merges
     * through the ShoppingCart.add variant that takes discountNum, whose matching ignores activity
     * type and id.
     */
    fun add(
        shopId: String, orderType: Int,
        goodId: String, activeType: Int,
        activityId: String, oldId: String?,
        actualSize: Float, specId: String?,
        remarks: List<GoodAttr>?,
        goodName: String, goodImage: String,
        discountNum: Int
    ) {
        val cartKey = cartKey(shopId, orderType)
        if (cache[cartKey] == null) {
            cache[cartKey] = ShoppingCart()
        }
        checkNotNull(cache[cartKey]).apply {
            api().updateCart(
                RetailOrder(
                    1,
                    remarks.let { if (it.isNullOrEmpty()) null else it },
                    goodId,
                    shopId,
                    orderTypeCode(orderType),
                    if (specId.isNullOrEmpty()) 0 else specId.toInt(),
                    actualSize.toString(),
                    activeType,
                    activityId
                )
            ).execute().subscribe(io.github.evnevan.pomelo.a<Any> {
                // The local merge happens only here; if the a block runs instead, the empty cart
                // created above stays cached.
                b {
                    val shoppingCart = this@apply
                    shoppingCart.add(
                        goodId,
                        activeType,
                        activityId,
                        oldId,
                        specId,
                        remarks,
                        actualSize,
                        goodName,
                        goodImage,
                        discountNum
                    )
                    listeners[shopId]?.forEach {
                        it.value = CartEventBean(
                            shopId,
                            goodId,
                            activityId,
                            1
                        )
                    }
                }

                a {
                    io.github.evnevan.base.Toaster.s(it.message ?: "添加失败~")
                }
            })
        }
    }

    /**
     * Each call adds a new LiveData, which is removed from the list when the owner is destroyed.
     * LiveData stops delivering to the listener once the owner is destroyed.
     */
    fun observe(lifecycleOwner: LifecycleOwner, shopId: String, listener: CartEventListener) {
        val list = listeners[shopId]
        // A fresh LiveData has no value, so a new listener receives nothing until the next event.
        // While the owner is below STARTED, LiveData keeps only the latest value, so several quick
        // events can arrive as one.
        val liveData = MutableLiveData<CartEventBean>().apply {
            observe(lifecycleOwner, listener)
        }
        if (list == null) {
            // The list is created on the first observe for a shop and stays in the map even after
            // all its LiveData are removed.
            listeners[shopId] = arrayListOf<MutableLiveData<CartEventBean>>().apply {
                add(liveData)
            }
        } else {
            list.add(liveData)
        }
        // On ON_DESTROY, only the LiveData made by this call is taken out of the shop's list.
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                listeners[shopId]?.remove(liveData)
            }
        })
    }

    /**
     * This alias and those below forward to observe unchanged, so each call adds one more
     * LiveData. observeForever is still bound to the owner's lifecycle.
     */
    fun observeCart(lifecycleOwner: LifecycleOwner, shopId: String, listener: CartEventListener) = observe(lifecycleOwner, shopId, listener)

    fun observeCartEvent(lifecycleOwner: LifecycleOwner, shopId: String, listener: CartEventListener) = observe(lifecycleOwner, shopId, listener)

    fun observeForever(lifecycleOwner: LifecycleOwner, shopId: String, listener: CartEventListener) = observe(lifecycleOwner, shopId, listener)

    fun register(lifecycleOwner: LifecycleOwner, shopId: String, listener: CartEventListener) = observe(lifecycleOwner, shopId, listener)

    fun registerCartEventListener(lifecycleOwner: LifecycleOwner, shopId: String, listener: CartEventListener) = observe(lifecycleOwner, shopId, listener)

    fun registerCartListener(lifecycleOwner: LifecycleOwner, shopId: String, listener: CartEventListener) = observe(lifecycleOwner, shopId, listener)

    fun addCartEventListener(lifecycleOwner: LifecycleOwner, shopId: String, listener: CartEventListener) = observe(lifecycleOwner, shopId, listener)

    fun getCartBuffer(shopId: String, orderType: Int): ShoppingCart? = cart(shopId, orderType)

    /**
     * Replaces the cached cart without any server request.
     */
    fun setCartBuffer(shopId: String, orderType: Int, goodList: ArrayList<RetailPlaceOrderGood>) = put(shopId, orderType, goodList)

    /**
     * Returns true only when the cart has two or more lines with this goodId; see contains.
     */
    fun hasMultiSpecGood(shopId: String, orderType: Int, goodId: String): Boolean = contains(shopId, orderType, goodId)

    fun getPlaceOrderGoods(shopId: String, orderType: Int): Collection<RetailPlaceOrderGood> = goods(shopId, orderType)

    fun addGoodToCart(
        shopId: String, orderType: Int,
        categoryId: String, goodId: String,
        activeType: Int, activityId: String,
        oldId: String?, count: Float,
        specId: String?, remarks: List<GoodAttr>?,
        goodName: String, goodImage: String
    ) = add(shopId, orderType, categoryId, goodId, activeType, activityId, oldId, count, specId, remarks, goodName, goodImage)

    /** Adds count to the cart line of this good, spec and attributes (made if missing). */
    fun addGoodCount(
        shopId: String, orderType: Int,
        goodId: String, activityId: String,
        activeType: Int, count: Float,
        specId: String?, remarks: List<GoodAttr>?
    ) = add(shopId, orderType, goodId, activeType, activityId, null, count, specId, remarks, "", "", 0)

    /**
     * Counts lines, not quantity. Two lines for good "g1" with different specs give true, while
     * one line with count 5 gives false. A missing cart gives false.
     */
    fun contains(shopId: String, orderType: Int, goodId: String): Boolean {
        val cartKey = cartKey(shopId, orderType)
        return cache[cartKey]?.let {
            it.goods().count { goodEntity -> goodEntity.goodId == goodId } > 1
        } ?: false
    }

    /**
     * The given list becomes the cart's own backing list, so later add and remove calls change
     * that same ArrayList. Listeners get action 999 with only shopId set.
     */
    fun put(shopId: String, orderType: Int, goodList: ArrayList<RetailPlaceOrderGood>) {
        val cartKey = cartKey(shopId, orderType)
        cache[cartKey] = ShoppingCart(goodList)
        listeners[shopId]?.forEach {
            it.value = CartEventBean(
                shopId = shopId,
                action = 999
            )
        }
    }

    fun clearCart(shopId: String, placeOrderType: Int) = clear(shopId, placeOrderType)

    /**
     * Sends action 3 with no good and spec 0, whether or not a cart is cached. orderTypeCode runs
     * first, so an illegal type throws before the request, and cartKey inside the b block cannot
     * throw.
     */
    fun clear(shopId: String, placeOrderType: Int) {
        api().updateCart(
            RetailOrder(
                3,
                null,
                null,
                shopId,
                orderTypeCode(placeOrderType),
                0
            )
        ).execute().subscribe(io.github.evnevan.pomelo.a<Any> {
            b {
                val cartListeners = listeners[shopId]
                val cartKey = cartKey(shopId, placeOrderType)
                // Removes only the cart of this order type, and the shop's other cart stays.
                // Listeners of that other cart still get action 3, because listeners are keyed by
                // shop.
                cache.remove(cartKey)
                cartListeners?.forEach {
                    it.value = CartEventBean(
                        shopId = shopId,
                        action = 3
                    )
                }
            }

            a {
                io.github.evnevan.base.Toaster.s(it.message ?: "清空失败~")
            }
        })
    }

    /**
     * Holds one cart's lines in insertion order. Lines are matched by good id, spec id and
     * attribute list, and some methods also match activity. Attribute lists are compared with ==,
     * so lists with equal elements match.
     */
    class ShoppingCart(val goods: ArrayList<RetailPlaceOrderGood> = ArrayList()) {

        fun totalPrice(): Float = count()

        /** The number of goods in the cart (weights count as their amount). */
        fun total(): Float = count()

        /**
         * Returns the quantity for one good and activity; see count.
         */
        fun getGoodCount(goodId: String, activityId: String?): Float = count(goodId, activityId)


        /**
         * Returns a new list with one entry per line, each produced by util.a. Adding to or
         * removing from the result leaves the cart's own list unchanged.
         */
        fun goods(): List<RetailPlaceOrderGood> {
            val arrayList = ArrayList<RetailPlaceOrderGood>()
            goods.forEach {
                arrayList.add(io.github.evnevan.fast4android.arch.util.a(it))
            }
            return arrayList
        }

        fun add(
            goodId: String,
            activeType: Int,
            activityId: String,
            specIdOld: String?,
            specId: String?,
            remarks: List<GoodAttr>?,
            count: Float,
            goodName: String,
            goodImage: String,
            discountNum: Int
        ) {
            // This match ignores activeType and activityId, so the same good, spec and attributes
            // under another activity add to the existing line.
            val item = goods.firstOrNull { it.goodId == goodId && it.specId == specId && it.goodsAttr == remarks }
            val goodList = goods.filter { it.goodId == goodId }
            goodList.forEach { it.count }
            // A new line requested with count 0 or -1 is stored with count 1. For an existing
            // line, the count is added as given, even when it is not positive.
            if (item == null) {
                goods.add(
                    RetailPlaceOrderGood(
                        goodId = goodId,
                        activeType = activeType,
                        activityId = activityId,
                        oldId = specIdOld,
                        count = if (count > 0) {
                            count
                        } else {
                            1f
                        },
                        goodImage = goodImage,
                        goodName = goodName,
                        goodsAttr = remarks?.toMutableList(),
                        specId = specId
                    )
                )
            } else {
                item.count += count
            }
        }

        /**
         * Unlike the overload above, a line must also match activeType and activityId, and a new
         * line stores the count exactly as given.
         */
        fun add(
            goodId: String,
            activeType: Int,
            activityId: String,
            specIdOld: String?,
            specId: String?,
            remarks: List<GoodAttr>?,
            count: Float,
            goodName: String,
            goodImage: String
        ) {
            val item = goods.firstOrNull {
                it.goodId == goodId && it.activeType == activeType && it.activityId == activityId && it.specId == specId && it.goodsAttr == remarks
            }

            if (item == null) {
                goods.add(
                    RetailPlaceOrderGood(
                        goodId = goodId,
                        activeType = activeType,
                        activityId = activityId,
                        oldId = specIdOld,
                        count = count,
                        goodImage = goodImage,
                        goodName = goodName,
                        goodsAttr = remarks?.toMutableList(),
                        specId = specId
                    )
                )
            } else {
                item.count += count
            }
        }


        /**
         * activeType is not part of this match. activityId is compared with ==, so a null
         * activityId matches only lines whose activityId is null.
         */
        fun remove(goodId: String, activityId: String?, specId: String?, remarks: List<GoodAttr>?, count: Float) {
            val item = goods.firstOrNull {
                it.goodId == goodId && it.activityId == activityId && it.specId == specId && it.goodsAttr == remarks
            }
            if (item != null) {
                // Clamps at zero: removing 3 from a line of 2 leaves 0, and the line is then
                // dropped below. When no line matches, the cart is unchanged.
                if (item.count - count < 0) {
                    item.count = 0f
                } else {
                    item.count -= count
                }
            }

            if (item != null && item.count <= 0) {
                goods.remove(item)
            }
        }

        /**
         * With no goodId, sums every line, e.g. lines of 1.5 and 2 give 3.5. With a goodId, sums
         * only lines with that good and an equal activityId, so the default null matches only
         * lines with a null activity. reduce needs a non-empty collection, so the empty cases
         * return 0 first.
         */
        fun count(goodId: String? = null, activityId: String? = null): Float {
            if (goodId == null) {
                return if (goods.isEmpty()) {
                    0f
                } else {
                    goods.asSequence().map { it.count }.reduce { acc, value -> acc + value }
                }
            }
            goods.filter { it.goodId == goodId && it.activityId == activityId }.run {
                return if (isEmpty()) {
                    0f
                } else {
                    map { it.count }.reduce { acc, value -> acc + value }
                }
            }
        }
    }
}
