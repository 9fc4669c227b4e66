/*
 * Schedules a once-a-day run inside a fixed window through the library's DailyJob support; the run
 * itself only logs and returns success.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.job;

import android.util.Log;

import androidx.annotation.NonNull;

import com.evernote.android.job.DailyJob;
import com.evernote.android.job.JobRequest;

import java.util.concurrent.TimeUnit;

public final class MyDailyJob extends DailyJob {

    public static final String TAG = "MyDailyJob";

    public static void schedule() {
        // The window bounds are millisecond offsets from midnight: 9 h is 32,400,000 ms and 13 h
        // is 46,800,000 ms, so each run starts between 09:00 and 13:00.
        DailyJob.schedule(new JobRequest.Builder(TAG),
                TimeUnit.HOURS.toMillis(9),
                TimeUnit.HOURS.toMillis(13));
        Log.d(TAG, "schedule: ");
    }

    @NonNull
    @Override
    protected DailyJobResult onRunDailyJob(Params params) {
        Log.d(TAG, "onRunDailyJob: ");
        return DailyJobResult.SUCCESS;
    }
}
