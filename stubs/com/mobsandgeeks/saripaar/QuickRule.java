/*
 * Stand-in for Android Saripaar (com.mobsandgeeks.saripaar), written for this project. A rule
 * written in code for one view, added with Validator.put; it is given the view itself.
 */
package com.mobsandgeeks.saripaar;

import android.view.View;

public abstract class QuickRule<VIEW extends View> extends Rule<VIEW> {

    public QuickRule() {
    }
}
