// Stand-in for the Google API client's AndroidHttp, under its real name; the obfuscated-name stand-in is its base.
package com.google.api.client.extensions.android.http;

import com.google.api.client.http.HttpTransport;

public class AndroidHttp extends com.google.a.a.a.a.a.a_2 {
    /** newCompatibleTransport. */
    public static HttpTransport a() {
        return new HttpTransport();
    }
}
