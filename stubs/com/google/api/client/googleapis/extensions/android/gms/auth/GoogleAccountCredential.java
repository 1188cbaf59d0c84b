// Stand-in for the Google API client's GoogleAccountCredential, under its real name; the obfuscated-name stand-in
// is its base and does the work.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Context;

import com.google.api.client.util.ExponentialBackOff;

import java.util.Collection;

public class GoogleAccountCredential extends com.google.a.a.b.a.a.b.a.a_2 {
    protected GoogleAccountCredential(Context context) {
        super(context);
    }

    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential(context);
    }

    public GoogleAccountCredential setBackOff(ExponentialBackOff backOff) {
        a(backOff);
        return this;
    }

    public GoogleAccountCredential setSelectedAccountName(String accountName) {
        a(accountName);
        return this;
    }
}
