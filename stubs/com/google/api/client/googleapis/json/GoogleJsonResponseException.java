// Stand-in for the Google API client's GoogleJsonResponseException, under its real name; it extends the
// obfuscated-name stand-in, so one thrown exception answers to both names.
package com.google.api.client.googleapis.json;

public class GoogleJsonResponseException extends com.google.a.a.b.b.b_2 {
    public GoogleJsonResponseException(GoogleJsonError details) {
        super(details);
    }

    /** getDetails. */
    @Override
    public GoogleJsonError a() {
        return (GoogleJsonError) super.a();
    }
}
