// Stand-in for the Facebook SDK's FacebookRequestError (com.facebook.FacebookRequestError) and its Category,
// under the obfuscated names the app calls.
package com.facebook;

public class l {
    public enum a_2 {
        LOGIN_RECOVERABLE,
        OTHER
    }

    private final int errorCode;
    private final String errorType;
    private final String errorMessage;
    private final i exception;

    /** An error the Graph server answered with. */
    l(int errorCode, String errorType, String errorMessage) {
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
        this.exception = new o(this, errorMessage);
    }

    /** A request that got no answer, e.g. for lack of network; its code is -1. */
    l(i exception) {
        this.errorCode = -1;
        this.errorType = null;
        this.errorMessage = exception.getLocalizedMessage();
        this.exception = exception;
    }

    /** Invalid or expired sessions (codes 102, 190, 412) call for a new login. */
    public a_2 a() {
        if (errorCode == 102 || errorCode == 190 || errorCode == 412) {
            return a_2.LOGIN_RECOVERABLE;
        }
        return a_2.OTHER;
    }

    public int c() {
        return errorCode;
    }

    public String f() {
        return errorMessage;
    }

    public i g() {
        return exception;
    }

    @Override
    public String toString() {
        return "{errorCode: " + errorCode + ", errorType: " + errorType + ", errorMessage: " + errorMessage + "}";
    }
}
