/*
 * Shows a caller-supplied view as the dialog body with up to two buttons, and reports clicks to a
 * DialogCallback along with requestId. The fields are filled before showing, and a button is added
 * only when its text id is not -1. Because the instance is retained, the same View object survives
 * a rotation and must be detached from its old parent before it is attached again. Back counts as
 * a negative answer and dismisses the dialog, and touches outside do not cancel it.
 */
package com.fennero.common.customdialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

public class CustomDialogFragment extends DialogFragment {

    int requestId;
    /**
     * The same View instance is reused each time the dialog is rebuilt; without the detach below,
     * attaching it to a second parent would throw.
     */
    View view;
    int positiveTextId = -1;
    /**
     * -1 means no button of that kind; any other value is used as a string resource id.
     */
    int negativeTextId = -1;
    DialogCallback listener;
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Kept across a rotation, as the listener and view can't be saved.
        setRetainInstance(true);
        AlertDialogHelper.AlertDialogBuilder alertBuilder = new AlertDialogHelper.AlertDialogBuilder(getActivity());
        // After a rotation the view leaves the old dialog.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        alertBuilder.setView(view);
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
                // Back reports a negative click and dismisses. Returning true for every key
                // consumes all key events, so the default cancel never runs.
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
