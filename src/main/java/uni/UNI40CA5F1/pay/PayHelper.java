/*
 * Turns the page's pay JSON into a WeChat PayReq and sends it through the application's API
 * handle. It keeps the listener so that WeChat's later answer, which WXPayEntryActivity hands to
 * onWxPayResp, reaches it. There is one shared instance with one listener field, so an answer
 * always goes to the listener of the most recent toWxPay call.
 */
package uni.UNI40CA5F1.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONException;
import org.json.JSONObject;

import uni.UNI40CA5F1.MyApplication;

/**
 * Sends the page's WeChat pay request and hands WeChat's answer to the listener.
 */
public class PayHelper {

    private static PayHelper instance;

    /**
     * Each toWxPay call replaces this, and onWxPayResp reads it later.
     */
    private PayListener payListener;

    private PayHelper() {
    }

    public static synchronized PayHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    public void toWxPay(String json, PayListener listener) {
        payListener = listener;
        try {
            JSONObject params = new JSONObject(json);
            PayReq req = new PayReq();
            // getString throws JSONException for any missing key, so one absent field fails the
            // whole request before anything is sent.
            req.appId = params.getString("appid");
            req.partnerId = params.getString("partnerid");
            req.prepayId = params.getString("prepayid");
            req.packageValue = params.getString("package");
            req.nonceStr = params.getString("noncestr");
            req.timeStamp = params.getString("timestamp");
            req.sign = params.getString("sign");
            // A false result means the request never left this app. A true result only means
            // WeChat received it; the outcome comes later through onWxPayResp.
            if (!MyApplication.getInstance().api.sendReq(req)) {
                listener.onPayError(BaseResp.ErrCode.ERR_SENT_FAILED, "微信支付请求发送失败");
            }
        } catch (JSONException e) {
            listener.onPayError(BaseResp.ErrCode.ERR_SENT_FAILED, e.getMessage());
        }
    }

    /** WeChat's answer to the last request. */
    public void onWxPayResp(BaseResp resp) {
        // Without a listener toWxPay was never called, so the answer is dropped.
        if (payListener == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            payListener.onPaySuccess();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            payListener.onPayCancel();
        } else {
            payListener.onPayError(resp.errCode, resp.errStr);
        }
    }
}
