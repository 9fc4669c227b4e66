/*
 * Stand-in for Merlin (com.novoda.merlin), written for this project. Told when a network
 * connection comes up.
 */
package com.novoda.merlin;

public interface Connectable {

    void onConnect();
}
