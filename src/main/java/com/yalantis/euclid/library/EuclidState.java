/*
 * Enum of four states, with ordinals 0 to 3, from Closed through Closing.
 */
package com.yalantis.euclid.library;

public enum EuclidState {
    Closed,
    Opening,
    Opened,
    Closing
}
