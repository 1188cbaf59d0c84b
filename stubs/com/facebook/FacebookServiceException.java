// Stand-in for the Facebook SDK's FacebookServiceException (com.facebook.FacebookServiceException): the
// exception of an error the Graph server answered with.
package com.facebook;

public class FacebookServiceException extends FacebookException {
    private final FacebookRequestError error;

    FacebookServiceException(FacebookRequestError error, String message) {
        super(message);
        this.error = error;
    }

    public FacebookRequestError getRequestError() {
        return error;
    }
}
