/*
 * Stand-in for Firebase Cloud Messaging (not served here), written for this project: a plain
 * Android service with the callbacks the app overrides; no messaging server delivers to it.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's messaging service.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called for each message the messaging server delivers. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the messaging server issues a new registration token. */
    public void onNewToken(String token) {
    }
}
