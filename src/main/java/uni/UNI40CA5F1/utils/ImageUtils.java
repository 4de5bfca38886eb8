/*
 * Wraps a file path in a file Uri. The path is not checked, so a file that does not exist still
 * yields a Uri.
 */
package uni.UNI40CA5F1.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class ImageUtils {

    /**
     * The file Uri of an image on this device, as the WebView's file chooser takes it.
     */
    public static Uri getUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }
}
