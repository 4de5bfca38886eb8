// Stand-in for AgentWeb's WebViewClient: a main-frame load error shows AgentWeb's error layout.
package com.just.agentweb;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    AgentWeb agentWeb;

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame() && agentWeb != null) {
            agentWeb.showErrorPage();
        }
    }
}
