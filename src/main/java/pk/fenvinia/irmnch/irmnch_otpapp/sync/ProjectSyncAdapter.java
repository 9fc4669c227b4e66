/*
 * Pushes locally stored patient records to a remote API through the Android sync framework, after
 * first logging in for a fresh bearer token. The static methods create the sync account once and
 * register an hourly periodic sync plus an immediate one. onPerformSync reads the stored
 * credentials and posts them to the token endpoint. When that request completes, it hands control
 * to insertAndUpdatedDataLogic, which picks one pending category and starts its upload method.
 * Each upload calls insertAndUpdatedDataLogic again on completion, so the sync is a chain of
 * callbacks that ends when, for example, nothing is pending, a request fails or a batch moves none
 * of the pending counts.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncRequest;
import android.content.SyncResult;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.androidnetworking.common.Priority;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Modifier;
import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import pk.fenvinia.irmnch.irmnch_otpapp.R;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.AdmissionFormModel;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodelresponse.LoginRequestToken;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodelresponse.PatientMasterResponse;
import pk.fenvinia.irmnch.irmnch_otpapp.rest.ServerSettings;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Utility;

/**
 * Instance fields carry state from the login callback into the upload callbacks. The fields
 * authorizationToken, gson, lhv and lastPendingSizes are read and written by several steps of the
 * same chain.
 */
public class ProjectSyncAdapter extends AbstractThreadedSyncAdapter {
    private static final String TAG = "ProjectSyncAdapter";
    /**
     * Value of the Authorization header on every upload, built as "bearer " plus a token. It
     * starts empty, takes the stored LHV token before login and is replaced by the token the login
     * returns.
     */
    public String authorizationToken = "";

    /** Seconds, as SyncRequest.Builder.syncPeriodic and addPeriodicSync take them: one hour. */
    public static final int SYNC_INTERVAL = 60 * 60;
    /**
     * Flex window for KitKat and later, a third of the interval: 3600 / 3 = 1200 seconds, so the
     * system may run each periodic sync anywhere in the last 1200 seconds of its hour.
     */
    public static final int SYNC_FLEXTIME = SYNC_INTERVAL / 3;

    /**
     * Each upload method rebuilds both fields with the same settings. gson is then read inside
     * that upload's onNext to parse the server's reply, so the instance in use is whichever upload
     * built it last.
     */
    GsonBuilder gsonBuilder;
    Gson gson;

    /**
     * Sent as the grant_type form field of the login request and set to "password" at the start of
     * every sync.
     */
    String grantType;
    /**
     * Same text as TAG, since getSimpleName returns the bare class name. Only the first log line
     * of onPerformSync uses it.
     */
    private static String LOG_TAG = ProjectSyncAdapter.class.getSimpleName();
    /**
     * First LHV row, loaded at the start of each sync and reloaded after a login so its stored
     * access token can be read.
     */
    LHV lhv;
    /**
     * The sizes of the six lists when insertAndUpdatedDataLogic last ran in this sync; a batch
     * the server answered without taking a row leaves them as they were.
     */
    private String lastPendingSizes = "";
    /**
     * Created in onPerformSync. Its events carry the username and device IMEI, with the password
     * masked.
     */
    private FirebaseAnalytics mFBAnalytics;
    /**
     * Milliseconds, as setMinimumSessionDuration takes them: five seconds.
     */
    private final int MIN_SESSION_DURATION = 5000;

    /**
     * Passes autoInitialize straight to the framework base class; all other setup happens in
     * onPerformSync or the static helpers.
     */
    public ProjectSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    // Hides a secret value so that it never reaches logs or analytics
    private static String maskSecret(String secret) {
        // Length is hidden too: both "a" and a 40-character token give "****", while null and ""
        // give "", so a log line still shows whether a value was present.
        return secret == null || secret.isEmpty() ? "" : "****";
    }

    /**
     * Registers the periodic sync for the app's account and content authority, with both intervals
     * in seconds.
     */
    public static void configurePeriodicSync(Context context, int syncInterval,
                                             int flexTime) {
        Account account = getSyncAccount(context);
        String authority = context
                .getString(R.string.content_authority);
        // SyncRequest with a flex window exists only from KitKat on. Older releases get
        // addPeriodicSync, which takes no flex time, so flexTime goes unused there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SyncRequest request = new SyncRequest.Builder()
                    .syncPeriodic(syncInterval, flexTime).setSyncAdapter(account, authority)
                    .setExtras(new Bundle()).build();

            ContentResolver.requestSync(request);
        } else {
            ContentResolver.addPeriodicSync(account,
                    authority, new Bundle(), syncInterval);
        }
    }

    /**
     * Returns the single account this app syncs under, named from the app_name and
     * sync_account_type string resources, and creates it on first use. Creation is the only path
     * that calls onAccountCreated, so the sync setup runs only when the account is first added,
     * not on every call.
     */
    public static Account getSyncAccount(Context context) {
        // Get an instance of the Android account manager
        AccountManager acccountManager =
                (AccountManager) context.getSystemService(
                        Context.ACCOUNT_SERVICE);

        // Create the account type and default account
        Account newAccount = new Account(
                context.getString(R.string.app_name), context.getString(R.string.sync_account_type));
        // If the password doesn't exist, the account doesn't exist
        if (acccountManager.getPassword(newAccount) == null) {

            // Add the account and account type, no password or user data
            // If successful, return the Account object, otherwise return null.
            if (!acccountManager.addAccountExplicitly(newAccount, "", null)) {
                // Callers receive null when the account manager refuses to add the account, and no
                // sync setup is done in that case.
                return null;
            }
            // Runs only on the call that created the account. Later calls return the existing
            // account without repeating the setup.
            onAccountCreated(newAccount, context);
        }
        return newAccount;
    }

    /**
     * The returned account is discarded, because what matters is the one-time setup getSyncAccount
     * does when it first creates the account.
     */
    public static void initializeSyncAdapter(Context context) {
        getSyncAccount(context);
    }

    /**
     * Registers the periodic schedule, then marks the account syncable and automatic, and only
     * then requests the first sync, so that request comes after the account's sync settings are in
     * place.
     */
    private static void onAccountCreated(Account newAccount, Context context) {

        /*
         * Since we've created an account
         */
        ProjectSyncAdapter.configurePeriodicSync(context, SYNC_INTERVAL, SYNC_FLEXTIME);

        /*
         * Without calling setSyncAutomatically, our periodic sync will not be enabled.
         */
        ContentResolver.setIsSyncable(newAccount, "pk.fenvinia.irmnch.irmnch_otpapp", 4);
        // Enabled for the content_authority resource, the same authority configurePeriodicSync and
        // syncImmediately use.
        ContentResolver.setSyncAutomatically(newAccount, context.getString(R.string.content_authority), true);

        /*
         * Finally, let's do a sync to get things started
         */
        syncImmediately(context);
    }

    /**
     * Asks for a one-off sync now. It calls getSyncAccount again, which only looks the account up
     * once it exists.
     */
    public static void syncImmediately(Context context) {
        Bundle bundle = new Bundle();
        // Expedited moves the request ahead of other pending syncs.
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        // Manual makes the framework run the request even when automatic sync is off, ignoring any
        // backoff.
        bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        ContentResolver.requestSync(getSyncAccount(context),
                context.getString(R.string.content_authority), bundle);
    }

    /**
     * Uploads one batch of admission forms waiting for a first insert, then returns control to
     * insertAndUpdatedDataLogic when the request completes. The dispatcher calls this only when it
     * saw pending admission forms and no pending patient master or detail inserts.
     */
    private void insertAdmissionFormTableData() {
        // This Gson skips final, transient and static fields, reads and writes only fields marked
        // @Expose, and writes nulls. The same instance parses the reply in onNext.
        gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.serializeNulls();
        gson = gsonBuilder.create();

        // Same query the dispatcher counted, here with an extra argument of 10. Whatever comes
        // back is sent as one JSON array.
        List<AdmissionFormModel> admissionFormModels = AdmissionFormModel.getSyncedUnSyncedData(0, 10);

        Log.d(TAG, "insertAdmissionFormTableData: AFM Size: " + admissionFormModels.size());

        // When nothing comes back, no request is made and onComplete never fires, so the chain
        // stops here until the next sync.
        if (admissionFormModels.size() > 0) {
            // The request runs on an I/O thread. Because of observeOn, the callbacks, including
            // the database writes in onNext, run on the main thread.
            Rx2AndroidNetworking.post(ServerSettings.url("https://203.0.113.10:8001/api/PatientApi/CreateAdmissionFormModel"))
                    .addHeaders("Authorization", authorizationToken)
                    .setContentType("application/json; charset=utf-8")
                    .addApplicationJsonBody(admissionFormModels)
                    .build().getStringObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Log.d(TAG, "onSubscribe: d.toString(): " + d.toString());
                            Log.d(TAG, "onSubscribe: d.isDisposed(): " + d.isDisposed());
                        }

                        @Override
                        public void onNext(String response) {
                            Log.d(TAG, "onResponse: insertPM isSuccessful body insert: " + response);
                            System.out.println("response " + response);

                            // json stays null if the reply is not valid JSON. Neither branch below
                            // matches then and no row changes, but onComplete still re-runs the
                            // dispatcher, which stops if the counts did not move.
                            Object json = null;
                            try {
                                json = new JSONTokener(response).nextValue();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // A single object means the server sent something other than per-row
                            // results. It is only logged, so the whole batch stays pending.
                            if (json instanceof JSONObject) {
                                Log.e(TAG, "onNext: response is JSONObject instead of JSONArray");
                            } else if (json instanceof JSONArray) {

                                // Each element names a row in getOtherData and its outcome in
                                // getMessage. Messages are matched exactly, trailing period
                                // included, and any other text is ignored.
                                List<PatientMasterResponse> patientMasterResponses = gson.fromJson(response, new TypeToken<List<PatientMasterResponse>>() {
                                }.getType());

                                Log.d(TAG, "onNext: in JSONArray Detection");
                                Log.d(TAG, "onResponse: size: " + patientMasterResponses.size());

                                for (int i = 0; i < patientMasterResponses.size(); i++) {
                                    if (patientMasterResponses.get(i).getMessage().equals("Added.")) {
                                        Log.d(TAG, "onResponse: insertAM uniqueKey: added: " + patientMasterResponses.get(i).getOtherData());
                                        // Flags 1 and 0 go to updateIsSync with the key as
                                        // received, the same call the update uploads make for an
                                        // "Updated." row.
                                        AdmissionFormModel.updateIsSync(patientMasterResponses.get(i).getOtherData(), 1, 0);
                                    }
                                    if (patientMasterResponses.get(i).getMessage().equals("Not Added.")) {
                                        Log.d(TAG, "onResponse: insertAM uniqueKey: not added: " + patientMasterResponses.get(i).getOtherData());
                                        // A refused admission form gets the same updateIsSync call
                                        // as an added one. The patient master and detail uploads
                                        // handle "Not Added." through updateIsSyncAndIsUpdate
                                        // instead.
                                        AdmissionFormModel.updateIsSync(patientMasterResponses.get(i).getOtherData(), 1, 0);
                                    }
                                    if (patientMasterResponses.get(i).getMessage().equals("Duplicate.")) {
                                        Log.d(TAG, "onResponse: insertAM uniqueKey: duplicated: " + patientMasterResponses.get(i).getOtherData());
                                        // Duplicates go through updateIsSyncAndIsUpdate with flags
                                        // 1 and 1, and the key is trimmed first, unlike the two
                                        // calls above.
                                        AdmissionFormModel.updateIsSyncAndIsUpdate(patientMasterResponses.get(i).getOtherData().trim(), 1, 1);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // A failed request ends the chain. onComplete is not called after
                            // onError, so nothing else uploads until the next sync.
                            Log.d(TAG, "onFailure: t: getMessage: " + t.getMessage());
                            Log.d(TAG, "onFailure: t: getCause: " + t.getCause());
                            Log.d(TAG, "onFailure: t: getLocalizedMessage: " + t.getLocalizedMessage());
                            Log.d(TAG, "onFailure: t: getStackTrace: " + ExceptionUtils.getStackTrace(t));
                        }

                        @Override
                        public void onComplete() {
                            Log.d(TAG, "onComplete: insertAM");
                            // Runs after onNext has written its flags, so the dispatcher's fresh
                            // counts reflect this batch.
                            insertAndUpdatedDataLogic();
                        }
                    });


        }
    }

    /**
     * Chooses the next batch by loading six lists: rows waiting for a first insert and rows
     * waiting for an update, each for patient master, patient detail and admission form. It starts
     * the first non-empty one in a fixed order, inserts before updates, and master before detail
     * before admission form. Each upload calls back here on completion, so the method keeps
     * looping until all six are empty or a batch moves no count.
     */
    private void insertAndUpdatedDataLogic() {
        // Argument 0 selects rows waiting for a first insert. Only the sizes are used here; each
        // upload method runs its own query for the rows it sends.
        List<PatientMaster> patientMasters = PatientMaster.getSyncedUnSyncedData(0);
        List<PatientDetail> patientDetails = PatientDetail.getSyncedUnSyncedData(0);
        List<AdmissionFormModel> admissionFormModels = AdmissionFormModel.getSyncedUnSyncedData(0);
        Log.d(TAG, "insertAndUpdatedDataLogic: patientMasters.size(): " + patientMasters.size());
        Log.d(TAG, "insertAndUpdatedDataLogic: patientDetails.size(): " + patientDetails.size());
        Log.d(TAG, "insertAndUpdatedDataLogic: admissionFormModels.size(): " + admissionFormModels.size());


        // Argument 1 selects rows waiting to be sent as updates.
        List<PatientMaster> patientMasters1 = PatientMaster.getUpdatedRecords(1);
        List<PatientDetail> patientDetails1 = PatientDetail.getUpdatedRecords(1);
        List<AdmissionFormModel> admissionFormModels1 = AdmissionFormModel.getUpdatedRecords(1);
        Log.d(TAG, "insertAndUpdatedDataLogic: update patientMasters1.size(): " + patientMasters1.size());
        Log.d(TAG, "insertAndUpdatedDataLogic: update patientDetails1.size(): " + patientDetails1.size());
        Log.d(TAG, "insertAndUpdatedDataLogic: update admissionFormModels.size(): " + admissionFormModels1.size());

        // the last batch was refused whole: sending it again would only be refused again
        String pendingSizes = patientMasters.size() + "," + patientDetails.size() + "," + admissionFormModels.size()
                + "," + patientMasters1.size() + "," + patientDetails1.size() + "," + admissionFormModels1.size();
        // Example: 12 pending master inserts and nothing else give "12,0,0,0,0,0". If the batch
        // that follows leaves every row where it was, the next call builds the same string and
        // returns, ending the chain. With all six lists empty the string is "0,0,0,0,0,0", no
        // branch below is taken and the chain ends as well.
        if (pendingSizes.equals(lastPendingSizes)) {
            return;
        }
        // Stored before the request starts, so the next call compares against the counts this
        // batch began from.
        lastPendingSizes = pendingSizes;

        // Only one upload starts per call, and the others wait for its onComplete to call back
        // here, so within one chain two uploads never run at once.
        if (patientMasters.size() > 0) {
            Log.d(TAG, "insertAndUpdatedDataLogic_logic: insert PM");
            insertPatientMasterTableData();
        } else if (patientDetails.size() > 0) {
            Log.d(TAG, "insertAndUpdatedDataLogic_logic: insert PD");
            insertPatientDetailTableData();
        } else if (admissionFormModels.size() > 0) {
            Log.d(TAG, "insertAndUpdatedDataLogic_logic: insert AM");
            insertAdmissionFormTableData();
        } else if (patientMasters1.size() > 0) {
            Log.d(TAG, "insertAndUpdatedDataLogic_logic: update PM");
            updatePatientMasterTableData();
        } else if (patientDetails1.size() > 0) {
            Log.d(TAG, "insertAndUpdatedDataLogic_logic: update PD");
            updatePatientDetailTableData();
        } else if (admissionFormModels1.size() > 0) {
            Log.d(TAG, "insertAndUpdatedDataLogic_logic: update AM");
            updateAdmissionFormTableData();
        }
    }


    /**
     * Uploads one batch of patient detail rows waiting for a first insert. Replies are handled as
     * in insertAdmissionFormTableData, except for "Not Added.".
     */
    private void insertPatientDetailTableData() {
        gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.serializeNulls();
        gson = gsonBuilder.create();

        // Query for rows waiting for a first insert, called with a second argument of 10.
        List<PatientDetail> patientDetails = PatientDetail.getSyncedUnSyncedData(0, 10);

        Log.d(TAG, "insertPatientDetailTableData: PD Size: " + patientDetails.size());

        if (patientDetails.size() > 0) {
            Rx2AndroidNetworking.post(ServerSettings.url("https://203.0.113.10:8001/api/PatientApi/CreatePatientDetail"))
                    .addHeaders("Authorization", authorizationToken)
                    .setContentType("application/json; charset=utf-8")
                    .addApplicationJsonBody(patientDetails)
                    .build().getStringObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Log.d(TAG, "onSubscribe: d.toString(): " + d.toString());
                            Log.d(TAG, "onSubscribe: d.isDisposed(): " + d.isDisposed());
                        }

                        @Override
                        public void onNext(String response) {
                            Log.d(TAG, "onResponse: insertPM isSuccessful body insert: " + response);
                            System.out.println("response " + response);

                            Object json = null;
                            try {
                                json = new JSONTokener(response).nextValue();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (json instanceof JSONObject) {
                                Log.e(TAG, "onNext: response is JSONObject instead of JSONArray");
                            } else if (json instanceof JSONArray) {

                                List<PatientMasterResponse> patientMasterResponses = gson.fromJson(response, new TypeToken<List<PatientMasterResponse>>() {
                                }.getType());

                                Log.d(TAG, "onNext: in JSONArray Detection");
                                Log.d(TAG, "onResponse: size: " + patientMasterResponses.size());

                                for (int i = 0; i < patientMasterResponses.size(); i++) {
                                    if (patientMasterResponses.get(i).getMessage().equals("Added.")) {
                                        Log.d(TAG, "onResponse: insertPD uniqueKey: added: " + patientMasterResponses.get(i).getOtherData());
                                        PatientDetail.updateIsSync(patientMasterResponses.get(i).getOtherData(), 1, 0);
                                    }
                                    if (patientMasterResponses.get(i).getMessage().equals("Not Added.")) {
                                        Log.d(TAG, "onResponse: insertPD uniqueKey: duplicated: " + patientMasterResponses.get(i).getOtherData());
                                        // A refused detail row goes through
                                        // updateIsSyncAndIsUpdate with a trimmed key and flags 1
                                        // and 0, unlike admission forms.
                                        PatientDetail.updateIsSyncAndIsUpdate(patientMasterResponses.get(i).getOtherData().trim(), 1, 0);
                                    }
                                    if (patientMasterResponses.get(i).getMessage().equals("Duplicate.")) {
                                        Log.d(TAG, "onResponse: insertPD uniqueKey: duplicated: " + patientMasterResponses.get(i).getOtherData());
                                        // Duplicates get flags 1 and 1, the same as in the other
                                        // insert uploads.
                                        PatientDetail.updateIsSyncAndIsUpdate(patientMasterResponses.get(i).getOtherData().trim(), 1, 1);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            Log.d(TAG, "onFailure: t: getMessage: " + t.getMessage());
                            Log.d(TAG, "onFailure: t: getCause: " + t.getCause());
                            Log.d(TAG, "onFailure: t: getLocalizedMessage: " + t.getLocalizedMessage());
                            Log.d(TAG, "onFailure: t: getStackTrace: " + ExceptionUtils.getStackTrace(t));
                        }

                        @Override
                        public void onComplete() {
                            Log.d(TAG, "onComplete: insertPD");
                            // Reached only when the request did not fail. Once no detail rows
                            // remain pending, the dispatcher moves on to admission-form inserts or
                            // to the updates.
                            insertAndUpdatedDataLogic();
                        }
                    });


        }
    }

    /**
     * Uploads one batch of patient master rows waiting for a first insert. The dispatcher tries
     * these first, so detail and admission-form inserts start only once no master rows are
     * pending.
     */
    private void insertPatientMasterTableData() {
        gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.serializeNulls();
        gson = gsonBuilder.create();

        Log.d(TAG, "insertPatientMasterTableData: ");
        List<PatientMaster> patientMasters = PatientMaster.getSyncedUnSyncedData(0, 10);
        Log.d(TAG, "insertPatientMasterTableData: PM Size: " + patientMasters.size());
        // Logged masked, so the log shows only whether a token was set.
        Log.d(TAG, "insertPatientMasterTableData: authorizationToken: " + maskSecret(authorizationToken));

        if (patientMasters.size() > 0) {
            // The body is the list serialized as a JSON array. The Authorization header carries
            // the token from the login done earlier in this sync.
            Rx2AndroidNetworking.post(ServerSettings.url("https://203.0.113.10:8001/api/PatientApi/CreatePatientMaster"))
                    .addHeaders("Authorization", authorizationToken)
                    .setContentType("application/json; charset=utf-8")
                    .addApplicationJsonBody(patientMasters)
                    .build().getStringObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Log.d(TAG, "onSubscribe: d.toString(): " + d.toString());
                            Log.d(TAG, "onSubscribe: d.isDisposed(): " + d.isDisposed());
                        }

                        @Override
                        public void onNext(String response) {
                            Log.d(TAG, "onResponse: insertPM isSuccessful body insert: " + response);
                            System.out.println("response " + response);
                            Object json = null;
                            try {
                                json = new JSONTokener(response).nextValue();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (json instanceof JSONObject) {
                                Log.e(TAG, "onNext: response is JSONObject instead of JSONArray");
                            } else if (json instanceof JSONArray) {

                                List<PatientMasterResponse> patientMasterResponses = gson.fromJson(response, new TypeToken<List<PatientMasterResponse>>() {
                                }.getType());

                                Log.d(TAG, "onNext: in JSONArray Detection");
                                Log.d(TAG, "onResponse: size: " + patientMasterResponses.size());

                                // Same three outcomes as the detail upload. "Added." goes to
                                // updateIsSync with an untrimmed key. "Not Added." and
                                // "Duplicate." go to updateIsSyncAndIsUpdate with a trimmed key
                                // and a second flag of 0 or 1.
                                for (int i = 0; i < patientMasterResponses.size(); i++) {
                                    if (patientMasterResponses.get(i).getMessage().equals("Added.")) {
                                        Log.d(TAG, "onResponse: insertPM uniqueKey: added: " + patientMasterResponses.get(i).getOtherData());
                                        PatientMaster.updateIsSync(patientMasterResponses.get(i).getOtherData(), 1, 0);
                                    }
                                    if (patientMasterResponses.get(i).getMessage().equals("Not Added.")) {
                                        Log.d(TAG, "onResponse: insertPM uniqueKey: not added: " + patientMasterResponses.get(i).getOtherData());
                                        PatientMaster.updateIsSyncAndIsUpdate(patientMasterResponses.get(i).getOtherData().trim(), 1, 0);
                                    }
                                    if (patientMasterResponses.get(i).getMessage().equals("Duplicate.")) {
                                        Log.d(TAG, "onResponse: insertPM uniqueKey: duplicated: " + patientMasterResponses.get(i).getOtherData());
                                        PatientMaster.updateIsSyncAndIsUpdate(patientMasterResponses.get(i).getOtherData().trim(), 1, 1);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            Log.d(TAG, "onFailure: t: getMessage: " + t.getMessage());
                            Log.d(TAG, "onFailure: t: getCause: " + t.getCause());
                            Log.d(TAG, "onFailure: t: getLocalizedMessage: " + t.getLocalizedMessage());
                            Log.d(TAG, "onFailure: t: getStackTrace: " + ExceptionUtils.getStackTrace(t));
                        }

                        @Override
                        public void onComplete() {
                            Log.d(TAG, "onComplete: insertPM");
                            // Control returns to the dispatcher, which returns without sending
                            // anything if the counts still match lastPendingSizes.
                            insertAndUpdatedDataLogic();
                        }
                    });


        }
    }

    /**
     * Sends admission forms flagged for update. This is the last category the dispatcher tries, so
     * it runs only when no inserts of any kind and no master or detail updates are pending.
     */
    private void updateAdmissionFormTableData() {
        gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.serializeNulls();
        gson = gsonBuilder.create();

        // Argument 1 selects rows waiting as updates, with a second argument of 10.
        List<AdmissionFormModel> admissionFormModels = AdmissionFormModel.getUpdatedRecords(1, 10);

        Log.d(TAG, "updateAdmissionFormTableData: AFM Size: " + admissionFormModels.size());

        if (admissionFormModels.size() > 0) {
            Rx2AndroidNetworking.post(ServerSettings.url("https://203.0.113.10:8001/api/PatientApi/UpdateAdmissionFormModel"))
                    .addHeaders("Authorization", authorizationToken)
                    .setContentType("application/json; charset=utf-8")
                    .addApplicationJsonBody(admissionFormModels)
                    .build().getStringObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Log.d(TAG, "onSubscribe: d.toString()" + d.toString());
                            Log.d(TAG, "onSubscribe: d.isDisposed()" + d.isDisposed());
                        }

                        @Override
                        public void onNext(String response) {
                            Log.d(TAG, "onResponse: updatePD isSuccessful body insert: " + response);
                            System.out.println("response " + response);
                            Object json = null;
                            try {
                                json = new JSONTokener(response).nextValue();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (json instanceof JSONObject) {
                                Log.e(TAG, "onNext: response is JSONObject instead of JSONArray");
                            } else if (json instanceof JSONArray) {

                                List<PatientMasterResponse> patientMasterResponses = gson.fromJson(response, new TypeToken<List<PatientMasterResponse>>() {
                                }.getType());

                                for (int i = 0; i < patientMasterResponses.size(); i++) {
                                    // Only "Updated." changes the row, through updateIsSync with
                                    // flags 1 and 0, the same call an accepted insert gets.
                                    if (patientMasterResponses.get(i).getMessage().equals("Updated.")) {
                                        Log.d(TAG, "onResponse: updateAM uniqueKey: updated: " + patientMasterResponses.get(i).getOtherData());
                                        AdmissionFormModel.updateIsSync(patientMasterResponses.get(i).getOtherData(), 1, 0);
                                    }
                                    // "Not Found." and "Not Updated." rows are only logged, so
                                    // they still count as pending updates. If a whole batch gets
                                    // such answers, the counts stay the same and the dispatcher
                                    // ends the chain on its next call.
                                    if (patientMasterResponses.get(i).getMessage().equals("Not Found.")) {
                                        Log.d(TAG, "onResponse: updateAM uniqueKey: not found: " + patientMasterResponses.get(i).getOtherData());
                                    }
                                    if (patientMasterResponses.get(i).getMessage().equals("Not Updated.")) {
                                        Log.d(TAG, "onResponse: updateAM uniqueKey: not updated: " + patientMasterResponses.get(i).getOtherData());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            Log.d(TAG, "onFailure: t: getMessage: " + t.getMessage());
                            Log.d(TAG, "onFailure: t: getCause: " + t.getCause());
                            Log.d(TAG, "onFailure: t: getLocalizedMessage: " + t.getLocalizedMessage());
                            Log.d(TAG, "onFailure: t: getStackTrace: " + ExceptionUtils.getStackTrace(t));
                        }

                        @Override
                        public void onComplete() {
                            Log.d(TAG, "onComplete: updateAM");
                            // Returns to the dispatcher, which recounts all six lists and may pick
                            // a category that became pending since the last count.
                            insertAndUpdatedDataLogic();
                        }
                    });


        }
    }

    /**
     * Sends patient detail rows flagged for update and handles the reply with the same rules as
     * updateAdmissionFormTableData.
     */
    private void updatePatientDetailTableData() {
        gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.serializeNulls();
        gson = gsonBuilder.create();

        // The dispatcher reaches this only after the master update list is empty, since it tries
        // master updates first.
        List<PatientDetail> patientDetails = PatientDetail.getUpdatedRecords(1, 10);

        Log.d(TAG, "updatePatientDetailTableData: PD Size: " + patientDetails.size());

        if (patientDetails.size() > 0) {
            Rx2AndroidNetworking.post(ServerSettings.url("https://203.0.113.10:8001/api/PatientApi/UpdatePatientDetail"))
                    .addHeaders("Authorization", authorizationToken)
                    .setContentType("application/json; charset=utf-8")
                    .addApplicationJsonBody(patientDetails)
                    .build().getStringObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Log.d(TAG, "onSubscribe: d.toString()" + d.toString());
                            Log.d(TAG, "onSubscribe: d.isDisposed()" + d.isDisposed());
                        }

                        @Override
                        public void onNext(String response) {
                            Log.d(TAG, "onResponse: updatePD isSuccessful body insert: " + response);
                            System.out.println("response " + response);
                            Object json = null;
                            try {
                                json = new JSONTokener(response).nextValue();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (json instanceof JSONObject) {
                                Log.e(TAG, "onNext: response is JSONObject instead of JSONArray");
                            } else if (json instanceof JSONArray) {

                                List<PatientMasterResponse> patientMasterResponses = gson.fromJson(response, new TypeToken<List<PatientMasterResponse>>() {
                                }.getType());

                                for (int i = 0; i < patientMasterResponses.size(); i++) {
                                    if (patientMasterResponses.get(i).getMessage().equals("Updated.")) {
                                        Log.d(TAG, "onResponse: updatePD uniqueKey: updated: " + patientMasterResponses.get(i).getOtherData());
                                        // An accepted update, marked with flags 1 and 0 and an
                                        // untrimmed key.
                                        PatientDetail.updateIsSync(patientMasterResponses.get(i).getOtherData(), 1, 0);
                                    }
                                    if (patientMasterResponses.get(i).getMessage().equals("Not Found.")) {
                                        Log.d(TAG, "onResponse: updatePD uniqueKey: not found: " + patientMasterResponses.get(i).getOtherData());
                                    }
                                    if (patientMasterResponses.get(i).getMessage().equals("Not Updated.")) {
                                        Log.d(TAG, "onResponse: updatePD uniqueKey: not updated: " + patientMasterResponses.get(i).getOtherData());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            Log.d(TAG, "onFailure: t: getMessage: " + t.getMessage());
                            Log.d(TAG, "onFailure: t: getCause: " + t.getCause());
                            Log.d(TAG, "onFailure: t: getLocalizedMessage: " + t.getLocalizedMessage());
                            Log.d(TAG, "onFailure: t: getStackTrace: " + ExceptionUtils.getStackTrace(t));
                        }

                        @Override
                        public void onComplete() {
                            Log.d(TAG, "onComplete: updatePD");
                            // Back to the dispatcher, which moves on to admission-form updates
                            // once this list is empty.
                            insertAndUpdatedDataLogic();
                        }
                    });


        }
    }

    /**
     * Sends patient master rows flagged for update. It is dispatched only when all three insert
     * lists are empty.
     */
    private void updatePatientMasterTableData() {
        gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.serializeNulls();
        gson = gsonBuilder.create();

        Log.d(TAG, "updatePatientMasterTableData: ");
        // Called with argument 1 and a second argument of 10, as in the other update uploads.
        List<PatientMaster> patientMasters = PatientMaster.getUpdatedRecords(1, 10);
        Log.d(TAG, "updatePatientMasterTableData: PM Size: " + patientMasters.size());

        if (patientMasters.size() > 0) {
            Rx2AndroidNetworking.post(ServerSettings.url("https://203.0.113.10:8001/api/PatientApi/UpdatePatientMaster"))
                    .addHeaders("Authorization", authorizationToken)
                    .setContentType("application/json; charset=utf-8")
                    .addApplicationJsonBody(patientMasters)
                    .build().getStringObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Log.d(TAG, "onSubscribe: d.toString()" + d.toString());
                            Log.d(TAG, "onSubscribe: d.isDisposed()" + d.isDisposed());
                        }

                        @Override
                        public void onNext(String response) {
                            Log.d(TAG, "onResponse: updatePM isSuccessful body insert: " + response);
                            System.out.println("response " + response);
                            Object json = null;
                            try {
                                json = new JSONTokener(response).nextValue();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (json instanceof JSONObject) {
                                Log.e(TAG, "onNext: response is JSONObject instead of JSONArray");
                            } else if (json instanceof JSONArray) {

                                List<PatientMasterResponse> patientMasterResponses = gson.fromJson(response, new TypeToken<List<PatientMasterResponse>>() {
                                }.getType());

                                for (int i = 0; i < patientMasterResponses.size(); i++) {
                                    if (patientMasterResponses.get(i).getMessage().equals("Updated.")) {
                                        Log.d(TAG, "onResponse: updatePM uniqueKey: updated: " + patientMasterResponses.get(i).getOtherData());
                                        // "Updated." is the only answer that changes a row here.
                                        PatientMaster.updateIsSync(patientMasterResponses.get(i).getOtherData(), 1, 0);
                                    }
                                    // Rows answered this way are left as they are, so they still
                                    // count as pending updates on the next dispatcher call.
                                    if (patientMasterResponses.get(i).getMessage().equals("Not Found.")) {
                                        Log.d(TAG, "onResponse: updatePM uniqueKey: not found: " + patientMasterResponses.get(i).getOtherData());
                                    }
                                    if (patientMasterResponses.get(i).getMessage().equals("Not Updated.")) {
                                        Log.d(TAG, "onResponse: updatePM uniqueKey: not updated: " + patientMasterResponses.get(i).getOtherData());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            Log.d(TAG, "onFailure: t: getMessage: " + t.getMessage());
                            Log.d(TAG, "onFailure: t: getCause: " + t.getCause());
                            Log.d(TAG, "onFailure: t: getLocalizedMessage: " + t.getLocalizedMessage());
                            Log.d(TAG, "onFailure: t: getStackTrace: " + ExceptionUtils.getStackTrace(t));
                        }

                        @Override
                        public void onComplete() {
                            Log.d(TAG, "onComplete: updatePM");
                            // Returning here keeps the chain going until every list is empty or a
                            // batch moves no count.
                            insertAndUpdatedDataLogic();
                        }
                    });


        }
    }

    /**
     * Entry point the framework calls on its sync thread for each sync. It resets the per-sync
     * state, logs in with the stored username and password, and starts the upload chain from the
     * login's onComplete. The method returns as soon as the login request is subscribed, and the
     * rest of the work runs in the network callbacks.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        Log.d(LOG_TAG, "Starting sync");
        grantType = "password";
        // Cleared so the first dispatcher call of this sync always sends a batch, even if the
        // pending counts equal those the previous sync ended on.
        lastPendingSizes = "";

        // Missing keys give "" for username and password and "default" for the token. The token
        // read here is only logged.
        String username = SharedPreferenceHelper.getSharedPreferenceString(getContext(), "username", "");
        String password = SharedPreferenceHelper.getSharedPreferenceString(getContext(), "password", "");
        String accessToken = SharedPreferenceHelper.getSharedPreferenceString(getContext(), "token", "default");
        Utility.getDeviceIMEI(getContext());

        Log.d(TAG, "onPerformSync: username: " + username);
        Log.d(TAG, "onPerformSync: password: " + maskSecret(password));
        Log.d(TAG, "onPerformSync: accessToken: " + maskSecret(accessToken));

        try {
            Log.d(TAG, "onPerformSync: before crash");
            // executeSingle returns the first LHV row or null. Its stored token becomes the header
            // of the login request.
            this.lhv = new Select()
                    .from(LHV.class)
                    .executeSingle();

            mFBAnalytics = FirebaseAnalytics.getInstance(getContext());
            // Set before any event is logged below.
            mFBAnalytics.setMinimumSessionDuration(MIN_SESSION_DURATION);

            // Taken only when both values are empty; with just one of them empty, the login is
            // still attempted. No request is made in this branch, so no upload runs in this sync.
            if (username.equals("") && password.equals("")) {
                Log.d(TAG, "onPerformSync: in null");
                Toast.makeText(getContext(), "Error: unable to get the updated token!", Toast.LENGTH_LONG).show();
                //save users current password and username
                SharedPreferenceHelper.setSharedPreferenceString(getContext(), "sync_username_value", username);
                // The empty values just read are written under the same sync keys the login
                // callback writes on success.
                SharedPreferenceHelper.setSharedPreferenceString(getContext(), "sync_password_value", password);
            } else {
                // If no LHV row exists, this line throws, and the catch below logs it and ends the
                // sync without a request.
                authorizationToken = "bearer " + this.lhv.access_token;

                Log.d(TAG, "onPerformSync: before login call authorizationToken: " + maskSecret(authorizationToken));

                // Analytics event sent before login, with the password masked and the username and
                // IMEI as stored.
                Bundle bundle = new Bundle();
                bundle.putString("SyncAdapterUsername", this.lhv.getUsername());
                bundle.putString("SyncAdapterPassword", maskSecret(this.lhv.getPassword()));
                bundle.putString("SyncAdapterDeviceIMEI", this.lhv.getDeviceIMEI());
                mFBAnalytics.logEvent("before_login_project_sync", bundle);

                // Crashlytics log lines and custom keys record the username held by the stored row
                // and by the preferences, with both passwords masked, so a later crash report
                // shows the login inputs.
                Crashlytics.log(Log.ERROR, "ProjectSyncAdapter_lhv.getUsername_before_login", this.lhv.getUsername());
                Crashlytics.log(Log.ERROR, "ProjectSyncAdapter_lhv.getPassword_before_login", maskSecret(this.lhv.getPassword()));

                Crashlytics.setString("ProjectSyncAdapter_Username", this.lhv.getUsername());
                Crashlytics.setString("ProjectSyncAdapter_SharedPref_Username", username);
                Crashlytics.setString("ProjectSyncAdapter_SharedPref_Password", maskSecret(password));
                Crashlytics.setString("ProjectSyncAdapter_Password", maskSecret(this.lhv.getPassword()));

                Log.d(TAG, "onPerformSync: username: " + username);
                Log.d(TAG, "onPerformSync: password: " + maskSecret(password));

                Log.d(TAG, "onPerformSync: calling Rx2AndroidNetworking to login");
                // Form-encoded token request carrying the preference credentials and the grant
                // type. The response body is mapped to LoginRequestToken, and HIGH priority puts
                // it ahead of other queued requests in the networking library.
                Rx2AndroidNetworking.post(ServerSettings.url("https://auth.example/Token"))
                        .addHeaders("Authorization", authorizationToken)
                        .addBodyParameter("Username", username)
                        .addBodyParameter("Password", password)
                        .addBodyParameter("grant_type", grantType)
                        .setPriority(Priority.HIGH)
                        .build().getObjectObservable(LoginRequestToken.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<LoginRequestToken>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                Log.d(TAG, "onSubscribe: d.toString()" + d.toString());
                                Log.d(TAG, "onSubscribe: d.isDisposed()" + d.isDisposed());
                            }

                            // Runs on the main thread with the parsed token. It sets the header
                            // from the response, saves the token on the stored row and reloads the
                            // row, so the header comes from what the database now holds.
                            @Override
                            public void onNext(LoginRequestToken loginRequestTokenResponse) {
                                Log.d(TAG, "onNext: login_successful");
                                Utility.getDeviceIMEI(getContext());
                                authorizationToken = "bearer " + loginRequestTokenResponse.getAccessToken();
                                Log.d(TAG, "onPerformSync: authorizationToken: " + maskSecret(authorizationToken));

                                lhv.getPassword();

                                LHV.updateLHVToken(
                                        lhv.getUsername(),
                                        loginRequestTokenResponse.getAccessToken()
                                );

                                // Reloaded so the header below is built from the stored value.
                                lhv = new Select()
                                        .from(LHV.class)
                                        .executeSingle();

                                // If the row is gone by now, the header keeps the token taken
                                // directly from the response.
                                if (lhv != null) {
                                    authorizationToken = "bearer " + lhv.access_token;
                                    Log.d(TAG, "in login success: authorizationToken: " + maskSecret(authorizationToken));

                                    Bundle bundle = new Bundle();
                                    bundle.putString("Username", lhv.getUsername());
                                    bundle.putString("Password", maskSecret(lhv.getPassword()));
                                    bundle.putString("DeviceIMEI", lhv.getDeviceIMEI());
                                    mFBAnalytics.logEvent("after_login_update_project_sync", bundle);
                                }

                                Log.d(TAG, "onLoggedIn: before insertAndUpdatedDataLogic");

                                //save users current password and username
                                SharedPreferenceHelper.setSharedPreferenceString(getContext(), "sync_username_value", username);
                                SharedPreferenceHelper.setSharedPreferenceString(getContext(), "sync_password_value", password);
                            }

                            // A failed login ends the sync: onComplete is not called, so no upload
                            // starts. The Toast runs on the main thread because of observeOn.
                            @Override
                            public void onError(Throwable t) {
                                Log.d(TAG, "onFailure: t: getMessage: " + t.getMessage());
                                Log.d(TAG, "onFailure: t: getCause: " + t.getCause());
                                Log.d(TAG, "onFailure: t: getLocalizedMessage: " + t.getLocalizedMessage());
                                Log.d(TAG, "onFailure: t: getStackTrace: " + ExceptionUtils.getStackTrace(t));
                                Toast.makeText(getContext(), "Token not received from Server!", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {
                                Log.d(TAG, "onCompleted: login token request");
                                // Starts the upload chain only after a successful login, once
                                // onNext has set the new header.
                                insertAndUpdatedDataLogic();
                            }
                        });
            }

        } catch (Exception e) {
            // Any exception thrown while setting up, such as the one from a missing LHV row, ends
            // the sync here with only log output.
            Log.d(TAG, "onPerformSync: stackTrace: " + e.getStackTrace().toString());
            Log.d(TAG, "onPerformSync: getMessage: " + e.getMessage());
        }
    }

    /**
     * Adds only a log line to the base class behaviour. No Disposable from the requests is kept,
     * so this override has nothing of its own to cancel.
     */
    @Override
    public void onSyncCanceled() {
        super.onSyncCanceled();
        Log.d(TAG, "onSyncCanceled: on sync canceled.");
    }

}
