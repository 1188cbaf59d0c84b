/*
 * A checked exception that keeps a failed Graph response. Its cause is the cause of that
 * response's error exception, so the response must have an error.
 */
package com.galdador.live360.facebook;

public class FacebookApiException extends Exception {
    private final com.facebook.GraphResponse mResponse;

    public FacebookApiException(com.facebook.GraphResponse response) {
        super(response.getError().getException().getCause());
        mResponse = response;
    }

    public com.facebook.GraphResponse getResponse() {
        return mResponse;
    }
}
