/*
 * Stand-in for Smart Location Library (io.nlopez.smartlocation, not served here), written for this
 * project: only the members the app's calls need.
 */
package io.nlopez.smartlocation.location;

import android.content.Context;
import android.location.Location;

import io.nlopez.smartlocation.OnLocationUpdatedListener;

/**
 * A source of locations used by SmartLocation.LocationControl.
 */
public interface LocationProvider {

    /** Prepares the provider; logging writes what it does to logcat. */
    void init(Context context, boolean logging);

    /** Starts reporting location updates to the listener. */
    void start(OnLocationUpdatedListener listener);

    /** The latest location known, or null. */
    Location getLastLocation();
}
