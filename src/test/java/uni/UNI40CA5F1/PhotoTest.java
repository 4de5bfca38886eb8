/*
 * Checks the page's file input. With permissions granted, MainActivity's WebChromeClient opens
 * PictureSelector, and the page's callback gets the picked file's Uri, or null on cancel or
 * refusal. received is a one-cell array so the lambda can store what the callback gets.
 */
package uni.UNI40CA5F1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;

public class PhotoTest extends AppTest {

    private Uri[][] received;
    private PictureSelectorActivity gallery;

    /** The page's file input, through the WebChromeClient that MainActivity hands AgentWeb; gives what it starts. */
    private Intent openFileInput(String... permissions) throws Exception {
        start(permissions);
        // PictureSelector ignores a start within 800 ms of the last, which an earlier test made
        Field lastStart = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastStart.setAccessible(true);
        // Setting the static time to 0 makes this start count as the first.
        lastStart.setLong(null, 0);
        // It starts as an empty array rather than null, so a null afterwards proves the callback
        // was called with null.
        received = new Uri[][] {new Uri[0]};
        WebChromeClient chrome = shadowOf(webView()).getWebChromeClient();
        // The params argument is null, so the chooser opens without any accept types from the
        // page.
        chrome.onShowFileChooser(webView(), uris -> received[0] = uris, null);
        idle();
        // The gallery is only recorded as a started intent; callers build it themselves.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void fileInputOpensTheGallery() throws Exception {
        // Storage and camera permissions are granted, so no permission ask comes first.
        Intent started = openFileInput(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(PictureSelectorActivity.class.getName(), started.getComponent().getClassName());
        gallery = Robolectric.buildActivity(PictureSelectorActivity.class, started).setup().get();
    }

    @Test
    public void pickedPhotoGoesToThePage() throws Exception {
        fileInputOpensTheGallery();
        File photo = File.createTempFile("photo", ".jpg");
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        media.setMimeType("image/jpeg");
        RecyclerView grid = gallery.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        ((PictureImageGridAdapter) grid.getAdapter()).bindSelectData(Collections.singletonList(media));
        // picture_tv_ok confirms the selection, which returns it to MainActivity.
        gallery.findViewById(com.luck.picture.lib.R.id.picture_tv_ok).performClick();
        idle();
        // The page receives a file Uri of the picked path.
        assertArrayEquals(new Uri[] {Uri.fromFile(photo)}, received[0]);
    }

    @Test
    public void cancelHandsThePageNothing() throws Exception {
        fileInputOpensTheGallery();
        // Back closes the gallery without picking anything.
        gallery.onBackPressed();
        idle();
        assertNull(received[0]);
        assertEquals("取消图片选择", toast());
    }

    @Test
    public void refusedPermissionsHandThePageNothing() throws Exception {
        // Only phone state is granted, so the started intent is the permission ask, which refuse
        // denies.
        refuse(openFileInput(Manifest.permission.READ_PHONE_STATE));
        assertNull(received[0]);
        assertEquals("拍照或者选择图片需要权限", toast());
    }
}
