// Stand-in for EasyPermissions' AppSettingsDialog (pub.devrel.easypermissions.AppSettingsDialog). It shows a
// framework AlertDialog whose positive button opens this app's details in the system settings for a result
// under the request code.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {

    /** The request code when the Builder sets none. */
    private static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Object host;
    private final int themeResId;
    private final int title;
    private final int rationale;
    private final int positiveButton;
    private final int negativeButton;
    private final int requestCode;

    private AppSettingsDialog(Builder builder) {
        host = builder.host;
        themeResId = builder.themeResId;
        title = builder.title;
        rationale = builder.rationale;
        positiveButton = builder.positiveButton;
        negativeButton = builder.negativeButton;
        requestCode = builder.requestCode;
    }

    /**
     * Shows the dialog straight from the host in this stub; EasyPermissions starts its own holder
     * activity to show it and passes the result back.
     */
    public void show() {
        Activity activity = host instanceof Activity
                ? (Activity) host : ((android.support.v4.app.Fragment) host).getActivity();
        new AlertDialog.Builder(activity, themeResId)
                .setTitle(title)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(positiveButton, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    if (host instanceof Activity) {
                        activity.startActivityForResult(intent, requestCode);
                    } else {
                        ((android.support.v4.app.Fragment) host).startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton(negativeButton, null)
                .show();
    }

    public static class Builder {

        private final Object host;
        private int themeResId;
        private int title;
        private int rationale;
        private int positiveButton;
        private int negativeButton;
        private int requestCode = DEFAULT_SETTINGS_REQ_CODE;

        public Builder(Activity activity) {
            host = activity;
        }

        public Builder(android.support.v4.app.Fragment fragment) {
            host = fragment;
        }

        public Builder setThemeResId(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(int rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder setPositiveButton(int positiveButton) {
            this.positiveButton = positiveButton;
            return this;
        }

        public Builder setNegativeButton(int negativeButton) {
            this.negativeButton = negativeButton;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Builds with the values exactly as set, so a text that was never set stays 0;
         * EasyPermissions' build() fills in default title, rationale and button strings.
         */
        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
