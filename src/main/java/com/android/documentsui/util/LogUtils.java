package com.android.documentsui.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class LogUtils {
    /**
     * Fixed at class load, so non-debuggable builds drop every logd call.
     */
    private static final boolean DBG = Build.IS_DEBUGGABLE;

    /**
     * Send a priority [Log.DEBUG] message to the log.
     * Rely on this method to output log only when the device is in debug mode.
     */
    public static void logd(String tag, String msg) {
        logd(tag, msg, null);
    }

    /**
     * Send a priority [Log.DEBUG] message to the log.
     * Rely on this method to output log only when the device is in debug mode.
     */
    public static void logd(String tag, String msg, Throwable tr) {
        if (DBG) {
            print_log(Log.DEBUG, tag, msg, tr);
        }
    }

    private static void print_log(
            int priority, String tag, String msg, Throwable tr) {
        // A null throwable gives an empty trace, so only the message is printed; otherwise the
        // trace follows on a new line.
        String stacktrace = Log.getStackTraceString(tr);
        Log.println(priority, tag,
                TextUtils.isEmpty(stacktrace) ? msg : msg + '\n' + stacktrace);
    }
}
