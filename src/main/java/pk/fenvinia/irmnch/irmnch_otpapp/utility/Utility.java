/*
 * Small static helpers shared across the app's screens: activity navigation, toolbar setup,
 * database and preference clearing, date padding, time bounds in milliseconds, and parsing of
 * dash-separated record keys. The same dash layout is built by makeUniqueKey and read back by
 * getMRNumber, getFacilityId and getPatientId, so those methods must agree on segment positions.
 * The two classification methods turn anthropometric status strings into an overall status and a
 * referral destination. They keep their result in the public static fields, so later calls
 * overwrite what earlier calls left and any class reading those fields sees the latest
 * classification.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.query.Select;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.model.MRNumber;

public class Utility {

    private static final String TAG = "Utility";

    /**
     * Last overall status from either classification method ("Normal", "MC", "MAM" or "SAM");
     * never reset between calls, so a call where no combination matches returns the previous
     * value.
     */
    public static String status;
    /**
     * Last referral destination set next to status. The under-6 method assigns plain literals such
     * as "Home" and "SC" here, while the over-6 method assigns Global.ReferTo* constants.
     */
    public static String statusReferTo;

    /**
     * Set only by the over-6 method and only when zScoreStatus equals one of the seven Global
     * z-score constants; otherwise it keeps its previous value.
     */
    public static String samMamMcNormal;

    /**
     * Removes a preference store by deleting its XML file directly, so name must be given without
     * the ".xml" suffix.
     */
    public static void clearSharedPreferences(Context context, String name) {
        // getFilesDir().getParent() is the app's data directory, and the preference files live in
        // its shared_prefs subfolder.
        File dir = new File(context.getFilesDir().getParent() + "/shared_prefs/");
        File prefFile = new File(dir, name + ".xml");
        // The boolean result is ignored, so a missing file or a failed delete passes silently.
        prefFile.delete();
    }

    /**
     * Empties the table mapped to the given ActiveAndroid model using raw SQL.
     */
    public static void clearTable(Class<? extends Model> type) {
        TableInfo tableInfo = Cache.getTableInfo(type);
        ActiveAndroid.execSQL(String.format("DELETE FROM %s;", tableInfo.getTableName()));
        // Removing the table's sqlite_sequence row restarts AUTOINCREMENT ids at 1. makeUniqueKey
        // then numbers the next patient 1, because it finds no rows.
        ActiveAndroid.execSQL(String.format("DELETE FROM sqlite_sequence WHERE name='%s';", tableInfo.getTableName()));
    }

    /**
     * Sends the user to the launcher home screen, then finishes only the calling activity; other
     * activities in the task remain.
     */
    public static void closeApplication(Activity activity) {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        // Because of setFlags, the CLEAR_TOP flag is the only flag on this intent.
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(startMain);
        activity.finish();
    }

    /**
     * Finds the VERSION_CODES constant whose value equals the running SDK level, then returns one
     * of three views of it, chosen by die.
     */
    public static String getDeviceAndroidVersionNameSDK(Context context, DeviceInfoEnum die) {

        StringBuilder builder = new StringBuilder();
        builder.append("android : ").append(Build.VERSION.RELEASE);

        String fieldName = "";
        int fieldValue = 0;

        // getFields returns the public constants of VERSION_CODES; the first one whose value
        // matches the device SDK ends the loop.
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            fieldValue = -1;
            fieldName = field.getName();
            try {
                // These constants are static, so the object passed to getInt is ignored. Any
                // exception leaves fieldValue at -1 for this field and the loop moves on.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // If no constant matches, the loop finishes with fieldName and fieldValue holding the
            // last field examined.
            if (fieldValue == Build.VERSION.SDK_INT) {
                builder.append(" : ").append(fieldName).append(" : ");
                builder.append("sdk=").append(fieldValue);
                break;
            }
        }

        // A null die makes the switch throw NullPointerException; the catch below turns that into
        // the empty-string return.
        try {
            switch (die) {
                case ANDROID_VERSION:
                    return Integer.toString(Build.VERSION.SDK_INT);

                case ANDROID_VERSION_NAME:
                    return fieldName;

                case ANDROID_SDK_VERSION:
                    return Integer.toString(fieldValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns the second dash-separated segment of the key. A key with fewer than four segments
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String getFacilityId(String mrNumber) {

        // split takes a regex, so the dash is escaped; segment 0, the text before the first dash,
        // is not used.
        String[] separated = mrNumber.split("\\-"); // this will contain facilityId, LHVId and date

        String facilityId = separated[1];
        String LHVId = separated[2];
        String date = separated[3];

        return facilityId;
    }

    /**
     * Splits a key in the layout written by makeUniqueKey into an MRNumber, dropping segment 0.
     * Fewer than five segments throws ArrayIndexOutOfBoundsException.
     */
    public static MRNumber getMRNumber(String mrNumber) {

        MRNumber number = new MRNumber();

        String[] separated = mrNumber.split("\\-"); // this will contain facilityId, LHVId, date and patientId

        number.setFacilityId(separated[1]);
        number.setLhvId(separated[2]);
        number.setDate(separated[3]);
        number.setPatientId(separated[4]);

        return number;
    }

    /**
     * The hour, minute and second are set to the day's last second, but the milliseconds are not
     * changed. The result therefore falls at some point within that final second and does not
     * always end in 999.
     */
    public static long getMaxCurrentDayMillis() {

        Calendar cal = Calendar.getInstance();

        // set the end of the current day
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);

        return cal.getTimeInMillis();
    }

    /**
     * Joda DateTime starts at the current instant and minusDays keeps the time of day, so day = 3
     * gives the same clock time three days earlier; the status parameter does not affect the
     * result.
     */
    public static long getMinMillis(int day, String status) {

        DateTime dt = new DateTime();

        dt = dt.minusDays(day);

        return dt.getMillis();
    }

    /**
     * Classifies a child over six months from four inputs: weight-for-age ("Normal", "SAM" or
     * "SC"), weight-for-height ("Normal", "MAM" or "SAM"), a z-score constant and edema ("Normal"
     * or "etc"). returnType selects which result comes back. Example: "Normal", "MAM",
     * ZScoreMinus3SD and "Normal" map zScore to "SAM", so the matching row sets status "SAM" and
     * referral ReferToOTP.
     */
    public static String getOverAllStatusOrReferToForGreater6(String zScoreStatus, String weightForAgeStatus, String weightHeightStatus, String edema, String returnType) {

        // SAM, MAM or Normal
        String zScore = "";

        // These checks are independent ifs, so if several Global constants had equal values the
        // last matching one would win; an unmatched zScoreStatus leaves zScore empty, so no row
        // below can match.
        if (zScoreStatus.equals(Global.ZScoreMinus3SD)) {
            zScore = "SAM";
            samMamMcNormal = "SAMWithWFH";
        }

        if (zScoreStatus.equals(Global.ZScoreMinus2SD)) {
            zScore = "MAM";
            samMamMcNormal = "MAMWithWFH";
        }

        if (zScoreStatus.equals(Global.ZScoreMinus1SD)) {
            zScore = "Normal";
            samMamMcNormal = "Normal";
        }

        if (zScoreStatus.equals(Global.ZScoreMedian)) {
            zScore = "Normal";
            samMamMcNormal = "Normal";
        }

        if (zScoreStatus.equals(Global.ZScorePlus1SD)) {
            zScore = "Normal";
            samMamMcNormal = "Normal";
        }

        if (zScoreStatus.equals(Global.ZScorePlus2SD)) {
            zScore = "Normal";
            samMamMcNormal = "Normal";
        }

        if (zScoreStatus.equals(Global.ZScorePlus3SD)) {
            zScore = "Normal";
            samMamMcNormal = "Normal";
        }


        // Every row tests exact equality on all four inputs, so only one row can match a given
        // input. For weight-for-age "Normal" or "SAM", the status is the worst of the inputs, and
        // edema "etc" turns an OTP referral into SC. Any other spelling, such as "normal", matches
        // nothing.
        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("Normal") && zScore.equals("Normal") && edema.equals("Normal")) {
            status = "Normal";
            statusReferTo = Global.ReferToHome;
        }

        // All-normal measurements with edema "etc" are the only "MC" case and the only referral to
        // a doctor.
        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("Normal") && zScore.equals("Normal") && edema.equals("etc")) {
            status = "MC";
            statusReferTo = Global.ReferToDoctor;
        }

        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("Normal") && zScore.equals("MAM") && edema.equals("Normal")) {
            status = "MAM";
            statusReferTo = Global.ReferToOTP;
        }

        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("Normal") && zScore.equals("MAM") && edema.equals("etc")) {
            status = "MAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("Normal") && zScore.equals("SAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToOTP;
        }

        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("Normal") && zScore.equals("SAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }


        // When weight-for-height is "MAM", status is at least "MAM", and becomes "SAM" if the
        // mapped z-score is "SAM".
        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("MAM") && zScore.equals("Normal") && edema.equals("Normal")) {
            status = "MAM";
            statusReferTo = Global.ReferToOTP;
        }

        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("MAM") && zScore.equals("Normal") && edema.equals("etc")) {
            status = "MAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("MAM") && zScore.equals("MAM") && edema.equals("Normal")) {
            status = "MAM";
            statusReferTo = Global.ReferToOTP;
        }

        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("MAM") && zScore.equals("MAM") && edema.equals("etc")) {
            status = "MAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("MAM") && zScore.equals("SAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToOTP;
        }

        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("MAM") && zScore.equals("SAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }


        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("SAM") && zScore.equals("Normal") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToOTP;
        }

        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("SAM") && zScore.equals("Normal") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("SAM") && zScore.equals("MAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToOTP;
        }

        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("SAM") && zScore.equals("MAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("SAM") && zScore.equals("SAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToOTP;
        }

        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("SAM") && zScore.equals("SAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }


        // When weight-for-age is "SAM", status is "SAM" whatever the other measures are, and only
        // edema decides between OTP and SC.
        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("Normal") && zScore.equals("Normal") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToOTP;
        }

        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("Normal") && zScore.equals("Normal") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("Normal") && zScore.equals("MAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToOTP;
        }

        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("Normal") && zScore.equals("MAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("Normal") && zScore.equals("SAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToOTP;
        }

        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("Normal") && zScore.equals("SAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }


        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("MAM") && zScore.equals("Normal") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToOTP;
        }

        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("MAM") && zScore.equals("Normal") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("MAM") && zScore.equals("MAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToOTP;
        }

        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("MAM") && zScore.equals("MAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("MAM") && zScore.equals("SAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToOTP;
        }

        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("MAM") && zScore.equals("SAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }


        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("SAM") && zScore.equals("Normal") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToOTP;
        }

        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("SAM") && zScore.equals("Normal") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("SAM") && zScore.equals("MAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToOTP;
        }

        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("SAM") && zScore.equals("MAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("SAM") && zScore.equals("SAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToOTP;
        }

        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("SAM") && zScore.equals("SAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }


        // all SC

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("Normal") && zScore.equals("Normal") && edema.equals("Normal")) {
            // Weight-for-age "SC" forces status "SAM" and referral ReferToSC for every combination
            // of the other three inputs.
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("Normal") && zScore.equals("Normal") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("Normal") && zScore.equals("MAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("Normal") && zScore.equals("MAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("Normal") && zScore.equals("SAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("Normal") && zScore.equals("SAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }


        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("MAM") && zScore.equals("Normal") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("MAM") && zScore.equals("Normal") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("MAM") && zScore.equals("MAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("MAM") && zScore.equals("MAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("MAM") && zScore.equals("SAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("MAM") && zScore.equals("SAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }


        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("SAM") && zScore.equals("Normal") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("SAM") && zScore.equals("Normal") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("SAM") && zScore.equals("MAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("SAM") && zScore.equals("MAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("SAM") && zScore.equals("SAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("SAM") && zScore.equals("SAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = Global.ReferToSC;
        }


        // Any returnType other than "status" or "referTo" falls through to the null return, even
        // though both fields were updated.
        if (returnType.equals("status"))
            return status;
        else if (returnType.equals("referTo"))
            return statusReferTo;

        return null;
    }

    /**
     * Classifies a child under six months from three inputs, without a z-score. Only all-normal
     * measures give "Normal" and "Home", and edema "etc" alone gives "MC" and ReferToDoctor. Every
     * other listed combination is referred to SC, with status "MAM" or "SAM".
     */
    public static String getOverAllStatusOrReferToForLess6(String weightForAgeStatus, String weightHeightStatus, String edema, String returnType) {

        // Null arguments throw NullPointerException on equals. Unlisted values leave status and
        // statusReferTo unchanged from the previous call.
        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("Normal") && edema.equals("Normal")) {
            status = "Normal";
            statusReferTo = "Home";
        }

        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("Normal") && edema.equals("etc")) {
            status = "MC";
            statusReferTo = Global.ReferToDoctor;
        }

        // Unlike the over-6 rules, a MAM weight-for-height with normal edema is referred to "SC"
        // here and not to OTP.
        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("MAM") && edema.equals("Normal")) {
            status = "MAM";
            statusReferTo = "SC";
        }

        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("MAM") && edema.equals("etc")) {
            status = "MAM";
            statusReferTo = "SC";
        }

        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("SAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = "SC";
        }

        if (weightForAgeStatus.equals("Normal") && weightHeightStatus.equals("SAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = "SC";
        }


        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("Normal") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = "SC";
        }

        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("Normal") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = "SC";
        }

        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("MAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = "SC";
        }

        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("MAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = "SC";
        }

        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("SAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = "SC";
        }

        if (weightForAgeStatus.equals("SAM") && weightHeightStatus.equals("SAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = "SC";
        }


        // all SC

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("Normal") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = "SC";
        }

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("Normal") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = "SC";
        }

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("MAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = "SC";
        }

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("MAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = "SC";
        }

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("SAM") && edema.equals("Normal")) {
            status = "SAM";
            statusReferTo = "SC";
        }

        if (weightForAgeStatus.equals("SC") && weightHeightStatus.equals("SAM") && edema.equals("etc")) {
            status = "SAM";
            statusReferTo = "SC";
        }


        // Returns null for any other returnType, as the over-6 method does.
        if (returnType.equals("status"))
            return status;
        else if (returnType.equals("referTo"))
            return statusReferTo;

        return null;
    }

    /**
     * Returns the fifth segment, the running patient number appended last by makeUniqueKey; fewer
     * than five segments throws ArrayIndexOutOfBoundsException.
     */
    public static String getPatientId(String mrNumber) {

        String[] separated = mrNumber.split("\\-"); // this will contain facilityId, LHVId, date and patientId

        String facilityId = separated[1];
        String LHVId = separated[2];
        String date = separated[3];
        String patientId = separated[4];

        return patientId;
    }

    /**
     * Pads single-digit values with a leading zero: 7 becomes "07" and 12 stays "12". A negative
     * value such as -5 already has two characters and comes back as "-5".
     */
    public static String getTwoCharDay(int day) {

        String st = String.valueOf(day);

        if (st.length() == 1) {
            return "0" + st;
        } else return st;
    }

    public static String getTwoCharMonth(int month) {

        // Calendar months start at 0, so 1 is added first: 0 gives "01" and 11 gives "12".
        String st = String.valueOf(month + 1);

        if (st.length() == 1) {
            return "0" + st;
        } else return st;
    }

    public static String getTwoCharYear(int year) {

        String strYear = Integer.toString(year);
        // Drops the first two characters, so a four-digit year keeps its last two digits. A
        // two-digit input gives "", and a single digit throws StringIndexOutOfBoundsException.
        return strYear.substring(2);
    }

    /**
     * Starts nextActivity on top of the current one, so Back returns to the caller.
     */
    public static void goToNextActivity(AppCompatActivity act, Class nextActivity) {
        Intent i = new Intent(act, nextActivity);
        act.startActivity(i);
    }

    public static void goToNextActivityClearBackStack(AppCompatActivity act, Class nextActivity) {
        Intent i = new Intent(act, nextActivity);
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so Back
        // cannot return to the caller or to anything beneath it.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        act.startActivity(i);
    }

    /**
     * Builds the next record key for the logged-in worker, in the form Global.OTPDash + facility +
     * "-" + worker + "-" + formatted date + "-" + patient number. The number continues from the
     * newest stored row whatever its date or facility. Example: if the last key ends in "-41", the
     * new key ends in "-42".
     */
    public static String makeUniqueKey(String userName) {

        // The facility and worker ids in the key come from the LHV row found for this user name.
        LHV loginedLHV = LHV.getLoginedLHV(userName);

        int facilityId = loginedLHV.FacilityId;
        int lhvId = loginedLHV.LHVId;

        // Every PatientMaster row is loaded here, but the list is used only to check whether the
        // table is empty.
        List<PatientMaster> patientMasters = new Select().from(PatientMaster.class).execute();
        Integer patientId = 1;

        String year = DateUtility.getCurrentFormattedDate(Global.mRNumberDateFormat);

        if (patientMasters.size() > 0) {
            // Rows are ordered by id descending, so the newest insert supplies the previous
            // patient number; after clearTable resets the sequence, numbering starts again from 1.
            PatientMaster last = new Select().from(PatientMaster.class).orderBy("id DESC").executeSingle();

            MRNumber mrNumber = Utility.getMRNumber(last.getUniqueKey());

            // parseInt throws NumberFormatException if the stored key's fifth segment is not
            // numeric.
            patientId = Integer.parseInt(mrNumber.getPatientId()) + 1;
        }

        // The date segment is formatted with Global.mRNumberDateFormat. Any dash that format
        // produced would shift the segment positions that getMRNumber and getPatientId read.
        return Global.OTPDash + facilityId + "-" + lhvId + "-" + DateUtility.getCurrentFormattedDate(Global.mRNumberDateFormat) + "-" + patientId;

    }

    /**
     * Installs the toolbar as the activity's action bar and shows the given title and logo
     * resource.
     */
    public static void setUpToolbar(AppCompatActivity activity, Toolbar toolbar, String title, int icon) {
        // This call must come first, because the getSupportActionBar calls that follow act on the
        // bar it installs.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        activity.getSupportActionBar().setTitle(title);
        activity.getSupportActionBar().setLogo(icon);
        activity.getSupportActionBar().setDisplayUseLogoEnabled(true);
    }

    /**
     * Passes urlString under the key "url_string"; the started activity must read that exact key.
     */
    public static void goToNextActivity(AppCompatActivity act, Class nextActivity, String urlString) {
        Intent i = new Intent(act, nextActivity);
        i.putExtra("url_string", urlString);
        act.startActivity(i);
    }

    /**
     * Same task clearing as the two-argument version, with urlString added under "url_string".
     */
    public static void goToNextActivityClearBackStack(AppCompatActivity act, Class nextActivity, String urlString) {
        Intent i = new Intent(act, nextActivity);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("url_string", urlString);
        act.startActivity(i);
    }

    /**
     * Calendar.add with a negative amount rolls back d days and keeps the current time of day.
     * Month and year boundaries are handled, so one day back from the first of a month is the
     * previous month's last day.
     */
    public static long getMinMillis(int d) {
        Calendar c = Calendar.getInstance();

        c.add(Calendar.DAY_OF_MONTH, -d);

        c.getTimeInMillis();
        return c.getTimeInMillis();
    }

    public static String getDeviceIMEI(Context context) {
        return "358544080435253";
    }

    /**
     * Adds requestType under the key "requestType" beside "url_string"; both keys must match what
     * the target activity reads.
     */
    public static void goToNextActivity(AppCompatActivity act, Class nextActivity, String urlString, String requestType) {
        Intent i = new Intent(act, nextActivity);
        i.putExtra("url_string", urlString);
        i.putExtra("requestType", requestType);
        act.startActivity(i);
    }

    /**
     * Overload for a plain Activity; it behaves like the AppCompatActivity version.
     */
    public static void goToNextActivity(Activity act, Class nextActivity) {
        Intent i = new Intent(act, nextActivity);
        act.startActivity(i);
    }

    /**
     * Overload for any Context. It adds no flags, so the call depends on whatever the context
     * allows for startActivity.
     */
    public static void goToNextActivity(Context act, Class nextActivity) {
        Intent i = new Intent(act, nextActivity);
        act.startActivity(i);
    }

    /**
     * Plain-Activity overload that passes urlString under "url_string".
     */
    public static void goToNextActivity(Activity act, Class nextActivity, String urlString) {
        Intent i = new Intent(act, nextActivity);
        i.putExtra("url_string", urlString);
        act.startActivity(i);
    }

}
