/*
 * Wraps android.util.Log with a tag prefix and one process-wide level shared by every instance.
 */
package com.tellerel.sdk2.utils.log;

import android.util.Log;

/**
 * The SDK's log. At level 0 only errors are written; the server's config (tiaoshi) raises it to
 * write everything.
 */
public class LogU {
    /**
     * Static, so setLogLevel changes the output of every LogU already made.
     */
    private static int logLevel = 0;
    private final String tag;

    private LogU(String tag) {
        // For example, getInstance("image") logs under the tag Kyzhimage.
        this.tag = "Kyzh" + tag;
    }

    public static LogU getInstance(String tag) {
        return new LogU(tag);
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    private void log(int priority, String msg) {
        // Any level above zero writes every priority; at zero only ERROR and above pass. A null
        // message is written as the text "null".
        if (logLevel > 0 || priority >= Log.ERROR) {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    public void v(String msg) {
        log(Log.VERBOSE, msg);
    }

    public void d(String msg) {
        log(Log.DEBUG, msg);
    }

    public void i(String msg) {
        log(Log.INFO, msg);
    }

    public void e(String msg) {
        log(Log.ERROR, msg);
    }
}
