/*
 * Base Retrofit callback for string responses. It parses each body with Gson into BaseCallBack and
 * passes the response to onSuc only when its status is 0, and to onFail otherwise. Transport
 * failures show a toast chosen by exception type and then also reach onFail, so subclasses
 * implement just the two abstract methods.
 */
package uni.UNI40CA5F1.service;

import androidx.lifecycle.LifecycleObserver;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MyCallBack implements Callback<String>, LifecycleObserver {

    @Override
    public void onResponse(Call<String> call, Response<String> response) {

        // An error status or an empty body fails the call with the status message.
        if (null == response.body()) {
            onFail(response.message());
            return;
        }

        // The raw string body is parsed only to read its status; onSuc still receives the
        // untouched Response.
        BaseCallBack baseCallBack = new Gson().fromJson(response.body(), BaseCallBack.class);
        // A nonzero status fails the call with the body, so onSuc only sees status 0.
        if (baseCallBack.getStatus() != 0) {
            onFail(response.body());
            return;
        }

        onSuc(response);

    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Connect timeouts and socket timeouts show the same timeout toast.
        if (t instanceof ConnectTimeoutException) {
            ToastUtils.showShort("网络链接超时");
        } else if (t instanceof ConnectException) {
            ToastUtils.showShort("链接服务器失败");
        } else if (t instanceof UnknownHostException) {
            ToastUtils.showShort("网络断开或者服务器故障");
        } else if (t instanceof SocketTimeoutException) {
            ToastUtils.showShort("网络链接超时");
        } else if (t instanceof NoRouteToHostException) {
            ToastUtils.showShort("无法链接服务器");
        } else {
            // Other exceptions with a null message get no toast or log, but they still reach
            // onFail.
            if (t.getMessage() != null) {
                ToastUtils.showShort("请求失败，请稍后重试...");
                LogUtils.file("demoFailure" + t.getMessage());
                if (t.getCause() != null) {
                    LogUtils.file("demoFailureCase" + t.getCause().toString());
                }
            }
        }
        // Runs for every failure after any toast; msg can be null.
        onFail(t.getMessage());
    }

    public abstract void onSuc(Response<String> response);

    public abstract void onFail(String msg);

}
