/*
 * Maps the ActiveAndroid table "AppVersion" as a Gson-serializable record and, besides selecting
 * and flagging AppVersion rows, provides static helpers that read and write the LHV table. Those
 * helpers look up an LHV by Username, find the row whose Session equals "in", and set Session by
 * LHVId or by Username. updateLHVSession writes the value that getLoginedLHV() matches on, so an
 * LHV only reads as logged in after its Session has been set to "in".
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

@Table(name = "AppVersion")
public class AppVersion extends Model {

    /**
     * Log tag used by the updateLHVSession overloads.
     */
    private static final String TAG = "AppVersion";

    @Expose
    @SerializedName("AppName")
    @Column(name = "AppName")
    public String AppName;


    @Expose
    @SerializedName("AppVersion")
    @Column(name = "AppVersion")
    public String AppVersion;


    @Expose
    @SerializedName("CreatedBy")
    @Column(name = "CreatedBy")
    public String CreatedBy;


    @Expose
    @SerializedName("CreatedDate")
    @Column(name = "CreatedDate")
    public String CreatedDate;


    @Expose
    @SerializedName("CreatedOn")
    @Column(name = "CreatedOn")
    public String CreatedOn;


    @Expose
    @SerializedName("DCContact")
    @Column(name = "DCContact")
    public String DCContact;


    @Expose
    @SerializedName("EnableFlag")
    @Column(name = "EnableFlag")
    public String EnableFlag;


    @Expose
    @SerializedName("IsSync")
    @Column(name = "IsSync")
    public int IsSync;


    @Expose
    @SerializedName("IsUpdate")
    @Column(name = "IsUpdate")
    public int IsUpdate;


    @Expose
    @SerializedName("UpdatedBy")
    @Column(name = "UpdatedBy")
    public String UpdatedBy;


    @Expose
    @SerializedName("UpdatedOn")
    @Column(name = "UpdatedOn")
    public int UpdatedOn;


    @Expose
    @SerializedName("UpdationDate")
    @Column(name = "UpdationDate")
    public String UpdationDate;


    @Expose
    @SerializedName("VersionDate")
    @Column(name = "VersionDate")
    public String VersionDate;


    /**
     * Returns every AppVersion row in ascending Id order, or an empty list when the table is
     * empty.
     */
    public static List<AppVersion> getAllData() {
        return new Select()
                .from(AppVersion.class)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * This looks up the LHV row with this username, as LHV.getLHVRecord does.
     */
    public static LHV getLHVRecord(String username) {
        return new Select()
                .from(LHV.class)
                .where("Username = ?", username)
                .executeSingle();
    }

    /**
     * This matches an LHV row whose "Session" column equals "in" and returns a single row, or null
     * when none matches.
     */
    public static LHV getLoginedLHV() {
        return new Select()
                .from(LHV.class)
                .where("Session = ?", "in")
                .executeSingle();
    }

    /**
     * Selects AppVersion rows whose IsSync equals the argument, oldest Id first.
     */
    public static List<AppVersion> getSyncedUnSyncedData(int syncStatus) {
        return new Select()
                .from(AppVersion.class)
                .where("IsSync = ?", syncStatus)
                .orderBy("Id ASC")
                .execute();
    }

    /**
     * Checks the LHV table, not AppVersion: true when at least one LHV row has this Username.
     */
    public static boolean isRecordExists(String username) {
        LHV record = new Select()
                .from(LHV.class)
                .where("Username = ?", username)
                .executeSingle();
        return record != null;
    }

    /**
     * This update targets the AppVersion table by Id.
     */
    public static void updateIsSync(int id, int isSync) {
        new Update(AppVersion.class)
                .set(" IsSync = ?  ", isSync)
                .where("Id = ?", id)
                .execute();
    }

    /**
     * This writes the "Session" column of the LHV rows keyed by "LHVId".
     */
    public static void updateLHVSession(int lhvId, String session) {
        Log.d(TAG, "updateLHVSession: lhvId: " + lhvId);
        Log.d(TAG, "updateLHVSession: flag: " + session);
        new Update(LHV.class)
                .set(" Session = ?  ", session)
                .where("LHVId = ?", lhvId)
                .execute();
    }

    /**
     * Runs the same query as getLHVRecord, so it returns the row for this Username whatever its
     * Session value is, or null.
     */
    public static LHV getLoginedLHV(String username) {
        return new Select()
                .from(LHV.class)
                .where("Username = ?", username)
                .executeSingle();
    }

    /**
     * Updates every LHV row with this Username, unlike the other overload, which keys on LHVId;
     * the Log.d lines record the arguments under the AppVersion tag before the write.
     */
    public static void updateLHVSession(String username, String session) {
        Log.d(TAG, "updateLHVSession: username: " + username);
        Log.d(TAG, "updateLHVSession: flag: " + session);
        new Update(LHV.class)
                .set(" Session = ?  ", session)
                .where("Username = ?", username)
                .execute();
    }
}
