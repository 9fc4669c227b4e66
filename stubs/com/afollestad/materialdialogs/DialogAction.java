/*
 * Stand-in for material-dialogs (com.afollestad.materialdialogs), written for this project: the
 * served 0.9.x build needs the old support library, so the members the app calls are rebuilt here.
 */
package com.afollestad.materialdialogs;

/**
 * The dialog button a SingleButtonCallback was called for; the app only sets a positive callback.
 */
public enum DialogAction {
    POSITIVE
}
