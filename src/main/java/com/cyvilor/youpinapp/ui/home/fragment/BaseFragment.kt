package com.cyvilor.youpinapp.ui.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.cyvilor.youpinapp.ui.common.listener.FoodListPageHost

/**
 * Base of the new-generation list pages: inflates the page's layout, then runs its after-create
 * hook once the view exists. Pages name the layout with [getLayoutId] or [getLayoutResId] and the
 * hook with [initVariables], [onPageCreated] or [onFragmentCreated]; each one a page does not
 * override does nothing.
 *
 * A page marks itself prepared once its list is set up; its host tells it whether it is the page
 * the user sees.
 */
abstract class BaseFragment : Fragment() {

    private var prepared = false

    private var userVisible = false

    /** The owner of the page's view, whose end the page's models can follow. */
    fun hostOwner(): LifecycleOwner = viewLifecycleOwner

    fun setPrepared(prepared: Boolean) {
        this.prepared = prepared
    }

    fun isPrepared(): Boolean = prepared

    /** Whether the page's list asks for its next page at the end; set by pages with paged lists. */
    protected var loadMoreEnabled = false
        private set

    fun setLoadMoreEnabled(enabled: Boolean) {
        loadMoreEnabled = enabled
    }

    fun setUserVisible(visible: Boolean) {
        userVisible = visible
    }

    /** Pages put smart and sales order first unless they keep their layout's tab order. */
    open fun isDefaultTabOrder(): Boolean = false

    /** Loads the page's list from its first page through the sort hook the page has. */
    open fun loadData() {
        (this as? FoodListPageHost)?.let {
            it.applyOrderSort()
            it.onOrderTypeChanged()
        }
    }

    open fun getLayoutId(): Int = 0

    open fun getLayoutResId(): Int = getLayoutId()

    open fun initVariables(savedInstanceState: Bundle?) {
    }

    open fun onPageCreated(savedInstanceState: Bundle?) {
    }

    open fun onFragmentCreated(savedInstanceState: Bundle?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutResId()
        return if (layoutId == 0) null else inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initVariables(savedInstanceState)
        onPageCreated(savedInstanceState)
        onFragmentCreated(savedInstanceState)
    }
}
