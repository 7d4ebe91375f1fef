/*
 * Shows the coupon centre as a paged list. initVariables clears the model's keyword and binds
 * model.allCoupons through bindCoupons, then calls load to start the first page. bindCoupons wires
 * the page state layout, the adapter and its claim and use buttons, and the refresh list. It
 * returns a ListBinder whose load listener is the model. SearchCouponActivity calls the same
 * bindCoupons with its own list, so both screens share one claim flow.
 */
package com.cyvilor.youpinapp.ui.home.coupon

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.CouponListAdapter
import com.cyvilor.youpinapp.data.dto.HomeCoupon
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import io.github.evnevan.base.Toaster
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.topbar.FastTopBarLayout
import io.github.evnevan.pomelo.pager.SwipeRefreshAble
import io.github.evnevan.pomelo.pager.load.BaseBinder
import io.github.evnevan.pomelo.pager.load.ListBinder
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

/**
 * 领券中心: the shops' coupons near the user, a page at a time; a coupon is claimed in place and a
 * held one leads to its shop. The search bar opens [SearchCouponActivity].
 */
class CouponListActivity : AbstractActivity<ViewDataBinding>() {

    /**
     * Built by ViewModelLazy on first access, with this activity's store provider and factory.
     */
    val model: CouponListModel by ViewModelLazy(CouponListModel::class, CouponListActivityStoreProvider(this), CouponListActivityDefaultFactory(this))

    /**
     * lateinit, and assigned in initVariables before load, so nothing can use it earlier.
     */
    lateinit var listBinder: BaseBinder

    override fun resId(): Int = R.layout.home_activity_coupon_list

    override fun initVariables(savedInstanceState: Bundle?) {
        findViewById<FastTopBarLayout>(R.id.titleBar).fastTopBar.apply {
            setTitle("领券中心")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        findViewById<View>(R.id.tvSearch).setOnClickListener(OpenSearchListener)
        // Cleared before the first load; SearchCouponActivity sets a real keyword on this same
        // property.
        model.keyword = ""
        listBinder = bindCoupons(this, model, model.allCoupons)
        listBinder.load()
    }

    companion object {
        /** Binds the list of [coupons] to the model's pages; a claimed coupon turns into "use" in place. */
        internal fun bindCoupons(activity: AbstractActivity<*>, model: CouponListModel, coupons: ObservableListAdapterOf): BaseBinder {
            model.pageState.setupWithPageStateLayout(activity.findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))
            val adapter = CouponListAdapter(coupons)
            // Holds the row and coupon of the one claim waiting for an answer. A second tap before
            // the answer overwrites it, so only the latest claim is updated.
            var claiming: Pair<Int, HomeCoupon>? = null
            adapter.onActionListener = { id, coupon, position ->
                when (id) {
                    R.id.btnReceive -> {
                        claiming = position to coupon
                        // The coupon's suid and id identify the claim; the activity goes with it.
                        model.receiveCoupon(activity, true, coupon.suid, coupon.id)
                    }
                    // plat 1 is a restaurant (delivery ordering), any other a retail store.
                    R.id.btnUse -> if (coupon.plat == "1") PlaceOrderActivity.push(3, coupon.suid) else RetailPlaceOrderActivity.start(coupon.suid)
                }
            }
            // receiveSuccess carries no row, so the pending pair supplies it. An answer with
            // nothing pending is ignored. The pair is cleared on every answer, success or not.
            model.receiveSuccess.observe(activity, Observer {
                val (position, coupon) = claiming ?: return@Observer
                claiming = null
                if (it == true) {
                    Toaster.s("领取成功")
                    // Only the claimed row changes: its status becomes 2 and the item at its
                    // position is replaced.
                    coupon.status = 2
                    adapter.replaceItem(position, coupon)
                }
            })
            // The refresh layout and the recycler view come from the activity's own layout, so
            // both screens need views with these ids.
            return ListBinder(
                activity.findViewById<RecyclerView>(R.id.recyclerView),
                SwipeRefreshAble(activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout))
            ).addSubAdapter(adapter).setLoadListener(model).bind()
        }
    }
}

/**
 * Names the adapter list type over HomeCoupon that bindCoupons takes.
 */
internal typealias ObservableListAdapterOf = io.github.evnevan.pomelo.adapter.ObservableListAdapter<HomeCoupon>
