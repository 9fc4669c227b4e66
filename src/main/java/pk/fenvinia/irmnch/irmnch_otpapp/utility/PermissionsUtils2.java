package pk.fenvinia.irmnch.irmnch_otpapp.utility;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and asks for a set of runtime permissions on behalf of an activity. The answer arrives in
 * the activity's onRequestPermissionsResult.
 */
public class PermissionsUtils2 {

    /**
     * Request code passed to ActivityCompat.requestPermissions.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 101;

    private final Activity activity;
    private String[] neededPermissions = new String[0];

    public PermissionsUtils2(Activity activity) {
        this.activity = activity;
    }

    public void setNeededPermissions(String[] neededPermissions) {
        this.neededPermissions = neededPermissions;
    }

    public boolean allRequiredPermissionsGranted() {
        return getMissingPermissions().isEmpty();
    }

    /**
     * Asks only for the permissions not yet granted; does nothing when all are granted.
     */
    public void requestNeededPermissions() {
        List<String> missing = getMissingPermissions();
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        }
    }

    private List<String> getMissingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : neededPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
