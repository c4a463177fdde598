/*
 * Thin wrapper over android.util.Log. Errors, with or without a throwable, go to Log.e under the
 * given tag, while logDebug discards its input.
 */
package nl.welnotro.log;

import android.util.Log;

/**
 * General logger
 * 
 */
public class Logger {

    public static void logError(String tag, String msg) {
            Log.e(tag, msg);
    }

    public static void logErrorWithCause(String tag, String msg,
            Throwable exception) {
            Log.e(tag, msg, exception);
    }

    /**
     * Callers such as the push service's foreground and background checks therefore produce no
     * output.
     */
    public static void logDebug(String tag, String msg) {
        // debug output is disabled
    }
}
