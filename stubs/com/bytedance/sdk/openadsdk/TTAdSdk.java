// Stand-in for the Pangle ad SDK (an ad service, not served here): starts once with the app id and then hands out its manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdManager manager;

    public static synchronized void init(Context context, String appId) {
        // This stub ignores the app id, which Pangle requires.
        if (manager == null) {
            manager = new TTAdManager();
        }
    }

    /** Null until {@link #init} has run. */
    public static TTAdManager getAdManager() {
        return manager;
    }
}
