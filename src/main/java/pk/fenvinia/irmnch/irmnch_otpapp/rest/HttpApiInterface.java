/*
 * Declares the Retrofit endpoints the app calls and lazily builds one shared Retrofit instance to
 * serve them. Form submissions post url-encoded fields. Bulk upload and sync calls send JSON
 * bodies with an Authorization header supplied by the caller. A few calls return raw text.
 * getHttpService builds the OkHttp client and converters once, keeps the Retrofit in a static
 * field, and every later call reuses it to create a service proxy that callers such as ServerCalls
 * enqueue requests on.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.rest;

import com.google.gson.GsonBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import pk.fenvinia.irmnch.irmnch_otpapp.GMResponse;
import pk.fenvinia.irmnch.irmnch_otpapp.PatientResponse;
import pk.fenvinia.irmnch.irmnch_otpapp.RequestModel.DataSync_Request;
import pk.fenvinia.irmnch.irmnch_otpapp.RequestModel.MainSyncData_Request;
import pk.fenvinia.irmnch.irmnch_otpapp.ScreeningListResponse;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.AdmissionFormModel;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodelresponse.LoginRequestToken;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodelresponse.PatientMasterResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

public class HttpApiInterface {
    private static Retrofit client;

    public interface HttpService {
        @GET("optApp/getScreeningList.php")
        Call<List<ScreeningListResponse>> getScreeningList();

        @GET
        Call<String> sendSms(@Url String url);
        //Parent Demographics Form
        @FormUrlEncoded
        @POST("api/PatientApi/CreatePatientMaster")
        Call<GMResponse> postScreeningData(
                @Field("Name") String Name,
                @Field("FatherName") String FatherName,
                @Field("Cnic") String Cnic,
                @Field("Address") String Address,
                @Field("Gender") String Gender,
                @Field("Weight") Float Weight,
                @Field("Height") Float height,
                @Field("Oedema") String Oedema,
                @Field("Muac") Float Muac,
                @Field("Phone") String Phone,
                @Field("Appetite") String Appetite,
                @Field("Infant") String Infant,
                @Field("Child6to59") String Child6to59,
                @Field("AgeInMonths") int AgeInMonths,
                @Field("pvid") int PatientId,
                @Field("fvid") int VisitId,
                @Field("RefferedBy") String RefferedBy);
        //Follow Up Screening Form
        @FormUrlEncoded
        @POST("optApp/reSubmitScreeningForm.php")
        Call<GMResponse> postFollowUpForm(
                @Field("Gender") String Gender,
                @Field("Weight") Float Weight,
                @Field("Height") Float height,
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
        //Admission Form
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
         * The body comes back unparsed as a String, because the scalars converter is tried first
         * and claims String return types.
         */
        @FormUrlEncoded
        @POST("optApp/getData.php")
        Call<String> getTableData(
                @Field("FacilityId") int FacilityId,
                @Field("TableName") String TableName
        );

        @FormUrlEncoded
        @POST("optApp/getAdmissionForm.php")
        Call<AdmissionFormModel> getAdmissionForm(
                @Field("UQ") String UQ
        );

        @FormUrlEncoded
        @POST("optApp/getLastScreeningFormByUQ.php")
        Call<PatientResponse> getPatientDetail(
                @Field("UQ") String UQ
        );

        /**
         * The credentials and grant type are posted as form fields to the Token path under the
         * base URL. ServerCalls.LogIn accepts the reply only when it carries an access token.
         */
        @FormUrlEncoded
        @POST("Token")
        Call<LoginRequestToken> Login(
                @Field("Username") String Username,
                @Field("Password") String Password,
                @Field("grant_type") String GrantType
        );

        @FormUrlEncoded
        @POST("optApp/declareDeath.php")
        Call<GMResponse> postDeathStatus(
                @Field("UniqueKey") String UniqueKey,
                @Field("VisitId") int VisitId,
                @Field("PatientId") int PatientId

        );
        @POST("api/PatientApi/CreatePatientMaster")
        Call<PatientMasterResponse> postPatientMasterArray(
                @Header("Authorization")  String Token,
                @Body List<PatientMaster> patientMaster
        );

        //Sync data Calls
        @GET("/api/OTPPatientApi/GetPatients/{days}")
        Call<List<DataSync_Request>> getSyncData(
                @Header("Authorization") String Token,
               @Path("days") String days
        );
//Sync Data
        @POST("/api/OtpPatientApi/SaveOrUpdatePatient")
        Call<MainSyncData_Request> postSyncData(
                @Header("Authorization") String Token,
                @Body MainSyncData_Request model
        );

    }
    /**
     * Builds the shared Retrofit when the static field is still null, then creates a proxy from
     * it. Each call returns a new proxy, but all proxies share one client.
     */
    public static HttpService getHttpService(){
        if (client==null){
            // Connect, write and read timeouts are 20 minutes each, so a stalled request can wait
            // that long before onFailure runs. The pool keeps up to 5 idle connections alive for
            // 50 minutes.
            OkHttpClient okHttpClient=new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.MINUTES)
                    .writeTimeout(20, TimeUnit.MINUTES)
                    .readTimeout(20, TimeUnit.MINUTES)
                    .connectionPool(new ConnectionPool(5,50,TimeUnit.MINUTES))
                    .build();
            // Retrofit asks converter factories in order, so scalars handles String, primitive and
            // boxed types first and Gson handles everything else. Gson reads and writes only
            // @Expose fields, writes nulls explicitly, and parses leniently.
            client=new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(ApiClient.BASE_URL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(
                            GsonConverterFactory.create(
                                    new GsonBuilder()
                                            .excludeFieldsWithoutExposeAnnotation()
                                            .serializeNulls()
                                            .setLenient()
                                            .create()
                            )
                    )
                    .build();
            return client.create(HttpService.class);

        }else{
            return client.create(HttpService.class);
        }
    }
}
