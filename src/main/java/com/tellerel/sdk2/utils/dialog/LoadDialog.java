/*
 * Keeps at most one loading dialog in a static field; starting a new one first dismisses the old
 * one.
 */
package com.tellerel.sdk2.utils.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/** The loading dialog; one at a time. */
public class LoadDialog {
    private static ProgressDialog dialog;

    public static void loadingStart(Context context, String msg) {
        dismissLoadingDialog();
        dialog = ProgressDialog.show(context, null, msg);
    }

    public static void dismissLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes any later dismiss call do nothing.
            dialog = null;
        }
    }
}
