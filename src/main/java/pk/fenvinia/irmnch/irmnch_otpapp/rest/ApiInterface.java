/*
 * Declares the HTTP endpoints called through the Retrofit built by ApiClient, with paths resolved
 * against its base URL. Most methods return Call<String>, so the scalars converter hands back the
 * raw body text and the caller parses it. One upload returns an RxJava Observable. GMResponse,
 * TokenResponse and the screening list are parsed by a converter after scalars. Endpoints with an
 * Authorization parameter take the whole header value from the caller.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.rest;

import io.reactivex.Observable;

import java.util.List;

import pk.fenvinia.irmnch.irmnch_otpapp.GMResponse;
import pk.fenvinia.irmnch.irmnch_otpapp.ScreeningListResponse;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.AdmissionFormModel;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodelresponse.TokenResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterface {
    /**
     * Each method returns an unexecuted call: execute runs it on the calling thread, and enqueue
     * runs it in the background with callbacks on ApiClient's single-thread executor.
     */
    @GET("api/GetData/GetPatientMasters")
    Call<String> getPatientMastersData(@Header("Authorization") String auth);

    /**
     * Observable works only because ApiClient adds the RxJava2 call adapter, and the request goes
     * out only when something subscribes. The list body is not a scalar type, so a later converter
     * serializes it.
     */
    @POST("api/PatientApi/CreatePatientMaster")
    Observable<String> postPatientMasterArray(@Header("Authorization") String auth,@Body List<PatientMaster> patientMasters);

    @POST("api/PatientApi/UpdatePatientMaster")
    Call<String> updatePatientMasterArray(@Header("Authorization") String auth, @Body List<PatientMaster> patientMasters);

    /**
     * Unlike the other GetData endpoints, this one sends no Authorization header.
     */
    @GET("api/GetData/GetAppSettings")
    Call<String> getAppSettings();

    @GET("api/GetData/GetFacilities")
    Call<String> getFacilitiesData(@Header("Authorization") String auth);


    /**
     * Admission forms and patient details follow the same pattern as patient masters: a GET that
     * returns raw text, and Create and Update POSTs that each send a list of models as the request
     * body.
     */
    @GET("api/GetData/GetFormAdmissions")
    Call<String> getFormAdmissions(@Header("Authorization") String auth);

    @POST("api/PatientApi/CreateAdmissionFormModel")
    Call<String> insertAdmissionFormArray(@Header("Authorization") String auth, @Body List<AdmissionFormModel> admissionFormModels);


    @POST("api/PatientApi/UpdateAdmissionFormModel")
    Call<String> updateAdmissionFormArray(@Header("Authorization") String auth, @Body List<AdmissionFormModel> admissionFormModels);


    @GET("api/GetData/GetPatientDetails")
    Call<String> getPatientDetailsData(@Header("Authorization") String auth);

    @POST("api/PatientApi/CreatePatientDetail")
    Call<String> insertPatientDetailArray(@Header("Authorization") String auth, @Body List<PatientDetail> patientDetails);


    @POST("api/PatientApi/UpdatePatientDetail")
    Call<String> updatePatientDetailArray(@Header("Authorization") String auth, @Body List<PatientDetail> patientDetails);


    /**
     * Sends the three values as url-encoded form fields with exactly these names. TokenResponse is
     * not a scalar type, so the scalars converter skips it and a later factory in ApiClient parses
     * the reply.
     */
    @FormUrlEncoded
    @POST("Token")
    Call<TokenResponse> getEmployeeDetail(@Field("Username") String Username,
                                          @Field("Password") String Password,
                                          @Field("grant_type") String grant_type);


    /**
     * FacilityId goes out as its decimal text, and TableName is passed through as given.
     */
    @FormUrlEncoded
    @POST("optApp/getData.php")
    Call<String> getTableData(@Field("FacilityId") int facilityId, @Field("TableName") String TableName);

    /**
     * Data must already be a serialized string built by the caller, because it is sent as one form
     * field.
     */
    @FormUrlEncoded
    @POST("optApp/InsertApi.php")
    Call<String> postPatientMasterObj(@Field("Data") String obj, @Field("TableName") String tabName);

    /**
     * Each parameter becomes a form field named by its annotation, not by the Java name. Retrofit
     * leaves a null Float or String field out of the body, while the int fields are always sent,
     * so a missing int goes out as 0 rather than being omitted.
     */
    @FormUrlEncoded
    @POST("optApp/admissionForm.php")
    Call<GMResponse> postAdmissionForm(
            @Field("Temperature") Float Temperature,
            @Field("Pulse") int Pulse,
            @Field("Respiration") int Respiration,
            @Field("Anemia") String Anemia,
            @Field("Conjunctiva") String Conjunctiva,
            @Field("Pallor") String Pallor,
            @Field("ChestIndrawing") String ChestIndrawing,
            @Field("SkinChange") String SkinChange,
            @Field("VisibleThinness") String VisibleThinness,
            @Field("Cornea") String Cornea,
            @Field("Amoxicillin") String Amoxicillin,
            @Field("Zinc") String Zinc,
            @Field("AntiMalaria") String AntiMalaria,
            @Field("VitaminA") String VitaminA,
            @Field("Mebendazole") String Mebendazole,
            @Field("ORS") String ORS,
            @Field("Paracetamol") String Paracetamol,
            @Field("IronFolicAcid") String IronFolicAcid,
            @Field("Diarrhea") String Diarrhea,
            @Field("Dehydration") String Dehydration,
            @Field("Vomiting") String Vomiting,
            @Field("Cough") String Cough,
            @Field("UrinePass") int UrinePass,
            @Field("Oedema") String Oedema,
            @Field("Breastfeeding") String Breastfeeding,
            @Field("Measles") String Measles,
            @Field("Treatment") String Treatment,
            @Field("NoOfSachet") int NoOfSachet,
            @Field("PatientDetailId") int PatientDetailId,
            @Field("VisitId") int VisitId,
            @Field("PatientId") int PatientId
    );

    /**
     * Uses the same measurement fields as postScreeningData minus the personal details, and adds
     * PatientId, VisitId and UniqueKey to identify the existing record.
     */
    @FormUrlEncoded
    @POST("optApp/reSubmitScreeningForm.php")
    Call<GMResponse> postFollowUpForm(
            @Field("Gender") String Gender,
            @Field("Weight") Float Weight,
            @Field("Height") Float Height,
            @Field("Oedema") String Oedema,
            @Field("Muac") Float Muac,
            @Field("Appetite") String Appetite,
            @Field("Infant") String Infant,
            @Field("Child6to59") String Child6to59,
            @Field("AgeInMonths") int AgeInMonths,
            @Field("PatientId") int PatientId,
            @Field("VisitId") int VisitId,
            @Field("UniqueKey") String UniqueKey
    );

    /**
     * Sends only UniqueKey, VisitId and PatientId as form fields; the JSON reply becomes a
     * GMResponse.
     */
    @FormUrlEncoded
    @POST("optApp/declareDeath.php")
    Call<GMResponse> postDeathStatus(
            @Field("UniqueKey") String UniqueKey,
            @Field("VisitId") int visitId,
            @Field("PatientId") int patientId
    );

    /**
     * The annotation values fix the wire names: childNumber is sent as Child6to59, ageInMonth as
     * AgeInMonths and refferedBy as RefferedBy, so renaming a Java parameter changes nothing on
     * the server side. Null Float weight, height or muac values are dropped from the form.
     */
    @FormUrlEncoded
    @POST("optApp/screeningForm.php")
    Call<GMResponse> postScreeningData(@Field("Name") String name,
                                       @Field("FatherName") String fatherName,
                                       @Field("Cnic") String cnic,
                                       @Field("Address") String address,
                                       @Field("Gender") String gender,
                                       @Field("Weight") Float weight,
                                       @Field("Height") Float height,
                                       @Field("Oedema") String oedema,
                                       @Field("Muac") Float muac,
                                       @Field("Phone") String phone,
                                       @Field("Appetite") String appetite,
                                       @Field("Infant") String infant,
                                       @Field("Child6to59") String childNumber,
                                       @Field("AgeInMonths") int ageInMonth,
                                       @Field("pvid") int pvid,
                                       @Field("fvid") int fvid,
                                       @Field("RefferedBy") String refferedBy
    );


    /**
     * Sends no header and no parameters; the JSON array reply is parsed into ScreeningListResponse
     * objects.
     */
    @GET("optApp/getScreeningList.php")
    Call<List<ScreeningListResponse>> getScreeningList();

    @GET
    Call<String> sendSms(@Url String url);

}
