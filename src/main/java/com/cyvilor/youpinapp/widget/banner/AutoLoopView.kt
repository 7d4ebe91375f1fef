/*
 * Banner pager that fakes an endless loop. With more than one banner the adapter reports
 * Int.MAX_VALUE pages and maps each position to a banner by modulo, and setBannerDataList starts
 * near the middle, on banner 0. A runnable posted on the view's own handler advances one page
 * every loopSpeed ms. moveToNextPage animates each move as a fake drag over loopDuration ms. The
 * loop runs only while the view is attached and has two or more banners; detaching cancels both
 * the pending post and the animator.
 */
package com.cyvilor.youpinapp.widget.banner

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Banner carousel: shows [BannerInfo] images in a pager that moves on by itself every
 * [setLoopSpeed] ms, each move taking [setLoopDuration] ms, and wraps around from the last banner to
 * the first. Images are drawn by the [OnImageLoadListener]; a tap reports the banner's index.
 */
class AutoLoopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnImageLoadListener {
        fun onImageLoad(imageView: ImageView, imgUri: Any?)
    }

    interface OnBannerClickListener {
        fun onBannerClick(index: Int, bannerInfo: BannerInfo)
    }

    private val banners = ArrayList<BannerInfo>()
    private var loopSpeed = 3000L
    private var loopDuration = 800L
    private var imageLoadListener: OnImageLoadListener? = null
    private var bannerClickListener: OnBannerClickListener? = null
    private var pageAnimator: ValueAnimator? = null

    private val viewPager = ViewPager(context)

    private val adapter = object : PagerAdapter() {

        // More than one banner gives an effectively endless page count; with zero or one, the
        // pager has exactly that many pages, so a single banner cannot be swiped.
        override fun getCount(): Int = if (banners.size > 1) Int.MAX_VALUE else banners.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Index and banner are captured per page view, so a click reports the banner this page
            // shows.
            val index = position % banners.size
            val banner = banners[index]
            val imageView = ImageView(container.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setOnClickListener { bannerClickListener?.onBannerClick(index, banner) }
            }
            // Without a loader, only an Int url is shown, as a drawable resource id; any other url
            // leaves the image empty.
            val listener = imageLoadListener
            if (listener != null) {
                listener.onImageLoad(imageView, banner.url)
            } else if (banner.url is Int) {
                imageView.setImageResource(banner.url as Int)
            }
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so a new list replaces
        // views built from the old one.
        override fun getItemPosition(`object`: Any): Int = POSITION_NONE
    }

    private val loopRunnable = object : Runnable {
        override fun run() {
            if (banners.size > 1) {
                moveToNextPage()
                // Reposts itself, so each run schedules the next; the size check ends the chain
                // once fewer than two banners remain.
                postDelayed(this, loopSpeed)
            }
        }
    }

    init {
        viewPager.adapter = adapter
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Time each banner stays, in ms. */
    fun setLoopSpeed(speed: Int): AutoLoopView {
        loopSpeed = speed.toLong()
        restartLoop()
        return this
    }

    /** Time the move to the next banner takes, in ms. */
    fun setLoopDuration(duration: Int): AutoLoopView {
        loopDuration = duration.toLong()
        return this
    }

    fun setOnImageLoadListener(listener: OnImageLoadListener): AutoLoopView {
        imageLoadListener = listener
        return this
    }

    fun setOnBannerClickListener(listener: OnBannerClickListener): AutoLoopView {
        bannerClickListener = listener
        return this
    }

    fun setBannerDataList(list: List<BannerInfo>) {
        banners.clear()
        banners.addAll(list)
        adapter.notifyDataSetChanged()
        // Start in the middle so the pager can be swiped both ways, on the first banner.
        val start = if (banners.size > 1) {
            val middle = Int.MAX_VALUE / 2
            // Rounds down to a multiple of the size so the start shows banner 0: middle is
            // 1073741823, already a multiple of 3, while with 4 banners it gives 1073741820.
            middle - middle % banners.size
        } else 0
        viewPager.setCurrentItem(start, false)
        restartLoop()
    }

    private fun moveToNextPage() {
        // Ends any earlier move first, so two drags never overlap.
        pageAnimator?.cancel()
        if (viewPager.isFakeDragging) viewPager.endFakeDrag()
        // Before layout (width 0), or when the pager refuses a fake drag, falls back to
        // ViewPager's own smooth scroll, which does not use loopDuration.
        if (viewPager.width == 0 || !viewPager.beginFakeDrag()) {
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            return
        }
        var dragged = 0
        // Animates from 0 to the width and feeds the pager only the step since the last frame,
        // negated because dragging left advances: values 0, 120, 300 drag by -120, then -180.
        pageAnimator = ValueAnimator.ofInt(0, viewPager.width).apply {
            duration = loopDuration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Int
                if (viewPager.isFakeDragging) viewPager.fakeDragBy(-(value - dragged).toFloat())
                dragged = value
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Also runs on cancel; ending the drag lets the pager settle on whichever page
                    // it reached.
                    if (viewPager.isFakeDragging) viewPager.endFakeDrag()
                }
            })
            start()
        }
    }

    private fun restartLoop() {
        removeCallbacks(loopRunnable)
        // Always removes first, so repeated calls never stack runnables; while detached nothing is
        // posted, and onAttachedToWindow restarts the loop.
        if (isAttachedToWindow && banners.size > 1) postDelayed(loopRunnable, loopSpeed)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restartLoop()
    }

    override fun onDetachedFromWindow() {
        // Nothing drives the pager while it is off-screen.
        removeCallbacks(loopRunnable)
        pageAnimator?.cancel()
        super.onDetachedFromWindow()
    }
}
