package com.fennero.common.customdialog;

/**
 * Hears the button clicks of the dialog fragments, tagged with the request id they were shown with.
 */
public interface DialogCallback {

    void onPositiveClick(int requestId);

    /**
     * Also called when the confirmation dialog is closed with back.
     */
    void onNegativeClick(int requestId);
}
