package pk.fenvinia.irmnch.irmnch_otpapp.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * Device details stored in the DeviceInfo row and sent with it.
 */
public class DeviceInfoUtility {

    /**
     * The Android ID (Settings.Secure.ANDROID_ID): fixed per device, app signing key and user, and
     * reset by a factory reset.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * True when the screen diagonal, from the pixel size and the physical density, is 5 inches or
     * more.
     */
    public static boolean getDeviceMoreThan5Inch(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        double widthInches = metrics.widthPixels / (double) metrics.xdpi;
        double heightInches = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(widthInches * widthInches + heightInches * heightInches) >= 5.0;
    }

    /**
     * DEVICE_HARDWARE_MODEL gives manufacturer and model; DEVICE_TYPE gives "Tablet" when the
     * smallest screen width is 600 dp or more, else "Phone". The Android version values come from
     * Utility.getDeviceAndroidVersionNameSDK, so they give "" here.
     */
    public static String getDeviceInfo(Context context, DeviceInfoEnum deviceInfo) {
        switch (deviceInfo) {
            case DEVICE_HARDWARE_MODEL:
                return Build.MANUFACTURER + " " + Build.MODEL;
            case DEVICE_TYPE:
                Configuration configuration = context.getResources().getConfiguration();
                return configuration.smallestScreenWidthDp >= 600 ? "Tablet" : "Phone";
            default:
                return "";
        }
    }
}
