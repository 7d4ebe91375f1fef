/*
 * Builds WeChat share requests for web pages, text, images and mini-program cards, and also adds
 * saved pictures to the system gallery. getInstance must run first: it creates the single manager
 * and also creates and registers the IWXAPI client kept in the companion's api field, which the
 * send methods read. Most send methods fill a WXMediaMessage, scale a bitmap into its thumbnail
 * where one is given, wrap it in a SendMessageToWX.Req and hand it to api. openWeChatApplets goes
 * through ShareSDK's Wechat platform instead. clear drops both the client and the manager, so the
 * next getInstance starts over.
 */
package com.cyvilor.youpinapp.util

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.BuildConfig
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.github.evnevan.base.Fast4Android
import io.github.evnevan.base.util.FastDisplayHelper

import java.io.File
import java.io.FileNotFoundException

import kotlin.jvm.JvmStatic

class WXShapeManager private constructor() {

    /**
     * Edge in pixels of the square thumbnail for web page and image shares; the mini-program cards
     * use 90dp instead.
     */
    private val THUMB_SIZE = 150

    fun sendWebPage(mTargetScene: Int, url: String, title: String, description: String, thumbResId: Int) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage as WXMediaMessage.IMediaObject)
        msg.title = title
        msg.description = description
        // The resource is decoded at full size only to be shrunk to a 150×150 thumbnail, so the
        // original is recycled right after scaling and the scaled copy's bytes become thumbData.
        val bmp = BitmapFactory.decodeResource(App.get().resources, thumbResId)
        val thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true)
        bmp.recycle()
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        req.scene = mTargetScene
        // Uses !! where the other senders use ?., so calling this after clear() has set api to
        // null throws instead of silently sending nothing.
        api!!.sendReq(req)
    }

    fun sendText(mTargetScene: Int, text: String) {
        val textObj = WXTextObject()
        textObj.text = text

        val msg = WXMediaMessage()
        msg.mediaObject = textObj as WXMediaMessage.IMediaObject
        // Text messages carry no thumbnail; the same text fills the text object, the description
        // and the tag name.
        msg.description = text
        msg.mediaTagName = text

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("text")
        req.message = msg
        req.scene = mTargetScene
        api?.sendReq(req)
    }

    fun sendImage(mTargetScene: Int, img_resId: Int) {
        val bmp = BitmapFactory.decodeResource(App.get().resources, img_resId)
        val imgObj = WXImageObject(bmp)
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj as WXMediaMessage.IMediaObject

        val thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true)
        bmp.recycle()
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true)

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("img")
        req.message = msg
        req.scene = mTargetScene
        api?.sendReq(req)
    }

    fun sendImage(mTargetScene: Int, path: String) {
        val file = File(path)
        // A missing file only shows a long toast and sends nothing; no exception reaches the
        // caller.
        if (!file.exists()) {
            val tip = "文件不存在"
            Toast.makeText(App.get(), tip, Toast.LENGTH_LONG).show()
        } else {
            val imgObj = WXImageObject()

            // The image itself travels by path; the file is decoded below only to build the
            // thumbnail.
            imgObj.setImagePath(path)

            val msg = WXMediaMessage()
            msg.mediaObject = imgObj as WXMediaMessage.IMediaObject

            val bmp = BitmapFactory.decodeFile(path)
            val thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true)
            bmp.recycle()
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true)

            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("img")
            req.message = msg
            req.scene = mTargetScene
            api?.sendReq(req)
        }
    }

    /**
     * Opens a mini program through ShareSDK rather than the IWXAPI client, reporting results to
     * listener; with the defaults it targets the pay page path. debug picks mini-program type 2
     * and otherwise 0, and it defaults to BuildConfig.DEBUG, so debug and release builds differ
     * unless the caller passes it.
     */
    fun openWeChatApplets(
        debug: Boolean = BuildConfig.DEBUG,
        title: String = "",
        url: String = "",
        text: String = "",
        id: String = "YOUR_MINI_PROGRAM_ID",
        listener: PlatformActionListener? = null,
        path:String = "/pageUPin/appPay/appPay"
    ) {
        val wx = ShareSDK.getPlatform(Wechat.NAME)
        val sp = Platform.ShareParams()
        sp.shareType = 12 // 必须设置为这个类型
        sp.wxMiniProgramType = if (debug) 2 else 0
        sp.title = title
        sp.url = url
        sp.text = text
        // The same url also serves as the image url.
        sp.imageUrl = url
        sp.wxUserName = id // 小程序原始id
        sp.wxPath = path // 小程序页面路径
        wx.platformActionListener = listener // 设置分享事件回调
        wx.share(sp)
    }

    /** Pays in the mini program: [shop] is the pay page path the mall hands over. */
    fun pay(shop: String) = openWeChatApplets(path = shop)

    /**
     * Sends a store card to scene 0 with an empty title, description and transaction. id lands in
     * the page query, so id "42" gives the path /pageFoodChain/storeDetail/storeDetail?suid=42.
     * The caller's bitmap is scaled to a 90dp square and is not recycled here.
     */
    fun shareWeChatMiniProgram(id: String,bitmap: Bitmap) {
        val miniProgram = WXMiniProgramObject()
        miniProgram.webpageUrl = "/"
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID"
        miniProgram.path = "/pageFoodChain/storeDetail/storeDetail?suid=$id"
        val mediaMessage = WXMediaMessage(miniProgram)
        mediaMessage.title = ""
        mediaMessage.description = ""
        val thumbBmp = Bitmap.createScaledBitmap(bitmap, FastDisplayHelper.dp2px(90), FastDisplayHelper.dp2px(90), true)
        mediaMessage.thumbData = Util.bmpToByteArray(thumbBmp, true)
        val req = SendMessageToWX.Req()
        req.transaction = ""
        req.scene = 0
        req.message = mediaMessage
        api!!.sendReq(req)
    }

    /**
     * Inserts the image file into MediaStore, then broadcasts a media scan of the path that the
     * provider reports. A null result from insertImage becomes a FileNotFoundException carrying
     * the file path, and a null cursor skips the broadcast without any error.
     */
    @Throws(FileNotFoundException::class)
    fun updateGallery(file: File) {
        // 其次把文件插入到系统图库
        //参数依次为 内容提供者  图片绝对路径  图片名称  描述信息
        val contentResolver = Fast4Android.CONTEXT.contentResolver
        val url = MediaStore.Images.Media.insertImage(contentResolver, file.path, file.name, null) ?: throw FileNotFoundException(file.path)

        // 最后通知图库更新
        val cursor = contentResolver.query(Uri.parse(url), arrayOf(MediaStore.Images.Media.DATA), null, null, null)
        if (cursor != null) {
            val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            val realFilePath = cursor.getString(column_index)
            cursor.close()
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            // The scan targets the path stored by the provider, not the caller's original file.
            val uri = Uri.fromFile(File(realFilePath))
            intent.data = uri
            Fast4Android.CONTEXT.sendBroadcast(intent)
        }
    }

    fun shareText(text: String, mTargetScene: Int) = sendText(mTargetScene, text)

    /** The picture at [path] to the chat ([mTargetScene] 0) or moments (1). */
    fun shareImage(mTargetScene: Int, path: String) = sendImage(mTargetScene, path)

    /** The share text of a picture-less share card goes out as text. */
    fun shareImage(text: String, mTargetScene: Int) = sendText(mTargetScene, text)

    /** Puts a saved share picture into the gallery so it can be shared from there. */
    @Throws(FileNotFoundException::class)
    fun setWeChatShareId(file: File) = updateGallery(file)

    /** A mini-program card for page [path] sent to a chat, with [thumb] as its picture. */
    fun shareMiniProgram(title: String = "", description: String = "", path: String, thumb: Bitmap? = null) {
        val miniProgram = WXMiniProgramObject()
        miniProgram.webpageUrl = "/"
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID"
        miniProgram.path = path
        val mediaMessage = WXMediaMessage(miniProgram)
        mediaMessage.title = title
        mediaMessage.description = description
        // Without thumb, the message goes out with no thumbData at all.
        if (thumb != null) {
            val thumbBmp = Bitmap.createScaledBitmap(thumb, FastDisplayHelper.dp2px(90), FastDisplayHelper.dp2px(90), true)
            mediaMessage.thumbData = Util.bmpToByteArray(thumbBmp, true)
        }
        val req = SendMessageToWX.Req()
        // Unlike shareWeChatMiniProgram, this request gets a timestamped transaction:
        // "miniProgram" followed by the current millisecond count.
        req.transaction = buildTransaction("miniProgram")
        req.scene = 0
        req.message = mediaMessage
        api?.sendReq(req)
    }

    fun shareToFriend(title: String, description: String, path: String, bitmap: Bitmap?) =
        shareMiniProgram(title, description, path, bitmap)

    /** Lets the WeChat client go; the next getInstance makes and registers a new one. */
    fun clear() {
        // detach runs before the field is cleared. Because api lives in the companion, any other
        // holder of the old manager now finds api null, and its ?. sends do nothing.
        api?.detach()
        api = null
        sInstance = null
    }

    /**
     * Tags a request with type plus the current time in milliseconds, so "img" at 1234 gives
     * "img1234", and a null type yields the bare number. Two calls with the same type in the same
     * millisecond produce the same value.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    companion object {

        private var sInstance: WXShapeManager? = null
        /**
         * Public and shared by all callers; it is set only inside getInstance and reset only by
         * clear.
         */
        var api: IWXAPI? = null

        @JvmStatic
        fun getInstance(): WXShapeManager {
            // The client is created and registered together with the manager, so it exists only
            // after the first getInstance call, or the first one after clear.
            if (null == sInstance) {
                synchronized(this) {
                    sInstance = WXShapeManager()
                    api = WXAPIFactory.createWXAPI(App.get(), "YOUR_WECHAT_APP_ID", false)
                    api?.registerApp("YOUR_WECHAT_APP_ID")
                }
            }
            return sInstance!!
        }

        /**
         * Java-facing aliases: this property and getShared both just return getInstance().
         */
        @JvmStatic
        val instance: WXShapeManager
            @JvmName("instanceValue") get() = getInstance()

        @JvmStatic
        fun getShared(): WXShapeManager = getInstance()
    }
}
