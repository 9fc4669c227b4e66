package pk.fenvinia.irmnch.irmnch_otpapp.utility;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Date picker shown with the framework FragmentManager. Arguments: "year", "month" (zero-based)
 * and "day" for the date it opens on, and "min_date", "max_date" (epoch milliseconds) for the
 * range it allows. The picked date goes to the listener given with setCallBack, month again
 * zero-based.
 */
public class DatePickerDialogHelper extends DialogFragment {

    private DatePickerDialog.OnDateSetListener onDateSet;

    /**
     * Must be called before show(); the listener is not kept across a configuration change.
     */
    public void setCallBack(DatePickerDialog.OnDateSetListener onDateSet) {
        this.onDateSet = onDateSet;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), onDateSet,
                args.getInt("year"), args.getInt("month"), args.getInt("day"));
        dialog.getDatePicker().setMinDate(args.getLong("min_date"));
        dialog.getDatePicker().setMaxDate(args.getLong("max_date"));
        return dialog;
    }
}
