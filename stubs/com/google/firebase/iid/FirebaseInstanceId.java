/*
 * Stand-in for Firebase Instance ID (not served here), written for this project: there is no
 * messaging server to register with, so no token is ever issued.
 */
package com.google.firebase.iid;

/**
 * The app instance's messaging registration.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    /** The token the messaging server issued; stays null, as no server is registered with. */
    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** The registration token, or null while none has been issued. */
    public String getToken() {
        return token;
    }
}
