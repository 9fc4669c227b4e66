/*
 * Stand-in for OfficeAboutLib (p32929.officeaboutlib), written for this project: only the member
 * the app calls, plus the constructor that gives it its activity.
 */
package p32929.officeaboutlib.Others;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Shows an "about" dialog with the app's name, icon and version.
 */
public class OfficeAboutHelper {

    private final Activity activity;

    public OfficeAboutHelper(Activity activity) {
        this.activity = activity;
    }

    public void showAboutActivity() {
        ApplicationInfo info = activity.getApplicationInfo();
        String version;
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        new AlertDialog.Builder(activity)
                .setIcon(info.icon)
                .setTitle(info.loadLabel(activity.getPackageManager()))
                .setMessage(version == null ? activity.getPackageName() : "Version " + version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
