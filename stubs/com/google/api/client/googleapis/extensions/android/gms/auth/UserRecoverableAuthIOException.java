// Stand-in for the Google API client's UserRecoverableAuthIOException
// (com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException).
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Intent;

import java.io.IOException;

public class UserRecoverableAuthIOException extends IOException {
    private final Intent intent;

    public UserRecoverableAuthIOException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    /** The screen that lets the user recover. */
    public Intent getIntent() {
        return intent;
    }
}
