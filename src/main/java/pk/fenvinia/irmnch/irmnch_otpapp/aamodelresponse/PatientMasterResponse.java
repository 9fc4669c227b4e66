/*
 * Describes a server reply envelope that Gson fills from JSON: a status code, a message, exception
 * text and several string payload fields. The Data payload is kept as a raw string for the caller
 * to parse further. The fields are public and also have getters and setters, so either route
 * changes the same value. A nested list of further PatientMasterResponse objects can be attached,
 * so one instance can carry a batch of replies.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.aamodelresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PatientMasterResponse {

    @SerializedName("AnotherData")
    @Expose
    public String anotherData;
    @SerializedName("Data")
    @Expose
    public String data;
    @SerializedName("EndPointName")
    @Expose
    public String endPointName;
    @SerializedName("Exception")
    @Expose
    public String exception;
    @SerializedName("InnerException")
    @Expose
    public String innerException;
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("OtherData")
    @Expose
    public String otherData;
    @SerializedName("Remarks")
    @Expose
    public String remarks;
    /**
     * An Integer, so a missing StatusCode stays null, and unboxing it into an int without a check
     * throws NullPointerException.
     */
    @SerializedName("StatusCode")
    @Expose
    public Integer statusCode;

    public String getAnotherData() {
        return anotherData;
    }

    public String getData() {
        return data;
    }

    public String getEndPointName() {
        return endPointName;
    }

    public String getException() {
        return exception;
    }

    public String getInnerException() {
        return innerException;
    }

    public String getMessage() {
        return message;
    }

    public String getOtherData() {
        return otherData;
    }

    public String getRemarks() {
        return remarks;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setAnotherData(String anotherData) {
        this.anotherData = anotherData;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEndPointName(String endPointName) {
        this.endPointName = endPointName;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public void setInnerException(String innerException) {
        this.innerException = innerException;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOtherData(String otherData) {
        this.otherData = otherData;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    //patient master response array list
    @Expose
    private ArrayList<PatientMasterResponse> patientMasterResponses = null;
    public ArrayList<PatientMasterResponse> getPatientMasterResponses() {
        return patientMasterResponses;
    }
    public void setPatientMasterResponses(ArrayList<PatientMasterResponse> patientMasterResponses) {
        this.patientMasterResponses = patientMasterResponses;
    }

}
