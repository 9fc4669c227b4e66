/*
 * Maps the LHV table through ActiveAndroid and a JSON payload of user and token fields through
 * Gson, and most of its static helpers select rows by Username. They find a row, replace its
 * access_token or all its columns at once, delete it, and set its Session column. getLoginedLHV()
 * and getLogoutLHV() then find the current row by the exact strings "in" and "out". IsSync and Id2
 * work as on Facilities: updateIsSync writes the flag by Id2 and getSyncedUnSyncedData filters on
 * it.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.aamodel;

import android.util.Log;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "LHV")
public class LHV extends Model {
    private static final String TAG = "LHV";
    @Column(name = "access_token")
    @Expose
    @SerializedName("access_token")
    public String access_token;
    @Column(name = "CreatedBy")
    @Expose
    @SerializedName("CreatedBy")
    public String CreatedBy;
    /**
     * Has no Expose or SerializedName, so a Gson instance that requires Expose neither reads nor
     * writes it; it reaches the table only through a setter or updateAllColumns.
     */
    @Column(name = "DeviceIMEI")
    public String DeviceIMEI;
    @Column(name = "DistrictId")
    @Expose
    @SerializedName("DistrictId")
    public String DistrictId;
    @Column(name = "DistrictName")
    @Expose
    @SerializedName("DistrictName")
    public String DistrictName;
    /**
     * The JSON key begins with a dot, so this field binds to ".expires" and not "expires"; issued
     * below binds to ".issued" the same way.
     */
    @Column(name = "expires")
    @Expose
    @SerializedName(".expires")
    public String expires;
    /**
     * Boxed Integer, so it stays null when the JSON omits expires_in, whereas the int fields stay
     * 0.
     */
    @Column(name = "expires_in")
    @Expose
    @SerializedName("expires_in")
    public Integer expiresIn;
    @Column(name = "FMCount")
    @Expose
    @SerializedName("FMCount")
    public String FMCount;
    @Column(name = "FacilityId")
    @Expose
    @SerializedName("FacilityId")
    public int FacilityId;
    @Column(name = "FacilityName")
    @Expose
    @SerializedName("FacilityName")
    public String FacilityName;
    @Column(name = "firstName")
    @Expose
    @SerializedName("firstName")
    public String firstName;

    /**
     * Row key for updateIsSync, separate both from ActiveAndroid's Id and from LHVId, which the
     * int overload of updateLHVSession matches.
     */
    @Column(name = "Id2")
    @Expose
    @SerializedName("Id2")
    public int Id2;
    @Column(name = "IsSync")
    @Expose
    @SerializedName("IsSync")
    public int IsSync;
    @Column(name = "issued")
    @Expose
    @SerializedName(".issued")
    public String issued;
    @Column(name = "LHVId")
    @Expose
    @SerializedName("LHVId")
    public int LHVId;
    @Column(name = "lastName")
    @Expose
    @SerializedName("lastName")
    public String lastName;
    @Column(name = "PDCount")
    @Expose
    @SerializedName("PDCount")
    public String PDCount;
    @Column(name = "PMCount")
    @Expose
    @SerializedName("PMCount")
    public String PMCount;
    @Column(name = "Password")
    @Expose
    @SerializedName("Password")
    public String Password;
    /**
     * Has no Column annotation, so ActiveAndroid never stores or loads it; its value comes only
     * from JSON or setRecords.
     */
    @Expose
    @SerializedName("Records")
    public int Records;
    @Column(name = "Role")
    @Expose
    @SerializedName("Role")
    public String Role;
    /**
     * getLoginedLHV() matches "in" and getLogoutLHV() matches "out"; any other value, or null,
     * hides the row from both lookups.
     */
    @Column(name = "Session")
    @Expose
    @SerializedName("Session")
    public String Session;
    @Column(name = "token_type")
    @Expose
    @SerializedName("token_type")
    public String token_type;
    /**
     * The JSON key is lowercase "username" while the column is "Username"; the lookups, updates
     * and delete here select rows by this column.
     */
    @Column(name = "Username")
    @Expose
    @SerializedName("username")
    public String Username;

    public static void deleteLHV(String userName, String password) {
        // Removes the LHV rows selected by the username and password clauses; if nothing matches,
        // nothing is removed and no error is raised.
        new Delete()
                .from(LHV.class)
                .where("Username = ? ", userName)
                .where("Password = ? ", password)
                .execute();
    }

    public static List<LHV> getAllData() {
        // Rows come back in ascending order of ActiveAndroid's Id key, or as an empty list when
        // the table is empty.
        return new Select()
                .from(LHV.class)
                .orderBy("Id ASC")
                .execute();
    }

    public static void updateLHVSession(int lhvId, String flag) {
        // This overload selects rows by LHVId, the String one below by Username; both log the key
        // and value first and change nothing when no row matches.
        Log.d(TAG, "updateLHVSession: lhvId: " + lhvId);
        Log.d(TAG, "updateLHVSession: flag: " + flag);
        new Update(LHV.class)
                .set(" Session = ?  ", flag)
                .where("LHVId = ?", lhvId)
                .execute();
    }

    public static void updateLHVSession(String lhvId, String session) {
        Log.d(TAG, "updateLHVSession: username: " + lhvId);
        Log.d(TAG, "updateLHVSession: flag: " + session);
        new Update(LHV.class)
                .set(" Session = ?  ", session)
                .where("Username = ?", lhvId)
                .execute();
    }

    public static LHV getLoginedLHV(String lhvId) {
        // Despite the parameter name, the argument is compared with Username; returns one matching
        // row or null.
        return new Select()
                .from(LHV.class)
                .where("Username = ?", lhvId)
                .executeSingle();
    }

    public static void updateLHVToken(String id, String token) {
        // Replaces only access_token on rows whose Username equals id; token_type, expires, issued
        // and expires_in keep their stored values.
        new Update(LHV.class)
                .set(" access_token = ?  ", token)
                .where("Username = ?", id)
                .execute();
    }

    public static LHV getLoginedLHV() {
        // The match on "in" is exact and case-sensitive; with no such row it returns null, and
        // with several the unordered query makes the choice unfixed.
        return new Select()
                .from(LHV.class)
                .where("Session = ?", "in")
                .executeSingle();
    }

    public static LHV getLogoutLHV() {
        // Same lookup as getLoginedLHV() but for the exact value "out".
        return new Select()
                .from(LHV.class)
                .where("Session = ?", "out")
                .executeSingle();
    }

    public static void updateIsSync(int pid, int flag) {
        new Update(LHV.class)
                .set(" IsSync = ?  ", flag)
                .where("Id2 = ?", pid)
                .execute();
    }

    public static List<LHV> getSyncedUnSyncedData(int flag) {
        // Returns rows whose IsSync equals flag, sorted by ascending Id, or an empty list.
        return new Select()
                .from(LHV.class)
                .where("IsSync = ?", flag)
                .orderBy("Id ASC")
                .execute();
    }

    public static LHV getLHVRecord(String userName) {
        // Returns null when no row has this username.
        return new Select()
                .from(LHV.class)
                .where("Username = ?", userName)
                .executeSingle();
    }

    public static boolean isRecordExists(String userName) {
        // True when at least one LHV row has this username; it is the getLHVRecord query tested
        // against null.
        LHV LHVs = new Select()
                .from(LHV.class)
                .where("Username = ?", userName)
                .executeSingle();
        return LHVs != null;
    }

    public static void updateAllColumns(String username, String CreatedBy, String DeviceIMEI, String DistrictId, String DistrictName, String FMCount, int FacilityId, String FacilityName, int Id2, int IsSync, int LHVId, String PDCount, String PMCount, String Password, String Role, String Session, String access_token1, String expires, int expiresIn, String firstName, String issued, String lastName, String token_type) {
        // Overwrites every stored column except Username and ActiveAndroid's Id on the rows whose
        // Username equals username. The set clause has 22 placeholders bound in order to the 22
        // values that follow it, so adding or moving a column means changing the clause and the
        // argument list at the same position; otherwise values land in the wrong columns. Records
        // is absent because it has no column. It never inserts: a username with no row leaves the
        // table unchanged.
        new Update(LHV.class)
                .set(" CreatedBy = ? ,  DeviceIMEI = ? ,  DistrictId = ? ,  DistrictName = ? ,  FMCount = ? ,  FacilityId = ? ,  FacilityName = ? ,  Id2 = ? ,  IsSync = ? ,  LHVId = ? ,  PDCount = ? ,  PMCount = ? ,  Password = ? ,  Role = ? ,  Session = ? ,  access_token = ? ,  expires = ? ,  expires_in = ? ,  firstName = ? ,  issued = ? ,  lastName = ? ,  token_type = ?  ", CreatedBy, DeviceIMEI, DistrictId, DistrictName, FMCount, FacilityId, FacilityName, Id2, IsSync, LHVId, PDCount, PMCount, Password, Role, Session, access_token1, expires, expiresIn, firstName, issued, lastName, token_type)
                .where("Username = ?", username)
                .execute();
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

    public String getDistrictId() {
        return DistrictId;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public String getExpires() {
        return expires;
    }

    public Integer getExpiresIn() {
        // May return null, since the field is a boxed Integer that JSON can leave unset.
        return expiresIn;
    }

    public String getFMCount() {
        return FMCount;
    }

    public int getFacilityId() {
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

    public int getLHVId() {
        return LHVId;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPDCount() {
        return PDCount;
    }

    public String getPMCount() {
        return PMCount;
    }

    public String getPassword() {
        return Password;
    }

    public int getRecords() {
        // Reflects only JSON or setRecords, never a stored value, because Records has no column.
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

    public String getUsername() {
        return Username;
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

    public void setDistrictId(String districtId) {
        DistrictId = districtId;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setFMCount(String FMCount) {
        this.FMCount = FMCount;
    }

    public void setFacilityId(int facilityId) {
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

    public void setLHVId(int LHVId) {
        this.LHVId = LHVId;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPDCount(String PDCount) {
        this.PDCount = PDCount;
    }

    public void setPMCount(String PMCount) {
        this.PMCount = PMCount;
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

    public void setUsername(String username) {
        Username = username;
    }


}
