/*
 * Stand-in for Merlin (com.novoda.merlin), written for this project. Answers whether the device
 * has internet access, from Android's ConnectivityManager (the active network is connected); the
 * answer is delivered on the main thread after the call returns.
 */
package com.novoda.merlin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MerlinsBeard {

    private final Context context;

    private MerlinsBeard(Context context) {
        this.context = context;
    }

    public void hasInternetAccess(final InternetAccessCallback callback) {
        final boolean available = NetworkStatus.current(context).isAvailable();
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(available));
    }

    public interface InternetAccessCallback {

        void onResult(boolean hasAccess);
    }

    public static class Builder {

        public Builder() {
        }

        public MerlinsBeard build(Context context) {
            return new MerlinsBeard(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
    }
}
