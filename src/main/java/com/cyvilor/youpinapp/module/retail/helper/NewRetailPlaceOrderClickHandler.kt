package com.cyvilor.youpinapp.module.retail.helper

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.data.local.RetailShoppingCartRepository
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.pojo.RetailPlaceOrderGood
import com.cyvilor.youpinapp.module.retail.data.dto.GoodAttr
import com.cyvilor.youpinapp.module.retail.data.dto.GoodItem
import com.cyvilor.youpinapp.module.retail.dialog.RetailPlaceOrderSpecificationDialogFragment
import com.cyvilor.youpinapp.module.retail.ui.RetailDinePlaceOrderGoodDialogFragment
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import io.github.evnevan.base.Toaster

/**
 * Cart clicks of the dine-in ordering screen: the goods page, its good and spec dialogs and the
 * cart list. Counts go to the server cart of the shop through [RetailShoppingCartRepository], under
 * the current order type; [originList] is the goods page's list (category rows and goods).
 */
class NewRetailPlaceOrderClickHandler(
    private val shopId: String,
    private val placeOrderType: LiveData<Int>,
    recyclerView: RecyclerView,
    private val originList: List<Any>,
) {

    private val repo get() = RetailShoppingCartRepository.getInstance()

    private fun type(): Int = placeOrderType.value!!

    /** Implemented by the fragment that owns the handler; its dialogs reach the handler here. */
    interface PlaceOrderClickProvider {
        fun getClickHandler(): NewRetailPlaceOrderClickHandler
    }

    private fun loginFirst(): Boolean {
        if (UserRepository.getInstance().isLogin()) return true
        val context = io.github.evnevan.base.Fast4Android.CONTEXT
        context.startActivity(Intent(context, UnloginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return false
    }

    private fun hasMultiSpec(item: GoodItem): Boolean =
        (item.goodsSpec?.size ?: 0) > 1 || (item.notes?.size ?: 0) > 1

    /**
     * "+" on a good: a single-spec good counted by the piece goes into the cart (one more, or up to
     * its minimum sale); one with specs, attributes or a weight opens the spec dialog.
     */
    fun onAddClick(fragmentManager: FragmentManager, position: Int, view: View, good: RetailPlaceOrderGood? = null) {
        if (!loginFirst()) return
        val item = originList[position] as GoodItem
        if (!item.isSingSpecAndNotes()) {
            RetailPlaceOrderSpecificationDialogFragment.newInstance(shopId, item, position, good).show(fragmentManager)
            return
        }
        val count = addCount(view, item, false, null, null)
        if (count > 0) {
            repo.addGoodToCart(shopId, type(), item.cid, item.id, item.activeType, item.activityId, item.oldId,
                count, item.getGoodSpecId(), item.getGoodNotes(), item.goodsName, item.picture)
        }
    }

    /** "−" on a good of the list: one less (the whole count when at its minimum sale). */
    fun onSubtractClick(position: Int) {
        val item = originList[position] as GoodItem
        if (repo.hasMultiSpecGood(shopId, type(), item.id)) {
            Toaster.s("多规格商品只能在购物车删除")
            return
        }
        val good = repo.getPlaceOrderGoods(shopId, type())
            .firstOrNull { it.goodId == item.id && it.activityId == item.activityId } ?: return
        val count = subtractCount(item)
        if (count <= 0) return
        repo.remove(shopId, type(), good.goodId, good.activityId, null, count, good.specId, good.goodsAttr)
    }

    fun onItemClick(fragmentManager: FragmentManager, position: Int) {
        if (!loginFirst()) return
        RetailDinePlaceOrderGoodDialogFragment.newInstance(shopId, position).show(fragmentManager)
    }

    /** "+" on a cart line. */
    fun onAdd(view: View, goodId: String, activityId: String?, specId: String?, goodAttr: List<GoodAttr>?) {
        val position = originList.indexOfFirst { it is GoodItem && it.id == goodId && it.activityId == activityId }
        if (position == -1) return
        val item = originList[position] as GoodItem
        val count = addCount(view, item, hasMultiSpec(item), specId, goodAttr)
        if (count <= 0) return
        repo.addGoodToCart(shopId, type(), item.cid, item.id, item.activeType, item.activityId, item.oldId,
            count, specId, goodAttr, item.goodsName, item.picture)
    }

    /** "−" on a cart line. */
    fun onSubtract(goodId: String, activityId: String?, specId: String?, goodAttr: List<GoodAttr>?) {
        val position = originList.indexOfFirst { it is GoodItem && it.id == goodId && it.activityId == activityId }
        if (position == -1) return
        val item = originList[position] as GoodItem
        val count = subtractCount(item)
        if (count <= 0) return
        repo.remove(shopId, type(), item.id, item.activityId, null, count, specId, goodAttr)
    }

    /** From the spec dialog: 1 adds a new line after the checks, 2 adds one to an existing line. */
    fun onSpecSelected(fragmentManager: FragmentManager, view: View?, position: Int, specId: String,
                       goodAttr: List<GoodAttr>?, operateType: Int) {
        val item = originList[position] as GoodItem
        when (operateType) {
            1 -> {
                val count = addCount(view!!, item, true, specId, goodAttr)
                if (count > 0) {
                    repo.addGoodToCart(shopId, type(), item.cid, item.id, item.activeType, item.activityId, item.oldId,
                        count, specId, goodAttr, item.goodsName, item.picture)
                }
            }
            2 -> repo.addGoodCount(shopId, type(), item.id, item.activityId, item.activeType, 1f, specId, goodAttr)
        }
    }

    /** From the weight dialog: the entered amount goes into the cart. */
    fun onPriceSelected(position: Int, specId: String?, goodAttr: List<GoodAttr>?, amount: Float) {
        if (amount <= 0f) return
        val item = originList[position] as GoodItem
        repo.addGoodToCart(shopId, type(), item.cid, item.id, item.activeType, item.activityId, item.oldId,
            amount, specId, goodAttr, item.goodsName, item.picture)
    }

    fun onPriceInput(position: Int, specId: String?, goodAttr: List<GoodAttr>?, amount: Float) =
        onPriceSelected(position, specId, goodAttr, amount)

    private fun subtractCount(item: GoodItem): Float = when {
        item.goodCount.get() <= 0 -> 0f
        hasMultiSpec(item) -> 1f
        item.minSell > 0 && item.goodCount.get() <= item.minSell -> item.goodCount.get()
        else -> 1f
    }

    /** The count to add, or -1 after telling the user why not (sold out, stock, limits). */
    private fun addCount(view: View, item: GoodItem, isMulti: Boolean, specId: String?, goodAttr: List<GoodAttr>?): Float =
        RetailGoodCountHelper.addCount(view, item, isMulti, specId) {
            getCartGoodCount(item.id, item.activityId, specId, goodAttr)
        }

    /** The good's count in the cart, all its specs together. */
    fun getCartGoodCount(goodId: String, activityId: String?): Float =
        repo.getCart(shopId, type())?.getGoodCount(goodId, activityId) ?: 0f

    fun getCartGoodCount(goodId: String, activityId: String?, specId: String?, goodAttr: List<GoodAttr>?): Float =
        repo.getCart(shopId, type())?.goods?.firstOrNull {
            it.goodId == goodId && it.activityId == activityId && it.specId == specId && goodAttr == it.goodsAttr
        }?.count ?: 0f

    fun getGoodCount(goodId: String, activityId: String?): Float = getCartGoodCount(goodId, activityId)

    fun getGoodsCount(goodId: String, activityId: String?): Float = getCartGoodCount(goodId, activityId)

    fun getSpecGoodsCount(goodId: String, activityId: String?, specId: String?, goodAttr: List<GoodAttr>?): Float =
        getCartGoodCount(goodId, activityId, specId, goodAttr)
}
