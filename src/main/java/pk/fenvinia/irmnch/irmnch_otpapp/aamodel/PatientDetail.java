/*
 * Maps patient screening records to the PatientDetail table through ActiveAndroid and to JSON
 * through Gson, and collects the queries the app runs on that table as static helpers. Several
 * rows can share a UniqueKey, while UniqueKeyRecord picks out at most one row. So helpers that
 * filter or update by one or the other touch different numbers of rows. Most reads filter on the
 * integer IsSync and IsUpdate columns, and most updates write them. The two flags are combined
 * with OR in the ForPost queries and with AND in the other queries that take both. A static list,
 * shared by all callers in the process, holds a JSON list of records beside the table.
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

@Table(name = "PatientDetail")
public class PatientDetail extends Model {

    /**
     * Static, so one list is shared by every caller and is not a table column. Gson excludes
     * static fields by default, so with a default Gson instance this list is filled only through
     * setPatientDetails.
     */
    @Expose
    @SerializedName("PatientDetails")
    public static List<PatientDetail> patientDetails = null;
    @Expose
    @SerializedName("DbResponseStatus")
    public String DbResponseStatus;
    @Expose
    @SerializedName("DbResponseError")
    public String DbResponseError;
    /**
     * PatientId, Id2 and FacilityId are plain stored values. The row key is the Id column that
     * ActiveAndroid's Model adds, which the orderBy("Id ...") queries and updateIsSync(int, int)
     * use.
     */
    @Column(name = "PatientId")
    @Expose
    @SerializedName("PatientId")
    public int PatientId;
    @Column(name = "Id2")
    @Expose
    @SerializedName("Id2")
    public int Id2;
    @Column(name = "FacilityId")
    @Expose
    @SerializedName("FacilityId")
    public int FacilityId;



    /**
     * The JSON key is "Createdby" with a lower-case b, while the column is "CreatedBy". JSON must
     * use the lower-case spelling for Gson to fill this field.
     */
    @Column(name = "CreatedBy")
    @Expose
    @SerializedName("Createdby")
    public String CreatedBy;
    @Column(name = "VisitDate")
    @Expose
    @SerializedName("VisitDate")
    public String VisitDate;
    @Column(name = "Child6To59")
    @Expose
    @SerializedName("Child6To59")
    public String Child6To59;
    @Column(name = "AgeInMonths")
    @Expose
    @SerializedName("AgeInMonths")
    public int AgeInMonths;
    @Column(name = "Weight")
    @Expose
    @SerializedName("Weight")
    public double Weight;
    @Column(name = "Height")
    @Expose
    @SerializedName("Height")
    public double Height;
    @Column(name = "WFHOrLZScore")
    @Expose
    @SerializedName("WFHOrLZScore")
    public String WFHOrLZScore;
    @Column(name = "LOrHFAZScore")
    @Expose
    @SerializedName("LOrHFAZScore")
    public String LOrHFAZScore;
    @Column(name = "WFAZScore")
    @Expose
    @SerializedName("WFAZScore")
    public String WFAZScore;
    @Column(name = "Oedema")
    @Expose
    @SerializedName("Oedema")
    public String Oedema;
    @Column(name = "Muac")
    @Expose
    @SerializedName("Muac")
    public double Muac;
    @Column(name = "Status")
    @Expose
    @SerializedName("Status")
    public String Status;
    @Column(name = "ReferTo")
    @Expose
    @SerializedName("ReferTo")
    public String ReferTo;
    @Column(name = "Remarks")
    @Expose
    @SerializedName("Remarks")
    public String Remarks;
    @Column(name = "Longitude")
    @Expose
    @SerializedName("Longitude")
    public String Longitude;
    @Column(name = "Latitude")
    @Expose
    @SerializedName("Latitude")
    public String Latitude;


    @Column(name = "Timestamp")
    @Expose
    @SerializedName("Timestamp")
    public long Timestamp;

    @Column(name = "IsUpdate")
    @Expose
    @SerializedName("IsUpdate")
    public int IsUpdate;
    @Column(name = "DeviceIMEI")
    @Expose
    @SerializedName("DeviceIMEI")
    public String DeviceIMEI;

    /**
     * Several rows can share one value. getAllRecords, getNoOfAllRecords, isRecordExists and
     * updatePDFromUnfilledForm all match on it.
     */
    @Column(name = "UniqueKey")
    @Expose
    @SerializedName("UniqueKey")
    public String UniqueKey;


    /**
     * Declared UNIQUE ON CONFLICT IGNORE, so SQLite keeps at most one row per non-null value. An
     * insert that repeats a value is dropped without an error.
     */
    @Column(name = "UniqueKeyRecord", unique = true, onUniqueConflict = Column.ConflictAction.IGNORE)
    @Expose
    @SerializedName("UniqueKeyRecord")
    public String UniqueKeyRecord;

    @Column(name = "IsAdmissionCompletedDate")
    @Expose
    @SerializedName("IsAdmissionCompletedDate")
    public long IsAdmissionCompletedDate;


    @Column(name = "IsAdmissionCompleted")
    @Expose
    @SerializedName("IsAdmissionCompleted")
    public int IsAdmissionCompleted;
    @Column(name = "UpdatedOn")
    @Expose
    @SerializedName("UpdatedOn")
    public long UpdatedOn;
    @Column(name = "UpdatedBy")
    @Expose
    @SerializedName("UpdatedBy")
    public String UpdatedBy;
    @Column(name = "IsReSync")
    @Expose
    @SerializedName("IsReSync")
    public int IsReSync;
    @Column(name = "IsSync")
    @Expose
    @SerializedName("IsSync")
    public int IsSync;
    @Column(name = "Count")
    @Expose
    @SerializedName("Count")
    public int Count;

    private final static String TAG = "PatientDetail";

    /**
     * The unique constraint on UniqueKeyRecord means at most one row can match a non-null key.
     */
    public static PatientDetail deletePatientDetail(String uniqueKeyRecord) {

        return new Delete().from(PatientDetail.class).where("UniqueKeyRecord = ?", uniqueKeyRecord).executeSingle();

    }

    public static List<PatientDetail> getAllData() {
        // Ascending Id returns rows in the order ActiveAndroid assigned their row ids.
        return new Select().from(PatientDetail.class).orderBy("Id ASC").execute();
    }

    public static List<PatientDetail> getAllRecords(String uniqueKey) {
        return new Select().from(PatientDetail.class).where("UniqueKey = ?", uniqueKey).orderBy("Id ASC").execute();
    }

    public static List<PatientDetail> getAllRecordsDESC(String uniqueKey) {
        // The same rows as getAllRecords(String) in reverse, so the highest-Id record of the group
        // comes first.
        return new Select().from(PatientDetail.class).where("UniqueKey = ?", uniqueKey).orderBy("Id DESC").execute();
    }

    public static int getCountOfAllRecords() {
        // Builds a model for every row only to take the list size. The count() call in
        // getNewSyncedUnSyncedDataForPost lets SQLite do the counting instead.
        return new Select().from(PatientDetail.class).orderBy("Id ASC").execute().size();
    }

    public static int getCountSyncedOrUnsyncedData(int isSync) {
        // Counts rows by IsSync alone, whatever IsUpdate holds. The two-argument overload also
        // matches IsUpdate.
        return new Select().from(PatientDetail.class).where("IsSync = ?", isSync).orderBy("Id ASC").execute().size();
    }

    public static int getNewSyncedUnSyncedDataForPost(int isSync, int isUpdate) {


        // A row counts when either flag matches. For example, with isSync 0 and isUpdate 1, rows
        // holding (1, 1) and (0, 0) are both counted.
        int count = new Select().from(PatientDetail.class).where("IsSync = ? OR IsUpdate = ?", isSync, isUpdate).orderBy("Id ASC").count();

        return count;
    }

    public static int getNoOfAllRecords(String uniqueKey) {
        return new Select().from(PatientDetail.class).where("UniqueKey = ?", uniqueKey).orderBy("Id ASC").execute().size();
    }

    public static List<PatientDetail> getNoOfSAMOrMAMAndReferTo(String status, String referTo, int isSync) {
        // Each value is wrapped in %, so LIKE matches any Status or ReferTo that contains it, and
        // all three conditions must hold. Java concatenates a null argument as the text "null".
        return new Select().from(PatientDetail.class).where("Status LIKE ?", "%" + status + "%").where("ReferTo LIKE ?", "%" + referTo + "%").where("IsSync = ? ", isSync).orderBy("Id ASC").execute();
    }

    public static PatientDetail getPatientDetailRecord(int patientId) {
        // Returns null when no row has this PatientId. Nothing here keeps PatientId unique.
        return new Select().from(PatientDetail.class).where("PatientId = ?", patientId).executeSingle();
    }

    public static List<PatientDetail> getPatientDetails() {
        return patientDetails;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getPatientDetails.
     */
    public static void setPatientDetails(final List<PatientDetail> patientDetails) {
        PatientDetail.patientDetails = patientDetails;
    }

    public static List<PatientDetail> getPatientDetailsList(String uniqueKey, int isSync) {
        // There is no orderBy, so rows come back in whatever order SQLite returns them.
        return new Select().from(PatientDetail.class).where("UniqueKey = ?", uniqueKey).where("IsSync = ?", isSync).execute();
    }

    public static List<PatientDetail> getSyncedUnSyncedData(int isSync) {
        return new Select().from(PatientDetail.class).where("IsSync = ?", isSync).orderBy("Id ASC").execute();
    }

    public static List<PatientDetail> getSyncedUnSyncedDataForPost(int isSync, int isUpdate) {
        // Uses the same OR filter that getNewSyncedUnSyncedDataForPost counts, so the count and
        // this list cover the same rows.
        return new Select().from(PatientDetail.class).where("IsSync = ? OR IsUpdate = ?", isSync, isUpdate).orderBy("Id ASC").execute();
    }

    public static List<PatientDetail> getUnsyncedAndUpdatedData(int isSync, int isUpdate) {
        // Both flags must match here, unlike the ForPost queries. With isSync 0 and isUpdate 1, a
        // row holding IsSync 0 and IsUpdate 0 is left out.
        return new Select().from(PatientDetail.class).where("IsSync = ?", isSync).where("IsUpdate = ?", isUpdate).orderBy("Id ASC").execute();
    }

    public static List<PatientDetail> getUpdatedRecords(int isUpdate) {
        return new Select().from(PatientDetail.class).where("IsUpdate = ?", isUpdate).orderBy("Id ASC").execute();
    }

    public static boolean isRecordExists(String uniqueKey) {
        // True when at least one row carries this UniqueKey.
        return new Select().from(PatientDetail.class).where("UniqueKey = ?", uniqueKey).executeSingle() != null;
    }

    public static void updateIsSync(int id, int isSync) {
        // Matches the ActiveAndroid row Id, not PatientId or Id2.
        new Update(PatientDetail.class).set(" IsSync = ?  ", isSync).where("Id = ?", id).execute();
    }

    public static void updateIsSyncAndIsUpdate(String uniqueKeyRecord, int isSync, int isUpdate) {
        new Update(PatientDetail.class).set(" IsSync = ?  ,  IsUpdate = ?  ", isSync, isUpdate).where("UniqueKeyRecord = ?", uniqueKeyRecord).execute();
    }

    public static void updatePDAfterAdmissionForm(String uniqueKeyRecord, int isAdmissionCompleted, String visitDate, long updatedOn, int isSync, int isUpdate) {
        // Arguments bind to the ? marks by position, so a new column must go at the same place in
        // the SET text and in the argument list. Matching by UniqueKeyRecord changes at most one
        // row.
        new Update(PatientDetail.class).set(" IsAdmissionCompleted = ?  ,  VisitDate = ?  ,  UpdatedOn = ?  ,  IsSync = ?  ,  IsUpdate = ?  ", isAdmissionCompleted, visitDate, updatedOn, isSync, isUpdate).where("UniqueKeyRecord = ?", uniqueKeyRecord).execute();
    }

    public static void updatePDFromUnfilledForm(String uniqueKey, int isAdmissionCompleted, long isAdmissionCompletedDate, int isSync, int isUpdate) {
        // Matches UniqueKey, so every row of the group gets the same admission and sync values.
        new Update(PatientDetail.class).set(" IsAdmissionCompleted = ?  ,  IsAdmissionCompletedDate = ?  ,  IsSync = ?  ,  IsUpdate = ?  ", isAdmissionCompleted, isAdmissionCompletedDate, isSync, isUpdate).where("UniqueKey = ?", uniqueKey).execute();
    }

    /**
     * Accessors read or write only the field in memory. The row changes when Model's save() is
     * called.
     */
    public int getPatientId() {
        return PatientId;
    }

    public void setPatientId(int PatientId) {
        this.PatientId = PatientId;
    }

    public int getId2() {
        return Id2;
    }

    public void setId2(int Id2) {
        this.Id2 = Id2;
    }

    public int getFacilityId() {
        return FacilityId;
    }

    public void setFacilityId(int FacilityId) {
        this.FacilityId = FacilityId;
    }



    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String VisitDate) {
        this.VisitDate = VisitDate;
    }

    public String getChild6To59() {
        return Child6To59;
    }

    public void setChild6To59(String Child6To59) {
        this.Child6To59 = Child6To59;
    }

    public int getAgeInMonths() {
        return AgeInMonths;
    }

    public void setAgeInMonths(int AgeInMonths) {
        this.AgeInMonths = AgeInMonths;
    }

    public double getWeight() {
        return Weight;
    }

    public void setWeight(double Weight) {
        this.Weight = Weight;
    }

    public double getHeight() {
        return Height;
    }

    public void setHeight(double Height) {
        this.Height = Height;
    }

    public String getWFHOrLZScore() {
        return WFHOrLZScore;
    }

    public void setWFHOrLZScore(String WFHOrLZScore) {
        this.WFHOrLZScore = WFHOrLZScore;
    }

    public String getLOrHFAZScore() {
        return LOrHFAZScore;
    }

    public void setLOrHFAZScore(String LOrHFAZScore) {
        this.LOrHFAZScore = LOrHFAZScore;
    }

    public String getWFAZScore() {
        return WFAZScore;
    }

    public void setWFAZScore(String WFAZScore) {
        this.WFAZScore = WFAZScore;
    }

    public String getOedema() {
        return Oedema;
    }

    public void setOedema(String Oedema) {
        this.Oedema = Oedema;
    }

    public double getMuac() {
        return Muac;
    }

    public void setMuac(double Muac) {
        this.Muac = Muac;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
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

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public long getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(long Timestamp) {
        this.Timestamp = Timestamp;
    }

    public String getDbResponseStatus() {
        return DbResponseStatus;
    }

    public void setDbResponseStatus(String DbResponseStatus) {
        this.DbResponseStatus = DbResponseStatus;
    }

    public String getDbResponseError() {
        return DbResponseError;
    }

    public void setDbResponseError(String DbResponseError) {
        this.DbResponseError = DbResponseError;
    }

    public int getIsUpdate() {
        return IsUpdate;
    }

    public void setIsUpdate(int IsUpdate) {
        this.IsUpdate = IsUpdate;
    }

    public String getDeviceIMEI() {
        return DeviceIMEI;
    }

    public void setDeviceIMEI(String DeviceIMEI) {
        this.DeviceIMEI = DeviceIMEI;
    }

    public int getIsAdmissionCompleted() {
        return IsAdmissionCompleted;
    }

    public void setIsAdmissionCompleted(int IsAdmissionCompleted) {
        this.IsAdmissionCompleted = IsAdmissionCompleted;
    }

    public long getIsAdmissionCompletedDate() {
        return IsAdmissionCompletedDate;
    }

    public void setIsAdmissionCompletedDate(long IsAdmissionCompletedDate) {
        this.IsAdmissionCompletedDate = IsAdmissionCompletedDate;
    }

    public String getUniqueKey() {
        return UniqueKey;
    }

    public void setUniqueKey(String UniqueKey) {
        this.UniqueKey = UniqueKey;
    }

    public String getUniqueKeyRecord() {
        return UniqueKeyRecord;
    }

    public void setUniqueKeyRecord(String UniqueKeyRecord) {
        this.UniqueKeyRecord = UniqueKeyRecord;
    }

    public int getIsReSync() {
        return IsReSync;
    }

    public void setIsReSync(int IsReSync) {
        this.IsReSync = IsReSync;
    }

    public long getUpdatedOn() {
        return UpdatedOn;
    }

    public void setUpdatedOn(long UpdatedOn) {
        this.UpdatedOn = UpdatedOn;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String UpdatedBy) {
        this.UpdatedBy = UpdatedBy;
    }

    public int getIsSync() {
        return IsSync;
    }

    public void setIsSync(int IsSync) {
        this.IsSync = IsSync;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }


    public static void updateIsSync(String uniqueKey, int isSync) {
        // A String with one int selects this overload, which matches UniqueKey and flags the whole
        // group. The three-argument form matches UniqueKeyRecord instead.
        new Update(PatientDetail.class).set(" IsSync = ?  ", isSync).where("UniqueKey = ?", uniqueKey).execute();
    }

    public static List<PatientDetail> getAllRecords(String uniqueKey, String orderColumn) {
        // orderColumn goes into the SQL text unbound, so it must be a column name. For example,
        // "VisitDate" gives ORDER BY VisitDate ASC.
        return new Select().from(PatientDetail.class).where("UniqueKey = ?", uniqueKey).orderBy(orderColumn + " ASC").execute();
    }

    public static List<PatientDetail> getSyncedUnSyncedData(int isSync, int limit) {
        // ORDER BY is applied before LIMIT, so a limit of 20 returns the 20 lowest-Id rows with
        // that IsSync.
        return new Select().from(PatientDetail.class).where("IsSync = ?", isSync).orderBy("Id ASC").limit(limit).execute();
    }

    public static List<PatientDetail> getSyncedUnSyncedDataForPost(int isSync, int isUpdate, String uniqueKeyRecord) {

        // The parentheses keep the OR as one condition beside the LIKE. Without them, SQL would
        // read the clause as (LIKE AND IsSync) OR IsUpdate and return rows for any key. With % on
        // both sides, one value can match several records.
        return new Select().from(PatientDetail.class).orderBy("Id ASC").where("UniqueKeyRecord LIKE ?", "%" + uniqueKeyRecord + "%").where("(IsSync = ? OR IsUpdate = ?)", isSync, isUpdate).execute();
    }

    public static List<PatientDetail> getUpdatedRecords(int isUpdate, int limit) {
        // Calling limit before orderBy does not change the SQL: rows are still ordered by Id and
        // then cut to limit.
        return new Select().from(PatientDetail.class).where("IsUpdate = ?", isUpdate).limit(limit).orderBy("Id ASC").execute();
    }

    public static int getCountSyncedOrUnsyncedData(int isSync, int isUpdate) {
        // Both flags must match, unlike the one-argument overload, which ignores IsUpdate.
        return new Select().from(PatientDetail.class).where("IsSync = ?", isSync).where("IsUpdate = ?", isUpdate).orderBy("Id ASC").execute().size();
    }

    public static void updateIsSync(String uniqueKeyRecord, int isSync, int isUpdate) {
        // Does the same update as updateIsSyncAndIsUpdate, after a debug log of the key.
        Log.d(TAG, "updateIsSync: uniqueKeyRecord: " + uniqueKeyRecord);
        new Update(PatientDetail.class).set(" IsSync = ?  ,  IsUpdate = ?  ", isSync, isUpdate).where("UniqueKeyRecord = ?", uniqueKeyRecord).execute();
    }



    public static List<PatientDetail> getSyncedUnSyncedDataForPost(int isSync, int isUpdate, int limit) {
        // The same OR filter as the two-argument ForPost query, capped at limit rows taken from
        // the lowest Ids.
        return new Select().from(PatientDetail.class).orderBy("Id ASC").where("(IsSync = ? OR IsUpdate = ?)", isSync, isUpdate).limit(limit).execute();
    }


}
