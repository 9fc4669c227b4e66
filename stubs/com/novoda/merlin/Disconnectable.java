/*
 * Stand-in for Merlin (com.novoda.merlin), written for this project. Told when the network
 * connection is lost.
 */
package com.novoda.merlin;

public interface Disconnectable {

    void onDisconnect();
}
