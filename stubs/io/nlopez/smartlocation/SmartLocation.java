/*
 * Stand-in for Smart Location Library (io.nlopez.smartlocation, not served here), written for this
 * project: only the members the app calls.
 */
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Location;

import io.nlopez.smartlocation.location.LocationProvider;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

/**
 * Entry point: SmartLocation.with(context).location() gives location updates and the last known
 * location.
 */
public class SmartLocation {

    private final Context context;
    private final boolean logging;

    private SmartLocation(Context context, boolean logging) {
        this.context = context;
        this.logging = logging;
    }

    public static SmartLocation with(Context context) {
        return new Builder(context).build();
    }

    /** Location from the default provider. */
    public LocationControl location() {
        return location(new LocationGooglePlayServicesProvider());
    }

    public LocationControl location(LocationProvider provider) {
        return new LocationControl(this, provider);
    }

    /** Builds a SmartLocation. */
    public static class Builder {
        private final Context context;
        private boolean logging;

        public Builder(Context context) {
            this.context = context;
        }

        /** Whether the providers write what they do to logcat. */
        public Builder logging(boolean logging) {
            this.logging = logging;
            return this;
        }

        public SmartLocation build() {
            return new SmartLocation(context, logging);
        }
    }

    /** Location through one provider. */
    public static class LocationControl {
        private final LocationProvider provider;

        LocationControl(SmartLocation smartLocation, LocationProvider provider) {
            this.provider = provider;
            provider.init(smartLocation.context, smartLocation.logging);
        }

        public void start(OnLocationUpdatedListener listener) {
            provider.start(listener);
        }

        public Location getLastLocation() {
            return provider.getLastLocation();
        }
    }
}
