/*
 * Receives WeChat's answer to a pay request, passes it to the shared PayHelper, and finishes right
 * away without showing anything.
 */
package uni.UNI40CA5F1.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import uni.UNI40CA5F1.MyApplication;
import uni.UNI40CA5F1.pay.PayHelper;

/**
 * WeChat answers a pay request here; the answer goes to PayHelper's listener.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The single PayHelper instance still holds the listener from toWxPay. Success, cancel and
        // other codes are told apart there.
        PayHelper.getInstance(this).onWxPayResp(resp);
    }
}
