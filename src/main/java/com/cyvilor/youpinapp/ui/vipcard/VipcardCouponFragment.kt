/*
 * Shows the vipcard coupon screen: a back button, a link to the unused-coupons page and a two-page
 * pager of coupon lists switched by a tab strip. initViewPager builds both list fragments up front
 * and gives them to a FragmentStatePagerAdapter. It then styles the tabs and links them to the
 * pager last, after the adapter is set. Selected tabs turn bold, and the indicator is drawn as a
 * short gradient bar centred under the active tab.
 */
package com.cyvilor.youpinapp.ui.vipcard

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.VipcardFragmentCouponBinding
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.base.util.FastStatusBarHelper
import io.github.evnevan.fast4android.arch.AbstractFragment
import io.github.evnevan.fast4android.tabsegment.TextFastTabSegmentAdapter

class VipcardCouponFragment : AbstractFragment<VipcardFragmentCouponBinding>() {
    val model by activityViewModels<VipcardDetailModel>()

    override fun initVariables(savedInstanceState: Bundle?) {
        FastStatusBarHelper.setStatusBarLightMode(activity)

        dataBinding.titleBar.fastTopBar.apply {
            addLeftBackImageButton().setOnClickListener {
                findNavController().popBackStack()
            }
        }

        dataBinding.tvRight.setOnClickListener {
            findNavController(). navigate(R.id.action_vipcard_coupon_to_vipcard_coupon_unused)
        }

        initViewPager()
    }

    private fun initViewPager() {
        val fragments = arrayOf(
            VipcardCouponListFragment.newInstance(1),
            VipcardCouponListFragment.newInstance(2)
        )

        val viewPager = dataBinding.viewPager
        // A limit of 2 with two pages keeps both lists alive.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible one.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = object : FragmentStatePagerAdapter(
            childFragmentManager,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }

        dataBinding.tabLayout.setAdapter(object :
            TextFastTabSegmentAdapter(listOf("未使用", "待领取")) {
            // Spans 0 to 20dp in shader space, the same width as the bar (2 × dp10). CLAMP repeats
            // the end colours outside that span.
            val linearGradient = LinearGradient(
                0f,
                0f,
                FastDisplayHelper.dp2px(20).toFloat(),
                0f,
                intArrayOf(Color.parseColor("#EF6641"), Color.parseColor("#FC3457")),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP
            )

            val rect = RectF()
            val shaderMatrix = Matrix()
            val dp10 = FastDisplayHelper.dp2px(10)
            val indicatorHeight = FastDisplayHelper.dp2px(2)

            override fun onTabStateChanged(view: View, pos: Int, isSelected: Boolean) {
                super.onTabStateChanged(view, pos, isSelected)

                // Relies on createTab below having produced a TextView.
                val tv = view as TextView
                if (isSelected) {
                    tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    tv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }

            override fun createTab(parentView: ViewGroup, pos: Int, isSelected: Boolean): View {
                return (super.createTab(
                    parentView,
                    pos,
                    isSelected
                ) as TextView).also {
                    // TextView.setTextSize(float) takes scaled pixels, so this is 16sp.
                    it.textSize = 16f
                }
            }

            override fun onDrawChildBackground(
                canvas: Canvas,
                container: ViewGroup,
                preChildIndex: Int,
                targetChildIndex: Int,
                percent: Float,
                indicatorRect: Rect,
                indicatorPaint: Paint
            ) {

                // The gradient is attached to the paint once and kept. Only its local matrix
                // changes on each draw.
                if (indicatorPaint.shader == null) {
                    indicatorPaint.shader = linearGradient
                }

                // The bar is 20dp wide and 2dp tall, centred on indicatorRect and resting on its
                // bottom edge. At density 3, a centerX of 300px gives left 270 and right 330, and
                // a bottom of 150 gives top 144.
                rect.set(
                    indicatorRect.centerX().toFloat() - dp10,
                    (indicatorRect.bottom - indicatorHeight).toFloat(),
                    indicatorRect.centerX().toFloat() + dp10,
                    indicatorRect.bottom.toFloat()
                )
                // Moves the gradient's start to rect.left. Without this shift it stays at x 0, and
                // a bar spanning 270..330 would show only the clamped end colour.
                shaderMatrix.setTranslate(rect.left, 0f)
                linearGradient.setLocalMatrix(shaderMatrix)
                canvas.drawRect(rect, indicatorPaint)
            }
        })
        dataBinding.tabLayout.setupWithViewPager(viewPager)
    }

    override fun resId(): Int = R.layout.vipcard_fragment_coupon
}
