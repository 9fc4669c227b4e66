/*
 * Stand-in for Android Saripaar (com.mobsandgeeks.saripaar), written for this project. A
 * validation rule: checks a value and has the message shown when the check fails.
 */
package com.mobsandgeeks.saripaar;

import android.content.Context;

public abstract class Rule<T> {

    /**
     * True when the value passes the rule.
     */
    public abstract boolean isValid(T data);

    /**
     * Message for a value that failed the rule.
     */
    public abstract String getMessage(Context context);
}
