/*
 * Hosts one WebView page through AgentWeb and acts as its native bridge. The page calls methods on
 * the JsInterface object registered as "android", and native results go back as quickCallJs calls
 * that are posted to the main-thread Handler deliver. Through this bridge the page reaches
 * identity verification, WeChat login and pay, banner, reward-video and full-screen video ads,
 * status bar colouring, image saving and a photo picker for file inputs. Shared state lives in
 * fields: mAgentWeb, the ad objects, the index strings echoed back to the page and the pending
 * file-chooser callbacks. Most callbacks therefore assume initView has already built mAgentWeb,
 * and the lifecycle overrides forward to AgentWeb and release the receiver, the network listener
 * and the banner ad.
 */
package uni.UNI40CA5F1;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebPermissions;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import uni.UNI40CA5F1.activity.BaseActivity;
import uni.UNI40CA5F1.bean.BannerBean;
import uni.UNI40CA5F1.bean.WXBean;
import uni.UNI40CA5F1.config.TTAdManagerHolder;
import uni.UNI40CA5F1.constants.Constants;
import uni.UNI40CA5F1.dialog.DislikeDialog;
import uni.UNI40CA5F1.pay.PayHelper;
import uni.UNI40CA5F1.pay.PayListener;
import uni.UNI40CA5F1.service.MyCallBack;
import uni.UNI40CA5F1.service.NetworkService;
import uni.UNI40CA5F1.utils.DeviceIdUtils;
import uni.UNI40CA5F1.utils.GlideEngine;
import uni.UNI40CA5F1.utils.ImageUtils;

public class MainActivity extends BaseActivity {

    /**
     * Log tag used by the reward and full-screen video callbacks.
     */
    private static final String TAG = "MainActivity";

    /**
     * Base page address. initWebView appends uid to it, so the page gets the device identifier as
     * the value of its uuid query parameter.
     */
    private static String WEBURL = "https://api.webapp.example/h5/login.html?uuid=";

    /**
     * Built in initWebView. Nearly every callback below dereferences it, so no JavaScript result
     * may be delivered before initView has run.
     */
    AgentWeb mAgentWeb;
    /**
     * Handler on the main looper. Bridge, SDK and network callbacks may arrive on other threads,
     * so WebView calls and view changes are funnelled through deliver.post.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());

    // 所需权限
    private final String[] BASIC_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.SET_ALARM,
            Manifest.permission.WRITE_CALENDAR ,
            Manifest.permission.READ_CALENDAR ,
    };

    /**
     * Matches only the local "wx_bind" action. It is built and registered in initWebView.
     */
    IntentFilter intentFilter;
    /**
     * Receives the WeChat authorization code. It is registered with LocalBroadcastManager in
     * initWebView and unregistered in onDestroy.
     */
    WXStatesReceiver receiver;
    /**
     * Device identifier sent in the page URL and returned by huoquuuid. Below Android Q it stays
     * null when READ_PHONE_STATE was not already granted at startup.
     */
    String uid;
    /**
     * Value of the "mainActivity" Intent extra. It is handed to the page once the WebView exists.
     */
    String kaipingIndex;
    /**
     * Kept in a field so onDestroy can unregister the exact instance that was registered.
     */
    NetworkUtils.OnNetworkStatusChangedListener networkListener;

    @Override
    protected void setLayout() {
        // The layout must contain express_container and ll_web, because initView and initWebView
        // look both up by id.
        setContentView(R.layout.activity_main);
    }



    /**
     * Steps run in a fixed order. The ad objects come first, then initWebView creates mAgentWeb,
     * and only after that are the closekaipingView post and the network listener set up, since
     * both call into mAgentWeb.
     */
    @Override
    protected void initView() {

        // 穿山甲
        mExpressContainer = findViewById(R.id.express_container);
        // One ad loader, reused by loadExpressAd, loadAd and loadAdFull.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

        // The request is asynchronous, so initView does not wait for it. initWebView checks
        // READ_PHONE_STATE right after, and on a first launch usually still sees it as not
        // granted.
        ActivityCompat.requestPermissions(this, BASIC_PERMISSIONS, 100);

        initWebView();
        // 接收传过来的开屏广告索引
        kaipingIndex = getIntent().getStringExtra("mainActivity");
        // Posted so that it runs after initView has returned. The page's closekaipingView function
        // gets the fixed "kaipingshipin" tag and kaipingIndex, which may be null when the extra is
        // absent.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                mAgentWeb.getJsAccessEntrace().quickCallJs("closekaipingView", "kaipingshipin", kaipingIndex);

            }
        });

        // 网络状态监听
        NetworkUtils.registerNetworkStatusChangedListener(networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
                // On a disconnect the user gets a toast and the page gets "0".
                ToastUtils.showLong("网络链接已断开!");
                // wangluozhuangtai receives "0" for disconnected and "1" for connected.
                mAgentWeb.getJsAccessEntrace().quickCallJs("wangluozhuangtai", "0");
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                mAgentWeb.getJsAccessEntrace().quickCallJs("wangluozhuangtai", "1");
                // Only 4G and Wi-Fi show a toast. Any other network type still reports "1" to the
                // page, without a message.
                if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
                    ToastUtils.showLong("正在使用手机流量!");
                } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                    ToastUtils.showLong("正在使用无线网络!");
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes straight through. The photo picker delivers its results through PictureSelector's
        // callback, not through this method.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Every key press first tears down a shown banner ad. AgentWeb then gets the chance to consume
     * the key, for example Back going back in the WebView history. Only if it does not is the
     * default activity handling used, which for Back closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 穿山甲
        if (mTTAd != null){
            // The views are removed and the container hidden as well, so an emptied banner area
            // does not keep taking layout space.
            mTTAd.destroy();
            mExpressContainer.removeAllViews();
            mExpressContainer.setVisibility(View.GONE);
        }
        // True means AgentWeb handled the key itself, so the event must not reach the activity.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Forwards pause to AgentWeb's WebLifeCycle before the activity itself pauses.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Forwards resume to AgentWeb's WebLifeCycle before the activity's own resume.
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down first, then the banner ad, the WeChat receiver and the network
        // listener are released.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
        // 穿山甲
        if (mTTAd != null){
            mTTAd.destroy();
        }
        // 微信授权
        LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(receiver);
        // Uses the listener stored in initView, because a new instance would not match the
        // registered one.
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
    }


    //--------------------------------------------------
    /*
     * WebView相关
     */
    //--------------------------------------------------

    private void initWebView() {

        // 微信授权
        intentFilter = new IntentFilter();
        // The sender of the WeChat result must use this action, and WXStatesReceiver reads the
        // "wxcode" extra from it.
        intentFilter.addAction("wx_bind");
        receiver = new WXStatesReceiver();
        // With LocalBroadcastManager, only broadcasts sent through the same manager inside this
        // app reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,intentFilter);

        // Picks the source of uid. From Q on, DeviceIdUtils is used whether or not the permission
        // is held. Below Q, PhoneUtils.getDeviceId is read only when the permission is already
        // granted; otherwise uid is left null.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // Uses the same permission list and request code 100 as initView, so the user may see
            // the request twice.
            ActivityCompat.requestPermissions(this, BASIC_PERMISSIONS, 100);
            // ANDROID_ID 无需权限
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                uid = DeviceIdUtils.getDeviceId(this);
            }
        } else {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                LogUtils.i("PhoneUtils.111111111110", DeviceIdUtils.getDeviceId(this));
                uid = DeviceIdUtils.getDeviceId(this);
            }else {
                LogUtils.i("PhoneUtils.11111111", PhoneUtils.getDeviceId());
                uid = PhoneUtils.getDeviceId();
            }
        }

        // Parent layout that AgentWeb fills with its WebView.
        LinearLayout ll_web = findViewById(R.id.ll_web);

        initWhiteBar();
        // Builds the WebView inside ll_web at full size with no progress indicator and the two
        // clients below. Main-frame load failures show the agentweb_error_page layout. Links that
        // would open other apps are disallowed, and unknown URL schemes are intercepted. go()
        // starts loading WEBURL+uid at once, so uid must be settled before this point.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(ll_web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(com.just.agentweb.DefaultWebClient.OpenOtherPageWays.DISALLOW)//不允许打开其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(WEBURL+uid);

        //启用支持javascript
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        //允许JS自动打开窗口
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Mixed-content modes exist only from Lollipop on. Compatibility mode lets an https page
        // load some http resources.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            mAgentWeb.getAgentWebSettings().getWebSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Registers JsInterface under the name "android", which is how the page calls its methods,
        // as in android.wxLogin(...).
        if (mAgentWeb != null) {
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new JsInterface());
        }
    }


    /**
     * Neither override changes anything. onPageStarted is empty and shouldOverrideUrlLoading
     * returns the superclass decision.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    /**
     * Sends every file-input request to selectPhoto. onShowFileChooser stores its multi-Uri
     * callback in uploadMessageAboveL, while the three openFileChooser overloads store a
     * single-Uri callback in uploadMessage. The accept type and capture hints are ignored, so the
     * picker always shows images.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            MainActivity.this.uploadMessageAboveL = filePathCallback;
            selectPhoto();
            // Returning true tells the WebView this code now owns filePathCallback. It must later
            // be answered, either in onResult or by answerNothing.
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback uploadFile, String acceptType) {
            // Raw ValueCallback from this overload, assigned to the same single-Uri field as the
            // other two overloads.
            MainActivity.this.uploadMessage = uploadFile;
            selectPhoto();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            MainActivity.this.uploadMessage = uploadFile;
            selectPhoto();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            MainActivity.this.uploadMessage = uploadFile;
            selectPhoto();
        }
    };


    /**
     * Requests camera and storage permissions, then opens a one-image gallery picker. The picked
     * file path is turned into a Uri by ImageUtils.getUri and handed to whichever callback is
     * pending. Denial and cancel both go through answerNothing.
     */
    private void selectPhoto() {
        PermissionUtils.permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        PictureSelector.create(MainActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .maxSelectNum(1)
                                .forResult(new MyResultCallback() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        // The array callback is checked first, so if both were
                                        // pending only uploadMessageAboveL is answered. With
                                        // maxSelectNum(1), a pick gives an array of one Uri.
                                        if (MainActivity.this.uploadMessageAboveL != null) {
                                            Uri[] uris = new Uri[result.size()];
                                            for (int i = 0; i < result.size(); i++) {
                                                uris[i] = ImageUtils.getUri(MainActivity.this, result.get(i).getRealPath());
                                            }
                                            MainActivity.this.uploadMessageAboveL.onReceiveValue(uris);
                                            // Cleared after answering, so the same callback is
                                            // never answered twice.
                                            MainActivity.this.uploadMessageAboveL = null;
                                        } else if (MainActivity.this.uploadMessage != null) {
                                            // The single-Uri form takes only the first picked
                                            // item, which with maxSelectNum(1) is the only one.
                                            MainActivity.this.uploadMessage.onReceiveValue(ImageUtils.getUri(MainActivity.this, result.get(0).getRealPath()));
                                            MainActivity.this.uploadMessage = null;
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Cancelling the gallery answers the pending callback with
                                        // null before the toast.
                                        answerNothing();
                                        ToastUtils.showShort("取消图片选择");
                                    }
                                });
                    }

                    @Override
                    public void onDenied() {
                        // 拒绝
                        answerNothing();
                        // Runs after answerNothing, so a denied permission still resolves the
                        // page's pending file request.
                        ToastUtils.showShort("拍照或者选择图片需要权限");
                    }
                }).request();

    }

    // 告诉网页没有选到图片，文件选择框才能再次打开
    private void answerNothing() {
        // Both callbacks are answered with null and cleared. With nothing pending, the method does
        // nothing.
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }


    /**
     * Both methods are empty, and selectPhoto's anonymous subclass overrides both. Being static,
     * the class holds no reference to the activity itself.
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {
        @Override
        public void onResult(List<LocalMedia> result) {

        }

        @Override
        public void onCancel() {

        }
    }


    public class JsInterface {


        @JavascriptInterface
        public void peopleRenZheng(String uuid) {
            // When the camera permission is already held, verification starts at once. Otherwise
            // the permission is requested and the same flow runs in onGranted.
            if (PermissionUtils.isGranted(AgentWebPermissions.CAMERA)) {
                // The page's uuid argument is passed to RPVerify.start as the verification token.
                RPVerify.start(MainActivity.this, uuid, new RPEventListener() {
                    @Override
                    public void onFinish(RPResult auditResult, String code, String message) {
                        // renzhengCode receives "1" for AUDIT_PASS, and "0" for AUDIT_FAIL or
                        // AUDIT_NOT. Any other RPResult value sends nothing to the page.
                        if (auditResult == RPResult.AUDIT_PASS) {
                            deliver.post(new Runnable() {
                                @Override
                                public void run() {
                                    mAgentWeb.getJsAccessEntrace().quickCallJs("renzhengCode", "1");
                                }
                            });
                        } else if (auditResult == RPResult.AUDIT_FAIL) {
                            deliver.post(new Runnable() {
                                @Override
                                public void run() {
                                    mAgentWeb.getJsAccessEntrace().quickCallJs("renzhengCode", "0");
                                }
                            });
                        } else if (auditResult == RPResult.AUDIT_NOT) {
                            deliver.post(new Runnable() {
                                @Override
                                public void run() {
                                    mAgentWeb.getJsAccessEntrace().quickCallJs("renzhengCode", "0");
                                }
                            });
                        }
                    }
                });
            } else {
                // Same verification flow as the branch above, run only after the camera permission
                // group is granted.
                PermissionUtils.permission(PermissionConstants.CAMERA).callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        RPVerify.start(MainActivity.this, uuid, new RPEventListener() {
                            @Override
                            public void onFinish(RPResult auditResult, String code, String message) {
                                // Same mapping as the first branch: AUDIT_PASS gives "1" and the
                                // two failure results give "0".
                                if (auditResult == RPResult.AUDIT_PASS) {
                                    deliver.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mAgentWeb.getJsAccessEntrace().quickCallJs("renzhengCode", "1");
                                        }
                                    });
                                } else if (auditResult == RPResult.AUDIT_FAIL) {
                                    deliver.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mAgentWeb.getJsAccessEntrace().quickCallJs("renzhengCode", "0");
                                        }
                                    });
                                } else if (auditResult == RPResult.AUDIT_NOT) {
                                    deliver.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mAgentWeb.getJsAccessEntrace().quickCallJs("renzhengCode", "0");
                                        }
                                    });
                                }
                            }
                        });
                    }

                    // A denied permission only shows a toast, and the page gets no renzhengCode
                    // call.
                    @Override
                    public void onDenied() {
                        // 拒绝
                        ToastUtils.showShort("实人认证需要相机权限");
                    }
                }).request();
            }
        }


        @JavascriptInterface
        public void wxLogin(String login) {
            // The login argument is ignored. A SendAuth request with the snsapi_userinfo scope is
            // sent through the application's shared api object. The reply is not handled here;
            // WXStatesReceiver waits for a "wx_bind" broadcast carrying the code.
            deliver.post(new Runnable() {
                @Override
                public void run() {

                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // Fixed state string. Nothing in this class checks it when the authorization
                    // comes back.
                    req.state = "lz_wx_lognin";
                    MyApplication.getInstance().api.sendReq(req);

                }
            });

        }


        @JavascriptInterface
        public void bannerView(String banner) {
            // Parses the page's JSON into BannerBean and defaults every empty field to "0".
            // Margins are applied only when bottom is not "0". Example: left 10, top 0, bottom 50,
            // width 320 and height 50 give pixel margins (10, 0, 0, 50) and a 320 by 50 dp ad
            // request.
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("开始banner广告");
                    mExpressContainer.setVisibility(View.VISIBLE);
                    // Gson returns null for null or empty JSON text, which leads to the fallback
                    // branch.
                    BannerBean bannerBean = new Gson().fromJson(banner, BannerBean.class);
                    if (bannerBean != null){

                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                        if (TextUtils.isEmpty(bannerBean.getLeft())) {
                            bannerBean.setLeft("0");
                        }
                        if (TextUtils.isEmpty(bannerBean.getTop())) {
                            bannerBean.setTop("0");
                        }
                        if (TextUtils.isEmpty(bannerBean.getBottom())) {
                            bannerBean.setBottom("0");
                        }
                        if (TextUtils.isEmpty(bannerBean.getWidth())) {
                            bannerBean.setWidth("0");
                        }
                        if (TextUtils.isEmpty(bannerBean.getHeight())) {
                            bannerBean.setHeight("0");
                        }

                        // A bottom of "0", including a missing bottom, keeps the container's
                        // current layout params, so left and top are then ignored too.
                        if (bannerBean.getBottom().equals("0")){

                        }else {
                            lp.setMargins(Integer.parseInt(bannerBean.getLeft()),Integer.parseInt(bannerBean.getTop()),0,Integer.parseInt(bannerBean.getBottom()));
                            mExpressContainer.setLayoutParams(lp);
                        }
                        // Stored so the banner's click and dislike callbacks can tell the page
                        // which banner closed.
                        bannerIndex = bannerBean.getB();
                        loadExpressAd(Float.parseFloat(bannerBean.getWidth()), Float.parseFloat(bannerBean.getHeight()));
                    }else {
                        // Display width is in pixels and px2dp converts it; at density 3, 1080 px
                        // becomes 360 dp, giving a 360 by 300 dp request.
                        int width = SizeUtils.px2dp(getWindowManager().getDefaultDisplay().getWidth());
                        loadExpressAd(width, 300);
                    }

                }
            });
        }


        @JavascriptInterface
        public void daohanglanyanse(String redstr, String greenstr, String bluestr, String toumingdustr) {

            // Turns three decimal strings into a hex colour and passes toumingdustr as
            // ImmersionBar's alpha argument. Example: "255", "128" and "0" give "#ff8000". Each
            // component needs to be 0 to 255 to stay two hex digits.
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    String format = String.format("#%02x%02x%02x", Integer.parseInt(redstr), Integer.parseInt(greenstr), Integer.parseInt(bluestr));
                    ImmersionBar.with(MainActivity.this).statusBarColor(format, Float.parseFloat(toumingdustr))
                            .statusBarDarkFont(true)
                            .fitsSystemWindows(true)
                            .navigationBarDarkIcon(true)
                            .statusBarDarkFont(true)
                            .fullScreen(false)
                            .init();
                }
            });
        }

        @JavascriptInterface
        public void closebannerView(final String index) {
            // Clears and hides the container, destroys the ad, then echoes index to the page's
            // closeBannerView. The nested post runs after everything already queued on the main
            // thread.
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    mExpressContainer.removeAllViews();
                    mExpressContainer.setVisibility(View.GONE);

                    if (mTTAd != null) {
                        mTTAd.destroy();
                    }

                    deliver.post(new Runnable() {
                        @Override
                        public void run() {
                            mAgentWeb.getJsAccessEntrace().quickCallJs("closeBannerView", index);
                        }
                    });

                }
            });
        }


        @JavascriptInterface
        public void jiLiVideo(String jilishipin) {
            // The reward callbacks read jiliIndex only when their own posted runnables run. Those
            // come after this runnable, so the index is already assigned even though it is set
            // after loadAd.
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                    jiliIndex = jilishipin;
                }
            });
        }

        @JavascriptInterface
        public void quanPingVideo(String quanping) {
            // Same ordering as jiLiVideo: quanpingIndex is set within this runnable, before any
            // posted full-screen callback can read it.
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    loadAdFull();
                    quanpingIndex = quanping;
                }
            });
        }


        @JavascriptInterface
        public void baocuntupian(String shu) {
            // Called on the bridge thread. baocun checks the string there and does the decoding
            // and saving on a new thread.
            baocun(shu);
        }


        @JavascriptInterface
        public void huoquuuid() {
            // Sends uid to the page's uuidcode function, null included when no identifier was
            // read.
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    mAgentWeb.getJsAccessEntrace().quickCallJs("uuidcode", uid);
                }
            });
        }


        @JavascriptInterface
        public void weixinzhifu(String zhifu) {
            // The zhifu text goes unchanged to PayHelper. weixinzhifujieguo receives "1" on
            // success and "0" on error or cancel, and onUUPay does nothing.
            PayHelper.getInstance(MainActivity.this).toWxPay(zhifu, new PayListener() {
                @Override
                public void onPaySuccess() {
                    deliver.post(new Runnable() {
                        @Override
                        public void run() {
                            mAgentWeb.getJsAccessEntrace().quickCallJs("weixinzhifujieguo", "1");
                        }
                    });
                }

                @Override
                public void onPayError(int errorCode, String message) {
                    deliver.post(new Runnable() {
                        @Override
                        public void run() {
                            mAgentWeb.getJsAccessEntrace().quickCallJs("weixinzhifujieguo", "0");
                        }
                    });
                }

                @Override
                public void onPayCancel() {
                    deliver.post(new Runnable() {
                        @Override
                        public void run() {
                            mAgentWeb.getJsAccessEntrace().quickCallJs("weixinzhifujieguo", "0");
                        }
                    });
                }

                @Override
                public void onUUPay(String tn, String appPackage, String appType) {

                }
            });
        }

    }

    /**
     * Non-null only between onShowFileChooser and the answer from selectPhoto's result or
     * answerNothing.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Single-Uri callback from the openFileChooser overloads, with the same lifetime as
     * uploadMessageAboveL.
     */
    private ValueCallback<Uri> uploadMessage;


    //--------------------------------------------------
    /*
     * 穿山甲广告相关
     */
    //--------------------------------------------------

    private FrameLayout mExpressContainer;

    /**
     * Created in initView from TTAdManagerHolder and shared by all three ad loaders.
     */
    private TTAdNative mTTAdNative;

    /**
     * Current banner ad. Each successful load replaces it, and onKeyDown, closebannerView and
     * onDestroy destroy it when set.
     */
    private TTNativeExpressAd mTTAd;


    /**
     * Shared by the banner, reward and full-screen download listeners. The first onDownloadActive
     * sets it so the progress message appears once, and the video ads' onIdle resets it.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Banner id from BannerBean.getB, echoed to closeBannerView on click or dislike.
     */
    String bannerIndex;

    /**
     * Empties the container, then asks for one banner express ad of the given size in dp. The
     * first ad returned gets listeners and is rendered, and its view is added later in
     * onRenderSuccess. A load error toasts the SDK message and leaves the container empty.
     */
    private void loadExpressAd(float mExpressViewWidth, float mExpressViewHeight) {
        //当前广告请求类型为banner广告
        mExpressContainer.removeAllViews();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.CSJBANNERID) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(mExpressViewWidth, mExpressViewHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320)
                .build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.showShort(message);
                mExpressContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // With no ads returned, nothing is rendered and the container, already made
                // visible by bannerView, stays empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                // 30 * 1000 = 30000 ms between carousel rotations.
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                mTTAd.render();
            }
        });
    }

    /**
     * 设置广告的交互监听回调
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        // A click reports "1" as the last closeBannerView argument, while both dislike paths in
        // bindDislike send "0", so the page can tell the two apart.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.e("广告被点击");
                deliver.post(new Runnable() {
                    @Override
                    public void run() {
                        mAgentWeb.getJsAccessEntrace().quickCallJs("closeBannerView", "banner", bannerIndex, "1");
                    }
                });
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.e("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.e(msg + " code:" + code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                LogUtils.e("渲染成功");
                // Replaces any earlier content, so re-rendering never stacks two banner views.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // Only download-type ads get the download listener; all others return here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        //设置下载状态的回调
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogUtils.e("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Logs the active-download message only for the first progress callback after the
                // flag was last reset.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtils.e("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.e("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.e("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtils.e("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtils.e("点击安装");
            }
        });
    }

    /**
     * 设置广告的不喜欢回调
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // bindAdListener always passes false, so the SDK's default dislike popup is used. The
        // DislikeDialog branch runs only when the argument is true.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            // Without filter words, no dislike dialog is installed at all.
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(this, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //用户选择不喜欢原因后，移除广告展示
                    deliver.post(new Runnable() {
                        @Override
                        public void run() {
                            mAgentWeb.getJsAccessEntrace().quickCallJs("closeBannerView", "banner", bannerIndex, "0");
                        }
                    });

                    mExpressContainer.removeAllViews();
                    mExpressContainer.setVisibility(View.GONE);

                }
            });
            // Returns so the default dislike callback below is not installed as well.
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(MainActivity.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                deliver.post(new Runnable() {
                    @Override
                    public void run() {
                        mAgentWeb.getJsAccessEntrace().quickCallJs("closeBannerView", "banner", bannerIndex, "0");
                    }
                });

                mExpressContainer.removeAllViews();
                mExpressContainer.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        });
    }

    //--------------------------------------------------
    /*
     * 穿山甲视频广告相关
     */
    //--------------------------------------------------


    private TTRewardVideoAd mttRewardVideoAd;


    /**
     * Index from jiLiVideo, echoed to the page's closejiliView with every status.
     */
    String jiliIndex;

    /**
     * Loads one reward video and shows it as soon as the load callback fires. closejiliView
     * receives "jilivideo", jiliIndex and a status: "1" closed, "2" bar clicked, "3" skipped, "4"
     * completed, "5" video error. The reward verification result is only logged.
     */
    private void loadAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.CSJINCENTIVEID) //广告位id
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load is only logged; the page gets no closejiliView call.
                Log.e(TAG, "Callback --> onError: " + code + ", " + String.valueOf(message));
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "Callback --> onRewardVideoAdLoad");


                mttRewardVideoAd = ad;
                mttRewardVideoAd.showRewardVideoAd(MainActivity.this);
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "Callback --> rewardVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // 2表示视频点击
                        deliver.post(new Runnable() {
                            @Override
                            public void run() {
                                mAgentWeb.getJsAccessEntrace().quickCallJs("closejiliView", "jilivideo", jiliIndex, "2");
                            }
                        });
                        Log.d(TAG, "Callback --> rewardVideoAd bar click");


                    }

                    @Override
                    public void onAdClose() {
                        deliver.post(new Runnable() {
                            @Override
                            public void run() {
                                mAgentWeb.getJsAccessEntrace().quickCallJs("closejiliView", "jilivideo", jiliIndex, "1");
                            }
                        });
                        Log.d(TAG, "Callback --> rewardVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        deliver.post(new Runnable() {
                            @Override
                            public void run() {
                                mAgentWeb.getJsAccessEntrace().quickCallJs("closejiliView", "jilivideo", jiliIndex, "4");
                            }
                        });
                        Log.d(TAG, "Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        deliver.post(new Runnable() {
                            @Override
                            public void run() {
                                mAgentWeb.getJsAccessEntrace().quickCallJs("closejiliView", "jilivideo", jiliIndex, "5");
                            }
                        });
                        Log.e(TAG, "Callback --> rewardVideoAd error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Reward fields go only to the log; the page is not told whether the
                        // reward was verified.
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e(TAG, "Callback --> " + logString);
                    }

                    @Override
                    public void onSkippedVideo() {
                        deliver.post(new Runnable() {
                            @Override
                            public void run() {
                                mAgentWeb.getJsAccessEntrace().quickCallJs("closejiliView", "jilivideo", jiliIndex, "3");
                            }
                        });
                        Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Resetting here lets the next active download show its message once more.
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d(
                                "DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        // Toasts the paused state; the page is not told about download progress.
                        ToastUtils.showShort("下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        ToastUtils.showShort("下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        ToastUtils.showShort("下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        ToastUtils.showShort("安装完成，点击下载区域打开");
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "Callback --> onRewardVideoCached");
            }
        });
    }


    //--------------------------------------------------
    /*
     * 穿山甲全屏广告相关
     */
    //--------------------------------------------------


    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Index from quanPingVideo, echoed to closequanpingView with every status.
     */
    String quanpingIndex;

    /**
     * Unlike loadAd, this shows the ad only in onFullScreenVideoCached, once the video has
     * finished caching. Its status codes differ from the reward ones: "0" closed, "1" completed,
     * "2" skipped, "4" bar clicked.
     */
    private void loadAdFull() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constants.CSJFULLID) //广告位id
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "Callback --> onError: " + code + ", " + String.valueOf(message));
                // Load errors toast the SDK message; the page gets no closequanpingView call.
                ToastUtils.showShort(message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.e(TAG, "Callback --> onFullScreenVideoAdLoad");
                mttFullVideoAd = ad;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "Callback --> FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        deliver.post(new Runnable() {
                            @Override
                            public void run() {
                                mAgentWeb.getJsAccessEntrace().quickCallJs("closequanpingView", "quanpingvideo", quanpingIndex, "4");
                            }
                        });
                        Log.d(TAG, "Callback --> FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        deliver.post(new Runnable() {
                            @Override
                            public void run() {

                                mAgentWeb.getJsAccessEntrace().quickCallJs("closequanpingView", "quanpingvideo", quanpingIndex, "0");
                            }
                        });
                        Log.d(TAG, "Callback --> FullVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        deliver.post(new Runnable() {
                            @Override
                            public void run() {

                                mAgentWeb.getJsAccessEntrace().quickCallJs("closequanpingView", "quanpingvideo", quanpingIndex, "1");
                            }
                        });
                        Log.d(TAG, "Callback --> FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        deliver.post(new Runnable() {
                            @Override
                            public void run() {
                                mAgentWeb.getJsAccessEntrace().quickCallJs("closequanpingView", "quanpingvideo", quanpingIndex, "2");
                            }
                        });
                        Log.d(TAG, "Callback --> FullVideoAd skipped");
                    }
                });
                ad.setDownloadListener(new TTAppDownloadListener() {   //下载监听器
                    @Override
                    public void onIdle() {
                        // Same shared flag as the banner and reward listeners, reset so the next
                        // active download toasts again.
                        mHasShowDownloadActive = false;
                    }


                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            // Shown once per download, guarded by mHasShowDownloadActive.
                            ToastUtils.showShort("下载中，点击下载区域暂停");

                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        ToastUtils.showShort("下载暂停，点击下载区域继续");

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        ToastUtils.showShort("下载失败，点击下载区域重新下载");

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        ToastUtils.showShort("下载完成，点击下载区域重新下载");

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        ToastUtils.showShort("安装完成，点击下载区域打开");

                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                // Depends on onFullScreenVideoAdLoad having already stored mttFullVideoAd. The
                // GAME_GIFT_BONUS scene is passed, with null as the custom scene name.
                mttFullVideoAd.showFullScreenVideoAd(MainActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                Log.e(TAG, "Callback --> onFullScreenVideoCached");
            }
        });
    }


    //--------------------------------------------------
    /*
     * 广播相关
     */
    //--------------------------------------------------

    // 微信授权广播
    class WXStatesReceiver extends BroadcastReceiver {

        /**
         * Reads the "wxcode" extra and starts the token exchange. The success toast appears before
         * that request has finished.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // wx
            String code = intent.getStringExtra("wxcode");
            getAudit(code);

            ToastUtils.showShort("微信授权成功");
        }
    }

    /**
     * Sends an authorization_code grant with the app id, the Constants.WXSECRET value and the code
     * through the login service. On success it parses the body into WXBean and passes openid,
     * unionid and access_token to the page's weixinLogin. onFail is empty, so a failed exchange
     * sends nothing to the page.
     */
    private void getAudit(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", Constants.WXAPP_ID);
        map.put("secret", Constants.WXSECRET);
        map.put("code", code);
        map.put("grant_type", "authorization_code");
        NetworkService.createLoginService().getToken(map).enqueue(new MyCallBack() {
            @Override
            public void onSuc(Response<String> response) {
                Gson gson = new Gson();
                final WXBean wxBean = gson.fromJson(response.body(), WXBean.class);
                // Retrofit's enqueue callback is not assumed to be on the main thread, so the
                // WebView call is posted to deliver.
                deliver.post(new Runnable() {
                    @Override
                    public void run() {
                        mAgentWeb.getJsAccessEntrace().quickCallJs("weixinLogin", wxBean.getOpenid(), wxBean.getUnionid(), wxBean.getAccess_token());
                    }
                });
            }

            @Override
            public void onFail(String ms) {

            }
        });
    }

    //--------------------------------------------------
    /*
     * 保存图片
     */
    //--------------------------------------------------

    private void baocun(final String shu) {
        // Empty input only toasts. Non-empty text without the "data:image/png;base64" marker is
        // ignored without any page callback.
        if (TextUtils.isEmpty(shu)) {
            ToastUtils.showShort("没有获取到图片");
        } else {
            final String picurl = shu.trim();//获取到的base64图片编码
            if (picurl.contains("data:image/png;base64")) {
                // Decoding and file writing happen on a new thread; save2Album also runs there,
                // which is why it posts its page callbacks. Everything after the first comma is
                // taken as the Base64 payload, as in a data URL.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //从获取到的字符串中分解出base64数据
                        int i = picurl.indexOf(",");
                        String mStringBase64 = picurl.substring(i + 1);
                        byte[] bytes = Base64.decode(mStringBase64, Base64.DEFAULT);
                        //将数据声明为bitmap
                        Bitmap mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        //将数据转化为本地图片并保存
                        save2Album(MainActivity.this, mBitmap);
                    }
                }).start();
            }
        }
    }


    /**
     * Writes the bitmap as a PNG named by the current time in milliseconds into an "lz" folder at
     * the root of external storage, creating the folder if needed. It then requests a media scan
     * of the file and reports "1" or "0" to the page's baocunjieguo.
     */
    public void save2Album(Context context, final Bitmap mBitmap) {
        //获取sd卡目录
        String SDCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        //文件夹名称
        String dirName = "lz";
        //生成文件夹路径
        File dir = new File(SDCardPath, dirName);
        //如果文件夹路径不存在
        if (!dir.exists()) {
            //建文件夹
            dir.mkdirs();
        }
        //生成图片名称
        String fileName = TimeUtils.getNowMills() + ".png";
        //将图片转化为文件
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            //生成图片的文件输出流
            out = new FileOutputStream(file);
            //保存成图片
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            //发送广播，通知刷新相册，显示图片
            Intent inBroadcast = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // A file Uri in a scan broadcast asks the media scanner to index the new picture.
            Uri mUri = Uri.fromFile(file);
            inBroadcast.setData(mUri);
            context.sendBroadcast(inBroadcast);
            ToastUtils.showShort("保存成功");
            // Posted because this method runs on the worker thread started by baocun.
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    mAgentWeb.getJsAccessEntrace().quickCallJs("baocunjieguo", "1");
                }
            });
        } catch (Exception e) {
            ToastUtils.showShort("保存失败");
            // Any exception from writing or scanning sends "0" to the page after the failure
            // toast.
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    mAgentWeb.getJsAccessEntrace().quickCallJs("baocunjieguo", "0");
                }
            });
            e.printStackTrace();
        } finally {
            // Closes the stream again after the try block, ignoring any exception from that close.
            try {
                out.close();
            } catch (Exception e) {
            }
        }
    }


}
