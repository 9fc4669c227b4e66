/*
 * Stand-in for Firebase Remote Config (not served here), written for this project: only the
 * members the app calls.
 */
package com.google.firebase.remoteconfig;

/**
 * State of the remote config; the app only reads the settings in force.
 */
public class FirebaseRemoteConfigInfo {

    private final FirebaseRemoteConfigSettings configSettings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings configSettings) {
        this.configSettings = configSettings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return configSettings;
    }
}
