/*
 * Keeps a device's local patient records and the server in step by running as a background job in
 * one of three modes: "sync" uploads local rows, "resync" downloads pages of records, and
 * "postDeviceInfo" uploads a device record. onRunJob reads the mode from the job extras and calls
 * loginForSyncData, which fetches a fresh access token; only when that login completes does it
 * call SyncDataServer, InsertData or postDeviceInfoData. Each mode loops by scheduling a new job
 * through runJobImmediately with the same mode, not by looping inside one run. The resync page
 * number is kept in shared preferences, so it carries across those job runs. Requests are sent
 * with the "bearer " token that the login step stores in authorizationToken.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.job;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.rx2androidnetworking.Rx2AndroidNetworking;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;

import pk.fenvinia.irmnch.irmnch_otpapp.RequestModel.DataSync_Request;
import pk.fenvinia.irmnch.irmnch_otpapp.RequestModel.MainSyncData_Request;
import pk.fenvinia.irmnch.irmnch_otpapp.SyncUnsyncedReportActivity;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.AdmissionFormModel;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.DeviceInfo;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodelresponse.LoginRequestToken;
import pk.fenvinia.irmnch.irmnch_otpapp.model.Error;
import pk.fenvinia.irmnch.irmnch_otpapp.rest.ServerCalls;
import pk.fenvinia.irmnch.irmnch_otpapp.rest.ServerSettings;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.Utility;

/**
 * A job whose runs each cover one batch of one mode; a mode moves on to its next batch by
 * scheduling a fresh job with the same syncMode extra.
 */
public class DemoSyncJob extends Job {

    /**
     * Used both as the log tag and as the job tag on every JobRequest built in this class.
     */
    public static final String TAG = "job_demo_tag";

    /**
     * Holds "bearer " plus the access token; it is set in loginForSyncData and sent as the
     * Authorization header by InsertData and postDeviceInfoData, and passed to postSyncData by
     * SyncDataServer.
     */
    public String authorizationToken = "";
    /**
     * localReSyncIndex is the resync page sent to the server, reloaded from the "localReSyncIndex"
     * preference at the start of each InsertData call; serverIsResyncCompleted is unused beyond
     * its initial value.
     */
    private int localReSyncIndex = 1, serverReSyncIndex = 1;
    /**
     * serverIsResyncCompleted records whether the server reports no more pages;
     * localIsResyncCompleted gates InsertData in the login callback and is reset to false whenever
     * another page is scheduled.
     */
    private boolean localIsResyncCompleted, serverIsResyncCompleted;
    /**
     * 1 means the last batch had nothing to send or the server accepted none of it; 0 means
     * another "sync" run should follow.
     */
    private int isSyncCompleted;

    /**
     * First LHV row in the database; its stored access_token seeds authorizationToken before
     * login, and its username is the key for saving a new token.
     */
    LHV lhv;
    String grantType;

    /**
     * Rebuilt by SyncDataServer and postDeviceInfoData before each use; the SyncDataServer
     * onSuccess callback also uses this field to dump the response.
     */
    Gson gson;
    GsonBuilder gsonBuilder;

    /**
     * Set from the "syncMode" job extra; an empty string when the extra is missing.
     */
    String syncMode;

    /**
     * Downloads one page of patient records and saves each master, with its details and admission
     * forms, as a new local row marked synced. When the stream ends, it either marks resync as
     * finished or stores the next page number and schedules another "resync" job.
     */
    private void InsertData(){
        Log.d(TAG, "InsertData: before_Rx2AndroidNetworking_GetPatients");
        // Read from preferences rather than the field, so a page number saved by an earlier job
        // run is used; it is 1 if none is stored yet.
        localReSyncIndex = SharedPreferenceHelper.getSharedPreferenceInt(getContext(), "localReSyncIndex", 1);
        // The page index fills the {index} path part; the {days} part is sent as the fixed string
        // "-1".
        Rx2AndroidNetworking.get(ServerSettings.url("https://api-server.example/api/OTPPatientApi/Resync/{days}/{index}"))
                .addHeaders("Authorization", authorizationToken)
                .addPathParameter("days", "-1")
                .addPathParameter("index", Integer.toString(localReSyncIndex))
                .setPriority(Priority.HIGH)
                .build()
                .getObjectListObservable(DataSync_Request.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<List<DataSync_Request>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<DataSync_Request> dataSyncRequests) {
                        // The whole page arrives as one list; the completion flag is taken from
                        // its first element only and applies to the page as a whole.
                        Log.d(TAG, "onNext: resyncing_insert_data_in db");
                        // an empty page: the server holds nothing (more) for this user
                        serverIsResyncCompleted = dataSyncRequests.size() == 0;
                        if (dataSyncRequests.size() != 0) {
                            // The server's flag is persisted under "serverIsResyncCompleted" and
                            // also copied to the field that onComplete checks.
                            SharedPreferenceHelper.setSharedPreferenceBoolean(getContext(), "serverIsResyncCompleted", dataSyncRequests.get(0).getResyncCompleted());
                            serverIsResyncCompleted = dataSyncRequests.get(0).getResyncCompleted();
                            // Any non-empty page marks resync as unfinished; only onComplete can
                            // later write "resync_completed".
                            SharedPreferenceHelper.setSharedPreferenceString(getContext(), "resync_complete_uncompleted_flag", "resync_uncompleted");
                            for (int i = 0; i < dataSyncRequests.size(); i++) {

                                // Optional server fields are copied only when non-null, so the
                                // model's default stays otherwise; fields without a null check are
                                // copied as they are, null included.
                                PatientMaster pm = new PatientMaster();

                                pm.Address = dataSyncRequests.get(i).address;
                                pm.AgeInMonths = dataSyncRequests.get(i).ageInMonths;
                                pm.Cnic = dataSyncRequests.get(i).cnic;
                                pm.CreatedOn = dataSyncRequests.get(i).createdOn;
                                pm.DOB = dataSyncRequests.get(i).dOB;
                                pm.DischargeAs = dataSyncRequests.get(i).dischargeAs;

                                // Date fields arrive as numeric strings and are parsed as double,
                                // then cast to long, which drops any fraction: "1500.9" is stored
                                // as 1500.
                                if (dataSyncRequests.get(i).eachVisitDate != null)
                                    pm.EachVisitDate = (long) Double.parseDouble(dataSyncRequests.get(i).eachVisitDate);

                                if (dataSyncRequests.get(i).eachVisitReferTo != null)
                                    pm.EachVisitReferTo = dataSyncRequests.get(i).eachVisitReferTo;

                                pm.EachVisitStatus = dataSyncRequests.get(i).eachVisitStatus;

                                pm.FacilityId = dataSyncRequests.get(i).facilityId;
                                pm.FatherName = dataSyncRequests.get(i).fatherName;

                                if (dataSyncRequests.get(i).finalDefaulter != null)
                                    pm.FinalDefaulter = dataSyncRequests.get(i).finalDefaulter;

                                if (dataSyncRequests.get(i).finalDefaulterDate != null)
                                    pm.FinalDefaulterDate = (long) Double.parseDouble(dataSyncRequests.get(i).finalDefaulterDate);

                                if (dataSyncRequests.get(i).finalExit != null)
                                    pm.FinalExit = dataSyncRequests.get(i).finalExit;

                                if (dataSyncRequests.get(i).finalExitStatus != null)
                                    pm.FinalExitStatus = dataSyncRequests.get(i).finalExitStatus;

                                pm.Gender = dataSyncRequests.get(i).gender;

                                if (dataSyncRequests.get(i).id2 != null)
                                    pm.Id2 = dataSyncRequests.get(i).id2;

                                if (dataSyncRequests.get(i).isFinalCure != null)
                                    pm.IsFinalCure = dataSyncRequests.get(i).isFinalCure;

                                if (dataSyncRequests.get(i).isNextMRNumberCreated != null)
                                    pm.IsNextMRNumberCreated = dataSyncRequests.get(i).isNextMRNumberCreated;

                                if (dataSyncRequests.get(i).isNonCured != null)
                                    pm.IsNonCured = dataSyncRequests.get(i).isNonCured;

                                if (dataSyncRequests.get(i).isRelapsed != null)
                                    pm.IsRelapsed = dataSyncRequests.get(i).isRelapsed;

                                if (dataSyncRequests.get(i).isRelapsedDate != null)
                                    pm.IsRelapsedDate = (long) Double.parseDouble(dataSyncRequests.get(i).isRelapsedDate);

                                if (dataSyncRequests.get(i).isReturnAfterDefaulter != null)
                                    pm.IsReturnAfterDefaulter = dataSyncRequests.get(i).isReturnAfterDefaulter;

                                // Rows pulled from the server are stored with IsSync 1 and
                                // IsUpdate 0, the same pair that updateIsSync writes after a
                                // successful upload.
                                pm.IsSync = 1;
                                pm.IsUpdate = 0;

                                if (dataSyncRequests.get(i).isTentativeCure != null)
                                    pm.IsTentativeCure = dataSyncRequests.get(i).isTentativeCure;

                                if (dataSyncRequests.get(i).lHVID != null)
                                    pm.LHVID = dataSyncRequests.get(i).lHVID;

                                pm.LHWContactNumber = dataSyncRequests.get(i).lHWContactNumber;

                                if (dataSyncRequests.get(i).lHWName != null)
                                    pm.LHWName = dataSyncRequests.get(i).lHWName;

                                if (dataSyncRequests.get(i).lastMRNumber != null)
                                    pm.LastMRNumber = dataSyncRequests.get(i).lastMRNumber;

                                if (dataSyncRequests.get(i).latitude != null)
                                    pm.Latitude = dataSyncRequests.get(i).latitude;

                                if (dataSyncRequests.get(i).longitude != null)
                                    pm.Longitude = dataSyncRequests.get(i).longitude;

                                pm.Name = dataSyncRequests.get(i).name;
                                pm.NoOfStepsDone = dataSyncRequests.get(i).noOfStepsDone;
                                pm.NoOfVisitsCompleted = dataSyncRequests.get(i).noOfVisitsCompleted;
                                pm.Phone = dataSyncRequests.get(i).phone;

                                if (dataSyncRequests.get(i).reason != null)
                                    pm.Reason = dataSyncRequests.get(i).reason;

                                pm.ReferTo = dataSyncRequests.get(i).referTo;
                                pm.ReferredBy = dataSyncRequests.get(i).referredBy;

                                if (dataSyncRequests.get(i).remarks != null)
                                    pm.Remarks = dataSyncRequests.get(i).remarks;

                                if (dataSyncRequests.get(i).sCReferenceNumber != null)
                                    pm.SCReferenceNumber = dataSyncRequests.get(i).sCReferenceNumber;

                                pm.Status = dataSyncRequests.get(i).status;
                                pm.StatusAdmitDischarge = dataSyncRequests.get(i).statusAdmitDischarge;

                                if (dataSyncRequests.get(i).statusOfLastMRNumber != null)
                                    pm.StatusOfLastMRNumber = dataSyncRequests.get(i).statusOfLastMRNumber;

                                if (dataSyncRequests.get(i).tentativeDefaulter != null)
                                    pm.TentativeDefaulter = dataSyncRequests.get(i).tentativeDefaulter;

                                if (dataSyncRequests.get(i).tentativeDefaulterDate != null)
                                    pm.TentativeDefaulterDate = (long) Double.parseDouble(dataSyncRequests.get(i).tentativeDefaulterDate);

                                if (dataSyncRequests.get(i).timestamp != null)
                                    pm.Timestamp = (long) Double.parseDouble(dataSyncRequests.get(i).timestamp);

                                pm.UniqueKey = dataSyncRequests.get(i).uniqueKey;
                                pm.CreatedBy = dataSyncRequests.get(i).createdBy;

                                if (dataSyncRequests.get(i).updatedon != null)
                                    pm.Updatedon = (long) Double.parseDouble(dataSyncRequests.get(i).updatedon);

                                if (dataSyncRequests.get(i).isAdmissionCompleted != null)
                                    pm.IsAdmissionCompleted = dataSyncRequests.get(i).isAdmissionCompleted;

                                if (dataSyncRequests.get(i).isAdmissionCompletedDate != null)
                                    pm.IsAdmissionCompletedDate = (long) Double.parseDouble(dataSyncRequests.get(i).isAdmissionCompletedDate);

                                if (dataSyncRequests.get(i).isNonCuredDate != null)
                                    pm.IsNonCuredDate = (long) Double.parseDouble(dataSyncRequests.get(i).isNonCuredDate);

                                // Every save() in this loop creates a new local row; no existing
                                // row is looked up or replaced.
                                if (dataSyncRequests.get(i).DeviceIMEI != null)
                                    pm.DeviceIMEI = dataSyncRequests.get(i).DeviceIMEI;

                                pm.IsRefusal = dataSyncRequests.get(i).IsRefusal;
                                pm.DistrictId = dataSyncRequests.get(i).DistrictId;

                                // The master is saved before its children, but the children keep
                                // the PatientId copied from the server and are not linked to this
                                // master's local id.
                                pm.save();

                                // Each detail row is copied field by field and saved as synced,
                                // the same way as the master.
                                if (dataSyncRequests.get(i).getPatientDetails().size() != 0) {

                                    for (int j = 0; j < dataSyncRequests.get(i).getPatientDetails().size(); j++) {

                                        PatientDetail pd = new PatientDetail();

                                        pd.AgeInMonths = dataSyncRequests.get(i).getPatientDetails().get(j).AgeInMonths;

                                        if (dataSyncRequests.get(i).getPatientDetails().get(j).Child6To59 != null)
                                            pd.Child6To59 = dataSyncRequests.get(i).getPatientDetails().get(j).Child6To59;

                                        pd.Count = dataSyncRequests.get(i).getPatientDetails().get(j).Count;

                                        if (dataSyncRequests.get(i).getPatientDetails().get(j).DeviceIMEI != null)
                                            pd.DeviceIMEI = dataSyncRequests.get(i).getPatientDetails().get(j).DeviceIMEI;

                                        pd.Height = dataSyncRequests.get(i).getPatientDetails().get(j).Height;
                                        pd.Id2 = dataSyncRequests.get(i).getPatientDetails().get(j).Id2;
                                        pd.IsSync = 1;
                                        pd.IsUpdate = 0;

                                        if (dataSyncRequests.get(i).getPatientDetails().get(j).LOrHFAZScore != null)
                                            pd.LOrHFAZScore = dataSyncRequests.get(i).getPatientDetails().get(j).LOrHFAZScore;

                                        if (dataSyncRequests.get(i).getPatientDetails().get(j).Latitude != null)
                                            pd.Latitude = dataSyncRequests.get(i).getPatientDetails().get(j).Latitude;

                                        if (dataSyncRequests.get(i).getPatientDetails().get(j).Longitude != null)
                                            pd.Longitude = dataSyncRequests.get(i).getPatientDetails().get(j).Longitude;

                                        pd.Muac = dataSyncRequests.get(i).getPatientDetails().get(j).Muac;

                                        if (dataSyncRequests.get(i).getPatientDetails().get(j).Oedema != null)
                                            pd.Oedema = dataSyncRequests.get(i).getPatientDetails().get(j).Oedema;

                                        pd.PatientId = dataSyncRequests.get(i).getPatientDetails().get(j).PatientId;

                                        if (dataSyncRequests.get(i).getPatientDetails().get(j).ReferTo != null)
                                            pd.ReferTo = dataSyncRequests.get(i).getPatientDetails().get(j).ReferTo;

                                        if (dataSyncRequests.get(i).getPatientDetails().get(j).Remarks != null)
                                            pd.Remarks = dataSyncRequests.get(i).getPatientDetails().get(j).Remarks;

                                        if (dataSyncRequests.get(i).getPatientDetails().get(j).Status != null)
                                            pd.Status = dataSyncRequests.get(i).getPatientDetails().get(j).Status;

                                        if (dataSyncRequests.get(i).getPatientDetails().get(j).CreatedBy != null)
                                            pd.CreatedBy = dataSyncRequests.get(i).getPatientDetails().get(j).CreatedBy;

                                        pd.Timestamp = dataSyncRequests.get(i).getPatientDetails().get(j).Timestamp;

                                        if (dataSyncRequests.get(i).getPatientDetails().get(j).UniqueKey != null)
                                            pd.UniqueKey = dataSyncRequests.get(i).getPatientDetails().get(j).UniqueKey;

                                        if (dataSyncRequests.get(i).getPatientDetails().get(j).UniqueKeyRecord != null)
                                            pd.UniqueKeyRecord = dataSyncRequests.get(i).getPatientDetails().get(j).UniqueKeyRecord;

                                        pd.UpdatedOn = dataSyncRequests.get(i).getPatientDetails().get(j).UpdatedOn;

                                        if (dataSyncRequests.get(i).getPatientDetails().get(j).VisitDate != null)
                                            pd.VisitDate = dataSyncRequests.get(i).getPatientDetails().get(j).VisitDate;

                                        if (dataSyncRequests.get(i).getPatientDetails().get(j).WFAZScore != null)
                                            pd.WFAZScore = dataSyncRequests.get(i).getPatientDetails().get(j).WFAZScore;

                                        if (dataSyncRequests.get(i).getPatientDetails().get(j).WFHOrLZScore != null)
                                            pd.WFHOrLZScore = dataSyncRequests.get(i).getPatientDetails().get(j).WFHOrLZScore;

                                        pd.Weight = dataSyncRequests.get(i).getPatientDetails().get(j).Weight;

                                        pd.IsAdmissionCompleted = dataSyncRequests.get(i).getPatientDetails().get(j).IsAdmissionCompleted;
                                        pd.IsAdmissionCompletedDate = dataSyncRequests.get(i).getPatientDetails().get(j).IsAdmissionCompletedDate;

                                        pd.save();
                                    }
                                }

                                // Admission forms are handled the same way, copied from the
                                // server's getter values and saved as synced rows.
                                if (dataSyncRequests.get(i).getAdmissionForms().size() != 0) {

                                    for (int j = 0; j < dataSyncRequests.get(i).getAdmissionForms().size(); j++) {

                                        AdmissionFormModel afm = new AdmissionFormModel();

                                        if (dataSyncRequests.get(i).getAdmissionForms().get(j).getAmoxicillin() != null)
                                            afm.Amoxicillin = dataSyncRequests.get(i).getAdmissionForms().get(j).getAmoxicillin();

                                        if (dataSyncRequests.get(i).getAdmissionForms().get(j).getAnemia() != null)
                                            afm.Anemia = dataSyncRequests.get(i).getAdmissionForms().get(j).getAnemia();

                                        if (dataSyncRequests.get(i).getAdmissionForms().get(j).getAntiMalaria() != null)
                                            afm.AntiMalaria = dataSyncRequests.get(i).getAdmissionForms().get(j).getAntiMalaria();

                                        afm.Breastfeeding = dataSyncRequests.get(i).getAdmissionForms().get(j).getBreastfeeding();
                                        afm.ChestIndrawing = dataSyncRequests.get(i).getAdmissionForms().get(j).getChestIndrawing();
                                        afm.Conjunctiva = dataSyncRequests.get(i).getAdmissionForms().get(j).getConjunctiva();
                                        afm.Cornea = dataSyncRequests.get(i).getAdmissionForms().get(j).getCornea();
                                        afm.Cough = dataSyncRequests.get(i).getAdmissionForms().get(j).getCough();
                                        afm.Dehydration = dataSyncRequests.get(i).getAdmissionForms().get(j).getDehydration();
                                        afm.Diarrhea = dataSyncRequests.get(i).getAdmissionForms().get(j).getDiarrhea();
                                        afm.Id2 = dataSyncRequests.get(i).getAdmissionForms().get(j).getId2();
                                        afm.IronFolicAcid = dataSyncRequests.get(i).getAdmissionForms().get(j).getIronFolicAcid();

                                        afm.IsSync = 1;
                                        afm.IsUpdate = 0;

                                        afm.Measles = dataSyncRequests.get(i).getAdmissionForms().get(j).getMeasles();
                                        afm.Mebendazole = dataSyncRequests.get(i).getAdmissionForms().get(j).getMebendazole();
                                        afm.NoOfSachet = dataSyncRequests.get(i).getAdmissionForms().get(j).getNoOfSachet();
                                        afm.NoOfStepsDone = dataSyncRequests.get(i).getAdmissionForms().get(j).getNoOfStepsDone();
                                        afm.NoOfUrinePass = dataSyncRequests.get(i).getAdmissionForms().get(j).getNoOfUrinePass();
                                        afm.ORS = dataSyncRequests.get(i).getAdmissionForms().get(j).getORS();
                                        afm.Oedema = dataSyncRequests.get(i).getAdmissionForms().get(j).getOedema();

                                        if (dataSyncRequests.get(i).getAdmissionForms().get(j).getPallor() != null)
                                            afm.Pallor = dataSyncRequests.get(i).getAdmissionForms().get(j).getPallor();

                                        afm.Paracetamol = dataSyncRequests.get(i).getAdmissionForms().get(j).getParacetamol();
                                        afm.PatientDetailId = dataSyncRequests.get(i).getAdmissionForms().get(j).getPatientDetailId();
                                        afm.PatientId = dataSyncRequests.get(i).getAdmissionForms().get(j).getPatientId();
                                        afm.Pulse = dataSyncRequests.get(i).getAdmissionForms().get(j).getPulse();
                                        afm.Respiration = dataSyncRequests.get(i).getAdmissionForms().get(j).getRespiration();
                                        afm.SkinChange = dataSyncRequests.get(i).getAdmissionForms().get(j).getSkinChange();
                                        afm.Temperature = dataSyncRequests.get(i).getAdmissionForms().get(j).getTemperature();
                                        afm.Timestamp = dataSyncRequests.get(i).getAdmissionForms().get(j).getTimestamp();
                                        afm.Treatment = dataSyncRequests.get(i).getAdmissionForms().get(j).getTreatment();
                                        afm.UniqueKey = dataSyncRequests.get(i).getAdmissionForms().get(j).getUniqueKey();
                                        afm.UniqueKeyRecord = dataSyncRequests.get(i).getAdmissionForms().get(j).getUniqueKeyRecord();
                                        afm.UrinePass = dataSyncRequests.get(i).getAdmissionForms().get(j).getUrinePass();
                                        afm.VisibleThinness = dataSyncRequests.get(i).getAdmissionForms().get(j).getVisibleThinness();
                                        afm.VisitCount = dataSyncRequests.get(i).getAdmissionForms().get(j).getVisitCount();
                                        afm.VisitDate = dataSyncRequests.get(i).getAdmissionForms().get(j).getVisitDate();

                                        if (dataSyncRequests.get(i).getAdmissionForms().get(j).getVitaminA() != null)
                                            afm.VitaminA = dataSyncRequests.get(i).getAdmissionForms().get(j).getVitaminA();

                                        afm.Vomiting = dataSyncRequests.get(i).getAdmissionForms().get(j).getVomiting();
                                        afm.Zinc = dataSyncRequests.get(i).getAdmissionForms().get(j).getZinc();

                                        afm.CreatedBy = dataSyncRequests.get(i).getAdmissionForms().get(j).getCreatedBy();

                                        if (dataSyncRequests.get(i).getAdmissionForms().get(j).getDeviceIMEI() != null)
                                            afm.DeviceIMEI = dataSyncRequests.get(i).getAdmissionForms().get(j).getDeviceIMEI();

                                        if (dataSyncRequests.get(i).getAdmissionForms().get(j).getLongitude() != null)
                                            afm.Longitude = dataSyncRequests.get(i).getAdmissionForms().get(j).getLongitude();

                                        if (dataSyncRequests.get(i).getAdmissionForms().get(j).getLatitude() != null)
                                            afm.Latitude = dataSyncRequests.get(i).getAdmissionForms().get(j).getLatitude();

                                        afm.Updatedon = dataSyncRequests.get(i).getAdmissionForms().get(j).getUpdatedon();

                                        afm.AquaTablet = dataSyncRequests.get(i).getAdmissionForms().get(j).getAquaTablet();

                                        afm.save();
                                    }
                                }

                            }
                        }

                    }

                    // A failed page is only logged: no preference or flag is changed and no new
                    // job is scheduled, so the same page is fetched again on the next "resync"
                    // run.
                    @Override
                    public void onError(Throwable t) {
                        Log.e(TAG, "onFailure: t: getMessage: " + t.getMessage());
                        Log.e(TAG, "onFailure: t: getCause: " + t.getCause());
                        Log.e(TAG, "onFailure: t: getLocalizedMessage: " + t.getLocalizedMessage());
                        Log.e(TAG, "onFailure: t: getStackTrace: " + ExceptionUtils.getStackTrace(t));
                    }

                    // onComplete follows onNext for a successful response, so the flags set in
                    // onNext are already in place here.
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete: resync_completed");
                        localIsResyncCompleted = true;
                        // localIsResyncCompleted was just set to true, so the branch depends on
                        // serverIsResyncCompleted alone. An empty page, or a page whose first
                        // record reports completion, takes the first branch; a page of records
                        // that reports not completed takes the second.
                        if (serverIsResyncCompleted && localIsResyncCompleted) {
                            // Once completion is stored, no next page is scheduled and the stored
                            // index is left unchanged.
                            SharedPreferenceHelper.setSharedPreferenceString(getContext(), "resync_complete_uncompleted_flag", "resync_completed");
                        } else {
                            SharedPreferenceHelper.setSharedPreferenceString(getContext(), "resync_complete_uncompleted_flag", "resync_uncompleted");
                            // The next page is stored before the new job is scheduled, because
                            // that job reads the index from preferences: after page 3 comes back
                            // unfinished, 4 is stored and the new run requests page 4.
                            localReSyncIndex++;

                            SharedPreferenceHelper.setSharedPreferenceInt(getContext(), "localReSyncIndex", localReSyncIndex);

                            // Cleared again so the login callback in the next run lets InsertData
                            // fetch the next page.
                            localIsResyncCompleted = false;
                            // The new job logs in again before fetching, so each page is requested
                            // with a fresh token.
                            DemoSyncJob.runJobImmediately("resync");
                        }

                    }
                });
    }

    /**
     * Uploads one batch from a single table, chosen in the order masters, details, admission
     * forms, and marks every row the server accepted as synced. If the server accepted or removed
     * any row, it schedules another "sync" job for the next batch; a batch with nothing to send
     * ends the chain.
     */
    private void SyncDataServer() {

        MainSyncData_Request mainSyncData_request = new MainSyncData_Request();

        List<PatientMaster> PM = new ArrayList<>();
        // Masters are fetched first; the arguments 0, 1 and 100 are passed straight to the model
        // query.
        PM = PatientMaster.getSyncedUnSyncedDataForPost(0, 1, 100);

        List<PatientDetail> PD = new ArrayList<>();
        List<AdmissionFormModel> AM = new ArrayList<>();

        isSyncCompleted = 0;

        // Details are queried only when no masters are pending, and forms only when neither are,
        // so each request carries one table: with 0 masters and 5 details, the details go out and
        // forms wait for a later run.
        if (PM.size() == 0) {
            PD = PatientDetail.getSyncedUnSyncedDataForPost(0, 1, 100);
        }

        if (PD.size() == 0 && PM.size() == 0){
            AM = AdmissionFormModel.getSyncedUnSyncedDataForPost(0, 1, 100);
        }

        // All three lists are empty: nothing is sent and no further run is scheduled.
        if (AM.size() == 0 && PD.size() == 0 && PM.size() == 0){
            isSyncCompleted = 1;
        }

        Log.d(TAG, "SyncDataServer: PM.size() == 0 : " + PM.size());
        // Empty lists are left unset on the request, so only the chosen table is filled in.
        if (PM.size() != 0) {
            mainSyncData_request.setPatientmaster(PM);
        }

        Log.d(TAG, "SyncDataServer: PD.size() == 0 : " + PD.size());
        if (PD.size() != 0) {
            mainSyncData_request.setPatientDetails(PD);
        }

        Log.d(TAG, "SyncDataServer: AM.size() == 0 : " + AM.size());
        if (AM.size() != 0) {
            mainSyncData_request.setAdmissionForms(AM);
        }

        gsonBuilder = new GsonBuilder();
        // Only fields marked with @Expose that are not final, transient or static are written, and
        // fields that are null are written as JSON null.
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.serializeNulls();
        gson = gsonBuilder.create();
        // This JSON goes only to a file and to the log; postSyncData is given the request object
        // itself.
        String String_MR = gson.toJson(mainSyncData_request);

        SyncUnsyncedReportActivity.writeToFile(String_MR, "MainSyncData_Request_File");
        Log.d(TAG, "SyncDataServer: String_MR: " + String_MR);

        try{
            // Guards the network call; an empty batch makes no request and ends the "sync" chain.
            if (PM.size() != 0 || PD.size() != 0 || AM.size() != 0) {
                ServerCalls.getInstance().postSyncData(authorizationToken, mainSyncData_request, new ServerCalls.OnDataSyncResult() {
                    @Override
                    public void onSuccess(MainSyncData_Request mainSyncData) {
                        Log.d(TAG, "onSuccess: ");

                        SyncUnsyncedReportActivity.writeToFile(gson.toJson(mainSyncData), "MainSyncData_Request_File_Response");

                        List<PatientMaster> PM = new ArrayList<>();
                        List<PatientDetail> PD = new ArrayList<>();
                        List<AdmissionFormModel> AM = new ArrayList<>();

                        // The lists sent are replaced by the server's lists, so keys and statuses
                        // come from the response; if a list is null, its size() call throws, the
                        // catch below logs it, and the rest of this handler, including the re-run,
                        // is skipped.
                        PM = mainSyncData.patientmaster;
                        PD = mainSyncData.patientDetails;
                        AM = mainSyncData.admissionForms;

                        try {
                            // set back to 0 by each row the server took: a batch it refused whole
                            // would come back unchanged, so it is not sent again
                            isSyncCompleted = 1;

                            if (PM.size() != 0) {
                                for (int i = 0; i < PM.size(); i++) {
                                    Log.d(TAG, "onSuccess: PM:DbResponseStatus:  " + PM.get(i).getDbResponseStatus());
                                    // INSERTED and UPDATED are handled alike: masters are marked
                                    // synced by UniqueKey, while details and forms are matched by
                                    // UniqueKeyRecord.
                                    if (PM.get(i).DbResponseStatus.equals("INSERTED")) {
                                        PatientMaster.updateIsSync(PM.get(i).getUniqueKey(), 1, 0);
                                        isSyncCompleted = 0;
                                    }else if (PM.get(i).DbResponseStatus.equals("UPDATED")) {
                                        PatientMaster.updateIsSync(PM.get(i).getUniqueKey(), 1, 0);
                                        isSyncCompleted = 0;
                                    } else {
                                        Log.d(TAG, "onSuccess: DbResponseStatus: " + PM.get(i).getDbResponseStatus());
                                        Log.d(TAG, "onSuccess: DbResponseError: " + PM.get(i).getDbResponseError());
                                    }
                                }
                            }

                            if (PD.size() != 0) {
                                for (int i = 0; i < PD.size(); i++) {
                                    if (PD.get(i).DbResponseStatus.equals("INSERTED")) {
                                        Log.d(TAG, "onSuccess: PD:DbResponseStatus:  " + PD.get(i).getDbResponseStatus());
                                        PatientDetail.updateIsSync(PD.get(i).getUniqueKeyRecord(), 1, 0);
                                        isSyncCompleted = 0;
                                    } else if (PD.get(i).DbResponseStatus.equals("UPDATED")) {
                                        Log.d(TAG, "onSuccess: PD:DbResponseStatus:  " + PD.get(i).getDbResponseStatus());
                                        PatientDetail.updateIsSync(PD.get(i).getUniqueKeyRecord(), 1, 0);
                                        isSyncCompleted = 0;
                                    } else {
                                        // The server has no matching patient master, so the local detail row is dropped
                                        if (PD.get(i).getDbResponseStatus().equals("PM_NOT_FOUND")) {
                                            Log.d(TAG, "onSuccess: in_delete.");
                                            Log.d(TAG, "onSuccess: delete_PD_UKR: "+PD.get(i).getUniqueKeyRecord());
                                            // A detail the server cannot attach to a patient
                                            // master is deleted locally by UniqueKeyRecord; this
                                            // also counts as progress, so another batch is
                                            // requested.
                                            new Delete().from(PatientDetail.class).where("UniqueKeyRecord = ?", PD.get(i).getUniqueKeyRecord()).execute();
                                            isSyncCompleted = 0;
                                        }
                                        Log.d(TAG, "onSuccess: DbResponseStatus: " + PD.get(i).getDbResponseStatus());
                                        Log.d(TAG, "onSuccess: DbResponseError: " + PD.get(i).getDbResponseError());
                                    }
                                }
                            }

                            // Admission forms follow the same rules as masters, but are matched by
                            // UniqueKeyRecord and are never deleted.
                            if (AM.size() != 0) {
                                for (int i = 0; i < AM.size(); i++) {
                                    if (AM.get(i).DbResponseStatus.equals("INSERTED")) {
                                        Log.d(TAG, "onSuccess: AM:DbResponseStatus:  " + AM.get(i).getDbResponseStatus());
                                        Log.d(TAG, "onSuccess: AM:getUniqueKeyRecord:  " + AM.get(i).getUniqueKeyRecord());
                                        AdmissionFormModel.updateIsSync(AM.get(i).getUniqueKeyRecord(), 1, 0);
                                        isSyncCompleted = 0;
                                    } else if (AM.get(i).DbResponseStatus.equals("UPDATED")) {
                                        Log.d(TAG, "onSuccess: AM:DbResponseStatus:  " + AM.get(i).getDbResponseStatus());
                                        Log.d(TAG, "onSuccess: AM:getUniqueKeyRecord:  " + AM.get(i).getUniqueKeyRecord());
                                        AdmissionFormModel.updateIsSync(AM.get(i).getUniqueKeyRecord(), 1, 0);
                                        isSyncCompleted = 0;
                                    } else {
                                        Log.d(TAG, "onSuccess: DbResponseStatus: " + AM.get(i).getDbResponseStatus());
                                        Log.d(TAG, "onSuccess: DbResponseError: " + AM.get(i).getDbResponseError());
                                    }
                                }
                            }

                            // The server took rows of this batch, and more may remain, so run another batch
                            if (isSyncCompleted == 0){
                                // The next run logs in again and builds a new batch with the same
                                // queries, so the loop goes on until a run sends nothing or the
                                // server accepts none of a batch.
                                DemoSyncJob.runJobImmediately("sync");
                            }

                        } catch (NullPointerException e) {
                            // Raised by a null list in the response or a row whose
                            // DbResponseStatus is null; it is only logged.
                            Log.d(TAG, "SyncDataServer: e.getMessage: "+e.getMessage());
                        }
                    }

                    // A failed upload is only logged: local rows keep their flags and no further
                    // run is scheduled, so the batch is sent again only when another "sync" run
                    // starts.
                    @Override
                    public void onFailed(int statusCode, String message) {
                        Log.d(TAG, "onFailed: errorCode: "+statusCode);
                        Log.d(TAG, "onFailed: errorMessage: "+message);
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage, Throwable t) {
                        Log.d(TAG, "onFailed: errorCode: "+errorCode);
                        Log.d(TAG, "onFailed: errorMessage: "+errorMessage);
                        // Writes each stack frame of the failure to standard output, one line per
                        // frame.
                        for (int i = 0; i < t.getStackTrace().length; i++)
         System.out.println("Index " + i + " of stack trace array conatins = "+ t.getStackTrace()[i].toString());
                        Log.d(TAG, "onFailed: t.getMessage(): "+t.getMessage());
                        Log.d(TAG, "onFailed: t.getLocalizedMessage(): "+t.getLocalizedMessage());
                        Log.d(TAG, "onFailed: t.getCause(): "+t.getCause());
                    }

                });
            }
        } catch (NullPointerException e) {
            // Catches a NullPointerException thrown while postSyncData is being called, not from
            // the callbacks, which run later.
            Log.d(TAG, "SyncDataServer: e.getMessage: "+e.getMessage());
        }
    }

    /**
     * Requests a new access token with the stored username and password, saves it to the LHV row,
     * and then starts the work chosen by syncMode. Because that dispatch happens in onComplete, a
     * failed login runs no sync work.
     */
    private void loginForSyncData() {
        String username = SharedPreferenceHelper.getSharedPreferenceString(getContext(), "username", "");
        String password = SharedPreferenceHelper.getSharedPreferenceString(getContext(), "password", "");
        // accessToken is only used in the log line below, and that line hides its value.
        String accessToken = SharedPreferenceHelper.getSharedPreferenceString(getContext(), "token", "default");

        // If no LHV row exists, lhv is null and the dereference in the else branch throws; the
        // catch at the end logs it and no request is made.
        lhv = new Select().from(LHV.class).executeSingle();

        grantType = "password";

        Log.d(TAG, "loginForSyncData: username: " + username);
        Log.d(TAG, "loginForSyncData: password: <hidden>");
        Log.d(TAG, "loginForSyncData: accessToken: <hidden>");

        try {
            // The error path is taken only when both values are empty; a username with an empty
            // password still goes to the server.
            if (username.equals("") && password.equals("")) {
                Toast.makeText(getContext(), "Error: unable to get the updated token!", Toast.LENGTH_LONG).show();
                // The empty credentials are stored as the last values used for sync.
                SharedPreferenceHelper.setSharedPreferenceString(getContext(), "sync_username_value", username);
                SharedPreferenceHelper.setSharedPreferenceString(getContext(), "sync_password_value", password);
            } else {
                // Seeds the header from the stored token so it has a value before the new token
                // arrives.
                authorizationToken = "bearer " + lhv.access_token;

                Log.d(TAG, "before login call authorizationToken: <hidden>");
                Log.d(TAG, "loginForSyncData: username: " + username);
                Log.d(TAG, "loginForSyncData: password: <hidden>");
                // The credentials are sent as form body fields with grant type "password", and the
                // reply is parsed as a LoginRequestToken.
                Rx2AndroidNetworking.post(ServerSettings.url("https://api-server.example/Token"))
                        .addBodyParameter("Username", username)
                        .addBodyParameter("Password", password)
                        .addBodyParameter("grant_type", grantType)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getObjectObservable(LoginRequestToken.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<LoginRequestToken>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                                Log.d(TAG, "onSubscribe: d.toString()" + d.toString());
                                Log.d(TAG, "onSubscribe: d.isDisposed()" + d.isDisposed());
                            }

                            @Override
                            public void onNext(LoginRequestToken loginRequestToken) {
                                Log.d(TAG, "onNext: login_successful");

                                Utility.getDeviceIMEI(getContext());

                                // Set from the response first, then overwritten from the reloaded
                                // LHV row when it exists, so both paths end with the new token.
                                authorizationToken = "bearer " + loginRequestToken.getAccessToken();
                                lhv.getPassword();

                                // Saves the new token under the LHV username; the reload below
                                // reads the row back with that token.
                                LHV.updateLHVToken(lhv.getUsername(), loginRequestToken.getAccessToken());

                                lhv = new Select().from(LHV.class).executeSingle();

                                if (lhv != null) {
                                    authorizationToken = "bearer " + lhv.access_token;
                                    Log.d(TAG, "in login success: authorizationToken: <hidden>");
                                }

                                // The credentials that just worked are saved as the last values
                                // used for sync.
                                SharedPreferenceHelper.setSharedPreferenceString(getContext(), "sync_username_value", username);
                                SharedPreferenceHelper.setSharedPreferenceString(getContext(), "sync_password_value", password);
                            }

                            // A failed login shows a Toast and ends here; onComplete does not
                            // follow, so no sync work starts in this run.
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

                                // Any other mode, such as the empty string used by scheduleJob,
                                // only refreshes the token and starts no sync work.
                                if (syncMode.equals("sync")) {
                                    Log.d(TAG, "onComplete: in sync upload");
                                    SyncDataServer();
                                } else if (syncMode.equals("resync")) {
                                    Log.d(TAG, "onComplete: in resync insert");
                                    // InsertData runs only while this job has not marked resync as
                                    // complete locally.
                                    if (!localIsResyncCompleted) {
                                        InsertData();
                                    }
                                } else if (syncMode.equals("postDeviceInfo")) {
                                    postDeviceInfoData();
                                }
                            }
                        });
            }
        } catch (Exception e){
            Log.e(TAG, "loginForSyncData: stackTrace: "+e.getStackTrace().toString());
            Log.e(TAG, "loginForSyncData: getMessage: "+e.getMessage());
        }

    }

    /**
     * Posts the device record returned by DeviceInfo.getSyncedUnSyncedData(0) as a JSON body and,
     * if the server reports it INSERTED or UPDATED, marks that device row synced by IMEI.
     */
    private void postDeviceInfoData(){

        DeviceInfo deviceInfo = new DeviceInfo();
        // The query can return null; that case is only logged and the code below still runs.
        deviceInfo = DeviceInfo.getSyncedUnSyncedData(0);
        if (deviceInfo != null) {
            Log.d(TAG, "postDeviceInfoData: not null");
        } else {
            Log.d(TAG, "postDeviceInfoData: null");
        }

        // Same Gson settings as SyncDataServer, used here only to write the request to a file.
        gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.serializeNulls();
        gson = gsonBuilder.create();
        SyncUnsyncedReportActivity.writeToFile(gson.toJson(deviceInfo), "DeviceInfo_Request_File");

        Log.d(TAG, "onResult: Rx2AndroidNetworking_Before_Posting_Data");
        // Unlike the upload in SyncDataServer, the request is built here with the token header and
        // the record as a JSON body in UTF-8.
        Rx2AndroidNetworking.post(ServerSettings.url("https://api-server.example/api/OTPPatientApi/SaveOrUpdateDeviceInfo"))
                .addHeaders("Authorization", authorizationToken)
                .addApplicationJsonBody(deviceInfo)
                .setContentType("application/json; charset=utf-8")
                .setPriority(Priority.HIGH)
                .build()
                .getObjectObservable(DeviceInfo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<DeviceInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d(TAG, "onSubscribe: d.toString()" + d.toString());
                        Log.d(TAG, "onSubscribe: d.isDisposed()" + d.isDisposed());

                    }

                    @Override
                    public void onNext(DeviceInfo deviceInfo) {
                        // Both accepted statuses mark the row by the IMEI from the response; any
                        // other status leaves the local row unchanged.
                        if (deviceInfo != null) {
                            Log.d(TAG, "onNext: deviceInfo.getDeviceIMEI(): "+deviceInfo.getDeviceIMEI());
                            if (deviceInfo.DbResponseStatus.equals("INSERTED")) {
                                DeviceInfo.updateIsSync(deviceInfo.getDeviceIMEI(), 1, 0);
                            }
                            if (deviceInfo.DbResponseStatus.equals("UPDATED")) {
                                DeviceInfo.updateIsSync(deviceInfo.getDeviceIMEI(), 1, 0);
                            }
                        }
                    }

                    // Errors are logged and no further run is scheduled, so the record is sent
                    // again only on a later "postDeviceInfo" run.
                    @Override
                    public void onError(Throwable t) {
                        Log.d(TAG, "onFailure: t: getMessage: " + t.getMessage());
                        Log.d(TAG, "onFailure: t: getCause: " + t.getCause());
                        Log.d(TAG, "onFailure: t: getLocalizedMessage: " + t.getLocalizedMessage());
                        Log.d(TAG, "onFailure: t: getStackTrace: " + ExceptionUtils.getStackTrace(t));
                        // Only an ANError carries an error code and body from the network library;
                        // other errors are only logged.
                        if (t instanceof ANError) {
                            ANError anError = (ANError) t;
                            if (anError.getErrorCode() != 0) {
                                // received error from server
                                Log.d(TAG, "onError: anError.getErrorBody(): "+anError.getErrorBody());
                                Gson gson = new Gson();
                                Error er = new Error();
                                try {
                                    // The server's error body is parsed as JSON into an Error.
                                    er = gson.fromJson(anError.getErrorBody(),Error.class);
                                } catch (IllegalStateException | JsonSyntaxException jse) {
                                    // A body that is not valid JSON keeps the freshly made Error
                                    // and gives it a fixed message instead.
                                    er.setError("Something Went Wrong!");
                                }
                            }
                        }
                    }

                    // Called after onNext for a successful response; it only logs.
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete: DeviceInfo Data Posted Completed!");
                    }
                });
    }

    /**
     * Schedules a run with no delay and the given mode in its extras; every mode uses it to chain
     * its next batch or page.
     */
    public static void runJobImmediately(String syncMode) {
        PersistableBundleCompat persistableBundleCompat = new PersistableBundleCompat();
        persistableBundleCompat.putString("syncMode", syncMode);
        // startNow sets no network requirement, unlike scheduleJob.
        new JobRequest.Builder(DemoSyncJob.TAG)
                .setExtras(persistableBundleCompat)
                .startNow()
                .build()
                .schedule();
    }

    /**
     * Schedules a run 30 to 40 seconds from now, once a network is connected; it adds no extras,
     * so that run's syncMode is "" and it only refreshes the token.
     */
    public static void scheduleJob() {
        new JobRequest.Builder(DemoSyncJob.TAG)
                .setExecutionWindow(30_000L, 40_000L)
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .build()
                .schedule();
    }

    @Override
    @NonNull
    protected Result onRunJob(@NonNull Params params) {
        Log.d(TAG, "onRunJob: DemoSyncJob extends Job");
        // A missing extra gives "", which matches none of the modes in the login callback.
        syncMode = params.getExtras().getString("syncMode", "");
        Log.d(TAG, "onRunJob: syncMode: "+syncMode);
        // Starts the asynchronous login and returns at once; all sync work runs later in the Rx
        // callbacks.
        loginForSyncData();
        // Reported even when login or sync later fails, so the job library never retries this run
        // on its own.
        return Result.SUCCESS;
    }
}
