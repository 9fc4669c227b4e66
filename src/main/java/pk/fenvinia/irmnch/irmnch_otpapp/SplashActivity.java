/*
 * Shows the splash screen and makes sure a fixed list of runtime permissions has been requested.
 * After a delay it routes to SelectionActivity or LoginActivity, based on the logged-in LHV stored
 * locally. Routing starts by three paths: from onCreate when every permission is already granted,
 * from onRequestPermissionsResult after the system dialog, and from onActivityResult on an OK
 * result. Each routing run also sends an asynchronous app-settings request, whose JSON reply is
 * parsed with the Gson built in onCreate; navigation does not wait for that reply.
 */
package pk.fenvinia.irmnch.irmnch_otpapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Modifier;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.rest.ApiClient;
import pk.fenvinia.irmnch.irmnch_otpapp.rest.ApiInterface;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.PermissionsUtils2;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    public final String TAG = "SplashActivity";

    /**
     * Delay between a goToNextActivity call and the routing check, here 3000 ms, or three seconds.
     */
    int splashDelayMillis = 3000;
    /**
     * Refreshed from PermissionsUtils2 in onCreate and onActivityResult;
     * onRequestPermissionsResult only logs it.
     */
    boolean allRequiredPermissionsGranted;
    /**
     * Set from the latest grantResults array. When that array is empty it keeps its previous
     * value, which is false at start.
     */
    boolean requestResultsGranted;
    ApiInterface apiInterface;
    Call<String> appSettingsCall;
    PermissionsUtils2 permissionsUtils;

    GsonBuilder gsonBuilder;
    Gson gson;
    int localAppVersionCode;
    String localAppVersion;
    private String title;
    private String contentText;
    /**
     * Passed to PermissionsUtils2 as the set that must all be granted before onCreate starts
     * routing on its own.
     */
    String[] neededPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_SYNC_SETTINGS,
            Manifest.permission.WRITE_SYNC_SETTINGS,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_CONTACTS,
    };

    /**
     * Tries a JSON object parse first and a JSON array parse second. For example, "[1,2]" fails as
     * an object but passes as an array and gives true, while "ok" fails both and gives false.
     */
    public static boolean isJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            try {
                JSONArray jsonArray = new JSONArray(json);
            } catch (JSONException ex) {
                return false;
            }
        }
        return true;
    }

    /**
     * requestWindowFeature must come before setContentView, which is why onCreate calls this
     * first.
     */
    private void makeFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void goToNextActivity() {
        // Every caller is an activity callback on the main thread, so this Handler runs the
        // routing there after splashDelayMillis.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String sessionStatus = SharedPreferenceHelper.getSharedPreferenceString(SplashActivity.this, "session", "");
                Log.d(TAG, "run: sessionStatus: " + sessionStatus);
                // Counts every stored LHV row. Zero rows send the user straight to login without
                // looking for a logged-in LHV.
                int lhvCount = new Select().from(LHV.class).execute().size();
                apiInterface = ApiClient.getClient().create(ApiInterface.class);
                appSettingsCall = apiInterface.getAppSettings();
                // enqueue returns at once, so the routing below runs before this response arrives
                // and may finish the activity first.
                appSettingsCall.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // A non-successful HTTP response is ignored; only a successful body is
                        // checked.
                        if (response.isSuccessful()) {
                            Log.e(TAG, "onResponse: response.body(): " + response.body());
                            if (isJson(response.body())) {
                                // gson is built in onCreate, and the three-second delay means it
                                // is set by the time this callback runs.
                                JsonElement je = gson.fromJson(
                                        response.body(), JsonElement.class);
                                JsonObject jo = je.getAsJsonObject().getAsJsonObject();
                                // The server's AppVersion is read as a string and only logged.
                                String serverAppVersion = jo.get("AppVersion").getAsString();
                                Log.d(TAG, "onResponse: serverAppVersion: " + serverAppVersion);
                            } else {
                                //Invalid String Response
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(SplashActivity.this, "Server is not responding!", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Log.d(TAG, "onFailure: call: .toString: " + call.toString());
                        Log.d(TAG, "onFailure: call: isExecuted: " + call.isExecuted());
                        Log.d(TAG, "onFailure: t: isExecuted: " + t.getMessage());
                        Log.d(TAG, "onFailure: t: getCause: " + t.getCause());
                    }
                });
                // A logged-in LHV whose session equals "in" goes to SelectionActivity. Any other
                // session value, no logged-in LHV, or no LHV rows go to LoginActivity, each with
                // an empty message. The splash then finishes, so Back does not return to it.
                if (lhvCount > 0) {
                    LHV lhv = LHV.getLoginedLHV();
                    if (lhv != null) {
                        Log.d(TAG, "run: Session: " + lhv.getSession());
                        // getSession() must not return null here; a null session throws before any
                        // navigation happens.
                        if (lhv.getSession().equals("in")) {
                            Utility.goToNextActivity(SplashActivity.this, SelectionActivity.class, "");
                            finish();
                        } else {
                            String msg = "";
                            Utility.goToNextActivity(SplashActivity.this, LoginActivity.class, msg);
                            finish();
                        }
                    } else {
                        String msg = "";
                        Utility.goToNextActivity(SplashActivity.this, LoginActivity.class, msg);
                        finish();
                    }
                } else {
                    Utility.goToNextActivity(SplashActivity.this, LoginActivity.class, "");
                    finish();
                }
            }
        }, splashDelayMillis);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result re-checks permissions, and routing starts only if they are all
        // granted. Any other result code goes to the superclass.
        if (resultCode == RESULT_OK) {
            Log.d(TAG, "onActivityResult: isAllPermissionGranted: " + allRequiredPermissionsGranted);
            allRequiredPermissionsGranted = permissionsUtils.allRequiredPermissionsGranted();
            if (allRequiredPermissionsGranted) {
                Log.d(TAG, "onActivityResult: both active");
                goToNextActivity();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        makeFullScreen();
        setContentView(R.layout.activity_splash);
        permissionsUtils = new PermissionsUtils2(SplashActivity.this);
        permissionsUtils.setNeededPermissions(neededPermissions);
        allRequiredPermissionsGranted = permissionsUtils.allRequiredPermissionsGranted();
        // If anything is missing, the request dialog is shown and routing waits for
        // onRequestPermissionsResult; otherwise routing starts immediately below.
        if (!allRequiredPermissionsGranted) {
            permissionsUtils.requestNeededPermissions();
        }
        if (allRequiredPermissionsGranted) {
            Log.d(TAG, "onCreate: both active");
            goToNextActivity();
        }
        // This Gson keeps only @Expose fields, skips final, transient and static ones, and writes
        // nulls. The settings callback uses it.
        gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.serializeNulls();
        gson = gsonBuilder.create();

        Log.d(TAG, "onCreate: clear LHV");

        // Version name and code come from the installed package and are used only for logging. On
        // NameNotFoundException they stay null and 0.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            localAppVersion = packageInfo.versionName;
            Log.d(TAG, "onCreate: localAppVersion: " + localAppVersion);
            localAppVersionCode = packageInfo.versionCode;
            Log.d(TAG, "onCreate: localAppVersionCode: " + localAppVersionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult: requestCode: " + requestCode + " permission: " + permissions + " grantResults: " + grantResults.toString());
        for (String p: permissions) {
            Log.d(TAG, "onRequestPermissionsResult: p: " + p);
        }
        // Stops at the first denied entry, so requestResultsGranted ends true only when every
        // result is granted. For example, [GRANTED, DENIED, GRANTED] ends false at the second
        // entry.
        for (int g: grantResults) {
            if (g != PackageManager.PERMISSION_GRANTED) {
                requestResultsGranted = false;
                break;
            } else {
                requestResultsGranted = true;
            }
            // Only granted entries reach this log, because a denial breaks out first.
            Log.d(TAG, "onRequestPermissionsResult: g: " + g);
        }
        Log.d(TAG, "onRequestPermissionsResult: isAllPermissionGranted: " + allRequiredPermissionsGranted);
        if (requestResultsGranted) {
            Log.d(TAG, "onRequestPermissionsResult: both active");
        } else {
            Toast.makeText(SplashActivity.this, "Some permissions were not granted", Toast.LENGTH_SHORT).show();
        }
        // Routing starts whether or not the permissions were granted; a denial only adds the
        // toast.
        goToNextActivity();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
