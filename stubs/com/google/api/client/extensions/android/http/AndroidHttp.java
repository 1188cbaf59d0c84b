// Stand-in for the Google API client's AndroidHttp (com.google.api.client.extensions.android.http.AndroidHttp).
package com.google.api.client.extensions.android.http;

import com.google.api.client.http.HttpTransport;

public class AndroidHttp {
    /** Requests here never reach a socket, so the transport is plain. */
    public static HttpTransport newCompatibleTransport() {
        return new HttpTransport();
    }
}
