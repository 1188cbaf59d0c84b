// Stand-in for the Google API client's UserRecoverableAuthIOException
// (com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException), under the
// obfuscated name the app calls; the real-named stand-in extends it and is the one thrown.
package com.google.a.a.b.a.a.b.a;

import java.io.IOException;

public class d_2 extends IOException {
    protected d_2(String message) {
        super(message);
    }
}
