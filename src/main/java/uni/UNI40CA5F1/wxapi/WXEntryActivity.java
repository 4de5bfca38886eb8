/*
 * WeChat starts this activity with its answer. onCreate hands the intent to the shared API handle,
 * which reports back through onReq or onResp, and then finishes right away so nothing is shown.
 */
package uni.UNI40CA5F1.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import uni.UNI40CA5F1.MyApplication;

/**
 * WeChat answers the login here; the code goes to MainActivity as the local broadcast wx_bind.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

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
        // Only a successful login answer is passed on. A cancel, a refusal or any other kind of
        // answer is dropped, and the page is not told.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent("wx_bind");
            intent.putExtra("wxcode", ((SendAuth.Resp) resp).code);
            // A local broadcast stays inside this app, so only receivers registered here hear the
            // code.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }
}
