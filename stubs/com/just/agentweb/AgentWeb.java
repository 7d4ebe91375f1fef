/*
 * Stand-in for AgentWeb (com.just.agentweb.AgentWeb): builds an android WebView into the given
 * parent, with the given WebViewClient and JavaScript on, and loads the url; exposes its
 * settings, JavaScript interfaces and calls, back-key handling and lifecycle.
 */
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

public final class AgentWeb {

    private final WebView mWebView;
    private final JsInterfaceHolder mJsInterfaceHolder;
    private final AgentWebSettings mAgentWebSettings;
    private final WebLifeCycle mWebLifeCycle;
    private final JsAccessEntrace mJsAccessEntrace;

    /**
     * The WebView gets only JavaScript, DOM storage and, when one is given, the client. Unlike the
     * library, this stub applies no default WebChromeClient, no progress indicator and no other
     * default settings.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private AgentWeb(AgentBuilder builder) {
        mWebView = new WebView(builder.activity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        if (builder.webViewClient != null) {
            mWebView.setWebViewClient(builder.webViewClient);
        }
        if (builder.parent != null) {
            if (builder.layoutParams != null) {
                builder.parent.addView(mWebView, builder.layoutParams);
            } else {
                builder.parent.addView(mWebView);
            }
        }
        mJsInterfaceHolder = new JsInterfaceHolder(mWebView);
        mAgentWebSettings = new AgentWebSettings(mWebView);
        mWebLifeCycle = new WebLifeCycle(mWebView);
        mJsAccessEntrace = new JsAccessEntrace(mWebView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public AgentWebSettings getAgentWebSettings() {
        return mAgentWebSettings;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return mJsAccessEntrace;
    }

    /** Back key goes back in the page history when it can; true when handled. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public static final class AgentBuilder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        WebViewClient webViewClient;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return new IndicatorBuilder(this);
        }
    }

    public static final class IndicatorBuilder {
        private final AgentBuilder builder;

        IndicatorBuilder(AgentBuilder builder) {
            this.builder = builder;
        }

        /** No progress bar over the page (the stand-in draws none). */
        public CommonBuilder closeIndicator() {
            return new CommonBuilder(builder);
        }
    }

    public static final class CommonBuilder {
        private final AgentBuilder builder;

        CommonBuilder(AgentBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            builder.webViewClient = client;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(builder));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;
        private boolean ready;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * This only sets a flag in this stub. In the library this step applies the WebView
         * settings, which this stub does not do beyond the two settings in the constructor.
         */
        public PreAgentWeb ready() {
            ready = true;
            return this;
        }

        public AgentWeb go(String url) {
            if (!ready) {
                ready();
            }
            if (url != null && !url.isEmpty()) {
                agentWeb.mWebView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
