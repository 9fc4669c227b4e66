/*
 * Stand-in for the DateSlider library (com.googlecode.android.widgets.DateSlider), written for this
 * project: only the members the app calls.
 */
package com.googlecode.android.widgets.DateSlider;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Picks a month and a year between min and max. The date handed to the listener keeps the initial
 * day of the month, moved back to the month's last day when the picked month is shorter.
 */
public class MonthYearDateSlider extends DateSlider {

    private final Calendar initial;
    private final Calendar min;
    private final Calendar max;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;

    public MonthYearDateSlider(Context context, OnDateSetListener listener, Calendar initialTime,
                               Calendar minTime, Calendar maxTime) {
        super(context, listener);
        initial = (Calendar) initialTime.clone();
        min = minTime;
        max = maxTime;

        monthPicker = new NumberPicker(context);
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(min.get(Calendar.YEAR));
        yearPicker.setMaxValue(max.get(Calendar.YEAR));
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setValue(initial.get(Calendar.YEAR));
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                limitMonths();
            }
        });
        monthPicker.setWrapSelectorWheel(false);
        limitMonths();
        monthPicker.setValue(initial.get(Calendar.MONTH));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(monthPicker);
        layout.addView(yearPicker);
        setView(layout);
    }

    /** Offers only the months of the picked year that lie between min and max. */
    private void limitMonths() {
        int year = yearPicker.getValue();
        int first = year == min.get(Calendar.YEAR) ? min.get(Calendar.MONTH) : Calendar.JANUARY;
        int last = year == max.get(Calendar.YEAR) ? max.get(Calendar.MONTH) : Calendar.DECEMBER;
        String[] names = new DateFormatSymbols().getShortMonths();
        String[] shown = new String[last - first + 1];
        System.arraycopy(names, first, shown, 0, shown.length);
        // The displayed values must be cleared before the range changes to a smaller one.
        monthPicker.setDisplayedValues(null);
        monthPicker.setMinValue(first);
        monthPicker.setMaxValue(last);
        monthPicker.setDisplayedValues(shown);
    }

    @Override
    protected Calendar getTime() {
        Calendar picked = (Calendar) initial.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        picked.set(Calendar.YEAR, yearPicker.getValue());
        picked.set(Calendar.MONTH, monthPicker.getValue());
        picked.set(Calendar.DAY_OF_MONTH, Math.min(initial.get(Calendar.DAY_OF_MONTH),
                picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return picked;
    }
}
