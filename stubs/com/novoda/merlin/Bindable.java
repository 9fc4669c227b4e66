/*
 * Stand-in for Merlin (com.novoda.merlin), written for this project. Told the network status once
 * Merlin is bound.
 */
package com.novoda.merlin;

public interface Bindable {

    void onBind(NetworkStatus networkStatus);
}
