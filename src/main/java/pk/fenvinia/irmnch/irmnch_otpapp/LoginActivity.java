package pk.fenvinia.irmnch.irmnch_otpapp;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Delete;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodelresponse.LoginRequestToken;
import pk.fenvinia.irmnch.irmnch_otpapp.rest.ServerCalls;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Utility;

/**
 * Sign-in screen, reached from SplashActivity when no stored LHV row has Session "in". A good
 * login stores the user as the signed-in LHV row, keeps the username, password and token that the
 * sync paths read, and opens SelectionActivity; anything else only tells the user and stores
 * nothing.
 */
public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "LoginActivity";
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Log.d(TAG, "onCreate: ");
        ButterKnife.bind(this);
    }

    /**
     * An empty field is marked on the field itself and no request is sent. The button stays
     * disabled while a request is pending, so one tap sends one login.
     */
    @OnClick(R.id.btn_login)
    public void onBtnLoginClicked() {
        final String username = etUsername.getText().toString().trim();
        final String password = etPassword.getText().toString();

        if (username.isEmpty()) {
            etUsername.setError("Please enter the username.");
            return;
        }
        if (password.isEmpty()) {
            etPassword.setError("Please enter the password.");
            return;
        }

        btnLogin.setEnabled(false);
        ServerCalls.getInstance().LogIn(username, password, "password", new ServerCalls.OnLoginResult() {
            @Override
            public void onLoggedIn(final LoginRequestToken requestToken) {
                // Retrofit may call back off the main thread, so the work is moved onto it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        storeLoggedInUser(username, password, requestToken);
                        Utility.goToNextActivity(LoginActivity.this, SelectionActivity.class, "");
                        finish();
                    }
                });
            }

            @Override
            public void onLoginFailed(final int code, final String message) {
                showFailure("Login failed! (" + code + ") " + message);
            }

            @Override
            public void onRequestFailed(int code, String message) {
                showFailure("Server is not responding!");
            }
        });
    }

    private void showFailure(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnLogin.setEnabled(true);
                Toast.makeText(LoginActivity.this, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Writes the login reply into the LHV row of this username with Session "in": an existing row
     * is overwritten column by column (keeping its Id2 and FacilityName, which the reply does not
     * carry), otherwise a new row is saved and the first resync is flagged, so the dashboard brings
     * the user's patients down from page 1. Another user's row is deleted first: the dashboard, the
     * sync job and the logout read the table's single row. The server's user id goes to CreatedBy,
     * which new patient records copy. FacilityId and LHVId arrive as strings and are parsed here.
     */
    private void storeLoggedInUser(String username, String password, LoginRequestToken token) {
        int facilityId = Integer.parseInt(token.getFacilityId());
        int lhvId = Integer.parseInt(token.getLHVId());
        String deviceIMEI = Utility.getDeviceIMEI(this);

        new Delete().from(LHV.class).where("Username != ?", username).execute();
        if (LHV.isRecordExists(username)) {
            LHV lhv = LHV.getLHVRecord(username);
            LHV.updateAllColumns(username, token.getUserId(), deviceIMEI, token.getDistrictId(),
                    token.getDistrictName(), token.getFMCount(), facilityId, lhv.getFacilityName(),
                    lhv.getId2(), 1, lhvId, token.getPDCount(), token.getPMCount(), password,
                    token.getRole(), "in", token.getAccessToken(), token.getExpires(),
                    token.getExpiresIn(), token.getFirstName(), token.getIssued(),
                    token.getLastName(), token.getTokenType());
        } else {
            LHV lhv = new LHV();
            lhv.Username = username;
            lhv.Password = password;
            lhv.CreatedBy = token.getUserId();
            lhv.DeviceIMEI = deviceIMEI;
            lhv.DistrictId = token.getDistrictId();
            lhv.DistrictName = token.getDistrictName();
            lhv.FMCount = token.getFMCount();
            lhv.PDCount = token.getPDCount();
            lhv.PMCount = token.getPMCount();
            lhv.FacilityId = facilityId;
            lhv.LHVId = lhvId;
            lhv.IsSync = 1;
            lhv.Role = token.getRole();
            lhv.Session = "in";
            lhv.access_token = token.getAccessToken();
            lhv.expires = token.getExpires();
            lhv.expiresIn = token.getExpiresIn();
            lhv.issued = token.getIssued();
            lhv.token_type = token.getTokenType();
            lhv.firstName = token.getFirstName();
            lhv.lastName = token.getLastName();
            lhv.save();
            SharedPreferenceHelper.setSharedPreferenceString(this, "resync_complete_uncompleted_flag", "resync_uncompleted");
            SharedPreferenceHelper.setSharedPreferenceInt(this, "localReSyncIndex", 1);
        }

        SharedPreferenceHelper.setSharedPreferenceString(this, "username", username);
        SharedPreferenceHelper.setSharedPreferenceString(this, "password", password);
        SharedPreferenceHelper.setSharedPreferenceString(this, "token", token.getAccessToken());
    }
}
