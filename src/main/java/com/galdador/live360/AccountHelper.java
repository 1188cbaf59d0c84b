/*
 * Keeps the signed-in account name for each account type in the app's package-named shared
 * preferences and opens the matching sign-in screen. getAccountName checks a stored name against
 * the system AccountManager and drops it when that account is gone. Facebook names skip this check
 * and are returned as stored. Sign-in goes through createSignInIntent, which handles only the
 * Google and Facebook types. Sign-out clears the stored name and, for Facebook, also logs out of
 * the Facebook SDK.
 */
package com.galdador.live360;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.galdador.live360.facebook.LoginActivity;
import com.galdador.live360.util.NetworkUtils;

public class AccountHelper {
    private Context context;

    public static AccountHelper of(Context context) {
        AccountHelper helper = new AccountHelper();
        helper.setContext(context);
        return helper;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private SharedPreferences getPreferences() {
        String name = context.getPackageName();
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The custom RTMP type returns a fixed name without touching preferences. Otherwise the result
     * is null when no name is stored or the stored name matches no AccountManager account of that
     * type; in the second case the stale entry is also deleted.
     */
    public String getAccountName(String accountType) {
        String accountName;

        if ("custom_rtmp".equals(accountType)) {
            return "custom_rtmp";
        }

        SharedPreferences preferences = getPreferences();
        accountName = preferences.getString("accountName_" + accountType, null);
        // Facebook accounts are not kept in the AccountManager
        if (!"com.facebook.auth.login".equals(accountType) && (accountName != null)) {
            boolean signedIn = false;
            AccountManager manager = AccountManager.get(context);
            for(Account account : manager.getAccountsByType(accountType)) {
                if (accountName.equals(account.name)) {
                    signedIn = true;
                    break;
                }
            }
            if (!signedIn) {
                preferences.edit().remove("accountName_" + accountType).apply();
                accountName = null;
            }
        }
        return accountName;
    }

    /**
     * Any type other than Google or Facebook, including custom_rtmp, throws AssertionError, so
     * callers may pass only those two.
     */
    private Intent createSignInIntent(String accountType) {
        Intent intent;

        switch (accountType) {
            case "com.google":
                intent = new Intent(context, GrantGoogleAccountActivity.class);
                break;
            case "com.facebook.auth.login":
                intent = new Intent(context, LoginActivity.class);
                break;
            default:
                throw new AssertionError();
        }
        intent.putExtra("accountType", accountType);

        return intent;
    }

    public void startSignIn(String accountType) {
        // Without a network no sign-in activity starts; the user only sees an error dialog.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            new android.support.v7.app.AlertDialog.Builder(context)
                    .setTitle(R.string.dialog_title_error)
                    .setMessage(R.string.dialog_desc_sign_in_failed_network)
                    .setPositiveButton(R.string.dialog_button_ok, null)
                    .show();
        } else {
            context.startActivity(createSignInIntent(accountType));
        }
    }

    public void startSignInForResult(android.support.v4.app.Fragment fragment,
                                     int requestCode, String accountType) {
        // Unlike startSignIn, this makes no network check; the result comes back to the fragment's
        // onActivityResult with requestCode.
        fragment.startActivityForResult(createSignInIntent(accountType),
                requestCode);
    }

    public void signOut(String accountType) {
        // The stored name is removed first for every type; only the Facebook type needs an extra
        // SDK logout.
        clearAccountName(accountType);
        switch (accountType) {
            case "com.facebook.auth.login":
                com.facebook.login.LoginManager.getInstance().logOut();
                break;
            default:
                break;
        }
    }

    public void saveAccountName(String accountType, String accountName) {
        getPreferences().edit()
                .putString("accountName_" + accountType, accountName)
                .apply();
    }

    public void clearAccountName(String accountType) {
        getPreferences().edit()
                .remove("accountName_" + accountType)
                .apply();
    }
}
