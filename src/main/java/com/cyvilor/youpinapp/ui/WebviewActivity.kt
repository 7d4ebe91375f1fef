/*
 * Shows one web page in an AgentWeb view and lets the page's JavaScript call into the app through
 * the object named "beeJsObj". The launchers put the URL and an optional title into the intent.
 * initVariables reads them, shows or hides the title bar, starts the load and then adds the bridge
 * and web settings. The web view client moves the page-state layout from loading to the page
 * content or a network error, and it records the current URL that the bridge checks before it
 * hands out the session token. Address picking leaves through selectAddress and comes back in
 * onActivityResult, which passes the address to the page's own selectAddress function as JSON.
 */
package com.cyvilor.youpinapp.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.LinearLayout

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity

import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.local.UserRepository
import com.cyvilor.youpinapp.ui.login.LoginActivity
import com.cyvilor.youpinapp.ui.mine.address.MineAddressActivity
import com.cyvilor.youpinapp.util.WXShapeManager
import com.google.gson.Gson
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebViewClient

import io.github.evnevan.base.util.FastStatusBarHelper
import io.github.evnevan.base.util.setStatusBarDark
import io.github.evnevan.base.util.setStatusBarLight
import io.github.evnevan.base.util.translucent
import io.github.evnevan.fast4android.arch.AbstractActivity
import io.github.evnevan.fast4android.topbar.FastTopBar
import io.github.evnevan.pomelo.state.PageState
import io.github.evnevan.pomelo.state.PageStateObservable

import kotlinx.android.synthetic.main.activity_web_view.*

class WebviewActivity : AbstractActivity<ViewDataBinding>(), View.OnClickListener {
    // Built in initVariables; the key and lifecycle overrides use it, so they assume initVariables
    // has already run.
    private lateinit var agentWeb: AgentWeb
    // Reset to true when each page starts and cleared by onReceivedError; onPageFinished swaps to
    // the page content only while it is still true.
    private var isSuccess = true
    private var isPageLoading = false
    /** The page the web view is on, read by the bridge on its own thread. */
    @Volatile
    private var pageUrl: String? = null
    private lateinit var pageStateObservable: PageStateObservable

    override fun initVariables(savedInstanceState: Bundle?) {
        // Starts in LOADING, so the state layout covers the container until a page finishes
        // without error.
        pageStateObservable = PageStateObservable(PageState.LOADING)
        pageStateObservable.setupWithPageStateLayout(pageStateLayout)
        val title = intent.getStringExtra(KEY_TITLE)
        val url = intent.getStringExtra(KEY_URL)
        // Seeds the URL so getToken can answer before the client's first onPageStarted.
        pageUrl = url

        // With no title the bar is hidden and the status bar is made translucent with light icons,
        // so the page draws under it and can ask getStatusBarHeight for the inset.
        if (TextUtils.isEmpty(title)) {
            titleBar.visibility = View.GONE
            translucent(this)
            setStatusBarLight(this)
        } else {
            titleBar.visibility = View.VISIBLE
            titleBar.fastTopBar.setTitle(title)

            val topBar: FastTopBar = titleBar.fastTopBar

            topBar.addLeftBackImageButton().setOnClickListener { finish() }
        }

        // Fills the container with the web view, hides AgentWeb's progress indicator and starts
        // loading the extra URL at once.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebViewClient(AbstractWebViewClient())
                .createAgentWeb()
                .ready()
                .go(url)

        // Runs after go(url), so the bridge and settings are applied to a web view that is already
        // loading.
        setUpWebViewDefaults(agentWeb)
    }

    private fun setUpWebViewDefaults(webView: AgentWeb) {
        // Exposes each @JavascriptInterface method of BeeJsObj to page scripts under the name
        // beeJsObj.
        webView.jsInterfaceHolder.addJavaObject("beeJsObj", BeeJsObj(this))
        val settings = webView.agentWebSettings.webSettings
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true //将图片调整到适合webview的大小

        settings.loadWithOverviewMode = true // 缩放至屏幕的大小
        settings.setSupportZoom(true) //支持缩放，默认为true。是下面那个的前提。
        settings.builtInZoomControls = false //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.displayZoomControls = false //隐藏原生的缩放控件
        settings.domStorageEnabled = true //开启DOM storage API功能
        settings.loadsImagesAutomatically = true
        settings.defaultTextEncodingName = "utf-8"//设置编码格式
    }

    open inner class AbstractWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            isSuccess = true
            isPageLoading = true
            // Each started navigation replaces the URL that getToken checks.
            pageUrl = url
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            isPageLoading = false
            if (isSuccess) {
                // After a failed load the layout keeps whatever state onReceivedError set, or
                // stays on LOADING when that error's code was not -2.
                pageStateObservable.setPageState(PageState.ORIGIN)
            }
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
            // Cancels the load on any certificate error, so that page is not shown.
            handler?.cancel()
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            isSuccess = false
            // Only error code -2 switches to the network-error state. Other codes still block
            // ORIGIN through isSuccess.
            if (errorCode == -2) {
                pageStateObservable.setPageState(PageState.NETWORK_ERROR)
            }
        }
    }

    // Its methods are called from the web view's JavaScript bridge thread, not the main thread,
    // which is why pageUrl is volatile.
    inner class BeeJsObj constructor(val activity: FragmentActivity) {
        /**
         * 获得状态栏的高度
         */
        @JavascriptInterface
        fun getStatusBarHeight(): Int {
            return FastStatusBarHelper.getStatusBarHeight(this@WebviewActivity)
        }

        @JavascriptInterface
        fun getLatitude(): String {
            // Returns an empty string when no location is known, so the page never receives null.
            return UserRepository.getInstance().currentLocation?.latitude?.toString() ?: ""
        }

        @JavascriptInterface
        fun getLongitude(): String {
            return UserRepository.getInstance().currentLocation?.longitude?.toString() ?: ""
        }

        /** The session token, for the app's own pages only; any other page gets "". */
        @JavascriptInterface
        fun getToken(): String {
            return if (isOwnPage(pageUrl)) UserRepository.getInstance().token else ""
        }

        /**
         * 切换状态栏图标为亮色或暗色
         *
         * @param type 0 亮色 1 暗色
         */
        @JavascriptInterface
        fun switchStarusBar(type: Int) {
            // Any value other than 1, not only 0, gives light icons.
            if (type == 1) {
                setStatusBarDark(this@WebviewActivity)
            } else {
                setStatusBarLight(this@WebviewActivity)
            }
        }


        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        fun pop() {
            finish()
        }

        /**
         * 支付
         */
        @JavascriptInterface
        fun pay(type: String?, url: String?) {
            // Does nothing when either argument is null or empty.
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(url)) {
                // For weChat the URL is passed as the mini-program path. Any other type opens the
                // URL through ACTION_VIEW.
                if (type == "weChat") {
                    //微信支付
                    WXShapeManager.getInstance().openWeChatApplets(path = url.toString())
                } else {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                }
            }
        }

        /**
         * 选择收货地址
         */
        @JavascriptInterface
        fun selectAddress() {
            // onActivityResult passes an address back to the page only for request code 256 with
            // RESULT_OK.
            MineAddressActivity.openAddressList(this@WebviewActivity)
        }

        /**
         * 打开登录窗口
         */
        @JavascriptInterface
        fun openLogin() {
            // Started without a request code, so this activity gets no result from the login
            // screen.
            startActivity(Intent(this@WebviewActivity, LoginActivity::class.java))
        }
    }

    override fun resId(): Int {
        return R.layout.activity_web_view
    }

    override fun onClick(v: View) {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // AgentWeb sees each key first. The activity's own handling, such as finishing on back,
        // runs only when AgentWeb returns false.
        return if (agentWeb.handleKeyEvent(keyCode, event)) {
            true
        } else super.onKeyDown(keyCode, event)

    }

    override fun onPause() {
        // The web view is paused before the activity's own onPause; onResume and onDestroy follow
        // the same order.
        agentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        agentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    companion object {
        @JvmField
        val KEY_URL = "url"
        @JvmField
        val KEY_TITLE = "title"

        /** Hosts of the app's own pages and chat (with their subdomains). */
        private val OWN_HOSTS =
            listOf("app.example", "shop.example", "portal.example", "im.example", "chat-host.example")

        /**
         * A null URL, or one with no host such as about:blank, never counts as an own page.
         */
        private fun isOwnPage(url: String?): Boolean {
            val host = Uri.parse(url ?: return false).host ?: return false
            // The leading dot matters: xapp.example does not end with ".app.example" and is not
            // equal to app.example, so it fails.
            return OWN_HOSTS.any { host == it || host.endsWith(".$it") }
        }

        /** The memberships page a push message (jump_type 3) opens. */
        const val MEMBERSHIPS = "http://app.example/memberships_h5"

        @JvmStatic
        fun enterActivity(ctx: Context, url: String = "http://app.example/jifen_h5") {
            // Sets no title, so the title bar is hidden. Unlike start, it adds no NEW_TASK flag
            // for a context that is not an activity.
            val intent = Intent(ctx, WebviewActivity::class.java)
            intent.putExtra(KEY_URL, url)
            ctx.startActivity(intent)
        }

        /**
         * The launcher under the name the newer callers use; a title shows the title bar. From a
         * context that is no activity (the application's) the page opens in a new task.
         */
        @JvmStatic
        fun start(ctx: Context, url: String = "http://app.example/jifen_h5", title: String? = null) {
            val intent = Intent(ctx, WebviewActivity::class.java)
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(KEY_URL, url)
            // A null title is read back as null in initVariables, which counts as empty and hides
            // the bar.
            intent.putExtra(KEY_TITLE, title)
            ctx.startActivity(intent)
        }

        /**
         * Same as start with the default null title, so the title bar stays hidden.
         */
        @JvmStatic
        fun a(ctx: Context, url: String) = start(ctx, url)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result for request 256 is passed on to the page.
        if (resultCode == Activity.RESULT_OK && requestCode == 256) {
            val address = data?.getSerializableExtra("address")
            if (address != null) {
                //回调给web网页
                val json = Gson().toJson(address)
                // Gson serializes the address, and the JSON goes inside single quotes as the
                // argument to the page's selectAddress function.
                agentWeb.jsAccessEntrace.quickCallJs("selectAddress('$json')")
            }
        }
    }
}
