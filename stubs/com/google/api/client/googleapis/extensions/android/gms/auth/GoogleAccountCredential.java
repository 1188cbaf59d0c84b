// Stand-in for the Google API client's GoogleAccountCredential
// (com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential). Accounts are the
// device's Google accounts (AccountManager, type "com.google"); a token is granted to an account the device holds,
// and it names that account to server.YoutubeServer.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.util.ExponentialBackOff;

import java.io.IOException;
import java.util.Collection;

public class GoogleAccountCredential {
    private static final String ACCOUNT_TYPE = "com.google";

    private final Context context;
    private String accountName;

    protected GoogleAccountCredential(Context context) {
        this.context = context;
    }

    /** The server grants every scope, so the scopes are not kept. */
    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential(context);
    }

    public GoogleAccountCredential setBackOff(ExponentialBackOff backOff) {
        // The back-off is dropped here, unlike the library, which keeps it for retrying token
        // requests.
        return this;
    }

    /** A name the device does not hold leaves no account selected. */
    public GoogleAccountCredential setSelectedAccountName(String accountName) {
        this.accountName = account(accountName) != null ? accountName : null;
        return this;
    }

    public String getSelectedAccountName() {
        return accountName;
    }

    /** The framework's account picker for Google accounts. */
    public Intent newChooseAccountIntent() {
        return AccountManager.newChooseAccountIntent(account(accountName), null,
                new String[]{ACCOUNT_TYPE}, null, null, null, null);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Grants a token to the selected account while the device holds it; the token is the account
     * name, by which the server knows its caller.
     */
    public String getToken() throws IOException {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            throw new GooglePlayServicesAvailabilityIOException();
        }
        if (account(accountName) == null) {
            throw new UserRecoverableAuthIOException("NeedPermission", newChooseAccountIntent());
        }
        return accountName;
    }

    private Account account(String name) {
        for (Account account : AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE)) {
            if (account.name.equals(name)) {
                return account;
            }
        }
        return null;
    }
}
