/*
 * A broadcast receiver whose only action, for any broadcast routed to it, is one debug log line;
 * it reads neither the intent nor the context.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TimeChangedReceiver extends BroadcastReceiver {

    private static String TAG = "TimeChangedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: while changing time");

    }
}
