/*
 * Shows the text in a dialog that cannot be cancelled, so agreeing is the only way on. Agreeing
 * records the choice through SPUtils and then runs the listener.
 */
package com.tellerel.sdk2.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.tellerel.sdk2.listener.EmptyListener;
import com.tellerel.sdk2.utils.SPUtils;

/** The pact dialog: agreeing clears the first-show flag and goes on. */
public class UserTipsDialog {

    public static void showPactDialog(Context context, String text, EmptyListener listener) {
        new AlertDialog.Builder(context).setTitle("用户协议与隐私政策").setMessage(text).setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    SPUtils.setSPFirstShow();
                    listener.notice();
                }).show();
    }
}
