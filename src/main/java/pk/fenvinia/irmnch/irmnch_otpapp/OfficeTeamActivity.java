/*
 * Shows the app's name and installed version in one text view on the about screen.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * "About us" screen opened from the navigation drawer; shows the app's name and version.
 */
public class OfficeTeamActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_team);

        // Starts empty so that, if the package lookup throws, the label still shows and ends with
        // "App Version: " and nothing after it.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView tvAbout = (TextView) findViewById(R.id.tv_about);
        // Puts the app name on the first line and the version label on the second.
        tvAbout.setText(getString(R.string.app_name) + "\nApp Version: " + versionName);
    }
}
