/*
 * Turns taps on the rows of a retail ordering list into shopping-cart changes for one shop and the
 * current order type. Each position-based method looks up a GoodItem in originList and reads the
 * cart through RetailShoppingCartRepository. Single-spec goods are added directly once
 * RetailGoodCountHelper approves a count. Multi-spec goods open RetailSpecificationDialogFragment,
 * whose choice returns through onSpecSelected on this class. Removals use a step from
 * calculateAddCount. Every cart call reads placeOrderType.value with !!, so that LiveData must
 * hold a value before any of these methods runs.
 */
package com.cyvilor.youpinapp.module.retail.helper

import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.common.dialog.MessageDialog
import com.cyvilor.youpinapp.data.local.RetailShoppingCartRepository
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.pojo.RetailPlaceOrderGood
import com.cyvilor.youpinapp.module.retail.data.dto.GoodAttr
import com.cyvilor.youpinapp.module.retail.data.dto.GoodItem
import com.cyvilor.youpinapp.module.retail.dialog.RetailPlaceOrderPriceInputDialogFragment
import com.cyvilor.youpinapp.module.retail.dialog.RetailSpecificationDialogFragment
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderGoodDialogFragment
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import io.github.evnevan.base.Toaster

/**
 * originList may hold entries other than GoodItem, since the id searches filter with "is
 * GoodItem". Methods that take a position cast directly, so the position must point at a GoodItem
 * row or the cast throws.
 */
class RetailPlaceOrderClickHandler(
    private val shopId: String,
    private val placeOrderType: LiveData<Int>,
    recyclerView: RecyclerView,
    private val originList: List<Any>,
) :
    RetailSpecificationDialogFragment.OnSelectSpecListener,
    RetailPlaceOrderPriceInputDialogFragment.OnSelectPriceListener {

    override fun onPriceSelected(position: Int, specId: String?, goodAttr: List<GoodAttr>?, price: Float) {
    }

    /**
     * operateType 1 adds the chosen spec as a cart line after the count check. operateType 2 adds
     * exactly 1 to the matching line without calling RetailGoodCountHelper. Any other value does
     * nothing. For type 1, view must be non-null because it is unwrapped with !!.
     */
    override fun onSpecSelected(
        supportFragmentManager: FragmentManager,
        view: View?,
        position: Int,
        specId: String,
        goodAttr: List<GoodAttr>?,
        operateType: Int
    ) {
        val item = originList[position] as GoodItem
        when (operateType) {
            1 -> {
                // isMulti is true here, and specId and goodAttr are passed so the count check and
                // the cart lookup target this one spec and attribute choice.
                val count = validateAndGetAddCount(view!!, position, true, specId, goodAttr)
                if (count > 0) {
                    val repo = RetailShoppingCartRepository.getInstance()
                    repo.addGoodToCart(
                        shopId,
                        placeOrderType.value!!,
                        item.cid,
                        item.id,
                        item.activeType,
                        item.activityId,
                        item.oldId,
                        count,
                        specId,
                        goodAttr,
                        item.goodsName,
                        item.picture
                    )
                }
            }
            2 -> {
                val repo = RetailShoppingCartRepository.getInstance()
                repo.addGoodCount(
                    shopId,
                    placeOrderType.value!!,
                    item.id,
                    item.activityId,
                    item.activeType,
                    1f,
                    specId,
                    goodAttr
                )
            }
        }
    }

    /**
     * 商品减少
     *
     * @param position 商品的位置
     */
    fun decreaseGood(position: Int) {
        val item = originList[position] as GoodItem
        val shoppingCartRepository = RetailShoppingCartRepository.getInstance()

        // 多规格商品需清空购物车，只能在清空页面进行个数清空
        if (shoppingCartRepository.hasMultiSpecGood(shopId, placeOrderType.value!!, item.id)) {
            Toaster.s("多规格商品只能在购物车删除")
            return
        }

        // The cart line is matched on goodId and activityId only, and the first match is taken.
        // Its own specId and goodsAttr are passed to remove so that exactly that line shrinks.
        val good = shoppingCartRepository.getPlaceOrderGoods(shopId, placeOrderType.value!!)
            .firstOrNull { it.goodId == item.id && it.activityId == item.activityId }

        if (good != null) {
            // A step of zero or less means the row shows no count, so nothing is removed.
            val count = calculateAddCount(position)
            if (count <= 0) {
                return
            }
            shoppingCartRepository.remove(
                shopId,
                placeOrderType.value!!,
                good.goodId,
                good.activityId,
                null,
                count,
                good.specId,
                good.goodsAttr
            )
        }
    }

    /**
     * 用于计算商品减少个数
     *
     * @param position 位置
     * @return 假如不能减少则返回0，否则返回该位置的商品应减少的个数
     */
    private fun calculateAddCount(position: Int): Float {
        // The step comes from the row's displayed goodCount, not from the cart. With minSell 5, a
        // count of 5 or less removes the whole count, because one fewer would fall below the
        // minimum. A count of 8 removes 1. A count of 1 removes 1, and a count of 0 or less gives
        // 0.
        val item = originList[position] as GoodItem
        when {
            item.goodCount.get() <= 0 -> return 0f
            item.goodCount.get() == 1f -> return 1f
            hasMultiSpec(item) -> return 1f
            item.minSell > 0 -> return when {
                item.goodCount.get() <= item.minSell -> item.goodCount.get()
                else -> 1f
            }
            else -> return 1f
        }
    }

    /**
     * 添加商品
     *
     * @param position 商品的位置
     */
    fun addGood(
        fragmentManager: FragmentManager,
        position: Int,
        addView: View,
        good: RetailPlaceOrderGood? = null
    ) {
        // Adding requires a login. FLAG_ACTIVITY_NEW_TASK is set because the launch goes through
        // the shared Fast4Android.CONTEXT instead of an Activity.
        if (!UserRepository.getInstance().isLogin()) {
            val intent = Intent(io.github.evnevan.base.Fast4Android.CONTEXT, UnloginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            io.github.evnevan.base.Fast4Android.CONTEXT.startActivity(intent)
            return
        }
        val item = originList[position] as GoodItem

        // A single-spec good is added with its own spec id and notes from the item, so no dialog
        // is needed.
        if (!hasMultiSpec(item)) {
            // 该商品不是多规格商品
            val count = validateAndGetAddCount(addView, position, false)
            if (count <= 0) return
            val shoppingCartRepository = RetailShoppingCartRepository.getInstance()
            shoppingCartRepository.addGoodToCart(
                shopId,
                placeOrderType.value!!,
                item.cid,
                item.id,
                item.activeType,
                item.activityId,
                item.oldId,
                count,
                item.getGoodSpecId(),
                item.getGoodNotes(),
                item.goodsName,
                item.picture,
            )
        } else {
            // 多规格商品,需要打开规格选择
            RetailSpecificationDialogFragment.newInstance(shopId, item, position, good)
                .show(fragmentManager)
        }
    }

    /**
     * 减少商品，通过商品和活动的id
     *
     * @param goodId     商品id
     * @param specId     规格id
     * @param goodAttr   商品属性
     */
    fun addGoodByIdAndActivity(
        goodId: String,
        activityId: String?,
        specId: String?,
        goodAttr: List<GoodAttr>?
    ) {
        // Removes one step of this good from the cart. The row is found by id and activity, and no
        // match returns quietly. The step comes from that row's displayed count, but the line
        // reduced is picked by the caller's specId and goodAttr.
        val position = originList.indexOfFirst {
            it is GoodItem && it.id == goodId && it.activityId == activityId
        }
        if (position == -1) {
            return
        }

        val count = calculateAddCount(position)
        if (count <= 0) {
            return
        }
        val item = originList[position] as GoodItem
        val shoppingCartRepository = RetailShoppingCartRepository.getInstance()
        shoppingCartRepository.remove(
            shopId,
            placeOrderType.value!!,
            item.id,
            item.activityId,
            null,
            count,
            specId,
            goodAttr
        )
    }

    /**
     * 添加商品，通过商品和活动的id
     *
     * @param goodId     商品id
     * @param specId     规格id
     * @param goodAttr   商品属性
     */
    fun addGoodFromView(
        addView: View,
        goodId: String,
        activityId: String?,
        specId: String?,
        goodAttr: List<GoodAttr>?
    ) {
        val position = originList.indexOfFirst {
            it is GoodItem && it.id == goodId && it.activityId == activityId
        }
        if (position == -1) {
            return
        }
        val item = originList[position] as GoodItem
        val isMulti = hasMultiSpec(item)

        // isMulti comes from the row's item, so the helper checks the count against the caller's
        // spec for multi-spec goods.
        val count = validateAndGetAddCount(addView, position, isMulti, specId, goodAttr)
        if (count <= 0) {
            return
        }
        val shoppingCartRepository = RetailShoppingCartRepository.getInstance()
        shoppingCartRepository.addGoodToCart(
            shopId,
            placeOrderType.value!!,
            item.cid,
            item.id,
            item.activeType,
            item.activityId,
            item.oldId,
            count,
            specId,
            goodAttr,
            item.goodsName,
            item.picture
        )
    }

    /**
     * @param springView    视图
     */
    fun onSpringAddClick(
        springView: View,
        position: Int,
        count: Int,
        specId: String?,
        goodAttr: List<GoodAttr>?,
        operateType: Int
    ) {
        // Follows the same operateType rules as onSpecSelected, using a non-null view for the add
        // animation.
        val item = originList[position] as GoodItem
        when (operateType) {
            1 -> {
                val count =
                    validateAndGetAddCount(springView, position, true, specId, goodAttr)
                if (count > 0) {
                    val repo = RetailShoppingCartRepository.getInstance()
                    repo.addGoodToCart(
                        shopId,
                        placeOrderType.value!!,
                        item.cid,
                        item.id,
                        item.activeType,
                        item.activityId,
                        item.oldId,
                        count,
                        specId,
                        goodAttr,
                        item.goodsName,
                        item.picture
                    )
                }
            }
            2 -> {
                val repo = RetailShoppingCartRepository.getInstance()
                repo.addGoodCount(
                    shopId,
                    placeOrderType.value!!,
                    item.id,
                    item.activityId,
                    item.activeType,
                    1f,
                    specId,
                    goodAttr
                )
            }
        }
    }

    /**
     * @param position 商品的位置
     * @param view     商品添加的视图动画
     * @return 假如可以添加则返回添加的个数，否则返回-1
     */
    private fun validateAndGetAddCount(
        view: View,
        position: Int,
        isMulti: Boolean,
        specId: String? = null,
        goodAttr: List<GoodAttr>? = null
    ): Float {
        // The cart count is handed to RetailGoodCountHelper as a lambda. It reads the line for
        // this id, activity, specId and goodAttr. Callers treat any result of zero or less as a
        // refusal.
        val item = originList[position] as GoodItem
        return RetailGoodCountHelper.addCount(view, item, isMulti, specId) {
            getCartGoodCount(item.id, item.activityId, specId, goodAttr)
        }
    }

    /**
     * @param goodId     商品id
     * @param activityId 商品所属活动
     * @param specId     商品规格id
     * @param goodAttr   商品的多规格
     * @return 返回商品在购物车中的个数
     */
    fun getCartGoodCount(
        goodId: String,
        activityId: String?,
        specId: String?,
        goodAttr: List<GoodAttr>?
    ): Float {
        val repository = RetailShoppingCartRepository.getInstance()
        val cart = repository.getCart(shopId, placeOrderType.value!!)
        // All four fields must match. goodAttr is compared with ==, which for Lists is
        // element-by-element and order-sensitive, and null only matches null. A missing cart or a
        // missing line gives 0f.
        val goodCount = cart?.goods?.firstOrNull {
            it.goodId == goodId && it.activityId == activityId
                    && it.specId == specId && goodAttr == it.goodsAttr
        }?.count ?: 0f
        return goodCount
    }

    /**
     * @param goodId     商品id
     * @param activityId 商品所在活动id
     * @return 返回该商品在购物车中总个数
     */
    fun getCartCountByGood(goodId: String, activityId: String?): Float {
        val repository = RetailShoppingCartRepository.getInstance()
        val cart = repository.getCart(shopId, placeOrderType.value!!)
        // Delegates to the cart's getGoodCount for the total across specs, and gives 0f when this
        // shop and order type have no cart.
        return cart?.getGoodCount(goodId, activityId) ?: 0f
    }

    /**
     * 该商品是否存在多规格
     *
     * @param item 商品
     */
    private fun hasMultiSpec(item: GoodItem): Boolean {
        // A good counts as multi-spec when it has more than one spec or more than one notes entry.
        // For example, 1 spec with 2 notes gives true, and no spec with 1 note gives false.
        return when {
            (item.goodsSpec?.size ?: 0) > 1 -> true
            (item.notes?.size ?: 0) > 1 -> true
            else -> false
        }
    }

    /**
     * 返回指定位置商品是否为多规格商品
     *
     * @param position 位置
     */
    fun isMultiSpec(position: Int): Boolean {
        // getOrNull and the as? cast make an out-of-range position or a non-GoodItem row return
        // false instead of throwing.
        val item = originList.getOrNull(position) as? GoodItem
        if (item != null) {
            return hasMultiSpec(item)
        }
        return false
    }

    fun onCannotSellIconClick(fragmentManager: FragmentManager, position: Int) {
        val item = originList[position] as GoodItem
        // The date line is empty when shopDate is null or blank.
        val dayReminder = if (item.shopDate.isNullOrBlank()) "" else {
            "日期：" + item.shopDate
        }
        // Only two-element entries of shopTime are kept. Each is joined as "start-end" and the
        // entries are joined with "、". For example, [[09:00,12:00],[14:00]] gives "09:00-12:00".
        val timeJoinStr = item.shopTime?.let {
            it.filter { it.size == 2 }.joinToString("、") { it.joinToString(separator = "-") }
        }

        // The message always has the date part, a newline, then the time part. With no date it
        // starts with an empty line, and with no times it ends with one.
        val content = "$dayReminder\n${if(timeJoinStr.isNullOrEmpty()) {
            ""
        } else {
            "时间：$timeJoinStr"
        }}"

        // START gravity left-aligns the two-line message.
        MessageDialog()
            .setTitle("说明")
            .setGravity(Gravity.START)
            .setMessage(content)
            .show(fragmentManager)
    }

    fun showPlaceOrderGoodDialog(fragmentManager: FragmentManager, position: Int) {
        // Uses the same login gate as addGood. The dialog receives the shop id and the position,
        // not the item itself.
        if (!UserRepository.getInstance().isLogin()) {
            val intent = Intent(io.github.evnevan.base.Fast4Android.CONTEXT, UnloginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            io.github.evnevan.base.Fast4Android.CONTEXT.startActivity(intent)
            return
        }
        RetailPlaceOrderGoodDialogFragment.newInstance(shopId, position).show(fragmentManager)
    }

    /**
     * Adds nothing to PlaceOrderClickProvider. An implementer of either interface hands out the
     * same handler.
     */
    interface HandlerProvider : PlaceOrderClickProvider

    /** Implemented by the fragment that owns the handler; its dialogs reach the handler here. */
    interface PlaceOrderClickProvider {
        fun getClickHandler(): RetailPlaceOrderClickHandler

        /**
         * Both defaults return getClickHandler(), so an implementer only has to supply that one
         * method.
         */
        fun getPlaceOrderClickHandler(): RetailPlaceOrderClickHandler = getClickHandler()

        fun provideClickHandler(): RetailPlaceOrderClickHandler = getClickHandler()
    }

    /** The count of the good in the cart, all its specs together. */
    fun getGoodCount(goodId: String, activityId: String?): Float = getCartCountByGood(goodId, activityId)

    /** The count of one spec and attribute choice of the good in the cart. */
    fun getSpecGoodCount(goodId: String, activityId: String?, specId: String?, goodAttr: List<GoodAttr>?): Float =
        getCartGoodCount(goodId, activityId, specId, goodAttr)

    /**
     * Same as onCannotSellIconClick: a date and time explanation dialog for the row at this
     * position.
     */
    fun showCannotSellDialog(fragmentManager: FragmentManager, position: Int) = onCannotSellIconClick(fragmentManager, position)
}
