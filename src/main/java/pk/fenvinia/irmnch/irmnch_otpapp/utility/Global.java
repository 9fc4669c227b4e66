package pk.fenvinia.irmnch.irmnch_otpapp.utility;

/**
 * App-wide constants. Many screens compare these values with string literals, so each value must
 * stay equal to the literal its callers use.
 */
public class Global {

    /**
     * Referral targets. ScreeningFormActivity compares the referral computed by Utility with the
     * literals "SC", "Home" and "Doctor", so those three must keep these exact values.
     */
    public static final String ReferToOTP = "OTP";
    public static final String ReferToSC = "SC";
    public static final String ReferToHome = "Home";
    public static final String ReferToDoctor = "Doctor";
    public static final String ReferToPediatrician = "Pediatrician";

    /**
     * Nutrition status values, stored in the Status columns and compared with the literals "SAM",
     * "MAM", "Normal" and "MC" that Utility writes.
     */
    public static final String SAM = "SAM";
    public static final String MAM = "MAM";
    public static final String MC = "MC";
    public static final String NORMAL = "Normal";

    /**
     * Placeholder at index 0 of every picker array; the forms treat a field still showing it as
     * not filled.
     */
    public static final String PleaseSelect = "Please Select";
    public static final String strPleaseSelect = PleaseSelect;

    /**
     * Prepended to toolbar titles so the text does not touch the logo.
     */
    public static final String doubleSpace = "  ";

    /**
     * Z-score band labels returned by WHOCharts. "-3 SD" means below -3 SD, "-2 SD" between -3 and
     * -2 SD, "-1 SD" between -2 and -1 SD, "Normal" between -1 and +1 SD, and "1 SD", "2 SD",
     * "3 SD" the bands above. ScreeningFormActivity compares the same results with these literals.
     */
    public static final String ZScoreMinus3SD = "-3 SD";
    public static final String ZScoreMinus2SD = "-2 SD";
    public static final String ZScoreMinus1SD = "-1 SD";
    public static final String ZScoreMedian = "Normal";
    public static final String ZScorePlus1SD = "1 SD";
    public static final String ZScorePlus2SD = "2 SD";
    public static final String ZScorePlus3SD = "3 SD";

    /**
     * Options of the yes/no pickers; index 0 is the placeholder.
     */
    public static final String[] strYesNoArray = {PleaseSelect, "Yes", "No"};

    /**
     * Options of the z-score picker; index 0 is the placeholder.
     */
    public static final String[] strZScoreArray = {PleaseSelect, ZScoreMinus3SD, ZScoreMinus2SD,
            ZScoreMinus1SD, ZScoreMedian, ZScorePlus1SD, ZScorePlus2SD, ZScorePlus3SD};

    /**
     * MR numbers read OTPDash + facilityId + "-" + LHVId + "-" + date + "-" + patientId and are
     * split on "-" into five parts, so the prefix holds exactly one dash (at its end) and the date
     * pattern none.
     */
    public static final String OTPDash = "OTP-";
    public static final String mRNumberDateFormat = "ddMMyyyy";

    /**
     * Steps of a complete OTP record: 1 after the screening form, 2 after the admission form.
     */
    public static final int maxNoOfSteps = 2;

    /**
     * Follow-up visits in the 60 days of treatment: SAM children come back every 7 days, MAM
     * children every 15 days.
     */
    public static final int SAMVisits = 8;
    public static final int MAMVisits = 4;
}
