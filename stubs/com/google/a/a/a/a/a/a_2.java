// Stand-in for the Google API client's AndroidHttp (com.google.api.client.extensions.android.http.AndroidHttp),
// under the obfuscated name the app calls.
package com.google.a.a.a.a.a;

import com.google.a.a.c.v;

public class a_2 {
    /** newCompatibleTransport: requests here never reach a socket, so the transport is plain. */
    public static v a() {
        return new v();
    }
}
