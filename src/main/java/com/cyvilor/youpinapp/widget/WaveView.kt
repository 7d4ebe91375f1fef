/*
 * Paints the banner background in each advert's bg_color and, while the pager is dragged, wipes
 * between two pages' colours with a circle. Scroll callbacks set currentPosition, nextPosition,
 * isForward and positionOffset, may request colour bitmaps, then invalidate; onDraw composites
 * from that state. setBanner must come before any scroll callback, and onSizeChanged must run with
 * a positive size before a mid-scroll draw.
 */
package com.cyvilor.youpinapp.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.adapter.HomeBannerAdapter
import com.cyvilor.youpinapp.data.dto.HomeAdvertBean
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import io.github.evnevan.base.Fast4Android
import androidx.viewpager.widget.ViewPager

/**
 * desc: 水波view,用在首页轮播
 */
class WaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr), OnPageChangeListener {

    /**
     * Fallback for an unparsable bg_color, and for an empty one in onDraw; it stays 0, fully
     * transparent.
     */
    private var defaultColor: Int = 0
    private var pageState: Int = 0
    private var positionOffset: Float = 0.toFloat()
    private var maxRadius: Double = 0.toDouble()
    private lateinit var drawCanvas: Canvas
    private lateinit var drawBitmap: Bitmap
    private val paint: Paint
    private var currentPosition: Int = -1
    private var nextPosition: Int = 0

    /**
     * true ：表示往 item 索引比较大的位置滑动
     * false : 表示往 item 索引比较小的位置滑动
     */
    private var isForward: Boolean = false

    /**
     * Lets the colour requests in onPageScrolled run once per drag; set again on idle or refresh.
     */
    private var pendingUpdate = true
    private var banner: Banner<HomeAdvertBean, HomeBannerAdapter>? = null
    private var adapter: HomeBannerAdapter? = null

    init {
        this.paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.isAntiAlias = true
    }

    fun setBanner(viewPager: Banner<HomeAdvertBean, HomeBannerAdapter>)  {
        this.banner = viewPager
        this.adapter = viewPager.adapter as HomeBannerAdapter
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (banner == null || adapter == null || adapter!!.realCount <= 0) {
            return
        }

        val currentAdvert = adapter!!.getAdvert(currentPosition)
        val nextAdvert = adapter!!.getAdvert(nextPosition)
        // A bitmap is reused only when its cache status is FINISH; otherwise a new one is filled
        // with this colour on each frame.
        val currentBitmap = cache.getBitmap(currentPosition, if (!currentAdvert.bg_color.isNullOrEmpty()) try {
            Color.parseColor(currentAdvert.bg_color!!.trim())
        } catch (e: Exception) {
            defaultColor
        } else defaultColor, width, height)
        val nextBitmap = cache.getBitmap(nextPosition, if (!nextAdvert.bg_color.isNullOrEmpty()) try {
            Color.parseColor(nextAdvert.bg_color!!.trim())
        } catch (e: Exception) {
            defaultColor
        } else defaultColor, width, height)
        if (positionOffset == 0f) {
            // 不在两张图滚动的中间状态，直接画出
            canvas.drawBitmap(currentBitmap, 0f, 0f, null)
        } else if (positionOffset < 1) {
            // 滚动的两张图之间
            val saveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG)
            canvas.drawBitmap(nextBitmap, 0f, 0f, null)
            drawCanvas.drawBitmap(currentBitmap, 0f, 0f, paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            // Forward, the circle grows from the right edge with the offset; backward, it sits at
            // the left edge and shrinks as the offset rises, e.g. offset 0.25 gives 0.75 ×
            // maxRadius.
            if (isForward) {
                drawCanvas.drawCircle((width.toFloat()), height / 2.toFloat(), (maxRadius * positionOffset).toFloat(), paint)
            } else {
                drawCanvas.drawCircle(0f, height / 2.toFloat(), (maxRadius * (1 - positionOffset)).toFloat(), paint)
            }
            // CLEAR must be removed before compositing, or drawing drawBitmap would erase the
            // canvas.
            paint.xfermode = null
            canvas.drawBitmap(drawBitmap, 0f, 0f, paint)
            canvas.restoreToCount(saveCount)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        pageState = state
        if (pageState == ViewPager.SCROLL_STATE_IDLE) {
            pendingUpdate = true
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.positionOffset = positionOffset

        val banner = this.banner!!
        val adapter = this.adapter as HomeBannerAdapter
        val realCount = adapter.realCount

        val seamDistance = 0.1f
        // Positions are recomputed only within 0.1 of a page boundary, so the pair holds
        // mid-swipe. With realCount 4, position 3 and offset 0.05 gives current 3, forward, next
        // 0; offset 0.95 gives current 0, backward, next 3.
        if ((positionOffset >= 1 - seamDistance || positionOffset <= 0 + seamDistance) && realCount > 0) {
            val pageOffset = position + positionOffset
            val finalPageOffset = (pageOffset + seamDistance).toInt()
            currentPosition = finalPageOffset % realCount
            isForward = pageOffset > finalPageOffset.toFloat()
            nextPosition = if (isForward) {
                if (currentPosition == realCount - 1) {
                    0
                } else {
                    currentPosition + 1
                }
            } else {
                if (currentPosition == 0) {
                    realCount - 1
                } else {
                    currentPosition - 1
                }
            }
        }

        // Requests are keyed by the banner's current item and the next index modulo realCount; an
        // empty bg_color here falls back to colorPrimary.
        if (pendingUpdate && pageState == ViewPager.SCROLL_STATE_DRAGGING && width > 0 && height > 0 && realCount > 0) {
            pendingUpdate = false

            val advert = adapter.getAdvert(currentPosition)
            val nextAdvert = adapter.getAdvert(nextPosition)
            val currentBitmapPosition = banner.currentItem
            val nextBitmapPosition = (banner.currentItem + 1) % realCount
            cache.requestBitmap(currentBitmapPosition, if (!advert.bg_color.isNullOrEmpty()) try {
                Color.parseColor(advert.bg_color!!.trim())
            } catch (e: Exception) {
                defaultColor
            } else androidx.core.content.ContextCompat.getColor(Fast4Android.CONTEXT, R.color.colorPrimary), width, height)
            cache.requestBitmap(nextBitmapPosition, if (!nextAdvert.bg_color.isNullOrEmpty()) try {
                Color.parseColor(nextAdvert.bg_color!!.trim())
            } catch (e: Exception) {
                defaultColor
            } else androidx.core.content.ContextCompat.getColor(Fast4Android.CONTEXT, R.color.colorPrimary), width, height)
        }
        invalidate()
    }

    override fun onPageSelected(position: Int) {}

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (width > 0 && height > 0) {
            drawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            drawCanvas = Canvas(drawBitmap)
            // Distance from a side edge's midpoint to the far corner, times 1.2, so the circle
            // covers the view: 1080 × 400 gives about 1318.
            maxRadius = Math.sqrt(Math.pow(width.toDouble(), 2.0) + Math.pow(height / 2.0, 2.0)) * 1.2
        }
    }

    /**
     * Replays page 0 at offset 0, giving currentPosition 0 and nextPosition realCount - 1;
     * pageState stays DRAGGING until the pager reports a new state.
     */
    fun refresh() {
        pendingUpdate = true
        pageState = ViewPager.SCROLL_STATE_DRAGGING
        onPageScrolled(0, 0f, 0)
    }

    private val cache = BitmapCache(context) { invalidate() }

    private class BitmapCache constructor(context: Context, invalidateCallback: () -> Unit) {
        private enum class RequestStatus {
            READY, PENDING, FINISH
        }

        private val bitmaps = androidx.collection.LruCache<Int, Bitmap>(30)
        private val statuses = SparseArray<RequestStatus>()

        fun requestBitmap(position: Int, color: Int, width: Int, height: Int) {
            // Only an index with no status or READY is filled; a PENDING one is skipped on later
            // requests.
            if ((statuses.get(position) ?: RequestStatus.READY) == RequestStatus.READY) {
                statuses.put(position, RequestStatus.PENDING)

                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(color)

                bitmaps.put(position, bitmap)
            }
        }

        fun getBitmap(position: Int, color: Int, width: Int, height: Int): Bitmap {
            var bitmap: Bitmap? = null
            if (statuses.get(position, RequestStatus.READY) == RequestStatus.FINISH) {
                bitmap = bitmaps.get(position)
            }
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(color)
            }
            return bitmap!!

        }
    }
}
