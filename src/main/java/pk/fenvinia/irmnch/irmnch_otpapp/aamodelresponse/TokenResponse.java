/*
 * Serves as the Gson target for the login token reply and as an ActiveAndroid table named
 * TokenResponse, and it also holds static helpers that act on other tables. Those helpers read the
 * LHV table by Username or by a Session value of "in", switch its Session column, and set IsSync
 * on PatientMaster rows. getLoginedLHV() finds a user only after that user's Session column holds
 * "in", which updateLHVSession can write. Two fields are handled differently from the rest:
 * Records is parsed but not stored, and DeviceIMEI is stored but not exposed to Gson.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.aamodelresponse;

import android.util.Log;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;

/**
 * No id attribute is given, so ActiveAndroid uses its default Id key column for this table.
 */
@Table(name = "TokenResponse")
public class TokenResponse extends Model {

    private static final String TAG = "TokenResponse";

    @Expose
    @SerializedName("access_token")
    @Column(name = "access_token")
    public String access_token;

    @Expose
    @SerializedName("firstName")
    @Column(name = "firstName")
    public String firstName;
    @Expose
    @SerializedName("lastName")
    @Column(name = "lastName")
    public String lastName;

    @Expose
    @SerializedName("Role")
    @Column(name = "Role")
    public String Role;

    @Expose
    @SerializedName("expires_in")
    @Column(name = "expires_in")
    public Integer expiresIn;

    /**
     * Kept private behind a getter and setter; the stored column name drops the leading dot of the
     * JSON key.
     */
    @Expose
    @SerializedName(".expires")
    @Column(name = "expires")
    private String expires;

    @Expose
    @SerializedName(".issued")
    @Column(name = "issued")
    private String issued;

    @Expose
    @SerializedName("token_type")
    @Column(name = "token_type")
    public String token_type;

    @Expose
    @SerializedName("Id2")
    @Column(name = "Id2")
    public int Id2;

    @Expose
    @SerializedName("userName")
    @Column(name = "userName")
    public String userName;

    @Expose
    @SerializedName("Password")
    @Column(name = "Password")
    public String Password;

    @Expose
    @SerializedName("LHVId")
    @Column(name = "LHVId")
    public String LHVId;
    /**
     * The JSON key is lowercase "name" while the column is "Name", so reading JSON and the table
     * use different spellings for one value.
     */
    @Expose
    @SerializedName("name")
    @Column(name = "Name")
    public String Name;
    @Expose
    @SerializedName("FacilityId")
    @Column(name = "FacilityId")
    public String FacilityId;
    @Expose
    @SerializedName("FacilityName")
    @Column(name = "FacilityName")
    public String FacilityName;
    @Expose
    @SerializedName("Session")
    @Column(name = "Session")
    public String Session;
    @Expose
    @SerializedName("IsSync")
    @Column(name = "IsSync")
    public int IsSync;
    @Expose
    @SerializedName("CreatedBy")
    @Column(name = "CreatedBy")
    public String CreatedBy;

    @Column(name = "DeviceIMEI")
    public String DeviceIMEI;

    @Expose
    @SerializedName("Records")
    public int Records;

    /**
     * ActiveAndroid needs this public no-argument constructor to create objects when it loads
     * rows.
     */
    public TokenResponse(){
        super();
    }

    /**
     * Reads the LHV table, not this one, and returns all its rows sorted by Id, or an empty list.
     */
    public static List<LHV> getAllData(){
        List<LHV> tokenResponseList = new Select()
                .from(LHV.class)
                .orderBy("Id ASC")
                .execute();
        return tokenResponseList;
    }

    /**
     * Looks up the Username column; a non-null first match means the user is already stored
     * locally.
     */
    public static boolean isRecordExists(String userID) {
        LHV lhvResponses = new Select().from(LHV.class)
                .where("Username = ?", userID)
                .executeSingle();
        boolean Result;
        if (lhvResponses != null) {
            Result = true;
        } else {
            Result = false;
        }
        return Result;
    }

    /**
     * Returns the first LHV row whose Session equals "in", or null when no row is marked; if
     * several rows hold "in", only the first is seen.
     */
    public static LHV getLoginedLHV() {
        LHV lhvResponses = new Select().from(LHV.class)
                .where("Session = ?", "in")
                .executeSingle();

        return lhvResponses;
    }

    /**
     * Runs the same query as getLHVRecord; both return the first LHV row with that Username, or
     * null.
     */
    public static LHV getLoginedLHV(String username) {
        LHV lhvResponses = new Select().from(LHV.class)
                .where("Username = ?", username)
                .executeSingle();

        return lhvResponses;
    }


    public static LHV getLHVRecord(String userID) {
        LHV lhvResponses = new Select().from(LHV.class)
                .where("Username = ?", userID)
                .executeSingle();

        return lhvResponses;
    }

    /**
     * Acts on the PatientMaster table, not this one, and matches its Id2 column against patientId;
     * an unmatched id changes nothing.
     */
    public static void updateIsSync(int patientId, int isSynced) {
        new Update(PatientMaster.class)
                .set(" IsSync = ?  ", isSynced)
                .where("Id2 = ?", patientId)
                .execute();
    }

    /**
     * Matches by the LHVId column with an int, while the String overload matches Username; Java
     * picks the overload by argument type, so passing an id as a String would target Username
     * instead.
     */
    public static void updateLHVSession(int patientId, String session_flag) {
        Log.d(TAG, "updateLHVSession: lhvId: "+patientId);
        Log.d(TAG, "updateLHVSession: flag: "+session_flag);
        new Update(LHV.class)
                .set(" Session = ?  "
                , session_flag)
                .where("LHVId = ?", patientId)
                .execute();
    }

    public static void updateLHVSession(String username, String session_flag) {
        Log.d(TAG, "updateLHVSession: username: "+username);
        Log.d(TAG, "updateLHVSession: flag: "+session_flag);
        new Update(LHV.class)
                .set(" Session = ?  "
                , session_flag)
                .where("Username = ?", username)
                .execute();
    }

    /**
     * Returns LHV rows, not TokenResponse rows, whose IsSync equals flag, ordered by Id.
     */
    public static List<LHV> getSyncedUnSyncedData(int flag){
        List<LHV> shouldSync = new Select()
                .from(LHV.class)
                .where("IsSync = ?", flag)
                .orderBy("Id ASC")
                .execute();
        return shouldSync;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getDeviceIMEI() {
        return DeviceIMEI;
    }

    public String getExpires() {
        return expires;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public String getFacilityId() {
        return FacilityId;
    }

    public String getFacilityName() {
        return FacilityName;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getId2() {
        return Id2;
    }

    public int getIsSync() {
        return IsSync;
    }

    public String getIssued() {
        return issued;
    }

    public String getLHVId() {
        return LHVId;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return Name;
    }

    public String getPassword() {
        return Password;
    }

    /**
     * Holds a value only on an object Gson has just parsed, since Records is never written to the
     * table.
     */
    public int getRecords() {
        return Records;
    }

    public String getRole() {
        return Role;
    }

    public String getSession() {
        return Session;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setDeviceIMEI(String deviceIMEI) {
        DeviceIMEI = deviceIMEI;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setFacilityId(String facilityId) {
        FacilityId = facilityId;
    }

    public void setFacilityName(String facilityName) {
        FacilityName = facilityName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId2(int id2) {
        Id2 = id2;
    }

    public void setIsSync(int isSync) {
        IsSync = isSync;
    }

    public void setIssued(String issued) {
        this.issued = issued;
    }

    public void setLHVId(String LHVId) {
        this.LHVId = LHVId;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setRecords(int records) {
        Records = records;
    }

    public void setRole(String role) {
        Role = role;
    }

    public void setSession(String session) {
        Session = session;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
