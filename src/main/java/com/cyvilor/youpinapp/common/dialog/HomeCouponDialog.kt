/*
 * Shows a centered dialog listing HomeCouponBean items and reports taps on each row's use button
 * to a callback the caller supplies. Callers chain setDataList and setListener, then call show.
 * The a(View) override wires the adapter and click handlers into the recyclerView and
 * flCloseContainer references from the dialog_home_coupon layout, which is also the layout A()
 * returns.
 */
package com.cyvilor.youpinapp.common.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.HomeCouponAdapter
import com.cyvilor.youpinapp.data.dto.HomeCouponBean

import io.github.evnevan.fast4android.arch.a

import kotlinx.android.synthetic.main.dialog_home_coupon.*

class HomeCouponDialog : a<ViewDataBinding>() {

    // Stays null until setListener is called; taps before then are ignored by the safe call.
    private var listener: ((HomeCouponDialog, Int, HomeCouponBean) -> Unit)? = null

    // Created together with the dialog, so setDataList can fill it before show.
    private val mHomeCouponAdapter = HomeCouponAdapter(ArrayList())

    private fun setupRecyclerView() {
        recyclerView.apply {
            adapter = mHomeCouponAdapter
        }
    }

    private fun setupListeners() {
        flCloseContainer.setOnClickListener {
            m()
        }
        // The tapped position indexes the adapter's own dataList, so the callback gets the bean at
        // that index in the list that setDataList filled.
        mHomeCouponAdapter.a(R.id.tvUseBtn) { position, _, _ ->
            listener?.invoke(
                this,
                position,
                mHomeCouponAdapter.dataList[position]
            )
        }
    }

    /**
     * 设置列表
     */
    fun setDataList(dataList: List<HomeCouponBean>): HomeCouponDialog {
        // Appends rather than replaces: two calls with lists of 2 and 3 items leave 5 items in the
        // adapter.
        mHomeCouponAdapter.dataList.addAll(dataList)
        return this
    }

    fun setListener(listener: ((HomeCouponDialog, Int, HomeCouponBean) -> Unit)): HomeCouponDialog {
        this.listener = listener
        return this
    }

    fun close() = m()

    /**
     * 显示
     */
    fun show(manager: FragmentManager) {
        super.a(manager, HomeCouponDialog::class.java.simpleName)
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
        return R.layout.dialog_home_coupon
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
