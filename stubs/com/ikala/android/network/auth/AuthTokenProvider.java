// Stand-in for ikala's AuthTokenProvider (com.ikala.android.network.auth.AuthTokenProvider): it hands the token
// it was given to AuthInterceptor.
package com.ikala.android.network.auth;

public class AuthTokenProvider {

    private final AuthToken token;

    public AuthTokenProvider(AuthToken token) {
        this.token = token;
    }
}
