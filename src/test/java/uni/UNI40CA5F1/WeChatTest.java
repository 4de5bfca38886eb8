/*
 * Checks the WeChat paths end to end. The page asks for login, WeChat's answer comes back through
 * WXEntryActivity, the code is traded for a token at a loopback server, and the user's ids reach
 * the page; pay answers arrive through WXPayEntryActivity. Constants.URL points at a loopback
 * port, and a test starts a MockWebServer there only when it needs an answer.
 */
package uni.UNI40CA5F1;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Response;
import uni.UNI40CA5F1.constants.Constants;
import uni.UNI40CA5F1.service.MyCallBack;
import uni.UNI40CA5F1.service.NetworkService;
import uni.UNI40CA5F1.wxapi.WXEntryActivity;
import uni.UNI40CA5F1.wxapi.WXPayEntryActivity;

public class WeChatTest extends AppTest {

    /** The loopback port that stands for WeChat's OAuth server; nothing listens there unless a test starts it. */
    private static int port;

    @Before
    public void pointAtLoopback() throws Exception {
        // The port is chosen once and kept, so every test and every server use the same one.
        if (port == 0) {
            // Binding port 0 lets the system choose a free port. The socket is closed at once so
            // MockWebServer can bind that port later.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
        }
        // This is set before start, so the token request goes to loopback.
        Constants.URL = "http://127.0.0.1:" + port + "/sns/oauth2/";
        startGranted();
    }

    /** Hands an entry activity the intent that WeChat sends back with its answer. */
    private void answerFromWeChat(Class<? extends android.app.Activity> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        // The answer is packed the way WeChat's intent carries it, so handleIntent can read it
        // back.
        resp.toBundle(bundle);
        // handleIntent looks for this key before it takes the intent as WeChat's.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=" + Constants.WXAPP_ID;
        args.bundle = bundle;
        // send starts the entry activity as WeChat would. The start is only recorded, so the
        // activity is built here from the recorded intent.
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(entry, intent).setup();
        idle();
    }

    private void loginAnswered(String code) throws Exception {
        // The page asks for login first, as it does in real use.
        page().wxLogin("");
        idle();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        answerFromWeChat(WXEntryActivity.class, resp);
    }

    @Test
    public void loginCodeIsTradedForTheUserThatThePageGets() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"AT9\",\"expires_in\":7200,\"openid\":\"OID7\",\"unionid\":\"UID5\"}"));
        // The answer is queued before the server starts on the shared port.
        server.start(port);
        try {
            loginAnswered("CODE42");
            // takeRequest returns null after five seconds without a request, and getRequestUrl
            // then fails the test.
            HttpUrl url = server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl();
            assertEquals("/sns/oauth2/access_token", url.encodedPath());
            assertEquals(asList(Constants.WXAPP_ID, Constants.WXSECRET, "CODE42", "authorization_code"), asList(
                    url.queryParameter("appid"), url.queryParameter("secret"), url.queryParameter("code"), url.queryParameter("grant_type")));
            // The token request finishes on another thread, so the test waits for the page call.
            waitFor(() -> calls().contains("weixinLogin('OID7','UID5','AT9')"));
            assertTrue(calls().contains("weixinLogin('OID7','UID5','AT9')"));
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void refusedConnectionToastsAndLogsNobodyIn() throws Exception {
        // No server listens on the port, so the connection is refused.
        loginAnswered("CODE42");
        // The null check guards toast(), which reads the latest toast's view.
        waitFor(() -> "链接服务器失败".equals(ShadowToast.getLatestToast() == null ? null : toast()));
        assertEquals("链接服务器失败", toast());
        assertTrue(calls().stream().noneMatch(call -> call.startsWith("weixinLogin")));
    }

    @Test
    public void anErrorStatusOrANonzeroStatusReachesOnFail() throws Exception {
        MockWebServer server = new MockWebServer();
        // The first answer is HTTP 500 and the second is a 200 with status 1; both must end in
        // onFail.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"status\":1}"));
        server.start(port);
        List<String> answers = new ArrayList<>();
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void onSuc(Response<String> response) {
                answers.add("onSuc");
            }

            @Override
            public void onFail(String msg) {
                answers.add(msg);
            }
        };
        try {
            // The calls are made one at a time, so the answers line up with the queued responses
            // in order.
            NetworkService.createLoginService().getToken(new HashMap<>()).enqueue(callBack);
            waitFor(() -> answers.size() == 1);
            NetworkService.createLoginService().getToken(new HashMap<>()).enqueue(callBack);
            waitFor(() -> answers.size() == 2);
            // For 500 the message is MockWebServer's own status text, and for a nonzero status it
            // is the raw body.
            assertEquals(asList("Server Error", "{\"status\":1}"), answers);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void payIsUnpaidWithoutWeChatAndWeChatsAnswerDecides() throws Exception {
        // All seven keys PayHelper reads are present, so parsing succeeds.
        String pay = "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"package\":\"Sign=WXPay\","
                + "\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}";
        calls().clear();
        page().weixinzhifu(pay);
        idle();
        // sendReq reports failure here, so the page is told '0' at once.
        assertEquals(asList("weixinzhifujieguo('0')"), calls());

        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // PayHelper still holds the listener from the first call, so this answer and later ones
        // reach the page.
        answerFromWeChat(WXPayEntryActivity.class, paid);
        assertEquals("weixinzhifujieguo('1')", calls().get(1));

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answerFromWeChat(WXPayEntryActivity.class, cancelled);
        assertEquals("weixinzhifujieguo('0')", calls().get(2));

        // Text that is not JSON fails in parsing and is reported as '0' as well.
        page().weixinzhifu("not json");
        idle();
        assertEquals(asList("weixinzhifujieguo('0')", "weixinzhifujieguo('1')", "weixinzhifujieguo('0')", "weixinzhifujieguo('0')"), calls());
    }
}
