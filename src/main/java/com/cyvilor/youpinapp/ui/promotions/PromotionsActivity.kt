/*
 * Shows the promotion shops page by page. model.promotionsInfo delivers each loaded page,
 * bindPromotions folds it into the local list, and bindList connects the RecyclerView, the refresh
 * layout and the page-state layout to the model, which receives the load callbacks. The location
 * is handed to the model before listBinder.load() starts the first request.
 * PromotionsSearchActivity reuses both companion helpers, so its layout must carry the same
 * pageStateLayout, recyclerView and refreshLayout ids.
 */
package com.cyvilor.youpinapp.ui.promotions

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.PromotionsList
import com.cyvilor.youpinapp.data.local.UserRepository
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.topbar.FastTopBarLayout
import io.github.evnevan.pomelo.pager.SwipeRefreshAble
import io.github.evnevan.pomelo.pager.load.BaseBinder
import io.github.evnevan.pomelo.pager.load.ListBinder
import io.github.evnevan.pomelo.state.PomeloPageStateLayout

/**
 * 优惠活动: the shops near the user with discounted goods, a page at a time; the search bar opens
 * [PromotionsSearchActivity]. Reached from a push message (jump_type 2).
 */
class PromotionsActivity : AbstractActivity<ViewDataBinding>() {

    /**
     * Built lazily on first access, which happens in initVariables.
     */
    val model: PromotionsModel by ViewModelLazy(PromotionsModel::class, ActivityViewModelStoreProvider(this), ActivityViewModelFactoryProvider(this))

    /**
     * Owned by the activity and given both to the observer that fills it and to the adapter that
     * draws it, so the adapter shows exactly what the observer adds.
     */
    private val promotions = ObservableArrayList<PromotionsList>()

    /**
     * Assigned in initVariables; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listBinder: BaseBinder

    override fun resId(): Int = R.layout.promotions_activity

    override fun initVariables(savedInstanceState: Bundle?) {
        findViewById<FastTopBarLayout>(R.id.titleBar).fastTopBar.apply {
            setTitle("优惠活动")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        // SearchClickListener is passed as an object value, not as a new instance.
        findViewById<View>(R.id.tvSearch).setOnClickListener(SearchClickListener)
        bindPromotions(this, model, promotions)
        // Skipped when no location is known; the load then runs without setLocation having been
        // called.
        UserRepository.getInstance().currentLocation?.let { model.setLocation(it.latitude, it.longitude) }
        listBinder = bindList(this, model, promotions)
        // Must come after bindList, which creates the binder that load() runs on.
        listBinder.load()
    }

    companion object {
        /** Keeps [list] in step with the loaded pages: the first page replaces it, later ones add. */
        internal fun bindPromotions(activity: AbstractActivity<*>, model: PromotionsModel, list: ObservableArrayList<PromotionsList>) {
            // Whether the page replaces or adds depends only on model.hasMoreState being true when
            // the page arrives; a false or null value appends.
            model.promotionsInfo.observe(activity, Observer { info ->
                if (model.hasMoreState.value == true) list.clear()
                // A null page list adds nothing, so after the clear above a first page without a
                // list empties the view.
                list.addAll(info.list ?: emptyList())
            })
        }

        internal fun bindList(activity: AbstractActivity<*>, model: PromotionsModel, list: ObservableArrayList<PromotionsList>): BaseBinder {
            model.pageState.setupWithPageStateLayout(activity.findViewById<PomeloPageStateLayout>(R.id.pageStateLayout))
            // The single sub adapter reads the same list that bindPromotions fills, and the model
            // is set as the load listener.
            return ListBinder(
                activity.findViewById<RecyclerView>(R.id.recyclerView),
                SwipeRefreshAble(activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout))
            ).addSubAdapter(PromotionsAdapter(list)).setLoadListener(model).bind()
        }
    }
}
