/*
 * Wraps the ad SDK's static start call and manager lookup. MyApplication.onCreate calls init, so
 * get should be called only after that.
 */
package uni.UNI40CA5F1.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import uni.UNI40CA5F1.constants.Constants;

/**
 * Starts the ad SDK once and hands out its manager.
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        TTAdSdk.init(context, Constants.CSJAPPID);
    }
}
