/*
 * Stand-in for Fast Android Networking (com.androidnetworking), written for this project. Request
 * priority; the stand-in sends every request as soon as it is subscribed to.
 */
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
