/*
 * Backs a shop's place-order screen: it loads shop detail, goods, reviews, guest info, life-circle
 * offers and the server cart as six requests zipped into one, turns them into category and goods
 * lists, and rebuilds the local shopping cart from the server cart. The place-order type in
 * mutablePlaceOrderType decides which endpoints, query values and ConfirmGoods fields are used, so
 * set it with setPlaceOrderType before queryPlaceOrderShopDetail runs. validateOrder and
 * buildConfirmGoods read the local cart and look each cart good up in goodsList, so they rely on
 * updateGoodList having filled that list first. The other calls cover coupons, following the shop,
 * table binding by QR code and single life-circle items, and every subscription uses AutoDispose
 * with this model as its scope.
 */
package com.cyvilor.youpinapp.ui.placeorder.model

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyvilor.youpinapp.common.AutoDisposeViewModel
import com.cyvilor.youpinapp.common.LoadingConfig
import com.cyvilor.youpinapp.data.api.ApiService
import com.cyvilor.youpinapp.data.api.IntegralApi
import com.cyvilor.youpinapp.data.dto.ApiResponse
import com.cyvilor.youpinapp.data.dto.BindTableInfo
import com.cyvilor.youpinapp.data.dto.CartItemBean
import com.cyvilor.youpinapp.data.dto.CartReturnBean
import com.cyvilor.youpinapp.data.dto.CateGoodsItem
import com.cyvilor.youpinapp.data.dto.CategoryBean
import com.cyvilor.youpinapp.data.dto.ConfirmGoods
import com.cyvilor.youpinapp.data.dto.ConfirmGoodsResponse
import com.cyvilor.youpinapp.data.dto.GoodsItem
import com.cyvilor.youpinapp.data.dto.LifeCircleGoodBean
import com.cyvilor.youpinapp.data.dto.LifeCircleReturnBean
import com.cyvilor.youpinapp.data.dto.OptionItem
import com.cyvilor.youpinapp.data.dto.PlaceOrderDetail
import com.cyvilor.youpinapp.data.dto.PlaceOrderEvalutaeDetail
import com.cyvilor.youpinapp.data.dto.PlaceOrderGoodList
import com.cyvilor.youpinapp.data.dto.PlaceOrderShopInfo
import com.cyvilor.youpinapp.data.dto.RulesItem
import com.cyvilor.youpinapp.data.dto.ShopCoupon
import com.cyvilor.youpinapp.data.dto.ShopGuestInfoBean
import com.cyvilor.youpinapp.data.dto.VipCardUserDetail
import com.cyvilor.youpinapp.data.exception.MinSellNotEnoughException
import com.cyvilor.youpinapp.data.exception.NotFoundCertainlyGoodException
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGood
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGoodNote
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGoodSpec
import com.cyvilor.youpinapp.ui.scan.ScanCaptureActivity
import com.cyvilor.youpinapp.util.ext.handleResult
import com.cyvilor.youpinapp.util.price.PriceCalculator
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.SingleSubscribeProxy
import com.tbruyelle.rxpermissions2.RxPermissions
import io.github.evnevan.rxresult.Result
import io.github.evnevan.rxresult.RxResult
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function6
import io.reactivex.schedulers.Schedulers
import java.util.Collections

/**
 * shopId keys every request and the local cart lookups; isTakeout defaults to 0 and is only copied
 * into ConfirmGoods by buildConfirmGoods.
 */
class PlaceOrderModel(
    val shopId: String,
    private val isTakeout: Int = 0
) : AutoDisposeViewModel() {
    /**
     * create ignores modelClass and always returns a PlaceOrderModel, which is why the cast is
     * unchecked; the superclass receives Fast4Android.CONTEXT cast to Application.
     */
    class PlaceOrderModelFactory(
        private val id: String,
        private val isTakeout: Int = 0
    ) : ViewModelProvider.AndroidViewModelFactory(io.github.evnevan.base.Fast4Android.CONTEXT as Application) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return PlaceOrderModel(id, isTakeout) as T
        }
    }

    /**
     * Set only by markDishAdd. While true, validateOrder skips the must-order category check and
     * buildConfirmGoods sets action to "dishadd".
     */
    internal var dishAdd: Boolean = false

    var shopRemark: String? = null

    var orderNote: String? = null

    var quantity: Int = 0

    var selectedGood: PlaceOrderGood? = null

    var extraInfo: String? = null

    /**
     * cityCode, districtCode and streetCode may stay null and are passed to
     * getPlaceOrderShopDetail unchanged.
     */
    var cityCode: Int? = null

    var districtCode: String? = null

    var streetCode: Int? = null

    /**
     * Becomes true in updateGoodList as soon as any category has isCertainly == 1; nothing shown
     * here sets it back to false.
     */
    internal var hasCertainlyGood: Boolean = false

    /**
     * Sent as the person count to getPlaceOrderGoodList and as the first ConfirmGoods argument.
     */
    var personCount = 0

    var selectedCategory: Int = 0

    /**
     * getOrderService reads this holder to choose which NetworkManager.getService overload builds
     * the IntegralApi.
     */
    private val orderServiceHolder: io.github.evnevan.pomelo.h.a = io.github.evnevan.pomelo.h.b.a()

    //页面状态控制
    val pageState = PageStateObservable(PageState.LOADING)
    var errorMessage = "\u52a0\u8f7d\u5931\u8d25"

    private val mutableDetail = MutableLiveData<PlaceOrderDetail>()
    val detail: LiveData<PlaceOrderDetail>
        get() = mutableDetail

    /**
     * Holds the raw goods response; setPlaceOrderType reads its shopWaimai.packingChargesStatus to
     * recompute packing charges.
     */
    private val mutableGoodList = MutableLiveData<PlaceOrderGoodList>()
    val goodList: LiveData<PlaceOrderGoodList>
        get() = mutableGoodList

    private val cartServiceHolder: io.github.evnevan.pomelo.h.a = io.github.evnevan.pomelo.h.b.a()

    /**
     * Ends up true only for place-order types 3 and 0 when packingChargesStatus is "1". Both
     * setPlaceOrderType (once goods exist) and updateGoodList recompute it.
     */
    internal var packingChargesEnabled = true

    val mutableSubmitEnabled: MutableLiveData<Boolean> = MutableLiveData()

    private val mutableShopInfo: MutableLiveData<PlaceOrderShopInfo> = MutableLiveData()
    val shopInfo: LiveData<PlaceOrderShopInfo>
        get() = mutableShopInfo

    /**
     * Starts as false so toggleCollect always finds a value; applyDetail sets it from isCollection
     * == 1 and toggleCollect flips it after a successful request.
     */
    private val mutableCollected: MutableLiveData<Boolean> = MutableLiveData(false)
    val collected: LiveData<Boolean>
        get() = mutableCollected

    /** Same as [collected]: whether the user follows the shop. */
    val favorite: LiveData<Boolean>
        get() = mutableCollected

    /**
     * Raw category items from the last load; validateOrder scans them for must-order categories.
     */
    val cateGoods = io.github.evnevan.pomelo.d.a<CateGoodsItem>(CateGoodsDiffCallback())

    /**
     * Deduplicated category headers and goods from categoryList, followed by life-circle rush
     * goods. Because CategoryBean headers are mixed in, every lookup here checks "is GoodsItem"
     * first.
     */
    val goodsList =
        io.github.evnevan.pomelo.d.a<Any>(GoodsItemFallbackDiffCallback())
    /**
     * Each CategoryBean header followed by its GoodsItems, after duplicate goods have been
     * replaced by copies of their last occurrence.
     */
    val categoryList =
        io.github.evnevan.pomelo.d.a<Any>(GoodsItemDiffCallback())

    private val mutableFirstCateName = MutableLiveData<String>()
    val firstCateName: LiveData<String>
        get() = mutableFirstCateName

    private val mutableVipDetail: MutableLiveData<VipCardUserDetail> = MutableLiveData()
    val vipDetail: LiveData<VipCardUserDetail>
        get() = mutableVipDetail

    /**
     * Posted from the zipped load; for any type other than 3 it holds empty user and goods lists.
     */
    val lifeCircle = MutableLiveData<LifeCircleReturnBean>()

    /**
     * vip用户优惠
     */
    val hasVipDiscount = ObservableBoolean()

    var canSubmit = ObservableBoolean(true)
    /**
     * Set from shopGuestInfo.newCustomer == 1 on every full load.
     */
    var isNewCustomer = ObservableBoolean(true)

    private val mutableHasVip: MutableLiveData<Boolean> = MutableLiveData()
    val hasVip: LiveData<Boolean>
        get() = mutableHasVip

    private val mutableEvaluate = MutableLiveData<PlaceOrderEvalutaeDetail>()
    val evaluateDetail: MutableLiveData<PlaceOrderEvalutaeDetail>
        get() = mutableEvaluate

    private val mutableError = MutableLiveData<Throwable>()
    val error: LiveData<Throwable>
        get() = mutableError

    /**
     * Filled by queryShopCoupons, and again after getCoupon succeeds.
     */
    val couponPage = io.github.evnevan.pomelo.d.a<ShopCoupon>(ShopCouponDiffCallback())
    val couponSelectionList =
        io.github.evnevan.pomelo.d.a<ShopCoupon>(ShopCouponFallbackDiffCallback())
    private val mutableSelectedCoupon = MutableLiveData<ShopCoupon>()
    val selectedCoupon: MutableLiveData<ShopCoupon>
        get() = mutableSelectedCoupon
    private val mutableCoupon = MutableLiveData<ShopCoupon>()

    val coupon: MutableLiveData<ShopCoupon>
        get() = mutableCoupon

    /**
     * LazyThreadSafetyMode.NONE adds no locking, so the first access should stay on one thread.
     * The calculator receives the placeOrderType LiveData object itself, not its current value.
     */
    val priceValueCalculator: PriceCalculator by lazy(LazyThreadSafetyMode.NONE) {
        PriceCalculator.instance(shopId, placeOrderType)
    }

    /**
     * Starts at 3. queryShopCoupons and updateGoodList treat null as 3, while fetchLifeCircle
     * treats null like any type other than 3.
     */
    private val mutablePlaceOrderType: MutableLiveData<Int> = MutableLiveData(3)
    val placeOrderType: LiveData<Int> get() = mutablePlaceOrderType

    /**
     * Kept as text; getCoverChargeNum parses it, and markDishAdd overwrites it.
     */
    val mutableCoverNum: MutableLiveData<String> = MutableLiveData("1")
    private val mutableTableNum: MutableLiveData<String> = MutableLiveData("")
    val tableNum: LiveData<String>
        get() = mutableTableNum
    /**
     * Empty until set. queryPlaceOrderShopDetail substitutes "1" when it is empty and the type is
     * not 3, and queryQrUri replaces it with the scanned table's bid.
     */
    private var bid: String = ""

    // 购物车
    val mutableCartItems: MutableLiveData<List<CartItemBean>> = MutableLiveData()

    internal val mutableNote: MutableLiveData<String> = MutableLiveData("")

    internal val mutablePrice: MutableLiveData<Float> = MutableLiveData()

    /** Same as [collected], writable. */
    val collectedData: MutableLiveData<Boolean>
        get() = mutableCollected

    /** The shop's own coupons (same list as [couponPage]). */
    val shopCouponList: io.github.evnevan.pomelo.d.a<ShopCoupon>
        get() = couponPage

    /**
     * Exposes the writable detail, unlike the read-only detail property.
     */
    fun getDetailData(): MutableLiveData<PlaceOrderDetail> = mutableDetail

    /** Publishes [detail] with [rules] (none: an empty list). */
    fun updateDetail(detail: PlaceOrderDetail, rules: List<RulesItem>?) =
        applyDetail(detail, rules ?: emptyList())

    fun getTableNumData(): MutableLiveData<String> = mutableTableNum

    fun updateBid(bid: String) {
        this.bid = bid
    }

    fun getSelectedCouponData(): MutableLiveData<ShopCoupon> = mutableSelectedCoupon

    fun getCouponData(): MutableLiveData<ShopCoupon> = mutableCoupon

    /**
     * For every type other than 3, a local empty result wrapped in ApiResponse goes through the
     * same handleResult chain, so the zip in queryPlaceOrderShopDetail still gets a value without
     * a network call.
     */
    private fun fetchLifeCircle(): Single<LifeCircleReturnBean> {
        return if (mutablePlaceOrderType.value != 3) {
            Single.fromCallable {
                ApiResponse(
                    LifeCircleReturnBean(userList = emptyList(), goodList = emptyList())
                )
            }
                .handleResult()
                .subscribeOn(Schedulers.io())
        } else {
            // Only type 3 asks the server for the shop's life circle.
            getOrderService().getShopLifeCircle(shopId)
                .handleResult()
                .subscribeOn(Schedulers.io())
        }
    }

    /**
     * When the holder yields null, the default NetworkManager overload is used; otherwise that
     * value is passed along with the ApiService class.
     */
    private fun getCartService(): ApiService {
        val serviceHolder = cartServiceHolder
        return if (serviceHolder.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(ApiService::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(serviceHolder.a(), ApiService::class.java)
        }
    }

    /**
     * Same choice as getCartService, applied to IntegralApi through orderServiceHolder.
     */
    private fun getOrderService(): IntegralApi {
        val serviceHolder = orderServiceHolder
        return if (serviceHolder.a() == null) {
            io.github.evnevan.pomelo.NetworkManager.getService(IntegralApi::class.java)
        } else {
            io.github.evnevan.pomelo.NetworkManager.getService(serviceHolder.a(), IntegralApi::class.java)
        }
    }

    /**
     * Runs on the computation scheduler and delivers on the main thread. The min-sell check runs
     * first, then the must-order check. Each failure posts an exception to mutableError and sends
     * an equal one to onError, then returns so onNext never runs. On success it emits "" and
     * completes.
     */
    fun validateOrder(): ObservableSubscribeProxy<Any> = Observable.create<Any> {
        // Both !! need a stored cart for this shop and type and a non-null placeOrderType; in
        // Observable.create a thrown exception reaches the subscriber's onError.
        val cart = ShoppingCartRepository.instance().getShopCart(shopId, placeOrderType.value!!)!!
        val cartGoods = cart.goods

        for (item in cartGoods) {
            val position = goodsList.indexOfFirst { good ->
                good is GoodsItem && good.gid == item.goodId
            }

            // position is this good's index in goodsList, so the exception can point at the good's
            // row.
            val good = goodsList[position] as GoodsItem

            //判断最小购买数量
            if (good.goodsType == "1" && good.goodCount.get() < good.minSell) {
                mutableError.postValue(
                    MinSellNotEnoughException(
                        good.goodsName,
                        good.minSell,
                        position
                    )
                )
                it.onError(
                    MinSellNotEnoughException(
                        good.goodsName,
                        good.minSell,
                        position
                    )
                )
                return@create
            }
        }

        // Collects must-order categories only when this is not a dish-add order, so a dish-add
        // order always passes this check.
        val certainlyCateGoods: List<CateGoodsItem> = ArrayList<CateGoodsItem>().also { list ->
            cateGoods.forEach { good ->
                if (!dishAdd && good.isCertainly == 1) {
                    list.add(good)
                }
            }
        }

        //必点商品校验
        if (certainlyCateGoods.isNotEmpty()) {
            // Only the first must-order category is reported. The check passes if any cart good
            // matched in categoryList has isCertainly "1", even from another must-order category.
            val firstCertainlyCate = certainlyCateGoods.first()

            // The reported index is the header's index in categoryList, found by category name.
            val useCategoryPos = categoryList.indexOfFirst { cateItem ->
                cateItem is CategoryBean && cateItem.categoryName == firstCertainlyCate.cateName
            }

            val category =
                categoryList[useCategoryPos] as CategoryBean

            var hasSelectedCertainlyGood = false
            for (item in cartGoods) {
                // Matches on both gid and activityId, so the same good under another activity is
                // not counted.
                val cateItem = categoryList.firstOrNull { cateItem ->
                    cateItem is GoodsItem && cateItem.gid == item.goodId && cateItem.activityId == item.activityId
                } as? GoodsItem
                if (cateItem?.isCertainly == "1") {
                    hasSelectedCertainlyGood = true
                    break
                }
            }

            if (!hasSelectedCertainlyGood) {
                mutableError.postValue(
                    NotFoundCertainlyGoodException(
                        useCategoryPos,
                        category.categoryName
                    )
                )
                it.onError(
                    NotFoundCertainlyGoodException(
                        useCategoryPos,
                        category.categoryName
                    )
                )
                return@create
            }
        }
        it.onNext("")
        it.onComplete()
    }.observeOn(
        AndroidSchedulers.mainThread()
    )
        .subscribeOn(
            Schedulers.computation()
        ).`as`(AutoDispose.autoDisposable(this))

    /**
     * Maps place-order type 3 to coupon type 2 and types 0 or 1 to 1. Any other type throws
     * IllegalArgumentException before a request is made.
     */
    @SuppressLint("UseValueOf")
    fun queryShopCoupons() {
        val type = when (mutablePlaceOrderType.value ?: 3) {
            3 -> 2
            0, 1 -> 1
            else -> throw IllegalArgumentException("place order type illegal!")
        }
        getOrderService()
            .getShopCoupons(shopId, type)
            .handleResult()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.a { coupons: List<ShopCoupon> ->
                couponPage.a(coupons)
            })
    }

    /**
     * Example: "3" gives 3, while "", "abc" or a null value give 0.
     */
    fun getCoverChargeNum() = mutableCoverNum.value?.toIntOrNull() ?: 0

    fun getBid(): String {
        return bid
    }

    fun setBid(bid: String) {
        this.bid = bid
    }

    fun setTableNum(tableNum: String) {
        mutableTableNum.value = tableNum
    }

    /**
     * The cover count set here is what buildConfirmGoods sends as coverChargeNum for type 1.
     */
    fun markDishAdd(coverCharge: Int) {
        this.dishAdd = true
        mutableCoverNum.value = coverCharge.toString()
    }

    /**
     * Packing charges are recomputed only if goods are already loaded; otherwise updateGoodList
     * does it later. Both writes use setValue, so this must run on the main thread.
     */
    fun setPlaceOrderType(value: Int) {
        mutableGoodList.value?.let {
            packingChargesEnabled =
                when (value) {
                    3, 0 ->
                        it.shopWaimai.packingChargesStatus == "1"
                    else -> false
                }
        }

        this.mutablePlaceOrderType.value = value
    }

    /**
     * Both writes use postValue because the zipped load calls this off the main thread. The detail
     * is published as a copy carrying the given rules.
     */
    private fun applyDetail(detail: PlaceOrderDetail, rules: List<RulesItem>) {
        mutableCollected.postValue(detail.isCollection == 1)
        mutableDetail.postValue(detail.copy(rules = rules))
    }

    /**
     * Called from the zip function off the main thread, so LiveData writes here use postValue. It
     * builds categories with counts, merges cart counts, deduplicates goods, appends rush goods,
     * then rebuilds the local cart from the server cart.
     */
    private fun updateGoodList(
        goodsData: PlaceOrderGoodList,
        wholeRushGoods: List<LifeCircleGoodBean>?,
        cartGoods: List<CartItemBean>?,
        unableCartGoods: List<CartItemBean>?
    ) {
        // A null server cart is treated as empty, so no counts are added and the rebuilt local
        // cart is empty.
        val cartItems = cartGoods ?: emptyList()
        val originCateGoods = goodsData.cateGoods ?: Collections.emptyList()

        val placeOrderMode = mutablePlaceOrderType.value ?: 3
        val placeOrderDispatchingType = when (placeOrderMode) {
            3, 0 -> goodsData.shopWaimai.packingChargesStatus == "1"
            else -> false
        }
        packingChargesEnabled = placeOrderDispatchingType

        val categorys = mutableListOf<Any>()
        val useCateGoods = mutableListOf<CateGoodsItem>()
        // The raw response is posted before any processing, so its observers do not wait for the
        // lists below.
        mutableGoodList.postValue(goodsData)
        if (originCateGoods.isNotEmpty()) {
            mutableFirstCateName.postValue(originCateGoods.first().cateName)
        }
        //处理分类与商品数据,添加数量
        originCateGoods.forEach {
            // Each load gives every category a fresh counter, so no total from an earlier load
            // carries over.
            it.count = ObservableInt()

            // A must-order category gets type 1, even when its cid is also -4; cid -4 alone gets
            // 2, and every other category gets 0.
            val categoryType = when {
                it.isCertainly == 1 -> 1
                it.cid == -4 -> 2
                else -> 0
            }
            categorys.add(CategoryBean(it.cateName, categoryType))
            useCateGoods.add(it)

            if (it.isCertainly == 1) {
                hasCertainlyGood = true
            }

            // toMutableList makes a new list but keeps the same GoodsItem objects, so the callback
            // reads live counts.
            val originGoods = it.goods?.toMutableList() ?: Collections.emptyList<GoodsItem>()
            // 分类下任一商品数量变化时，重新汇总该分类的商品数量
            val onValueChangeListener =
                object : androidx.databinding.Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: androidx.databinding.Observable?, propertyId: Int) {
                        var total = 0
                        for (good in originGoods) {
                            total += good.goodCount.get()
                        }
                        it.count?.set(total)
                    }
                }

            for (origin in originGoods) {
                origin.cateName = it.cateName
                origin.categoryType = categoryType
                // Best-selling categories and the category with that fixed name get no callback,
                // so their counter is not updated by changes to their goods.
                if (it.isBestselling != 1 && it.cateName != "U品专享") {
                    origin.goodCount.addOnPropertyChangedCallback(onValueChangeListener)
                }
            }

            // Runs after the callbacks are attached, so adding cart counts also refreshes the
            // category total. Only the last good with the same gid in this category is increased.
            cartItems.forEach { cartItem ->
                val goodItem =
                    it.goods?.findLast { goodItem -> goodItem.gid == cartItem.goodId }

                goodItem?.let { g ->
                    g.goodCount.set(g.goodCount.get() + cartItem.count)
                }
            }

            //添加商品
            val addGoods = it.goods ?: Collections.emptyList<GoodsItem>()
            categorys.addAll(addGoods)
        }

        // 同一商品出现在多处时，统一使用最后一处的商品数据，只保留各自的分类信息
        val duplicateIndexs = mutableListOf<Int>()
        categorys.forEach { item ->
            if (item is GoodsItem) {
                duplicateIndexs.clear()

                var index = 0
                categorys.forEach { iItem ->
                    if (iItem is GoodsItem &&
                        iItem.gid == item.gid && iItem.activityId == item.activityId
                    ) {
                        duplicateIndexs.add(index)
                    }
                    index++
                }

                if (duplicateIndexs.size > 1) {
                    val useIndex = duplicateIndexs.last()
                    for (i in 0..duplicateIndexs.size - 2) {
                        val disIndex = duplicateIndexs[i]
                        val goodsItem = categorys[disIndex] as GoodsItem
                        val usedGoodsItem = categorys[useIndex] as GoodsItem
                        categorys[disIndex] = usedGoodsItem.copy(
                            cateName = goodsItem.cateName,
                            categoryType = goodsItem.categoryType
                        )
                    }
                }
            }
        }

        cateGoods.a(useCateGoods)
        categoryList.a(categorys)

        // Starts from the deduplicated list, headers included, so rush goods are appended after
        // all categories.
        val cacheGoods = ArrayList<Any>(categorys)

        // 生活圈抢购商品加入商品列表
        wholeRushGoods?.forEach {
            // The cart count is matched by gid alone, and a good with no cart entry is set to 0.
            val item = cartItems.find { cart -> cart.goodId == it.gid }
            if (it.goodCount == null) {
                it.goodCount = ObservableInt(0)
            }
            it.goodCount.set(item?.count ?: 0)

            // maxSell -1 is kept and any other value becomes 1, while minSell is 1 and goodsType
            // is "1". goodCount is the bean's own ObservableInt, so a change made through either
            // object is seen by both.
            cacheGoods.add(
                GoodsItem(
                    gid = it.gid,
                    sale = it.sale,
                    discountRate = it.discountRate,
                    price = it.price,
                    stock = it.stock,
                    maxSell = if (it.maxSell == -1) -1 else 1,
                    sellLimitType = 2,
                    goodsName = it.goodsName,
                    linePrice = it.linePrice,
                    curPrice = it.price,
                    goodsDesc = it.goodsDesc,
                    goodsStatus = 2,
                    picture = it.picture,
                    minSell = 1,
                    goodsType = "1",
                    cid = it.cid,
                    notes = it.notes,
                    upinActivity = it.upinActivity,
                    goodCount = it.goodCount,
                    specId = it.specId,
                    activityId = it.activityId,
                    activityStatus = it.activityStatus,
                    limitTip = "抢购商品仅限一份"
                )
            )
        }

        goodsList.a(cacheGoods)

        //记录购物车中已售罄的商品
        if (unableCartGoods?.isNotEmpty() == true) {
            mutableCartItems.postValue(unableCartGoods)
        }

        //根据购物车数据重建本地购物车
        val expiredGoods = mutableListOf<PlaceOrderGood>()
        cartItems.forEach { cart ->
            val goodsItem =
                goodsList.find { item -> item is GoodsItem && item.gid == cart.goodId } as? GoodsItem
            goodsItem?.let {
                var placeOrderGoodSpec: PlaceOrderGoodSpec? = null

                // A spec is built only when specId is non-null and not "0"; without one, quick
                // notes are not read.
                if (cart.specId != null && cart.specId != "0") {
                    var specNotes: MutableList<PlaceOrderGoodNote>? = null
                    if (!cart.quickNote.isNullOrEmpty() && !goodsItem.notes.isNullOrEmpty()) {
                        specNotes = mutableListOf()

                        // Each comma-separated remark is looked up among the good's note options.
                        // An unmatched remark is still kept, with an empty note id and name.
                        cart.quickNote.split(",").forEach {
                            var foundOptionItem: OptionItem? = null
                            // find's predicate assigns foundOptionItem as a side effect; only
                            // whether an option was found decides which note matches.
                            val foundSpecNoteItem = goodsItem.notes.find { specNote ->
                                foundOptionItem =
                                    specNote.option?.find { o -> o.remarks == it }
                                foundOptionItem != null
                            }

                            specNotes.add(
                                PlaceOrderGoodNote(
                                    foundSpecNoteItem?.id ?: "",
                                    foundSpecNoteItem?.noteName ?: "",
                                    it
                                )
                            )
                        }
                    }
                    placeOrderGoodSpec =
                            PlaceOrderGoodSpec(cart.specId, specNotes)
                }

                expiredGoods.add(
                    PlaceOrderGood(
                        cart.goodId,
                        goodsItem.activityId,
                        placeOrderGoodSpec,
                        cart.count,
                        cart.actualSize,
                        goodsItem.upinActivity == 1 && goodsItem.curPrice.toFloatOrNull() == 9.9f
                    )
                )
            }
        }
        // Stored under the same place-order type that was used to compute packing charges above.
        ShoppingCartRepository.instance()
            .putPlaceOrderGoodsCombine(
                shopId, placeOrderMode, expiredGoods
            )
    }

    /**
     * Reads the local cart for the current type. placeOrderType and shopInfo must already be set,
     * or checkNotNull throws IllegalStateException, so a full load has to finish first.
     */
    fun buildConfirmGoods(): ConfirmGoods {
        val historyGoods = ArrayList<ConfirmGoods.Goods>()

        val newCart = ShoppingCartRepository.instance().getShopCart(shopId, placeOrderType.value!!)!!
        // The second constructor argument is always 1, and personCount and isTakeout come from
        // this model.
        val confirmGoods = ConfirmGoods(
            personCount, 1, isTakeout, shopId, goods = historyGoods
        )

        if (dishAdd) {
            confirmGoods.action = "dishadd"
        }
        val type = placeOrderType.value
        val placeOrderShopInfo = mutableShopInfo.value
        checkNotNull(type)
        checkNotNull(placeOrderShopInfo)
        // Type 1 adds bid, table number and cover charge, type 3 sets waimai, type 0 sets takeout,
        // and any other type adds none of these.
        when (type) {
            1 -> {
                // The table number starts as "", which passes this check even when no table has
                // been scanned.
                checkNotNull(mutableTableNum.value)
                confirmGoods.bid = bid

                confirmGoods.boardNum = mutableTableNum.value ?: ""
                confirmGoods.coverChargeNum = getCoverChargeNum()
                confirmGoods.coverChargeType = placeOrderShopInfo.coverChargeType
            }
            3 -> confirmGoods.waimai = 1
            0 -> confirmGoods.takeout = 1
        }
        for (item in newCart.goods) {
            // first throws NoSuchElementException, so every cart good must be present in
            // goodsList.
            val good = goodsList.first { it is GoodsItem && it.gid == item.goodId } as GoodsItem

            val goodsSpecs = good.goodsSpec
            val notes = ArrayList<ConfirmGoods.Note>()
            val builder: StringBuilder = StringBuilder()
            // Without a spec list, notes are the cart remarks matched to the good's notes by
            // noteId, in the good's note order, and the packing charge comes from the good.
            if (goodsSpecs == null) {
                if (!good.notes.isNullOrEmpty()) {

                    for (specNote in good.notes) {
                        val optionItem =
                                item.spec?.remarks?.firstOrNull { specNote.id == it.noteId }

                        if (optionItem != null) {
                            notes.add(
                                    ConfirmGoods.Note(
                                            optionItem.noteName,
                                            optionItem.noteOptionName
                                    )
                            )
                            builder.append("${optionItem.noteOptionName},")
                        }
                    }
                }

                historyGoods.add(
                    ConfirmGoods.Goods(
                        gid = good.gid,
                        upinActivity = good.upinActivity,
                        goodsCount = item.count,
                        totalNumber = item.actualSize,
                        isCertainly = good.isCertainly.toString(),
                        packingCharges = good.packingCharges,
                        goodsNotes = notes
                    )
                )
            } else {
                // With a spec list, the cart item must carry a spec; its matching spec supplies
                // packing charge, sid and specials, and every cart remark becomes a note.
                val spec = item.spec ?: throw NullPointerException()

                val find = goodsSpecs.first {
                    it.id == spec.specId
                }

                spec.remarks?.forEach {
                    notes.add(
                        ConfirmGoods.Note(
                            it.noteName,
                            it.noteOptionName
                        )
                    )
                    builder.append("${it.noteOptionName},")
                }

                historyGoods.add(
                    ConfirmGoods.Goods(
                        gid = good.gid,
                        upinActivity = good.upinActivity,
                        goodsCount = item.count,
                        totalNumber = item.actualSize,
                        isCertainly = good.isCertainly.toString(),
                        packingCharges = find.packingCharges,
                        goodsNotes = notes,
                        sid = find.id,
                        specials = find.specificationName
                    )
                )
            }
        }
        return confirmGoods
    }

    /**
     * Nothing is sent until the caller subscribes to the returned proxy.
     */
    fun submitOrder(confirmGoods: ConfirmGoods): SingleSubscribeProxy<ConfirmGoodsResponse> {
        return getCartService()
            .confirmGoods(confirmGoods).handleResult().`as`(AutoDispose.autoDisposable(this))
    }

    /**
     * With no stored location, LOAD_ERROR is passed to pageState and nothing is requested. The
     * result replaces the detail as received, without the rules copy or the collected update that
     * applyDetail does.
     */
    fun queryPlaceOrderShopDetailOnly(activity: Activity) {
        val location = UserRepository.instance().getLastLocation()
        if (location == null) {
            pageState.a(PageState.LOAD_ERROR)
            return
        }

        getOrderService().getPlaceOrderShopDetail(shopId, location.latitude, location.longitude, cityCode, districtCode, streetCode)
            .handleResult()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c(activity, LoadingConfig()) { placeOrderDetail: PlaceOrderDetail ->
                mutableDetail.value = placeOrderDetail
            })
    }

    /**
     * Unlike queryPlaceOrderShopDetailOnly, a missing location does not stop the load; 0.0 is used
     * for both coordinates.
     */
    fun queryPlaceOrderShopDetail(activity: Activity) {
        pageState.a(PageState.LOADING)

        val location = UserRepository.instance().getLastLocation()

        if (mutablePlaceOrderType.value != 3
            && bid.isEmpty()
        ) {
            bid = "1"
        }
        // The goods request gets 1 only for place-order type 0, and 0 for every other type.
        var type = 0
        if (mutablePlaceOrderType.value == 0) {
            type = 1
        }

        val lat: Double = location?.latitude ?: 0.0
        val lng: Double = location?.longitude ?: 0.0
        val getShopDetail: Single<PlaceOrderDetail> =
            getOrderService().getPlaceOrderShopDetail(shopId, lat, lng, cityCode, districtCode, streetCode).handleResult()
                .subscribeOn(Schedulers.io())
        val getShopGoods: Single<PlaceOrderGoodList> =
            getOrderService().getPlaceOrderGoodList(
                shopId,
                personCount,
                lat,
                lng,
                type,
                bid
            ).handleResult().subscribeOn(
                Schedulers.io()
            )
        val getEvaluateDetail: Single<PlaceOrderEvalutaeDetail> =
            getOrderService().getPlaceOrderEvaluate(shopId).handleResult().subscribeOn(
                Schedulers.io()
            )
        val getShopGuestInfo: Single<ShopGuestInfoBean> =
            getOrderService().getShopGuestInfo(shopId).handleResult().subscribeOn(
                Schedulers.io()
            )
        val lifeCircleSingle = fetchLifeCircle()
        // Needs a non-null placeOrderType; the cart type comes from toApiType.
        val getCartData: Single<CartReturnBean> =
            getOrderService().getCartList(shopId, toApiType(mutablePlaceOrderType.value!!)).handleResult()
                .subscribeOn(
                    Schedulers.io()
                )

        // If any of the six requests fails, the zip fails and the function below does not run.
        Single.zip(
            getShopDetail, getShopGoods, getEvaluateDetail, getShopGuestInfo, lifeCircleSingle, getCartData,
            Function6<PlaceOrderDetail, PlaceOrderGoodList, PlaceOrderEvalutaeDetail, ShopGuestInfoBean, LifeCircleReturnBean, CartReturnBean, Unit> { placeOrderDetail, goodList, evaluateDetail, shopGuestInfo, lifeCircleReturnBean, cartReturnBean ->
                if (shopGuestInfo.openVip == 1) {
                    mutableVipDetail.postValue(shopGuestInfo.vipUserInfo)
                    hasVipDiscount.set(shopGuestInfo.vipUserInfo?.discount != null)
                    mutableHasVip.postValue(true)
                }

                isNewCustomer.set(shopGuestInfo.newCustomer == 1)

                lifeCircle.postValue(lifeCircleReturnBean)

                val rules: MutableList<RulesItem>
                // Rules are sorted by spend, highest first. Example: spends 10, 50 and 30 become
                // 50, 30, 10.
                if (goodList.activity.rules.isNullOrEmpty()) {
                    rules = Collections.emptyList()
                } else {
                    rules = ArrayList(goodList.activity.rules)
                }
                rules.sortWith(Comparator { p0, p1 -> if (p0.spend > p1.spend) -1 else if (p0.spend < p1.spend) 1 else 0 })

                mutableShopInfo.postValue(goodList.shopInfo)

                // Shop info is posted before the detail and goods, and the evaluation detail is
                // posted last.
                applyDetail(placeOrderDetail, rules)
                updateGoodList(goodList, lifeCircleReturnBean.goodList, cartReturnBean.cartList, cartReturnBean.selloutList)
                mutableEvaluate.postValue(evaluateDetail)
            }).let {
            // The success handler passes PageState.ORIGIN to pageState once all six results are
            // applied.
            io.github.evnevan.fast4android.arch.util.d.a(it).`as`(AutoDispose.autoDisposable(this))
                .subscribe(io.github.evnevan.pomelo.c(activity, LoadingConfig()) { _: Unit ->
                    pageState.a(PageState.ORIGIN)
                })
        }
    }

    /**
     * Example: type 3 gives 1, while types 0 and 1 give 0.
     */
    private fun toApiType(type: Int): Int {
        return if (type == 3) 1 else 0
    }

    /**
     * On success, stores the table's bid and sets the table number with setValue, which
     * buildConfirmGoods sends for type 1.
     */
    fun queryQrUri(activity: Activity, uri: String) {
        io.github.evnevan.fast4android.arch.util.d.a(getOrderService().queryQrUri(uri).handleResult())
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.c(activity, LoadingConfig()) { tableInfo: BindTableInfo ->
                bid = tableInfo.bid
                mutableTableNum.value = tableInfo.tableNumber
            })
    }

    /**
     * Scans a table QR code with the camera, then binds that table as [queryQrUri] does with the
     * scanned uri. Nothing happens when the camera is refused or the scan is left.
     */
    fun queryQrUri(activity: FragmentActivity) {
        RxPermissions(activity).request(Manifest.permission.CAMERA)
            .flatMap { granted ->
                if (granted) {
                    RxResult(activity).prepare(Intent(activity, ScanCaptureActivity::class.java)).requestForResult()
                } else {
                    Observable.empty<Result>()
                }
            }
            .`as`(AutoDispose.autoDisposable<Result>(this))
            .subscribe { result: Result ->
                val uri = result.data?.getStringExtra("result_string")
                // Binds a table only when the scan reports success and returned a non-empty
                // "result_string" extra.
                if (result.result && !uri.isNullOrEmpty()) {
                    queryQrUri(activity, uri)
                }
            }
    }

    /**
     * After the coupon is received, the shop's coupons are reloaded so couponPage shows the new
     * state.
     */
    fun getCoupon(couponId: String) {
        getOrderService().receiveCoupon(shopId, couponId)
            .handleResult()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(io.github.evnevan.pomelo.a { _: Any? ->
                queryShopCoupons()
            })
    }

    /**
     * Does nothing until the detail is loaded. It requests the opposite of the current state and
     * flips collected only after the request succeeds, then passes the new state to
     * successCallback.
     */
    fun toggleCollect(
        activity: Activity,
        successCallback: ((Boolean) -> Unit)? = null
    ) {
        val detail = mutableDetail.value ?: return
        val collected = mutableCollected.value
        if (collected != null) {
            val isCollect = !collected
            val type = if (isCollect) "collect" else "uncollect"
            io.github.evnevan.fast4android.arch.util.d.a(
                getOrderService()
                    .collectShop(shopId, type, detail.shopName, detail.logoImg)
                    .handleResult()
            )
                .`as`(AutoDispose.autoDisposable(this))
                .subscribe(io.github.evnevan.pomelo.c(
                    activity,
                    LoadingConfig()
                ) { _: Any? ->
                    mutableCollected.value = isCollect
                    successCallback?.invoke(isCollect)
                })
        }
    }

    /**
     * Fetches one life-circle good by activityId and hands it to successCallback without changing
     * this model's state.
     */
    fun requestLifeCircleItemData(
        activity: Activity,
        activityId: String,
        successCallback: (LifeCircleGoodBean) -> Unit
    ) {
        getOrderService().getLifeCircleGoodDetail(activityId)
            .handleResult()
            .`as`(AutoDispose.autoDisposable(this))
            .subscribe(
                io.github.evnevan.pomelo.c(
                    activity,
                    LoadingConfig()
                ) { response: LifeCircleGoodBean ->
                    successCallback(response)
                }
            )
    }
}
