// Stand-in for Play services' GoogleApiAvailability (com.google.android.gms.common.GoogleApiAvailability). Play
// services count as available; only a test's setStatus(..) changes that.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    private static volatile int status = ConnectionResult.SUCCESS;

    private GoogleApiAvailability() {
    }

    /** For tests: the status isGooglePlayServicesAvailable answers from now on. */
    public static void setStatus(int newStatus) {
        status = newStatus;
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(android.content.Context context) {
        return status;
    }

    /**
     * Shows the resolution dialog for errorCode. Its button opens the Play services store page for a result
     * under requestCode; cancelling the dialog calls cancelListener.
     */
    public boolean showErrorDialogFragment(Activity activity, int errorCode, int requestCode,
            DialogInterface.OnCancelListener cancelListener) {
        new AlertDialog.Builder(activity)
                .setTitle("Google Play services")
                .setMessage("This app needs Google Play services, which are not available (error " + errorCode + ").")
                .setPositiveButton("Get Google Play services", (dialog, which) -> activity.startActivityForResult(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")),
                        requestCode))
                .setOnCancelListener(cancelListener)
                .show();
        // Always true here, whatever errorCode is, unlike the library, which shows nothing and
        // answers false for an error the user cannot resolve.
        return true;
    }
}
