package pk.fenvinia.irmnch.irmnch_otpapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.DatabaseContentProvider;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.LHV;

@RunWith(RobolectricTestRunner.class)
public class ZzJobsAProbeTest {
    @Test
    public void probe() throws Exception {
        OtpTestServer.get();
        Robolectric.setupContentProvider(DatabaseContentProvider.class);
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        LHV lhv = new LHV();
        lhv.Username = "lhv.demo"; lhv.FacilityId = 1; lhv.LHVId = 1; lhv.Session = "in";
        lhv.save();
        SelectionActivity sel = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        sel.cvNewScreening.performClick();
        Intent i = shadowOf(sel).getNextStartedActivity();
        System.out.println("NEXT " + i);
    }
}
