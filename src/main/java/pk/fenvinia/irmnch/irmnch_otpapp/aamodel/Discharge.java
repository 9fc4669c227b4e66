/*
 * Maps the Discharge table through ActiveAndroid, one row per patient record keyed by UniqueKey,
 * and Gson carries the same fields as JSON. Reads select by Status, UniqueKey, Id or IsSync, and
 * three searches match text with LIKE, two of them through a PatientMaster lookup. Each edit
 * method resets IsSync to 0 along with the fields it writes. Edited rows are therefore returned by
 * getSyncedUnSyncedData(0) until updateIsSync sets the flag to another value.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.aamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "Discharge")
public class Discharge extends Model {
    private static final String TAG = "Discharge";
    @Column(name = "CreatedBy")
    @SerializedName("CreatedBy")
    @Expose
    public int CreatedBy;

    @Column(name = "DischargeDate")
    @SerializedName("DischargeDate")
    @Expose
    public String DischargeDate;

    @Column(name = "FacilityId")
    @SerializedName("FacilityId")
    @Expose
    public int FacilityId;

    @Column(name = "IsDefaulter")
    @SerializedName("IsDefaulter")
    @Expose
    public int IsDefaulter;

    /**
     * Set to 0 by updatePMRemarks, updatePatientStatusAdmit and updatePatientToDischarge, and to
     * any value by the updateIsSync overloads.
     */
    @Column(name = "IsSync")
    @SerializedName("IsSync")
    @Expose
    public int IsSync;

    @Column(name = "IsUpdate")
    @SerializedName("IsUpdate")
    @Expose
    public int IsUpdate;

    @Column(name = "PatientId")
    @SerializedName("PatientId")
    @Expose
    public int PatientId;

    @Column(name = "ReferTo")
    @SerializedName("ReferTo")
    @Expose
    public String ReferTo;

    @Column(name = "Remarks")
    @SerializedName("Remarks")
    @Expose
    public String Remarks;

    /**
     * Free text: updatePatientToDischarge always writes "Discharge", while
     * updatePatientStatusAdmit writes whatever status it is given.
     */
    @Column(name = "Status")
    @SerializedName("Status")
    @Expose
    public String Status;

    /**
     * Links this row to PatientMaster in searchByCnic and searchByName, and is the key for
     * getPatientRecord(String) and updateIsSync(String, int).
     */
    @Column(name = "UniqueKey")
    @SerializedName("UniqueKey")
    @Expose
    public String UniqueKey;

    public Discharge() {
        super();
    }

    /**
     * Runs the same query as getDischargeList; only the status passed decides which rows come
     * back, oldest Id first.
     */
    public static List<Discharge> getAdmittedList(String status) {
        return new Select()
                .from(Discharge.class)
                .where("Status = ?", status)
                .orderBy("Id ASC")
                .execute();
    }

    public static List<Discharge> getAllData() {
        return new Select()
                .from(Discharge.class)
                .orderBy("Id ASC")
                .execute();
    }

    public static List<Discharge> getDischargeList(String status) {
        return new Select()
                .from(Discharge.class)
                .where("Status = ?", status)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Returns the first row with that key or null; there is no ORDER BY, so if keys repeat SQLite
     * decides which row wins.
     */
    public static Discharge getPatientRecord(String uniqueKey) {
        return new Select()
                .from(Discharge.class)
                .where("UniqueKey = ?", uniqueKey)
                .executeSingle();
    }

    /**
     * Returns every row with the given flag, oldest first; with 0, this includes each row an edit
     * method has touched since updateIsSync last set it.
     */
    public static List<Discharge> getSyncedUnSyncedData(int issync) {
        return new Select()
                .from(Discharge.class)
                .where("IsSync = ?", issync)
                .orderBy("Id ASC")
                .execute();
    }

    public static boolean isRecordExists(String uniqueKey) {
        return new Select()
                .from(Discharge.class)
                .where("UniqueKey = ?", uniqueKey)
                .executeSingle() != null;
    }

    /**
     * The input is wrapped as "%input%", so it matches anywhere in the value. For example, "123"
     * matches "4123567". An empty string matches every row, and any "%" or "_" in the input acts
     * as a wildcard. The same holds for searchById and searchByName. Cnic and Name are the
     * child's, read from the PatientMaster row with the same UniqueKey, so a row whose child is not
     * on record matches neither.
     */
    public static List<Discharge> searchByCnic(String cnic) {
        String cnicToLike = "%" + cnic + "%";
        // The filter and the sort both read PatientMaster through a scalar subquery, and if
        // several PatientMaster rows share a UniqueKey SQLite uses the first it finds. Results
        // sort by the child's name, not by Id.
        return new Select()
                .from(Discharge.class)
                .where("(SELECT Cnic FROM PatientMaster WHERE PatientMaster.UniqueKey = Discharge.UniqueKey) LIKE ?", cnicToLike)
                .orderBy("(SELECT Name FROM PatientMaster WHERE PatientMaster.UniqueKey = Discharge.UniqueKey) ASC")
                .execute();
    }

    /**
     * Matches the Discharge row's own UniqueKey, so unlike the other searches it needs no
     * PatientMaster row; for example, "12" matches "A-0125".
     */
    public static List<Discharge> searchById(String id) {
        String idToLike = "%" + id + "%";
        return new Select()
                .from(Discharge.class)
                .where("UniqueKey LIKE ?", idToLike)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Applies the searchByCnic subquery to Name; SQLite's LIKE ignores ASCII case, so "abc"
     * matches "xABCy".
     */
    public static List<Discharge> searchByName(String name) {
        String nameToLike = "%" + name + "%";
        return new Select()
                .from(Discharge.class)
                .where("(SELECT Name FROM PatientMaster WHERE PatientMaster.UniqueKey = Discharge.UniqueKey) LIKE ?", nameToLike)
                .orderBy("(SELECT Name FROM PatientMaster WHERE PatientMaster.UniqueKey = Discharge.UniqueKey) ASC")
                .execute();
    }

    /**
     * Keyed on the table's auto-increment Id, so at most one row changes.
     */
    public static void updateIsSync(int _id, int isSync) {
        new Update(Discharge.class).set(" IsSync = ?  ", isSync).where("Id = ?", _id).execute();
    }

    public static void updatePMRemarks(int _id, String remarks, String dischargedate) {
        // Writes the remarks and date and resets IsSync, leaving Status and ReferTo as they are.
        new Update(Discharge.class).set(" Remarks = ?  , IsSync = ? ,  DischargeDate = ?  ", remarks, 0, dischargedate).where("Id = ?", _id).execute();
    }

    public static void updatePatientStatusAdmit(int id, String reason, String dischargedate, String status) {
        // Values bind to the ? marks left to right, so the list must follow the order of the SET
        // clause; ReferTo is cleared and Status takes the caller's value.
        new Update(Discharge.class).set(" Remarks = ?  , DischargeDate = ?  , Status = ? , IsSync = ? ,  ReferTo = ? ", reason, dischargedate, status, 0, "").where("Id = ?", id).execute();
    }

    public static void updatePatientToDischarge(int id, String reason, String dischargedate, String referto) {
        // Uses the same SET clause as updatePatientStatusAdmit, but Status is fixed to "Discharge"
        // and ReferTo comes from the caller.
        new Update(Discharge.class).set(" Remarks = ?  , DischargeDate = ?  , Status = ? , IsSync = ? ,  ReferTo = ? ", reason, dischargedate, "Discharge", 0, referto).where("Id = ?", id).execute();
    }

    /**
     * The accessors change only the in-memory fields and do not write to the table themselves.
     */
    public int getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(int CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public String getDischargeDate() {
        return DischargeDate;
    }

    public void setDischargeDate(String DischargeDate) {
        this.DischargeDate = DischargeDate;
    }

    public int getFacilityId() {
        return FacilityId;
    }

    public void setFacilityId(int FacilityId) {
        this.FacilityId = FacilityId;
    }

    public int getIsDefaulter() {
        return IsDefaulter;
    }

    public void setIsDefaulter(int IsDefaulter) {
        this.IsDefaulter = IsDefaulter;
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

    public int getPatientId() {
        return PatientId;
    }

    public void setPatientId(int PatientId) {
        this.PatientId = PatientId;
    }

    public String getReferTo() {
        return ReferTo;
    }

    public void setReferTo(String ReferTo) {
        this.ReferTo = ReferTo;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getUniqueKey() {
        return UniqueKey;
    }

    public void setUniqueKey(String UniqueKey) {
        this.UniqueKey = UniqueKey;
    }

    /**
     * Looks up a row by primary key and returns null if no row has that Id.
     */
    public static Discharge getPatientRecord(int _id) {
        return new Select()
                .from(Discharge.class)
                .where("Id = ?", _id)
                .executeSingle();
    }

    /**
     * Changes every row with this UniqueKey, unlike the int overload, which changes one row by Id.
     */
    public static void updateIsSync(String uniqueKey, int isSync) {
        new Update(Discharge.class).set(" IsSync = ?  ", isSync).where("UniqueKey = ?", uniqueKey).execute();
    }
}
