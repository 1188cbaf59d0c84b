// Stand-in for ikala's ErrorCodes (com.ikala.android.util.errors.ErrorCodes): getCode answers Integer.MIN_VALUE
// for a timeout (a SocketTimeoutException or TimeoutException in the cause chain) and 0 for any other error.
package com.ikala.android.util.errors;

import android.content.Context;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public final class ErrorCodes {

    private ErrorCodes() {
    }

    public static int getCode(Context context, Exception e) {
        for (Throwable cause = e; cause != null; cause = cause.getCause()) {
            if (cause instanceof SocketTimeoutException || cause instanceof TimeoutException) {
                return Integer.MIN_VALUE;
            }
        }
        return 0;
    }
}
