package com.fennero.common.customdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * The library's dialog builder, and the way to show the confirmation and custom dialog fragments.
 */
public class AlertDialogHelper {

    /**
     * Clicks reach the listener tagged with requestId; the test shows that a negativeTextId of -1
     * hides that button.
     */
    public static void showConfirmationDialog(FragmentActivity activity, int requestId, String message,
                                              int positiveTextId, int negativeTextId, DialogCallback listener) {
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment();
        fragment.requestId = requestId;
        fragment.message = message;
        fragment.positiveTextId = positiveTextId;
        fragment.negativeTextId = negativeTextId;
        fragment.listener = listener;
        // show commits asynchronously, so the dialog appears only once the main looper runs.
        fragment.show(activity.getSupportFragmentManager(), "confirmation_dialog");
    }

    /**
     * Like the confirmation dialog, with view as the content in place of a message.
     */
    public static void showCustomDialog(FragmentActivity activity, int requestId, View view,
                                        int positiveTextId, int negativeTextId, DialogCallback listener) {
        CustomDialogFragment fragment = new CustomDialogFragment();
        fragment.requestId = requestId;
        fragment.view = view;
        fragment.positiveTextId = positiveTextId;
        fragment.negativeTextId = negativeTextId;
        fragment.listener = listener;
        fragment.show(activity.getSupportFragmentManager(), "custom_dialog");
    }

    /**
     * The platform's AlertDialog.Builder; a button whose listener is null just closes the dialog.
     */
    public static class AlertDialogBuilder extends AlertDialog.Builder {

        public AlertDialogBuilder(Context context) {
            super(context);
        }

        public AlertDialogBuilder setMessageText(String message) {
            // Returns this builder type, so a chain can still reach setButtonCount after
            // setMessage.
            setMessage(message);
            return this;
        }

        /**
         * The platform dialog shows exactly the buttons that are set, so the count needs no layout.
         */
        public AlertDialogBuilder setButtonCount(int count) {
            return this;
        }
    }
}
