/*
 * Paged list of recommended dishes. The model holds recommendList and the page state,
 * FoodRecommendAdapter draws the rows, and a pomelo load binder joins the RecyclerView, swipe
 * refresh, adapter and model. A tap on a row goes through openShop, which the search screen also
 * uses.
 */
package com.cyvilor.youpinapp.ui.home.activity

import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.FoodRecommendAdapter
import com.cyvilor.youpinapp.data.dto.FoodRecommendBean
import com.cyvilor.youpinapp.ui.home.model.FoodRecommendModel
import com.cyvilor.youpinapp.ui.login.UnloginActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.util.PriceFormatter
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.topbar.FastTopBarLayout
import io.github.evnevan.pomelo.pager.f_2
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

/** 美食推荐: the dishes recommended near the user, a page at a time; a dish opens its shop. */
class FoodRecommendActivity : AbstractActivity<ViewDataBinding>() {

    private val model by ViewModelLazy(
        FoodRecommendModel::class,
        FoodRecommendActivityViewModelStore(this),
        FoodRecommendActivityViewModelFactory(this)
    )

    override fun resId(): Int = R.layout.home_activity_food_recommend

    override fun initVariables(savedInstanceState: Bundle?) {
        findViewById<FastTopBarLayout>(R.id.titleBar).fastTopBar.apply {
            setTitle("美食推荐")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        model.pageState.a(findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))
        val adapter = FoodRecommendAdapter(model.recommendList)
        // The row position indexes model.recommendList, the same list the adapter was built on, so
        // the dish opened is the one on the tapped row.
        adapter.a { position, _, _ -> openShop(this, model.recommendList[position]) }
        val binder = io.github.evnevan.pomelo.pager.load.b(
            findViewById<RecyclerView>(R.id.recyclerView),
            f_2(findViewById<SwipeRefreshLayout>(R.id.refreshLayout))
        )
        binder.a(adapter)
        binder.a(model)
        binder.a().d()
    }

    companion object {
        /** A guest is asked to sign in first; otherwise the dish's shop opens for delivery. */
        fun openShop(activity: android.app.Activity, bean: FoodRecommendBean) {
            // PriceFormatter.isLoggedIn decides the guest case: a guest lands on UnloginActivity
            // and no shop opens.
            if (!PriceFormatter.isLoggedIn()) {
                activity.startActivity(Intent(activity, UnloginActivity::class.java))
                return
            }
            // Unlike the category screen, this path does not check the shop's platform, so every
            // dish opens through PlaceOrderActivity.
            PlaceOrderActivity.push(3, bean.shopId)
        }
    }
}
