// Stand-in for the Google API client's GooglePlayServicesAvailabilityIOException: a token was asked for while
// Google Play services is not available.
package com.google.api.client.googleapis.extensions.android.gms.auth;

public class GooglePlayServicesAvailabilityIOException extends UserRecoverableAuthIOException {
    public GooglePlayServicesAvailabilityIOException() {
        // No intent and no status code come with it here, unlike the library's exception, which
        // carries the connection status code for the error dialog.
        super("Google Play services is not available", null);
    }
}
