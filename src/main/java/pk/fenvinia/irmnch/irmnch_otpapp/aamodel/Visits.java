/*
 * Maps one row of the local Visits table, stored through ActiveAndroid and read or written by Gson
 * under the same field names, and holds the static queries and updates the app runs against that
 * table. Rows are found either by the numeric PatientId or by the string UniqueKey. The
 * IsDefaulter flag splits them into due rows (1) and visited rows (0). Each update method writes
 * straight to the table with an Update statement, so Visits objects already loaded in memory keep
 * their old values until they are read again. The visit-date, due-date and SMS-delivery updates
 * all reset IsSync to 0, which puts the row back into the set returned for flag 0.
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

import java.util.Date;
import java.util.List;

/**
 * The primary key column is named Id; every query below that matches on Id uses this local key,
 * not the Id2 field.
 */
@Table(name = "Visits", id = "Id")
public class Visits extends Model {

    private static final String TAG = "Visits";

    /**
     * Id2 is a separate column carried in the JSON; none of the queries in this class filter on
     * it.
     */
    @Expose
    @SerializedName("Id2")
    @Column(name = "Id2")
    public int Id2;

    @Expose
    @SerializedName("UniqueKey")
    @Column(name = "UniqueKey")
    public String UniqueKey;

    @Expose
    @SerializedName("PatientId")
    @Column(name = "PatientId")
    public int PatientId;

    @Expose
    @SerializedName("VisitDate")
    @Column(name = "VisitDate")
    public String VisitDate;

    @Expose
    @SerializedName("Status")
    @Column(name = "Status")
    public String Status;

    /**
     * Count sorts the due list in getDueDateVisits and, together with PatientId, picks one row in
     * getVisitId.
     */
    @Expose
    @SerializedName("Count")
    @Column(name = "Count")
    public int Count;

    @Expose
    @SerializedName("DueDate")
    @Column(name = "DueDate")
    public String DueDate;

    /**
     * The list queries read 1 as a due visit and 0 as a visited one; updateVisitDate writes 0,
     * while updateNext1stDueDate writes whatever the caller passes.
     */
    @Expose
    @SerializedName("IsDefaulter")
    @Column(name = "IsDefaulter")
    public int IsDefaulter;

    @Expose
    @SerializedName("Timestamp")
    @Column(name = "Timestamp")
    public Date Timestamp;

    /**
     * 0 marks a row as unsynced; the three data-changing updates below reset it to 0, and
     * updateIsSync writes the caller's value.
     */
    @Expose
    @SerializedName("IsSync")
    @Column(name = "IsSync")
    public int IsSync;

    @Expose
    @SerializedName("IsUpdate")
    @Column(name = "IsUpdate")
    public int IsUpdate;

    @Expose
    @SerializedName("UniqueKeyRecord")
    @Column(name = "UniqueKeyRecord")
    public String UniqueKeyRecord;

    @Expose
    @SerializedName("IsSMSDeliver")
    @Column(name = "IsSMSDeliver")
    public int IsSMSDeliver;

    /**
     * ActiveAndroid creates instances through this public no-argument constructor when it loads
     * rows, so it has to stay parameterless.
     */
    public Visits(){
        super();
    }

    public static List<Visits> getAllData(){
        List<Visits> tokenResponseList = new Select()
                .from(Visits.class)
                .orderBy("Id ASC")
                .execute();
        return tokenResponseList;
    }

    /**
     * Loads every row and returns the list size, so the cost grows with the table; an empty table
     * gives 0.
     */
    public static int getCountOfAllRecords() {
        int AllRecords = new Select()
                .from(Visits.class)
                .orderBy("Id ASC")
                .execute()
                .size();

        return AllRecords;
    }

    /**
     * Counts rows whose IsSync equals flag by loading them all; with stored flags 0, 1, 0, a flag
     * of 0 gives 2.
     */
    public static int getCountSyncedOrUnsyncedData(int flag){
        int shouldSync = new Select()
                .from(Visits.class)
                .where("IsSync = ?", flag)
                .orderBy("Id ASC")
                .execute()
                .size();
        return shouldSync;
    }

    /**
     * Same filter as the count above but returns the rows themselves in Id order, or an empty list
     * when none match.
     */
    public static List<Visits> getSyncedUnSyncedData(int flag){
        List<Visits> shouldSync = new Select()
                .from(Visits.class)
                .where("IsSync = ?", flag)
                .orderBy("Id ASC")
                .execute();
        return shouldSync;
    }

    /**
     * Returns every visit of one patient in Id order, or an empty list; the String overload below
     * matches UniqueKey instead.
     */
    public static List<Visits> getAllVisits(int patientId) {
        List<Visits> tokenResponseList = new Select()
                .from(Visits.class)
                .where("PatientId = ?", patientId)
                .orderBy("Id ASC")
                .execute();
        return tokenResponseList;
    }

    /**
     * UniqueKey may be shared by several rows, so this returns all of them in Id order.
     */
    public static List<Visits> getAllVisits(String uniqueKey) {
        List<Visits> tokenResponseList = new Select()
                .from(Visits.class)
                .where("UniqueKey = ?", uniqueKey)
                .orderBy("Id ASC")
                .execute();
        return tokenResponseList;
    }



    /**
     * Due rows of one patient sorted by Count, so the lowest visit number comes first; with Counts
     * 3 and 1 stored in that order, the row with Count 1 is returned first.
     */
    public static List<Visits> getDueDateVisits(int patientid) {
        List<Visits> tokenResponseList = new Select()
                .from(Visits.class)
                .where("PatientId = ?", patientid)
                .where("IsDefaulter = ?", 1)
                .orderBy("Count ASC")
                .execute();
        return tokenResponseList;
    }

    public static List<Visits> getDueDateVisits(String uniqueKey) {
        List<Visits> tokenResponseList = new Select()
                .from(Visits.class)
                .where("UniqueKey = ?", uniqueKey)
                .where("IsDefaulter = ?", 1)
                .orderBy("Count ASC")
                .execute();
        return tokenResponseList;
    }

    /**
     * Visited rows (IsDefaulter = 0) of one patient, in Id order rather than Count order.
     */
    public static List<Visits> getAllVisitedVisits(int patientid) {
        List<Visits> tokenResponseList = new Select()
                .from(Visits.class)
                .where("PatientId = ?", patientid)
                .where("IsDefaulter = ?", 0)
                .orderBy("Id ASC")
                .execute();
        return tokenResponseList;
    }

    public static List<Visits> getAllVisitedVisits(String uniqueKey) {
        List<Visits> tokenResponseList = new Select()
                .from(Visits.class)
                .where("UniqueKey = ?", uniqueKey)
                .where("IsDefaulter = ?", 0)
                .orderBy("Id ASC")
                .execute();
        return tokenResponseList;
    }

    /**
     * The second argument becomes the sort column: passing "VisitDate" produces the clause
     * "VisitDate ASC".
     */
    public static List<Visits> getAllVisitedVisits(String uniqueKey,String column_name) {
        List<Visits> tokenResponseList = new Select()
                .from(Visits.class)
                .where("UniqueKey = ?", uniqueKey)
                .where("IsDefaulter = ?", 0)
                .orderBy(column_name + " ASC")
                .execute();
        return tokenResponseList;
    }

    /**
     * Same filter as getDueDateVisits(int), but sorted by the Id key instead of Count.
     */
    public static List<Visits> getSMSDueDateList(int patientid) {
        List<Visits> tokenResponseList = new Select()
                .from(Visits.class)
                .where("PatientId = ?", patientid)
                .where("IsDefaulter = ?", 1)
                .orderBy("Id ASC")
                .execute();
        return tokenResponseList;
    }

    /**
     * Despite the parameter name, this matches the local Id key; executeSingle returns null when
     * no row has that Id.
     */
    public static Visits getVisitRecord(int id2) {
        Visits visitRecord = new Select()
                .from(Visits.class)
                .where("Id = ? ", id2)
                .executeSingle();
        return visitRecord;
    }

    /**
     * Returns the first row whose VisitDate and DueDate equal the given strings, or null; the
     * match is exact string equality, so both dates must be in the stored format.
     */
    public static Visits getPatientFirstVisit(String VisitDate, String DueDate) {
        Visits visitRecord = new Select()
                .from(Visits.class)
                .where("VisitDate = ?", VisitDate)
                .where("DueDate = ?", DueDate)
                .executeSingle();
        return visitRecord;
    }

    /**
     * Finds a patient's visit by its Count number; if several rows share both values only the
     * first is returned, and null when none does.
     */
    public static Visits getVisitId(int patientId , int count) {
        Visits visitRecord = new Select()
                .from(Visits.class)
                .where("PatientId = ?", patientId)
                .where("Count = ?", count)
                .executeSingle();
        return visitRecord;
    }

    /**
     * Returns only the first stored visit row for the patient, or null.
     */
    public static Visits getPatientVisitRecord(int patientId) {
        Visits visitRecord = new Select()
                .from(Visits.class)
                .where("PatientId = ?", patientId)
                .executeSingle();
        return visitRecord;
    }

    /**
     * Writes the new IsSync value to the row with the given local Id; an Id with no row changes
     * nothing.
     */
    public static void updateIsSync(int subscriberId, int isSynced) {
        new Update(Visits.class)
                .set(" IsSync = ?  ", isSynced)
                .where("Id = ?", subscriberId)
                .execute();
    }

    /**
     * Sets the SMS delivery flag and clears IsSync in one statement, so the row shows up again in
     * getSyncedUnSyncedData(0).
     */
    public static void updateSMSDeliverStatus(int subscriberId, int isDeliver) {
        new Update(Visits.class)
                .set(" IsSMSDeliver = ? ,  IsSync = ?  ", isDeliver, 0)
                .where("Id = ?", subscriberId)
                .execute();
    }

    /**
     * Same as the int overload but matches every row sharing the UniqueKey, so one call can flag
     * several visits.
     */
    public static void updateIsSync(String UniqueKey, int isSynced) {
        new Update(Visits.class)
                .set(" IsSync = ?  ", isSynced)
                .where("UniqueKey = ?", UniqueKey)
                .execute();
    }

    // isDefaulter is only logged; the record is always marked as visited (IsDefaulter = 0)
    public static void updateVisitDate(int id2, int visitCount, String VisitDate, int isDefaulter, String status) {
        // The row is chosen by matching visitCount against the local Id key; id2 is not used in
        // the query. The new VisitDate and Status are written with IsSync = 0, so the row becomes
        // unsynced again.
        Log.d(TAG, "updateVisitDate: visitDate: "+VisitDate);
        Log.d(TAG, "updateVisitDate: visitCount: "+visitCount);
        Log.d(TAG, "updateVisitDate: isDefaulter: "+isDefaulter);
        new Update(Visits.class)
                .set(" VisitDate = ? ,  IsDefaulter = ? ,  IsSync = ? ,  Status = ? "
                        , VisitDate , 0 , 0 , status)
                .where("Id = ?", visitCount)
                .execute();
    }

    /**
     * Unlike updateVisitDate, this stores the caller's isDefaulter, so a row can be flagged due
     * again; the row is matched by visitCount against the Id key, and id2 is unused.
     */
    public static void updateNext1stDueDate(int id2,int visitCount,String dueDate, int isDefaulter, String status){
        Log.d(TAG, "updateVisitDate: dueDate1: "+dueDate);
        Log.d(TAG, "updateVisitDate: visitCount: "+visitCount);
        Log.d(TAG, "updateVisitDate: isDefaulter: "+isDefaulter);
        new Update(Visits.class)
                .set(" DueDate = ? ,  IsDefaulter = ? ,  IsSync = ? ,  Status = ? "
                        , dueDate, isDefaulter , 0 , status)
                .where("Id = ?", visitCount)
                .execute();
    }

    /**
     * Runs the same query as getPatientVisitRecord and returns only whether it found a row.
     */
    public static boolean isRecordExists(int patientId) {
        Visits tokenResponses = new Select().from(Visits.class)
                .where("PatientId = ?", patientId)
                .executeSingle();
        boolean Result;
        if (tokenResponses != null) {
            Result = true;
        } else {
            Result = false;
        }
        return Result;
    }

    public static void test(){

    }

    public int getCount() {
        return Count;
    }

    public String getDueDate() {
        return DueDate;
    }

    public int getId2() {
        return Id2;
    }

    public int getIsDefaulter() {
        return IsDefaulter;
    }

    public int getIsSMSDeliver() {
        return IsSMSDeliver;
    }

    public int getIsSync() {
        return IsSync;
    }

    public int getIsUpdate() {
        return IsUpdate;
    }

    public int getPatientId() {
        return PatientId;
    }

    public String getStatus() {
        return Status;
    }

    public Date getTimestamp() {
        return Timestamp;
    }

    public String getUniqueKey() {
        return UniqueKey;
    }

    public String getUniqueKeyRecord() {
        return UniqueKeyRecord;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public void setCount(int count) {
        Count = count;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public void setId2(int id2) {
        Id2 = id2;
    }

    public void setIsDefaulter(int isDefaulter) {
        IsDefaulter = isDefaulter;
    }

    public void setIsSMSDeliver(int isSMSDeliver) {
        IsSMSDeliver = isSMSDeliver;
    }

    public void setIsSync(int isSync) {
        IsSync = isSync;
    }

    public void setIsUpdate(int isUpdate) {
        IsUpdate = isUpdate;
    }

    public void setPatientId(int patientId) {
        PatientId = patientId;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setTimestamp(Date timestamp) {
        Timestamp = timestamp;
    }

    public void setUniqueKey(String uniqueKey) {
        UniqueKey = uniqueKey;
    }

    public void setUniqueKeyRecord(String uniqueKeyRecord) {
        UniqueKeyRecord = uniqueKeyRecord;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }


}
