/*
 * Maps each row of the PatientMaster table to one object through ActiveAndroid, and provides
 * static query and update helpers for that table. Each column is a public field that also carries
 * a Gson name, so the same object is loaded from SQLite and written to or read from JSON. The
 * Select helpers build lists and counts for screens and reports. They do this by chaining
 * conditions on status, referral, step count, cure flags, defaulter flags and date ranges. The
 * Update helpers rewrite columns of one row, found by UniqueKey or Id. Most of them also set
 * IsSync and IsUpdate, so the sync queries in this class find the changed row again.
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

import java.util.ArrayList;
import java.util.List;

import pk.fenvinia.irmnch.irmnch_otpapp.utility.Global;

/**
 * Rows live in the PatientMaster table. The ActiveAndroid Model base class supplies the Id primary
 * key column and save/delete. Every orderBy("Id ...") below relies on that column, so ascending Id
 * is insertion order.
 */
@Table(name = "PatientMaster")
public class PatientMaster extends Model {

    /**
     * Tag text for logging. The Log calls in this class pass the same text as a literal.
     */
    private static final String TAG = "PatientMaster";

    /**
     * Unique column with IGNORE on conflict. If a row with an existing UniqueKey is inserted,
     * SQLite skips the insert and does not raise an error, so the first stored row stays. Most
     * single-row updates and lookups below find their row by this key.
     */
    @Column(name = "UniqueKey", unique = true, onUniqueConflict = Column.ConflictAction.IGNORE)
    @Expose
    @SerializedName("UniqueKey")
    public String UniqueKey;

    /**
     * A separate int column. It is distinct from the ActiveAndroid Id that the Id-keyed queries
     * and updates use.
     */
    @Column(name = "Id2")
    @Expose
    @SerializedName("Id2")
    public int Id2;

    @Column(name = "DeviceIMEI")
    @Expose
    @SerializedName("DeviceIMEI")
    public String DeviceIMEI;

    @Column(name = "DistrictId")
    @Expose
    @SerializedName("DistrictId")
    public String DistrictId;

    @Column(name = "FacilityId")
    @Expose
    @SerializedName("FacilityId")
    public int FacilityId;

    @Column(name = "LHWName")
    @Expose
    @SerializedName("LHWName")
    public String LHWName;

    @Column(name = "LHWContactNumber")
    @Expose
    @SerializedName("LHWContactNumber")
    public String LHWContactNumber;

    @Column(name = "ReferredBy")
    @Expose
    @SerializedName("ReferredBy")
    public String ReferredBy;

    @Column(name = "SCCode")
    @Expose
    @SerializedName("SCCode")
    public String SCCode;

    @Column(name = "SCName")
    @Expose
    @SerializedName("SCName")
    public String SCName;

    @Column(name = "OTPCode")
    @Expose
    @SerializedName("OTPCode")
    public String OTPCode;

    @Column(name = "OTPName")
    @Expose
    @SerializedName("OTPName")
    public String OTPName;

    /**
     * Compared with inclusive bounds in the range queries. For example, getMonthWisePMData(100,
     * 200) returns rows whose Timestamp is 100, 200 or anything between.
     */
    @Column(name = "Timestamp")
    @Expose
    @SerializedName("Timestamp")
    public long Timestamp;

    //For Child's profile
    @Column(name = "Name")
    @Expose
    @SerializedName("Name")
    public String Name;

    @Column(name = "Phone")
    @Expose
    @SerializedName("Phone")
    public String Phone;

    @Column(name = "DOB")
    @Expose
    @SerializedName("DOB")
    public String DOB;

    @Column(name = "Cnic")
    @Expose
    @SerializedName("Cnic")
    public String Cnic;

    @Column(name = "Gender")
    @Expose
    @SerializedName("Gender")
    public String Gender;

    @Column(name = "AgeInMonths")
    @Expose
    @SerializedName("AgeInMonths")
    public int AgeInMonths;

    @Column(name = "FatherName")
    @Expose
    @SerializedName("FatherName")
    public String FatherName;

    @Column(name = "MotherName")
    @Expose
    @SerializedName("MotherName")
    public String MotherName;

    //For Each visit

    @Column(name = "Reason")
    @Expose
    @SerializedName("Reason")
    public String Reason;


    /**
     * Compared by substring LIKE in most report counts and by exact equality in the admitted and
     * defaulter lists. So which rows a value selects depends on which helper is called.
     */
    @Column(name = "Status")
    @Expose
    @SerializedName("Status")
    public String Status;

    /**
     * Many queries filter on this column containing Global.ReferToOTP. updatePatientStatusAdmit
     * and updatePatientToDischarge overwrite it, which changes which of those lists still include
     * the row.
     */
    @Column(name = "ReferTo")
    @Expose
    @SerializedName("ReferTo")
    public String ReferTo;

    @Column(name = "Remarks")
    @Expose
    @SerializedName("Remarks")
    public String Remarks;

    /**
     * Matched by exact equality in getDischargeList. updatePatientToDischarge always writes the
     * literal "Discharge" here.
     */
    @Column(name = "StatusAdmitDischarge")
    @Expose
    @SerializedName("StatusAdmitDischarge")
    public String StatusAdmitDischarge;

    /**
     * Long date compared with inclusive bounds by the follow-up and referral counts. It is
     * rewritten on each follow-up by the updatePM... helpers and by updateNoOfStepsDone.
     */
    @Column(name = "EachVisitDate")
    @Expose
    @SerializedName("EachVisitDate")
    public long EachVisitDate;

    /**
     * Holds the status recorded at the latest visit. It is set by updateEachVisitStatus,
     * getTotalNoScreening and the follow-up updates.
     */
    @Column(name = "EachVisitStatus")
    @Expose
    @SerializedName("EachVisitStatus")
    public String EachVisitStatus;

    @Column(name = "EachVisitReferTo")
    @Expose
    @SerializedName("EachVisitReferTo")
    public String EachVisitReferTo;

    /**
     * Queries test only whether this is NULL. IS NULL selects rows that have no earlier MR number
     * (screening and admission counts). IS NOT NULL selects the follow-up variants, such as
     * getNoOfSAMOrMAMToNormalOrMCFromFollowUp.
     */
    @Column(name = "LastMRNumber")
    @Expose
    @SerializedName("LastMRNumber")
    public String LastMRNumber;

    /**
     * Matched by substring in the return-after-defaulter and follow-up counts, which filter by
     * IsAdmissionCompletedDate.
     */
    @Column(name = "StatusOfLastMRNumber")
    @Expose
    @SerializedName("StatusOfLastMRNumber")
    public String StatusOfLastMRNumber;

    @Column(name = "DischargeAs")
    @Expose
    @SerializedName("DischargeAs")
    public String DischargeAs;

    @Column(name = "DischargeDate")
    public String DischargeDate;

    @Column(name = "FinalExitStatus")
    @Expose
    @SerializedName("FinalExitStatus")
    public String FinalExitStatus;

    @Column(name = "SCReferenceNumber")
    @Expose
    @SerializedName("SCReferenceNumber")
    public String SCReferenceNumber;

    /**
     * Written as a whole number by updateNoOfStepsDone and the follow-up updates. No helper here
     * increments it.
     */
    @Column(name = "NoOfVisitsCompleted")
    @Expose
    @SerializedName("NoOfVisitsCompleted")
    public int NoOfVisitsCompleted;

    /**
     * Tested against Global.maxNoOfSteps with equality for completed rows. getIncompleteList tests
     * it with strict less-than.
     */
    @Column(name = "NoOfStepsDone")
    @Expose
    @SerializedName("NoOfStepsDone")
    public int NoOfStepsDone;

    /**
     * Int flag that queries test against 0 or 1. It is set together with IsAdmissionCompletedDate
     * by updatePMFromUnfilledForm.
     */
    @Column(name = "IsAdmissionCompleted")
    @Expose
    @SerializedName("IsAdmissionCompleted")
    public int IsAdmissionCompleted;

    /**
     * Date range key for the admission, return-after-defaulter and follow-up counts. Those counts
     * do not use Timestamp.
     */
    @Column(name = "IsAdmissionCompletedDate")
    @Expose
    @SerializedName("IsAdmissionCompletedDate")
    public long IsAdmissionCompletedDate;

    /**
     * Set to 1 by either updateIsNextMRNumberCreated overload. Once it is set, the row drops out
     * of getCuredList and getDefaulterList(status, referTo), because both require 0.
     */
    @Column(name = "IsNextMRNumberCreated")
    @Expose
    @SerializedName("IsNextMRNumberCreated")
    public int IsNextMRNumberCreated;

    /**
     * Stored and serialized. No query in this class filters on it.
     */
    @Column(name = "IsReSync")
    @Expose
    @SerializedName("IsReSync")
    public int IsReSync;

    /**
     * Paired with IsUpdate to drive uploads. The change helpers write IsSync 0 and IsUpdate 1, so
     * the row matches getSyncedUnSyncedDataForPost(0, 1). updateIsSync or updateIsSyncAndIsUpdate
     * then writes the flags back once a post completes.
     */
    @Column(name = "IsSync")
    @Expose
    @SerializedName("IsSync")
    public int IsSync;

    /**
     * Second upload flag. The post queries OR it with IsSync, while getUnsyncedAndUpdatedData and
     * the two-flag count AND it with IsSync.
     */
    @Column(name = "IsUpdate")
    @Expose
    @SerializedName("IsUpdate")
    public int IsUpdate;

    @Expose
    @SerializedName("resyncCompleted")
    public Boolean resyncCompleted;

    /**
     * Set by updatePMAfterFollowUpAndTentativeCure and updateIsNextMRNumberCreated(7 args). The
     * cure lists need it equal to 1 while IsFinalCure is still 0.
     */
    @Column(name = "IsTentativeCure")
    @Expose
    @SerializedName("IsTentativeCure")
    public int IsTentativeCure;

    /**
     * Set to 1 by updateIsFinalCure. From then on the row is excluded from getCuredList.
     */
    @Column(name = "IsFinalCure")
    @Expose
    @SerializedName("IsFinalCure")
    public int IsFinalCure;

    /**
     * Rows with 1 are counted only by getNoOfRelapsed. Screening and admission counts require 0.
     */
    @Column(name = "IsRelapsed")
    @Expose
    @SerializedName("IsRelapsed")
    public int IsRelapsed;

    @Column(name = "IsRelapsedDate")
    @Expose
    @SerializedName("IsRelapsedDate")
    public long IsRelapsedDate;

    /**
     * Set together with IsNonCuredDate by the 11-argument updatePMAfterFollowUp. Admitted and
     * defaulter lists require 0.
     */
    @Column(name = "IsNonCured")
    @Expose
    @SerializedName("IsNonCured")
    public int IsNonCured;

    @Column(name = "IsNonCuredDate")
    @Expose
    @SerializedName("IsNonCuredDate")
    public long IsNonCuredDate;

    /**
     * Set to 1 by updateIsReturnAfterDefaulter. It splits the report counts: those that require 0
     * and those that count only rows with 1.
     */
    @Column(name = "IsReturnAfterDefaulter")
    @Expose
    @SerializedName("IsReturnAfterDefaulter")
    public int IsReturnAfterDefaulter;

    /**
     * Set to 1 with its date by updateTentativeDefaulterInPM. getDefaulterList(status, referTo)
     * pairs it with FinalDefaulter 0 to list rows that are tentative but not yet final.
     */
    @Column(name = "TentativeDefaulter")
    @Expose
    @SerializedName("TentativeDefaulter")
    public int TentativeDefaulter;

    @Column(name = "TentativeDefaulterDate")
    @Expose
    @SerializedName("TentativeDefaulterDate")
    public long TentativeDefaulterDate;

    /**
     * Set to 1 with its date by updateFinalDefaulterInPM. After that the row leaves every list
     * that requires FinalDefaulter = 0.
     */
    @Column(name = "FinalDefaulter")
    @Expose
    @SerializedName("FinalDefaulter")
    public int FinalDefaulter;

    @Column(name = "FinalDefaulterDate")
    @Expose
    @SerializedName("FinalDefaulterDate")
    public long FinalDefaulterDate;

    @Column(name = "FinalExit")
    @Expose
    @SerializedName("FinalExit")
    public int FinalExit;

    @Column(name = "Address")
    @Expose
    @SerializedName("Address")
    public String Address;

    @Column(name = "Latitude")
    @Expose
    @SerializedName("Latitude")
    public String Latitude;

    @Column(name = "Longitude")
    @Expose
    @SerializedName("Longitude")
    public String Longitude;

    @Column(name = "CreatedOn")
    @Expose
    @SerializedName("CreatedOn")
    public String CreatedOn;

    @Column(name = "CreatedBy")
    @Expose
    @SerializedName("CreatedBy")
    public String CreatedBy;

    @Column(name = "Updatedon")
    @Expose
    @SerializedName("Updatedon")
    public long Updatedon;

    @Column(name = "UpdatedBy")
    @Expose
    @SerializedName("UpdatedBy")
    public String UpdatedBy;

    @Column(name = "LHVID")
    @Expose
    @SerializedName("LHVID")
    public int LHVID;

    @Column(name = "IsRefusal")
    @Expose
    @SerializedName("IsRefusal")
    public int IsRefusal;

    /**
     * Static, so one list is shared by every PatientMaster instance. setPatientmaster on any
     * instance replaces it for all of them.
     */
    @Expose
    @SerializedName("Patients")
    public static ArrayList<PatientMaster> patientmaster;

    /**
     * Patient Detail List
     */
    List<PatientDetail> patientDetails;

    /**
     * Admission form detail
     */
    List<AdmissionFormModel> admissionFormModels;

    //Expose for Response log
    @Expose
    @SerializedName("DbResponseStatus")
    public String DbResponseStatus;

    @Expose
    @SerializedName("DbResponseError")
    public String DbResponseError;

    /**
     * ActiveAndroid creates row objects through this no-argument constructor when it loads query
     * results.
     */
    public PatientMaster() {
        super();
    }

    //prepare the list of admitted/non-admitted unfilled case
    public static List<PatientMaster> getAdmittedAndNonAdmittedUnFilled(int isAdmissionComplete, int flagNoOfSteps) {
        // Chained where calls are joined with AND. ReferTo only has to contain Global.ReferToOTP
        // as a substring. Relapsed rows, return-after-defaulter rows and rows with an earlier MR
        // number are excluded, so only first-time cases at the given admission flag and step count
        // come back, oldest Id first.
        return new Select()
                .from(PatientMaster.class)
                .where("ReferTo LIKE ?", "%" + Global.ReferToOTP + "%")
                .where("IsAdmissionCompleted = ? ", isAdmissionComplete)
                .where("NoOfStepsDone = ? ", flagNoOfSteps)
                .where("IsReturnAfterDefaulter = ? ", 0)
                .where("IsRelapsed = ? ", 0)
                .where("LastMRNumber IS NULL")
                .orderBy("Id ASC")
                .execute();


    }

    /**
     * Every row, oldest Id first. An empty table gives an empty list.
     */
    public static List<PatientMaster> getAllData() {
        return new Select()
                .from(PatientMaster.class)
                .orderBy("Id ASC")
                .execute();
    }

    // get both SAM's and MAM's admitted list
    public static List<PatientMaster> getBothSAMAndMAMAdmittedList() {
        // The parentheses keep the OR together, so the conditions chained after it apply to both
        // the SAM match and the MAM match. Unlike getSAMOrMAMAdmittedList, Status here is a
        // substring match and ReferTo must equal Global.ReferToOTP exactly.
        return new Select()
                .from(PatientMaster.class)
                .where("(Status LIKE ? OR Status LIKE ?)", "%" + Global.SAM + "%", "%" + Global.MAM + "%")
                .where("TentativeDefaulter = ?", 0)
                .where("FinalDefaulter = ? ", 0)
                .where("IsNonCured = ? ", 0)
                .where("NoOfStepsDone = ? ", Global.maxNoOfSteps)
                .where("ReferTo = ? ", Global.ReferToOTP)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * get count of all records
     */
    public static int getCountOfAllRecords() {
        // Loads every row into memory and returns the list size, so the result is 0 on an empty
        // table. getNewSyncedUnSyncedDataForPost instead uses a COUNT query.
        return new Select()
                .from(PatientMaster.class)
                .orderBy("Id ASC")
                .execute()
                .size();
    }

    /**
     * get count of synced or unsynced data
     */
    public static int getCountSyncedOrUnsyncedData(int flagIsSync) {
        // Counts rows whose IsSync equals the flag by loading them and taking the list size. The
        // ordering does not affect the result.
        return new Select()
                .from(PatientMaster.class)
                .where("IsSync = ?", flagIsSync)
                .orderBy("Id ASC")
                .execute()
                .size();
    }


    /**
     * Rows marked tentatively cured that are not yet final and have no next MR number. Calling
     * updateIsFinalCure or updateIsNextMRNumberCreated removes a row from this list.
     */
    public static List<PatientMaster> getCuredList() {
        return new Select()
                .from(PatientMaster.class)
                .where("IsTentativeCure = ? ", 1)
                .where("IsFinalCure = ? ", 0)
                .where("IsNextMRNumberCreated = ?  ", 0)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Tentative defaulters that are not yet final and have no next MR number. status and referTo
     * are wrapped in % wildcards, so each only has to appear somewhere in its column.
     */
    public static List<PatientMaster> getDefaulterList(String status, String referTo) {
        return new Select()
                .from(PatientMaster.class)
                .where("TentativeDefaulter = ? ", 1)
                .where("IsNextMRNumberCreated = ? ", 0)
                .where("Status LIKE ?", "%" + status + "%")
                .where("ReferTo LIKE ?", "%" + referTo + "%")
                .where("FinalDefaulter = ? ", 0)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Discharged /admit Patient
     */
    public static List<PatientMaster> getDischargeList(String dischargeCase) {
        // Exact match on StatusAdmitDischarge, sorted by Name rather than Id. Passing "Discharge"
        // lists the rows written by updatePatientToDischarge.
        return new Select()
                .from(PatientMaster.class)
                .where("StatusAdmitDischarge = ?", dischargeCase)
                .orderBy("Name ASC")
                .execute();
    }

    /**
     * The int argument is an upper bound on NoOfStepsDone with strict less-than. For example, 3
     * returns rows with 0, 1 or 2 steps done whose ReferTo contains referTo.
     */
    public static List<PatientMaster> getIncompleteList(int flagIsSync, String referTo) {
        Log.d("PatientMaster", "getIncompleteList: " + "flagNoOfSteps: " + flagIsSync);
        return new Select()
                .from(PatientMaster.class)
                .where("NoOfStepsDone < ? ", flagIsSync)
                .where("ReferTo LIKE ?", "%" + referTo + "%")
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * List form of getNoOfAdmittedUnfilled with the same filters, so the two agree on size.
     * Tentative defaulters are left out.
     */
    public static List<PatientMaster> getListOfAdmittedUnfilled(int isAdmissionCompleted, int flagNoOfSteps) {
        return new Select()
                .from(PatientMaster.class)
                .where("ReferTo LIKE ?", "%" + Global.ReferToOTP + "%")
                .where("IsAdmissionCompleted = ? ", isAdmissionCompleted)
                .where("NoOfStepsDone = ? ", flagNoOfSteps)
                .where("TentativeDefaulter = ? ", 0)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * get List of children referred from OTP to SC
     */

    public static List<PatientMaster> getListOfChildrenReferToSC() {
        // Substring match on EachVisitReferTo, with no date or flag filter. Every row whose last
        // visit referral contains Global.ReferToSC is returned.
        return new Select()
                .from(PatientMaster.class).where("EachVisitReferTo LIKE ?", "%" + Global.ReferToSC + "%")
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * EachVisitDate must fall within startDate..endDate, both ends included. The admission flag
     * and step count must match exactly.
     */
    public static List<PatientMaster> getListOfNonAdmittedUnfilled(long startDate, long endDate, int isAdmissionCompleted, int flagNoOfSteps) {
        return new Select()
                .from(PatientMaster.class)
                .where("EachVisitDate >= ? AND EachVisitDate <= ? ", startDate, endDate)
                .where("ReferTo LIKE ? ", "%" + Global.ReferToOTP + "%")
                .where("IsAdmissionCompleted = ? ", isAdmissionCompleted)
                .where("NoOfStepsDone = ? ", flagNoOfSteps)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Every row whose Timestamp lies in the inclusive range, with no status filter.
     */
    public static List<PatientMaster> getMonthWisePMData(long oldTimeStamp, long currentTimestamp) {
        return new Select()
                .from(PatientMaster.class)
                .where("Timestamp >= ? AND Timestamp <= ?", oldTimeStamp, currentTimestamp)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * count() issues a COUNT query instead of loading rows. Because of the OR, a row that matches
     * both flags is still counted once. For example, with (0, 1), a row with IsSync 0 and IsUpdate
     * 1 adds 1.
     */
    public static int getNewSyncedUnSyncedDataForPost(int flagIsSync, int flagIsUpdate) {
        return new Select()
                .from(PatientMaster.class)
                .where("IsSync = ? OR IsUpdate = ?", flagIsSync, flagIsUpdate)
                .orderBy("Id ASC")
                .count();
    }

    /**
     * Count form of getListOfAdmittedUnfilled. It has the same filters and loads the rows to take
     * their size.
     */
    public static int getNoOfAdmittedUnfilled(int isAdmissionCompleted, int flagNoOfSteps) {
        return new Select()
                .from(PatientMaster.class)
                .where("ReferTo LIKE ?", "%" + Global.ReferToOTP + "%")
                .where("IsAdmissionCompleted = ? ", isAdmissionCompleted)
                .where("NoOfStepsDone = ? ", flagNoOfSteps)
                .where("TentativeDefaulter = ? ", 0)
                .orderBy("Id ASC")
                .execute().size();
    }

    /**
     * Counts rows whose UniqueKey contains todaysDate anywhere. So the count depends on how the
     * key text embeds that date.
     */
    public static int getNoOfCurrentDayPatients(String todaysDate) {
        return new Select().from(PatientMaster.class)
                .where("UniqueKey LIKE ?", "%" + todaysDate + "%")
                .orderBy("Id ASC")
                .execute().size();
    }

    /**
     * First-time screenings in the Timestamp range. Relapsed rows, return-after-defaulter rows and
     * rows with an earlier MR number are excluded.
     */
    public static int getNoOfPMRecord(long startDate, long endDate) {
        return new Select()
                .from(PatientMaster.class)
                .where("Timestamp >= ? AND Timestamp <= ?", startDate, endDate)
                .where("IsRelapsed = ? ", 0)
                .where("IsReturnAfterDefaulter = ? ", 0)
                .where("LastMRNumber IS NULL")
                .orderBy("Id ASC")
                .execute().size();
    }


    /**
     * Uses the Timestamp range, not IsRelapsedDate. Only relapsed rows whose admission is complete
     * are counted.
     */
    public static Integer getNoOfRelapsed(long startDate, long endDate, String status, String referTo) {
        return new Select()
                .from(PatientMaster.class)
                .where("Timestamp >= ? AND Timestamp <= ? ", startDate, endDate)
                .where("Status LIKE ?", "%" + status + "%")
                .where("ReferTo LIKE ?", "%" + referTo + "%")
                .where("IsRelapsed = ? ", 1)
                .where("IsAdmissionCompleted = ? ", 1)
                .orderBy("Id ASC")
                .execute().size();
    }

    /**
     * Date range on IsAdmissionCompletedDate. StatusOfLastMRNumber is a substring match. Only
     * completed admissions marked as return after defaulter are counted.
     */
    public static Integer getNoOfReturnAfterDefaulter(long startDate, long endDate, String status, String statusOfLastMRNumber) {
        return new Select()
                .from(PatientMaster.class)
                .where("IsAdmissionCompletedDate >= ? AND IsAdmissionCompletedDate <= ? ", startDate, endDate)
                .where("StatusOfLastMRNumber LIKE ?", "%" + statusOfLastMRNumber + "%")
                .where("IsReturnAfterDefaulter = ? ", 1)
                .where("IsAdmissionCompleted = ? ", 1)
                .orderBy("Id ASC")
                .execute().size();
    }

    /**
     * First-time admissions whose IsAdmissionCompletedDate falls in the range. Rows with an
     * earlier MR number, relapsed rows and return-after-defaulter rows are excluded.
     */
    public static int getNoOfSAMOrMAMAdmittedInOTP(long startDate, long endDate, String status, String referTo) {
        return new Select()
                .from(PatientMaster.class)
                .where("IsAdmissionCompletedDate >= ? AND IsAdmissionCompletedDate <= ? ", startDate, endDate)
                .where("Status LIKE ?", "%" + status + "%")
                .where("ReferTo LIKE ?", "%" + referTo + "%")
                .where("LastMRNumber IS NULL")
                .where("IsReturnAfterDefaulter = ? ", 0)
                .where("IsAdmissionCompleted = ? ", 1)
                .where("IsRelapsed = ? ", 0)
                .orderBy("Id ASC")
                .execute().size();
    }


    /**
     * Same exclusions as getNoOfPMRecord, plus substring filters on Status and ReferTo. It counts
     * by Timestamp and does not check the admission flag.
     */
    public static int getNoOfSAMOrMAMAndReferTo(long startDate, long endDate, String status, String referTo) {
        return new Select()
                .from(PatientMaster.class)
                .where("Timestamp >= ? AND Timestamp <= ? ", startDate, endDate)
                .where("Status LIKE ?", "%" + status + "%")
                .where("ReferTo LIKE ?", "%" + referTo + "%")
                .where("IsRelapsed = ? ", 0)
                .where("IsReturnAfterDefaulter = ? ", 0)
                .where("LastMRNumber IS NULL")
                .orderBy("Id ASC")
                .execute().size();
    }


    /**
     * Counts rows in the EachVisitDate range that have reached Global.maxNoOfSteps and whose
     * latest visit referral contains eachVisitReferTo.
     */
    public static int getNoOfSAMOrMAMAndReferToSCAfterAdmission(long startDate, long endDate, String status, String referTo, String eachVisitReferTo) {
        return new Select()
                .from(PatientMaster.class)
                .where("EachVisitDate >= ? AND EachVisitDate <= ? ", startDate, endDate)
                .where("Status LIKE ?", "%" + status + "%")
                .where("ReferTo LIKE ?", "%" + referTo + "%")
                .where("EachVisitReferTo LIKE ?", "%" + eachVisitReferTo + "%")
                .where("NoOfStepsDone = ? ", Global.maxNoOfSteps)
                .orderBy("Id ASC")
                .execute().size();
    }

    /**
     * Unlike the FromFollowUp variant below, it applies no LastMRNumber condition, so rows with
     * and without an earlier MR number are both counted.
     */
    public static int getNoOfSAMOrMAMToNormalOrMCFromDirect(long startDate, long endDate, String status, String referTo, String eachVisitStatus, String eachVisitReferTo) {
        return new Select()
                .from(PatientMaster.class)
                .where("EachVisitDate >= ? AND EachVisitDate <= ? ", startDate, endDate)
                .where("Status LIKE ?", "%" + status + "%")
                .where("ReferTo LIKE ?", "%" + referTo + "%")
                .where("EachVisitStatus LIKE ?", "%" + eachVisitStatus + "%")
                .where("EachVisitReferTo LIKE ?", "%" + eachVisitReferTo + "%")
                .orderBy("Id ASC")
                .execute().size();
    }

    /**
     * Same filters as getNoOfSAMOrMAMToNormalOrMCFromDirect, plus LastMRNumber IS NOT NULL, which
     * limits the count to follow-up rows.
     */
    public static int getNoOfSAMOrMAMToNormalOrMCFromFollowUp(long startDate, long endDate, String status, String referTo, String eachVisitStatus, String eachVisitReferTo) {
        return new Select().from(PatientMaster.class)
                .where("EachVisitDate >= ? AND EachVisitDate <= ? ", startDate, endDate)
                .where("Status LIKE ?", "%" + status + "%")
                .where("ReferTo LIKE ?", "%" + referTo + "%")
                .where("EachVisitStatus LIKE ?", "%" + eachVisitStatus + "%")
                .where("EachVisitReferTo LIKE ?", "%" + eachVisitReferTo + "%")
                .where("LastMRNumber IS NOT NULL")
                .orderBy("Id ASC")
                .execute().size();
    }

    /**
     * The column name is written EachVisitDAte. SQLite treats identifiers without regard to case,
     * so it refers to EachVisitDate.
     */
    public static int getNoOfSAMToMAMFromDirect(long startDate, long endDate, String status, String referTo, String eachVisitStatus, String eachVisitReferTo) {
        return new Select()
                .from(PatientMaster.class)
                .where("EachVisitDate >= ? AND EachVisitDAte <= ? ", startDate, endDate)
                .where("Status LIKE ?", "%" + status + "%")
                .where("ReferTo LIKE ?", "%" + referTo + "%")
                .where("EachVisitStatus LIKE ?", "%" + eachVisitStatus + "%")
                .where("EachVisitReferTo LIKE ?", "%" + eachVisitReferTo + "%")
                .orderBy("Id ASC")
                .execute().size();
    }

    /**
     * List form of getNoOfSAMToMAMFromDirect with identical conditions, so its size equals that
     * count.
     */
    public static List<PatientMaster> getNoOfSAMToMAMFromDirectList(long startDate, long endDate, String status, String referTo, String eachVisitStatus, String eachVisitReferTo) {
        return new Select()
                .from(PatientMaster.class)
                .where("EachVisitDate >= ? AND EachVisitDAte <= ? ", startDate, endDate)
                .where("Status LIKE ?", "%" + status + "%")
                .where("ReferTo LIKE ?", "%" + referTo + "%")
                .where("EachVisitStatus LIKE ?", "%" + eachVisitStatus + "%")
                .where("EachVisitReferTo LIKE ?", "%" + eachVisitReferTo + "%")
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Parameter mapping: toHospital filters ReferTo, toStatus filters StatusOfLastMRNumber, and
     * toState filters Status, each by substring. Only completed admissions that are not
     * return-after-defaulter and do have an earlier MR number are counted.
     */
    public static Integer getNoOfSAMToMAMFromFollowUp(long startDate, long endDate, String toStatus, String toState, String toHospital) {

        return new Select()
                .from(PatientMaster.class)
                .where("IsAdmissionCompletedDate >= ? AND IsAdmissionCompletedDate <= ? ", startDate, endDate)
                .where("ReferTo LIKE ?", "%" + toHospital + "%")
                .where("StatusOfLastMRNumber LIKE ?", "%" + toStatus + "%")
                .where("Status LIKE ?", "%" + toState + "%")
                .where("IsReturnAfterDefaulter = ? ", 0)
                .where("IsAdmissionCompleted = ? ", 1)
                .where("LastMRNumber IS NOT NULL")
                .orderBy("Id ASC")
                .execute().size();
    }

    /**
     * Return-after-defaulter admissions in the IsAdmissionCompletedDate range, with substring
     * filters on Status, ReferTo and StatusOfLastMRNumber.
     */
    public static int getNoOfSAMToMAMFromReturnAfterDefaulter(long startDate, long endDate, String status, String referTo, String statusOfLastMRNumber) {
        return new Select()
                .from(PatientMaster.class)
                .where("IsAdmissionCompletedDate >= ? AND IsAdmissionCompletedDate <= ? ", startDate, endDate)
                .where("Status LIKE ?", "%" + status + "%")
                .where("ReferTo LIKE ?", "%" + referTo + "%")
                .where("StatusOfLastMRNumber LIKE ?", "%" + statusOfLastMRNumber + "%")
                .where("IsReturnAfterDefaulter = ? ", 1)
                .where("IsAdmissionCompleted = ? ", 1)
                .orderBy("Id ASC")
                .execute().size();
    }

    /**
     * List form of getNoOfSAMToMAMFromReturnAfterDefaulter with the same conditions.
     */
    public static List<PatientMaster> getNoOfSAMToMAMFromReturnAfterDefaulterList(long startDate, long endDate, String status, String referTo, String statusOfLastMRNumber) {
        return new Select()
                .from(PatientMaster.class)
                .where("IsAdmissionCompletedDate >= ? AND IsAdmissionCompletedDate <= ? ", startDate, endDate)
                .where("Status LIKE ?", "%" + status + "%")
                .where("ReferTo LIKE ?", "%" + referTo + "%")
                .where("StatusOfLastMRNumber LIKE ?", "%" + statusOfLastMRNumber + "%")
                .where("IsReturnAfterDefaulter = ? ", 1)
                .where("IsAdmissionCompleted = ? ", 1)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Parameter mapping: State filters EachVisitStatus, status filters Status, and toHospital
     * filters ReferTo. The range is on Timestamp, and return-after-defaulter rows are excluded.
     */
    public static Integer getNoOfSAMToMAMNormalRoutine(long startDate, long endDate, String State, String status, String toHospital) {

        return new Select()
                .from(PatientMaster.class)
                .where("Timestamp >= ? AND Timestamp <= ? ", startDate, endDate)
                .where("ReferTo LIKE ?", "%" + toHospital + "%")
                .where("EachVisitStatus LIKE ?", "%" + State + "%")
                .where("Status LIKE ?", "%" + status + "%")
                .where("IsReturnAfterDefaulter = ? ", 0)
                .orderBy("Id ASC")
                .execute().size();
    }

    /**
     * Same as getNoOfSAMToMAMFromFollowUp except it requires IsReturnAfterDefaulter = 1 and has no
     * LastMRNumber condition.
     */
    public static Integer getNoOfSAMToMAMReturnAfterDefaulter(long startDate, long endDate, String toStatus, String toState, String toHospital) {
        return new Select()
                .from(PatientMaster.class)
                .where("IsAdmissionCompletedDate >= ? AND IsAdmissionCompletedDate <= ? ", startDate, endDate)
                .where("ReferTo LIKE ?", "%" + toHospital + "%")
                .where("StatusOfLastMRNumber LIKE ?", "%" + toStatus + "%")
                .where("Status LIKE ?", "%" + toState + "%")
                .where("IsReturnAfterDefaulter = ? ", 1)
                .where("IsAdmissionCompleted = ? ", 1)
                .orderBy("Id ASC")
                .execute().size();
    }

    /**
     * Counts non-cured rows by IsNonCuredDate, which the 11-argument updatePMAfterFollowUp writes
     * together with the flag.
     */
    public static int getNoOfSAMToSAMNonCured(long startDate, long endDate, String toStatus, String toHospital) {
        return new Select()
                .from(PatientMaster.class)
                .where("IsNonCuredDate >= ? AND IsNonCuredDate <= ? ", startDate, endDate)
                .where("Status LIKE ?", "%" + toStatus + "%")
                .where("ReferTo LIKE ?", "%" + toHospital + "%")
                .where("IsNonCured = ? ", 1)
                .orderBy("Id ASC")
                .execute().size();
    }

    /**
     * Counts tentative defaulters by TentativeDefaulterDate, which updateTentativeDefaulterInPM
     * sets. Only completed admissions are included.
     */
    public static int getNoOfTentativeDefaulter(long startDate, long endDate, String status, String referTo) {
        return new Select()
                .from(PatientMaster.class)
                .where("TentativeDefaulterDate >= ? AND TentativeDefaulterDate <= ? ", startDate, endDate)
                .where("Status LIKE ?", "%" + status + "%")
                .where("ReferTo LIKE ?", "%" + referTo + "%")
                .where("TentativeDefaulter = ? ", 1)
                .where("IsAdmissionCompleted = ? ", 1)
                .orderBy("Id ASC")
                .execute().size();
    }

    /**
     * Every row in the Timestamp range that has no earlier MR number. Unlike getNoOfPMRecord,
     * relapsed and return-after-defaulter rows are not excluded.
     */
    public static Integer getNoOfTotalScreening(long startDate, long endDate) {
        return new Select()
                .from(PatientMaster.class)
                .where("Timestamp >= ? AND Timestamp <= ? ", startDate, endDate)
                .where("LastMRNumber IS NULL")
                .orderBy("Id ASC")
                .execute().size();
    }

    /**
     * executeSingle returns the first match or null. UniqueKey is unique, so at most one row can
     * match.
     */
    public static PatientMaster getPatientRecord(String uniqueKey) {
        return new Select()
                .from(PatientMaster.class)
                .where("UniqueKey = ?", uniqueKey)
                .executeSingle();
    }

    /**
     * All filters use exact equality. Status and EachVisitStatus must both equal status, and both
     * referral columns must equal Global.ReferToOTP. Newest Id comes first.
     */
    public static List<PatientMaster> getSAMOrMAMAdmittedList(String status) {
        return new Select()
                .from(PatientMaster.class)
                .where("Status = ?", status)
                .where("EachVisitStatus = ?", status)
                .where("EachVisitReferTo = ?", Global.ReferToOTP)
                .where("TentativeDefaulter = ?", 0)
                .where("FinalDefaulter = ? ", 0)
                .where("IsNonCured = ? ", 0)
                .where("NoOfStepsDone = ? ", Global.maxNoOfSteps)
                .where("IsAdmissionCompleted = ? ", 1)
                .where("ReferTo = ? ", Global.ReferToOTP)
                .orderBy("Id DESC")
                .execute();
    }

    /**
     * Like getSAMOrMAMAdmittedList but keeps tentative defaulters, has no step-count check, and
     * sorts by Name.
     */
    public static List<PatientMaster> getSAMOrMAMForDefaulterList(String status) {

        return new Select()
                .from(PatientMaster.class)
                .where("Status = ?", status)
                .where("EachVisitStatus = ?", status)
                .where("EachVisitReferTo = ?", Global.ReferToOTP)
                .where("FinalDefaulter = ? ", 0)
                .where("IsNonCured = ? ", 0)
                .where("ReferTo = ? ", Global.ReferToOTP)
                .where("IsAdmissionCompleted = ? ", 1)
                .orderBy("Name ASC")
                .execute();
    }

    /**
     * get synced or unsynced data
     */
    public static List<PatientMaster> getSyncedUnSyncedData(int flagIsSync) {
        // All rows whose IsSync equals the flag, with no limit.
        return new Select()
                .from(PatientMaster.class)
                .where("IsSync = ?", flagIsSync)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Batches rows for upload. The OR picks rows matching either flag, and the limit caps the
     * batch. For example, a limitSize of 50 returns the 50 lowest Ids that match.
     */
    public static List<PatientMaster> getSyncedUnSyncedDataForPost(int flagIsSync, int flagIsUpdate, int limitSize) {
        return new Select()
                .from(PatientMaster.class)
                .where("IsSync = ? OR IsUpdate = ?", flagIsSync, flagIsUpdate)
                .orderBy("Id ASC")
                .limit(limitSize)
                .execute();
    }

    public static List<PatientMaster> getTentativeCureList(int isTentativeCure, int isFinalCure) {
        return new Select()
                .from(PatientMaster.class)
                .where("IsTentativeCure = ? ", isTentativeCure)
                .where("IsFinalCure = ? ", isFinalCure)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Despite its name, it runs an UPDATE that writes EachVisitStatus for one UniqueKey. It does
     * not touch the sync flags, so the change is not marked for upload here.
     */
    public static void getTotalNoScreening(String uniqueKey, String eachVisitStatus) {
        new Update(PatientMaster.class)
                .set(" EachVisitStatus = ?  ", eachVisitStatus)
                .where("UniqueKey = ?", uniqueKey)
                .execute();
    }

    /**
     * Both flags must match (AND), unlike the OR used by the post queries.
     */
    public static List<PatientMaster> getUnsyncedAndUpdatedData(int flagIsSync, int flagIsUpdate) {
        return new Select()
                .from(PatientMaster.class)
                .where("IsSync = ?", flagIsSync)
                .where("IsUpdate = ?", flagIsUpdate)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * All rows whose IsUpdate equals the flag, with no limit.
     */
    public static List<PatientMaster> getUpdatedRecords(int flagIsUpdate) {
        return new Select()
                .from(PatientMaster.class)
                .where("IsUpdate = ?", flagIsUpdate)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * check weather record is exists in the data base
     */
    public static boolean isChildDefaulter(String name, String dob, String fatherName, String cnic) {
        // SQL binds AND tighter than OR. So a row matches when name, dob and fatherName all match,
        // or when Cnic alone matches. The result is true if any row matches.
        return new Select()
                .from(PatientMaster.class)
                .where("Name = ? AND DOB = ? AND FatherName = ? OR Cnic = ? ", name, dob, fatherName, cnic)
                .orderBy("Id DESC")
                .executeSingle() != null;
    }

    /**
     * check weather record is exists in the data base
     */
    public static boolean isCnicExists(String cnic) {
        // True when at least one row has exactly this Cnic.
        return new Select()
                .from(PatientMaster.class)
                .where("Cnic = ?", cnic)
                .executeSingle() != null;
    }

    /**
     * check weather record is exists in the data base
     */
    public static boolean isMobilePhoneExists(String phone) {
        // True when at least one row has exactly this Phone.
        return new Select()
                .from(PatientMaster.class)
                .where("Phone = ?", phone)
                .executeSingle() != null;
    }

    /**
     * check weather record is exists in the data base
     */
    public static boolean isRecordExists(String uniqueKey) {
        // True when a row with this UniqueKey exists. Because the key is unique, at most one can
        // match.
        return new Select()
                .from(PatientMaster.class)
                .where("UniqueKey = ?", uniqueKey)
                .executeSingle() != null;
    }

    /**
     * search child via Cnic
     */
    public static List<PatientMaster> searchByCnic(String cnic) {
        // Partial search: any Cnic containing the text matches. Results are sorted by Name.
        return new Select().from(PatientMaster.class)
                .where("Cnic LIKE ?", "%" + cnic + "%")
                .orderBy("Name ASC")
                .execute();
    }

    /**
     * search child by Id
     */
    public static List<PatientMaster> searchById(String uniqueKey) {
        // Partial match on UniqueKey, so a fragment can return several rows. Results are sorted by
        // Name.
        return new Select().from(PatientMaster.class)
                .where("UniqueKey LIKE ?", "%" + uniqueKey + "%")
                .orderBy("Name ASC")
                .execute();
    }

    /**
     * search child via Name
     */
    public static List<PatientMaster> searchByName(String name) {
        // Partial, substring match on Name, sorted alphabetically.
        return new Select().from(PatientMaster.class)
                .where("Name LIKE ?", "%" + name + "%")
                .orderBy("Name ASC")
                .execute();
    }

    /**
     * Writes the latest visit status and both sync flags for the row with this key. If no row
     * matches, nothing changes.
     */
    public static void updateEachVisitStatus(String uniqueKey, String eachVisitStatus, int flagIsSync, int flagIsUpdate) {
        new Update(PatientMaster.class)
                .set(" EachVisitStatus = ? ,  IsSync = ?  ,  IsUpdate = ?  ", eachVisitStatus, flagIsSync, flagIsUpdate)
                .where("UniqueKey = ?", uniqueKey)
                .execute();
    }

    /**
     * Sets FinalDefaulter to 1 with its date. It marks the row as changed but not sent (IsSync 0,
     * IsUpdate 1), so the post queries collect it.
     */
    public static void updateFinalDefaulterInPM(long defaulterDate, String uniqueKey) {
        new Update(PatientMaster.class)
                .set("FinalDefaulterDate = ?  ,FinalDefaulter = ?  , IsSync = ? ,  IsUpdate = ?  ", defaulterDate, 1, 0, 1)
                .where("UniqueKey = ?", uniqueKey)
                .execute();
    }

    /**
     * update Cure status in the parent table
     */
    public static void updateIsFinalCure(String uniqueKey) {
        // Sets IsFinalCure to 1 and marks the row for upload. This drops it from getCuredList and
        // from getTentativeCureList(1, 0).
        new Update(PatientMaster.class)
                .set("IsFinalCure = ? ,  IsSync = ? ,  IsUpdate = ?  ", 1, 0, 1)
                .where("UniqueKey = ?", uniqueKey)
                .execute();
    }

    /**
     * Sets only IsNextMRNumberCreated. The sync flags are left as they are, so this call alone
     * does not queue the row for upload.
     */
    public static void updateIsNextMRNumberCreated(String uniqueKey) {
        new Update(PatientMaster.class)
                .set("IsNextMRNumberCreated = ?  ", 1)
                .where("UniqueKey = ?", uniqueKey)
                .execute();
    }

    /**
     * Return after Defaulter
     */
    public static void updateIsReturnAfterDefaulter(String uniqueKey) {
        // Sets only IsReturnAfterDefaulter. The sync flags are not changed.
        new Update(PatientMaster.class)
                .set("IsReturnAfterDefaulter = ?  ", 1)
                .where("UniqueKey = ?", uniqueKey)
                .execute();
    }

    /**
     * Writes both sync flags for a row found by UniqueKey. The overloads below do the same by Id
     * and by key with a logged catch.
     */
    public static void updateIsSync(String uniqueKey, int flagIsSync, int flagIsUpdate) {
        new Update(PatientMaster.class)
                .set(" IsSync = ?  ,  IsUpdate = ?  ", flagIsSync, flagIsUpdate)
                .where("UniqueKey = ?", uniqueKey)
                .execute();
    }

    /**
     * Same as updateIsSync, but the row is found by the ActiveAndroid Id instead of UniqueKey.
     */
    public static void updateIsSyncAndIsUpdate(int id, int flagIsSync, int flagIsUpdate) {
        new Update(PatientMaster.class)
                .set(" IsSync = ?  ,  IsUpdate = ?  ", flagIsSync, flagIsUpdate)
                .where("Id = ?", id)
                .execute();
    }

    /**
     * Rewrites the step, admission and visit counters together with the visit date and Updatedon,
     * all in one UPDATE. The caller must pass the final values, because nothing is incremented
     * here.
     */
    public static void updateNoOfStepsDone(String uniqueKey, int flagNoOfSteps, int flagIsAdmissionCompleted, int flagNoOfVisitsCompleted,
                                           long eachVisitDate, long timeStamp, int flagIsSync, int flagIsUpdate) {
        new Update(PatientMaster.class)
                .set(" NoOfStepsDone = ? ,  IsAdmissionCompleted = ? ,  NoOfVisitsCompleted = ?  ,  EachVisitDate = ? ," +
                                "  Updatedon = ? ,  IsSync = ? ,  IsUpdate = ?  ", flagNoOfSteps, flagIsAdmissionCompleted, flagNoOfVisitsCompleted,
                        eachVisitDate, timeStamp, flagIsSync, flagIsUpdate)
                .where("UniqueKey = ?", uniqueKey)
                .execute();
    }

    /**
     * prepare values for parent table as well
     */
    public static void updatePMAfterFollowUp(String uniqueKey, String eachVisitStatus, String eachVisitReferTo, int flagNoOfVisitsCompleted,
                                             int flagNoOfSteps, long eachVisitDate, long timeStamp, int flagIsSync, int flagIsUpdate) {
        // Records a follow-up visit: latest status, referral, counters, visit date and Updatedon
        // in one statement. The caller supplies the new counter values.
        new Update(PatientMaster.class)
                .set(" EachVisitStatus = ? ,  EachVisitReferTo = ?  ,  NoOfVisitsCompleted = ?  ,  NoOfStepsDone = ?  ," +
                                "  EachVisitDate = ?  ,  Updatedon = ?  ,  IsSync = ?  ,  IsUpdate = ?  ",
                        eachVisitStatus, eachVisitReferTo, flagNoOfVisitsCompleted, flagNoOfSteps, eachVisitDate, timeStamp, flagIsSync, flagIsUpdate)
                .where("UniqueKey = ?", uniqueKey)
                .execute();
    }

    /**
     * prepare values for parent table as well make THE PATIENT TENTATIVE CURE
     */
    public static void updatePMAfterFollowUpAndTentativeCure(String uniqueKey, String eachVisitStatus,
                                                             String eachVisitReferTo, int flagNoOfVisitsCompleted, int flagNoOfSteps,
                                                             long eachVisitDate, int flagIsTentativeCure, long timeStamp,
                                                             int flagIsSync, int flagIsUpdate) {
        // Same as the 9-argument updatePMAfterFollowUp, but also writes IsTentativeCure in the
        // same UPDATE. This moves the row into the tentative cure lists when the flag is 1.
        new Update(PatientMaster.class)
                .set(" EachVisitStatus = ? ,  EachVisitReferTo = ?  ,  NoOfVisitsCompleted = ?  ,  NoOfStepsDone = ?  ," +
                                "  EachVisitDate = ?  ,  IsTentativeCure = ?  ,  Updatedon = ?  ,  IsSync = ?  ,  IsUpdate = ?  ",
                        eachVisitStatus, eachVisitReferTo, flagNoOfVisitsCompleted, flagNoOfSteps, eachVisitDate,
                        flagIsTentativeCure, timeStamp, flagIsSync, flagIsUpdate)
                .where("UniqueKey = ?", uniqueKey)
                .execute();
    }

    public static void updatePMFromUnfilledForm(String uniqueKey, String eachVisitStatus, int flagNoOfVisitsCompleted, int flagNoOfSteps,
                                                long eachVisitDate, int flagIsAdmissionCompleted, long isAdmissionCompletedDate, int flagIsSync, int flagIsUpdate) {
        // Completes a pending form. It sets the admission flag and IsAdmissionCompletedDate, which
        // the admission-based counts filter on. It does not write Updatedon.
        new Update(PatientMaster.class)
                .set(" EachVisitStatus = ? ,  NoOfVisitsCompleted = ?  ,  NoOfStepsDone = ?  ,  EachVisitDate = ?  ,  IsAdmissionCompleted = ?  ,  IsAdmissionCompletedDate = ?  ,  IsSync = ?  ,  IsUpdate = ?  ",
                        eachVisitStatus, flagNoOfVisitsCompleted, flagNoOfSteps, eachVisitDate, flagIsAdmissionCompleted, isAdmissionCompletedDate,
                        flagIsSync, flagIsUpdate)
                .where("UniqueKey = ?", uniqueKey)
                .execute();
    }

    public static void updatePMRemarks(int id, String remarks, String dischargeDate) {
        // Found by Id. It writes remarks and DischargeDate and clears IsSync, but leaves IsUpdate
        // unchanged.
        new Update(PatientMaster.class)
                .set(" Remarks = ?  , IsSync = ? ,  DischargeDate = ?  ", remarks, 0, dischargeDate)
                .where("Id = ?", id)
                .execute();
    }

    public static void updatePatientStatusAdmit(int id, String reason, String dischargeDate, String statusAdmitDischarge) {
        // Writes the empty string into ReferTo. Afterwards the row no longer matches the queries
        // that require ReferTo to contain or equal a referral value.
        new Update(PatientMaster.class)
                .set(" Reason = ?  , DischargeDate = ?  , StatusAdmitDischarge = ? , IsSync = ? ,  ReferTo = ? ", reason,
                        dischargeDate, statusAdmitDischarge, 0, "")
                .where("Id = ?", id)
                .execute();
    }

    public static void updatePatientToDischarge(int patientId, String reason, String dischargeDate, String status) {
        // Puts "Discharge" into StatusAdmitDischarge, so getDischargeList("Discharge") finds the
        // row. The status argument goes into ReferTo, and both sync flags are set to 0.
        new Update(PatientMaster.class)
                .set(" Reason = ?  , DischargeDate = ?  , StatusAdmitDischarge = ? , ReferTo = ? ,  IsSync = ? ,  IsUpdate = ? ",
                        reason, dischargeDate, "Discharge", status, 0, 0)
                .where("Id = ?", patientId)
                .execute();
    }

    public static void updateTentativeDefaulterInPM(long defaulterDate, String uniqueKey) {
        // Sets TentativeDefaulter to 1 with its date and queues the row for upload. It now appears
        // in getDefaulterList(status, referTo) until it becomes a final defaulter.
        new Update(PatientMaster.class)
                .set("TentativeDefaulterDate = ?  ,TentativeDefaulter = ? ,  IsSync = ? ,  IsUpdate = ?  ", defaulterDate, 1, 0, 1)
                .where("UniqueKey = ?", uniqueKey)
                .execute();
    }

    public String getAddress() {
        return Address;
    }

    public List<AdmissionFormModel> getAdmissionFormModels() {
        return admissionFormModels;
    }

    public int getAgeInMonths() {
        return AgeInMonths;
    }

    public String getCnic() {
        return Cnic;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public String getDOB() {
        return DOB;
    }

    public String getDbResponseError() {
        return DbResponseError;
    }

    public String getDbResponseStatus() {
        return DbResponseStatus;
    }

    public String getDeviceIMEI() {
        return DeviceIMEI;
    }

    public String getDischargeAs() {
        return DischargeAs;
    }

    public String getDistrictId() {
        return DistrictId;
    }

    public long getEachVisitDate() {
        return EachVisitDate;
    }

    public String getEachVisitReferTo() {
        return EachVisitReferTo;
    }

    public String getEachVisitStatus() {
        return EachVisitStatus;
    }

    public int getFacilityId() {
        return FacilityId;
    }

    public String getFatherName() {
        return FatherName;
    }

    public int getFinalDefaulter() {
        return FinalDefaulter;
    }

    public long getFinalDefaulterDate() {
        return FinalDefaulterDate;
    }

    public int getFinalExit() {
        return FinalExit;
    }

    public String getFinalExitStatus() {
        return FinalExitStatus;
    }

    public String getGender() {
        return Gender;
    }

    public int getId2() {
        return Id2;
    }

    public int getIsAdmissionCompleted() {
        return IsAdmissionCompleted;
    }

    public long getIsAdmissionCompletedDate() {
        return IsAdmissionCompletedDate;
    }

    public int getIsFinalCure() {
        return IsFinalCure;
    }

    public int getIsNextMRNumberCreated() {
        return IsNextMRNumberCreated;
    }

    public int getIsNonCured() {
        return IsNonCured;
    }

    public long getIsNonCuredDate() {
        return IsNonCuredDate;
    }

    public int getIsReSync() {
        return IsReSync;
    }

    public int getIsRefusal() {
        return IsRefusal;
    }

    public int getIsRelapsed() {
        return IsRelapsed;
    }

    public long getIsRelapsedDate() {
        return IsRelapsedDate;
    }

    public int getIsReturnAfterDefaulter() {
        return IsReturnAfterDefaulter;
    }

    public int getIsSync() {
        return IsSync;
    }

    public int getIsTentativeCure() {
        return IsTentativeCure;
    }

    public int getIsUpdate() {
        return IsUpdate;
    }

    public int getLHVID() {
        return LHVID;
    }

    public String getLHWContactNumber() {
        return LHWContactNumber;
    }

    public String getLHWName() {
        return LHWName;
    }

    public String getLastMRNumber() {
        return LastMRNumber;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getMotherName() {
        return MotherName;
    }

    public String getName() {
        return Name;
    }

    public int getNoOfStepsDone() {
        return NoOfStepsDone;
    }

    public int getNoOfVisitsCompleted() {
        return NoOfVisitsCompleted;
    }

    public String getOTPCode() {
        return OTPCode;
    }

    public String getOTPName() {
        return OTPName;
    }

    public List<PatientDetail> getPatientDetails() {
        return patientDetails;
    }

    /**
     * Returns the static list shared by all instances, not a list belonging to this object.
     */
    public ArrayList<PatientMaster> getPatientmaster() {
        return patientmaster;
    }

    public String getPhone() {
        return Phone;
    }

    public String getReason() {
        return Reason;
    }

    public String getReferTo() {
        return ReferTo;
    }

    public String getReferredBy() {
        return ReferredBy;
    }

    public String getRemarks() {
        return Remarks;
    }

    public Boolean getResyncCompleted() {
        return resyncCompleted;
    }

    public String getSCCode() {
        return SCCode;
    }

    public String getSCName() {
        return SCName;
    }

    public String getSCReferenceNumber() {
        return SCReferenceNumber;
    }

    public String getStatus() {
        return Status;
    }

    public String getStatusAdmitDischarge() {
        return StatusAdmitDischarge;
    }

    public String getStatusOfLastMRNumber() {
        return StatusOfLastMRNumber;
    }

    public int getTentativeDefaulter() {
        return TentativeDefaulter;
    }

    public long getTentativeDefaulterDate() {
        return TentativeDefaulterDate;
    }

    public long getTimestamp() {
        return Timestamp;
    }

    public String getUniqueKey() {
        return UniqueKey;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public long getUpdatedon() {
        return Updatedon;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAdmissionFormModels(List<AdmissionFormModel> admissionFormModels) {
        this.admissionFormModels = admissionFormModels;
    }

    public void setAgeInMonths(int ageInMonths) {
        AgeInMonths = ageInMonths;
    }

    public void setCnic(String cnic) {
        Cnic = cnic;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public void setDbResponseError(String dbResponseError) {
        DbResponseError = dbResponseError;
    }

    public void setDbResponseStatus(String dbResponseStatus) {
        DbResponseStatus = dbResponseStatus;
    }

    public void setDeviceIMEI(String deviceIMEI) {
        DeviceIMEI = deviceIMEI;
    }

    public void setDischargeAs(String dischargeAs) {
        DischargeAs = dischargeAs;
    }

    public void setDistrictId(String districtId) {
        DistrictId = districtId;
    }

    public void setEachVisitDate(long eachVisitDate) {
        EachVisitDate = eachVisitDate;
    }

    public void setEachVisitReferTo(String eachVisitReferTo) {
        EachVisitReferTo = eachVisitReferTo;
    }

    public void setEachVisitStatus(String eachVisitStatus) {
        EachVisitStatus = eachVisitStatus;
    }

    public void setFacilityId(int facilityId) {
        FacilityId = facilityId;
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    public void setFinalDefaulter(int finalDefaulter) {
        FinalDefaulter = finalDefaulter;
    }

    public void setFinalDefaulterDate(long finalDefaulterDate) {
        FinalDefaulterDate = finalDefaulterDate;
    }

    public void setFinalExit(int finalExit) {
        FinalExit = finalExit;
    }

    public void setFinalExitStatus(String finalExitStatus) {
        FinalExitStatus = finalExitStatus;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setId2(int id2) {
        Id2 = id2;
    }

    public void setIsAdmissionCompleted(int isAdmissionCompleted) {
        IsAdmissionCompleted = isAdmissionCompleted;
    }

    public void setIsAdmissionCompletedDate(long isAdmissionCompletedDate) {
        IsAdmissionCompletedDate = isAdmissionCompletedDate;
    }

    public void setIsFinalCure(int isFinalCure) {
        IsFinalCure = isFinalCure;
    }

    public void setIsNextMRNumberCreated(int isNextMRNumberCreated) {
        IsNextMRNumberCreated = isNextMRNumberCreated;
    }

    public void setIsNonCured(int isNonCured) {
        IsNonCured = isNonCured;
    }

    public void setIsNonCuredDate(long isNonCuredDate) {
        IsNonCuredDate = isNonCuredDate;
    }

    public void setIsReSync(int isReSync) {
        IsReSync = isReSync;
    }

    public void setIsRefusal(int isRefusal) {
        IsRefusal = isRefusal;
    }

    public void setIsRelapsed(int isRelapsed) {
        IsRelapsed = isRelapsed;
    }

    public void setIsRelapsedDate(long isRelapsedDate) {
        IsRelapsedDate = isRelapsedDate;
    }

    public void setIsReturnAfterDefaulter(int isReturnAfterDefaulter) {
        IsReturnAfterDefaulter = isReturnAfterDefaulter;
    }

    public void setIsSync(int isSync) {
        IsSync = isSync;
    }

    public void setIsTentativeCure(int isTentativeCure) {
        IsTentativeCure = isTentativeCure;
    }

    public void setIsUpdate(int isUpdate) {
        IsUpdate = isUpdate;
    }

    public void setLHVID(int lHVID) {
        LHVID = lHVID;
    }

    public void setLHWContactNumber(String LHWContactNumber) {
        this.LHWContactNumber = LHWContactNumber;
    }

    public void setLHWName(String LHWName) {
        this.LHWName = LHWName;
    }

    public void setLastMRNumber(String lastMRNumber) {
        LastMRNumber = lastMRNumber;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setMotherName(String motherName) {
        MotherName = motherName;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNoOfStepsDone(int noOfStepsDone) {
        NoOfStepsDone = noOfStepsDone;
    }

    public void setNoOfVisitsCompleted(int noOfVisitsCompleted) {
        NoOfVisitsCompleted = noOfVisitsCompleted;
    }

    public void setOTPCode(String OTPCode) {
        this.OTPCode = OTPCode;
    }

    public void setOTPName(String OTPName) {
        this.OTPName = OTPName;
    }

    public void setPatientDetails(List<PatientDetail> patientDetails) {
        this.patientDetails = patientDetails;
    }

    /**
     * Assigns the static field, so the new list replaces the one every other instance sees.
     */
    public void setPatientmaster(ArrayList<PatientMaster> patientmaster) {
        PatientMaster.patientmaster = patientmaster;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public void setReferTo(String referTo) {
        ReferTo = referTo;
    }

    public void setReferredBy(String referredBy) {
        ReferredBy = referredBy;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public void setResyncCompleted(Boolean resyncCompleted) {
        this.resyncCompleted = resyncCompleted;
    }

    public void setSCCode(String SCCode) {
        this.SCCode = SCCode;
    }

    public void setSCName(String SCName) {
        this.SCName = SCName;
    }

    public void setSCReferenceNumber(String SCReferenceNumber) {
        this.SCReferenceNumber = SCReferenceNumber;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setStatusAdmitDischarge(String statusAdmitDischarge) {
        StatusAdmitDischarge = statusAdmitDischarge;
    }

    public void setStatusOfLastMRNumber(String statusOfLastMRNumber) {
        StatusOfLastMRNumber = statusOfLastMRNumber;
    }

    public void setTentativeDefaulter(int tentativeDefaulter) {
        TentativeDefaulter = tentativeDefaulter;
    }

    public void setTentativeDefaulterDate(long tentativeDefaulterDate) {
        TentativeDefaulterDate = tentativeDefaulterDate;
    }

    public void setTimestamp(long timestamp) {
        Timestamp = timestamp;
    }

    public void setUniqueKey(String uniqueKey) {
        UniqueKey = uniqueKey;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

    public void setUpdatedon(long updatedon) {
        Updatedon = updatedon;
    }

    /**
     * Lookup by the ActiveAndroid Id. It returns null when no row has that Id.
     */
    public static PatientMaster getPatientRecord(int patientID) {
        return new Select().from(PatientMaster.class).where("Id = ?", patientID).executeSingle();
    }

    public static int getIdFromUniqueKey(String confirmationMessage) {
        return 0;
    }

    public static void updateIsNextMRNumberCreated(String uniqueKey, int flagIsNextMrNumberCreated, int flagIsTentativeCure, long eachVisitDate,
                                                   long timeStamp, int flagIsSync, int flagIsUpdate) {
        // Writes the next-MR flag together with IsTentativeCure, the visit date, Updatedon and
        // both sync flags. Unlike the one-argument overload, it marks the change for upload.
        new Update(PatientMaster.class)
                .set(" IsNextMRNumberCreated = ? ,  IsTentativeCure = ?  ,  EachVisitDate = ?  , " +
                                " Updatedon = ?  ,  IsSync = ?  ,  IsUpdate = ?  ", flagIsNextMrNumberCreated, flagIsTentativeCure, eachVisitDate,
                        timeStamp, flagIsSync, flagIsUpdate)
                .where("UniqueKey = ?", uniqueKey)
                .execute();
    }

    /**
     * Found by UniqueKey. Unlike the other update helpers, it catches any exception from the
     * UPDATE and only logs it, so the caller never learns whether the write failed.
     */
    public static void updateIsSyncAndIsUpdate(String uniqueKey, int flagIsSync, int flagIsUpdate) {

        Log.d("PatientMaster", "updateIsSyncAndIsUpdate: uniqueKey: " + uniqueKey);
        Log.d("PatientMaster", "updateIsSyncAndIsUpdate: flagIsSync: " + flagIsSync);
        Log.d("PatientMaster", "updateIsSyncAndIsUpdate: flagIsUpdate: " + flagIsUpdate);

        // Failures reach the log only, and they are logged at debug level.
        try {
            new Update(PatientMaster.class)
                    .set(" IsSync = ?  ,  IsUpdate = ?  ", flagIsSync, flagIsUpdate)
                    .where(" UniqueKey = ?", uniqueKey)
                    .execute();
        } catch (Exception e) {
            Log.d("PatientMaster", "updateIsSyncAndIsUpdate: e.getMessage: " + e.getMessage());
        }
    }

    /**
     * prepare values for parent table after follow up, including the non-cured flag and date
     */
    public static void updatePMAfterFollowUp(String uniqueKey, String eachVisitStatus, String eachVisitReferTo, int flagNoOfVisitsCompleted,
                                             int flagNoOfSteps, long eachVisitDate, int flagIsNonCured, long nonCuredDate, long timeStamp,
                                             int flagIsSync, int flagIsUpdate) {
        // Follow-up update that also sets IsNonCured and IsNonCuredDate in the same statement.
        // getNoOfSAMToSAMNonCured counts these rows by that date.
        new Update(PatientMaster.class)
                .set(" EachVisitStatus = ? ,  EachVisitReferTo = ?  ,  NoOfVisitsCompleted = ?  ,  NoOfStepsDone = ?  ," +
                                "  EachVisitDate = ?  ,  IsNonCured = ?  ,  IsNonCuredDate = ?  ,  Updatedon = ?  ,  IsSync = ?  ,  IsUpdate = ?  ",
                        eachVisitStatus, eachVisitReferTo, flagNoOfVisitsCompleted, flagNoOfSteps, eachVisitDate, flagIsNonCured, nonCuredDate,
                        timeStamp, flagIsSync, flagIsUpdate)
                .where("UniqueKey = ?", uniqueKey)
                .execute();
    }


    /**
     * get synced or unsynced data
     */
    public static List<PatientMaster> getSyncedUnSyncedData(int flagIsSync, int limitSize) {
        // Same filter as the one-argument getSyncedUnSyncedData, but capped at limitSize rows
        // taken in Id order for batched sending.
        return new Select()
                .from(PatientMaster.class)
                .where("IsSync = ?", flagIsSync)
                .limit(limitSize)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * get updated records with respect to limit
     */
    public static List<PatientMaster> getUpdatedRecords(int flagIsUpdate, int limitSize) {
        // Capped version of getUpdatedRecords. At most limitSize rows whose IsUpdate equals the
        // flag are returned.
        return new Select()
                .from(PatientMaster.class)
                .where("IsUpdate = ?", flagIsUpdate)
                .limit(limitSize)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * get count of synced/un-synced/updated data
     */
    public static int getCountSyncedOrUnsyncedData(int flagIsSync, int falgIsUpdate) {
        // Counts rows where both flags match (AND) by loading them and taking the list size.
        return new Select()
                .from(PatientMaster.class)
                .where("IsSync = ?", flagIsSync)
                .where("IsUpdate = ?", falgIsUpdate)
                .orderBy("Id ASC")
                .execute().size();
    }


    /**
     * get final defaulter from parent table
     */
    public static List<PatientMaster> getDefaulterList(int flagIsFinalDefaulter, int isSync) {
        // Filters by the FinalDefaulter flag and the IsSync state. This differs from the overload
        // taking status and referTo strings.
        return new Select()
                .from(PatientMaster.class)
                .where("FinalDefaulter = ? ", flagIsFinalDefaulter)
                .where("IsSync = ?", isSync)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * List form of getNoOfSAMOrMAMAndReferTo without the Timestamp range, but with an added IsSync
     * filter.
     */
    public static List<PatientMaster> getNoOfSAMOrMAMAndReferTo(String status, String referTo, int isSync) {
        return new Select()
                .from(PatientMaster.class)
                .where("Status LIKE ?", "%" + status + "%")
                .where("ReferTo LIKE ?", "%" + referTo + "%")
                .where("IsRelapsed = ? ", 0)
                .where("IsReturnAfterDefaulter = ? ", 0)
                .where("LastMRNumber IS NULL")
                .where("IsSync = ? ", isSync)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Both FinalDefaulter conditions are combined with AND: the fixed 0 and flagFinalDefaulter. So
     * rows come back only when flagFinalDefaulter is 0. The TentativeDefaulter filter then chooses
     * between tentative and non-tentative rows.
     */
    public static List<PatientMaster> getSAMOrMAMForDefaulterList(String status, int flagTendativeDefaulter, int flagFinalDefaulter) {

        return new Select()
                .from(PatientMaster.class)
                .where("Status = ?", status)
                .where("EachVisitStatus = ?", status)
                .where("EachVisitReferTo = ?", Global.ReferToOTP)
                .where("FinalDefaulter = ? ", 0)
                .where("IsNonCured = ? ", 0)
                .where("ReferTo = ? ", Global.ReferToOTP)
                .where("IsAdmissionCompleted = ? ", 1)
                .where("TentativeDefaulter = ? ", flagTendativeDefaulter)
                .where("FinalDefaulter = ? ", flagFinalDefaulter)
                .orderBy("Name ASC")
                .execute();
    }
}
