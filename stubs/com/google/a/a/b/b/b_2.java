// Stand-in for the Google API client's GoogleJsonResponseException
// (com.google.api.client.googleapis.json.GoogleJsonResponseException), under the obfuscated name the app calls;
// the real-named stand-in extends it and is the one thrown.
package com.google.a.a.b.b;

import java.io.IOException;

public class b_2 extends IOException {
    private final a_2 details;

    protected b_2(a_2 details) {
        super(details.b() + " " + details.c());
        this.details = details;
    }

    /** getDetails. */
    public a_2 a() {
        return details;
    }
}
