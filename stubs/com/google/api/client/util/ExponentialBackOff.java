// Stand-in for the Google API client's ExponentialBackOff (com.google.api.client.util.ExponentialBackOff). The
// credential here meets no passing token failures, so no wait is kept.
package com.google.api.client.util;

public class ExponentialBackOff {
    public ExponentialBackOff() {
    }

    public static class Builder {
        /**
         * The intervals are dropped here, unlike the library, whose back-off waits by them between
         * retries.
         */
        public Builder setInitialIntervalMillis(int initialIntervalMillis) {
            return this;
        }

        public Builder setMaxIntervalMillis(int maxIntervalMillis) {
            return this;
        }

        public ExponentialBackOff build() {
            return new ExponentialBackOff();
        }
    }
}
