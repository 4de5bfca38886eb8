// Stand-in for AgentWeb's WebChromeClient: the openFileChooser forms of older WebViews.
package com.just.agentweb;

import android.net.Uri;
import android.webkit.ValueCallback;

public class WebChromeClient extends android.webkit.WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> uploadFile) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
    }
}
