/*
 * Maps the Facilities table through ActiveAndroid, one instance per row, and maps the same fields
 * to JSON keys through Gson's Expose and SerializedName annotations. The facility-side statics
 * read all rows and track each row's IsSync flag by Id2. Most of the other statics act on the LHV
 * table instead: they look a row up by Username, test whether one exists, and read or write its
 * Session column, where the exact value "in" marks the signed-in row. getTitle hands FacilityName
 * to the search dialog through the Searchable interface, so facilities are shown by name.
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

import ir.mirrajabi.searchdialog.core.Searchable;

import java.util.List;

/**
 * ActiveAndroid saves and loads each instance as one row of this table and adds its own Id key,
 * which is a different column from Id2.
 */
@Table(name = "Facilities")
public class Facilities extends Model implements Searchable {
    /**
     * Log tag used only by the two updateLHVSession overloads below.
     */
    private static final String TAG = "Facilities";
    @Column(name = "CreatedBy")
    @Expose
    @SerializedName("CreatedBy")
    public String CreatedBy;
    @Column(name = "CreatedOn")
    @Expose
    @SerializedName("CreatedOn")
    public String CreatedOn;
    @Column(name = "DCContact")
    @Expose
    @SerializedName("DCContact")
    public String DCContact;
    @Column(name = "DCName")
    @Expose
    @SerializedName("DCName")
    public String DCName;
    @Column(name = "DistrictCode")
    @Expose
    @SerializedName("DistrictCode")
    public int DistrictCode;
    @Column(name = "DistrictName")
    @Expose
    @SerializedName("DistrictName")
    public String DistrictName;
    @Column(name = "FPOContact")
    @Expose
    @SerializedName("FPOContact")
    public String FPOContact;
    @Column(name = "FPOName")
    @Expose
    @SerializedName("FPOName")
    public String FPOName;
    @Column(name = "FacilityName")
    @Expose
    @SerializedName("FacilityName")
    public String FacilityName;
    @Column(name = "FacilityType")
    @Expose
    @SerializedName("FacilityType")
    public String FacilityType;
    @Column(name = "Hospital")
    @Expose
    @SerializedName("Hospital")
    public String Hospital;
    @Column(name = "HospitalCode")
    @Expose
    @SerializedName("HospitalCode")
    public String HospitalCode;
    /**
     * Row key that updateIsSync matches on; as an int it stays 0 unless JSON or a setter gives it
     * a value.
     */
    @Column(name = "Id2")
    @Expose
    @SerializedName("Id2")
    public int Id2;
    /**
     * Flag written by updateIsSync and filtered on by getSyncedUnSyncedData; it is compared as an
     * exact integer, so both sides must use the same values.
     */
    @Column(name = "IsSync")
    @Expose
    @SerializedName("IsSync")
    public int IsSync;
    @Column(name = "IsUpdate")
    @Expose
    @SerializedName("IsUpdate")
    public int IsUpdate;
    @Column(name = "SCStatus")
    @Expose
    @SerializedName("SCStatus")
    public int SCStatus;
    @Column(name = "SOContact")
    @Expose
    @SerializedName("SOContact")
    public String SOContact;
    @Column(name = "SOName")
    @Expose
    @SerializedName("SOName")
    public String SOName;
    @Column(name = "UpdatedBy")
    @Expose
    @SerializedName("UpdatedBy")
    public String UpdatedBy;
    @Column(name = "UpdatedOn")
    @Expose
    @SerializedName("UpdatedOn")
    public int UpdatedOn;

    public static List<Facilities> getAllData() {
        // Ordering by ascending Id gives rows in the order of ActiveAndroid's own key, not Id2; an
        // empty table yields an empty list.
        return new Select()
                .from(Facilities.class)
                .orderBy("Id ASC")
                .execute();
    }

    public static List<Facilities> getSCFacilities() {
        return null;
    }

    /**
     * The int overload matches LHV rows on the LHVId column. The String overload further down
     * matches on Username. Both write the same Session value.
     */
    public static void updateLHVSession(int lhvId, String session) {
        // Both the key and the new value are logged before the update; an lhvId that matches no
        // LHVId leaves the table unchanged without an error.
        Log.d(TAG, "updateLHVSession: lhvId: " + lhvId);
        Log.d(TAG, "updateLHVSession: flag: " + session);
        new Update(LHV.class)
                .set(" Session = ?  ", session)
                .where("LHVId = ?", lhvId)
                .execute();
    }

    /**
     * Despite the parameter name, the argument is compared with Username, not LHVId, and the
     * result is one matching LHV row or null.
     */
    public static LHV getLoginedLHV(String lhvId) {
        return new Select()
                .from(LHV.class)
                .where("Username = ?", lhvId)
                .executeSingle();
    }

    /**
     * Runs the same Username query as getLHVRecord and only tests the result for null, so it is
     * true when at least one LHV row has this username.
     */
    public static boolean isRecordExists(String userName) {
        LHV LHVs = new Select()
                .from(LHV.class)
                .where("Username = ?", userName)
                .executeSingle();
        return LHVs != null;
    }

    /**
     * Sets Session on every LHV row whose Username equals the argument; for example
     * updateLHVSession(name, "in") makes that row findable by getLoginedLHV(), provided no other
     * row already holds "in".
     */
    public static void updateLHVSession(String lhvId, String session) {
        Log.d(TAG, "updateLHVSession: username: " + lhvId);
        Log.d(TAG, "updateLHVSession: flag: " + session);
        new Update(LHV.class)
                .set(" Session = ?  ", session)
                .where("Username = ?", lhvId)
                .execute();
    }

    /**
     * The signed-in LHV row is the one whose Session equals "in". Writers of Session must use
     * exactly that value for this lookup to find it.
     */
    public static LHV getLoginedLHV() {
        // The query sets no order, so with more than one row holding "in" which one comes back is
        // not fixed; with none it returns null.
        return new Select()
                .from(LHV.class)
                .where("Session = ?", "in")
                .executeSingle();
    }

    /**
     * Writes flag into IsSync of every facility row whose Id2 equals pid; for example
     * updateIsSync(7, 1) followed by getSyncedUnSyncedData(1) includes the row with Id2 7.
     */
    public static void updateIsSync(int pid, int flag) {
        new Update(Facilities.class)
                .set(" IsSync = ?  ", flag)
                .where("Id2 = ?", pid)
                .execute();
    }

    public static List<Facilities> getSyncedUnSyncedData(int flag) {
        // Keeps only rows whose IsSync equals flag exactly, sorted by ascending Id, and returns an
        // empty list when none match.
        return new Select()
                .from(Facilities.class)
                .where("IsSync = ?", flag)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Returns null when no LHV row has this username.
     */
    public static LHV getLHVRecord(String userName) {
        return new Select()
                .from(LHV.class)
                .where("Username = ?", userName)
                .executeSingle();
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public String getDCContact() {
        return DCContact;
    }

    public String getDCName() {
        return DCName;
    }

    public int getDistrictCode() {
        return DistrictCode;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public String getFPOContact() {
        return FPOContact;
    }

    public String getFPOName() {
        return FPOName;
    }

    public String getFacilityName() {
        return FacilityName;
    }

    public String getFacilityType() {
        return FacilityType;
    }

    public String getHospital() {
        return Hospital;
    }

    public String getHospitalCode() {
        return HospitalCode;
    }

    public int getId2() {
        return Id2;
    }

    public int getIsSync() {
        return IsSync;
    }

    public int getIsUpdate() {
        return IsUpdate;
    }

    @Override
    public String getTitle() {
        // Searchable hook: the facility name is the text the search dialog uses for each row.
        return FacilityName;
    }

    public int getSCStatus() {
        return SCStatus;
    }

    public String getSOContact() {
        return SOContact;
    }

    public String getSOName() {
        return SOName;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public int getUpdatedOn() {
        return UpdatedOn;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public void setDCContact(String DCContact) {
        this.DCContact = DCContact;
    }

    public void setDCName(String DCName) {
        this.DCName = DCName;
    }

    public void setDistrictCode(int districtCode) {
        DistrictCode = districtCode;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public void setFPOContact(String FPOContact) {
        this.FPOContact = FPOContact;
    }

    public void setFPOName(String FPOName) {
        this.FPOName = FPOName;
    }

    public void setFacilityName(String facilityName) {
        FacilityName = facilityName;
    }

    public void setFacilityType(String facilityType) {
        FacilityType = facilityType;
    }

    public void setHospital(String hospital) {
        Hospital = hospital;
    }

    public void setHospitalCode(String hospitalCode) {
        HospitalCode = hospitalCode;
    }

    public void setId2(int id2) {
        Id2 = id2;
    }

    public void setIsSync(int isSync) {
        IsSync = isSync;
    }

    public void setIsUpdate(int isUpdate) {
        IsUpdate = isUpdate;
    }

    public void setSCStatus(int SCStatus) {
        this.SCStatus = SCStatus;
    }

    public void setSOContact(String SOContact) {
        this.SOContact = SOContact;
    }

    public void setSOName(String SOName) {
        this.SOName = SOName;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

    public void setUpdatedOn(int updatedOn) {
        UpdatedOn = updatedOn;
    }


}
