/*
 * Shows a customer-service contact screen that offers a code the user can copy, shows that code as
 * a QR image, and can call a fixed phone number. initVariables wires the back, copy and call
 * clicks, then builds the image from tvCode's text. callPhone asks for CALL_PHONE through
 * RxPermissions, tied to the activity lifecycle by AutoDispose. Only when permission is granted
 * does it show a confirm dialog whose positive button starts the call. callText puts the given
 * string on the system clipboard as plain text.
 */
package com.cyvilor.youpinapp.ui.mine.contactservice

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.MineActivityContectServiceBinding
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.callback.ConfigText
import com.mylhyl.circledialog.callback.ConfigTitle
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uuzuche.lib_zxing.activity.CodeUtils

import io.github.evnevan.base.Toaster
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.reactivex.functions.Consumer

class MineContactServiceActivity : AbstractActivity<MineActivityContectServiceBinding>() {

    /**
     * Lazy, so the scope is first built from this activity inside callPhone; AutoDispose then
     * drops the permission subscription at the matching lifecycle end event.
     */
    private val scope: ScopeProvider by lazy { AndroidLifecycleScopeProvider.from(this) }

    override fun resId(): Int = R.layout.mine_activity_contect_service

    override fun initVariables(savedInstanceState: Bundle?) {
        dataBinding.titleBar.fastTopBar.addLeftBackImageButton().setOnClickListener { finish() }
        dataBinding.tvCopy.setOnClickListener {
            // The copied text is trimmed, and the success toast below is shown without checking
            // the clipboard write.
            callText(dataBinding.tvCode.text.toString().trim())
            Toaster.s("复制成功")
        }
        dataBinding.tvCallPhone.setOnClickListener { callPhone() }
        // The QR content is read once here and is not trimmed, so later changes to tvCode do not
        // update the image.
        val text = dataBinding.tvCode.text.toString()
        // Width and height are both dp2px(212), giving a square bitmap with the red logo resource
        // passed in for the code image.
        val bitmap: Bitmap = CodeUtils.createImage(
            text,
            FastDisplayHelper.dp2px(212),
            FastDisplayHelper.dp2px(212),
            BitmapFactory.decodeResource(
                resources,
                R.mipmap.icon_uping_red
            )
        )
        dataBinding.ivCode.setImageBitmap(bitmap)
    }

    /**
     * The Disposable returned by subscribe is ignored, since AutoDispose disposes it with the
     * lifecycle scope.
     */
    @SuppressLint("CheckResult")
    fun callPhone() {
        // The request emits a boolean that is true only when CALL_PHONE was granted.
        RxPermissions(this)
            .request(Manifest.permission.CALL_PHONE)
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe(Consumer { granted ->
                if (granted) {
                    CircleDialog.Builder()
                        .setWidth(0.74f)
                        .setTitle("联系客服")
                        .configTitle(ConfigTitle {
                            it.textColor = ContextCompat.getColor(this, R.color.color_666)
                            it.padding = intArrayOf(28, 18, 28, 3)
                            it.textSize = 13
                            it.styleText = Typeface.BOLD
                        })
                        .setText("021-5550100")
                        .configText(ConfigText {
                            it.textColor = ContextCompat.getColor(this, R.color.color_333)
                            it.padding = intArrayOf(28, 0, 28, 18)
                            it.styleText = Typeface.BOLD
                        })
                        .setNegative("取消", null)
                        .configNegative(ConfigButton {
                            it.textColor = ContextCompat.getColor(this, R.color.color_333)
                        })
                        .setPositive("拨打", View.OnClickListener {
                            // ACTION_CALL places the call directly instead of opening the dialer,
                            // which is why CALL_PHONE must be granted before this button appears.
                            val intent =
                                Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:021-5550100"))
                            startActivity(intent)
                        }).configPositive(ConfigButton {
                            it.textColor = ContextCompat.getColor(this, R.color.color_FF4D42)
                        }).show(supportFragmentManager)
                } else {
                    // On denial no dialog is shown, so no call is attempted.
                    Toaster.s("请开启拨打电话权限")
                }
            })
    }

    //复制文本
    fun callText(content: String) {
        val manager: ClipboardManager =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "Label" is only the clip's description; the pasted content is the content argument.
        val data: ClipData = ClipData.newPlainText("Label", content)
        manager.setPrimaryClip(data)

    }
}
