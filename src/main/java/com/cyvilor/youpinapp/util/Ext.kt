/*
 * Collects top-level helpers used across the app: masking and formatting for phone numbers, card
 * numbers, prices and timestamps, login and device checks, clipboard access, asset reading, and
 * ShareSDK platform setup for QQ and QZone. Most helpers that need a Context read the
 * application-wide Fast4Android.CONTEXT instead of taking one as an argument. requestEvent ties a
 * broadcast registration to a lifecycle, and FragmentManager.transact wraps a fragment
 * transaction; the other helpers keep no state and can be called in any order.
 */
package com.cyvilor.youpinapp.util

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.IntentFilter
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import com.cyvilor.youpinapp.data.local.UserRepository
import io.github.evnevan.base.Fast4Android
import java.io.IOException
import java.io.InputStreamReader
import java.text.DecimalFormat
import java.text.SimpleDateFormat

fun fixUrl(originUrl: String): String {
    var convertUrl = originUrl
    val isStartHttp = convertUrl.startsWith("https:") || convertUrl.startsWith("http:")
    if (!isStartHttp) {
        convertUrl = "https:$convertUrl"
    }
    return convertUrl
}

/**
 * Logged in means a non-empty token plus either no cached user or a user whose uid is non-zero, so
 * a token paired with uid 0 counts as logged out.
 */
fun isLogin(): Boolean {
    val token = UserRepository.getInstance().token
    val user = UserRepository.getInstance().user
    return !TextUtils.isEmpty(token) && (user == null || user.uid != 0)
}

/**
 * When nothing has focus, a new View is created so that hideSoftInputFromWindow still receives a
 * view to read a window token from.
 */
fun hideKeyboard(activity: Activity) {
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    var view: View? = activity.currentFocus
    if (view == null) {
        view = View(activity)
    }
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * 判断手机格式是否正确
 */
fun checkPhoneLegal(phone: String): Boolean {
    val telRegex = "[1][3-9]\\d{9}"// "[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3～9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。

    // matches checks the whole string, so "13912345678" passes while "+8613912345678" or any
    // 12-digit value fails.
    return if (TextUtils.isEmpty(phone)) false else phone.matches(telRegex.toRegex())
}

/**
 * 请求全局事件
 */
fun requestEvent(lifecycleOwner: LifecycleOwner, actions: Array<String>, broadcastReceiver: BroadcastReceiver) {
    // The manager is bound to the application context, so the registration outlives any single
    // Activity; the observer added next unregisters it on ON_DESTROY, and one filter carries every
    // given action.
    val localBroadcastManager = LocalBroadcastManager.getInstance(Fast4Android.CONTEXT)

    lifecycleOwner.lifecycle.addObserver(object: LifecycleObserver{
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy(){
            localBroadcastManager.unregisterReceiver(broadcastReceiver)
        }
    })

    val intentFilter = IntentFilter()
    actions.forEach {
        intentFilter.addAction(it)
    }
    localBroadcastManager.registerReceiver(
        broadcastReceiver,
        intentFilter
    )
}

/**
 * 格式化银行卡号
 */
fun getFormatBankCardID(bankCardID: String): String {
    val sb = StringBuilder(bankCardID)
    // The bound uses the original length plus one slot per group of four, while spaces are
    // inserted at every fifth index of the growing builder; for "12345678" the bound is 10, spaces
    // go in at 0 and 5 giving " 1234 5678", and deleting the leading space yields "1234 5678".
    for (i in 0 until bankCardID.length + bankCardID.length / 4) {
        if (i % 5 == 0) {
            sb.insert(i, " ")
        }
    }
    sb.deleteCharAt(0)
    return sb.toString()
}

/**
* 正则，隐藏字符串中间的数字，保留开头 start 位与末尾 end 位
* @param start 开始节点
* @param end 结束节点
* @param str 原始值
*/
fun getFormatEncryptionString(start: Int, end: Int, str: String): String {
    // Lookbehind and lookahead test the original string, so each digit with start digits before it
    // and end digits after it is masked; start 3, end 4 turns "12345678901" into "123****8901".
    // When start + end reaches the length, nothing is hidden.
    return when {
        start + end >= str.length -> str
        else -> {
            val regStr = "(?<=\\d{$start})\\d(?=\\d{$end})"
            str.replace(regStr.toRegex(), "*")
        }
    }
}

/**
 *  把收货地址加隐私加密
 */
fun formatEncryptionAddress(start:Int,end:Int,str:String):String{
    // A negative start returns a fixed run of stars instead of slicing the address.
    if (start < 0)  return  "***********"
    val stringBuilder = StringBuilder(str.substring(0,start))
    val stringBuffer = StringBuffer()
    for(it in 0 until str.substring(start + 1,end).length){
        stringBuffer.append("*")
    }
    return stringBuilder.append(stringBuffer).toString()
}

/**
 *使用 (*) 替换 字符串 str需要隐藏的地方
 * @param hideString 需要隐藏的字符串
 * @param beforeLength 保留开始节点的位数
 * @param afterLength 保留末尾节点的位数
 */
fun hideStringNo(hideString:String,beforeLength : Int,afterLength : Int):String{
    // Characters in the first beforeLength and last afterLength positions are copied and the rest
    // replaced one for one, so ("abcdefg", 2, 2) gives "ab***fg" with the length unchanged.
    if(hideString.length <= beforeLength + afterLength) return hideString
    val length = hideString.length
    val replaceSymbol = "*"
    val temp = StringBuffer()
    for (index in 0 until length){
        if (index < beforeLength || index >= length - afterLength){
            temp.append(hideString[index])
        }else{
            temp.append(replaceSymbol)
        }
    }
    return temp.toString()
}
/**
 * 将价格格式化（去除小数点后面末尾的0）
 */
fun formatPrice(price: String): String {
    // Empty input gives "0" and input without a dot is returned as is; with a dot, an all-zero
    // fraction is dropped ("12.00" gives "12") and any other fraction is reformatted to two
    // decimals ("12.5" gives "12.50").
    return when {
        TextUtils.isEmpty(price) -> "0"
        price.contains(".") -> {
            val array = price.split(".")
            if (array[1].toFloatOrNull() == 0f) {
                array[0]
            } else {
                val decimalFormat = DecimalFormat("0.00")
                decimalFormat.format(price.toDouble())
            }
        }
        else -> price
    }
}

fun isOpenGPS(): Boolean {
    return (Fast4Android.CONTEXT.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager).isProviderEnabled(
        android.location.LocationManager.GPS_PROVIDER
    )
}

@Throws(IOException::class)
fun getJson(fileName: String): String {
    //获取assets资源管理器
    val provinceInputStream = Fast4Android.CONTEXT.assets.open(fileName)

    // The whole asset is read as text using the default charset; a missing file makes assets.open
    // throw IOException before any reader exists.
    val provinceInputReader = InputStreamReader(provinceInputStream)
    val provinceJson = provinceInputReader.readText()
    provinceInputReader.close()

    return provinceJson
}

fun isInstallApplication(packageName: String): Boolean {
    var isInstall = false
    //从pinkage中得到所有的已安装的应用
    val packageManager = Fast4Android.CONTEXT.packageManager
    val apps = packageManager.getInstalledPackages(0)
    // Every installed package is scanned without stopping early; the result is true if any entry's
    // packageName equals the argument.
    for(item in apps) {
        if (packageName == item.packageName) {
            isInstall = true
        }
    }

    return isInstall
}

fun getScreenWith(): Int{
        val resources = Fast4Android.CONTEXT.resources
        // Width and height both come from the application context's display metrics, in pixels.
        val dm = resources.displayMetrics

        return dm.widthPixels
}

fun getScreenHeight(): Int{
    val resources = Fast4Android.CONTEXT.resources
    val dm = resources.displayMetrics

    return dm.heightPixels
}

fun copyTextToClipboard(text: String) {

    val clipboard = Fast4Android.CONTEXT.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The label only describes the clip; the text itself becomes the primary clip, replacing the
    // previous one.
    val clip = ClipData.newPlainText("com.cyvilor.youpinapp", text)
    clipboard.setPrimaryClip(clip)
}

/**
 * 清空剪切板
 */
fun clearClip() {
    val clipboard = Fast4Android.CONTEXT.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Clearing works by overwriting the primary clip with an empty plain-text clip.
    clipboard.setPrimaryClip(ClipData.newPlainText(null, ""))
}

/**
 * Builds the QQ developer settings for ShareSDK; isPassApproval only switches the BypassApproval
 * entry between "true" and "false", and every other entry is the same on each call.
 */
fun qqShareBypassApproval(isPassApproval:Boolean) {
    val hashMap = HashMap<String, Any>()
    hashMap.put("Id", "4")
    hashMap.put("SortId", "4")
    hashMap.put("AppId", "YOUR_QQ_APP_ID")
    hashMap.put("AppKey", "YOUR_QQ_APP_KEY")
    hashMap.put("ShareByAppClient", "true")
    if(isPassApproval) {
        hashMap.put("BypassApproval", "true")
    } else {
        hashMap.put("BypassApproval", "false")
    }
    hashMap.put("Enable", "true")


    ShareSDK.setPlatformDevInfo(QQ.NAME, hashMap)
}

/**
 * Builds the same settings for QZone, differing only in Id, SortId and the platform name passed to
 * ShareSDK.
 */
fun qqSpaceShareBypassApproval(isPassApproval:Boolean) {
    val hashMap = HashMap<String, Any>()
    hashMap.put("Id", "5")
    hashMap.put("SortId", "5")
    hashMap.put("AppId", "YOUR_QQ_APP_ID")
    hashMap.put("AppKey", "YOUR_QQ_APP_KEY")
    hashMap.put("ShareByAppClient", "true")
    if(isPassApproval) {
        hashMap.put("BypassApproval", "true")
    } else {
        hashMap.put("BypassApproval", "false")
    }
    hashMap.put("Enable", "true")


    ShareSDK.setPlatformDevInfo(QZone.NAME, hashMap)
}


fun FragmentManager.transact(block: FragmentTransaction.() -> Unit) {
    val transaction = this.beginTransaction()
    // The block configures the transaction and commit runs right after it, so a block that commits
    // on its own would commit the transaction twice.
    transaction.block()
    transaction.commit()
}

/**
 * The input is seconds since the epoch, multiplied by 1000 into milliseconds for SimpleDateFormat;
 * "86400" formats as 1970/01/02 in UTC, though the device time zone is used. Non-numeric text
 * throws NumberFormatException, and empty input gives "".
 */
fun temp2Time(str: String): String {
    return if (!TextUtils.isEmpty(str)){
        val sdf = SimpleDateFormat("yyyy/MM/dd")
        sdf.format(str.toLong() * 1000)
    } else {
        ""
    }

}
