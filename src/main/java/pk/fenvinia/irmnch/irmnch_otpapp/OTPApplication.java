package pk.fenvinia.irmnch.irmnch_otpapp;

import android.app.Application;

import com.evernote.android.job.JobManager;

import pk.fenvinia.irmnch.irmnch_otpapp.job.DemoJobCreator;

/**
 * Starts the job manager with this app's job creator, so that DemoSyncJob and MyDailyJob can be
 * run and scheduled. The database is started by DatabaseContentProvider.
 */
public class OTPApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        JobManager.create(this).addJobCreator(new DemoJobCreator());
    }
}
