package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientDetail;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.PatientMaster;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.DateUtility;
import pk.fenvinia.irmnch.irmnch_otpapp.utility.SharedPreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class FollowUpOptionsTest {

    /**
     * A SAM child last seen eight days ago is due (SAM visits are seven days apart), so check-up
     * opens the follow-up form for that child.
     */
    @Test
    public void dueCheckUpOpensFollowUpFormForTheCurrentPatient() throws Exception {
        AppTestSupport.startProviders();
        String key = "OTP-1-1-010124-1";
        PatientMaster master = new PatientMaster();
        master.UniqueKey = key;
        master.Name = "Ali";
        master.save();
        PatientDetail detail = new PatientDetail();
        detail.UniqueKey = key;
        detail.Status = "SAM";
        detail.VisitDate = DateUtility.getFormattedDate(new DateTime().minusDays(8));
        detail.save();
        SharedPreferenceHelper.setSharedPreferenceString(RuntimeEnvironment.getApplication(), "current_patient", key);

        FollowUpOptions activity = Robolectric.buildActivity(FollowUpOptions.class).setup().get();
        activity.btnCheckUp.performClick();
        AppTestSupport.idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FollowUpForm.class.getName(), next.getComponent().getClassName());
        assertEquals(key, next.getStringExtra("uniqueKey"));
        assertEquals("Ali", next.getStringExtra("childName"));
        assertEquals("next_visit", next.getStringExtra("form_mode"));
        assertEquals(1, next.getIntExtra("visitCount", 0));
    }
}
