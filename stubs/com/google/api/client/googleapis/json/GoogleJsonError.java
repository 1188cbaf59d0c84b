// Stand-in for the Google API client's GoogleJsonError, under its real name; it extends the obfuscated-name
// stand-in and adds the error list with each error's reason.
package com.google.api.client.googleapis.json;

import java.util.Collections;
import java.util.List;

public class GoogleJsonError extends com.google.a.a.b.b.a_2 {
    private final List<ErrorInfo> errors;

    public GoogleJsonError(int code, String message, String reason) {
        super(code, message);
        errors = Collections.singletonList(new ErrorInfo(reason));
    }

    /** getErrors. */
    public List<ErrorInfo> a() {
        return errors;
    }

    public static class ErrorInfo {
        private final String reason;

        ErrorInfo(String reason) {
            this.reason = reason;
        }

        /** getReason. */
        public String a() {
            return reason;
        }
    }
}
