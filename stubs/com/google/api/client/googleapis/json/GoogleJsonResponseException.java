// Stand-in for the Google API client's GoogleJsonResponseException
// (com.google.api.client.googleapis.json.GoogleJsonResponseException).
package com.google.api.client.googleapis.json;

import java.io.IOException;

public class GoogleJsonResponseException extends IOException {
    private final GoogleJsonError details;

    public GoogleJsonResponseException(GoogleJsonError details) {
        super(details.getCode() + " " + details.getMessage());
        this.details = details;
    }

    public GoogleJsonError getDetails() {
        return details;
    }
}
