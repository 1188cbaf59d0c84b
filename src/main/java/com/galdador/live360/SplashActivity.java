/*
 * Entry screen that lets the app continue only on a fixed set of devices and system images, and
 * only once Google Play services are available. Unsupported hardware or an excluded display build
 * gets a dialog that finishes the activity when dismissed. Otherwise, after a one-second delay,
 * the Play services check either opens MainActivity or shows the platform's error dialog. A
 * success result from that dialog, returned under request code 9000, also opens MainActivity.
 */
package com.galdador.live360;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (!isSupportedDevice()) {
            new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_unsupported_device)
                .setMessage(R.string.dialog_desc_unsupported_device)
                .setPositiveButton(R.string.dialog_button_ok, null)
                .setOnDismissListener(dialog -> finish())
                .show();
        } else if (isUnsupportedBuildDisplay()) {
            new AlertDialog.Builder(this)
                .setMessage(R.string.dialog_desc_unsupported_image)
                .setPositiveButton(R.string.dialog_button_ok, null)
                .setOnDismissListener(dialog -> finish())
                .show();
        } else {
            // Waits one second before the check, which keeps the splash layout on screen for that
            // time.
            new Handler().postDelayed(this::checkPlayServices, 1000);
        }
    }

    private boolean isUnsupportedBuildDisplay() {
        // Rejects system images whose Build.DISPLAY string starts with this prefix, even on a
        // supported model.
        return Build.DISPLAY.startsWith("Acer_AV0N1_C01_1");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9000 is the request code passed to showErrorDialogFragment in checkPlayServices.
        // Cancelling that dialog finishes the activity through its cancel listener instead.
        if (requestCode == 9000) {
            if (resultCode == RESULT_OK) {
                startMainActivity();
            } else {
                finish();
            }
        }
    }

    private boolean isSupportedDevice() {
        // Both checks are exact, case-sensitive string comparisons, so any brand other than "acer"
        // fails at once.
        if (Build.BRAND.equals("acer")) {
            String supportedDevices[] = {"C01", "CW01", "XC01"};
            for (String model : supportedDevices) {
                if (Build.MODEL.equals(model)) {
                    return true;
                }
            }
        }

        return false;
    }

    private void checkPlayServices() {
        // The user may have left during the delay.
        if (isFinishing()) {
            return;
        }
        GoogleApiAvailability av = GoogleApiAvailability.getInstance();
        int result = av.isGooglePlayServicesAvailable(this);
        if (result == ConnectionResult.SUCCESS) {
            startMainActivity();
        } else {
            av.showErrorDialogFragment(
                this,
                result,
                9000,
                dialogInterface -> SplashActivity.this.finish());
        }
    }

    private void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing here keeps Back from returning to the splash screen.
        finish();
    }

}
