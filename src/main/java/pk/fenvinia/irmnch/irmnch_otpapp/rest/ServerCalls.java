/*
 * Wraps the HttpApiInterface calls in asynchronous methods that report through small listener
 * interfaces. Each method gets a service, enqueues one request, and in its callback turns the
 * outcome into one listener call. A usable body goes to a success method. An HTTP error goes to a
 * failure method with the status and message. A request with no response at all goes to a failure
 * method with code -1 and the exception message. One shared instance comes from getInstance.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.rest;

import java.util.List;

import pk.fenvinia.irmnch.irmnch_otpapp.RequestModel.DataSync_Request;
import pk.fenvinia.irmnch.irmnch_otpapp.RequestModel.MainSyncData_Request;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodelresponse.LoginRequestToken;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodelresponse.PatientMasterResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerCalls {
    public String token = null;

    private static ServerCalls instance;

    private ServerCalls() {
    }

    /**
     * Creates the single instance on the first call. The private constructor leaves this as the
     * only way to obtain one.
     */
    public static ServerCalls getInstance() {
        if (instance == null) {
            instance = new ServerCalls();
        }
        return instance;
    }
    public void GetSyncData(String TOken, String Days, final OnDataResult dataResult){

        HttpApiInterface.getHttpService().getSyncData(TOken,Days).enqueue(new Callback<List<DataSync_Request>>() {
            @Override
            public void onResponse(Call<List<DataSync_Request>> call, Response<List<DataSync_Request>> response) {
                // Success needs both a 2xx status and a non-null body. A 204 reply, whose Retrofit
                // body is null, therefore reaches onFailed(204, message).
                if (response.isSuccessful()&&response.body()!=null){
                    dataResult.onSuccess(response.body());
                }else {
                    dataResult.onFailed(response.code(),response.message());
                }
            }

            @Override
            public void onFailure(Call<List<DataSync_Request>> call, Throwable t) {
                // A transport error such as a timeout or lost connection arrives here, and -1
                // marks that no HTTP status exists.
                dataResult.onFailed(-1,t.getMessage());
            }
        });

    }

    public void LogIn(String Username, String Password, String GrantType, final OnLoginResult dataResult) {

        HttpApiInterface.getHttpService().Login(Username, Password, GrantType)
                .enqueue(new Callback<LoginRequestToken>() {
                    @Override
                    public void onResponse(Call<LoginRequestToken> call, Response<LoginRequestToken> response) {

                        // A successful reply still counts as a failed login unless it carries an
                        // access token, so a 200 without a token reaches onLoginFailed(200,
                        // message).
                        if (response.isSuccessful() && response.body() != null && response.body().getAccessToken() != null) {
                            dataResult.onLoggedIn(response.body());
                        }else {
                            // Codes of 500 and above go to onRequestFailed; 4xx falls into the
                            // login-failed branch.
                            if (response.code()>=500){
                                dataResult.onRequestFailed(response.code(), response.message());
                            }else {
                                //bad request
                                dataResult.onLoginFailed(response.code(), response.message());
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<LoginRequestToken> call, Throwable t) {
                        // Network errors are reported as a failed login with code -1, not through
                        // onRequestFailed, so only the code separates them from rejected
                        // credentials.
                        dataResult.onLoginFailed(-1, t.getMessage());
                    }
                });

    }

    public void postSyncData(String TOken, MainSyncData_Request data, final OnDataSyncResult dataSyncResult){
        HttpApiInterface.getHttpService().postSyncData(TOken,data).enqueue(new Callback<MainSyncData_Request>() {
            @Override
            public void onResponse(Call<MainSyncData_Request> call, Response<MainSyncData_Request> response) {
                if (response.isSuccessful()&& response.body()!=null){
                    dataSyncResult.onSuccess(response.body());
                }else {
                    dataSyncResult.onFailed(response.code(),response.message());
                }
            }

            @Override
            public void onFailure(Call<MainSyncData_Request> call, Throwable t) {
                // Transport errors use the three-argument onFailed so the listener gets the
                // Throwable, while HTTP errors use the two-argument form. Implementers must handle
                // both overloads.
                dataSyncResult.onFailed(-1,t.getMessage(),t);
            }
        });
    }

    public void uploadPatientMasterData(List<PatientMaster> request, String deviceId, String Token, final OnPatientMasterResult patientMasterResult) {
        HttpApiInterface.getHttpService().postPatientMasterArray(Token,request)
                .enqueue(new Callback<PatientMasterResponse>() {
                    @Override
                    public void onResponse(Call<PatientMasterResponse> call, Response<PatientMasterResponse> response) {
                        // Every HTTP response lands here whatever its status. Retrofit gives a
                        // null body for non-2xx replies, so the listener receives null on server
                        // errors and must check for it.
                        patientMasterResult.onPatientMasterPost(response.body());
                    }

                    @Override
                    public void onFailure(Call<PatientMasterResponse> call, Throwable t) {
                        patientMasterResult.onPatientMasterPostFailed(-1, t.getMessage());
                    }
                });
    }

    public interface OnPatientMasterResult{
        void onPatientMasterPost(PatientMasterResponse masterResponse);
        void onPatientMasterPostFailed(int code,String message);
    }


    public interface OnLoginResult {

        void onLoggedIn(LoginRequestToken requestToken);

        void onLoginFailed(int code, String message);

        void onRequestFailed(int code, String message);
    }

    public interface OnDataResult {

        void onSuccess(List<DataSync_Request> Data);

        void onFailed(int code, String message);
    }
    public interface OnDataSyncResult{
        void onSuccess(MainSyncData_Request successData);

        void onFailed(int code, String message);

        void onFailed(int code, String message, Throwable throwable);


    }



}
