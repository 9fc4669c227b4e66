/*
 * Stand-in for MaterialDateRangePicker (com.borax12.materialdaterangepicker), written for this
 * project: only the members the app calls.
 */
package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A dialog fragment with a "From" and a "To" date picker. Confirming hands both dates to the
 * listener. The initial date and the limits are kept in the arguments, so a re-created fragment
 * shows the same range; the listener has to be set again then.
 */
public class DatePickerDialog extends DialogFragment {

    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY = "day";
    private static final String KEY_MIN = "min_date";
    private static final String KEY_MAX = "max_date";

    /** Receives the picked range; months are zero-based as in Calendar. */
    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                       int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }

    private OnDateSetListener listener;

    /** A picker whose "From" and "To" both start at the given date. */
    public static DatePickerDialog newInstance(OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_YEAR, year);
        args.putInt(KEY_MONTH, monthOfYear);
        args.putInt(KEY_DAY, dayOfMonth);
        dialog.setArguments(args);
        dialog.listener = callback;
        return dialog;
    }

    /** The earliest date either picker offers. */
    public void setMinDate(Calendar calendar) {
        getArguments().putLong(KEY_MIN, calendar.getTimeInMillis());
    }

    /** The latest date either picker offers. */
    public void setMaxDate(Calendar calendar) {
        getArguments().putLong(KEY_MAX, calendar.getTimeInMillis());
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final DatePicker from = newPicker(args);
        final DatePicker to = newPicker(args);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(label("From"));
        layout.addView(from);
        layout.addView(label("To"));
        layout.addView(to);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(layout);

        return new AlertDialog.Builder(getActivity())
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDateSet(DatePickerDialog.this,
                                    from.getYear(), from.getMonth(), from.getDayOfMonth(),
                                    to.getYear(), to.getMonth(), to.getDayOfMonth());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** A spinner-style picker at the initial date, limited to the min and max dates if set. */
    private DatePicker newPicker(Bundle args) {
        DatePicker picker = new DatePicker(getActivity(), null, 0, android.R.style.Widget_DatePicker);
        picker.setCalendarViewShown(false);
        if (args.containsKey(KEY_MIN)) {
            picker.setMinDate(args.getLong(KEY_MIN));
        }
        if (args.containsKey(KEY_MAX)) {
            picker.setMaxDate(args.getLong(KEY_MAX));
        }
        picker.updateDate(args.getInt(KEY_YEAR), args.getInt(KEY_MONTH), args.getInt(KEY_DAY));
        return picker;
    }

    private TextView label(String text) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, 0);
        return view;
    }
}
