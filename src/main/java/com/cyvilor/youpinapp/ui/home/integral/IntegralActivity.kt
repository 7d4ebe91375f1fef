/*
 * Points home screen. A two-column grid of exchange goods is backed by productAdapter. The model's
 * integralData is observed by IntegralBeanObserver, which is given this activity. queryIntegral is
 * only called after the observer is registered.
 */
package com.cyvilor.youpinapp.ui.home.integral

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvilor.youpinapp.R
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.topbar.FastTopBarLayout

/** 积分首页: the user's current, earned and on-the-way points, the two banners and the exchange goods. */
class IntegralActivity : AbstractActivity<ViewDataBinding>() {

    /**
     * Created with the activity and set on the grid in initVariables.
     */
    val productAdapter = IntegralProductAdapter()

    private val model by ViewModelLazy(
        IntegralModel::class,
        IntegralActivityViewModelsStore(this),
        IntegralActivityViewModelsFactory(this)
    )

    override fun resId(): Int = R.layout.activity_integral

    override fun initVariables(savedInstanceState: Bundle?) {
        findViewById<FastTopBarLayout>(R.id.titleBar).fastTopBar.apply {
            setTitle("我的积分")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Two goods per row.
            layoutManager = GridLayoutManager(this@IntegralActivity, 2)
            adapter = productAdapter
        }
        // The observer is tied to this activity's lifecycle and receives the activity itself.
        model.integralData.observe(this, IntegralBeanObserver<Any>(this))
        model.queryIntegral(this)
    }
}
