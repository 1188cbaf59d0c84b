// Stand-in for ikala's AuthInterceptor (com.ikala.android.network.interceptor.AuthInterceptor): the interceptor
// that authorizes requests with the provider's token. No HTTP call is made through it in this app.
package com.ikala.android.network.interceptor;

import com.ikala.android.network.auth.AuthTokenProvider;

import okhttp3.Interceptor;

public class AuthInterceptor implements Interceptor {

    private final AuthTokenProvider provider;

    public AuthInterceptor(AuthTokenProvider provider) {
        this.provider = provider;
    }
}
