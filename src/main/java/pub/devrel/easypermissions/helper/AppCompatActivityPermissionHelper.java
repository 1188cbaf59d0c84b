/*
 * Carries out the permission calls for a support-library AppCompatActivity host. Each call goes
 * through ActivityCompat, and the activity's support fragment manager is supplied for the
 * rationale dialog.
 */
package pub.devrel.easypermissions.helper;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * newInstance(Activity) picks this on API 23 and later when the host is an android.support.v7.app.AppCompatActivity.
 */
class AppCompatActivityPermissionHelper extends BaseSupportPermissionsHelper<android.support.v7.app.AppCompatActivity> {

    public AppCompatActivityPermissionHelper(android.support.v7.app.AppCompatActivity host) {
        super(host);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // The activity's own manager, so the rationale dialog is attached to the activity itself.
        return getHost().getSupportFragmentManager();
    }

    @Override
    public void directRequestPermissions(int requestCode, String... perms) {
        // The platform reports the outcome to the activity's onRequestPermissionsResult with this
        // requestCode.
        android.support.v4.app.ActivityCompat.requestPermissions(getHost(), perms, requestCode);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(getHost(), perm);
    }

    @Override
    public Context getContext() {
        // The host itself serves as the Context.
        return getHost();
    }

}
