/*
 * Shows a member QR code and barcode fetched through MineModel.cardCode. A 60-second on-screen
 * countdown refetches both codes each time it reaches zero. Buttons open Alipay or WeChat when
 * installed and show a toast otherwise. The title bar is stretched to sit under the translucent
 * status bar.
 */
package com.cyvilor.youpinapp.ui.mine.membercode

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.databinding.MineActivityMemberCodeBinding
import com.cyvilor.youpinapp.ui.mine.MineModel
import com.cyvilor.youpinapp.util.ext.base64ToBitmap
import com.cyvilor.youpinapp.util.ext.isApplicationAvilible
import com.cyvilor.youpinapp.util.ext.showLoading
import io.github.evnevan.base.Toaster
import io.github.evnevan.base.util.FastDisplayHelper
import io.github.evnevan.base.util.translucent
import io.github.evnevan.fast4android.arch.AbstractActivity

class MineMemberCodeActivity : AbstractActivity<MineActivityMemberCodeBinding>() {

    /**
     * Seconds left before the codes are refetched; the runnable lowers it and resets it.
     */
    private var count = 60

    val model: MineModel by viewModels()

    override fun resId(): Int = R.layout.mine_activity_member_code

    override fun initVariables(savedInstanceState: Bundle?) {
        translucent()

        // After translucent() the content draws under the status bar, so the bar's height grows by
        // that amount.
        dataBinding.titleBar.layoutParams.height =
            dataBinding.titleBar.layoutParams.height + FastDisplayHelper.getStatusBarHeight()

        dataBinding.titleBar.fastTopBar.apply {
            addLeftBackImageButton().setOnClickListener {
                finish()
            }
            // Clears only the start padding and keeps the top, end and bottom values.
            setPadding(0, paddingTop, paddingEnd, paddingBottom)
        }

        dataBinding.tvTitleRight.setOnClickListener {
            startActivity(Intent(this,MineMemberCodeRecordActivity::class.java))
        }

        dataBinding.tvAlipay.setOnClickListener {
            if (isApplicationAvilible(this,"com.eg.android.AlipayGphone")) {
                val intent = Intent("android.intent.action.VIEW", Uri.parse("alipayqr://platformapi/startapp?saId=20000056"))
                startActivity(intent)
            }else{
                Toaster.s("您没有安装支付宝，请先安装")
            }
        }

        dataBinding.tvWechat.setOnClickListener {
            if (isApplicationAvilible(this,"com.tencent.mm")) {
                // Starts WeChat's launcher activity by explicit component, in a new task.
                val intent = Intent(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val cn = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                    component = cn
                }
                startActivity(intent)
            }else{
                Toaster.s("您没有安装微信，请先安装")
            }
        }

        getData()

        // Starts the one-second tick loop; the runnable re-posts itself from then on.
        dataBinding.tvCountDown.postDelayed(runnable,1000)

    }

    /**
     * A loading dialog covers the request and is dismissed on both success and error. The QR comes
     * from base64 auth_code, and the barcode is loaded by Glide from barcode.
     */
    private fun getData() {
        val dialog = showLoading()
        model.cardCode{
            setOnSuccess {
                dataBinding.ivScanCode.setImageBitmap(base64ToBitmap(it.auth_code))
                Glide.with(this@MineMemberCodeActivity)
                    .load(it.barcode)
                    .into(dataBinding.ivBarCode)
                dialog?.dismiss()
            }
            setOnError {
                dialog?.dismiss()
            }
        }
    }

    /**
     * The first tick shows "59s"; the sixtieth shows "0s", resets to 60 and refetches, so the next
     * tick shows "59s". It re-posts before the zero check, so the loop never stops by itself.
     */
    private val runnable = object : Runnable {
        override fun run() {
            count--
            dataBinding.tvCountDown.text = "$count" + "s"
            dataBinding.tvCountDown.postDelayed(this, 1000)

            if (count == 0) {
                count = 60
                getData()
            }
        }
    }

}
