// Stand-in for the Google API client's GoogleJsonError (com.google.api.client.googleapis.json.GoogleJsonError):
// the code, the message and the error list with each error's reason.
package com.google.api.client.googleapis.json;

import java.util.Collections;
import java.util.List;

public class GoogleJsonError {
    private final int code;
    private final String message;
    private final List<ErrorInfo> errors;

    public GoogleJsonError(int code, String message, String reason) {
        this.code = code;
        this.message = message;
        // Always exactly one error here, unlike the library, which keeps whatever list the
        // server's JSON holds.
        errors = Collections.singletonList(new ErrorInfo(reason));
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ErrorInfo> getErrors() {
        return errors;
    }

    public static class ErrorInfo {
        private final String reason;

        ErrorInfo(String reason) {
            this.reason = reason;
        }

        public String getReason() {
            return reason;
        }
    }
}
