/*
 * Stand-in for saschpe's versioninfo library (saschpe.android.versioninfo), written for this
 * project: only the members the app calls.
 */
package saschpe.android.versioninfo.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;

/**
 * A dialog showing an app's icon, title, version and owner.
 */
public class VersionInfoDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_VERSION = "version";
    private static final String ARG_OWNER = "owner";
    private static final String ARG_IMAGE_ID = "image_id";

    public static VersionInfoDialogFragment newInstance(String title, String version, String owner, int imageId) {
        VersionInfoDialogFragment fragment = new VersionInfoDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_VERSION, version);
        args.putString(ARG_OWNER, owner);
        args.putInt(ARG_IMAGE_ID, imageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String message = "Version " + args.getString(ARG_VERSION) + "\n\u00a9 "
                + Calendar.getInstance().get(Calendar.YEAR) + " " + args.getString(ARG_OWNER);
        return new AlertDialog.Builder(getActivity())
                .setIcon(args.getInt(ARG_IMAGE_ID))
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
