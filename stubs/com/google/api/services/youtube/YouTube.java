// Stand-in for the YouTube Data API client (com.google.api.services.youtube.YouTube), under its real name; the
// obfuscated-name stand-in is its base and does the work.
package com.google.api.services.youtube;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;

public class YouTube extends com.google.a.b.a.a_2 {
    protected YouTube(Builder builder) {
        super(builder);
    }

    public static class Builder extends com.google.a.b.a.a_2.a_3 {
        public Builder(HttpTransport transport, com.google.a.a.d.a.a_2 jsonFactory,
                       GoogleAccountCredential credential) {
            super(transport, jsonFactory, credential);
        }

        /** setApplicationName. */
        @Override
        public Builder i(String applicationName) {
            super.i(applicationName);
            return this;
        }

        /** build. */
        @Override
        public YouTube a() {
            return new YouTube(this);
        }
    }
}
