/*
 * Maps the DeviceInfo table through ActiveAndroid and carries the same fields as JSON through
 * Gson, so one instance serves as both a stored row and a JSON body. Static reads pick a row by
 * username, by a Session of "in", or by the IsSync and IsUpdate flags. Static updates rewrite
 * those flags or Session on every matching row with plain SQL, and leave the fields of any
 * instance already held unchanged.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.aamodel;

import android.util.Log;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Each instance is one row; ActiveAndroid's own auto-increment Id column, used by the "Id ASC" and
 * "Id DESC" orderings, is separate from the Id2 field.
 */
@Table(name = "DeviceInfo")
public class DeviceInfo extends Model {

    /**
     * Log tag for the updateLHVSession overloads; being static, it is neither a column nor part of
     * the JSON.
     */
    private static final String TAG = "DeviceInfo";
    @Column(name = "AndroidSDKVersion")
    @SerializedName("AndroidSDKVersion")
    @Expose
    public String AndroidSDKVersion;

    @Column(name = "AndroidVersion")
    @SerializedName("AndroidVersion")
    @Expose
    public String AndroidVersion;

    @Column(name = "AndroidVersionName")
    @SerializedName("AndroidVersionName")
    @Expose
    public String AndroidVersionName;

    @Column(name = "DeviceDisplay")
    @SerializedName("DeviceDisplay")
    @Expose
    public String DeviceDisplay;
    @SerializedName("DbResponseError")
    @Expose
    public String DbResponseError;
    @SerializedName("DbResponseStatus")
    @Expose
    public String DbResponseStatus;
    @Column(name = "DeviceHardwareModel")
    @SerializedName("DeviceHardwareModel")
    @Expose
    public String DeviceHardwareModel;
    @Column(name = "DeviceIMEI")
    @SerializedName("DeviceIMEI")
    @Expose
    public String DeviceIMEI;
    @Column(name = "DeviceType")
    @SerializedName("DeviceType")
    @Expose
    public String DeviceType;
    @Column(name = "DistrictId")
    @SerializedName("DistrictId")
    @Expose
    public String DistrictId;
    @Column(name = "DistrictName")
    @SerializedName("DistrictName")
    @Expose
    public String DistrictName;
    @Column(name = "FacilityId")
    @SerializedName("FacilityId")
    @Expose
    public int FacilityId;
    @Column(name = "FacilityName")
    @SerializedName("FacilityName")
    @Expose
    public String FacilityName;
    @Column(name = "Id2")
    @SerializedName("Id2")
    @Expose
    public int Id2;
    /**
     * IsSync and IsUpdate are integer flags; the queries compare them to values the caller
     * supplies, and the updates set them per Id2 or per DeviceIMEI.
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
    public int LHVId;
    @Column(name = "Password")
    @SerializedName("Password")
    @Expose
    public String Password;
    /**
     * getLoginedLHV() treats a row whose Session equals "in" as the logged-in one; both
     * updateLHVSession overloads write this column.
     */
    @Column(name = "Session")
    @SerializedName("Session")
    @Expose
    public String Session;
    /**
     * The JSON key is lowercase "username" while the column is "Username"; the SQL in this class
     * uses the column name.
     */
    @Column(name = "Username")
    @SerializedName("username")
    @Expose
    public String Username;

    /**
     * ActiveAndroid builds rows loaded from the table through this no-argument constructor, and
     * Gson uses it when parsing JSON.
     */
    public DeviceInfo() {
        super();
    }

    public static List<DeviceInfo> getAllData() {
        return new Select()
                .from(DeviceInfo.class)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * executeSingle returns the first matching row or null; there is no ORDER BY, so if several
     * rows share a username SQLite decides which one comes back.
     */
    public static DeviceInfo getLHVRecord(String username) {
        return new Select()
                .from(DeviceInfo.class)
                .where("Username = ?", username)
                .executeSingle();
    }

    /**
     * Returns a row whose Session is "in", as written by updateLHVSession, or null; with no
     * ordering, any one of them if several hold "in".
     */
    public static DeviceInfo getLoginedLHV() {
        return new Select()
                .from(DeviceInfo.class)
                .where("Session = ?", "in")
                .executeSingle();
    }

    /**
     * The flags are joined with OR, so a row qualifies if either matches: with (0, 1), a row with
     * IsSync 0 qualifies whatever its IsUpdate, as does one with IsUpdate 1. Only the lowest-Id
     * match is returned, or null.
     */
    public static DeviceInfo getSyncedUnSyncedData(int issync, int isupdate) {
        return new Select()
                .from(DeviceInfo.class)
                .where("IsSync = ? OR IsUpdate = ?", issync, isupdate)
                .orderBy("Id ASC")
                .executeSingle();
    }

    public static boolean isRecordExists(String username) {
        return new Select()
                .from(DeviceInfo.class)
                .where("Username = ?", username)
                .executeSingle() != null;
    }

    /**
     * Matches on the Id2 field, not the table's Id, and changes every row with that Id2.
     */
    public static void updateIsSync(int id2, int isSync) {
        new Update(DeviceInfo.class).set(" IsSync = ?  ", isSync).where("Id2 = ?", id2).execute();
    }

    public static void updateLHVSession(int LHVId, String flag) {
        Log.d(TAG, "updateLHVSession: lhvId: " + LHVId);
        Log.d(TAG, "updateLHVSession: flag: " + flag);
        // Writes flag to every row with this LHVId; writing "in" makes the row visible to
        // getLoginedLHV().
        new Update(DeviceInfo.class).set(" Session = ?  ", flag).where("LHVId = ?", LHVId).execute();
    }

    public String getAndroidSDKVersion() {
        return AndroidSDKVersion;
    }

    public void setAndroidSDKVersion(String AndroidSDKVersion) {
        this.AndroidSDKVersion = AndroidSDKVersion;
    }

    public String getAndroidVersion() {
        return AndroidVersion;
    }

    public void setAndroidVersion(String AndroidVersion) {
        this.AndroidVersion = AndroidVersion;
    }

    public String getAndroidVersionName() {
        return AndroidVersionName;
    }

    public void setAndroidVersionName(String AndroidVersionName) {
        this.AndroidVersionName = AndroidVersionName;
    }

    public String getDbResponseError() {
        return DbResponseError;
    }

    public void setDbResponseError(String DbResponseError) {
        this.DbResponseError = DbResponseError;
    }

    public String getDbResponseStatus() {
        return DbResponseStatus;
    }

    public void setDbResponseStatus(String DbResponseStatus) {
        this.DbResponseStatus = DbResponseStatus;
    }

    public String getDeviceDisplay() {
        return DeviceDisplay;
    }

    public void setDeviceDisplay(String DeviceDisplay) {
        this.DeviceDisplay = DeviceDisplay;
    }

    public String getDeviceHardwareModel() {
        return DeviceHardwareModel;
    }

    public void setDeviceHardwareModel(String DeviceHardwareModel) {
        this.DeviceHardwareModel = DeviceHardwareModel;
    }

    public String getDeviceIMEI() {
        return DeviceIMEI;
    }

    public void setDeviceIMEI(String DeviceIMEI) {
        this.DeviceIMEI = DeviceIMEI;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String DeviceType) {
        this.DeviceType = DeviceType;
    }

    public String getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(String DistrictId) {
        this.DistrictId = DistrictId;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String DistrictName) {
        this.DistrictName = DistrictName;
    }

    public int getFacilityId() {
        return FacilityId;
    }

    public void setFacilityId(int FacilityId) {
        this.FacilityId = FacilityId;
    }

    public String getFacilityName() {
        return FacilityName;
    }

    public void setFacilityName(String FacilityName) {
        this.FacilityName = FacilityName;
    }

    /**
     * Id2 is a plain stored value; the row's primary key comes from Model's getId(), not from
     * here.
     */
    public int getId2() {
        return Id2;
    }

    public void setId2(int Id2) {
        this.Id2 = Id2;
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

    public int getLHVId() {
        return LHVId;
    }

    public void setLHVId(int LHVId) {
        this.LHVId = LHVId;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getSession() {
        return Session;
    }

    public void setSession(String Session) {
        this.Session = Session;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    /**
     * Unlike the no-argument overload, this matches on Username, not Session, so it returns the
     * user's row whatever its Session holds.
     */
    public static DeviceInfo getLoginedLHV(String userName) {
        return new Select()
                .from(DeviceInfo.class)
                .where("Username = ?", userName)
                .executeSingle();
    }

    public static void updateIsSync(String imei, int isSync, int updated) {
        // Sets both flags in one statement on every row with this DeviceIMEI; the values bind to
        // the ? marks in order, isSync then updated.
        new Update(DeviceInfo.class).set(" IsSync = ?  ,  IsUpdate = ?  ", isSync, updated).where("DeviceIMEI = ?", imei).execute();
    }

    /**
     * Unlike the two-argument overload, this filters on IsSync alone and sorts by Id descending,
     * so it returns the newest matching row, or null.
     */
    public static DeviceInfo getSyncedUnSyncedData(int issync) {
        return new Select()
                .from(DeviceInfo.class)
                .where("IsSync = ? ", issync)
                .orderBy("Id DESC")
                .executeSingle();
    }

    public static void updateLHVSession(String userName, String flag) {
        Log.d(TAG, "updateLHVSession: username: " + userName);
        Log.d(TAG, "updateLHVSession: flag: " + flag);
        // Works like the LHVId overload but is keyed on Username, so it changes every row with
        // that username.
        new Update(DeviceInfo.class).set(" Session = ?  ", flag).where("Username = ?", userName).execute();
    }
}
