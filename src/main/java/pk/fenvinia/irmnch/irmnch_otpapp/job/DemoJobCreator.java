/*
 * Maps job tags to job instances for the android-job library's JobManager. MyDailyJob.TAG yields a
 * MyDailyJob, the literal demo tag yields a DemoSyncJob, and any other tag yields null, meaning
 * this creator has no job for it.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.job;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;

public class DemoJobCreator implements JobCreator {

    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        // A String switch matches with equals, so tags are case-sensitive.
        switch (tag) {
            case MyDailyJob.TAG:
                return new MyDailyJob();
            case "job_demo_tag":
                return new DemoSyncJob();
            default:
                return null;
        }
    }

    public static final class AddReceiver extends JobCreator.AddJobCreatorReceiver {

        @Override
        protected void addJobCreator(@NonNull Context context, @NonNull JobManager manager) {
        }
    }
}
