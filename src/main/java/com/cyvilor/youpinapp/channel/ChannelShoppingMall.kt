/*
 * Handles Flutter method-channel calls for payment: onMethodCall finds the handler for the method
 * name in methodMap and runs it. pay then picks a path from payType, either an ACTION_VIEW intent
 * on payUrl or WXShapeManager, and answers result exactly once.
 */
package com.cyvilor.youpinapp.channel

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat.startActivity

import com.cyvilor.youpinapp.util.WXShapeManager

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.Toaster

class ChannelShoppingMall : MethodChannel.MethodCallHandler {

    companion object

    /**
     * Only "pay" is registered; any other method name makes onMethodCall throw
     * IllegalArgumentException instead of replying.
     */
    private val methodMap = mapOf<String, (call: MethodCall, result: MethodChannel.Result) -> Unit>(
        "pay" to ::pay
    )

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val f =
            methodMap[call.method] ?: throw IllegalArgumentException("not register ${call.method}() method")
        f.invoke(call, result)
    }

    private fun pay(call: MethodCall, result: MethodChannel.Result) {
        val payType = call.argument<String>("payType")
        val payUrl = call.argument<String>("payUrl")
        // Both arguments must be present; a missing one makes checkNotNull throw
        // IllegalStateException before any branch runs.
        checkNotNull(payType)
        checkNotNull(payUrl)
        when (payType) {
            "AliPay" -> {
                // If no app can open payUrl, the ActivityNotFoundException is caught and the call
                // still ends in result.success(null).
                try {
                    val intent = Intent()
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed from a context that is not
                    // an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(payUrl)
                    startActivity(Fast4Android.CONTEXT, intent, null)
                } catch (exception: ActivityNotFoundException) {
                    Toaster.s("未安装支付宝，请安装~")
                }
            }
            "WeChatPay" -> {
                WXShapeManager.instance
                    .pay(shop = payUrl)
            }
            else -> {
                // An unknown payType replies notImplemented and returns early so result is not
                // answered a second time.
                result.notImplemented()
                return
            }
        }
        result.success(null)
    }

}
