/*
 * Keeps one Identity, and ApiClientFactory installs it as the OkHttp authenticator of each client
 * it builds.
 */
package io.privobex.android.sdk.base.identity;

import okhttp3.Authenticator;

public class IdentityHolder implements Authenticator {

    private Identity identity;

    public IdentityHolder(Identity identity) {
        this.identity = identity;
    }
}
