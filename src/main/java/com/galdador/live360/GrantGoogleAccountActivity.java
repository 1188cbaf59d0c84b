package com.galdador.live360;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.galdador.live360.util.NetworkUtils;
import com.galdador.live360.util.Preconditions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.youtube.YouTube;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Needs an "accountType" extra. It picks a saved or chosen Google account and checks it with one
 * YouTube call. On success it saves the account and finishes with RESULT_OK; otherwise it finishes
 * with no result or shows an error dialog.
 */
public class GrantGoogleAccountActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    // YouTube OAuth scopes requested for the account.
    private static final String[] SCOPES = {
            "https://www.googleapis.com/auth/youtube.readonly",
            "https://www.googleapis.com/auth/youtube",
            "https://www.googleapis.com/auth/youtube.force-ssl"
    };

    private static final String TAG = "GoogleLogin";
    /**
     * These request codes must stay distinct: onActivityResult and the permission callbacks
     * dispatch on them.
     */
    private static final int REQUEST_ACCOUNT_PICKER = 1000;
    private static final int REQUEST_AUTHORIZATION = 1001;
    private static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    private static final int REQUEST_PERMISSION_GET_ACCOUNTS = 1003;
    private static final int REQUEST_APP_SETTINGS = 1004;

    // Google Login
    GoogleAccountCredential mCredential;
    // Intent
    private String mAccountType = null;

    /**
     * Sets up the Google account credential and starts account selection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize credentials and service object.
        mCredential = GoogleAccountCredential.usingOAuth2(
                getApplicationContext(), Arrays.asList(SCOPES))
                .setBackOff(new ExponentialBackOff());

        // Fetch Intent
        mAccountType = getIntent().getStringExtra("accountType");
        // The activity cannot start without the "accountType" extra.
        Preconditions.checkNotNull(mAccountType);

        chooseAccount();
    }

    /**
     * Selects the account to use, asking for the GET_ACCOUNTS permission first.
     */
    @AfterPermissionGranted(REQUEST_PERMISSION_GET_ACCOUNTS)
    private void chooseAccount() {
        // The annotation makes EasyPermissions call this method again once GET_ACCOUNTS is
        // granted, which is why the granted callback does nothing.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.GET_ACCOUNTS)) {
            // A saved account skips the picker, but it is still checked with the API call before
            // it is saved again.
            String accountName = AccountHelper.of(this).getAccountName("com.google");

            if(accountName != null) {
                mCredential.setSelectedAccountName(accountName);
                getResultsFromApi();

            } else {
                // Start a dialog from which the user can choose an account
                startActivityForResult(mCredential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
            }
        } else {
            // Request the GET_ACCOUNTS permission via a user dialog
            EasyPermissions.requestPermissions(this,
                    getString(R.string.toast_no_permission),
                    REQUEST_PERMISSION_GET_ACCOUNTS,
                    Manifest.permission.GET_ACCOUNTS);
        }
    }

    /**
     * Called when an activity launched here (specifically, AccountPicker
     * and authorization) exits, giving you the requestCode you started it with,
     * the resultCode it returned, and any additional data from it.
     * @param requestCode code indicating which activity result is incoming.
     * @param resultCode code indicating the result of the incoming
     *     activity result.
     * @param data Intent (containing result data) returned by incoming
     *     activity result.
     */
    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes not listed here are ignored.
        switch(requestCode) {
            case REQUEST_GOOGLE_PLAY_SERVICES:
                if (resultCode != Activity.RESULT_OK) {
                    // Logs and finishes with no result.
                    Log.d(TAG, "This app requires Google Play Services. Please install " +
                            "Google Play Services on your device and relaunch this app.");
                    finish();
                } else {
                    getResultsFromApi();
                }
                break;
            case REQUEST_ACCOUNT_PICKER:
                // A cancelled picker or a result without extras ends the activity. An OK result
                // with no account name does neither, so the activity stays open.
                if (resultCode == Activity.RESULT_OK && data != null &&
                        data.getExtras() != null) {
                    String accountName =
                            data.getStringExtra(android.accounts.AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        mCredential.setSelectedAccountName(accountName);
                        getResultsFromApi();
                    }
                }
                else {
                    finish();
                }
                break;
            case REQUEST_AUTHORIZATION:
                if(resultCode == Activity.RESULT_OK) {
                    getResultsFromApi();
                } else {
                    finish();
                }
                break;
            case REQUEST_APP_SETTINGS:
                // protect user do not accept permission, and backs from system settings
                finish();
                break;
        }
    }

    /**
     * Respond to requests for permissions at runtime for API 23 and above.
     * @param requestCode The request code passed in
     *     requestPermissions(android.app.Activity, String, int, String[])
     * @param permissions The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *     which is either PERMISSION_GRANTED or PERMISSION_DENIED. Never null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions run the granted or denied callback and the annotated
        // chooseAccount.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Attempt to call the API, after verifying that account name has been selected.
     */
    private void getResultsFromApi() {
        // With no account selected yet, go back to selection instead of starting the request.
        if (mCredential.getSelectedAccountName() == null) {
            chooseAccount();
        } else {
            new MakeRequestTask(mCredential).execute();
        }
    }

    /**
     * Callback for when a permission is granted using the EasyPermissions library.
     * @param requestCode The request code associated with the requested permission
     * @param list The requested permission list. Never null.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Do nothing.
    }

    /**
     * Callback for when a permission is denied using the EasyPermissions library.
     * @param requestCode The request code associated with the requested
     *         permission
     * @param list The requested permission list. Never null.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // A permanently denied permission can only be changed in system settings. Coming back from
        // there arrives as REQUEST_APP_SETTINGS, which finishes.
        if (hasPermanentlyDeniedPermission(list)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.dialog_title_permission_denied)
                    .setRationale(R.string.dialog_desc_contacts_permission_denied)
                    .setNegativeButton(R.string.dialog_button_cancel)
                    .setPositiveButton(R.string.dialog_button_ok)
                    .setThemeResId(R.style.MyAlertDialogTheme)
                    .setRequestCode(REQUEST_APP_SETTINGS)
                    .build()
                    .show();
        } else {
            finish();
        }
    }

    /**
     * Calls super because this class overrides shouldShowRequestPermissionRationale to always
     * return false. Below Android M this is always false.
     */
    private boolean isPermissionPermanentlyDenied(String perm) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                !super.shouldShowRequestPermissionRationale(perm);
    }

    public boolean hasPermanentlyDeniedPermission(List<String> perms) {
        for (String perm : perms) {
            if (isPermissionPermanentlyDenied(perm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always false, so callers that check this method skip the rationale. The real answer is read
     * through super in isPermissionPermanentlyDenied.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return false;
    }

    /**
     * An asynchronous task to handle the YouTube Data API call.
     * Placing the API calls in their own task ensures the UI stays responsive.
     */
    private class MakeRequestTask extends AsyncTask<Void, Void, List<String>> {
        private YouTube mService = null;
        private Exception mLastError = null;
        private final String mAccountName;

        /**
         * The account name saved on success is fixed here, when the task is built.
         */
        public MakeRequestTask(GoogleAccountCredential credential) {
            mAccountName = credential.getSelectedAccountName();

            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();

            mService = new YouTube.Builder(transport, jsonFactory, credential)
                    .setApplicationName("YouTube Data API Android Quickstart")
                    .build();
        }

        /**
         * Background task to call YouTube Data API.
         * @param params no parameters needed for this task.
         */
        @Override
        protected List<String> doInBackground(Void... params) {
            try {
                // Fetch data from youtube data api to test if account is valid to be used in this
                // application.
                return getDataFromApi();
            } catch (Exception e) {
                e.printStackTrace();
                mLastError = e;
                // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, which
                // routes every failure to the error handling there.
                cancel(true);
                return null;
            }
        }

        private List<String> getDataFromApi() throws IOException {
            if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                // A missing network is reported as UnknownHostException so onCancelled shows the
                // network dialog.
                throw new UnknownHostException();
            }

            String part = "snippet,contentDetails,statistics";
            Boolean mine = true;
            // Currently, not use any data in this section.
            mService.liveBroadcasts().list(part).setMine(mine).execute();

            return Collections.emptyList();
        }

        /**
         * Runs only when getDataFromApi did not throw.
         */
        @Override
        protected void onPostExecute(List<String> output) {
            // Save account
            AccountHelper instance = AccountHelper.of(GrantGoogleAccountActivity.this);
            instance.saveAccountName("com.google", mAccountName);
            setResult(Activity.RESULT_OK);
            finish();
        }

        @Override
        protected void onCancelled() {
            // A null error means the task was cancelled without a failure; the activity is left
            // open.
            if (mLastError != null) {
                Log.e(TAG, "MakeRequestTask error= ", mLastError);
                if (mLastError instanceof GooglePlayServicesAvailabilityIOException) {
                    // Play Services' own dialog offers the fix; its result comes back as
                    // REQUEST_GOOGLE_PLAY_SERVICES, and cancelling it finishes the activity.
                    GoogleApiAvailability.getInstance().showErrorDialogFragment(GrantGoogleAccountActivity.this,
                            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(GrantGoogleAccountActivity.this),
                            REQUEST_GOOGLE_PLAY_SERVICES, dialog -> finish());
                } else if (mLastError instanceof UserRecoverableAuthIOException) {
                    // Clear the saved account.
                    AccountHelper instance = AccountHelper.of(GrantGoogleAccountActivity.this);
                    // Clears the saved account before asking for authorization again. An OK result
                    // then runs getResultsFromApi once more.
                    instance.clearAccountName("com.google");
                    // Ask the user to authorize again.
                    startActivityForResult(
                            ((UserRecoverableAuthIOException) mLastError).getIntent(),
                            REQUEST_AUTHORIZATION);
                } else if (mLastError instanceof UnknownHostException) {
                    // The button does nothing on purpose; dismissing the dialog in any way
                    // finishes the activity.
                    new AlertDialog.Builder(GrantGoogleAccountActivity.this)
                            .setTitle(R.string.dialog_title_error)
                            .setMessage(R.string.dialog_desc_sign_in_failed_network)
                            .setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> { /* Do nothing. */ })
                            .setOnDismissListener(dialog -> GrantGoogleAccountActivity.this.finish())
                            .show();
                } else if (mLastError instanceof GoogleJsonResponseException) {
                    // The caught exception is thrown by the YouTube API service.
                    // HttpResponseException carries error info which is more detail than normal one.
                    GoogleJsonError error = ((GoogleJsonResponseException) mLastError).getDetails();
                    // Matches only a 403 whose first error reason is "liveStreamingNotEnabled".
                    // The isEmpty check guards get(0). Other JSON errors get the general message.
                    if (error.getCode() == 403 && !error.getErrors().isEmpty() &&
                            TextUtils.equals(error.getErrors().get(0).getReason(), "liveStreamingNotEnabled")) {
                        // YouTube Live Streaming is not enabled for your account.
                        new AlertDialog.Builder(GrantGoogleAccountActivity.this)
                                .setTitle(R.string.dialog_title_error)
                                .setMessage(R.string.dialog_desc_youtube_streaming_not_enabled)
                                .setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> { /* Do nothing. */ })
                                .setOnDismissListener(dialog -> GrantGoogleAccountActivity.this.finish())
                                .show();
                    } else {
                        new AlertDialog.Builder(GrantGoogleAccountActivity.this)
                                .setTitle(R.string.dialog_title_error)
                                .setMessage(R.string.dialog_desc_sign_in_failed_other)
                                .setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> { /* Do nothing. */ })
                                .setOnDismissListener(dialog -> GrantGoogleAccountActivity.this.finish())
                                .show();
                    }
                } else {
                    Log.d(TAG, "The following error occurred:\n" + mLastError.getMessage());
                    new AlertDialog.Builder(GrantGoogleAccountActivity.this)
                            .setTitle(R.string.dialog_title_error)
                            .setMessage(R.string.dialog_desc_sign_in_failed_other)
                            .setPositiveButton(R.string.dialog_button_ok, (dialog, which) -> { /*Do nothing.*/ } )
                            .setOnDismissListener(dialog -> GrantGoogleAccountActivity.this.finish())
                            .show();
                }
            } else {
                Log.d(TAG, "Request cancelled.");
            }
        }
    }
}
