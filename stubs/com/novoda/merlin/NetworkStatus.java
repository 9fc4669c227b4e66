/*
 * Stand-in for Merlin (com.novoda.merlin), written for this project. Whether a network connection
 * is up.
 */
package com.novoda.merlin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkStatus {

    private final boolean available;

    private NetworkStatus(boolean available) {
        this.available = available;
    }

    /**
     * The current status, from Android's ConnectivityManager (the active network is connected).
     */
    static NetworkStatus current(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm != null ? cm.getActiveNetworkInfo() : null;
        return new NetworkStatus(active != null && active.isConnected());
    }

    public boolean isAvailable() {
        return available;
    }
}
