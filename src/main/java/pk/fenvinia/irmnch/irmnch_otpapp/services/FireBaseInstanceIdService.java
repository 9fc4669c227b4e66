package pk.fenvinia.irmnch.irmnch_otpapp.services;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Messaging service that currently only logs whether a registration token could be read.
 */
public class FireBaseInstanceIdService extends FirebaseMessagingService {
    private static String TAG = "FireBaseInstanceIdService";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

    }

    /**
     * Has no parameters, so it does not override the messaging service's onNewToken(String)
     * callback and runs only when called directly.
     */
    public void onNewToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "onTokenRefresh: token received: " + (token != null));
    }
}
