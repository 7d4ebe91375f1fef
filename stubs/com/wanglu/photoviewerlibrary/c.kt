/*
 * Stand-in for PhotoViewer (com.wanglu.photoviewerlibrary), under the R8 names the code uses:
 * `c` is the viewer, `c.k` its single instance. Set the picture urls a(List), the page to open
 * a(Int), the picture container a(ViewGroup) and the loader a(c.c); a(Fragment) then shows the
 * pictures full screen in a swipeable pager, each loaded by the loader; a tap closes it.
 * Written in Kotlin because the nested interface `c.c` has the same name as its class.
 */
package com.wanglu.photoviewerlibrary

import android.app.Dialog
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

class c private constructor() {

    /** Loads one picture url into an ImageView. */
    interface c {
        fun a(iv: ImageView, url: String)
    }

    /** The same loader under its second R8 name. */
    interface c_2 : c

    private var urls: List<String> = emptyList()
    private var currentPage = 0
    private var container: ViewGroup? = null
    private var loader: c? = null

    fun a(urls: List<String>) {
        this.urls = ArrayList(urls)
    }

    fun a(currentPage: Int) {
        this.currentPage = currentPage
    }

    fun a(container: ViewGroup) {
        this.container = container
    }

    fun a(loader: c) {
        this.loader = loader
    }

    /** Shows the viewer over the fragment's activity. */
    fun a(fragment: Fragment) {
        val activity = fragment.requireActivity()
        val imageLoader = checkNotNull(loader) { "no image loader set" }
        if (urls.isEmpty()) return
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val pager = ViewPager(activity)
        pager.id = View.generateViewId()
        pager.setBackgroundColor(Color.BLACK)
        val pictures = urls
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = pictures.size

            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

            override fun instantiateItem(parent: ViewGroup, position: Int): Any {
                val iv = ImageView(parent.context)
                iv.scaleType = ImageView.ScaleType.FIT_CENTER
                iv.setOnClickListener { dialog.dismiss() }
                imageLoader.a(iv, pictures[position])
                parent.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return iv
            }

            override fun destroyItem(parent: ViewGroup, position: Int, obj: Any) {
                parent.removeView(obj as View)
            }
        }
        pager.currentItem = currentPage.coerceIn(0, pictures.size - 1)
        dialog.setContentView(pager)
        dialog.show()
    }

    companion object {
        @JvmField
        val k = com.wanglu.photoviewerlibrary.c()
    }
}
