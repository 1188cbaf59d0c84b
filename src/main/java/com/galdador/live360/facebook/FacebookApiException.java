package com.galdador.live360.facebook;

public class FacebookApiException extends Exception {
    private final com.facebook.s mResponse;

    /**
     * The cause is taken from the response's request error, so handlers can test it for
     * UnknownHostException.
     */
    public FacebookApiException(com.facebook.s response) {
        super(response.a().g().getCause());
        mResponse = response;
    }

    public com.facebook.s getResponse() {
        return mResponse;
    }
}
