/*
 * Sets up, once for the process, the shared pieces that other classes reach through getInstance:
 * utilcodex, the WeChat API handle, and the ad SDK.
 */
package uni.UNI40CA5F1;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import uni.UNI40CA5F1.config.TTAdManagerHolder;
import uni.UNI40CA5F1.constants.Constants;

public class MyApplication extends Application {

    /**
     * This is set in onCreate, so getInstance returns null until the application has been created.
     */
    private static MyApplication instance;

    // 微信
    public IWXAPI api;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // utilcodex: its own start-up provider is in no manifest here
        Utils.init(this);
        api = WXAPIFactory.createWXAPI(this, Constants.WXAPP_ID, true);
        // The handle is registered at start-up so the WeChat entry activities can pass WeChat's
        // intents to it.
        api.registerApp(Constants.WXAPP_ID);
        // 穿山甲
        TTAdManagerHolder.init(this);
    }
}
