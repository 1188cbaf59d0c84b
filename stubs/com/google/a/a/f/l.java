// Stand-in for the Google API client's ExponentialBackOff (com.google.api.client.util.ExponentialBackOff), under
// the obfuscated name the app calls. The credential here meets no passing token failures, so no wait is kept.
package com.google.a.a.f;

public class l {
    public l() {
    }

    /** ExponentialBackOff.Builder. */
    public static class a_2 {
        /** setInitialIntervalMillis. */
        public a_2 a(int initialIntervalMillis) {
            return this;
        }

        /** setMaxIntervalMillis. */
        public a_2 b(int maxIntervalMillis) {
            return this;
        }

        /** build. */
        public l a() {
            return new l();
        }
    }
}
