package pk.fenvinia.irmnch.irmnch_otpapp.job;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pk.fenvinia.irmnch.irmnch_otpapp.OtpTestServer;
import pk.fenvinia.irmnch.irmnch_otpapp.aamodel.DatabaseContentProvider;

@RunWith(RobolectricTestRunner.class)
public class DemoSyncJobScratchTest {
    @Test
    public void scratch() throws Exception {
        OtpTestServer.get();
        Robolectric.setupContentProvider(DatabaseContentProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("APP " + app.getClass());
        DemoSyncJob.runJobImmediately("sync");
        shadowOf(Looper.getMainLooper()).idle();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) System.out.println("SERVICE " + i + " " + i.getExtras());
        System.out.println("JOBS " + ((android.app.job.JobScheduler) app.getSystemService(android.content.Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs());
        System.out.println("ALARMS " + shadowOf((android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE)).getScheduledAlarms());
    }
}
