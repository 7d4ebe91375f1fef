/*
 * Shows a centered dialog whose list mixes HomeIntegralCouponBean and HomeReduceCouponBean rows
 * held in one shared CmObservableArrayList. setReduceCoupons turns raw reduce coupons into the two
 * row types. setupRecyclerView builds one adapter per type over that list and registers both with
 * a c instance, keyed by bean class. setupListeners sends each use-button tap to the listener for
 * the tapped row's type. Callers set the listeners and coupons, then call show.
 */
package com.cyvilor.youpinapp.common.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.HomeIntegralCouponAdapter
import com.cyvilor.youpinapp.adapter.HomeReduceCouponAdapter
import com.cyvilor.youpinapp.data.dto.HomeIntegralCouponBean
import com.cyvilor.youpinapp.data.dto.HomeReduceCouponBean
import com.cyvilor.youpinapp.util.CmObservableArrayList

import io.github.evnevan.fast4android.arch.a
import io.github.evnevan.pomelo.pager.adapter.c

import kotlinx.android.synthetic.main.dialog_home_integral.*

class HomeIntegralDialog : a<ViewDataBinding>() {

    companion object

    // The three adapters are lateinit and are assigned only in setupRecyclerView, so
    // setupListeners must run after it, as it does in the a(View) override.
    private lateinit var mIntegralCouponAdapter: HomeIntegralCouponAdapter

    private lateinit var mReduceCouponAdapter: HomeReduceCouponAdapter

    private lateinit var mMultiTypeListAdapter: c

    private var integralListener: ((HomeIntegralDialog, HomeIntegralCouponBean) -> Unit)? = null

    private var reduceListener: ((HomeIntegralDialog, HomeReduceCouponBean) -> Unit)? = null

    // Backing list shared by all three adapters; it exists from construction, so setReduceCoupons
    // can run before show.
    private val dataList = CmObservableArrayList<Any>()

    private fun setupRecyclerView() {
        mIntegralCouponAdapter = HomeIntegralCouponAdapter(dataList)

        mReduceCouponAdapter = HomeReduceCouponAdapter(dataList)

        // Both per-type adapters wrap the same dataList that is passed to c, so a position from
        // either adapter indexes that one list.
        mMultiTypeListAdapter = c(dataList).apply {
            this.i().put(HomeIntegralCouponBean::class.java, mIntegralCouponAdapter)
            this.i().put(HomeReduceCouponBean::class.java, mReduceCouponAdapter)
        }

        recyclerView.apply {
            adapter = mMultiTypeListAdapter
        }
    }

    private fun setupListeners() {
        mIntegralCouponAdapter.a(R.id.tvUseBtn) { position, _, _ ->
            val coupon = dataList.getOrNull(position)
            // getOrNull yields null for an out-of-range position and the is check then skips the
            // callback, so a tap is reported only when the row at that position is an integral
            // coupon.
            if (coupon is HomeIntegralCouponBean) {
                integralListener?.invoke(
                    this,
                    coupon
                )
            }
        }

        mReduceCouponAdapter.a(R.id.tvUseBtn) { position, _, _ ->
            val coupon = dataList.getOrNull(position)
            // The same guard for reduce coupons keeps a tap from reaching the wrong listener.
            if (coupon is HomeReduceCouponBean) {
                reduceListener?.invoke(
                    this,
                    coupon
                )
            }
        }

        flCloseContainer.setOnClickListener {
            m()
        }
    }

    fun close() = m()

    fun setIntegralListener(listener: ((HomeIntegralDialog, HomeIntegralCouponBean) -> Unit)): HomeIntegralDialog {
        integralListener = listener
        return this
    }

    fun setReduceListener(listener: ((HomeIntegralDialog, HomeReduceCouponBean) -> Unit)): HomeIntegralDialog {
        reduceListener = listener
        return this
    }

    /**
     * 设置降券数据信息
     */
    fun setReduceCoupons(dataList: List<HomeReduceCouponBean>): HomeIntegralDialog {
        this.dataList.setData(
            dataList
                .filter {
                    // Only couponType 1 and 0 are kept; for example, types [0, 1, 2] become one
                    // reduce row and one integral row, and the type 2 coupon is dropped.
                    it.couponType == 1 || it.couponType == 0
                }
                .map {
                    if (it.couponType == 1) {
                        // A type 1 coupon is copied field by field into an integral bean, with a
                        // null shopLogo replaced by an empty string.
                        HomeIntegralCouponBean(
                            it.couponType,
                            it.couponId,
                            it.shopId,
                            it.shopLogo ?: "",
                            it.platform,
                            it.couponValue,
                            it.useChannel,
                            it.couponName,
                            it.useLimit,
                            it.startTime,
                            it.endTime,
                            it.jumpUrl
                        )
                    } else {
                        // Type 0 entries stay as the original HomeReduceCouponBean.
                        it
                    }
                }
        )

        return this
    }

    /**
     * 显示
     */
    fun show(manager: FragmentManager) {
        super.a(manager, HomeIntegralDialog::class.java.simpleName)
    }

    override fun a(container: View) {
        setupRecyclerView()
        setupListeners()
    }

    override fun v(): Int {
        return Gravity.CENTER
    }

    override fun w(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun B(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * @return 获取窗口layoutId
     */
    @LayoutRes
    override fun A(): Int {
        return R.layout.dialog_home_integral
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
