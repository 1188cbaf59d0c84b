// Stand-in for ikala's HeaderInterceptor (com.ikala.android.network.interceptor.HeaderInterceptor): the
// interceptor that adds fixed headers, built by its Builder. No HTTP call is made through it in this app.
package com.ikala.android.network.interceptor;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;

public class HeaderInterceptor implements Interceptor {

    private final Map<String, String> headers;

    private HeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    public static class Builder {

        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder() {
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            return addHeader("User-Agent", userAgent);
        }

        public HeaderInterceptor build() {
            return new HeaderInterceptor(new LinkedHashMap<>(headers));
        }
    }
}
