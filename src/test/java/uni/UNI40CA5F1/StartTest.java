/*
 * Checks start-up through the launcher: the application's shared objects, the page URL built from
 * the device id, the bridge, the first script run, and how back, pause, resume and destroy reach
 * the WebView and the banner.
 */
package uni.UNI40CA5F1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import uni.UNI40CA5F1.utils.DeviceIdUtils;

public class StartTest extends AppTest {

    @Test
    public void launcherStartsTheAppAndLoadsThePageOfThisDevice() throws Exception {
        startGranted();
        assertSame(app, MyApplication.getInstance());
        assertNotNull(MyApplication.getInstance().api);

        String uid = DeviceIdUtils.getDeviceId(app);
        assertNotNull(uid);
        ShadowWebView web = shadowOf(webView());
        System.out.println("page loaded: " + web.getLastLoadedUrl());
        // The uuid parameter is the ANDROID_ID set in AppTest.start.
        assertEquals("https://api.webapp.example/h5/login.html?uuid=" + uid, web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("android") instanceof MainActivity.JsInterface);
        System.out.println("page functions called: " + calls());
        // The first script run is the splash close call.
        assertEquals("closekaipingView('kaipingshipin','2')", calls().get(0));

        // A banner is shown so the test can see that the back key removes it.
        page().bannerView("{\"width\":\"300\",\"height\":\"150\"}");
        idle();
        // With page history present, back goes back once in the page, empties and hides the
        // banner, and onKeyDown reports the key as handled.
        web.setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());
        ViewGroup banner = activity.findViewById(R.id.express_container);
        assertEquals(0, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
        controller.pause();
        assertTrue(web.wasOnPauseCalled());
        controller.resume();
        assertTrue(web.wasOnResumeCalled());
        // Destroying here also makes AppTest.destroy skip its own destroy.
        controller.destroy();
        assertTrue(web.wasDestroyCalled());
    }

    @Test
    public void withoutPhoneStateThePermissionsAreAskedForAndThePageLoadsForThisDevice() throws Exception {
        // Nothing is granted, so start-up asks for permissions.
        start();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.READ_PHONE_STATE));
        // The page still loads with this device's id, without waiting for the answer.
        assertTrue(shadowOf(webView()).getLastLoadedUrl().endsWith("uuid=5f2a9c0e7b31d864"));
    }
}
