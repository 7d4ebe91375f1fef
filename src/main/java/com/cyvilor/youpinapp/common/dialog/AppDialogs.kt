/*
 * Gathers the app's small DialogHolder dialogs: an image poster, a coupon gift, share and map
 * pickers, a subscribe notice, a call prompt and an order step list. Each builds its view in
 * onCreateContent, mostly through alertLayout, from fields set by setters or companion factories
 * before show. A button with no action closes the dialog; a set listener runs instead.
 * ShareDialog, ContactMerchantDialog and NavigationDialog dismiss themselves around their actions;
 * the others leave closing to the listener.
 */
package com.cyvilor.youpinapp.common.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.cyvilor.youpinapp.data.dto.CouponListItem
import com.cyvilor.youpinapp.data.dto.OrderFlowItem

/** An image (e.g. an activity poster); tapping it calls the listener, which closes the dialog. */
class NormalDialog : DialogHolder() {

    /**
     * Loaded into the image by Glide whenever the content is built, so it must be set before show.
     */
    private var imageUrl: String? = null
    private var listener: ((NormalDialog) -> Unit)? = null

    fun setContent(url: String?): NormalDialog {
        imageUrl = url
        return this
    }

    fun setListener(listener: (NormalDialog) -> Unit): NormalDialog {
        this.listener = listener
        return this
    }

    override fun onCreateContent(): View {
        val image = ImageView(requireContext()).apply {
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_CENTER
            // The listener returns Unit, which is never null, so dismiss runs only when no
            // listener is set; a listener must close the dialog itself.
            setOnClickListener { listener?.invoke(this@NormalDialog) ?: dismiss() }
        }
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(imageUrl).into(image)
        return image
    }
}

/** The new-user gift: the coupons in it and a button to take them, which calls the listener. */
class ControlDialog : DialogHolder() {

    private val coupons = ArrayList<CouponListItem>()
    private var listener: ((ControlDialog) -> Unit)? = null

    /**
     * Replaces the list rather than adding to it, so only the last list given is shown.
     */
    fun setCouponList(list: List<CouponListItem>): ControlDialog {
        coupons.clear()
        coupons.addAll(list)
        return this
    }

    fun setListener(listener: (ControlDialog) -> Unit): ControlDialog {
        this.listener = listener
        return this
    }

    override fun onCreateContent(): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        coupons.forEach { coupon ->
            list.addView(TextView(requireContext()).apply {
                // One row per coupon: an amount of 10 shows as ¥10, then the name.
                text = "¥${coupon.amount}  ${coupon.name}"
                textSize = 15f
                setTextColor(Color.parseColor("#FF4D42"))
                setPadding(0, dp(6), 0, dp(6))
            })
        }
        // Only the positive button is shown; with no listener it closes the dialog.
        return alertLayout("新人大礼包", null, null, "立即领取", null, { listener?.invoke(this) ?: dismiss() }, list)
    }
}

/** Asks where to share (WeChat chat, scene 0, or moments, scene 1) and hands the choice on. */
class ShareDialog : DialogHolder() {

    /**
     * Gets scene 0 from the left button and 1 from the right one.
     */
    private var shareListener: ((Int) -> Unit)? = null

    fun setOnShareListener(listener: (scene: Int) -> Unit) {
        shareListener = listener
    }

    fun startShare(listener: (scene: Int) -> Unit) = setOnShareListener(listener)

    override fun onCreateContent(): View =
        alertLayout("分享到", null, "微信好友", "朋友圈", { share(0) }, { share(1) })

    /**
     * Dismisses first, so the listener runs while the dialog is already closing.
     */
    private fun share(scene: Int) {
        dismiss()
        shareListener?.invoke(scene)
    }

    companion object {
        @JvmStatic
        fun newInstance(manager: FragmentManager): ShareDialog = ShareDialog()
    }
}

/** Tells the user the shop was subscribed and where to find it. */
class SubscribeDialog : DialogHolder() {

    fun a(manager: FragmentManager, tag: String?) {
        show(manager, tag)
    }

    /**
     * Only a confirm button, which closes the dialog.
     */
    override fun onCreateContent(): View =
        alertLayout("订阅成功", "订阅后可在‘生活圈’模块查找该商户", null, "我知道了")

    companion object {
        @JvmStatic
        fun newInstance(manager: FragmentManager): SubscribeDialog = SubscribeDialog()
    }
}

/** Offers to call the shop's phone; the dial action runs on confirm. */
class ContactMerchantDialog : DialogHolder() {

    private var dialListener: (() -> Unit)? = null

    fun setDialListener(listener: () -> Unit) {
        dialListener = listener
    }

    /**
     * Title and phone come from the arguments set by newInstance, so they are restored with the
     * fragment; a null phone leaves the text out.
     */
    override fun onCreateContent(): View = alertLayout(
        arguments?.getString(KEY_TITLE), arguments?.getString(KEY_PHONE), "取消", "呼叫", null,
        {
            // Closes first, then dials through the listener; with none set, the button only closes
            // the dialog.
            dismiss()
            dialListener?.invoke()
        }
    )

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_PHONE = "phone"

        @JvmStatic
        fun newInstance(manager: FragmentManager, title: String, phone: String?): ContactMerchantDialog =
            ContactMerchantDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_PHONE, phone)
                }
            }
    }
}

/** The steps of an order (status and time), newest first as the server lists them. */
open class OrderFlowDialog : DialogHolder() {

    /**
     * Internal so OrderStatusDialog's create can fill it; it is filled before show.
     */
    internal val flow = ArrayList<OrderFlowItem>()

    override fun onCreateContent(): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        flow.forEach { item ->
            list.addView(LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(0, dp(8), 0, dp(8))
                addView(TextView(context).apply {
                    text = item.statusName ?: ""
                    textSize = 15f
                    setTextColor(Color.parseColor("#333333"))
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(TextView(context).apply {
                    text = item.createTime ?: ""
                    textSize = 13f
                    gravity = Gravity.END
                    setTextColor(Color.parseColor("#999999"))
                })
            })
        }
        // Lets a long list of steps scroll inside the card.
        val scroll = ScrollView(requireContext()).apply {
            addView(list)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return alertLayout("订单状态", null, null, "关闭", extra = scroll)
    }

    companion object {
        @JvmStatic
        fun newInstance(manager: FragmentManager, flow: List<OrderFlowItem>?): OrderFlowDialog =
            OrderFlowDialog().apply { this.flow.addAll(flow ?: emptyList()) }

        @JvmStatic
        fun show(manager: FragmentManager, flow: List<OrderFlowItem>?): OrderFlowDialog = newInstance(manager, flow)
    }
}

/** Lets the user pick a map app to navigate to [position] (AMap, Tencent or Baidu). */
class NavigationDialog : DialogHolder() {

    /**
     * The destination handed to whichever map app is chosen.
     */
    private var position: com.amap.api.maps.model.LatLng? = null

    override fun onCreateContent(): View {
        val maps = com.cyvilor.youpinapp.util.MapUtils.instance
        val options = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // Pairs of label and action in display order; each pair becomes one tappable row.
        listOf<Pair<String, () -> Unit>>(
            "高德地图" to { maps.navigateWithAmap(requireContext(), position) },
            "腾讯地图" to { maps.navigateWithTencentMap(requireContext(), position) },
            "百度地图" to { maps.navigateWithBaiduMap(requireContext(), position) }
        ).forEach { (label, action) ->
            options.addView(TextView(requireContext()).apply {
                text = label
                textSize = 16f
                gravity = Gravity.CENTER
                setTextColor(Color.parseColor("#333333"))
                setPadding(0, dp(12), 0, dp(12))
                setOnClickListener {
                    // Runs before dismiss() because the action calls requireContext(), which
                    // throws once the fragment is detached.
                    action()
                    dismiss()
                }
            })
        }
        // Only a cancel button; the map rows come in as the extra view.
        return alertLayout("选择地图导航", null, "取消", null, extra = options)
    }

    companion object {
        @JvmStatic
        fun show(manager: FragmentManager, position: com.amap.api.maps.model.LatLng?): NavigationDialog =
            NavigationDialog().apply { this.position = position }
    }
}
