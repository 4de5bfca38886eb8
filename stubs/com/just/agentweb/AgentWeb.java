// Stand-in for AgentWeb, which no registry here serves: a small WebView host with only the members
// that MainActivity calls. Its entry points (JS access, life cycle, settings, JS interfaces) are
// this object itself.
package com.just.agentweb;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class AgentWeb {

    public enum SecurityType { STRICT_CHECK }

    private final Activity activity;
    private final ViewGroup parent;
    private final WebView webView;
    private final int errorLayout;

    private AgentWeb(Builder builder) {
        activity = builder.activity;
        parent = builder.parent;
        errorLayout = builder.errorLayout;
        webView = new WebView(activity);
        webView.setWebChromeClient(builder.chromeClient);
        if (builder.webViewClient != null) {
            builder.webViewClient.agentWeb = this;
            webView.setWebViewClient(builder.webViewClient);
        }
        parent.addView(webView, builder.layoutParams);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    /** Puts the main-frame error layout in place of the WebView. */
    void showErrorPage() {
        webView.setVisibility(View.GONE);
        parent.addView(LayoutInflater.from(activity).inflate(errorLayout, parent, false));
    }

    public AgentWeb getJsAccessEntrace() {
        return this;
    }

    /** Calls {@code method('a','b',...)} in the page, on the main thread. */
    public void quickCallJs(String method, String... params) {
        StringBuilder js = new StringBuilder(method).append('(');
        for (int i = 0; i < params.length; i++) {
            js.append(i == 0 ? "'" : ",'").append(params[i]).append('\'');
        }
        final String script = js.append(')').toString();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(script, null));
        }
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        webView.destroy();
    }

    public AgentWeb getAgentWebSettings() {
        return this;
    }

    public WebSettings getWebSettings() {
        return webView.getSettings();
    }

    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    public AgentWeb addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
        return this;
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private android.webkit.WebChromeClient chromeClient;
        private WebViewClient webViewClient;
        private int errorLayout;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * This stub ignores this call and shows no progress bar, unlike AgentWeb's loading
         * indicator.
         */
        public Builder closeIndicator() {
            return this;
        }

        public Builder setWebChromeClient(android.webkit.WebChromeClient chromeClient) {
            this.chromeClient = chromeClient;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /**
         * This stub ignores the click view id, unlike AgentWeb, which reloads the page on a click
         * there.
         */
        public Builder setMainFrameErrorView(int layout, int clickViewId) {
            this.errorLayout = layout;
            return this;
        }

        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        /**
         * This stub ignores the setting, unlike AgentWeb, which uses it to decide whether links
         * may open other apps.
         */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public Builder interceptUnkownUrl() {
            return this;
        }

        public AgentWeb createAgentWeb() {
            return new AgentWeb(this);
        }
    }
}
