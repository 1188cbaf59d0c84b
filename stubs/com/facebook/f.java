// Stand-in for the Facebook SDK's FacebookAuthorizationException (com.facebook.FacebookAuthorizationException),
// under the obfuscated name the app calls.
package com.facebook;

public class f extends i {
    public f(String message) {
        super(message);
    }
}
