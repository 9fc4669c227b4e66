package pk.fenvinia.irmnch.irmnch_otpapp.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in the preferences file "PREF" (shared_prefs/PREF.xml, the
 * file Utility.clearSharedPreferences deletes).
 */
public class SharedPreferenceHelper {

    private static final String PREF_FILE = "PREF";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferenceString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    /**
     * apply() writes in the background; the new value is readable at once in this process.
     */
    public static void setSharedPreferenceString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static int getSharedPreferenceInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void setSharedPreferenceInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setSharedPreferenceBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
