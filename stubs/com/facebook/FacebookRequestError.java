// Stand-in for the Facebook SDK's FacebookRequestError (com.facebook.FacebookRequestError) and its Category.
package com.facebook;

public class FacebookRequestError {
    public enum Category {
        LOGIN_RECOVERABLE,
        OTHER
    }

    private final int errorCode;
    private final String errorType;
    private final String errorMessage;
    private final FacebookException exception;

    /** An error the Graph server answered with. */
    FacebookRequestError(int errorCode, String errorType, String errorMessage) {
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
        this.exception = new FacebookServiceException(this, errorMessage);
    }

    /** A request that got no answer, e.g. for lack of network; its code is -1. */
    FacebookRequestError(FacebookException exception) {
        this.errorCode = -1;
        this.errorType = null;
        this.errorMessage = exception.getLocalizedMessage();
        this.exception = exception;
    }

    /** Invalid or expired sessions (codes 102, 190, 412) call for a new login. */
    public Category getCategory() {
        // Only these three codes are checked. The SDK's Category also has a transient kind, which
        // this stub never returns.
        if (errorCode == 102 || errorCode == 190 || errorCode == 412) {
            return Category.LOGIN_RECOVERABLE;
        }
        return Category.OTHER;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public FacebookException getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "{errorCode: " + errorCode + ", errorType: " + errorType + ", errorMessage: " + errorMessage + "}";
    }
}
