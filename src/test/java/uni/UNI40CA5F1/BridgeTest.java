/*
 * Checks each page-callable bridge method that is not about ads or WeChat: device id, status bar
 * colour, picture saving, network changes and identity verification. Each test calls the bridge as
 * the page would, then reads the scripts run back in the page, the toasts, and the resulting
 * system state.
 */
package uni.UNI40CA5F1;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Base64;

import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import uni.UNI40CA5F1.utils.DeviceIdUtils;

public class BridgeTest extends AppTest {

    @Test
    public void deviceIdGoesToThePage() throws Exception {
        startGranted();
        page().huoquuuid();
        idle();
        // Only the last call is checked, because start-up scripts come before it.
        assertEquals("uuidcode('" + DeviceIdUtils.getDeviceId(app) + "')", calls().get(calls().size() - 1));
    }

    @Test
    public void statusBarTakesThePagesColourAtItsAlpha() throws Exception {
        startGranted();
        // The colour parts arrive as strings: red, green and blue from 0 to 255, and alpha from 0
        // to 1.
        page().daohanglanyanse("255", "0", "0", "0.5");
        idle();
        // statusBarDarkFont(true), called after the colour, puts ImmersionBar's alpha back to its own 0
        // where dark icons are supported, as they are here: the bar is plain #ff0000.
        assertEquals(Color.RED, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void savedPictureIsAnImageUnderLz() throws Exception {
        startGranted();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 7 by 3 picture is tiny but has a size distinct enough to prove this exact image was
        // written.
        Bitmap.createBitmap(7, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        calls().clear();
        // The picture arrives as a data URL, with the prefix included.
        page().baocuntupian("data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        // The result is awaited rather than drained once, since the save may finish on another
        // thread.
        waitFor(() -> !calls().isEmpty());
        assertEquals(asList("baocunjieguo('1')"), calls());
        assertEquals("保存成功", toast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "lz").listFiles();
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size, which is enough to show the file is a valid
        // image of the right size.
        BitmapFactory.decodeFile(saved[0].getPath(), size);
        assertEquals(asList(7, 3), asList(size.outWidth, size.outHeight));
        // The last broadcast must be the media scan, so other apps can find the new file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    }

    @Test
    public void emptyPictureOnlyToasts() throws Exception {
        startGranted();
        calls().clear();
        // An empty string produces a toast and calls no page function, not even a failure result.
        page().baocuntupian("");
        idle();
        assertEquals("没有获取到图片", toast());
        assertTrue(calls().isEmpty());
    }

    /** Delivers a connectivity change to utilcodex's receiver, which looks again a second later. */
    private void networkChanged(NetworkInfo active) throws Exception {
        // A null active network means there is no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(active);
        // The receiver is private to utilcodex, so it is reached through its getInstance by
        // reflection.
        Method receiver = Class.forName("com.blankj.utilcode.util.NetworkUtils$NetworkChangedReceiver").getDeclaredMethod("getInstance");
        receiver.setAccessible(true);
        ((BroadcastReceiver) receiver.invoke(null)).onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Advancing one second lets the receiver's delayed recheck run and tell its listeners.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void lostAndRegainedConnectionReachThePage() throws Exception {
        startGranted();
        networkChanged(null);
        assertEquals("网络链接已断开!", toast());
        assertEquals("wangluozhuangtai('0')", calls().get(calls().size() - 1));
        networkChanged(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wangluozhuangtai('1')", calls().get(calls().size() - 1));
        assertEquals("正在使用无线网络!", toast());
    }

    @Test
    public void verificationEndsInThePagesCode() throws Exception {
        // Granting CAMERA lets verification start without asking first.
        start(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        calls().clear();
        // The first run gets RPVerify's default result, reported as '0'. setNextResult then makes
        // the second run report '1'.
        page().peopleRenZheng("token");
        idle();
        RPVerify.setNextResult(RPResult.AUDIT_PASS);
        page().peopleRenZheng("token");
        idle();
        assertEquals(asList("renzhengCode('0')", "renzhengCode('1')"), calls());
    }

    @Test
    public void withoutTheCameraVerificationAsksForItAndARefusalToasts() throws Exception {
        startGranted();
        page().peopleRenZheng("token");
        idle();
        // The ask holds CAMERA alone.
        assertEquals(asList(Manifest.permission.CAMERA), asList(refuse(shadowOf(app).getNextStartedActivity())));
        assertEquals("实人认证需要相机权限", toast());
    }
}
