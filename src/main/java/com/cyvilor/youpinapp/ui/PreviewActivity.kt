/*
 * Full-screen image pager. start passes the url list and the index to open, and a ViewPager holds
 * one MiddlewareView per url, each loaded through ImageLoaderManager. A counter shows position+1
 * over the total and is updated by the page-change listener.
 */
package com.cyvilor.youpinapp.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cyvilor.youpinapp.R
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.pineapple.ImageLoaderManager
import io.github.evnevan.pineapple.MiddlewareView
import kotlinx.android.synthetic.main.activity_preview.*

/** Pictures shown full screen, one a page, opened at the tapped one; a tap on a picture closes it. */
class PreviewActivity : AbstractActivity<ViewDataBinding>() {

    // Read lazily from the intent, so a missing extra gives an empty list and the pager shows no
    // pages.
    private val urls: List<String> by lazy { intent.getStringArrayListExtra(KEY_URLS) ?: arrayListOf() }

    override fun resId(): Int = R.layout.activity_preview

    override fun initVariables(savedInstanceState: Bundle?) {
        vpPreview.adapter = object : PagerAdapter() {
            override fun getCount(): Int = urls.size

            // instantiateItem returns the view itself as the page key, so this identity check
            // matches each page to its own view.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = MiddlewareView(container.context)
                ImageLoaderManager.getInstance().showImageView(view, urls[position])
                view.setOnClickListener { finish() }
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        vpPreview.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showIndicator(position)
        })
        // Clamped into the list range: index 7 with 3 urls gives 2, index -1 gives 0, and an empty
        // list gives 0.
        val index = intent.getIntExtra(KEY_INDEX, 0).coerceIn(0, maxOf(0, urls.size - 1))
        vpPreview.currentItem = index
        // onPageSelected only handles later swipes, so the opening counter is set here; for
        // example, index 2 of 5 urls shows 3/5.
        showIndicator(index)
    }

    private fun showIndicator(position: Int) {
        tvIndicator.text = "${position + 1}/${urls.size}"
    }

    companion object {
        private const val KEY_URLS = "urls"
        private const val KEY_INDEX = "index"

        fun start(activity: Activity, urls: ArrayList<String>, index: Int) {
            activity.startActivity(
                Intent(activity, PreviewActivity::class.java)
                    .putStringArrayListExtra(KEY_URLS, urls)
                    .putExtra(KEY_INDEX, index)
            )
        }
    }
}
