// Stand-in for the Facebook SDK's FacebookException (com.facebook.FacebookException), under the obfuscated name
// the app calls.
package com.facebook;

public class i extends RuntimeException {
    public i(String message) {
        super(message);
    }

    public i(Throwable cause) {
        super(cause);
    }
}
