/*
 * Creates an empty alert dialog, which prepare then fills with the page-load error message and a
 * Close button. create must run first, because prepare casts the dialog it is given to
 * AlertDialog.
 */
package com.JalreRex.app324579;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * DialogHelper
 * Builds and fills dialog 0, which tells that a page could not be loaded.
 */
public final class DialogHelper {

    private DialogHelper() {}


    static Dialog create(Activity activity) {
        return new AlertDialog.Builder(activity).create();
    }


    static void prepare(Dialog dialog) {
        AlertDialog alert = (AlertDialog) dialog;
        alert.setMessage(dialog.getContext().getString(R.string.page_load_error));
        // A button with no listener closes the dialog.
        alert.setButton(DialogInterface.BUTTON_POSITIVE, dialog.getContext().getString(R.string.close), (DialogInterface.OnClickListener) null);
    }
}
