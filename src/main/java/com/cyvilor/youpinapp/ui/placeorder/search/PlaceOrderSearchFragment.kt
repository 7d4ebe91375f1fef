/*
 * Hosts a search screen whose child container first shows a record fragment and switches to a
 * result list once a search fires. The id stored in the arguments is read back by the view model
 * factory, the record fragment and the result fragment. A search goes from the keyboard's search
 * key to the model's postSearchAction and then to onSearchAction, whose observer swaps in the
 * result fragment and closes the keyboard. Cancel and back both close the keyboard and hand off to
 * the activity's back handling.
 */
package com.cyvilor.youpinapp.ui.placeorder.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.PlaceOrderSearchFragmentBinding
import com.scwang.smartrefresh.layout.util.DensityUtil
import io.github.evnevan.base.util.setPaddingTop
import io.github.evnevan.base.util.setStatusBarLight
import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.fast4android.arch.util.closeKeyword
import io.github.evnevan.fast4android.arch.util.openKeyword
import kotlin.LazyThreadSafetyMode

/**
 * 搜索页面
 */
class PlaceOrderSearchFragment : AbstractFragment<PlaceOrderSearchFragmentBinding>() {

    companion object {
        /**
         * Stores id under the "id" key; every reader in this class falls back to an empty string
         * when it is absent.
         */
        fun newInstance(id: String): PlaceOrderSearchFragment {
            val fragment = PlaceOrderSearchFragment()
            fragment.arguments = Bundle().apply {
                putString("id", id)
            }
            return fragment
        }
    }

    /**
     * The factory passes the argument id into the model, and viewModels keeps one model per
     * fragment scope.
     */
    private val searchContainerModel by viewModels<PlaceOrderSearchModel>(factoryProducer = {
        PlaceOrderSearchModel.PlaceOrderSearchModelFactory(requireArguments().getString("id", ""))
    })

    /**
     * Built on first use and then reused, so the isAdded guard in showSearchResultFragment always
     * checks the same instance.
     */
    private val resultFragment by lazy(LazyThreadSafetyMode.NONE) {
        val id = requireArguments().getString("id", "")
        PlaceOrderSearchListChildFragment.newInstance(id)
    }

    override fun initVariables(savedInstanceState: Bundle?) {
        dataBinding.lifecycleOwner = this
        dataBinding.model = searchContainerModel

        requireActivity().setStatusBarLight()

        // Pads the container by the top system inset plus 6dp, e.g. a 24px inset at density 3
        // gives 24 + 18 = 42px; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(dataBinding.llContainer) { view, windowInsetsCompat ->
            view.setPaddingTop(windowInsetsCompat.systemWindowInsetTop + DensityUtil.dp2px(6f))
            windowInsetsCompat
        }

        // Fires on every postSearchAction, even though the value it delivers is always null.
        searchContainerModel.onSearchAction.observe(this, Observer {
            showSearchResultFragment()
            dataBinding.etInputSearchKeyword.closeKeyword()
        })
        dataBinding.etInputSearchKeyword.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search key with a non-empty keyword triggers a search; returning false
                // leaves other actions and empty searches to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchContainerModel.keyword.value.isNullOrEmpty()) {
                        return false
                    }
                    searchContainerModel.postSearchAction()
                    return true
                }
                return false
            }
        })
        dataBinding.tvCancel.setOnClickListener {
            dataBinding.etInputSearchKeyword.closeKeyword()
            requireActivity().onBackPressed()
        }

        dataBinding.etInputSearchKeyword.postDelayed({
            dataBinding.etInputSearchKeyword.openKeyword()
        }, 200)

        dataBinding.ivBack.setOnClickListener {
            dataBinding.etInputSearchKeyword.closeKeyword()
            requireActivity().onBackPressed()
        }

        // The record fragment fills the container at setup, and a new instance is built on each
        // call.
        showHostSearchRecordFragment()
    }

    private fun showSearchResultFragment() {
        // The swap and animations run only the first time a search fires; later searches leave the
        // existing result fragment in place.
        if (!resultFragment.isAdded && !resultFragment.isVisible) {
            childFragmentManager.beginTransaction()
                    .replace(R.id.flSearchContainer, resultFragment)
                    .commit()

            // Cancel fades out over 300 ms and becomes GONE only when the animation ends, so it
            // keeps its space during the fade.
            dataBinding.tvCancel.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            dataBinding.tvCancel.visibility = View.GONE
                        }
                    })
                    .start()

            // Back is shown at alpha 0 first, so it fades in over the same 300 ms instead of
            // appearing at full opacity.
            dataBinding.ivBack.visibility = View.VISIBLE
            dataBinding.ivBack.alpha = 0f
            dataBinding.ivBack.animate()
                    .alpha(1f)
                    .setDuration(300)
                    .start()

            val lp = dataBinding.etInputSearchKeyword.layoutParams as LinearLayout.LayoutParams
            lp.leftMargin = 0
        }
    }

    private fun showHostSearchRecordFragment() {
        val id = requireArguments().getString("id", "")
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.flSearchContainer, PlaceOrderSearchRecordFragment.newInstance(id))
                .commit()
    }

    @LayoutRes
    override fun resId(): Int = R.layout.place_order_search_fragment
}
