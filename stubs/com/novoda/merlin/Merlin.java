/*
 * Stand-in for Merlin (com.novoda.merlin), written for this project. While bound, listens to
 * Android's ConnectivityManager and tells the registered Connectables and Disconnectables when a
 * network comes up or goes away; Bindables are told the current status when Merlin is bound (or
 * when they register on a bound Merlin). Each kind of callback is delivered only if it was
 * enabled on the Builder. Callbacks run on the main thread.
 */
package com.novoda.merlin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Merlin {

    private final Context context;
    private final boolean connectables;
    private final boolean disconnectables;
    private final boolean bindables;
    private final List<Connectable> connectableList = new CopyOnWriteArrayList<>();
    private final List<Disconnectable> disconnectableList = new CopyOnWriteArrayList<>();
    private final List<Bindable> bindableList = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ConnectivityManager.NetworkCallback networkCallback;

    private Merlin(Context context, boolean connectables, boolean disconnectables,
            boolean bindables) {
        this.context = context;
        this.connectables = connectables;
        this.disconnectables = disconnectables;
        this.bindables = bindables;
    }

    /**
     * Starts listening for network changes and tells the Bindables the current status.
     */
    public void bind() {
        if (networkCallback != null) {
            return;
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                mainHandler.post(() -> {
                    for (Connectable connectable : connectableList) {
                        connectable.onConnect();
                    }
                });
            }

            @Override
            public void onLost(Network network) {
                mainHandler.post(() -> {
                    for (Disconnectable disconnectable : disconnectableList) {
                        disconnectable.onDisconnect();
                    }
                });
            }
        };
        connectivityManager().registerNetworkCallback(new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                networkCallback);
        NetworkStatus status = NetworkStatus.current(context);
        for (Bindable bindable : bindableList) {
            bindable.onBind(status);
        }
    }

    /**
     * Stops listening for network changes.
     */
    public void unbind() {
        if (networkCallback != null) {
            connectivityManager().unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    public void registerConnectable(Connectable connectable) {
        if (connectables && !connectableList.contains(connectable)) {
            connectableList.add(connectable);
        }
    }

    public void registerDisconnectable(Disconnectable disconnectable) {
        if (disconnectables && !disconnectableList.contains(disconnectable)) {
            disconnectableList.add(disconnectable);
        }
    }

    /**
     * On a bound Merlin the Bindable is told the current status right away.
     */
    public void registerBindable(Bindable bindable) {
        if (bindables && !bindableList.contains(bindable)) {
            bindableList.add(bindable);
            if (networkCallback != null) {
                bindable.onBind(NetworkStatus.current(context));
            }
        }
    }

    private ConnectivityManager connectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static class Builder {

        private boolean connectables;
        private boolean disconnectables;
        private boolean bindables;

        public Builder() {
        }

        public Builder withConnectableCallbacks() {
            connectables = true;
            return this;
        }

        public Builder withDisconnectableCallbacks() {
            disconnectables = true;
            return this;
        }

        public Builder withBindableCallbacks() {
            bindables = true;
            return this;
        }

        public Merlin build(Context context) {
            return new Merlin(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context,
                    connectables, disconnectables, bindables);
        }
    }
}
