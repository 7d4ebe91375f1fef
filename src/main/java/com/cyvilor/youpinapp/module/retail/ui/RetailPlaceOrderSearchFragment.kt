/*
 * Provides a product search screen for placing a retail order. It reads the shop id, flow source
 * and order type from its arguments. It shows a record child fragment first, then swaps in a
 * result child fragment when the fragment-scoped search model emits a search event. A search
 * starts only from the keyboard's search action with a non-empty keyword. When results appear, the
 * cancel text fades out and the back icon fades in, and both call the activity's back handling.
 * The host activity's offline hint is set to false during setup and reset from the activity
 * model's checkout flag on destroy.
 */
package com.cyvilor.youpinapp.module.retail.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.RetailPlaceOrderSearchBinding
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderModel
import com.cyvilor.youpinapp.module.retail.model.RetailPlaceOrderParentModel

import io.github.evnevan.fast4android.arch.b

import kotlin.LazyThreadSafetyMode

/**
 * 搜索商品界面
 */
class RetailPlaceOrderSearchFragment :
    b<RetailPlaceOrderSearchBinding>() {

    private val flowSource: Int
        get() {
            // Each access calls requireArguments(), so these getters throw if used before
            // arguments exist; newInstance always sets all three keys.
            return requireArguments().getInt("flow_source_extra_code", 0)
        }
    private val placeOrderType: Int
        get() {
            // The default 4 selects the retail list variant in resultFragment.
            return requireArguments().getInt("place_order_type", 4)
        }
    private val shopId: String
        get() {
            return requireArguments().getString("shop_id_extra_code", "")
        }

    /**
     * Scoped to this fragment, so each new search screen gets its own model built for the current
     * shopId.
     */
    private val searchModel: RetailPlaceOrderParentModel by viewModels {
        RetailPlaceOrderParentModel.RetailPlaceOrderParentModelFactory(shopId)
    }

    /**
     * Created once per fragment instance without locking; type 4 picks
     * RetailPlaceOrderSearchListChildFragment, and any other value, for example 2, picks
     * RetailDinePlaceOrderSearchListChildFragment.
     */
    private val resultFragment: Any by lazy(LazyThreadSafetyMode.NONE) {
        if (placeOrderType == 4) {
            RetailPlaceOrderSearchListChildFragment.newInstance(shopId, flowSource)
        } else {
            RetailDinePlaceOrderSearchListChildFragment.newInstance(shopId, flowSource)
        }
    }
    /**
     * Scoped to the activity, so it is shared with the activity and its other fragments rather
     * than created here.
     */
    private val activityModel: RetailPlaceOrderModel by activityViewModels {
        RetailPlaceOrderModel.ShopFactory(shopId)
    }

    private fun showRecordFragment() {
        // replace removes whatever occupies the container, so calling this again discards the
        // current child.
        childFragmentManager.beginTransaction().apply {
            replace(
                R.id.flSearchContainer,
                RetailPlaceOrderSearchRecordFragment.newInstance(shopId, placeOrderType)
            )
            commit()
        }
    }

    private fun showResultFragment() {
        val resultFragment = resultFragment
        // The lazy value is typed Any, so the check is needed before it can be used as a Fragment.
        if (resultFragment is androidx.fragment.app.Fragment) {
            // The result fragment is never removed here, so every search after the first returns
            // at this point and the button animations run only once.
            if (resultFragment.isAdded || resultFragment.isVisible) {
                return
            }

            childFragmentManager.beginTransaction().apply {
                replace(R.id.flSearchContainer, resultFragment)
                commit()
            }

            // 切换到结果列表后隐藏取消按钮，显示返回按钮
            dataBinding.tvCancel.animate()
                .alpha(0f)
                .setDuration(300L)
                .setListener(object : AnimatorListenerAdapter() {
                    // Setting GONE after the fade makes the cancel text stop taking layout space.
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        dataBinding.tvCancel.visibility = View.GONE
                    }
                })
                .start()
            dataBinding.ivBack.visibility = View.VISIBLE
            // Starting from alpha 0 makes the newly visible icon fade in instead of flashing at
            // full opacity.
            dataBinding.ivBack.alpha = 0f
            dataBinding.ivBack.animate()
                .alpha(1f)
                .setDuration(300L)
                .start()
            (dataBinding.etInputSearchKeyword.layoutParams as LinearLayout.LayoutParams).leftMargin = 0
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Only a RetailPlaceOrderActivity host is updated; a false canCheckout passes true and
        // shows the hint.
        if (activity is RetailPlaceOrderActivity) {
            (activity as RetailPlaceOrderActivity).showOfflineHint(!activityModel.canCheckout.get())
        }
    }

    override fun a(savedInstanceState: Bundle?) {
        dataBinding.handler = this
        dataBinding.viewModel = searchModel
        io.github.evnevan.fast4android.base.util.d.b(requireActivity())
        ViewCompat.setOnApplyWindowInsetsListener(dataBinding.container, WindowInsetsListener)

        // The fragment itself is the lifecycle owner, so this observer stays active for the
        // fragment's whole lifecycle.
        searchModel.searchEvent.observe(this, Observer {
            showResultFragment()
            io.github.evnevan.fast4android.arch.util.b.a(dataBinding.etInputSearchKeyword)
        })

        dataBinding.etInputSearchKeyword.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A null or empty keyword returns false, so no search runs and the editor handles
                // the action itself.
                if (searchModel.keyword.value.isNullOrEmpty()) {
                    return@setOnEditorActionListener false
                }
                searchModel.search()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        dataBinding.tvCancel.setOnClickListener {
            io.github.evnevan.fast4android.arch.util.b.a(dataBinding.etInputSearchKeyword)
            requireActivity().onBackPressed()
        }

        // The call is delayed 200 ms so that it runs after the view has been laid out and
        // attached.
        dataBinding.etInputSearchKeyword.postDelayed({
            io.github.evnevan.fast4android.arch.util.b.b(dataBinding.etInputSearchKeyword)
        }, 200)

        dataBinding.ivBack.setOnClickListener {
            io.github.evnevan.fast4android.arch.util.b.a(dataBinding.etInputSearchKeyword)
            requireActivity().onBackPressed()
        }

        // Each setup starts with the record list, whatever the previous search state was.
        showRecordFragment()

        if (activity is RetailPlaceOrderActivity) {
            (activity as RetailPlaceOrderActivity).showOfflineHint(false)
        }
    }

    override fun m(): Int {
        return R.layout.retail_place_order_search_fragment
    }

    companion object FACTORY {
        fun newInstance(
            shopId: String, flowSource: Int, placeOrderType: Int
        ): RetailPlaceOrderSearchFragment {
            return RetailPlaceOrderSearchFragment().apply {
                val argument = Bundle()
                argument.putString(
                    "shop_id_extra_code", shopId
                )
                argument.putInt("flow_source_extra_code", flowSource)
                argument.putInt(
                    "place_order_type", placeOrderType
                )
                arguments = argument
            }
        }
    }

    // 根据窗口插入值为容器加上额外的 6dp 间距
    private object WindowInsetsListener : OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            // The new top margin is the system window top inset plus dp2px(6).
            val newTopMargin = insets.systemWindowInsetTop + io.github.evnevan.base.util.FastDisplayHelper.dp2px(6)
            io.github.evnevan.fast4android.base.util.h_2.d(v, newTopMargin)
            // The insets are returned unconsumed, so they are still passed on to child views.
            return insets
        }
    }
}
