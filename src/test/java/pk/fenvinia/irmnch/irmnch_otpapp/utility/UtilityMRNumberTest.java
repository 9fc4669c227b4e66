/*
 * Checks the MR number format: makeUniqueKey joins "OTP", facility id, LHV id, today's date as
 * ddMMyyyy and a patient counter, and getMRNumber splits these back. Only LHV and PatientMaster
 * are registered, because key building reads the user and the last saved patient.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.utility;

import static org.junit.Assert.assertEquals;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.model.MRNumber;

/**
 * MR numbers built by Utility.makeUniqueKey split back into their five parts with getMRNumber,
 * and the patient counter continues from the last saved key.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilityMRNumberTest {

    @Before
    public void setUp() {
        // Pinning the clock makes the date part always 15032024.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 3, 15, 10, 30).getMillis());
        ActiveAndroid.initialize(new Configuration.Builder(RuntimeEnvironment.getApplication())
                .addModelClass(LHV.class)
                .addModelClass(PatientMaster.class)
                .create());
        // Facility 12 and LHV id 7 are chosen to be different, so the assert shows that each lands
        // in its own place in the key.
        LHV lhv = new LHV();
        lhv.Username = "lhv1";
        lhv.FacilityId = 12;
        lhv.LHVId = 7;
        lhv.save();
    }

    @After
    public void tearDown() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void makeUniqueKeyRoundTrip() {
        String first = Utility.makeUniqueKey("lhv1");
        // No patient is saved yet, so the counter starts at 1.
        assertEquals("OTP-12-7-15032024-1", first);

        MRNumber parts = Utility.getMRNumber(first);
        assertEquals("12", parts.getFacilityId());
        assertEquals("7", parts.getLhvId());
        assertEquals("15032024", parts.getDate());
        assertEquals("1", parts.getPatientId());

        PatientMaster saved = new PatientMaster();
        saved.UniqueKey = first;
        saved.save();
        // After saving a patient whose key ends in 1, the next key continues with 2.
        assertEquals("OTP-12-7-15032024-2", Utility.makeUniqueKey("lhv1"));
    }
}
