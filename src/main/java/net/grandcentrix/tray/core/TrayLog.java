/*
 * Writes to the Android log under one tag, with verbose messages gated by the DEBUG flag.
 */
package net.grandcentrix.tray.core;

import android.util.Log;

public class TrayLog {

    private static String TAG = "Tray";
    /**
     * Evaluated once at class load, so later changes to the log level are not picked up.
     */
    public static boolean DEBUG = Log.isLoggable(TrayLog.TAG, Log.VERBOSE);

    public static void v(final String logText) {
        // DEBUG is public and not final, so code can switch verbose output at run time.
        if (DEBUG) {
            String message = logText;
            // Null text is logged as an empty string rather than passed to Log.
            if (message == null) {
                message = "";
            }
            Log.v(TAG, message);
        }
    }

    /**
     * Warnings are logged whatever the verbose flag says. A null message is logged as empty.
     */
    public static void w(final String logText) {
        String message = logText;
        if (message == null) {
            message = "";
        }
        Log.w(TAG, message);
    }
}
