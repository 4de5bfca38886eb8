/*
 * Reads the device's ANDROID_ID from secure settings; the page receives this same value as its
 * uuid.
 */
package uni.UNI40CA5F1.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdUtils {

    /**
     * From Android Q on the IMEI can't be read: the device's ANDROID_ID stands for it.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
