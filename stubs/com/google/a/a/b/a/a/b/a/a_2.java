// Stand-in for the Google API client's GoogleAccountCredential
// (com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential), under the obfuscated
// name the app calls. Accounts are the device's Google accounts (AccountManager, type "com.google"); a token is
// granted to an account the device holds, and it names that account to server.YoutubeServer.
package com.google.a.a.b.a.a.b.a;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import java.io.IOException;
import java.util.Collection;

public class a_2 {
    private static final String ACCOUNT_TYPE = "com.google";

    private final Context context;
    private String accountName;

    protected a_2(Context context) {
        this.context = context;
    }

    /** usingOAuth2: the server grants every scope, so the scopes are not kept. */
    public static a_2 a(Context context, Collection<String> scopes) {
        return new a_2(context);
    }

    /** setBackOff. */
    public a_2 a(com.google.a.a.f.l backOff) {
        return this;
    }

    /** setSelectedAccountName: a name the device does not hold leaves no account selected. */
    public a_2 a(String accountName) {
        this.accountName = account(accountName) != null ? accountName : null;
        return this;
    }

    /** getSelectedAccountName. */
    public String a() {
        return accountName;
    }

    /** newChooseAccountIntent: the framework's account picker for Google accounts. */
    public Intent b() {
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
        if (GoogleApiAvailability.a().a(context) != ConnectionResult.SUCCESS) {
            throw new GooglePlayServicesAvailabilityIOException();
        }
        if (account(accountName) == null) {
            throw new UserRecoverableAuthIOException("NeedPermission", b());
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
