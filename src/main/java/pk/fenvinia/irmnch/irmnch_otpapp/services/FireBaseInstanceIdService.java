package pk.fenvinia.irmnch.irmnch_otpapp.services;

import android.util.Log;

import androidx.annotation.NonNull;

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
     * Called by the messaging service with each new registration token; logs only whether one
     * came.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        Log.d(TAG, "onTokenRefresh: token received: " + (token != null));
    }
}
