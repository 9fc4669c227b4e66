/*
 * Stand-in for Smart Location Library (io.nlopez.smartlocation, not served here), written for this
 * project: Google Play services location is not rebuilt; this provider reports what Android's
 * LocationManager has.
 */
package io.nlopez.smartlocation.location.providers;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.location.LocationProvider;

/**
 * Location updates and the last known location from the GPS and network providers of Android's
 * LocationManager. The caller must hold a location permission.
 */
public class LocationGooglePlayServicesProvider implements LocationProvider {

    private static final String TAG = "LocationProvider";
    private static final long INTERVAL_MS = 1000;
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private LocationManager locationManager;
    private boolean logging;
    private boolean checkLocationSettings;
    private LocationListener locationListener;

    /** When true, start() reports in the log that location is switched off in the settings. */
    public void setCheckLocationSettings(boolean checkLocationSettings) {
        this.checkLocationSettings = checkLocationSettings;
    }

    @Override
    public void init(Context context, boolean logging) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.logging = logging;
    }

    @Override
    public void start(final OnLocationUpdatedListener listener) {
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (logging) {
                    Log.d(TAG, "location from " + location.getProvider());
                }
                listener.onLocationUpdated(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        boolean anyEnabled = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.getAllProviders().contains(provider)) {
                anyEnabled |= locationManager.isProviderEnabled(provider);
                locationManager.requestLocationUpdates(provider, INTERVAL_MS, 0, locationListener, Looper.getMainLooper());
                if (logging) {
                    Log.d(TAG, "requested updates from " + provider);
                }
            }
        }
        if (checkLocationSettings && !anyEnabled) {
            Log.w(TAG, "location is switched off in the settings");
        }
    }

    /** Stops the location updates that start() requested. */
    public void stop() {
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }

    /** The most recent of the providers' last known locations, or null when none has one. */
    @Override
    public Location getLastLocation() {
        Location best = null;
        for (String provider : PROVIDERS) {
            if (locationManager.getAllProviders().contains(provider)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        }
        return best;
    }
}
