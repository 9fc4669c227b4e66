/*
 * Stand-in for the DateSlider library (com.googlecode.android.widgets.DateSlider), written for this
 * project: only the members the app calls.
 */
package com.googlecode.android.widgets.DateSlider;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * A dialog that lets the user pick a date between a minimum and a maximum and hands the picked
 * date to its listener when the user confirms.
 */
public abstract class DateSlider extends AlertDialog {

    /** Receives the date picked in a DateSlider. */
    public interface OnDateSetListener {
        void onDateSet(DateSlider view, Calendar selectedDate);
    }

    private final OnDateSetListener listener;

    protected DateSlider(Context context, OnDateSetListener listener) {
        super(context);
        this.listener = listener;
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (DateSlider.this.listener != null) {
                            DateSlider.this.listener.onDateSet(DateSlider.this, getTime());
                        }
                    }
                });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (DialogInterface.OnClickListener) null);
    }

    /** The date currently picked. */
    protected abstract Calendar getTime();
}
