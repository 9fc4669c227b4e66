/*
 * Stand-in for material-dialogs (com.afollestad.materialdialogs), written for this project: the
 * served 0.9.x build needs the old support library, so the members the app calls are rebuilt here
 * as a multi-choice AlertDialog.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with a title, a list of check boxes and positive/negative buttons, built by Builder.
 */
public class MaterialDialog extends AlertDialog {

    /**
     * Called with the checked items: on every change when alwaysCallMultiChoiceCallback was set
     * (returning false undoes the change), otherwise once when the positive button is pressed.
     */
    public interface ListCallbackMultiChoice {
        boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text);
    }

    /** Called when a dialog button is pressed. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final Builder builder;
    private final ListView list;

    private MaterialDialog(final Builder builder) {
        super(builder.context);
        this.builder = builder;
        setTitle(builder.title);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setOnCancelListener(builder.cancelListener);
        setOnDismissListener(builder.dismissListener);

        list = new ListView(builder.context);
        // Any list of items gets check boxes here, even when no multi-choice callback is set;
        // material-dialogs shows plain rows without check boxes for a list that has no choice
        // callback.
        if (builder.items != null) {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            list.setAdapter(new ArrayAdapter<>(builder.context,
                    android.R.layout.simple_list_item_multiple_choice, builder.items));
            if (builder.selectedIndices != null) {
                for (Integer index : builder.selectedIndices) {
                    list.setItemChecked(index, true);
                }
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (builder.alwaysCallMultiChoiceCallback && builder.multiChoiceCallback != null
                            && !callMultiChoice()) {
                        list.setItemChecked(position, !list.isItemChecked(position));
                    }
                }
            });
            setView(list);
        }

        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!builder.alwaysCallMultiChoiceCallback && builder.multiChoiceCallback != null) {
                        callMultiChoice();
                    }
                    if (builder.onPositive != null) {
                        builder.onPositive.onClick(MaterialDialog.this, DialogAction.POSITIVE);
                    }
                }
            });
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, (OnClickListener) null);
        }
    }

    private boolean callMultiChoice() {
        Integer[] which = getSelectedIndices();
        CharSequence[] text = new CharSequence[which.length];
        for (int i = 0; i < which.length; i++) {
            text[i] = builder.items[which[i]];
        }
        return builder.multiChoiceCallback.onSelection(this, which, text);
    }

    /** The positions of the checked items, in list order. */
    public Integer[] getSelectedIndices() {
        List<Integer> checked = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.isItemChecked(i)) {
                checked.add(i);
            }
        }
        return checked.toArray(new Integer[0]);
    }

    /** Collects the dialog's settings; show() builds and shows it. */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence[] items;
        private Integer[] selectedIndices;
        private ListCallbackMultiChoice multiChoiceCallback;
        private boolean alwaysCallMultiChoiceCallback;
        private SingleButtonCallback onPositive;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        /** Checks the given positions at first and sets the multi-choice callback. */
        public Builder itemsCallbackMultiChoice(Integer[] selectedIndices, ListCallbackMultiChoice callback) {
            this.selectedIndices = selectedIndices;
            this.multiChoiceCallback = callback;
            return this;
        }

        public Builder alwaysCallMultiChoiceCallback() {
            this.alwaysCallMultiChoiceCallback = true;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
