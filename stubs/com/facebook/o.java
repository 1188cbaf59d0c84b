// Stand-in for the Facebook SDK's FacebookServiceException (com.facebook.FacebookServiceException), under the
// obfuscated name the app calls: the exception of an error the Graph server answered with.
package com.facebook;

public class o extends i {
    private final l error;

    o(l error, String message) {
        super(message);
        this.error = error;
    }

    public l a() {
        return error;
    }
}
