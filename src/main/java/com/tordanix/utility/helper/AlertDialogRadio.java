/*
 * Shows a single-choice dialog over the HelpType.code labels and reports the checked index to the
 * hosting activity when OK is pressed. onAttach binds the activity as the listener, and
 * onCreateDialog builds the dialog with the row from the "position" argument preselected. onResume
 * recolours the buttons, and positiveListener reads the checked row and forwards it.
 */
package com.tordanix.utility.helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.reelapp.R;

public class AlertDialogRadio extends DialogFragment {
    AlertDialog dialog;

    public interface AlertPositiveListener {
        public void onPositiveClick(int position);
    }

    AlertPositiveListener alertPositiveListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity that does not implement AlertPositiveListener fails here, when the
            // fragment attaches, with a message naming the activity, rather than later at the
            // click.
            alertPositiveListener = (AlertPositiveListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement AlertPositiveListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() must have been set before showing; if the "position" key is absent,
        // getInt yields 0 and the first label is preselected.
        int position = this.getArguments().getInt("position");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.theAlertDialog);
        builder.setTitle("Type of Feedback");
        // A null item listener means taps only move the check mark; the choice is read once OK is
        // pressed.
        builder.setSingleChoiceItems(HelpType.code, position, null);
        builder.setPositiveButton("OK", positiveListener);
        builder.setNegativeButton("Cancel", null);
        dialog = builder.create();



        return dialog;
    }
    @Override
    public void onResume() {
        super.onResume();
            // getButton returns null until the dialog has been shown, and DialogFragment shows it
            // before onResume, so the buttons exist here.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }


    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            AlertDialog a = (AlertDialog) dialog;
            // Yields ListView.INVALID_POSITION (-1) when no row is checked, and that value is
            // passed on unchanged.
            int position = a.getListView().getCheckedItemPosition();
            alertPositiveListener.onPositiveClick(position);
        }
    };
}
