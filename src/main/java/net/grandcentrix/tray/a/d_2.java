package net.grandcentrix.tray.a;

import android.util.Log;

public class d_2 {

    private static String b = "Tray";
    /**
     * Evaluated once at class load, so later changes to the log level are not picked up.
     */
    public static boolean a = Log.isLoggable(d_2.b, Log.VERBOSE);

    public static void a(final String logText) {
        if (a) {
            String message = logText;
            if (message == null) {
                message = "";
            }
            Log.v(b, message);
        }
    }

    /**
     * Warnings are logged whatever the verbose flag says. A null message is logged as empty.
     */
    public static void b(final String logText) {
        String message = logText;
        if (message == null) {
            message = "";
        }
        Log.w(b, message);
    }
}
