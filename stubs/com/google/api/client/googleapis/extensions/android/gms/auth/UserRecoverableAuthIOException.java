// Stand-in for the Google API client's UserRecoverableAuthIOException, under its real name; it extends the
// obfuscated-name stand-in, so one thrown exception answers to both names.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthIOException extends com.google.a.a.b.a.a.b.a.d_2 {
    private final Intent intent;

    public UserRecoverableAuthIOException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    /** getIntent: the screen that lets the user recover. */
    public Intent d() {
        return intent;
    }
}
