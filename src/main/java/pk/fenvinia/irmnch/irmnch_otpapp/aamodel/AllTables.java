/*
 * Maps one SQLite table through ActiveAndroid, with Gson using the same field names for JSON. Each
 * public annotated field is a column, and static helpers build Select and Update queries against
 * those columns. Callers pass 0/1 flags, step counts, status and referral text, and inclusive long
 * bounds into the filters. Most lists sort by row Id, lowest first, while name lists and searches
 * sort by Name. Write helpers find a row by UniqueKey or by Id, and most also set IsSync and
 * IsUpdate, which the sync queries later select on; counting helpers load the matching rows and
 * return the list size.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.aamodel;

import android.util.Log;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import pk.fenvinia.irmnch.irmnch_otpapp.utility.Global;

/**
 * The table is named PatientMaster, not after the class. The raw SQL in the helpers names only
 * columns, and each from(AllTables.class) call finds the table through this annotation.
 */
@Table(name = "PatientMaster")
public class AllTables extends Model {

    /**
     * Log tag, used only by getIncompleteList and the String overload of updateIsSyncAndIsUpdate.
     */
    private static final String TAG = "PatientMaster";
    @Column(name = "Address")
    @SerializedName("Address")
    @Expose
    public String Address;
    @Column(name = "AgeInMonths")
    @SerializedName("AgeInMonths")
    @Expose
    public int AgeInMonths;
    @Column(name = "Cnic")
    @SerializedName("Cnic")
    @Expose
    public String Cnic;
    @Column(name = "CreatedBy")
    @SerializedName("CreatedBy")
    @Expose
    public String CreatedBy;
    @Column(name = "CreatedOn")
    @SerializedName("CreatedOn")
    @Expose
    public String CreatedOn;
    @Column(name = "DOB")
    @SerializedName("DOB")
    @Expose
    public String DOB;
    @Column(name = "DischargeAs")
    @SerializedName("DischargeAs")
    @Expose
    public String DischargeAs;
    @Column(name = "DischargeDate")
    public String DischargeDate;
    /**
     * Stored as a long and compared inclusively as a date window by several counts and by
     * getListOfNonAdmittedUnfilled. Every follow-up writer overwrites it with the latest visit's
     * value.
     */
    @Column(name = "EachVisitDate")
    @SerializedName("EachVisitDate")
    @Expose
    public long EachVisitDate;
    @Column(name = "EachVisitReferTo")
    @SerializedName("EachVisitReferTo")
    @Expose
    public String EachVisitReferTo;
    @Column(name = "EachVisitStatus")
    @SerializedName("EachVisitStatus")
    @Expose
    public String EachVisitStatus;
    @Column(name = "FacilityId")
    @SerializedName("FacilityId")
    @Expose
    public int FacilityId;
    @Column(name = "FatherName")
    @SerializedName("FatherName")
    @Expose
    public String FatherName;
    /**
     * 0/1 flag. In this class only updateFinalDefaulterInPM sets it to 1, together with
     * FinalDefaulterDate. Rows at 1 drop out of the admitted lists and the defaulter lists.
     */
    @Column(name = "FinalDefaulter")
    @SerializedName("FinalDefaulter")
    @Expose
    public int FinalDefaulter;
    @Column(name = "FinalDefaulterDate")
    @SerializedName("FinalDefaulterDate")
    @Expose
    public long FinalDefaulterDate;
    @Column(name = "FinalExit")
    @SerializedName("FinalExit")
    @Expose
    public int FinalExit;
    @Column(name = "FinalExitStatus")
    @SerializedName("FinalExitStatus")
    @Expose
    public String FinalExitStatus;
    @Column(name = "Gender")
    @SerializedName("Gender")
    @Expose
    public String Gender;
    /**
     * An ordinary column, separate from the Id that Model assigns on insert. The Id-keyed helpers
     * filter on that Id, never on Id2.
     */
    @Column(name = "Id2")
    @SerializedName("Id2")
    @Expose
    public int Id2;
    /**
     * 0/1 flag. The admission counts require 1 and window on IsAdmissionCompletedDate, which only
     * updatePMFromUnfilledForm writes among the static helpers.
     */
    @Column(name = "IsAdmissionCompleted")
    @SerializedName("IsAdmissionCompleted")
    @Expose
    public int IsAdmissionCompleted;
    @Column(name = "IsAdmissionCompletedDate")
    @SerializedName("IsAdmissionCompletedDate")
    @Expose
    public long IsAdmissionCompletedDate;
    @Column(name = "IsFinalCure")
    @SerializedName("IsFinalCure")
    @Expose
    public int IsFinalCure;
    /**
     * Once updateIsNextMRNumberCreated sets this to 1, the row leaves getCuredList and
     * getDefaulterList.
     */
    @Column(name = "IsNextMRNumberCreated")
    @SerializedName("IsNextMRNumberCreated")
    @Expose
    public int IsNextMRNumberCreated;
    /**
     * Written, together with IsNonCuredDate, by the eleven-argument updatePMAfterFollowUp. The
     * admitted lists require 0, and getNoOfSAMToSAMNonCured counts rows at 1.
     */
    @Column(name = "IsNonCured")
    @SerializedName("IsNonCured")
    @Expose
    public int IsNonCured;
    @Column(name = "IsNonCuredDate")
    @SerializedName("IsNonCuredDate")
    @Expose
    public long IsNonCuredDate;
    /**
     * The first-admission counts require 0 here, and getNoOfRelapsed counts rows at 1.
     */
    @Column(name = "IsRelapsed")
    @SerializedName("IsRelapsed")
    @Expose
    public int IsRelapsed;
    @Column(name = "IsRelapsedDate")
    @SerializedName("IsRelapsedDate")
    @Expose
    public long IsRelapsedDate;
    /**
     * updateIsReturnAfterDefaulter sets this to 1 without touching the sync flags. Counts then
     * split rows on 0 versus 1.
     */
    @Column(name = "IsReturnAfterDefaulter")
    @SerializedName("IsReturnAfterDefaulter")
    @Expose
    public int IsReturnAfterDefaulter;
    /**
     * Sync flag. The writers that change clinical data set it to 0, or to the caller's value.
     * getSyncedUnSyncedData and the count methods select on it.
     */
    @Column(name = "IsSync")
    @SerializedName("IsSync")
    @Expose
    public int IsSync;
    @Column(name = "IsTentativeCure")
    @SerializedName("IsTentativeCure")
    @Expose
    public int IsTentativeCure;
    /**
     * Second sync flag. The defaulter and final-cure writers set it to 1 together with IsSync 0,
     * and updatePatientToDischarge sets it to 0.
     */
    @Column(name = "IsUpdate")
    @SerializedName("IsUpdate")
    @Expose
    public int IsUpdate;
    @Column(name = "LHVID")
    @SerializedName("LHVID")
    @Expose
    public int LHVID;
    @Column(name = "LHWContactNumber")
    @SerializedName("LHWContactNumber")
    @Expose
    public String LHWContactNumber;
    @Column(name = "LHWName")
    @SerializedName("LHWName")
    @Expose
    public String LHWName;
    /**
     * NULL versus not NULL splits the counts. First-time rows need IS NULL, and the FromFollowUp
     * counts need IS NOT NULL.
     */
    @Column(name = "LastMRNumber")
    @SerializedName("LastMRNumber")
    @Expose
    public String LastMRNumber;
    @Column(name = "Latitude")
    @SerializedName("Latitude")
    @Expose
    public String Latitude;
    @Column(name = "Longitude")
    @SerializedName("Longitude")
    @Expose
    public String Longitude;
    @Column(name = "Name")
    @SerializedName("Name")
    @Expose
    public String Name;
    /**
     * Compared for equality with Global.maxNoOfSteps in the admitted lists, and with strict
     * less-than in getIncompleteList.
     */
    @Column(name = "NoOfStepsDone")
    @SerializedName("NoOfStepsDone")
    @Expose
    public int NoOfStepsDone;
    @Column(name = "NoOfVisitsCompleted")
    @SerializedName("NoOfVisitsCompleted")
    @Expose
    public int NoOfVisitsCompleted;
    @Column(name = "OTPCode")
    @SerializedName("OTPCode")
    @Expose
    public String OTPCode;
    @Column(name = "OTPName")
    @SerializedName("OTPName")
    @Expose
    public String OTPName;
    @Column(name = "Phone")
    @SerializedName("Phone")
    @Expose
    public String Phone;
    @Column(name = "Reason")
    @SerializedName("Reason")
    @Expose
    public String Reason;
    @Column(name = "ReferTo")
    @SerializedName("ReferTo")
    @Expose
    public String ReferTo;
    @Column(name = "ReferredBy")
    @SerializedName("ReferredBy")
    @Expose
    public String ReferredBy;
    @Column(name = "Remarks")
    @SerializedName("Remarks")
    @Expose
    public String Remarks;
    @Column(name = "SCCode")
    @SerializedName("SCCode")
    @Expose
    public String SCCode;
    @Column(name = "SCName")
    @SerializedName("SCName")
    @Expose
    public String SCName;
    @Column(name = "SCReferenceNumber")
    @SerializedName("SCReferenceNumber")
    @Expose
    public String SCReferenceNumber;
    /**
     * Most counts match Status as a substring with LIKE. getSAMOrMAMAdmittedList and
     * getSAMOrMAMForDefaulterList need exact equality.
     */
    @Column(name = "Status")
    @SerializedName("Status")
    @Expose
    public String Status;
    @Column(name = "StatusAdmitDischarge")
    @SerializedName("StatusAdmitDischarge")
    @Expose
    public String StatusAdmitDischarge;
    /**
     * Matched by substring in the return-after-defaulter and follow-up counts, instead of Status
     * or StatusAdmitDischarge.
     */
    @Column(name = "StatusOfLastMRNumber")
    @SerializedName("StatusOfLastMRNumber")
    @Expose
    public String StatusOfLastMRNumber;
    /**
     * Set to 1 with its date by updateTentativeDefaulterInPM. getListOfAdmittedUnfilled and
     * getSAMOrMAMAdmittedList require 0, and getDefaulterList requires 1.
     */
    @Column(name = "TentativeDefaulter")
    @SerializedName("TentativeDefaulter")
    @Expose
    public int TentativeDefaulter;
    @Column(name = "TentativeDefaulterDate")
    @SerializedName("TentativeDefaulterDate")
    @Expose
    public long TentativeDefaulterDate;
    /**
     * The window column for the screening-time counts (getNoOfTotalScreening, getNoOfPMRecord and
     * others), as opposed to the visit-date or admission-date windows.
     */
    @Column(name = "Timestamp")
    @SerializedName("Timestamp")
    @Expose
    public long Timestamp;
    /**
     * UNIQUE with ON CONFLICT IGNORE. Inserting a second row with an existing key adds nothing and
     * raises no error, so most single-row writers use this column as the row key.
     */
    @Column(name = "UniqueKey", unique = true, onUniqueConflict = Column.ConflictAction.IGNORE)
    @SerializedName("UniqueKey")
    @Expose
    public String UniqueKey;
    @Column(name = "Updatedon")
    @SerializedName("Updatedon")
    @Expose
    public long Updatedon;

    /**
     * Rows still in admission entry for a first-time OTP referral. ReferTo must contain
     * Global.ReferToOTP, and the admission flag and step count must equal the arguments. The row
     * must also not be a relapse, not be a return after defaulting, and have no previous MR
     * number. The builder joins each where() call with AND, so each filter narrows the result.
     */
    public static List<AllTables> getAdmittedAndNonAdmittedUnFilled(int flagIsAdmissionCompleted, int flagNoOfSteps) {
        return new Select().from(AllTables.class)
                .where("ReferTo LIKE ?", "%" + Global.ReferToOTP + "%")
                .where("IsAdmissionCompleted = ? ", flagIsAdmissionCompleted)
                .where("NoOfStepsDone = ? ", flagNoOfSteps)
                .where("IsReturnAfterDefaulter = ? ", 0)
                .where("IsRelapsed = ? ", 0)
                .where("LastMRNumber IS NULL")
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Every row, lowest Id first; the whole table is loaded into memory.
     */
    public static List<AllTables> getAllData() {
        return new Select().from(AllTables.class)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * A row must match either status pattern, and every flag at once.
     * Results are in insertion order by Id.
     */
    public static List<AllTables> getBothSAMAndMAMAdmittedList() {
        // The OR pair is in parentheses because the builder joins where() calls with plain AND.
        // Without them SQL would bind the ANDs first, and a row matching the first status pattern
        // would bypass every flag filter.
        return new Select().from(AllTables.class)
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
     * Counts by loading every row as a model and taking the list size, so the cost grows with the
     * table; an empty table gives 0.
     */
    public static int getCountOfAllRecords() {
        List<AllTables> objList = new Select().from(AllTables.class)
                .orderBy("Id ASC")
                .execute();
        int currentRecord = objList.size();
        return currentRecord;
    }

    /**
     * Same query as getSyncedUnSyncedData(int), so the count equals that list's size.
     */
    public static int getCountSyncedOrUnsyncedData(int flagIsSync) {
        List<AllTables> objList = new Select().from(AllTables.class)
                .where("IsSync = ?", flagIsSync)
                .orderBy("Id ASC")
                .execute();
        int currentRecord = objList.size();
        return currentRecord;
    }

    /**
     * Tentatively cured rows that are not yet final-cured and have no next MR number.
     * updateIsFinalCure or updateIsNextMRNumberCreated on a row removes it from this list.
     */
    public static List<AllTables> getCuredList() {
        return new Select().from(AllTables.class)
                .where("IsTentativeCure = ? ", 1)
                .where("IsFinalCure = ? ", 0)
                .where("IsNextMRNumberCreated = ?  ", 0)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Tentative defaulters not yet made final and without a next MR number. status and referTo are
     * substring matches, so a null argument builds the pattern %null%. A row whose Status or
     * ReferTo is NULL never matches, because NULL LIKE anything is not true.
     * updateFinalDefaulterInPM takes a row out of this list.
     */
    public static List<AllTables> getDefaulterList(String status, String referTo) {
        return new Select().from(AllTables.class)
                .where("TentativeDefaulter = ? ", 1)
                .where("IsNextMRNumberCreated = ? ", 0)
                .where("Status LIKE ?", "%" + status + "%")
                .where("ReferTo LIKE ?", "%" + referTo + "%")
                .where("FinalDefaulter = ? ", 0)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Exact match on StatusAdmitDischarge, sorted by Name. updatePatientToDischarge writes the
     * literal Discharge into that column, so passing Discharge lists the rows it discharged.
     */
    public static List<AllTables> getDischargeList(String statusAdmitDischarge) {
        return new Select().from(AllTables.class)
                .where("StatusAdmitDischarge = ?", statusAdmitDischarge)
                .orderBy("Name ASC")
                .execute();
    }

    /**
     * Strictly fewer steps than flagNoOfSteps: with 3, rows at 0, 1 or 2 steps come back and a row
     * at 3 does not. referTo is a substring match, and the argument is logged before the query
     * runs.
     */
    public static List<AllTables> getIncompleteList(int flagNoOfSteps, String referTo) {
        Log.d(TAG, "getIncompleteList: flagNoOfSteps: " + flagNoOfSteps);
        return new Select().from(AllTables.class)
                .where("NoOfStepsDone < ? ", flagNoOfSteps)
                .where("ReferTo LIKE ?", "%" + referTo + "%")
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Same filter as getNoOfAdmittedUnfilled, which counts this list; change both together. Unlike
     * getAdmittedAndNonAdmittedUnFilled, this keeps relapsed, returned and previously numbered
     * rows but drops tentative defaulters.
     */
    public static List<AllTables> getListOfAdmittedUnfilled(int flagIsAdmissionCompleted, int flagNoOfSteps) {
        return new Select().from(AllTables.class)
                .where("ReferTo LIKE ?", "%" + Global.ReferToOTP + "%")
                .where("IsAdmissionCompleted = ? ", flagIsAdmissionCompleted)
                .where("NoOfStepsDone = ? ", flagNoOfSteps)
                .where("TentativeDefaulter = ? ", 0)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Rows whose latest visit referral contains Global.ReferToSC; ReferTo itself is not checked.
     */
    public static List<AllTables> getListOfChildrenReferToSC() {
        return new Select().from(AllTables.class)
                .where("EachVisitReferTo LIKE ?", "%" + Global.ReferToSC + "%")
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * EachVisitDate bounds are inclusive at both ends. With fromDate 100 and toDate 200, rows
     * dated 100 and 200 both qualify and 201 does not. A fromDate above toDate returns an empty
     * list.
     */
    public static List<AllTables> getListOfNonAdmittedUnfilled(long fromDate, long toDate, int flagIsAdmissionCompleted, int flagNoOfSteps) {
        return new Select().from(AllTables.class)
                .where("EachVisitDate >= ? AND EachVisitDate <= ? ", fromDate, toDate)
                .where("ReferTo LIKE ? ", "%" + Global.ReferToOTP + "%")
                .where("IsAdmissionCompleted = ? ", flagIsAdmissionCompleted)
                .where("NoOfStepsDone = ? ", flagNoOfSteps)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Rows whose Timestamp falls in the inclusive window, with no other filter.
     */
    public static List<AllTables> getMonthWisePMData(long fromDate, long toDate) {
        return new Select().from(AllTables.class)
                .where("Timestamp >= ? AND Timestamp <= ?", fromDate, toDate)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Count of the getListOfAdmittedUnfilled query, found by loading the rows and taking the size.
     */
    public static int getNoOfAdmittedUnfilled(int flagIsAdmissionCompleted, int flagNoOfSteps) {
        List<AllTables> objList = new Select().from(AllTables.class)
                .where("ReferTo LIKE ?", "%" + Global.ReferToOTP + "%")
                .where("IsAdmissionCompleted = ? ", flagIsAdmissionCompleted)
                .where("NoOfStepsDone = ? ", flagNoOfSteps)
                .where("TentativeDefaulter = ? ", 0)
                .orderBy("Id ASC")
                .execute();
        int currentRecord = objList.size();
        return currentRecord;
    }

    /**
     * Counts rows whose UniqueKey contains currentDate anywhere. The result reflects a day only if
     * the keys hold the date as text in the same form the caller passes.
     */
    public static int getNoOfCurrentDayPatients(String currentDate) {
        List<AllTables> objList = new Select().from(AllTables.class)
                .where("UniqueKey LIKE ?", "%" + currentDate + "%")
                .orderBy("Id ASC")
                .execute();
        int currentRecord = objList.size();
        return currentRecord;
    }

    /**
     * Adds two filters to getNoOfTotalScreening's conditions: relapsed rows and returns after
     * defaulting are left out. For the same window it never returns more than that method.
     */
    public static int getNoOfPMRecord(long fromDate, long toDate) {
        List<AllTables> objList = new Select().from(AllTables.class)
                .where("Timestamp >= ? AND Timestamp <= ?", fromDate, toDate)
                .where("IsRelapsed = ? ", 0)
                .where("IsReturnAfterDefaulter = ? ", 0)
                .where("LastMRNumber IS NULL")
                .orderBy("Id ASC")
                .execute();
        int currentRecord = objList.size();
        return currentRecord;
    }

    /**
     * Relapsed and admitted rows, windowed on Timestamp rather than IsRelapsedDate. The Integer
     * result is the boxed list size, never null.
     */
    public static Integer getNoOfRelapsed(long fromDate, long toDate, String flagStatus, String flagReferTo) {
        List<AllTables> objList = new Select().from(AllTables.class)
                .where("Timestamp >= ? AND Timestamp <= ? ", fromDate, toDate)
                .where("Status LIKE ?", "%" + flagStatus + "%")
                .where("ReferTo LIKE ?", "%" + flagReferTo + "%")
                .where("IsRelapsed = ? ", 1)
                .where("IsAdmissionCompleted = ? ", 1)
                .orderBy("Id ASC")
                .execute();
        int currentRecord = objList.size();
        return currentRecord;
    }

    /**
     * Windowed on IsAdmissionCompletedDate. flagStatusAdmitDischarge is matched against
     * StatusOfLastMRNumber, not against StatusAdmitDischarge.
     */
    public static Integer getNoOfReturnAfterDefaulter(long fromDate, long toDate, String flagStatus, String flagStatusAdmitDischarge) {
        List<AllTables> objList = new Select().from(AllTables.class)
                .where("IsAdmissionCompletedDate >= ? AND IsAdmissionCompletedDate <= ? ", fromDate, toDate)
                .where("StatusOfLastMRNumber LIKE ?", "%" + flagStatusAdmitDischarge + "%")
                .where("IsReturnAfterDefaulter = ? ", 1)
                .where("IsAdmissionCompleted = ? ", 1)
                .orderBy("Id ASC")
                .execute();
        int currentRecord = objList.size();
        return currentRecord;
    }

    /**
     * First admissions only: admitted within the IsAdmissionCompletedDate window, with no previous
     * MR number, not relapsed and not returned after defaulting. Status and ReferTo are substring
     * matches, so a longer stored text that contains flagStatus also counts.
     */
    public static int getNoOfSAMOrMAMAdmittedInOTP(long fromDate, long toDate, String flagStatus, String flagReferTo) {
        List<AllTables> records = new Select().from(AllTables.class)
                .where("IsAdmissionCompletedDate >= ? AND IsAdmissionCompletedDate <= ? ", fromDate, toDate)
                .where("Status LIKE ?", "%" + flagStatus + "%")
                .where("ReferTo LIKE ?", "%" + flagReferTo + "%")
                .where("LastMRNumber IS NULL")
                .where("IsReturnAfterDefaulter = ? ", 0)
                .where("IsAdmissionCompleted = ? ", 1)
                .where("IsRelapsed = ? ", 0)
                .orderBy("Id ASC")
                .execute();
        int currentRecord = records.size();
        return currentRecord;
    }

    /**
     * Screening-time count, windowed on Timestamp rather than the admission date.
     * IsAdmissionCompleted is not required, so first-time rows that were never admitted count too.
     */
    public static int getNoOfSAMOrMAMAndReferTo(long fromDate, long toDate, String flagStatus, String flagReferTo) {
        List<AllTables> objList = new Select().from(AllTables.class)
                .where("Timestamp >= ? AND Timestamp <= ? ", fromDate, toDate)
                .where("Status LIKE ?", "%" + flagStatus + "%")
                .where("ReferTo LIKE ?", "%" + flagReferTo + "%")
                .where("IsRelapsed = ? ", 0)
                .where("IsReturnAfterDefaulter = ? ", 0)
                .where("LastMRNumber IS NULL")
                .orderBy("Id ASC")
                .execute();
        int currentRecord = objList.size();
        return currentRecord;
    }

    /**
     * Rows that finished all steps (NoOfStepsDone equal to Global.maxNoOfSteps) and whose latest
     * visit falls in the EachVisitDate window with a referral containing flagEachVisitReferTo.
     */
    public static int getNoOfSAMOrMAMAndReferToSCAfterAdmission(long fromDate, long toDate, String flagStatus, String flagReferTo, String flagEachVisitReferTo) {
        List<AllTables> objList = new Select().from(AllTables.class)
                .where("EachVisitDate >= ? AND EachVisitDate <= ? ", fromDate, toDate)
                .where("Status LIKE ?", "%" + flagStatus + "%")
                .where("ReferTo LIKE ?", "%" + flagReferTo + "%")
                .where("EachVisitReferTo LIKE ?", "%" + flagEachVisitReferTo + "%")
                .where("NoOfStepsDone = ? ", Global.maxNoOfSteps)
                .orderBy("Id ASC")
                .execute();
        int currentRecord = objList.size();
        return currentRecord;
    }

    /**
     * Five filters on the latest visit in the window. Unlike the FromFollowUp variant there is no
     * LastMRNumber condition, so rows with and without a previous MR number both count.
     */
    public static int getNoOfSAMOrMAMToNormalOrMCFromDirect(long fromDate, long toDate, String flagStatus, String flagReferTo, String flagEachVisitStatus, String flagEachVisitReferTo) {
        List<AllTables> objList = new Select().from(AllTables.class)
                .where("EachVisitDate >= ? AND EachVisitDate <= ? ", fromDate, toDate)
                .where("Status LIKE ?", "%" + flagStatus + "%")
                .where("ReferTo LIKE ?", "%" + flagReferTo + "%")
                .where("EachVisitStatus LIKE ?", "%" + flagEachVisitStatus + "%")
                .where("EachVisitReferTo LIKE ?", "%" + flagEachVisitReferTo + "%")
                .orderBy("Id ASC")
                .execute();
        int currentRecord = objList.size();
        return currentRecord;
    }

    /**
     * flagEachVisitStatus2 is matched against EachVisitReferTo, not EachVisitStatus. Only rows
     * that carry a previous MR number count.
     */
    public static int getNoOfSAMOrMAMToNormalOrMCFromFollowUp(long fromDate, long toDate, String flagStatus, String flagReferTo, String flagEachVisitStatus, String flagEachVisitStatus2) {
        List<AllTables> objList = new Select().from(AllTables.class)
                .where("EachVisitDate >= ? AND EachVisitDate <= ? ", fromDate, toDate)
                .where("Status LIKE ?", "%" + flagStatus + "%")
                .where("ReferTo LIKE ?", "%" + flagReferTo + "%")
                .where("EachVisitStatus LIKE ?", "%" + flagEachVisitStatus + "%")
                .where("EachVisitReferTo LIKE ?", "%" + flagEachVisitStatus2 + "%")
                .where("LastMRNumber IS NOT NULL")
                .orderBy("Id ASC")
                .execute();
        int currentRecord = objList.size();
        return currentRecord;
    }

    /**
     * Same conditions as getNoOfSAMOrMAMToNormalOrMCFromDirect. SQLite ignores case in column
     * names, so the mixed-case name in the upper bound refers to EachVisitDate.
     */
    public static int getNoOfSAMToMAMFromDirect(long fromDate, long toDate, String flagStatus, String flagReferTo, String flagEachVisitStatus, String flagEachVisitReferTo) {
        List<AllTables> objList = new Select().from(AllTables.class)
                .where("EachVisitDate >= ? AND EachVisitDAte <= ? ", fromDate, toDate)
                .where("Status LIKE ?", "%" + flagStatus + "%")
                .where("ReferTo LIKE ?", "%" + flagReferTo + "%")
                .where("EachVisitStatus LIKE ?", "%" + flagEachVisitStatus + "%")
                .where("EachVisitReferTo LIKE ?", "%" + flagEachVisitReferTo + "%")
                .orderBy("Id ASC")
                .execute();
        int currentRecord = objList.size();
        return currentRecord;
    }

    /**
     * Follow-up admissions within the IsAdmissionCompletedDate window: a previous MR number must
     * exist, and returns after defaulting are excluded.
     */
    public static Integer getNoOfSAMToMAMFromFollowUp(long fromDate, long toDate, String flagStatusOfLastMRNumber, String flagStatus, String flagReferTo) {
        List<AllTables> objList = new Select().from(AllTables.class)
                .where("IsAdmissionCompletedDate >= ? AND IsAdmissionCompletedDate <= ? ", fromDate, toDate)
                .where("ReferTo LIKE ?", "%" + flagReferTo + "%")
                .where("StatusOfLastMRNumber LIKE ?", "%" + flagStatusOfLastMRNumber + "%")
                .where("Status LIKE ?", "%" + flagStatus + "%")
                .where("IsReturnAfterDefaulter = ? ", 0)
                .where("IsAdmissionCompleted = ? ", 1)
                .where("LastMRNumber IS NOT NULL")
                .orderBy("Id ASC")
                .execute();
        int currentRecord = objList.size();
        return currentRecord;
    }

    /**
     * Same filters as getNoOfSAMToMAMReturnAfterDefaulter, but with flagStatusOfLastMRNumber as
     * the last parameter instead of the third; it returns int rather than Integer.
     */
    public static int getNoOfSAMToMAMFromReturnAfterDefaulter(long fromDate, long toDate, String flagStatus, String flagReferTo, String flagStatusOfLastMRNumber) {
        List<AllTables> objList = new Select().from(AllTables.class)
                .where("IsAdmissionCompletedDate >= ? AND IsAdmissionCompletedDate <= ? ", fromDate, toDate)
                .where("Status LIKE ?", "%" + flagStatus + "%")
                .where("ReferTo LIKE ?", "%" + flagReferTo + "%")
                .where("StatusOfLastMRNumber LIKE ?", "%" + flagStatusOfLastMRNumber + "%")
                .where("IsReturnAfterDefaulter = ? ", 1)
                .where("IsAdmissionCompleted = ? ", 1)
                .orderBy("Id ASC")
                .execute();
        int currentRecord = objList.size();
        return currentRecord;
    }

    /**
     * Timestamp window, with EachVisitStatus and Status both substring-matched. Only returns after
     * defaulting are excluded; admission state is not checked.
     */
    public static Integer getNoOfSAMToMAMNormalRoutine(long fromDate, long toDate, String flagEachVisitStatus, String flagStatus, String flagReferTo) {
        List<AllTables> objList = new Select().from(AllTables.class)
                .where("Timestamp >= ? AND Timestamp <= ? ", fromDate, toDate)
                .where("ReferTo LIKE ?", "%" + flagReferTo + "%")
                .where("EachVisitStatus LIKE ?", "%" + flagEachVisitStatus + "%")
                .where("Status LIKE ?", "%" + flagStatus + "%")
                .where("IsReturnAfterDefaulter = ? ", 0)
                .orderBy("Id ASC")
                .execute();
        int currentRecord = objList.size();
        return currentRecord;
    }

    /**
     * Returns after defaulting admitted in the window, matched on the status tied to the previous
     * MR number as well as on the current Status.
     */
    public static Integer getNoOfSAMToMAMReturnAfterDefaulter(long fromDate, long toDate, String flagStatusOfLastMRNumber, String flagStatus, String flagReferTo) {
        List<AllTables> objList = new Select().from(AllTables.class)
                .where("IsAdmissionCompletedDate >= ? AND IsAdmissionCompletedDate <= ? ", fromDate, toDate)
                .where("ReferTo LIKE ?", "%" + flagReferTo + "%")
                .where("StatusOfLastMRNumber LIKE ?", "%" + flagStatusOfLastMRNumber + "%")
                .where("Status LIKE ?", "%" + flagStatus + "%")
                .where("IsReturnAfterDefaulter = ? ", 1)
                .where("IsAdmissionCompleted = ? ", 1)
                .orderBy("Id ASC")
                .execute();
        int currentRecord = objList.size();
        return currentRecord;
    }

    /**
     * Windowed on IsNonCuredDate, which the eleven-argument updatePMAfterFollowUp writes together
     * with IsNonCured.
     */
    public static int getNoOfSAMToSAMNonCured(long fromDate, long toDate, String flagStatus, String flagReferTo) {
        List<AllTables> objList = new Select().from(AllTables.class)
                .where("IsNonCuredDate >= ? AND IsNonCuredDate <= ? ", fromDate, toDate)
                .where("Status LIKE ?", "%" + flagStatus + "%")
                .where("ReferTo LIKE ?", "%" + flagReferTo + "%")
                .where("IsNonCured = ? ", 1)
                .orderBy("Id ASC")
                .execute();
        int currentRecord = objList.size();
        return currentRecord;
    }

    /**
     * Windowed on TentativeDefaulterDate, which updateTentativeDefaulterInPM sets together with
     * the flag; only admitted rows count.
     */
    public static int getNoOfTentativeDefaulter(long fromDate, long toDate, String flagStatus, String flagReferTo) {
        List<AllTables> objList = new Select().from(AllTables.class)
                .where("TentativeDefaulterDate >= ? AND TentativeDefaulterDate <= ? ", fromDate, toDate)
                .where("Status LIKE ?", "%" + flagStatus + "%")
                .where("ReferTo LIKE ?", "%" + flagReferTo + "%")
                .where("TentativeDefaulter = ? ", 1)
                .where("IsAdmissionCompleted = ? ", 1)
                .orderBy("Id ASC")
                .execute();
        int currentRecord = objList.size();
        return currentRecord;
    }

    /**
     * Every first-time row (LastMRNumber NULL) in the Timestamp window, admitted or not.
     */
    public static Integer getNoOfTotalScreening(long fromDate, long toDate) {
        List<AllTables> objList = new Select().from(AllTables.class)
                .where("Timestamp >= ? AND Timestamp <= ? ", fromDate, toDate)
                .where("LastMRNumber IS NULL")
                .orderBy("Id ASC")
                .execute();
        int currentRecord = objList.size();
        return currentRecord;
    }

    /**
     * Looks up by UniqueKey. executeSingle returns the first match or null when none exists, and
     * the column's unique constraint allows at most one match.
     */
    public static AllTables getPatientRecord(String patientId) {
        return new Select().from(AllTables.class)
                .where("UniqueKey = ?", patientId)
                .executeSingle();
    }

    /**
     * Exact-equality list. Status and EachVisitStatus must both equal status, both referral
     * columns must equal Global.ReferToOTP, and every step must be done with admission complete.
     * No defaulter or non-cured flag may be set, and results are sorted by Name.
     */
    public static List<AllTables> getSAMOrMAMAdmittedList(String status) {
        return new Select().from(AllTables.class)
                .where("Status = ?", status)
                .where("EachVisitStatus = ?", status)
                .where("EachVisitReferTo = ?", Global.ReferToOTP)
                .where("TentativeDefaulter = ?", 0)
                .where("FinalDefaulter = ? ", 0)
                .where("IsNonCured = ? ", 0)
                .where("NoOfStepsDone = ? ", Global.maxNoOfSteps)
                .where("IsAdmissionCompleted = ? ", 1)
                .where("ReferTo = ? ", Global.ReferToOTP)
                .orderBy("Name ASC")
                .execute();
    }

    /**
     * Same as getSAMOrMAMAdmittedList without the TentativeDefaulter and step-count filters, so
     * rows already marked as tentative defaulters stay listed.
     */
    public static List<AllTables> getSAMOrMAMForDefaulterList(String status) {
        return new Select().from(AllTables.class)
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
     * All rows with the given IsSync value, lowest Id first. The two-argument overload caps how
     * many come back.
     */
    public static List<AllTables> getSyncedUnSyncedData(int flagIsSync) {
        return new Select().from(AllTables.class)
                .where("IsSync = ?", flagIsSync)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Every tentatively cured row, including those already final-cured or renumbered, which
     * getCuredList leaves out.
     */
    public static List<AllTables> getTentativeCureList() {
        return new Select().from(AllTables.class)
                .where("IsTentativeCure = ? ", 1)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Writes rather than reads: it sets EachVisitStatus on the row keyed by uId and returns
     * nothing. Unlike updateEachVisitStatus, it leaves IsSync and IsUpdate as they were.
     */
    public static void getTotalNoScreening(String uId, String flagStatus) {
        new Update(AllTables.class)
                .set(" EachVisitStatus = ?  ", flagStatus)
                .where("UniqueKey = ?", uId)
                .execute();
    }

    /**
     * Rows matching both flags; getCountSyncedOrUnsyncedData(int, int) counts this same set.
     */
    public static List<AllTables> getUnsyncedAndUpdatedData(int flagIsSync, int flagIsUpdate) {
        return new Select().from(AllTables.class)
                .where("IsSync = ?", flagIsSync)
                .where("IsUpdate = ?", flagIsUpdate)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * All rows with the given IsUpdate value, lowest Id first.
     */
    public static List<AllTables> getUpdatedRecords(int flagIsUpdate) {
        return new Select().from(AllTables.class)
                .where("IsUpdate = ?", flagIsUpdate)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * SQL binds AND before OR, so a row matches when name, birth date and father name all equal
     * the arguments, or when Cnic alone equals childCnic. Id DESC makes executeSingle pick the
     * newest match, but only whether one exists is returned.
     */
    public static boolean isChildDefaulter(String childName, String childDOB, String childFatherName, String childCnic) {
        AllTables checkId = new Select()
                .from(AllTables.class)
                .where("Name = ? AND DOB = ? AND FatherName = ? " + "OR Cnic = ? ", childName, childDOB, childFatherName, childCnic)
                .orderBy("Id DESC").executeSingle();
        if (checkId != null)
            return true;
        else
            return false;
    }

    /**
     * True when at least one row has exactly this Cnic; the text is compared as given, without
     * trimming.
     */
    public static boolean isCnicExists(String cnic) {
        AllTables checkId = new Select()
                .from(AllTables.class)
                .where("Cnic = ?", cnic)
                .executeSingle();
        if (checkId != null)
            return true;
        else
            return false;
    }

    /**
     * Exact text match on Phone, so the same number stored with different spacing or prefixes is
     * not found.
     */
    public static boolean isMobilePhoneExists(String mobilePhone) {
        AllTables checkId = new Select()
                .from(AllTables.class)
                .where("Phone = ?", mobilePhone)
                .executeSingle();
        if (checkId != null)
            return true;
        else
            return false;
    }

    /**
     * A duplicate UniqueKey insert is silently dropped by the column's IGNORE rule. Checking here
     * is the way to tell beforehand whether a save would add a row.
     */
    public static boolean isRecordExists(String uniqueKey) {
        AllTables checkId = new Select()
                .from(AllTables.class)
                .where("UniqueKey = ?", uniqueKey)
                .executeSingle();
        if (checkId != null)
            return true;
        else
            return false;
    }

    /**
     * Substring search, so a partial CNIC finds every row that contains it; results are sorted by
     * Name, and rows with a NULL Cnic never match.
     */
    public static List<AllTables> searchByCnic(String cnic) {
        return new Select().from(AllTables.class)
                .where("Cnic LIKE ?", "%" + cnic + "%")
                .orderBy("Name ASC")
                .execute();
    }

    /**
     * Substring search on UniqueKey, sorted by Name rather than Id.
     */
    public static List<AllTables> searchById(String searchateIdKey) {
        return new Select().from(AllTables.class)
                .where("UniqueKey LIKE ?", "%" + searchateIdKey + "%")
                .orderBy("Name ASC")
                .execute();
    }

    /**
     * Substring search on Name. SQLite LIKE ignores case for ASCII letters, so abc also finds ABC.
     */
    public static List<AllTables> searchByName(String searchatedName) {
        return new Select().from(AllTables.class)
                .where("Name LIKE ?", "%" + searchatedName + "%")
                .orderBy("Name ASC")
                .execute();
    }

    /**
     * Sets the visit status and both sync flags in one statement, using the values the caller
     * passes.
     */
    public static void updateEachVisitStatus(String uId, String flagEachVisitStatus, int flagIsSync, int flagIsUpdate) {
        new Update(AllTables.class)
                .set(" EachVisitStatus = ?  " + ",  IsSync = ?  "
                        + ",  IsUpdate = ?  ", flagEachVisitStatus, flagIsSync, flagIsUpdate)
                .where("UniqueKey = ?", uId)
                .execute();
    }

    /**
     * Marks the row a final defaulter with the given date, and sets IsSync 0 and IsUpdate 1. The
     * literals bind to the placeholders in the order they appear.
     */
    public static void updateFinalDefaulterInPM(long finalDefaulterDate, String uId) {
        new Update(AllTables.class)
                .set("FinalDefaulterDate = ?  "
                        + "," + "FinalDefaulter = ?  "
                        + ", IsSync = ? "
                        + ",  IsUpdate = ?  ", finalDefaulterDate, 1, 0, 1)
                .where("UniqueKey = ?", uId)
                .execute();
    }

    /**
     * Sets IsFinalCure to 1 with IsSync 0 and IsUpdate 1, which drops the row from getCuredList
     * but not from getTentativeCureList.
     */
    public static void updateIsFinalCure(String uId) {
        new Update(AllTables.class)
                .set("IsFinalCure = ? "
                        + ",  IsSync = ? "
                        + ",  IsUpdate = ?  ", 1, 0, 1)
                .where("UniqueKey = ?", uId)
                .execute();
    }

    /**
     * Changes only IsNextMRNumberCreated and leaves the sync flags alone. This call alone
     * therefore does not make the row appear in IsSync = 0 queries.
     */
    public static void updateIsNextMRNumberCreated(String uId) {
        new Update(AllTables.class)
                .set("IsNextMRNumberCreated = ?  ",
                        1)
                .where("UniqueKey = ?", uId)
                .execute();
    }

    /**
     * Like updateIsNextMRNumberCreated, this changes one flag and leaves IsSync and IsUpdate
     * untouched.
     */
    public static void updateIsReturnAfterDefaulter(String uId) {
        new Update(AllTables.class)
                .set("IsReturnAfterDefaulter = ?  ", 1)
                .where("UniqueKey = ?", uId)
                .execute();
    }

    /**
     * Sets both sync flags on the row keyed by uId. It has the same effect as the String overload
     * of updateIsSyncAndIsUpdate, without that method's logging and exception catch.
     */
    public static void updateIsSync(String uId, int flagIsSync, int flagIsUpdate) {
        new Update(AllTables.class)
                .set(" IsSync = ?  "
                        + ",  IsUpdate = ?  ", flagIsSync, flagIsUpdate)
                .where("UniqueKey = ?", uId)
                .execute();
    }

    /**
     * Keyed by the Model Id column instead of UniqueKey.
     */
    public static void updateIsSyncAndIsUpdate(int id, int flagIsSync, int flagIsUpdate) {
        new Update(AllTables.class)
                .set(" IsSync = ?  "
                        + ",  IsUpdate = ?  ", flagIsSync, flagIsUpdate)
                .where("Id = ?", id)
                .execute();
    }

    /**
     * Records a completed step: step count, admission flag, visit count, visit and update times,
     * and both sync flags. Values bind to placeholders by position, so reordering either list
     * writes values into the wrong columns without any error.
     */
    public static void updateNoOfStepsDone(String uId, int flagNoOfStepsDone, int flagIsAdmissionCompleted, int NoOfVisitsCompleted, long eachVisitDate, long Updatedon, int flagIsSync, int flagIsUpdate) {
        new Update(AllTables.class)
                .set(" NoOfStepsDone = ? "
                        + ",  IsAdmissionCompleted = ? "
                        + ",  NoOfVisitsCompleted = ?  "
                        + ",  EachVisitDate = ? "
                        + ",  Updatedon = ? "
                        + ",  IsSync = ? "
                        + ",  IsUpdate = ?  ", flagNoOfStepsDone, flagIsAdmissionCompleted, NoOfVisitsCompleted, eachVisitDate, Updatedon, flagIsSync, flagIsUpdate)
                .where("UniqueKey = ?", uId)
                .execute();
    }

    /**
     * Nine-argument follow-up write. It leaves IsNonCured and IsNonCuredDate as they are, unlike
     * the eleven-argument overload, and leaves IsTentativeCure as it is, unlike
     * updatePMAfterFollowUpAndTentativeCure.
     */
    public static void updatePMAfterFollowUp(String uId, String flagEachVisitStatus, String flagEachVisitReferTo, int flagNoOfVisitsCompleted, int flagNoOfStepsDone,
                                             long eachVisitDate, long flagUpdatedon, int flagIsSync, int flagIsUpdate) {
        new Update(AllTables.class)
                .set(" EachVisitStatus = ? "
                                + ",  EachVisitReferTo = ? "
                                + " ,  NoOfVisitsCompleted = ? "
                                + " ,  NoOfStepsDone = ? "
                                + " ,  EachVisitDate = ? "
                                + " ,  Updatedon = ? "
                                + " ,  IsSync = ? "
                                + " ,  IsUpdate = ?  "
                        , flagEachVisitStatus, flagEachVisitReferTo, flagNoOfVisitsCompleted, flagNoOfStepsDone, eachVisitDate, flagUpdatedon, flagIsSync, flagIsUpdate)
                .where("UniqueKey = ?", uId)
                .execute();
    }

    /**
     * Follow-up write that also sets IsTentativeCure. A value of 1 puts the row into
     * getTentativeCureList, and also into getCuredList while it is neither final-cured nor
     * renumbered.
     */
    public static void updatePMAfterFollowUpAndTentativeCure(String uId, String flagEachVisitStatus, String flagEachVisitReferTo, int flagNoOfVisitsCompleted, int flagNoOfStepsDone,
                                                             long eachVisitDate, int flagIsTentativeCure, long flagUpdatedon, int flagIsSync, int flagIsUpdate) {
        new Update(AllTables.class)
                .set(" EachVisitStatus = ? "
                                + ",  EachVisitReferTo = ? "
                                + " ,  NoOfVisitsCompleted = ? "
                                + " ,  NoOfStepsDone = ? "
                                + " ,  EachVisitDate = ? "
                                + " ,  IsTentativeCure = ? "
                                + " ,  Updatedon = ? "
                                + " ,  IsSync = ? "
                                + " ,  IsUpdate = ?  ",
                        flagEachVisitStatus, flagEachVisitReferTo, flagNoOfVisitsCompleted,
                        flagNoOfStepsDone, eachVisitDate, flagIsTentativeCure, flagUpdatedon, flagIsSync, flagIsUpdate)
                .where("UniqueKey = ?", uId)
                .execute();
    }

    /**
     * Completes an unfilled admission form. It writes IsAdmissionCompletedDate, which the
     * admission-window counts filter on, but leaves Updatedon and EachVisitReferTo unchanged.
     */
    public static void updatePMFromUnfilledForm(String uId, String flagEachVisitStatus, int flagNoOfVisitsCompleted, int flagNoOfStepsDone,
                                                long flagEachVisitDate, int flagIsAdmissionCompleted, long flagIsAdmissionCompletedDate, int flagIsSync, int flagIsUpdate) {
        new Update(AllTables.class)
                .set(" EachVisitStatus = ? "
                                + ",  NoOfVisitsCompleted = ? "
                                + " ,  NoOfStepsDone = ? "
                                + " ,  EachVisitDate = ? "
                                + " ,  IsAdmissionCompleted = ? "
                                + " ,  IsAdmissionCompletedDate = ? "
                                + " ,  IsSync = ? "
                                + " ,  IsUpdate = ?  ",
                        flagEachVisitStatus, flagNoOfVisitsCompleted, flagNoOfStepsDone, flagEachVisitDate, flagIsAdmissionCompleted, flagIsAdmissionCompletedDate, flagIsSync, flagIsUpdate)
                .where("UniqueKey = ?", uId)
                .execute();
    }

    /**
     * Keyed by Id. Sets IsSync to 0 but leaves IsUpdate unchanged, so whether the row also matches
     * IsUpdate filters depends on the value already stored.
     */
    public static void updatePMRemarks(int id, String remarks, String dischargeDate) {
        new Update(AllTables.class)
                .set(" Remarks = ?  "
                                + ", IsSync = ? "
                                + ",  DischargeDate = ?  ",
                        remarks,
                        0,
                        dischargeDate)
                .where("Id = ?", id)
                .execute();
    }

    /**
     * Keyed by Id. Writes the reason, date and given admit/discharge status, sets IsSync to 0, and
     * replaces any stored ReferTo with an empty string.
     */
    public static void updatePatientStatusAdmit(int id, String reason, String dischargeDate, String statusAdmitDischarge) {
        new Update(AllTables.class)
                .set(" Reason = ?  "
                                + ", DischargeDate = ?  "
                                + ", StatusAdmitDischarge = ? "
                                + ", IsSync = ? "
                                + ",  ReferTo = ? ",
                        reason,
                        dischargeDate,
                        statusAdmitDischarge,
                        0,
                        "")
                .where("Id = ?", id)
                .execute();
    }

    /**
     * Keyed by Id. Always stores the literal Discharge as StatusAdmitDischarge, replaces ReferTo
     * with mReferTo, and sets both IsSync and IsUpdate to 0.
     */
    public static void updatePatientToDischarge(int id, String reason, String dischargeDate, String mReferTo) {
        new Update(AllTables.class)
                .set(" Reason = ?  "
                                + ", DischargeDate = ?  "
                                + ", StatusAdmitDischarge = ? "
                                + ", ReferTo = ? "
                                + ",  IsSync = ? "
                                + ",  IsUpdate = ? ",
                        reason,
                        dischargeDate,
                        "Discharge",
                        mReferTo,
                        0,
                        0)
                .where("Id = ?", id)
                .execute();
    }

    /**
     * Tentative-stage counterpart of updateFinalDefaulterInPM. Afterwards the row can appear in
     * getDefaulterList, and in getNoOfTentativeDefaulter for windows that include this date.
     */
    public static void updateTentativeDefaulterInPM(long tentativeDefaulterDate, String uId) {
        new Update(AllTables.class)
                .set("TentativeDefaulterDate = ?  "
                        + "," + "TentativeDefaulter = ? "
                        + ",  IsSync = ? "
                        + ",  IsUpdate = ?  ", tentativeDefaulterDate, 1, 0, 1)
                .where("UniqueKey = ?", uId)
                .execute();
    }

    /**
     * The accessors from here on change only this object, and a change reaches the table only
     * after save(). The static Update helpers above write columns directly and do not refresh
     * objects already loaded.
     */
    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getAgeInMonths() {
        return AgeInMonths;
    }

    public void setAgeInMonths(int ageInMonths) {
        AgeInMonths = ageInMonths;
    }

    public String getCnic() {
        return Cnic;
    }

    public void setCnic(String cnic) {
        Cnic = cnic;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getDischargeAs() {
        return DischargeAs;
    }

    public void setDischargeAs(String dischargeAs) {
        DischargeAs = dischargeAs;
    }

    public long getEachVisitDate() {
        return EachVisitDate;
    }

    public void setEachVisitDate(long eachVisitDate) {
        EachVisitDate = eachVisitDate;
    }

    public String getEachVisitReferTo() {
        return EachVisitReferTo;
    }

    public void setEachVisitReferTo(String eachVisitReferTo) {
        EachVisitReferTo = eachVisitReferTo;
    }

    public String getEachVisitStatus() {
        return EachVisitStatus;
    }

    public void setEachVisitStatus(String eachVisitStatus) {
        EachVisitStatus = eachVisitStatus;
    }

    public int getFacilityId() {
        return FacilityId;
    }

    public void setFacilityId(int facilityId) {
        FacilityId = facilityId;
    }

    public String getFatherName() {
        return FatherName;
    }

    public void setFatherName(String fatherName) {
        FatherName = fatherName;
    }

    public int getFinalDefaulter() {
        return FinalDefaulter;
    }

    public void setFinalDefaulter(int finalDefaulter) {
        FinalDefaulter = finalDefaulter;
    }

    public long getFinalDefaulterDate() {
        return FinalDefaulterDate;
    }

    public void setFinalDefaulterDate(long finalDefaulterDate) {
        FinalDefaulterDate = finalDefaulterDate;
    }

    public int getFinalExit() {
        return FinalExit;
    }

    public void setFinalExit(int finalExit) {
        FinalExit = finalExit;
    }

    public String getFinalExitStatus() {
        return FinalExitStatus;
    }

    public void setFinalExitStatus(String finalExitStatus) {
        FinalExitStatus = finalExitStatus;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    /**
     * Reads and writes the plain Id2 column, not the Model Id that the Id-keyed helpers use.
     */
    public int getId2() {
        return Id2;
    }

    public void setId2(int id) {
        Id2 = id;
    }

    public int getIsAdmissionCompleted() {
        return IsAdmissionCompleted;
    }

    public void setIsAdmissionCompleted(int isAdmissionCompleted) {
        IsAdmissionCompleted = isAdmissionCompleted;
    }

    public long getIsAdmissionCompletedDate() {
        return IsAdmissionCompletedDate;
    }

    public void setIsAdmissionCompletedDate(long isAdmissionCompletedDate) {
        IsAdmissionCompletedDate = isAdmissionCompletedDate;
    }

    public int getIsFinalCure() {
        return IsFinalCure;
    }

    public void setIsFinalCure(int isFinalCure) {
        IsFinalCure = isFinalCure;
    }

    public int getIsNextMRNumberCreated() {
        return IsNextMRNumberCreated;
    }

    public void setIsNextMRNumberCreated(int isNextMRNumberCreated) {
        IsNextMRNumberCreated = isNextMRNumberCreated;
    }

    public int getIsNonCured() {
        return IsNonCured;
    }

    public void setIsNonCured(int isNonCured) {
        IsNonCured = isNonCured;
    }

    public long getIsNonCuredDate() {
        return IsNonCuredDate;
    }

    public void setIsNonCuredDate(long isNonCuredDate) {
        IsNonCuredDate = isNonCuredDate;
    }

    public int getIsRelapsed() {
        return IsRelapsed;
    }

    public void setIsRelapsed(int isRelapsed) {
        IsRelapsed = isRelapsed;
    }

    public long getIsRelapsedDate() {
        return IsRelapsedDate;
    }

    public void setIsRelapsedDate(long isRelapsedDate) {
        IsRelapsedDate = isRelapsedDate;
    }

    public int getIsReturnAfterDefaulter() {
        return IsReturnAfterDefaulter;
    }

    public void setIsReturnAfterDefaulter(int isReturnAfterDefaulter) {
        IsReturnAfterDefaulter = isReturnAfterDefaulter;
    }

    /**
     * The sync queries read the stored IsSync column, so a value set here matters only once the
     * object is saved.
     */
    public int getIsSync() {
        return IsSync;
    }

    public void setIsSync(int isSync) {
        IsSync = isSync;
    }

    public int getIsTentativeCure() {
        return IsTentativeCure;
    }

    public void setIsTentativeCure(int isTentativeCure) {
        IsTentativeCure = isTentativeCure;
    }

    public int getIsUpdate() {
        return IsUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        IsUpdate = isUpdate;
    }

    public int getLHVID() {
        return LHVID;
    }

    public void setLHVID(int lhvid) {
        LHVID = lhvid;
    }

    public String getLHWContactNumber() {
        return LHWContactNumber;
    }

    public void setLHWContactNumber(String LHWContactNumber) {
        this.LHWContactNumber = LHWContactNumber;
    }

    public String getLHWName() {
        return LHWName;
    }

    public void setLHWName(String LHWName) {
        this.LHWName = LHWName;
    }

    public String getLastMRNumber() {
        return LastMRNumber;
    }

    /**
     * Once saved, a non-null value moves the row from the first-time counts (IS NULL) to the
     * follow-up counts (IS NOT NULL).
     */
    public void setLastMRNumber(String lastMRNumber) {
        LastMRNumber = lastMRNumber;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getNoOfStepsDone() {
        return NoOfStepsDone;
    }

    public void setNoOfStepsDone(int noOfStepsDone) {
        NoOfStepsDone = noOfStepsDone;
    }

    public int getNoOfVisitsCompleted() {
        return NoOfVisitsCompleted;
    }

    public void setNoOfVisitsCompleted(int noOfVisitsCompleted) {
        NoOfVisitsCompleted = noOfVisitsCompleted;
    }

    public String getOTPCode() {
        return OTPCode;
    }

    public void setOTPCode(String OTPCode) {
        this.OTPCode = OTPCode;
    }

    public String getOTPName() {
        return OTPName;
    }

    public void setOTPName(String OTPName) {
        this.OTPName = OTPName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getReferTo() {
        return ReferTo;
    }

    public void setReferTo(String referTo) {
        ReferTo = referTo;
    }

    public String getReferredBy() {
        return ReferredBy;
    }

    public void setReferredBy(String referredBy) {
        ReferredBy = referredBy;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getSCCode() {
        return SCCode;
    }

    public void setSCCode(String SCCode) {
        this.SCCode = SCCode;
    }

    public String getSCName() {
        return SCName;
    }

    public void setSCName(String SCName) {
        this.SCName = SCName;
    }

    public String getSCReferenceNumber() {
        return SCReferenceNumber;
    }

    public void setSCReferenceNumber(String SCReferenceNumber) {
        this.SCReferenceNumber = SCReferenceNumber;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStatusAdmitDischarge() {
        return StatusAdmitDischarge;
    }

    public void setStatusAdmitDischarge(String statusAdmitDischarge) {
        StatusAdmitDischarge = statusAdmitDischarge;
    }

    public String getStatusOfLastMRNumber() {
        return StatusOfLastMRNumber;
    }

    public void setStatusOfLastMRNumber(String statusOfLastMRNumber) {
        StatusOfLastMRNumber = statusOfLastMRNumber;
    }

    public int getTentativeDefaulter() {
        return TentativeDefaulter;
    }

    public void setTentativeDefaulter(int tentativeDefaulter) {
        TentativeDefaulter = tentativeDefaulter;
    }

    public long getTentativeDefaulterDate() {
        return TentativeDefaulterDate;
    }

    public void setTentativeDefaulterDate(long tentativeDefaulterDate) {
        TentativeDefaulterDate = tentativeDefaulterDate;
    }

    public long getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(long timestamp) {
        Timestamp = timestamp;
    }

    public String getUniqueKey() {
        return UniqueKey;
    }

    /**
     * Saving a new object whose key already exists inserts nothing, because of the column's IGNORE
     * conflict rule.
     */
    public void setUniqueKey(String uniqueKey) {
        UniqueKey = uniqueKey;
    }

    public long getUpdatedon() {
        return Updatedon;
    }

    public void setUpdatedon(long updatedon) {
        Updatedon = updatedon;
    }

    /**
     * Overload keyed by the Model Id; executeSingle returns null when no row has that Id.
     */
    public static AllTables getPatientRecord(int currentEntryId) {
        return new Select().from(AllTables.class)
                .where("Id = ?", currentEntryId)
                .executeSingle();
    }

    /**
     * Unlike the other writers, this catches any exception from the update and only logs its
     * message. A failed write therefore returns normally, and the caller cannot tell it failed.
     */
    public static void updateIsSyncAndIsUpdate(String uniqueKey, int flagIsSync, int flagIsUpdate) {
        Log.d(TAG, "updateIsSyncAndIsUpdate: uniqueKey: " + uniqueKey);
        Log.d(TAG, "updateIsSyncAndIsUpdate: flagIsSync: " + flagIsSync);
        Log.d(TAG, "updateIsSyncAndIsUpdate: flagIsUpdate: " + flagIsUpdate);

        try {
            new Update(AllTables.class)
                    .set(" IsSync = ?  "
                            + ",  IsUpdate = ?  ", flagIsSync, flagIsUpdate)
                    .where(" UniqueKey = ?", uniqueKey)
                    .execute();
        } catch (Exception e) {
            Log.d(TAG, "updateIsSyncAndIsUpdate: e.getMessage: " + e.getMessage());
        }
    }

    /**
     * Eleven-argument follow-up write that also stores the non-cured flag and its date.
     * getNoOfSAMToSAMNonCured windows on that date, and the admitted lists drop rows with
     * IsNonCured 1.
     */
    public static void updatePMAfterFollowUp(String uId, String flagEachVisitStatus, String flagEachVisitReferTo,
                                             int flagNoOfVisitsCompleted, int flagNoOfStepsDone,
                                             long eachVisitDate, int flagIsNonCured, long flagIsNonCuredDate,
                                             long flagUpdatedon, int flagIsSync, int flagIsUpdate) {
        new Update(AllTables.class)
                .set(" EachVisitStatus = ? "
                                + ",  EachVisitReferTo = ? "
                                + " ,  NoOfVisitsCompleted = ? "
                                + " ,  NoOfStepsDone = ? "
                                + " ,  EachVisitDate = ? "
                                + " ,  IsNonCured = ? "
                                + " ,  IsNonCuredDate = ? "
                                + " ,  Updatedon = ? "
                                + " ,  IsSync = ? "
                                + " ,  IsUpdate = ?  "
                        , flagEachVisitStatus, flagEachVisitReferTo, flagNoOfVisitsCompleted, flagNoOfStepsDone,
                        eachVisitDate, flagIsNonCured, flagIsNonCuredDate, flagUpdatedon,
                        flagIsSync, flagIsUpdate)
                .where("UniqueKey = ?", uId)
                .execute();
    }

    /**
     * At most limit rows with the given IsSync, lowest Id first. ActiveAndroid puts LIMIT after
     * ORDER BY in the SQL whatever the builder call order, so each batch starts at the lowest
     * remaining Id. In SQLite, LIMIT 0 returns an empty list and a negative limit removes the cap.
     */
    public static List<AllTables> getSyncedUnSyncedData(int flagIsSync, int limit) {
        return new Select().from(AllTables.class)
                .where("IsSync = ?", flagIsSync)
                .limit(limit)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Batch form of getUpdatedRecords, with the same ordering and limit rules as the batched
     * IsSync query.
     */
    public static List<AllTables> getUpdatedRecords(int flagIsUpdate, int limit) {
        return new Select().from(AllTables.class)
                .where("IsUpdate = ?", flagIsUpdate)
                .limit(limit)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Counts the getUnsyncedAndUpdatedData set by loading the rows. For example, (0, 1) counts
     * rows left the way updateFinalDefaulterInPM, updateIsFinalCure and
     * updateTentativeDefaulterInPM leave them, unless later writes changed their flags.
     */
    public static int getCountSyncedOrUnsyncedData(int flagIsSync, int flagIsUpdate) {
        List<AllTables> objList = new Select().
                from(AllTables.class)
                .where("IsSync = ?", flagIsSync)
                .where("IsUpdate = ?", flagIsUpdate)
                .orderBy("Id ASC")
                .execute();
        return objList.size();
    }

    public static int getIdFromUniqueKey(String currentEntryUniqueKey) {
        return 0;
    }
}
