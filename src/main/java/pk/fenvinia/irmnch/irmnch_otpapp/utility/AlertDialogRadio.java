package pk.fenvinia.irmnch.irmnch_otpapp.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Single-choice picker shown with the framework FragmentManager. Arguments: "str_array" (the
 * options), "position" (the option checked when it opens) and "et_id" (the id string of the field
 * that opened it). OK hands the checked position and that id to the host activity, which must
 * implement AlertPositiveListener; Cancel hands back nothing.
 */
public class AlertDialogRadio extends DialogFragment {

    /**
     * Implemented by every form activity that opens this dialog.
     */
    public interface AlertPositiveListener {
        void onPositiveClick(int position, String etId);
    }

    private AlertPositiveListener alertPositiveListener;

    /**
     * The option checked now; starts at the "position" argument and follows each tap.
     */
    private int position;

    /**
     * The host activity is the listener; one that does not implement AlertPositiveListener throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        alertPositiveListener = (AlertPositiveListener) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        final String[] options = bundle.getStringArray("str_array");
        final String etId = bundle.getString("et_id");
        position = bundle.getInt("position");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setSingleChoiceItems(options, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                position = which;
            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertPositiveListener.onPositiveClick(position, etId);
            }
        });
        builder.setNegativeButton("Cancel", null);
        return builder.create();
    }
}
