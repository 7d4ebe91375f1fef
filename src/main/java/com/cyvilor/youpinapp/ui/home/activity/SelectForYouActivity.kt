/*
 * Lists delivery shops picked for the user in a paged, pull-to-refresh list. shops is the list
 * given to the adapter. The model's first-page LiveData replaces its contents and redraws every
 * row, while the next-page LiveData appends and reports only the inserted range. The binder built
 * over the RecyclerView and SwipeRefreshLayout is handed the adapter and the model. A tapped row
 * goes through openShop.
 */
package com.cyvilor.youpinapp.ui.home.activity

import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.SelectForYouListAdapter
import com.cyvilor.youpinapp.data.dto.SelectForYouItemBean
import com.cyvilor.youpinapp.ui.home.model.SelectForYouModel
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.util.PriceFormatter
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.topbar.FastTopBarLayout
import io.github.evnevan.pomelo.pager.f_2
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

/** 为你优选: the delivery shops picked for the user's place; the first page is replaced, later ones appended. */
class SelectForYouActivity : AbstractActivity<ViewDataBinding>() {

    private val model by ViewModelLazy(
        SelectForYouModel::class,
        SelectForYouActivityViewModelStore(this),
        SelectForYouActivityViewModelFactory(this)
    )

    /**
     * Passed to the adapter and changed only in the two observers below, each of which follows the
     * change with a notify call.
     */
    private val shops = ArrayList<SelectForYouItemBean>()

    override fun resId(): Int = R.layout.home_activity_select_for_you

    override fun initVariables(savedInstanceState: Bundle?) {
        findViewById<FastTopBarLayout>(R.id.titleBar).fastTopBar.apply {
            setTitle("为你优选")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        model.pageState.a(findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))
        val adapter = SelectForYouListAdapter(shops)
        // The lambda looks the row up by position in shops, so shops must stay in the order the
        // adapter shows.
        adapter.a { position, _, _ -> openShop(shops[position]) }
        model.firstPageLiveData.observe(this, Observer {
            // A first page clears what is there, so a refresh never leaves rows from before.
            shops.clear()
            shops.addAll(it)
            adapter.notifyDataSetChanged()
        })
        model.nextPageLiveData.observe(this, Observer {
            // Example: with 10 shops held and a next page of 10, start is 10 and rows 10 to 19 are
            // reported as inserted.
            val start = shops.size
            shops.addAll(it)
            adapter.notifyItemRangeInserted(start, it.size)
        })
        val binder = io.github.evnevan.pomelo.pager.load.b(
            findViewById<RecyclerView>(R.id.recyclerView),
            f_2(findViewById<SwipeRefreshLayout>(R.id.refreshLayout))
        )
        binder.a(adapter)
        binder.a(model)
        binder.a().d()
    }

    private fun openShop(shop: SelectForYouItemBean) {
        // A logged-out user is sent to UnloginActivity instead of the shop.
        if (!PriceFormatter.isLoggedIn()) {
            startActivity(Intent(this, UnloginActivity::class.java))
            return
        }
        // A shop without a shopId is ignored. The same 3 is passed for restaurant coupons in
        // CouponListActivity.
        PlaceOrderActivity.push(3, shop.shopId ?: return)
    }
}
