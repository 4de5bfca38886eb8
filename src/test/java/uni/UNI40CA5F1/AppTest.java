/*
 * Base for the Robolectric tests. start launches MainActivity through the manifest's launcher
 * intent, with the chosen permissions granted and a fixed ANDROID_ID. The helpers then reach the
 * page's WebView, its JavaScript interface named android, and every script the activity runs in
 * it, which the RecordingWebView shadow collects. idle drains the main looper, and waitFor also
 * gives other threads time. Every helper reads activity, so a subclass must call start or
 * startGranted first.
 */
package uni.UNI40CA5F1;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Starts the app as its launcher does and reads what MainActivity asks of the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.RecordingWebView.class)
public abstract class AppTest {

    /** Keeps every script that the page is asked to run. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Each WebView gets its own shadow, so a new start begins with an empty list.
         */
        final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // super still runs, so the shadow's own handling and any callback behave as they would
            // without recording.
            super.evaluateJavascript(script, callback);
        }
    }

    protected final Application app = RuntimeEnvironment.getApplication();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    /** Launches MainActivity through the manifest's launcher intent. */
    @SuppressWarnings("unchecked")
    protected void start(String... permissions) throws Exception {
        // A known ANDROID_ID lets tests compare the page URL and uuid with a fixed value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c0e7b31d864");
        // Permissions not listed stay denied, which is how tests reach the permission-asking
        // paths.
        shadowOf(app).grantPermissions(permissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is taken from the launcher intent, so the manifest's launcher entry is
        // exercised too.
        Class<MainActivity> main = (Class<MainActivity>) Class.forName(launch.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so the page is loaded when
        // start returns.
        controller = Robolectric.buildActivity(main, launch.putExtra("mainActivity", "2")).setup();
        activity = controller.get();
        idle();
    }

    protected void startGranted() throws Exception {
        start(Manifest.permission.READ_PHONE_STATE);
    }

    /** Ends the activity, as the app would, so that no test hears another's broadcasts. */
    @After
    public void destroy() {
        // A test may already have destroyed the activity itself, as StartTest does.
        if (controller != null && !activity.isDestroyed()) {
            controller.destroy();
        }
    }

    protected WebView webView() {
        // The WebView is the first child of ll_web.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.ll_web)).getChildAt(0);
    }

    protected MainActivity.JsInterface page() {
        return (MainActivity.JsInterface) shadowOf(webView()).getJavascriptInterface("android");
    }

    /** The page functions called so far, as {@code fn('a','b')}. */
    protected List<String> calls() {
        return ((RecordingWebView) Shadow.extract(webView())).scripts;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until work from other threads has done, five seconds at most. */
    protected void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 25 ms make the five-second limit. The loop stops early once done holds,
        // and it does not fail on timeout, so callers assert afterwards.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    /** Opens the permission ask that utilcodex started and refuses all it asks for; gives what it asked for. */
    @SuppressWarnings("unchecked")
    protected String[] refuse(Intent ask) throws Exception {
        // The permission ask is only recorded as a started intent, so the asking activity is built
        // here from that intent.
        Activity asking = Robolectric.buildActivity((Class<Activity>) Class.forName(ask.getComponent().getClassName()), ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Every requested permission is denied, however many were asked for.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
        return request.requestedPermissions;
    }

    /** utilcodex's toasts carry their own view. */
    protected String toast() {
        // getLatestToast is null when no toast has been shown, so callers that may see none check
        // that first.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
