/*
 * Keeps the last day the notice was acknowledged in SPUtils under KYZH_GONGGAO_DAY and compares it
 * with the current day. The notice dialog can only be left through its OK button. That button
 * marks the current day as seen and then calls the listener.
 */
package com.tellerel.sdk2.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.tellerel.sdk2.listener.EmptyListener;
import com.tellerel.sdk2.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The notice dialog, shown on the first start of each day. */
public class GongGaoDialog {
    public static String KYZH_GONGGAO_DAY = "KYZH_GONGGAO_DAY";

    /**
     * Whether the notice has not yet been seen today; with save, today is kept as seen.
     */
    public static boolean isTodayFirstStartApp(Context context, boolean save) {
        // The day is formatted as year-month-day in the device's time zone, so the check resets at
        // local midnight.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        boolean first = !today.equals(SPUtils.getString(KYZH_GONGGAO_DAY, ""));
        if (save) {
            SPUtils.putString(KYZH_GONGGAO_DAY, today);
        }
        // The result is worked out before saving, so a call with save true still reports the first
        // view of the day as first.
        return first;
    }

    public static void loadingStart(Context context, String text, EmptyListener listener) {
        new AlertDialog.Builder(context).setTitle("公告").setMessage(text).setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Only the tap records the day; showing the dialog alone does not, as AppTest
                    // checks.
                    isTodayFirstStartApp(context, true);
                    listener.notice();
                }).show();
    }
}
