/*
 * Stand-in for Smart Location Library (io.nlopez.smartlocation, not served here), written for this
 * project: only the members the app calls.
 */
package io.nlopez.smartlocation;

import android.location.Location;

/**
 * Receives each location update.
 */
public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}
