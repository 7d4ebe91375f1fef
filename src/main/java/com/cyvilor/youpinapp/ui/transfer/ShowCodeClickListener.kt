/*
 * Shows the share dialog on click and waits for it to report a scene. The message it then builds
 * has three segments: an invitation line, the points code in larger text, and a download line with
 * the activity's link. The message goes to WXShapeManager together with that scene.
 */
package com.cyvilor.youpinapp.ui.transfer

import android.graphics.Color
import android.view.View
import com.cyvilor.youpinapp.common.dialog.ShareDialog
import com.cyvilor.youpinapp.util.SpanUtils
import com.cyvilor.youpinapp.util.WXShapeManager

internal class ShowCodeClickListener(val activity: TransferActivity, private val code: String) : View.OnClickListener {

    override fun onClick(v: View?) {
        val dialog = ShareDialog.newInstance(activity.supportFragmentManager)
        dialog.show(activity.supportFragmentManager)
        // The block runs only when the dialog calls back. The scene value is forwarded to
        // shareImage unchanged.
        dialog.startShare { scene: Int ->

            val spanUtils = SpanUtils(activity)
            spanUtils.append("快来打开“星选商城-我的-积分转赠”输口令领星选通积分")
            spanUtils.setForegroundColor(Color.parseColor("#333333"))
            spanUtils.setFontSize(15, true)
            // create() follows the first two segments. The last segment is closed by build()
            // instead.
            spanUtils.create()

            spanUtils.append("\n\n积分口令" + code)
            spanUtils.setForegroundColor(Color.parseColor("#333333"))
            spanUtils.setFontSize(25, true)
            spanUtils.create()

            spanUtils.append("\n\n点我打开/下载【星选商城】${activity.downloadLink} 链接前往领取")
            spanUtils.setForegroundColor(Color.parseColor("#333333"))
            spanUtils.setFontSize(12, true)

            val text = spanUtils.build()
            // Only the String from toString reaches shareImage, so the colour and font-size spans
            // set above are not carried along.
            WXShapeManager.getShared().shareImage(text.toString(), scene)
        }
    }
}
