package com.cyvilor.youpinapp.ui.home.fragment

import android.os.Bundle

import androidx.databinding.ViewDataBinding

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.ui.home.impl.OnRefreshFinishListener
import com.cyvilor.youpinapp.ui.home.impl.OnRefreshListener

import io.github.evnevan.fast4android.arch.AbstractFragment

class ConvenientFragment : AbstractFragment<ViewDataBinding>(),
    OnRefreshListener {

    /**
     * Null until set; a refresh before then finishes without notifying anyone.
     */
    private var mOnRefreshFinishListener: OnRefreshFinishListener? = null

    override fun resId(): Int = R.layout.home_fragment_convenient

    override fun initVariables(savedInstanceState: Bundle?) {
    }

    /**
     * Reports completion at once with 1, since refresh loads nothing here.
     */
    override fun onRefresh() {
        mOnRefreshFinishListener?.onRefreshFinish(1)
    }

    fun loadData() = onRefresh()

    /** The page holds no list. */
    fun getListItemCount(): Int = 0

    override fun setOnFinishListener(listener: OnRefreshFinishListener?) {
        this.mOnRefreshFinishListener = listener
    }
}
