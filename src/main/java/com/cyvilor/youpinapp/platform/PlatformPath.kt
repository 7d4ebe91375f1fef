package com.cyvilor.youpinapp.platform

import android.net.Uri

/**
 * A place the app opens either in the Flutter screen ([route], for ExchangeMallActivity) or on the
 * web ([url], for WebviewActivity); [CrossPlatformHandlerImpl] decides which.
 */
abstract class PlatformPath(val route: String, val url: String = "") {

    companion object {
        /** The points mall home page on the web. */
        const val MALL_URL = "http://app.example/jifen_h5"

        /** [path] with each query parameter appended, values encoded. */
        fun withQuery(path: String, vararg params: Pair<String, String>): String {
            val builder = Uri.parse(path).buildUpon()
            params.forEach { builder.appendQueryParameter(it.first, it.second) }
            return builder.build().toString()
        }
    }
}

/** The points mall's home, opened once the user is signed in. */
class LoginCallback : PlatformPath("/mall", PlatformPath.MALL_URL)

/** The points mall's home, entered from a mall entry. */
class MallEntryPath : PlatformPath("/mall", PlatformPath.MALL_URL)

/** One exchange good of the points mall. */
class IntegralGoodDetailAction(val goodId: String) : PlatformPath(
    withQuery("/mall/good", "id" to goodId),
    withQuery(PlatformPath.MALL_URL, "good_id" to goodId)
)

/** A web page with an optional title bar text. */
class WebPath(val link: String, val title: String? = null) : PlatformPath("", link)

/**
 * A chat with a shop (the Flutter IM screen): the shop's id ([uid] or [shopId]), name, phone
 * ([phone] or [shopPhoto]) and platform.
 */
class ChatParams(
    val uid: String = "",
    val shopId: String = "",
    val shopName: String = "",
    val phone: String = "",
    val shopPhoto: String = "",
    val platform: Int = 0
) : PlatformPath(
    withQuery(
        "/im/chat",
        "shop_id" to uid.ifEmpty { shopId },
        "shop_name" to shopName,
        "phone" to phone.ifEmpty { shopPhoto },
        "platform" to platform.toString()
    )
)
