/*
 * Answers Flutter method-channel calls for one Flutter activity. onMethodCall looks up the method
 * name in a table of bound handler functions, invokes the match with the call and its result, and
 * throws for unknown names. Handlers read named arguments and fail through checkNotNull when a
 * required one is absent; they then reply at once or start native screens. Image saving draws the
 * picture through a detached ImageView on an io thread, writes it as PNG to app storage and reacts
 * on the main thread. Sharing loads remote images through Glide first.
 */
package com.cyvilor.youpinapp.channel

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.cyvilor.youpinapp.GlideApp
import com.cyvilor.youpinapp.module.retail.ui.RetailPlaceOrderActivity
import com.cyvilor.youpinapp.ui.WebviewActivity
import com.cyvilor.youpinapp.ui.placeorder.PlaceOrderActivity
import com.cyvilor.youpinapp.util.DialogHelper
import com.cyvilor.youpinapp.util.WXShapeManager
import com.cyvilor.youpinapp.util.ext.toBitmap

import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.Toaster
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

import kotlin.reflect.KFunction

class ChannelCore(activity: FlutterActivity) : MethodChannel.MethodCallHandler {

    /**
     * Held weakly so the handler does not keep a finished activity in memory; handlers that need
     * the activity do nothing once it has been collected.
     */
    private val activityRef = WeakReference<FlutterActivity>(activity)

    /**
     * Each value must take (MethodCall, Result) and return Unit, because onMethodCall casts every
     * entry to that function type before invoking it.
     */
    private val methodHandlers: Map<String, KFunction<Unit>> = mapOf(
            CHANNEL_MSG_BASE_URL to this::baseUrl,
            CHANNEL_MSG_NATIVE_IMPLEMENT to this::nativeImplement,
            CHANNEL_VERSION_NAME to this::versionName,
            CHANNEL_NATIVE_SWIPE_BACK_ENABLED to this::setNativeSwipeBackEnable,
            CHANNEL_MESSAGE_NATIVE_OPEN_URL to this::openUrl,
            CHANNEL_MESSAGE_NATIVE_POP to this::nativePop,
            CHANNEL_MSG_SAVE_IMAGE_TO_GALLERY to this::saveImage2gallery,
            CHANNEL_MSG_SHARE_IMAGE_TO_WECHAT_MINI_PROGRAM to this::shareImage2wechatMiniProgram,
            CHANNEL_MESSAGE_NATIVE_OPEN_CUSTOMER_PAGE2 to this::openCustomerPage,
            CHANNEL_MESSAGE_NATIVE_OPEN_SHOP_PAGE2 to this::openShopPage
    )

    private fun baseUrl(call: MethodCall, result: MethodChannel.Result) {
        result.success("https://api.example/")
    }

    private fun nativeImplement(call: MethodCall, result: MethodChannel.Result) {
        result.success(null)
    }

    private fun versionName(call: MethodCall, result: MethodChannel.Result) {
        result.success("3.0.0")
    }

    private fun setNativeSwipeBackEnable(call: MethodCall, result: MethodChannel.Result) {
        // This only checks that the flag is present; a missing flag throws IllegalStateException.
        checkNotNull(call.argument<Boolean>("enable"))
    }

    private fun openUrl(call: MethodCall, result: MethodChannel.Result) {
        // Both url and title are required, so a missing one throws before any screen opens; the
        // page is started from the application context, not the activity.
        val url = checkNotNull(call.argument<String>("url"))
        val title = checkNotNull(call.argument<String>("title"))
        WebviewActivity.start(Fast4Android.CONTEXT, url, title)
        result.success(null)
    }

    private fun nativePop(call: MethodCall, result: MethodChannel.Result) {
        activityRef.get()?.run {
            finish()
        }
    }

    private fun saveImage2gallery(call: MethodCall, result: MethodChannel.Result) {
        val image = checkNotNull(call.argument<String>("image"))
        // The storage state only decides whether to try at all; renderImageToFile writes into
        // app-internal storage.
        val state: String = Environment.getExternalStorageState()
        if (state == Environment.MEDIA_MOUNTED) {
            // false selects the toast-on-success branch rather than sharing the saved file.
            doSaveImage(false, image)
        } else {
            Toaster.s("保存失败, 请检查是否有SD卡")
        }
    }

    private fun shareImage2wechatMiniProgram(call: MethodCall, result: MethodChannel.Result) {
        val image = checkNotNull(call.argument<String>("image"))
        val title = checkNotNull(call.argument<String>("title"))
        val description = checkNotNull(call.argument<String>("description"))
        val path = checkNotNull(call.argument<String>("path"))
        // Strings starting with http are fetched by Glide and shared when the bitmap arrives;
        // anything else is decoded locally and shared at once.
        if(image.startsWith("http")){
            GlideApp.with(Fast4Android.CONTEXT).asBitmap().load(image).into(SaveImageTarget(title, description, path))
        }else{
            val bitmap = image.toBitmap()
            WXShapeManager.instance.shareToFriend(title, description, path, bitmap)
        }
    }

    private fun openCustomerPage(call: MethodCall, result: MethodChannel.Result) {
        activityRef.get()?.run {
            DialogHelper.showCustomerDialog(this, "")
            result.success(null)
        }
    }

    private fun openShopPage(call: MethodCall, result: MethodChannel.Result) {
        // Without a shopId nothing happens. shopType is compared as a string, so "5" opens the
        // retail order screen; any other value, or none, opens the regular order screen with 3 as
        // its first argument.
        call.argument<String>("shopId")?.run {
            if (call.argument<String>("shopType") == 5.toString()) {
                RetailPlaceOrderActivity.start(this)
            } else {
                PlaceOrderActivity.start(3, this)
            }
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // The elvis branch runs only when the lookup misses, since invoke returns Unit, never
        // null. The cast is unchecked, so a handler with another signature would fail only when
        // invoked.
        methodHandlers[call.method]?.let {
            @Suppress("UNCHECKED_CAST")
            (it as (MethodCall, MethodChannel.Result) -> Unit).invoke(call, result)
        }?:throw IllegalArgumentException("not register ${call.method}() method")
    }

    /**
     * Carries the share text so the Glide callback can pass it along with the loaded bitmap;
     * onLoadCleared has nothing to release because the bitmap is not kept.
     */
    private class SaveImageTarget(val title: String, val description: String, val path: String) : CustomTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            WXShapeManager.instance.shareToFriend(title, description, path, resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    private fun doSaveImage(shareToWechatMoment: Boolean, image: String) {
        // Rendering and the file write run on the io scheduler; the outcome is observed on the
        // main thread because toasts and share calls belong on the UI thread.
        Single.fromCallable(Callable<String> { renderImageToFile(image) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(io.github.evnevan.pomelo.a<String> {
                    b {
                        if(shareToWechatMoment){
                            // With shareToWechatMoment true, the saved file path is handed on for
                            // sharing instead of showing a toast.
                            WXShapeManager.instance.shareImage(1, it)
                        }else{
                            Toaster.s("图片保存成功，请到相册中查看")
                        }
                    }
                    a {
                        Toaster.s("")
                    }
                })
    }

    @SuppressLint("")
    private fun renderImageToFile(image: String): String {
        // A detached ImageView holds the image so viewToBitmap can lay it out and draw it into a
        // bitmap.
        val inflate = ImageView(Fast4Android.CONTEXT)
        inflate.layoutParams = ViewGroup.LayoutParams(io.github.evnevan.base.util.FastDisplayHelper.dp2px(280),
                io.github.evnevan.base.util.FastDisplayHelper.dp2px(430))
        if(image.startsWith("http")){
            // submit().get() blocks until the download finishes; that is acceptable only because
            // doSaveImage runs this on the io scheduler, and a failure propagates as an error of
            // the Single.
            val bitmap = Glide.with(Fast4Android.CONTEXT)
                    .asBitmap()
                    .load(image)
                    .submit()
                    .get()
            inflate.setImageBitmap(bitmap)
        }else{
            val bitmap = image.toBitmap()
            inflate.setImageBitmap(bitmap)
        }
        val bitmap = viewToBitmap(inflate)
        // The name comes from the current millisecond time, so two saves in the same millisecond
        // write to the same file.
        val fileName = "upin_${System.currentTimeMillis()}.png"
        val file = File(Fast4Android.CONTEXT.filesDir, fileName)
        val fileOutputStream = FileOutputStream(file)
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
        fileOutputStream.close()

        // The file is also registered with the share manager before its path is returned to the
        // subscriber.
        WXShapeManager.instance.setWeChatShareId(file)
        return file.path
    }

    /**
     * Measuring with UNSPECIFIED in both directions lets the view take its content's natural size
     * and ignores its layout params. For example, a 500 by 800 measure gives an ARGB_8888 bitmap
     * of 500*800*4 = 1,600,000 bytes. A zero measured size, such as when there is no image, makes
     * createBitmap throw.
     */
    private fun viewToBitmap(view: View): Bitmap {
        //. 手动启动控件的onMeasure, onLayout, onDraw
        //. 测量控件大小
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        //. 获取测量后的宽
        val toX = view.measuredWidth
        val toY = view.measuredHeight
        //. 指定控件布局位置
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(toX, toY, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        //. 视图一层一层 从后往前绘制
        view.draw(canvas)
        canvas.save()
        return bitmap
    }

    /**
     * Method names the Flutter side sends on the channel; each must match the caller's string
     * exactly for the lookup in onMethodCall to succeed.
     */
    companion object {

        private const val CHANNEL_MSG_BASE_URL = "baseUrl"

        private const val CHANNEL_MSG_NATIVE_IMPLEMENT = "nativeImplement"

        private const val CHANNEL_VERSION_NAME = "versionName"

        private const val CHANNEL_NATIVE_SWIPE_BACK_ENABLED = "setNativeSwipeBackEnable"

        private const val CHANNEL_MESSAGE_NATIVE_OPEN_URL = "openUrl"

        private const val CHANNEL_MESSAGE_NATIVE_POP = "nativePop"

        private const val CHANNEL_MSG_SAVE_IMAGE_TO_GALLERY = ""

        private const val CHANNEL_MSG_SHARE_IMAGE_TO_WECHAT_MINI_PROGRAM = ""

        private const val CHANNEL_MESSAGE_NATIVE_OPEN_CUSTOMER_PAGE2 = "openCustomerPage"

        private const val CHANNEL_MESSAGE_NATIVE_OPEN_SHOP_PAGE2 = "openShopPage"

    }
}
