/*
 * Shows a message with up to two buttons and reports clicks to a DialogCallback along with
 * requestId, so one callback can tell several dialogs apart. The fields are filled before the
 * dialog is shown, and a button is added only when its text id is not -1. Back counts as a
 * negative answer and dismisses the dialog. Touches outside do not cancel it.
 */
package com.fennero.common.customdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

public class ConfirmationDialogFragment extends DialogFragment {

    int requestId;
    String message;
    /**
     * -1 means no button of that kind; any other value is used as a string resource id.
     */
    int positiveTextId = -1;
    int negativeTextId = -1;
    /**
     * May be null; every callback site checks it first, so clicks then only close the dialog.
     */
    DialogCallback listener;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Kept across a rotation, as the listener can't be saved.
        setRetainInstance(true);
        AlertDialogHelper.AlertDialogBuilder alertBuilder = new AlertDialogHelper.AlertDialogBuilder(getActivity());
        alertBuilder.setMessageText(message);
        alertBuilder.setButtonCount(2);

        if (positiveTextId != -1) {
            alertBuilder.setPositiveButton(positiveTextId, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (listener != null) {
                        listener.onPositiveClick(requestId);
                    }
                }
            });
        }
        if (negativeTextId != -1) {
            alertBuilder.setNegativeButton(negativeTextId,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (listener != null) {
                                listener.onNegativeClick(requestId);
                            }
                        }
                    });
        }

        final Dialog dialog = alertBuilder.create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Back reports a negative click and dismisses. The method returns true for every
                // key, so all key events are consumed here and the default back cancel never runs.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (listener != null) {
                        listener.onNegativeClick(requestId);
                    }
                    dialog.dismiss();
                }
                return true;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
