/*
 * Hosts the search screen: a keyword field above a container whose fragment follows the page mode
 * held in SearchContainerModel. Startup binds the model and subscribes to its page mode. It then
 * sets RECORD, so the observer swaps in the search-record fragment. Pressing the IME search key
 * switches the mode to the result type passed in the launching intent and fires the model's search
 * action. The mode observer then replaces the fragment, hides the keyboard, fades the cancel text
 * out and fades the back icon in. The companion launcher stores that result type as an enum name.
 */
package com.cyvilor.youpinapp.ui.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.SearchContainerActivityBinding
import com.cyvilor.youpinapp.util.ext.onClickBack
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.util.setStatusBarLight
import io.github.evnevan.base.util.translucent
import io.github.evnevan.base.util.setPaddingTop
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.arch.swipe.ParallaxBack
import io.github.evnevan.fast4android.arch.util.closeKeyword
import io.github.evnevan.fast4android.arch.util.openKeyword

@ParallaxBack
class SearchContainerActivity : AbstractActivity<SearchContainerActivityBinding>() {

    /**
     * Activity-scoped model; the layout binds to it and the page-mode observer below reacts to its
     * changes.
     */
    private val searchContainerModel: SearchContainerModel by viewModels()

    override fun initVariables(savedInstanceState: Bundle?) {
        // The window is made translucent, so content reaches under the status bar; the insets
        // listener below pads the top container back down by the top system-window inset.
        translucent()
        setStatusBarLight()

        dataBinding.lifecycleOwner = this

        dataBinding.model = searchContainerModel

        subscribeOnUI()

        ViewCompat.setOnApplyWindowInsetsListener(findViewById<LinearLayout>(R.id.llTopContainer)) { v, insets ->
            v.setPaddingTop(insets.systemWindowInsetTop)
            insets
        }

        dataBinding.tvCancel.setOnClickListener {
            finish()
        }

        // Only the IME search action is consumed (returns true); any other action returns false
        // and gets default handling.
        dataBinding.etInputSearchKeyword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                closeKeyword(dataBinding.etInputSearchKeyword)
                // The mode comes from the launching intent: pushSearch(DINE_NOW) stores "DINE_NOW"
                // and this selects DINE_NOW. A second search in the same mode keeps the current
                // fragment, because setPageMode skips equal values, but the search action still
                // fires.
                searchContainerModel.setPageMode(resultPageMode())
                searchContainerModel.postSearchAction()
                true
            } else {
                false
            }
        }

        // The keyboard opens 500 ms after setup, posted through the field's message queue rather
        // than shown at once.
        dataBinding.etInputSearchKeyword
            .postDelayed({ openKeyword(dataBinding.etInputSearchKeyword) }, 500)

        // Initial mode; since setPageMode ignores equal values, the observer receives RECORD once
        // and shows the record fragment.
        searchContainerModel.setPageMode(SearchContainerModel.PageMode.RECORD)
    }

    private fun subscribeOnUI() {
        // RETAIL and a null value fall into the empty branch and leave the current fragment in
        // place.
        searchContainerModel.pageMode.observe(this, Observer { pageState ->
            when (pageState) {
                SearchContainerModel.PageMode.RECORD -> showSearchRecord()
                SearchContainerModel.PageMode.DELIVERY -> showDeliveryFragment()
                SearchContainerModel.PageMode.DINE_NOW -> showDineNowFragment()
                else -> {
                }
            }
        })

        dataBinding.ivBack.onClickBack(this)
    }

    override fun resId(): Int {
        return R.layout.search_container_activity
    }

    private fun showSearchRecord() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.flSearchContainer, SearchRecordFragment())
            .commit()
    }

    /**
     * 展示外卖搜索Fragment
     */
    private fun showDeliveryFragment() {
        closeKeyword(dataBinding.etInputSearchKeyword)

        supportFragmentManager.beginTransaction()
            .replace(R.id.flSearchContainer, SearchDeliveryFragment()).commit()

        val layoutParams = dataBinding.etInputSearchKeyword.layoutParams as LinearLayout.LayoutParams
        layoutParams.leftMargin = 0

        dataBinding.ivBack.visibility = View.VISIBLE
        // The back icon fades to full opacity over 300 ms while the cancel text fades to 0 over
        // the same time. When either animation ends, the cancel text is set GONE, so it no longer
        // takes layout space.
        dataBinding.ivBack.animate()
            .alpha(1.0f)
            .setDuration(300L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    dataBinding.tvCancel.visibility = View.GONE
                }
            })

        dataBinding.tvCancel.animate()
            .alpha(0.0f)
            .setDuration(300L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    dataBinding.tvCancel.visibility = View.GONE
                }
            })
    }

    /**
     * 展示即点即到的搜索Fragment
     */
    private fun showDineNowFragment() {
        closeKeyword(dataBinding.etInputSearchKeyword)

        // Same transition as showDeliveryFragment; only the hosted fragment differs, built by
        // SearchDineNowFragment.newSearchInstance().
        supportFragmentManager.beginTransaction()
            .replace(R.id.flSearchContainer, SearchDineNowFragment.newSearchInstance())
            .commit()

        val layoutParams = dataBinding.etInputSearchKeyword.layoutParams as LinearLayout.LayoutParams
        layoutParams.leftMargin = 0

        dataBinding.ivBack.visibility = View.VISIBLE
        dataBinding.ivBack.animate()
            .alpha(1.0f)
            .setDuration(300L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    dataBinding.tvCancel.visibility = View.GONE
                }
            })

        dataBinding.tvCancel.animate()
            .alpha(0.0f)
            .setDuration(300L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    dataBinding.tvCancel.visibility = View.GONE
                }
            })
    }

    /**
     * A missing extra defaults to DELIVERY; valueOf throws IllegalArgumentException if the extra
     * is not an exact PageMode name.
     */
    fun resultPageMode(): SearchContainerModel.PageMode {
        val searchResultType = intent.getStringExtra("searchResultType") ?: SearchContainerModel.PageMode.DELIVERY.name
        return SearchContainerModel.PageMode.valueOf(searchResultType)
    }

    companion object {

        fun start(pageMode: SearchContainerModel.PageMode) = pushSearch(pageMode)

        fun pushSearch(pageMode: SearchContainerModel.PageMode) {
            val intent = Intent(Fast4Android.CONTEXT, SearchContainerActivity::class.java)
            // NEW_TASK is needed here because the launch goes through Fast4Android.CONTEXT rather
            // than an Activity instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Stored as the enum name so resultPageMode can restore it with valueOf.
            intent.putExtra("searchResultType", pageMode.name)
            Fast4Android.CONTEXT.startActivity(intent)
        }
    }
}
