/*
 * Handles add and subtract taps on the goods rows of a place-order list, keeping three things in
 * step: each GoodsItem's observable goodCount, the row's minus and count views, and the per-shop
 * cart in ShoppingCartRepository. Every add first goes through countToAdd, which checks stock,
 * sell-out status, minSell and the purchase limit; a refused add shakes the tapped view and yields
 * -1. Goods with specs or notes go through PlaceOrderSpecificationDialogFragment, which reports
 * the pick back through onSelectSpecification or selectSpecification. Signed-out users are sent to
 * UnloginActivity before any dialog opens or anything is added.
 */
package com.cyvilor.youpinapp.ui.placeorder

import android.content.Intent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation

import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.GoodsItem
import com.cyvilor.youpinapp.data.local.ShoppingCartRepository
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.data.pojo.PlaceOrderGoodNote
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.ui.placeorder.dialog.PlaceOrderGoodDialogFragment
import com.cyvilor.youpinapp.ui.placeorder.dialog.PlaceOrderSpecificationDialogFragment

import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.Toaster

/**
 * The id is the shop key for every cart call. A position indexes originList and is also used as
 * the RecyclerView adapter position, so the two must stay in the same order.
 */
class PlaceOrderClickHandler(private val id: String, private val recyclerView: RecyclerView, private val originList: List<Any>) : PlaceOrderSpecificationDialogFragment.OnSelectSpecListener {

    /**
     * The shop page's form: the cart is kept per shop whatever the order type, so the type is not
     * read here.
     */
    constructor(id: String, placeOrderType: LiveData<Int>, recyclerView: RecyclerView, originList: List<Any>) : this(id, recyclerView, originList)

    /**
     * Lets a host hand out the handler it built, so list rows and dialogs share one instance.
     */
    interface PlaceOrderClickProvider {

        fun onCreatePlaceOrderClickProvider(): PlaceOrderClickHandler
    }

    /** The shop page's name for [PlaceOrderClickProvider]. */
    interface ClickHandlerProvider : PlaceOrderClickProvider {

        fun provideClickHandler(): PlaceOrderClickHandler

        override fun onCreatePlaceOrderClickProvider(): PlaceOrderClickHandler = provideClickHandler()
    }

    /**
     * When the row is scrolled off screen, the view holder is null and nothing is added. The row's
     * tvAdd is the view that gets shaken. Passing true skips the minSell top-up, so one spec is
     * added at a time. goodCount is raised inside calculateItemCountOnAdd, and the cart is written
     * only afterwards.
     */
    override fun onSelectSpecification(position: Int, specId: String, remarks: List<PlaceOrderGoodNote>?) {
        val item = originList[position]

        val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
        if (viewHolder != null && item is GoodsItem) {
            val tv = viewHolder.itemView.findViewById<View>(R.id.tvAdd)
            val view = viewHolder.itemView

            val addNum = calculateItemCountOnAdd(tv, view, position, true)

            if (addNum > 0) {
                ShoppingCartRepository.getInstance().add(id, item.gid, addNum, specId, remarks)
            }
        }
    }

    companion object {

        /**
         * Builds the reveal effect: one full turn about the view's centre, a slide from fromXValue
         * of its own widths to its resting place, and a fade in. All three share one interpolator
         * over 500 ms. For example, 2f starts two widths to the right.
         */
        fun getShowAnimation(fromXValue: Float): Animation {
            val animationSet = AnimationSet(true)
            RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).also {
                animationSet.addAnimation(it)
            }
            TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXValue, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f).also {
                animationSet.addAnimation(it)
            }

            AlphaAnimation(0f, 1f).also {
                animationSet.addAnimation(it)
            }

            animationSet.duration = 500
            return animationSet
        }

        /**
         * Mirrors getShowAnimation. It slides from rest out to toXValue widths while turning and
         * fading out. The view keeps its visibility, so callers hide it when the animation ends.
         */
        fun getHideAnimation(toXValue: Float): Animation {
            val animationSet = AnimationSet(true)
            RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).also {
                animationSet.addAnimation(it)
            }
            TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, toXValue, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f).also {
                animationSet.addAnimation(it)
            }

            AlphaAnimation(1f, 0f).also {
                animationSet.addAnimation(it)
            }

            animationSet.duration = 500
            return animationSet
        }

        //抖动提示无法添加
        internal fun showSpringAnimation(view: View) {
            // The spring pulls translationX from a 30 px offset back to 0. A damping ratio of 0.2
            // makes it swing past zero several times before settling, which gives the shake.
            val springForce = SpringForce(0f).setDampingRatio(0.2f).setStiffness(1500f)
            val anim = SpringAnimation(view, SpringAnimation.TRANSLATION_X)
                    .setSpring(springForce)
                    .setStartValue(30f)
            anim.start()
        }
    }

    /**
     * 计算添加时的数量（加1，或者加minSell)
     *
     * @return -1 则表示添加到购物车失败
     */
    fun calculateItemCountOnAdd(view: View, itemView: View, position: Int, isMultipleSpecificationGood: Boolean): Int {
        // The cast throws if the entry at position is not a GoodsItem.
        val item = originList[position] as GoodsItem

        val curCount = item.goodCount.get()
        val nextAddNum = countToAdd(view, item, isMultipleSpecificationGood)
        // A refused add returns before any view or count changes.
        if (nextAddNum < 0) {
            return -1
        }
        val nextNum = curCount + nextAddNum

        //当之前的购物车数量是0时,那么减号按钮会被隐藏,那么我们需要显示它们(其实就是添加数量)
        if (curCount <= 0) {
            val tvSubtract = itemView.findViewById<View>(R.id.tvSubtract)
            val tvValue = itemView.findViewById<View>(R.id.tvValue)

            //动画显示两个View
            val subtractAnim = getShowAnimation(2f)
            val numberAnim = getShowAnimation(1f)

            tvSubtract.visibility = View.VISIBLE
            tvValue.visibility = View.VISIBLE

            tvSubtract.startAnimation(subtractAnim)
            tvValue.startAnimation(numberAnim)
        } else {
            val tvSubtract = itemView.findViewById<View>(R.id.tvSubtract)
            val tvValue = itemView.findViewById<View>(R.id.tvValue)

            tvSubtract.visibility = View.VISIBLE
            tvValue.visibility = View.VISIBLE
        }

        // Only the shown count is set here. The caller must put the returned amount in the cart
        // when it is above 0, or the cart and the row drift apart.
        item.goodCount.set(nextNum)
        return nextAddNum
    }

    /**
     * How many of [item] one add puts in the cart: [count], or for a single-spec good up to its
     * minSell. -1, after shaking [view], when the good is out of stock or stopped, or the new count
     * would pass its stock or purchase limit.
     */
    private fun countToAdd(view: View?, item: GoodsItem, isMultipleSpecificationGood: Boolean, count: Int = 1): Int {
        //商品无库存或者停售
        if (item.stock <= 0 || item.selloutStatus == "1") {
            view?.let { showSpringAnimation(it) }
            return -1
        }

        // For a single-spec good below minSell, the add tops up to minSell and the count argument
        // is ignored. With minSell 3 and a count of 0, three are added. If the stock is 2, then 0
        // + 3 > 2 and the result is -1.
        var nextAddNum = count
        if (!isMultipleSpecificationGood && item.goodCount.get() < item.minSell) {
            nextAddNum = item.minSell - item.goodCount.get()
        }

        val nextNum = item.goodCount.get() + nextAddNum
        if (nextNum > item.stock) {
            view?.let { showSpringAnimation(it) }
            return -1
        }

        //添加时数量超过了最大限购量
        if (item.sellLimitType == 2
                && item.maxSell > 0
                && nextNum > item.maxSell) {
            view?.let { showSpringAnimation(it) }
            return -1
        }
        return nextAddNum
    }

    /** Puts [count] of [item] in the cart and in its shown count; a count below 1 does nothing. */
    private fun addToCart(item: GoodsItem, count: Int, specId: String?, remarks: List<PlaceOrderGoodNote>?) {
        // Unlike the other add paths, this one passes item.activityId, so the entry is keyed by
        // activity as well.
        if (count > 0) {
            item.goodCount.set(item.goodCount.get() + count)
            ShoppingCartRepository.getInstance().add(id, item.gid, count, specId, remarks, item.activityId)
        }
    }

    /** True when the good at [position] has specs or notes to pick. */
    fun hasSpecification(position: Int): Boolean {
        val item = originList[position] as GoodsItem
        // A null list and an empty list both count as nothing to pick.
        return !item.goodsSpec.isNullOrEmpty() || !item.notes.isNullOrEmpty()
    }

    /**
     * Opens the spec dialog for the good at [position], or adds one straight to the cart when it
     * has nothing to pick. A signed-out user is sent to sign in instead.
     */
    fun showSpecificationDialog(fragmentManager: FragmentManager, position: Int, view: View) {
        // The app-wide context is not an Activity, so the sign-in screen needs
        // FLAG_ACTIVITY_NEW_TASK to start from it.
        if (!UserRepository.getInstance().isLogin()) {
            val intent = Intent(Fast4Android.CONTEXT, UnloginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Fast4Android.CONTEXT.startActivity(intent)
            return
        }
        val item = originList[position] as GoodsItem
        if (hasSpecification(position)) {
            PlaceOrderSpecificationDialogFragment.newInstance(item, position)
                    .show(fragmentManager, PlaceOrderSpecificationDialogFragment::class.java.name)
        } else {
            // Passing false applies the minSell top-up. A refused add gives -1, which addToCart
            // ignores.
            addToCart(item, countToAdd(view, item, false), null, null)
        }
    }

    /** One more of the good at [position], in the spec and notes of its first cart entry. */
    fun increaseCount(position: Int) {
        val item = originList[position] as GoodsItem
        // Only the first matching entry is used. When the good is not in the cart yet, the spec
        // and remarks are null.
        val entry = ShoppingCartRepository.getInstance().shoppingGoods(id)
                .firstOrNull { it.goodId == item.gid && it.activityId == item.activityId }
        // A null view means a refused add is not shaken. Goods with specs skip the minSell top-up.
        addToCart(item, countToAdd(null, item, hasSpecification(position)), entry?.spec?.specId, entry?.spec?.remarks)
    }

    /** The cart count of a good within an activity, over all its specs and notes. */
    fun countOf(goodId: String, activityId: String): Int =
            ShoppingCartRepository.getInstance().shoppingGoods(id)
                    .filter { it.goodId == goodId && it.activityId == activityId }
                    .sumOf { it.count }

    /**
     * What the spec dialog picked for the good at [position] (row [row] of the shop page's list):
     * [count] of it in spec [specId] with [remarks], shaking [view] when it can't be added.
     */
    fun selectSpecification(view: View, position: Int, row: Int, specId: String, remarks: List<PlaceOrderGoodNote>?, count: Int) {
        val item = originList[position] as GoodsItem
        // The count from the dialog is checked against stock and the purchase limit as a whole.
        // Any failure adds nothing.
        addToCart(item, countToAdd(view, item, true, count), specId, remarks)
    }

    fun onClickSecondaryContentAdapterItem(supportFragmentManager: FragmentManager, position: Int, view: View, itemView: View) {
        if (!UserRepository.getInstance().isLogin()) {
            val intent = Intent(Fast4Android.CONTEXT, UnloginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Fast4Android.CONTEXT.startActivity(intent)
        } else {
            // Opens the good's dialog with the shop id and the list position.
            PlaceOrderGoodDialogFragment.newInstance(id, position).show(supportFragmentManager, PlaceOrderGoodDialogFragment::class.java.name)
        }
    }

    fun onClickSecondaryContentAdapterAdd(supportFragmentManager: FragmentManager, position: Int, view: View, itemView: View) {
        if (!UserRepository.getInstance().isLogin()) {
            val intent = Intent(Fast4Android.CONTEXT, UnloginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Fast4Android.CONTEXT.startActivity(intent)
        } else {
            val item = originList[position] as GoodsItem
            //多规格
            if ((item.goodsSpec != null && item.goodsSpec!!.isNotEmpty())
                    || (item.notes != null && item.notes!!.isNotEmpty())) {
                PlaceOrderSpecificationDialogFragment.newInstance(item, position)
                        .show(supportFragmentManager, PlaceOrderSpecificationDialogFragment::class.java.name)
            } else {
                // This path adds with no spec, remarks or activity, unlike addToCart.
                val addNum = calculateItemCountOnAdd(view, itemView, position, false)
                if (addNum > 0) {
                    ShoppingCartRepository.getInstance().add(id, item.gid, addNum)
                }
            }

        }
    }

    fun onClickSecondaryContentAdapterSubtract(position: Int, view: View, itemView: View) {
        val item = originList[position] as GoodsItem
        // The spec check here asks the cart, not the item's own spec lists.
        val isMultipleSpecificationGood = ShoppingCartRepository.getInstance().isMultipleSpecificationGood(id, item.gid)

        //多规格商品只能在购物车删除
        if (isMultipleSpecificationGood) {
            // Multi-spec goods are never decremented from the list; the user sees a toast and
            // nothing changes.
            Toaster.s("\u591a\u89c4\u683c\u5546\u54c1\u53ea\u80fd\u5728\u8d2d\u7269\u8f66\u5220\u9664")
            return
        }

        val removeGood = ShoppingCartRepository
                .getInstance()
                .shoppingGoods(id)
                .firstOrNull {
                    // This matches on the good id alone, so any activity's entry may be chosen. If
                    // the good is not in the cart, neither the count nor the views change.
                    it.goodId == item.gid
                }
        if (removeGood != null) {
            val subtractNum = calculateItemCountSubtract(position, view, itemView)
            if (subtractNum > 0) {
                ShoppingCartRepository
                        .getInstance()
                        .remove(id, removeGood.goodId, subtractNum, removeGood.spec?.specId, removeGood.spec?.remarks)
            }
        }
    }


    /**
     * Returns how many to remove from the cart and lowers goodCount itself. On 0 or less it only
     * hides the views. The caller removes the returned amount only when it is above 0.
     */
    fun calculateItemCountSubtract(position: Int, view: View, itemView: View): Int {
        // Shared by the paths that reach zero. Both views are made visible so the slide-out can be
        // seen, and both are hidden when the number's animation ends. goodCount drops at once, not
        // when the animation finishes.
        val subtractAnim1: (Int) -> Unit = { subtractNum: Int ->
            val item = originList[position] as GoodsItem

            val tvSubtract = itemView.findViewById<View>(R.id.tvSubtract)
            val tvValue = itemView.findViewById<View>(R.id.tvValue)
            tvSubtract.visibility = View.VISIBLE
            tvValue.visibility = View.VISIBLE

            //动画减号
            val numberAnim = getHideAnimation(1f)
            val subtractAnim = getHideAnimation(2f)

            numberAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    tvValue.visibility = View.GONE
                    tvSubtract.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })

            tvValue.startAnimation(numberAnim)
            tvSubtract.startAnimation(subtractAnim)

            item.goodCount.set(item.goodCount.get() - subtractNum)
        }

        val item = originList[position] as GoodsItem
        val curCount = item.goodCount.get()

        if (curCount <= 0) {
            //直接隐藏了减号和数量就好了
            val tvSubtract = itemView.findViewById<View>(R.id.tvSubtract)
            val tvValue = itemView.findViewById<View>(R.id.tvValue)
            tvValue.visibility = View.GONE
            tvSubtract.visibility = View.GONE
            return 0
        }

        // A count of 1 always removes the last one with the hide animation, whatever minSell is.
        if (curCount == 1) {
            subtractAnim1(1)
            return 1
        }

        //多规格商品每次只能-1
        if ((item.goodsSpec != null && item.goodsSpec!!.isNotEmpty())
                || (item.notes != null && item.notes!!.isNotEmpty())) {
            item.goodCount.set(item.goodCount.get() - 1)
            return 1
        } else {
            // At or below minSell, the whole count is removed, since fewer than minSell can't be
            // kept. With minSell 3, a count of 3 removes 3; a count of 5 removes 1, leaving 4.
            val nextSubtractNum = if (item.minSell > 0 && item.goodCount.get() <= item.minSell) {
                item.goodCount.get()
            } else {
                1
            }

            if (item.goodCount.get() - nextSubtractNum <= 0) {
                //刚好只会减到0
                subtractAnim1(nextSubtractNum)
            } else {
                item.goodCount.set(item.goodCount.get() - nextSubtractNum)
            }
            return nextSubtractNum
        }
    }


}
