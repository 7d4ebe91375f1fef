package com.cyvilor.youpinapp.ui.mine.integraldetail

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvilor.youpinapp.R
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.topbar.FastTopBarLayout
import io.github.evnevan.pomelo.pager.f_2
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

/** 积分明细: the points summary, then the records, newest first, a page at a time. */
class IntegralDetailActivity : AbstractActivity<ViewDataBinding>() {

    private val model by ViewModelLazy(
        IntegralDetailModel::class,
        ViewModelStoreProvider(this),
        DefaultViewModelFactoryProvider(this)
    )

    override fun resId(): Int = R.layout.mine_activity_integral_detail

    override fun initVariables(savedInstanceState: Bundle?) {
        findViewById<FastTopBarLayout>(R.id.titleBar).fastTopBar.apply {
            setTitle("积分明细")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        model.pageState.a(findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))
        val binder = io.github.evnevan.pomelo.pager.load.b(
            findViewById<RecyclerView>(R.id.recyclerView),
            f_2(findViewById<SwipeRefreshLayout>(R.id.refreshLayout))
        )
        binder.a(IntegralDetailAdapter(model.items))
        binder.a(model)
        binder.a().d()
    }
}
