/*
 * Holds one error record per instance: the endpoint, exception texts, message, status code, and
 * the user, facility and LHV it concerns. ActiveAndroid stores it as a row and Gson carries it as
 * JSON. It defines no queries of its own, only fields and accessors.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.aamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Each instance is one ErrorLog row; ActiveAndroid adds the auto-increment Id column.
 */
@Table(name = "ErrorLog")
public class ErrorLog extends Model {
    private static final String TAG = "ErrorLog";
    @Column(name = "AnotherData")
    @SerializedName("AnotherData")
    @Expose
    public String AnotherData;

    @Column(name = "EndPointName")
    @SerializedName("EndPointName")
    @Expose
    public String EndPointName;

    /**
     * Inside this class, the simple name Exception in an expression means this field, not
     * java.lang.Exception, so new code here should write the full type name.
     */
    @Column(name = "Exception")
    @SerializedName("Exception")
    @Expose
    public String Exception;

    /**
     * FacilityId and LHVId are strings here, while DeviceInfo and Discharge store them as int, so
     * values moved between these classes need converting.
     */
    @Column(name = "FacilityId")
    @SerializedName("FacilityId")
    @Expose
    public String FacilityId;

    @Column(name = "InnerException")
    @SerializedName("InnerException")
    @Expose
    public String InnerException;

    /**
     * IsSync and IsUpdate are integer flags that stay at Java's default of 0 until set.
     */
    @Column(name = "IsSync")
    @SerializedName("IsSync")
    @Expose
    public int IsSync;

    @Column(name = "IsUpdate")
    @SerializedName("IsUpdate")
    @Expose
    public int IsUpdate;

    @Column(name = "LHVId")
    @SerializedName("LHVId")
    @Expose
    public String LHVId;

    @Column(name = "Message")
    @SerializedName("Message")
    @Expose
    public String Message;

    @Column(name = "OtherData")
    @SerializedName("OtherData")
    @Expose
    public String OtherData;

    @Column(name = "Remarks")
    @SerializedName("Remarks")
    @Expose
    public String Remarks;

    /**
     * Stored as text, not as a number, so it keeps whatever form it is given.
     */
    @Column(name = "StatusCode")
    @SerializedName("StatusCode")
    @Expose
    public String StatusCode;

    @Column(name = "Username")
    @SerializedName("Username")
    @Expose
    public String Username;

    /**
     * ActiveAndroid and Gson build instances through this no-argument constructor.
     */
    public ErrorLog() {
        super();
    }

    /**
     * These are plain accessors: they change only the in-memory fields and do not write to the
     * table themselves.
     */
    public String getAnotherData() {
        return AnotherData;
    }

    public void setAnotherData(String AnotherData) {
        this.AnotherData = AnotherData;
    }

    public String getEndPointName() {
        return EndPointName;
    }

    public void setEndPointName(String EndPointName) {
        this.EndPointName = EndPointName;
    }

    public String getException() {
        return Exception;
    }

    public void setException(String Exception) {
        this.Exception = Exception;
    }

    public String getFacilityId() {
        return FacilityId;
    }

    public void setFacilityId(String FacilityId) {
        this.FacilityId = FacilityId;
    }

    public String getInnerException() {
        return InnerException;
    }

    public void setInnerException(String InnerException) {
        this.InnerException = InnerException;
    }

    public int getIsSync() {
        return IsSync;
    }

    public void setIsSync(int IsSync) {
        this.IsSync = IsSync;
    }

    public int getIsUpdate() {
        return IsUpdate;
    }

    public void setIsUpdate(int IsUpdate) {
        this.IsUpdate = IsUpdate;
    }

    public String getLHVId() {
        return LHVId;
    }

    public void setLHVId(String LHVId) {
        this.LHVId = LHVId;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getOtherData() {
        return OtherData;
    }

    public void setOtherData(String OtherData) {
        this.OtherData = OtherData;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }
}
